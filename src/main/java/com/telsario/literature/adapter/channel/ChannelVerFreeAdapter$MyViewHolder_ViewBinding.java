/*
 * Assigns the five views of a ChannelVerFreeAdapter.MyViewHolder from its item view and releases
 * them on unbind, which may run only once.
 */
package com.telsario.literature.adapter.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class ChannelVerFreeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChannelVerFreeAdapter.MyViewHolder target;

  @UiThread
  public ChannelVerFreeAdapter$MyViewHolder_ViewBinding(ChannelVerFreeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The cover field is bound to the id icon, not ivCover, so renaming either side needs the
    // other kept in step.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivCover'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tvFree, "field 'tvFree'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // Any missing id or wrong view type fails here with an error naming the field.
    target.tvDecs = Utils.findRequiredViewAsType(source, R.id.tvDecs, "field 'tvDecs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelVerFreeAdapter.MyViewHolder target = this.target;
    // Guarding on the stored target makes a repeated unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvFree = null;
    target.tvPrice = null;
    target.tvDecs = null;
  }
}
