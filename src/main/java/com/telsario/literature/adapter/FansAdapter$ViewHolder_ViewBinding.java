/*
 * Butter Knife binding for the fans row holder. The constructor looks up the avatar, name, intro
 * and follow-button views by id and stores them on the holder, and unbind sets all four back to
 * null. Unbinding a second time throws.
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

public class FansAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FansAdapter.ViewHolder target;

  @UiThread
  public FansAdapter$ViewHolder_ViewBinding(FansAdapter.ViewHolder target, View source) {
    this.target = target;

    // The avatar is a Fresco SimpleDraweeView, which lets the adapter load it straight from a URI.
    target.mHeadicon = Utils.findRequiredViewAsType(source, R.id.ivHeadicon, "field 'mHeadicon'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mContent'", TextView.class);
    // The follow button is a plain TextView; its click handling is set by the adapter, not here.
    target.mAttentionStatus = Utils.findRequiredViewAsType(source, R.id.tvAttentionstatus, "field 'mAttentionStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeated unbind fails fast at the check above.
    this.target = null;

    target.mHeadicon = null;
    target.mName = null;
    target.mContent = null;
    target.mAttentionStatus = null;
  }
}
