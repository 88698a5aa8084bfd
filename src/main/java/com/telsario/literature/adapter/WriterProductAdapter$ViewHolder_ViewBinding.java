/*
 * Fills the view fields of a WriterProductAdapter.ViewHolder from its row. The constructor looks
 * up each id in the source view and stores the typed view in the matching field, and unbind nulls
 * those fields again. A missing or mistyped required view makes Utils.findRequiredViewAsType
 * throw, with the field name in its message.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class WriterProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards.
   */
  private WriterProductAdapter.ViewHolder target;

  @UiThread
  public WriterProductAdapter$ViewHolder_ViewBinding(WriterProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Ids written with underscores, such as tv_collect, map to camel-case fields such as
    // tvCollect.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvSee = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tvSee'", TextView.class);
    target.tvUpdatetime = Utils.findRequiredViewAsType(source, R.id.tv_updatetime, "field 'tvUpdatetime'", TextView.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.llCategory, "field 'llCategory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriterProductAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvCollect = null;
    target.tvSee = null;
    target.tvUpdatetime = null;
    target.llCategory = null;
  }
}
