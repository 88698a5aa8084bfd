/*
 * Looks up the four views of a ChannelHorAdapter.MyViewHolder inside its item view, stores them in
 * the holder's fields, and clears them again on unbind. The constructor must run before the
 * holder's fields are read, and unbind may run only once per binding.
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

public class ChannelHorAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChannelHorAdapter.MyViewHolder target;

  @UiThread
  public ChannelHorAdapter$MyViewHolder_ViewBinding(ChannelHorAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view found has a different type.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvFeeTag = Utils.findRequiredViewAsType(source, R.id.tvFeeTag, "field 'tvFeeTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelHorAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvBookName = null;
    target.tvFee = null;
    target.tvFeeTag = null;
  }
}
