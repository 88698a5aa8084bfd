/*
 * Butter Knife binding for the reminder row holder. The constructor finds the avatar, name,
 * content, time and unread views by id and stores them on the holder. unbind clears all five, and
 * a second unbind throws.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class InformationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InformationAdapter.ViewHolder target;

  @UiThread
  public InformationAdapter$ViewHolder_ViewBinding(InformationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The avatar is a Fresco SimpleDraweeView, so the adapter can set either a URI or a local
    // resource on it.
    target.mHeadicon = Utils.findRequiredViewAsType(source, R.id.ivHeadicon, "field 'mHeadicon'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    // The unread marker is bound as a TextView, which is why the adapter can set its text and
    // colour.
    target.mIvUnRead = Utils.findRequiredViewAsType(source, R.id.tvUnRead, "field 'mIvUnRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.mHeadicon = null;
    target.mName = null;
    target.mContent = null;
    target.mTvTime = null;
    target.mIvUnRead = null;
  }
}
