/*
 * Wires a ChannelDiscountAdapter.MyViewHolder to its row view: the constructor finds ivCover,
 * tvBookName, tvFee, tvFeeTag and tvDiscount by id and assigns them to the holder, and unbind
 * nulls all five and drops the holder.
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

public class ChannelDiscountAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ChannelDiscountAdapter.MyViewHolder target;

  @UiThread
  public ChannelDiscountAdapter$MyViewHolder_ViewBinding(ChannelDiscountAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if its view is missing or not of the requested type, naming the field.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvFeeTag = Utils.findRequiredViewAsType(source, R.id.tvFeeTag, "field 'tvFeeTag'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelDiscountAdapter.MyViewHolder target = this.target;
    // A repeated unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder keeps no view references after this.
    target.ivCover = null;
    target.tvBookName = null;
    target.tvFee = null;
    target.tvFeeTag = null;
    target.tvDiscount = null;
  }
}
