/*
 * Connects ReadBatchBuyController to its layout. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on the target. It also routes taps on the
 * close icon and pay button to onViewClicked. unbind reverses this once, clearing the fields and
 * detaching both click listeners; calling it again throws.
 */
package com.telsario.literature.view.read.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ReadBatchBuyController_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private ReadBatchBuyController target;

  /**
   * Kept only so unbind can detach its click listener; viewBtnPay serves the same purpose.
   */
  private View viewIvClose;

  private View viewBtnPay;

  @UiThread
  public ReadBatchBuyController_ViewBinding(final ReadBatchBuyController target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing, and the description string names the field
    // in that error.
    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'mTvChapterName'", TextView.class);
    // Found and cast in two steps because the same view also gets the click listener below.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.ivClose, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener drops repeated taps that come in quick succession before forwarding
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvChapter = Utils.findRequiredViewAsType(source, R.id.rvChapter, "field 'mRvChapter'", RecyclerView.class);
    target.mTvStartChapter = Utils.findRequiredViewAsType(source, R.id.tvStartChapter, "field 'mTvStartChapter'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'mTvUnit'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvPriceRate = Utils.findRequiredViewAsType(source, R.id.tvPriceRate, "field 'mTvPriceRate'", TextView.class);
    target.mTvFree = Utils.findRequiredViewAsType(source, R.id.tvFree, "field 'mTvFree'", TextView.class);
    target.mTvUserFee = Utils.findRequiredViewAsType(source, R.id.tvUserFee, "field 'mTvUserFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views, so a second unbind call fails at the null check
    // instead of clearing twice.
    ReadBatchBuyController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChapterName = null;
    target.mIvClose = null;
    target.mRvChapter = null;
    target.mTvStartChapter = null;
    target.mTvUnit = null;
    target.mTvPrice = null;
    target.mTvPriceRate = null;
    target.mTvFree = null;
    target.mTvUserFee = null;
    target.mBtnPay = null;
    target.mRlRoot = null;

    // Detaching the listeners drops the views' references to the target.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}
