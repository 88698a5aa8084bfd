/*
 * Connects RecordChapterActivity's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in the given source view and casts it to the field's
 * type. unbind nulls the same six fields and drops its target, so a second unbind is rejected.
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

public class RecordChapterActivity_ViewBinding implements Unbinder {
  private RecordChapterActivity target;

  @UiThread
  public RecordChapterActivity_ViewBinding(RecordChapterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in its message.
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
    RecordChapterActivity target = this.target;
    // The target reference doubles as the bound flag, so only one unbind is allowed per binding.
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
