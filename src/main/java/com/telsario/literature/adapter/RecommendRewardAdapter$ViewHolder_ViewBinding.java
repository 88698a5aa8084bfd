/*
 * Copies the avatar and rank views of one reward row into a RecommendRewardAdapter.ViewHolder, and
 * clears them again in unbind. A binding can be unbound only once.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class RecommendRewardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendRewardAdapter.ViewHolder target;

  @UiThread
  public RecommendRewardAdapter$ViewHolder_ViewBinding(RecommendRewardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, fails the lookup; the quoted text names the field
    // in the error.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'", SimpleDraweeView.class);
    target.mIvRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'mIvRank'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendRewardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind call throws.
    this.target = null;

    target.mIvHead = null;
    target.mIvRank = null;
  }
}
