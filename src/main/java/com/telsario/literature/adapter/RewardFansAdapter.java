/*
 * Shows a ranked list of reward fans. Entries come in through setRewards, which replaces the list,
 * or addRewards, which appends. The adapter keeps its own list, so later changes to the caller's
 * list do not affect it. The base adapter calls inflateViewHolder for each new row and fillItem
 * for each position. fillItem draws the rank from the row's position, not from the Reward data.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Reward;

import java.util.ArrayList;
import java.util.List;

public class RewardFansAdapter extends BaseRecyclerViewAdapter {

    /**
     * Never null: it starts empty and is only cleared or extended, so getItemCount and fillItem
     * need no null check.
     */
    private List<Reward> rewards = new ArrayList<>();

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listitem_reward_fans, null);
        return new ViewHolder(view);
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Reward data = rewards.get(position);
        // The first three rows show a rank image and hide the number with GONE, so it takes no
        // space. Later rows show the number instead and hide the image with INVISIBLE, which keeps
        // its space so names stay aligned. Example: position 0 sets image level 1, and position 3
        // shows the text "4".
        if (position >= 3) {
            vh.mIvRank.setVisibility(View.INVISIBLE);
            vh.mTvRank.setVisibility(View.VISIBLE);
            vh.mTvRank.setText(String.valueOf(position + 1));
        } else {
            vh.mIvRank.setVisibility(View.VISIBLE);
            vh.mTvRank.setVisibility(View.GONE);
            vh.mIvRank.setImageLevel(position + 1);
        }
        vh.mTvNickName.setText(data.nickName);
        // The fan's level selects a drawable level on the level icon, the same way position + 1
        // selects the rank image above.
        vh.mIvLevel.setImageLevel(data.levelinfo.level);
        vh.mTvRewardFee.setText(data.fee);
        vh.mIvHead.setImageURI(Uri.parse(data.icon));
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the contents are copied in,
     * replacing every row.
     */
    public void setRewards(List<Reward> rewards) {
        if (rewards != null) {
            this.rewards.clear();
            this.rewards.addAll(rewards);
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument is ignored. Otherwise the entries are added after the existing rows and the
     * whole list is redrawn, not just the new range.
     */
    public void addRewards(List<Reward> rewards) {
        if (rewards != null) {
            this.rewards.addAll(rewards);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivRank)
        ImageView mIvRank;
        @BindView(R.id.tvRank)
        TextView mTvRank;
        @BindView(R.id.ivHead)
        SimpleDraweeView mIvHead;
        @BindView(R.id.tvName)
        TextView mTvNickName;
        @BindView(R.id.ivLever)
        ImageView mIvLevel;
        @BindView(R.id.tvRewardFee)
        TextView mTvRewardFee;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
