/*
 * Connects one reward-fan list row to its holder. The constructor finds six child views of the row
 * by id and stores each in the matching holder field. Each lookup is required and typed, so a
 * missing view or a view of the wrong class fails at bind time rather than later in fillItem.
 * unbind reverses this and may run only once.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class RewardFansAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardFansAdapter.ViewHolder target;

  @UiThread
  public RewardFansAdapter$ViewHolder_ViewBinding(RewardFansAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field-name string is used only in the error message when the view is missing or has the
    // wrong type.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'", SimpleDraweeView.class);
    target.mIvRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'mIvRank'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvNickName'", TextView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'mTvRank'", TextView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.ivLever, "field 'mIvLevel'", ImageView.class);
    target.mTvRewardFee = Utils.findRequiredViewAsType(source, R.id.tvRewardFee, "field 'mTvRewardFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFansAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call always lands here and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mIvRank = null;
    target.mTvNickName = null;
    target.mTvRank = null;
    target.mIvLevel = null;
    target.mTvRewardFee = null;
  }
}
