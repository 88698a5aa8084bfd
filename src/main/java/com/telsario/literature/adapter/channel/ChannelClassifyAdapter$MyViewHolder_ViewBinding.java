/*
 * Wires a ChannelClassifyAdapter.MyViewHolder to its row view: the constructor finds tvClassName,
 * tvBookName and ivCover by id and stores them in the holder, and unbind clears them.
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

public class ChannelClassifyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; unbind sets it to null so the binding cannot be cleared twice.
   */
  private ChannelClassifyAdapter.MyViewHolder target;

  @UiThread
  public ChannelClassifyAdapter$MyViewHolder_ViewBinding(ChannelClassifyAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws if a view is missing or has a different type, with the field name in the message.
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelClassifyAdapter.MyViewHolder target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassName = null;
    target.tvBookName = null;
    target.ivCover = null;
  }
}
