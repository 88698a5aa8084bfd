/*
 * Connects LoginActivity's view fields and click handling to an inflated layout and later releases
 * them. The constructor finds each required view by id and casts it to the field's type. The three
 * login buttons and the back image also get a click listener that forwards to
 * LoginActivity.onClick. Those four views are kept here so unbind can remove their listeners.
 */
package com.telsario.literature.ui.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private LoginActivity target;

  private View weiboView;

  private View wechatView;

  private View qqView;

  private View backView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The description names the field and method for the error raised when the id is missing from
    // source.
    View view = Utils.findRequiredView(source, R.id.rlLoginWeibo, "field 'mRLLoginWeibo' and method 'onClick'");
    target.mRLLoginWeibo = Utils.castView(view, R.id.rlLoginWeibo, "field 'mRLLoginWeibo'", RelativeLayout.class);
    weiboView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous click has
    // finished dispatching, and that state is shared across these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoginWechat, "field 'mRLLoginWechat' and method 'onClick'");
    target.mRLLoginWechat = Utils.castView(view, R.id.rlLoginWechat, "field 'mRLLoginWechat'", RelativeLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoginqq, "field 'mRLLoginQq' and method 'onClick'");
    target.mRLLoginQq = Utils.castView(view, R.id.rlLoginqq, "field 'mRLLoginQq'", RelativeLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoginBack, "field 'mIvLoginBack' and method 'onClick'");
    target.mIvLoginBack = Utils.castView(view, R.id.ivLoginBack, "field 'mIvLoginBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The label and the status background get no listener, so unbind only nulls their fields.
    target.mTvLastLogin = Utils.findRequiredViewAsType(source, R.id.tvLastLogin, "field 'mTvLastLogin'", TextView.class);
    target.vStatusBg = Utils.findRequiredView(source, R.id.vStatusBg, "field 'vStatusBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRLLoginWeibo = null;
    target.mRLLoginWechat = null;
    target.mRLLoginQq = null;
    target.mIvLoginBack = null;
    target.mTvLastLogin = null;
    target.vStatusBg = null;

    // Listeners are removed so the views no longer reach the target through them.
    weiboView.setOnClickListener(null);
    weiboView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
