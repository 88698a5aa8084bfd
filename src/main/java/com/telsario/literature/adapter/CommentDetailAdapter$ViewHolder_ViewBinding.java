/*
 * Binds the five views of a reply row to a CommentDetailAdapter.ViewHolder and clears them again
 * on unbind, using the same once-only pattern as the header binding.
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

public class CommentDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentDetailAdapter.ViewHolder target;

  @UiThread
  public CommentDetailAdapter$ViewHolder_ViewBinding(CommentDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // The ivHead field is filled from the view with id ivCover, so the field name and the layout
    // id differ here.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivHead'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailAdapter.ViewHolder target = this.target;
    // target is nulled just below, so a second unbind call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvComment = null;
    target.tvTime = null;
    target.rlLayout = null;
  }
}
