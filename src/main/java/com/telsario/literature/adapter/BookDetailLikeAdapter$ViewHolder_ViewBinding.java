/*
 * Fills a BookDetailLikeAdapter.ViewHolder's cover and title fields by looking up their ids in
 * source, and throws with the quoted field name when a view is missing or of another type. unbind
 * nulls both fields and clears target first, so calling it twice throws.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class BookDetailLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookDetailLikeAdapter.ViewHolder target;

  @UiThread
  public BookDetailLikeAdapter$ViewHolder_ViewBinding(BookDetailLikeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailLikeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvBookName = null;
  }
}
