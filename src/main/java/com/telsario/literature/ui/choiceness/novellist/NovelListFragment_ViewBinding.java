/*
 * Binds the views of NovelListFragment's layout to its annotated fields in the constructor and
 * clears them again in unbind. Each lookup uses its view id, and the string names the field in the
 * error that is raised when a view is missing or has the wrong type.
 */
package com.telsario.literature.ui.choiceness.novellist;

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

public class NovelListFragment_ViewBinding implements Unbinder {
  private NovelListFragment target;

  @UiThread
  public NovelListFragment_ViewBinding(NovelListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view under source by id and casts it to the given class,
    // throwing when it is absent, so a layout without one of these ids fails at bind time rather
    // than later.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecycleView'", RecyclerView.class);
    target.mLlNetErrorRecord = Utils.findRequiredViewAsType(source, R.id.llNetErrorRecord, "field 'mLlNetErrorRecord'", LinearLayout.class);
    target.mLlNoDataRank = Utils.findRequiredViewAsType(source, R.id.llNoDataRank, "field 'mLlNoDataRank'", LinearLayout.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelListFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mLlNetErrorRecord = null;
    target.mLlNoDataRank = null;
    target.llLoadMore = null;
    target.srl = null;
    target.mNsv = null;
  }
}
