/*
 * Binds the head image, rank image, nickname, level image and reward fee views of a
 * RewardAdapter.ViewHolder from a row view. unbind nulls them again and throws if called a second
 * time.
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

public class RewardAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RewardAdapter.ViewHolder target;

    @UiThread
    public RewardAdapter$ViewHolder_ViewBinding(RewardAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if its id is absent under source or the view has another
        // type.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'", SimpleDraweeView.class);
        target.mIvRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'mIvRank'", ImageView.class);
        // The nickname field takes the tvName id and the level field takes ivLever, so these ids
        // must exist in the row layout.
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvNickName'", TextView.class);
        target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.ivLever, "field 'mIvLevel'", ImageView.class);
        target.mTvRewardFee = Utils.findRequiredViewAsType(source, R.id.tvRewardFee, "field 'mTvRewardFee'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mIvRank = null;
        target.mTvNickName = null;
        target.mIvLevel = null;
        target.mTvRewardFee = null;
    }
}
