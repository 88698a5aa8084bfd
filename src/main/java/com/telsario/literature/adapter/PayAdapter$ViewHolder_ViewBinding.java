/*
 * Finds the four views of a PayAdapter.ViewHolder in the source view by id, checks each against
 * its expected type, stores it in the holder and clears those fields in unbind. A missing or
 * wrongly typed view throws from the constructor, and calling unbind twice throws
 * IllegalStateException.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haozhang.lib.SlantedTextView;
import com.telsario.literature.R;

public class PayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayAdapter.ViewHolder target;

  @UiThread
  public PayAdapter$ViewHolder_ViewBinding(PayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvFeeName = Utils.findRequiredViewAsType(source, R.id.tvFeeName, "field 'mTvFeeName'", TextView.class);
    target.mTvFeeType = Utils.findRequiredViewAsType(source, R.id.tvFeeType, "field 'mTvFeeType'", TextView.class);
    target.mRlPay = Utils.findRequiredViewAsType(source, R.id.rlPay, "field 'mRlPay'", RelativeLayout.class);
    // The view must be a SlantedTextView to match the holder's mTvGiveText field.
    target.mTvGiveText = Utils.findRequiredViewAsType(source, R.id.tvGiveText, "field 'mTvGiveText'", SlantedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind call fails at once.
    this.target = null;

    target.mTvFeeName = null;
    target.mTvFeeType = null;
    target.mRlPay = null;
    target.mTvGiveText = null;
  }
}
