/*
 * Binds RecommendActivity's text, image and list views from the layout by id. Clicks on the
 * comment button, reward view and change icon all go to the activity's single onClick, which tells
 * them apart by view id. The three clickable views are kept in their own fields so unbind can
 * detach their listeners after nulling every activity field. unbind works once; a second call
 * throws.
 */
package com.telsario.literature.ui.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  private RecommendActivity target;

  /**
   * Clickable views like this one are kept only so unbind can detach their listeners.
   */
  private View btnCommentView;

  private View rewardView;

  private View ivChangeView;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'mTvFans'", TextView.class);
    // Each clickable view is fetched once as a plain View, cast into the activity field,
    // remembered, and given a debouncing listener that drops a quick second tap.
    view = Utils.findRequiredView(source, R.id.btnComment, "field 'mBtnComment' and method 'onClick'");
    target.mBtnComment = Utils.castView(view, R.id.btnComment, "field 'mBtnComment'", TextView.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rewardIV, "field 'mRewardIV' and method 'onClick'");
    target.mRewardIV = Utils.castView(view, R.id.rewardIV, "field 'mRewardIV'", TextView.class);
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Non-clickable views are looked up and cast in one step, with no listener.
    target.mRvRanks = Utils.findRequiredViewAsType(source, R.id.rvRanks, "field 'mRvRanks'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivChange, "field 'mIvChange' and method 'onClick'");
    target.mIvChange = Utils.castView(view, R.id.ivChange, "field 'mIvChange'", ImageView.class);
    ivChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rvRecommend, "field 'mRvRecommend'", RecyclerView.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'mLlLike'", LinearLayout.class);
  }

  /**
   * Clears target first, then the eight view fields, then the three listeners, so none of the
   * views keeps calling into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvFans = null;
    target.mBtnComment = null;
    target.mRewardIV = null;
    target.mRvRanks = null;
    target.mIvChange = null;
    target.mRvRecommend = null;
    target.mLlLike = null;

    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
    ivChangeView.setOnClickListener(null);
    ivChangeView = null;
  }
}
