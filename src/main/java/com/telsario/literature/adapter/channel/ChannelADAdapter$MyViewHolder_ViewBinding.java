/*
 * Wires a ChannelADAdapter.MyViewHolder to its row view: the constructor looks up the tvName,
 * tvTag and icon views by id and stores them in the holder, and unbind clears those fields again.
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

public class ChannelADAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks this binding as cleared.
   */
  private ChannelADAdapter.MyViewHolder target;

  @UiThread
  public ChannelADAdapter$MyViewHolder_ViewBinding(ChannelADAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, naming the field in the
    // message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelADAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the holder's view references so it no longer holds on to the row views.
    target.tvName = null;
    target.tvTag = null;
    target.icon = null;
  }
}
