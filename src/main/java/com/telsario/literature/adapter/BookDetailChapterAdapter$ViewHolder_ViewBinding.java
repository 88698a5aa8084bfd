/*
 * Fills a BookDetailChapterAdapter.ViewHolder's chapter-name and free-label fields by looking up
 * their ids in source, and throws with the quoted field name when one is missing or of another
 * type. unbind nulls both fields and clears target first, so a second call throws.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class BookDetailChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookDetailChapterAdapter.ViewHolder target;

  @UiThread
  public BookDetailChapterAdapter$ViewHolder_ViewBinding(BookDetailChapterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'mTvChapterName'", TextView.class);
    target.mTvIsFree = Utils.findRequiredViewAsType(source, R.id.tvIsFree, "field 'mTvIsFree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailChapterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChapterName = null;
    target.mTvIsFree = null;
  }
}
