/*
 * Binds the five view fields of the grid BookShelfAdapter.ViewHolder, including both the book view
 * and the add-books view, by id from the row view, and clears them again in unbind. unbind works
 * once per instance; a second call throws.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class BookShelfAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private BookShelfAdapter.ViewHolder target;

  @UiThread
  public BookShelfAdapter$ViewHolder_ViewBinding(BookShelfAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception that names the quoted field if the id is absent from
    // source or the view has another type.
    target.rlBooks = Utils.findRequiredViewAsType(source, R.id.rlBooks, "field 'rlBooks'", RelativeLayout.class);
    target.tvTtile = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTtile'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvSate, "field 'tvState'", TextView.class);
    target.rlAddBooks = Utils.findRequiredViewAsType(source, R.id.rlAddBooks, "field 'rlAddBooks'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfAdapter.ViewHolder target = this.target;
    // Stops a repeated unbind from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.rlBooks = null;
    target.tvTtile = null;
    target.ivCover = null;
    target.tvState = null;
    target.rlAddBooks = null;
  }
}
