/*
 * Connects `InviteActivity` to its layout. The constructor finds each required view by id, casts
 * it, and stores it in the activity's fields. It also gives `tvCode`, `tvGetRewardDes` and
 * `tvGetReward` debounced listeners that all call the activity's single `onClick`. `unbind` then
 * clears those fields and listeners and drops the activity reference, so it can run only once.
 */
package com.telsario.literature.ui.mine.getwelfare.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`. That null is also what marks the bindings as already cleared.
   */
  private InviteActivity target;

  /**
   * The clickable views are kept here so `unbind` can remove their listeners later.
   */
  private View tvCodeView;
  private View tvGetRewardDesView;
  private View tvGetRewardView;

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    target.tvGetAllVoucher = Utils.findRequiredViewAsType(source, R.id.tvGetAllVoucher, "field 'tvGetAllVoucher'", TextView.class);
    target.tvInviteAllPerson = Utils.findRequiredViewAsType(source, R.id.tvInviteAllPerson, "field 'tvInviteAllPerson'", TextView.class);
    // `tvCode` is both a field and a click source, so it is looked up once, cast for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInviteDes = Utils.findRequiredViewAsType(source, R.id.tvInviteDes, "field 'tvInviteDes'", TextView.class);
    target.mIvAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'mIvAd'", SimpleDraweeView.class);
    target.tvDecsContext = Utils.findRequiredViewAsType(source, R.id.tvDecsContext, "field 'tvDecsContext'", WebView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'tvRule'", TextView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", RelativeLayout.class);
    // `tvGetRewardDes` and `tvGetReward` are only click sources. They get listeners but no
    // activity field.
    view = Utils.findRequiredView(source, R.id.tvGetRewardDes, "method 'onClick'");
    tvGetRewardDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGetReward, "method 'onClick'");
    tvGetRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second `unbind` throws, because the first one already nulled `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetAllVoucher = null;
    target.tvInviteAllPerson = null;
    target.tvCode = null;
    target.tvInviteDes = null;
    target.mIvAd = null;
    target.tvDecsContext = null;
    target.tvRule = null;
    target.mRlRoot = null;

    // Removing the listeners drops their captured reference to the activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvGetRewardDesView.setOnClickListener(null);
    tvGetRewardDesView = null;
    tvGetRewardView.setOnClickListener(null);
    tvGetRewardView = null;
  }
}
