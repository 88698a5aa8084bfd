/*
 * Shows a reward ranking list of Reward entries: an avatar loaded from a URI, the nickname, a
 * level image, the fee text, and a rank badge for the first three rows. setRewards replaces the
 * list and appendRewards adds to its end; both ignore null and refresh every row. fillItem reads
 * the same list by position, so the top-three badges follow list order.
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

/**
 * 打赏列表
 */

public class RewardAdapter extends BaseRecyclerViewAdapter {

    private List<Reward> rewards = new ArrayList<>();

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listitem_reward, null);
        return new ViewHolder(view);
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder vh, int position) {
        ViewHolder holder = (ViewHolder) vh;
        Reward reward = rewards.get(position);
        // Positions 0 to 2 show the rank image with level position + 1, so index 0 uses level 1.
        // Later positions hide it.
        if (position >= 3) {
            // Hiding the badge explicitly matters because holders are recycled: a holder that
            // showed a badge at index 1 may later be reused at index 7.
            holder.mIvRank.setVisibility(View.GONE);
        } else {
            holder.mIvRank.setVisibility(View.VISIBLE);
            holder.mIvRank.setImageLevel(position + 1);  // 1 为第一位，2 为第二位，3 为第三位
        }
        holder.mTvNickName.setText(reward.nickName);
        // levelinfo must be non-null; its level sets the drawable level of the level image.
        holder.mIvLevel.setImageLevel(reward.levelinfo.level);
        holder.mTvRewardFee.setText(reward.fee);
        //fresco 填充 图片
        holder.mIvHead.setImageURI(Uri.parse(reward.icon));
    }

    /**
     * 初设置打赏列表
     *
     * @param rewards
     */
    public void setRewards(List<Reward> rewards) {
        // A null list leaves the current rows unchanged rather than clearing them.
        if (rewards != null) {
            this.rewards.clear();
            this.rewards.addAll(rewards);
            notifyDataSetChanged();
        }
    }

    /**
     * 追加打赏列表
     *
     * @param rewards
     */
    public void appendRewards(List<Reward> rewards) {
        if (rewards != null) {
            // Appending keeps existing positions, so the top-three badges stay on the first three
            // entries even though every row is redrawn.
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
        ImageView mIvRank;//排名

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
