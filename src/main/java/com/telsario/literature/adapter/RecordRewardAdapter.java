/*
 * Shows reward spending records, one CostInfo per row: the novel name, the prop name with its fee
 * and currency unit, and the time. The RecyclerView callbacks forward to inflateViewHolder and
 * bindItem, which read the list replaced by setCostInfos.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.model.bean.CostInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordRewardAdapter extends RecyclerView.Adapter {

    private List<CostInfo> costInfos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public RecordRewardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public RecordRewardAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row; viewType does not change it.
        View view = inflater.inflate(R.layout.item_record_reward, null);
        return new RecordRewardAdapter.ViewHolder(view);
    }

    public void bindItem(RecordRewardAdapter.ViewHolder holder, int position) {
        CostInfo costInfo = costInfos.get(position);
        holder.mTvNameReward.setText(costInfo.novelName);
        // The unit is read from resources on each bind. For example, propName "flower" with fee 10
        // shows "flower:10" followed by that unit.
        String currencyUnit = context.getResources().getString(R.string.currency_unit);//货币单位
        holder.mTvFeeReward.setText(costInfo.propName + ":" + costInfo.fee + currencyUnit);
        holder.mTvTimeReward.setText(costInfo.addTime);
    }

    /**
     * 设置打赏记录
     *
     * @param costInfos
     */
    public void setCostInfos(List<CostInfo> costInfos) {
        // Only the entries from the last call are kept, and an empty list clears all rows.
        this.costInfos.clear();
        this.costInfos.addAll(costInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return costInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning this adapter's ViewHolder for every
        // viewType.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Fields are set by ButterKnife.bind in the constructor, before any bindItem call reads them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNameReward)
        public TextView mTvNameReward;//小说名称
        @BindView(R.id.tvFeeReward)
        public TextView mTvFeeReward;//道具名称和金额
        @BindView(R.id.tvTimeReward)
        public TextView mTvTimeReward;//赠送时间

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
