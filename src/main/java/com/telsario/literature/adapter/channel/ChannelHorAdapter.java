/*
 * Shows a list of RecommendBooks as layout_choiness_hor items, each with a cover image and a
 * title. createHolder inflates the item and wraps it in MyViewHolder, whose annotated fields are
 * filled by the matching view binding. bindHolder then fills those views from the book at the
 * given position. The style passed at construction decides whether the fee views appear.
 */
package com.telsario.literature.adapter.channel;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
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

public class ChannelHorAdapter extends ChannelBaseAdapter<RecommendBooks> {

    private Context context;
    int style;

    public ChannelHorAdapter(List<RecommendBooks> itemlist, int style) {
        items = itemlist;
        this.style = style;
    }

    @Override
    protected BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.layout_choiness_hor, null);
        context = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    protected void bindHolder(BaseRecyclerViewHolder holder, int position) {

        // The cast relies on every holder passed here having come from createHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        RecommendBooks book = items.get(position);
        myViewHolder.tvBookName.setText(book.novelTitle);
        myViewHolder.ivCover.setImageURI(Uri.parse(book.smallCover));


        // Both branches set visibility because holders are reused: a holder last shown for style 3
        // keeps its fee views VISIBLE until this branch hides them again.
        if(style!=3) {
            myViewHolder.tvFee.setVisibility(View.GONE);
            myViewHolder.tvFeeTag.setVisibility(View.GONE);
        }else{
            myViewHolder.tvFee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //中划线
            myViewHolder.tvFee.setText(book.feeType);
            myViewHolder.tvFee.setVisibility(View.VISIBLE);
            myViewHolder.tvFeeTag.setVisibility(View.VISIBLE);
        }

    }


    class MyViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;
        @BindView(R.id.tvBookName)
        TextView tvBookName;
        @BindView(R.id.tvFee)
        TextView tvFee;
        @BindView(R.id.tvFeeTag)
        TextView tvFeeTag;

        public MyViewHolder(View v) {
            super(v);
        }
    }

}
