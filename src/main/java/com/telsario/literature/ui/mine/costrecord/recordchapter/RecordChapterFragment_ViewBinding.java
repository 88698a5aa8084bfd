/*
 * Connects RecordChapterFragment's layout views to its fields and routes clicks on both tab texts
 * to its onClick. Both tab views are kept in fields so that unbind can detach their listeners as
 * well as clear the target's references.
 */
package com.telsario.literature.ui.mine.costrecord.recordchapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class RecordChapterFragment_ViewBinding implements Unbinder {
  private RecordChapterFragment target;

  private View totalBookView;
  private View chapterBookView;

  @UiThread
  public RecordChapterFragment_ViewBinding(final RecordChapterFragment target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'mLayout'", RelativeLayout.class);
    View view;
    // findRequiredView throws when the id is missing, and its message names both the field and the
    // click method bound to it.
    view = Utils.findRequiredView(source, R.id.tvTotalBook, "field 'mTvTotalBook' and method 'onClick'");
    target.mTvTotalBook = Utils.castView(view, R.id.tvTotalBook, "field 'mTvTotalBook'", TextView.class);
    totalBookView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not run
    // two fragment transactions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChapterBook, "field 'mTvChapterBook' and method 'onClick'");
    target.mTvChapterBook = Utils.castView(view, R.id.tvChapterBook, "field 'mTvChapterBook'", TextView.class);
    chapterBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordChapterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTvTotalBook = null;
    target.mTvChapterBook = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    totalBookView.setOnClickListener(null);
    totalBookView = null;
    chapterBookView.setOnClickListener(null);
    chapterBookView = null;
  }
}
