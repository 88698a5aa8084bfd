/*
 * Assigns the activity's bound fields from views looked up by id in the source view, failing when
 * a required view is missing or has the wrong type. It also wires the show-class button to
 * onShowClassClicked. unbind reverses this by nulling the fields and removing the click listener.
 * It may run only once, because a second call finds target null and throws.
 */
package com.telsario.literature.ui.classifydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ClassifyDetailActivity_ViewBinding implements Unbinder {
  private ClassifyDetailActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View viewShowClass;

  @UiThread
  public ClassifyDetailActivity_ViewBinding(final ClassifyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mTkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tkRefreshLayout, "field 'mTkRefreshLayout'", SwipeRefreshLayout.class);
    target.llClassFilter = Utils.findRequiredViewAsType(source, R.id.llClassFilter, "field 'llClassFilter'", LinearLayout.class);
    target.llShowClass = Utils.findRequiredViewAsType(source, R.id.llShowClass, "field 'llShowClass'", LinearLayout.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.viewNodata = Utils.findRequiredView(source, R.id.viewNodata, "field 'viewNodata'");
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvSHowClass, "method 'onShowClassClicked'");
    viewShowClass = view;
    // ButterKnife's debouncing listener collapses taps that arrive together into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowClassClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.mRecycleView = null;
    target.mTkRefreshLayout = null;
    target.llClassFilter = null;
    target.llShowClass = null;
    target.llLoadMore = null;
    target.viewNodata = null;
    target.mNsv = null;

    viewShowClass.setOnClickListener(null);
    viewShowClass = null;
  }
}
