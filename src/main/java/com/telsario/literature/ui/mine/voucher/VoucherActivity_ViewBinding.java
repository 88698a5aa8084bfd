/*
 * Binds the voucher screen's indicator, pager, tab group and two tab buttons into the activity's
 * fields by id, and clears them again in unbind. No listeners are set here; the activity attaches
 * the tab listener itself.
 */
package com.telsario.literature.ui.mine.voucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class VoucherActivity_ViewBinding implements Unbinder {
  private VoucherActivity target;

  @UiThread
  public VoucherActivity_ViewBinding(VoucherActivity target, View source) {
    this.target = target;

    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.mIvMoving = Utils.findRequiredView(source, R.id.ivMoving, "field 'mIvMoving'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'mRgTab'", RadioGroup.class);
    target.mRbVoucher = Utils.findRequiredViewAsType(source, R.id.rbVoucher, "field 'mRbVoucher'", RadioButton.class);
    target.mRbProduct = Utils.findRequiredViewAsType(source, R.id.rbProduct, "field 'mRbProduct'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMoving = null;
    target.mViewPager = null;
    target.mRgTab = null;
    target.mRbVoucher = null;
    target.mRbProduct = null;
  }
}
