/*
 * Shows earnings records as list rows. The base list adapter calls inflateViewHolder to build a
 * row from item_earnings, and calls fillItem to copy one record's name, time and reward into the
 * row's three text views. Butter Knife binds those views from the row layout when the holder is
 * created.
 */
package com.telsario.literature.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.normallist.BaseCommListAdapter;
import com.telsario.literature.model.bean.EarningsInfo;

public class EarningsListAdapter extends BaseCommListAdapter<EarningsInfo> {

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to it.
        View view = inflater.inflate(R.layout.item_earnings, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // items is the data list kept by the base adapter, and position indexes it directly.
        EarningsInfo earningsInfo = items.get(position);
        viewHolder.mTvName.setText(earningsInfo.name);
        viewHolder.mTvTime.setText(earningsInfo.time);
        viewHolder.mTvReward.setText(earningsInfo.reward);
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvTime)
        TextView mTvTime;
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvReward)
        TextView mTvReward;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
