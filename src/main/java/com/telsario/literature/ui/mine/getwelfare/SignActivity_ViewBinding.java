/*
 * Connects SignActivity's bound fields and its onClick handler to views under a given root: the
 * constructor looks each view up by id and fails if one is missing or of the wrong type, and
 * unbind undoes every link. The three clickable views, ivSignBg, tvRight and tvSignRule, all
 * forward to the single SignActivity.onClick, which tells them apart by id. Click views are kept
 * in fields so unbind can remove their listeners.
 */
package com.telsario.literature.ui.mine.getwelfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View ivSignBgView;
  private View tvRightView;
  private View tvSignRuleView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    View view;
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'mTvSign'", TextView.class);
    target.mTvMiss = Utils.findRequiredViewAsType(source, R.id.tvMiss, "field 'mTvMiss'", TextView.class);
    target.mTvSignDesc = Utils.findRequiredViewAsType(source, R.id.tvSignDesc, "field 'mTvSignDesc'", TextView.class);
    target.mRvGift = Utils.findRequiredViewAsType(source, R.id.rvGift, "field 'mRvGift'", RecyclerView.class);
    target.mSbSign = Utils.findRequiredViewAsType(source, R.id.sbSign, "field 'mSbSign'", SeekBar.class);
    target.mRvDay = Utils.findRequiredViewAsType(source, R.id.rvDay, "field 'mRvDay'", RecyclerView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'mIvBg'", ImageView.class);
    // ivSignBg is both a bound field and a click source, so it is found once, then cast, with a
    // message naming both uses.
    view = Utils.findRequiredView(source, R.id.ivSignBg, "field 'mIvSignBg' and method 'onClick'");
    target.mIvSignBg = Utils.castView(view, R.id.ivSignBg, "field 'mIvSignBg'", ImageView.class);
    ivSignBgView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvAdvert = Utils.findRequiredViewAsType(source, R.id.rvAdvert, "field 'mRvAdvert'", RecyclerView.class);
    // tvRight and tvSignRule have no fields in the activity, so only their listeners are set.
    view = Utils.findRequiredView(source, R.id.tvRight, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSignRule, "method 'onClick'");
    tvSignRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSign = null;
    target.mTvMiss = null;
    target.mTvSignDesc = null;
    target.mRvGift = null;
    target.mSbSign = null;
    target.mRvDay = null;
    target.mIvBg = null;
    target.mIvSignBg = null;
    target.mRvAdvert = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    ivSignBgView.setOnClickListener(null);
    ivSignBgView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvSignRuleView.setOnClickListener(null);
    tvSignRuleView = null;
  }
}
