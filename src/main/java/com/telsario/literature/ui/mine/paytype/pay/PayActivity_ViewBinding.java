/*
 * ButterKnife binding for PayActivity. The constructor looks up each required view in the source
 * view, assigns it to the matching field on the activity, and routes clicks on the two method
 * rows, the ad image and the pay button to PayActivity.onClick. unbind reverses this by clearing
 * the fields and listeners. It may be called only once per binding.
 */
package com.telsario.literature.ui.mine.paytype.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * References to the clickable views are kept here so that unbind can remove their listeners,
   * including btPay, which has no field on the activity.
   */
  private View viewRlPayZfb;

  private View viewRlPayWechat;

  private View viewIvAd;

  private View viewBtPay;

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The description string names the field in that error.
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'mTvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPayZfb, "field 'mRlPayZfb' and method 'onClick'");
    target.mRlPayZfb = Utils.castView(view, R.id.rlPayZfb, "field 'mRlPayZfb'", RelativeLayout.class);
    viewRlPayZfb = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick. This
    // limits double taps on btPay that could otherwise create two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPayWechat, "field 'mRlPayWechat' and method 'onClick'");
    target.mRlPayWechat = Utils.castView(view, R.id.rlPayWechat, "field 'mRlPayWechat'", RelativeLayout.class);
    viewRlPayWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mCbPayZfb = Utils.findRequiredViewAsType(source, R.id.cbPayZfb, "field 'mCbPayZfb'", CheckBox.class);
    target.mCbPayWechat = Utils.findRequiredViewAsType(source, R.id.cbPayWechat, "field 'mCbPayWechat'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ivAd, "field 'ivAd' and method 'onClick'");
    target.ivAd = Utils.castView(view, R.id.ivAd, "field 'ivAd'", SimpleDraweeView.class);
    viewIvAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPayFirst = Utils.findRequiredViewAsType(source, R.id.tvPayFirst, "field 'tvPayFirst'", TextView.class);
    // btPay is bound only for its click, not to a field.
    view = Utils.findRequiredView(source, R.id.btPay, "method 'onClick'");
    viewBtPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // target is the marker for an active binding, so a second unbind fails here instead of
    // touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayType = null;
    target.mRlPayZfb = null;
    target.mRlPayWechat = null;
    target.mCbPayZfb = null;
    target.mCbPayWechat = null;
    target.ivAd = null;
    target.tvPayFirst = null;

    // Listeners are removed so that the views no longer hold the anonymous listeners, which refer
    // to the activity.
    viewRlPayZfb.setOnClickListener(null);
    viewRlPayZfb = null;
    viewRlPayWechat.setOnClickListener(null);
    viewRlPayWechat = null;
    viewIvAd.setOnClickListener(null);
    viewIvAd = null;
    viewBtPay.setOnClickListener(null);
    viewBtPay = null;
  }
}
