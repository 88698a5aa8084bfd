/*
 * Shows a list of vouchers in a RecyclerView through the base adapter's inflateViewHolder and
 * fillItem hooks. setVouchers copies the given entries into the adapter's own list and refreshes
 * it. fillItem styles each row as usable or expired from the voucher's isValid flag, then writes
 * its title, dates and balance. VoucherHolder's annotated view fields are filled by
 * VoucherAdapter$VoucherHolder_ViewBinding.
 */
package com.telsario.literature.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Voucher;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends BaseRecyclerViewAdapter {
    /**
     * The adapter owns this list. setVouchers copies into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<Voucher> vouchers = new ArrayList<>();
    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        VoucherHolder  viewHolder= new VoucherHolder(layoutInflater.inflate(R.layout.item_voucher,parent,false));
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
         VoucherHolder voucherHolde =(VoucherHolder)holder;
        Voucher vouche = vouchers.get(position);
        // Only the exact string "1" counts as usable; any other value, such as "0", gets the
        // expired styling.
        if (vouche.isValid.equals("1")){//表示可用
            // The expired badge is hidden here, and every colour is set again in both branches,
            // because holders are recycled and would otherwise keep the previous voucher's
            // styling.
            voucherHolde.mIvImgStatus.setVisibility(View.GONE);

            voucherHolde.mIvUseStatus.setBackgroundColor(context.getResources().getColor(R.color.red_F06A6A));
            voucherHolde.mTvVoucherType.setTextColor(context.getResources().getColor(R.color.black_1b));
            voucherHolde.mTvStartTime.setTextColor(context.getResources().getColor(R.color.gray_7d));
            voucherHolde.mTvEndTime.setTextColor(context.getResources().getColor(R.color.gray_7d));
        }else {//表示过期了
            voucherHolde.mIvImgStatus.setVisibility(View.VISIBLE);
            voucherHolde.mIvUseStatus.setBackgroundColor(context.getResources().getColor(R.color.gray_C1C1C1));
            voucherHolde.mTvVoucherType.setTextColor(context.getResources().getColor(R.color.gray_DE));
            voucherHolde.mTvStartTime.setTextColor(context.getResources().getColor(R.color.gray_DE));
            voucherHolde.mTvEndTime.setTextColor(context.getResources().getColor(R.color.gray_DE));
            // The badge image is set only for expired rows, the only case in which the badge is
            // visible.
            voucherHolde.mIvImgStatus.setImageResource(R.mipmap.ic_circle_past);
        }

        voucherHolde.mTvVoucherType.setText(vouche.voucherTitle);
        // Both dates are shown exactly as received, each after a fixed label.
        voucherHolde.mTvStartTime.setText("获得日期："+vouche.addTime);
        voucherHolde.mTvEndTime.setText("有效期至："+ vouche.endTime);
        voucherHolde.mTvVoucherCount.setText(vouche.balance);
    }
    public void setVouchers(List<Voucher> vouchers) {
        // A null argument is ignored and the current list stays on screen.
        if (vouchers != null) {
            this.vouchers.clear();
            this.vouchers.addAll(vouchers);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The list is created with the adapter and only cleared, never replaced, so an empty list
        // gives zero rows.
        return vouchers == null ? 0 : vouchers.size();
    }



    class VoucherHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivUseStatus)
        ImageView mIvUseStatus;
        @BindView(R.id.tvVoucherCount)
        TextView mTvVoucherCount;
        @BindView(R.id.tvVoucher)
        TextView mTvVoucher;
        @BindView(R.id.rlVoucherStatus)
        RelativeLayout mRlVoucherStatus;
        @BindView(R.id.tvVoucherType)
        TextView mTvVoucherType;
        @BindView(R.id.tvStartTime)
        TextView mTvStartTime;
        @BindView(R.id.tvEndTime)
        TextView mTvEndTime;
        @BindView(R.id.ivImgStatus)
        ImageView mIvImgStatus;

        public VoucherHolder(View itemView) {
            super(itemView);
        }
    }
}
