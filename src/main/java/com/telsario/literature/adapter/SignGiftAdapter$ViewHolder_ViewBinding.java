/*
 * Connects a SignGiftAdapter.ViewHolder to its four views by looking each one up in the item view
 * and storing it in the holder's fields, then clears those fields on unbind.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class SignGiftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignGiftAdapter.ViewHolder target;

  @UiThread
  public SignGiftAdapter$ViewHolder_ViewBinding(SignGiftAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the given description if the view is missing or has another type, so
    // the layout must contain all four ids.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'mIvBg'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'", SimpleDraweeView.class);
    target.mFl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignGiftAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mIvBg = null;
    target.mIvHead = null;
    target.mFl = null;
  }
}
