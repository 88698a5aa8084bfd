/*
 * Connects FansListActivity's view fields to the views in its inflated layout, and later clears
 * them. The constructor looks up each ID in source and casts the view to the field's type. It
 * fails if a view is missing or has another type. unbind sets the same fields back to null and
 * drops its reference to the activity, so it can succeed only once.
 */
package com.telsario.literature.ui.bookdetail.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class FansListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private FansListActivity target;

  @UiThread
  public FansListActivity_ViewBinding(FansListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description if the ID is absent or the
    // view has the wrong class, so a layout mismatch fails here instead of causing a later null
    // access.
    target.mTvMyReward = Utils.findRequiredViewAsType(source, R.id.tvMyReward, "field 'mTvMyReward'", TextView.class);
    target.mTvMyRank = Utils.findRequiredViewAsType(source, R.id.tvMyRank, "field 'mTvMyRank'", TextView.class);
    target.mTvRankDesc = Utils.findRequiredViewAsType(source, R.id.tvRankDesc, "field 'mTvRankDesc'", TextView.class);
    target.mRvFans = Utils.findRequiredViewAsType(source, R.id.rvFans, "field 'mRvFans'", RecyclerView.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'mIvNoData'", ImageView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    target.mTvTodo = Utils.findRequiredViewAsType(source, R.id.tvTodo, "field 'mTvTodo'", TextView.class);
    target.mTvTodoReward = Utils.findRequiredViewAsType(source, R.id.tvToDoReward, "field 'mTvTodoReward'", TextView.class);
    target.mLlNodata = Utils.findRequiredViewAsType(source, R.id.llNodata, "field 'mLlNodata'", LinearLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rlMyReward, "field 'mRlTop'", RelativeLayout.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.svBookDetail = Utils.findRequiredViewAsType(source, R.id.svBookDetail, "field 'svBookDetail'", NestedScrollView.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.tkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tkRefreshLayout, "field 'tkRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before the views are nulled, so a repeated call
    // throws IllegalStateException at the check above.
    FansListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a new @BindView field needs a line in
    // both places.
    target.mTvMyReward = null;
    target.mTvMyRank = null;
    target.mTvRankDesc = null;
    target.mRvFans = null;
    target.mIvNoData = null;
    target.mTvNoData = null;
    target.mTvTodo = null;
    target.mTvTodoReward = null;
    target.mLlNodata = null;
    target.mRlTop = null;
    target.mIvCover = null;
    target.svBookDetail = null;
    target.llLoadMore = null;
    target.tkRefreshLayout = null;
  }
}
