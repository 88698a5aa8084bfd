/*
 * Connects a VoucherHolder to its row views. The constructor finds each view by id in the source
 * view and stores it, cast to its type, in the holder's matching field; unbind later sets those
 * same fields back to null. Utils.findRequiredViewAsType throws if a required id is missing or has
 * the wrong type, and names the field in its message. unbind may run only once per binding.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class VoucherAdapter$VoucherHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as released.
   */
  private VoucherAdapter.VoucherHolder target;

  @UiThread
  public VoucherAdapter$VoucherHolder_ViewBinding(VoucherAdapter.VoucherHolder target, View source) {
    this.target = target;

    target.mIvUseStatus = Utils.findRequiredViewAsType(source, R.id.ivUseStatus, "field 'mIvUseStatus'", ImageView.class);
    target.mTvVoucherCount = Utils.findRequiredViewAsType(source, R.id.tvVoucherCount, "field 'mTvVoucherCount'", TextView.class);
    target.mTvVoucher = Utils.findRequiredViewAsType(source, R.id.tvVoucher, "field 'mTvVoucher'", TextView.class);
    target.mRlVoucherStatus = Utils.findRequiredViewAsType(source, R.id.rlVoucherStatus, "field 'mRlVoucherStatus'", RelativeLayout.class);
    target.mTvVoucherType = Utils.findRequiredViewAsType(source, R.id.tvVoucherType, "field 'mTvVoucherType'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'mTvEndTime'", TextView.class);
    target.mIvImgStatus = Utils.findRequiredViewAsType(source, R.id.ivImgStatus, "field 'mIvImgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherAdapter.VoucherHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the binding as already released.
    this.target = null;

    target.mIvUseStatus = null;
    target.mTvVoucherCount = null;
    target.mTvVoucher = null;
    target.mRlVoucherStatus = null;
    target.mTvVoucherType = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mIvImgStatus = null;
  }
}
