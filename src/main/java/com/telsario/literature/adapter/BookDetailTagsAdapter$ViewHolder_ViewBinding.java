/*
 * Looks up the tag TextView in an inflated tag item view and stores it in a
 * BookDetailTagsAdapter.ViewHolder, then clears it on unbind. The constructor must run first, and
 * unbind works only once because it nulls target.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class BookDetailTagsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookDetailTagsAdapter.ViewHolder target;

  @UiThread
  public BookDetailTagsAdapter$ViewHolder_ViewBinding(BookDetailTagsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view has no tvTag id or that view is not a TextView.
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'mTvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailTagsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTag = null;
  }
}
