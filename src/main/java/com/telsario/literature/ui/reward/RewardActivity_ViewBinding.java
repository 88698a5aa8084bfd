/*
 * Binds the four list views of RewardActivity by id and clears them again. The constructor
 * resolves each required view from the given root, and unbind nulls the same fields.
 */
package com.telsario.literature.ui.reward;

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

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity activity;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type.
    activity.rvReward = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rvReward'", RecyclerView.class);
    activity.llLoadMore = Utils.findRequiredViewAsType(view, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    activity.srl = Utils.findRequiredViewAsType(view, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    activity.mNsv = Utils.findRequiredViewAsType(view, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = activity;
    // A second unbind throws, because the first one already set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.rvReward = null;
    target.llLoadMore = null;
    target.srl = null;
    target.mNsv = null;
  }
}
