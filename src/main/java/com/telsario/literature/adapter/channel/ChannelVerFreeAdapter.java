/*
 * Binds RecommendBooks into channel_recommend_free_ver_item items with a cover, a title, a
 * description, a struck-through price and, for some styles, a rebate fee. createHolder inflates
 * the item and returns a MyViewHolder, and bindHolder fills it from the book at the position.
 * setStyle must be called before binding for the style check to take effect; otherwise style stays
 * 0.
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

public class ChannelVerFreeAdapter extends ChannelBaseAdapter<RecommendBooks> {

    private Context context;
    int style;

    public ChannelVerFreeAdapter() {
        super();
    }

    public ChannelVerFreeAdapter(List<RecommendBooks> itemlist) {
        items = itemlist;
    }

    @Override
    protected BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.channel_recommend_free_ver_item, null);
        context = parent.getContext();
        return new MyViewHolder(view);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    protected void bindHolder(BaseRecyclerViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        RecommendBooks book = items.get(position);
        myViewHolder.tvName.setText(book.novelTitle);
        myViewHolder.tvDecs.setText(book.shortDescription);
        // For styles other than 10 and 8, tvFree is not written, so it keeps the layout text or
        // whatever a reused holder showed last.
        if (style == 10 || style == 8)
            myViewHolder.tvFree.setText(book.rebateFee);
        myViewHolder.tvPrice.setText(book.feeType);
        // setFlags replaces the paint's whole flag set with strike-through plus anti-alias.
        myViewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        // An empty or null cover URL falls back to the bundled default image.
        if (!TextUtils.isEmpty(book.smallCover))
            myViewHolder.ivCover.setImageURI(Uri.parse(book.smallCover));
        else
            myViewHolder.ivCover.setImageResource(R.mipmap.ic_book_default);

    }


    class MyViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.icon)
        SimpleDraweeView ivCover;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvFree)
        TextView tvFree;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvDecs)
        TextView tvDecs;


        public MyViewHolder(View v) {
            super(v);
            // tvPrice can be used here only because the superclass constructor has already filled
            // the annotated fields; otherwise this line would throw a NullPointerException.
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
        }
    }

}
