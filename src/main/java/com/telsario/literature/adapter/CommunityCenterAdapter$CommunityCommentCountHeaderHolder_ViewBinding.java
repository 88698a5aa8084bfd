/*
 * Binds the single comment-count label of the count header row to its holder and clears it on
 * unbind; there are no listeners to detach.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class CommunityCenterAdapter$CommunityCommentCountHeaderHolder_ViewBinding implements Unbinder {
  private CommunityCenterAdapter.CommunityCommentCountHeaderHolder target;

  @UiThread
  public CommunityCenterAdapter$CommunityCommentCountHeaderHolder_ViewBinding(
      CommunityCenterAdapter.CommunityCommentCountHeaderHolder target, View source) {
    this.target = target;

    // Fails at construction if the row layout lacks tvUserCommentCount, so the adapter can rely on
    // the label being present.
    target.tvUserCommentCount = Utils.findRequiredViewAsType(source, R.id.tvUserCommentCount, "field 'tvUserCommentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityCenterAdapter.CommunityCommentCountHeaderHolder target = this.target;
    // Same guard as the other bindings: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserCommentCount = null;
  }
}
