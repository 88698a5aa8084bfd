/*
 * Wires the four layout views into the activity's bound fields and clears them again on unbind.
 * Each lookup fails with an exception if the id is absent or the view has another type. unbind may
 * run only once: a second call finds the activity reference already null and throws
 * IllegalStateException.
 */
package com.telsario.literature.ui.mine.fans;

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

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity activity;

  @UiThread
  public FansActivity_ViewBinding(FansActivity activity, View source) {
    this.activity = activity;
    activity.mRvCostRecord = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvCostRecord'", RecyclerView.class);
    activity.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    activity.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    activity.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what makes a repeated unbind fail instead of nulling the
    // fields twice.
    this.activity = null;

    target.mRvCostRecord = null;
    target.llLoadMore = null;
    target.srl = null;
    target.mNsv = null;
  }
}
