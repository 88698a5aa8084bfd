/*
 * Binds FeedActivity's four view fields to layout views by id and clears them again. The
 * constructor fills rvComment, llLoadMore, srl and mNsv, and unbind sets them back to null. Once
 * unbind has run, target is null, so a second unbind throws.
 */
package com.telsario.literature.ui.userdetail.userFeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class FeedActivity_ViewBinding implements Unbinder {
  private FeedActivity target;

  @UiThread
  public FeedActivity_ViewBinding(FeedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the text
    // argument names the field in that error.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvComment'", RecyclerView.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedActivity target = this.target;
    // Stops a second unbind, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.llLoadMore = null;
    target.srl = null;
    target.mNsv = null;
  }
}
