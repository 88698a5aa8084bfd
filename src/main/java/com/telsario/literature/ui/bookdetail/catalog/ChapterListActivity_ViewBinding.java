/*
 * Binds the chapter list screen's three views and routes clicks on the sort label to
 * onViewClicked. The sort view is kept in a field, so unbind() can remove its click listener as
 * well as clearing the target's fields.
 */
package com.telsario.literature.ui.bookdetail.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ChapterListActivity_ViewBinding implements Unbinder {
  private ChapterListActivity target;

  private View sortView;

  @UiThread
  public ChapterListActivity_ViewBinding(final ChapterListActivity target, View source) {
    this.target = target;

    target.rvChapter = Utils.findRequiredViewAsType(source, R.id.rvChapter, "field 'rvChapter'", RecyclerView.class);
    target.tvTotalChapter = Utils.findRequiredViewAsType(source, R.id.tvTotalChapter, "field 'tvTotalChapter'", TextView.class);
    sortView = Utils.findRequiredView(source, R.id.tvSort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(sortView, R.id.tvSort, "field 'tvSort'", TextView.class);
    // ButterKnife's DebouncingOnClickListener drops clicks that follow right after one just
    // handled, so a double tap does not reverse the list twice.
    sortView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterListActivity target = this.target;
    // A second unbind() finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChapter = null;
    target.tvTotalChapter = null;
    target.tvSort = null;

    sortView.setOnClickListener(null);
    sortView = null;
  }
}
