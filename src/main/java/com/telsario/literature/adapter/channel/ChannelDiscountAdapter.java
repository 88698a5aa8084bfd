/*
 * Shows RecommendBooks as discount tiles: each tile has title and cover, a struck-through feeType,
 * the rebateFee beside it, and the same discountText label on every row. The label is fixed at
 * construction, with a null or empty value turned into an empty string.
 */
package com.telsario.literature.adapter.channel;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.RecommendBooks;

import java.util.List;

public class ChannelDiscountAdapter extends ChannelBaseAdapter<RecommendBooks> {


    private Context context;
    /**
     * Shared label for all rows; never null after construction.
     */
    String discountText;

    public ChannelDiscountAdapter(List<RecommendBooks> items,String discountText) {
        super.items = items;
        this.discountText = discountText;
        if (TextUtils.isEmpty(this.discountText)){
            this.discountText = "";
        }
    }

    @Override
    protected BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent,int viewType) {
        // Inflated with no parent, so the root's layout attributes are not applied.
        View view = inflater.inflate(R.layout.layout_choiness_hor_discount, null);
        context = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    protected void bindHolder(BaseRecyclerViewHolder holder, int position) {

        MyViewHolder viewHolder = (MyViewHolder) holder;
        RecommendBooks books = items.get(position);

        viewHolder.tvBookName.setText(books.novelTitle);
        viewHolder.ivCover.setImageURI(Uri.parse(books.smallCover));
        viewHolder.tvDiscount.setText(discountText);

        // setFlags replaces every paint flag, so anti-aliasing is passed together with
        // strike-through; setting only the strike flag would turn anti-aliasing off.
        viewHolder.tvFee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        // Visibility is set on every bind so the tag shows whatever a recycled view carried
        // before.
        viewHolder.tvFeeTag.setVisibility(View.VISIBLE);
        viewHolder.tvFeeTag.setText(books.rebateFee);
        // tvFee, the struck-through view, shows feeType while tvFeeTag shows rebateFee.
        viewHolder.tvFee.setText(books.feeType);
    }

    class MyViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;
        @BindView(R.id.tvFee)
        TextView tvFee;
        @BindView(R.id.tvFeeTag)
        TextView tvFeeTag;
        @BindView(R.id.tvDiscount)
        TextView tvDiscount;
        @BindView(R.id.tvBookName)
        TextView tvBookName;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
