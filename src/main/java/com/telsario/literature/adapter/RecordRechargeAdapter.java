/*
 * Lists recharge records from AddMoneyInfo entries on a plain RecyclerView.Adapter.
 * onCreateViewHolder and onBindViewHolder forward to inflateViewHolder and bindItem, which read
 * the list replaced by setAddMoneyInfos. Completed payments show the amount with the currency
 * unit, the payment type name, the time and an optional bonus line of vouchers and props. Rows
 * with any other status are blanked.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.model.bean.AddMoneyInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordRechargeAdapter extends RecyclerView.Adapter {

    private List<AddMoneyInfo> addMoneyInfos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public RecordRechargeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Every row inflates the same layout, whatever the viewType.
     */
    public RecordRechargeAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_record_recharge, null);
        return new RecordRechargeAdapter.ViewHolder(view);
    }

    public void bindItem(RecordRechargeAdapter.ViewHolder holder, int position) {
        AddMoneyInfo addMoneyInfo = addMoneyInfos.get(position);
        // Views are written only for rows whose payStatus equals "已完成". For any other status
        // the row's views are cleared, and payStatus must not be null.
        if (addMoneyInfo.payStatus.equals("已完成")) {
            // The currency unit is read from resources on each bind. For example, payFee 30 gives
            // "充值:30" followed by that unit.
            String s = ("充值:" + addMoneyInfo.payFee + context.getResources().getString(R.string.currency_unit));
            holder.mTvNameReward.setText(s);
            // The bonus line shows when either a voucher amount or prop text exists. Otherwise it
            // is hidden explicitly, so a recycled row does not keep an older bonus.
            if (addMoneyInfo.ticketFee != 0 || !TextUtils.isEmpty(addMoneyInfo.propInfo)) {//任一不为空 显示赠送
                holder.mTvGive.setVisibility(View.VISIBLE);
                if (addMoneyInfo.ticketFee != 0) {//代金券不为空
                    String title;
                    if (TextUtils.isEmpty(addMoneyInfo.propInfo)) {//道具为空
                        title = "";
                    } else {
                        // Semicolons in propInfo become plus signs. For example, ticketFee 5 with
                        // propInfo "a;b" yields "赠送5", the voucher label and "+a+b".
                        title = "+" + addMoneyInfo.propInfo.replace(";", "+");
                    }
                    title = "赠送" + addMoneyInfo.ticketFee + context.getResources().getString(R.string.voucher) + title;
                    holder.mTvGive.setText(title);
                } else {//代金券为空 只有道具
                    String title;
                    if (TextUtils.isEmpty(addMoneyInfo.propInfo)) {//道具为空
                        title = "";
                    } else {
                        title = "+" + addMoneyInfo.propInfo.replace(";", "+");
                    }
                    // Reached with ticketFee 0 and a non-empty propInfo. For example, "a;b" gives
                    // "赠送+a+b".
                    title = "赠送" + title;
                    holder.mTvGive.setText(title);
                }
            } else {//都为空，不显示赠送
                holder.mTvGive.setVisibility(View.GONE);
            }
            holder.mTvFeeReward.setText(addMoneyInfo.payTypeName);
            holder.mTvTimeReward.setText(addMoneyInfo.addTime);
        } else {
            holder.mTvNameReward.setText("");
            holder.mTvFeeReward.setText("");
            holder.mTvTimeReward.setText("");
            holder.mTvGive.setVisibility(View.GONE);
        }
    }

    /**
     * 设置充值信息
     *
     * @param addMoneyInfos
     */
    public void setAddMoneyInfos(List<AddMoneyInfo> addMoneyInfos) {
        // Copies the entries into the adapter's own list and then redraws every row. An empty list
        // clears the view.
        this.addMoneyInfos.clear();
        this.addMoneyInfos.addAll(addMoneyInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addMoneyInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNameReward)
        public TextView mTvNameReward;//充值名称
        @BindView(R.id.tvFeeReward)
        public TextView mTvFeeReward;//充值金额
        @BindView(R.id.tvTimeReward)
        public TextView mTvTimeReward;//充值时间
        @BindView(R.id.tvGive)
        TextView mTvGive;//赠送

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
