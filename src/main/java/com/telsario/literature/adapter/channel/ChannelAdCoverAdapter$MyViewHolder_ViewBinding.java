/*
 * Wires a ChannelAdCoverAdapter.MyViewHolder to its row view: the constructor finds tvName, tvTag
 * and icon by id and assigns them to the holder, and unbind nulls them and forgets the holder.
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

public class ChannelAdCoverAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private ChannelAdCoverAdapter.MyViewHolder target;

  @UiThread
  public ChannelAdCoverAdapter$MyViewHolder_ViewBinding(ChannelAdCoverAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Lookups throw if a view is absent or of the wrong type, so a layout mismatch surfaces when
    // the holder is created.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelAdCoverAdapter.MyViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTag = null;
    target.icon = null;
  }
}
