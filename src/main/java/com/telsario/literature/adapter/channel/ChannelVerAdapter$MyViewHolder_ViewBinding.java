/*
 * Finds the six views of a ChannelVerAdapter.MyViewHolder in its item view, assigns them to the
 * holder's fields, and nulls them on unbind. The holder's fields are usable only between the
 * construction of this binding and its unbind call.
 */
package com.telsario.literature.adapter.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class ChannelVerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChannelVerAdapter.MyViewHolder target;

  @UiThread
  public ChannelVerAdapter$MyViewHolder_ViewBinding(ChannelVerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    // Every id listed here must exist in the item layout, ivRank included, or construction fails
    // with an error naming the field.
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'ivRank'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", TextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'llTags'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelVerAdapter.MyViewHolder target = this.target;
    // Reading the target into a local and nulling the field first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.ivRank = null;
    target.tvBookName = null;
    target.tvOther = null;
    target.llTags = null;
    target.tvDesc = null;
  }
}
