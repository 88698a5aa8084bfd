/*
 * Shows a row of reward givers for one book, each row with an avatar and a rank image. setRewards
 * copies the given list into rewards and redraws everything. fillItem sets the rank from the row's
 * position, loads the avatar, and makes it open the fans list for the book whose id and name were
 * passed to the constructor.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Reward;
import com.telsario.literature.ui.bookdetail.fans.FansListActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendRewardAdapter extends BaseRecyclerViewAdapter {
    private List<Reward> rewards = new ArrayList<>();
    private String bookId;
    private String bookName;

    public RecommendRewardAdapter(String bookId, String bookName) {
        this.bookId = bookId;
        this.bookName = bookName;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_reward, null));
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Reward reward = rewards.get(position);
        // The rank comes from the position and not from the Reward. Position 0 sets image level 1,
        // so the drawable's level ranges must start at 1.
        viewHolder.mIvRank.setImageLevel(position + 1);
        viewHolder.mIvHead.setImageURI(Uri.parse(reward.icon));
        // Every avatar opens the same fans list, for this adapter's bookId and bookName, whichever
        // reward was tapped.
        viewHolder.mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FansListActivity.start(context, bookId, bookName);
            }
        });
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not show here.
     */
    public void setRewards(List<Reward> rewards) {
        this.rewards.clear();
        this.rewards.addAll(rewards);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivHead)
        SimpleDraweeView mIvHead;

        @BindView(R.id.ivRank)
        ImageView mIvRank;

        public ViewHolder(View root) {
            super(root);
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }
}
