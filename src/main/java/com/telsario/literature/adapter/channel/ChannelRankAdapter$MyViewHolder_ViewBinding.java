/*
 * Fills the three view fields of a ChannelRankAdapter.MyViewHolder from its item view and clears
 * them on unbind, after which the binding holds no reference to the holder.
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

public class ChannelRankAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChannelRankAdapter.MyViewHolder target;

  @UiThread
  public ChannelRankAdapter$MyViewHolder_ViewBinding(ChannelRankAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Lookups fail with an error naming the field if an id is missing or its view has another
    // type.
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRankAdapter.MyViewHolder target = this.target;
    // A second unbind throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBookName = null;
    target.tvClassName = null;
    target.ivCover = null;
  }
}
