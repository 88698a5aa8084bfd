/*
 * Connects BookShelfEditorActivity's list, select-all box and delete text to the inflated layout.
 * The constructor looks up each view by id and fails if one is missing or has the wrong type. It
 * also installs a debouncing click listener that forwards delete taps to onViewClicked. unbind
 * undoes all of this.
 */
package com.telsario.literature.ui.bookshelf.BookShelfEditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class BookShelfEditorActivity_ViewBinding implements Unbinder {
  private BookShelfEditorActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View deleteBookView;

  @UiThread
  public BookShelfEditorActivity_ViewBinding(final BookShelfEditorActivity target, View source) {
    this.target = target;

    View view;
    target.rvBookShelf = Utils.findRequiredViewAsType(source, R.id.rvBookShelf, "field 'rvBookShelf'", RecyclerView.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cbAll, "field 'cbAll'", CheckBox.class);
    // One lookup serves both the field and the click method, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tvDeleteBook, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tvDeleteBook, "field 'mTvDelete'", TextView.class);
    deleteBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfEditorActivity target = this.target;
    // A second unbind throws, because the first one clears target before releasing the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBookShelf = null;
    target.cbAll = null;
    target.mTvDelete = null;

    deleteBookView.setOnClickListener(null);
    deleteBookView = null;
  }
}
