/*
 * Binds PayRecordActivity's six view fields to views in its layout by id, and clears them again on
 * unbind.
 */
package com.telsario.literature.ui.mine.payrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class PayRecordActivity_ViewBinding implements Unbinder {
  private PayRecordActivity target;

  @UiThread
  public PayRecordActivity_ViewBinding(PayRecordActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an error naming the field when the id is
    // missing or the view has a different type.
    target.mRvCostRecord = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvCostRecord'", RecyclerView.class);
    target.mLlNetErrorRecord = Utils.findRequiredViewAsType(source, R.id.llNetErrorRecord, "field 'mLlNetErrorRecord'", LinearLayout.class);
    target.mRLayoutNoDataRecord = Utils.findRequiredViewAsType(source, R.id.rLayoutNoDataRecord, "field 'mRLayoutNoDataRecord'", LinearLayout.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRecordActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.mRvCostRecord = null;
    target.mLlNetErrorRecord = null;
    target.mRLayoutNoDataRecord = null;
    target.llLoadMore = null;
    target.srl = null;
    target.mNsv = null;
  }
}
