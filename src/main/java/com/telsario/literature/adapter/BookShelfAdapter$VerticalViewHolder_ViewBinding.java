/*
 * Binds the seven view fields of BookShelfAdapter.VerticalViewHolder by looking each one up by id
 * in the given row view, and clears them again in unbind. The constructor fills every field once.
 * A binding can be unbound only once, because a second call finds target already null and throws.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class BookShelfAdapter$VerticalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private BookShelfAdapter.VerticalViewHolder target;

  @UiThread
  public BookShelfAdapter$VerticalViewHolder_ViewBinding(BookShelfAdapter.VerticalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. If the view is
    // missing or of another type, the call fails with an exception that names the quoted field.
    target.rlBooks = Utils.findRequiredViewAsType(source, R.id.rlBooks, "field 'rlBooks'", RelativeLayout.class);
    target.tvTtile = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTtile'", TextView.class);
    target.tvReading = Utils.findRequiredViewAsType(source, R.id.tvReading, "field 'tvReading'", TextView.class);
    target.tvLastChapterName = Utils.findRequiredViewAsType(source, R.id.tvLastChapterName, "field 'tvLastChapterName'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cbBook, "field 'cbCheck'", CheckBox.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvSate, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfAdapter.VerticalViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    // Nulling each field stops the holder from keeping these views reachable.
    target.rlBooks = null;
    target.tvTtile = null;
    target.tvReading = null;
    target.tvLastChapterName = null;
    target.ivCover = null;
    target.cbCheck = null;
    target.tvState = null;
  }
}
