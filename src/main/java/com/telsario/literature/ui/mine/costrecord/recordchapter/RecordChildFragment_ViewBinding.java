/*
 * Binds RecordChildFragment's list, scroll, refresh, load-more, empty-state and network-error
 * views from the fragment's inflated view. The fragment keeps this Unbinder from onCreateView and
 * calls unbind in onDestroyView, which nulls the same six fields.
 */
package com.telsario.literature.ui.mine.costrecord.recordchapter;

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

public class RecordChildFragment_ViewBinding implements Unbinder {
  private RecordChildFragment target;

  @UiThread
  public RecordChildFragment_ViewBinding(RecordChildFragment target, View source) {
    this.target = target;

    // Each lookup throws if the inflated layout lacks the id or the view has another type, so the
    // layout must contain all six ids.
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
    RecordChildFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCostRecord = null;
    target.mLlNetErrorRecord = null;
    target.mRLayoutNoDataRecord = null;
    target.llLoadMore = null;
    target.srl = null;
    target.mNsv = null;
  }
}
