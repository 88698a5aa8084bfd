/*
 * Binds RecommendBooks into item_rank_hor items that show a title, a cover and a short
 * description. createHolder builds a MyViewHolder whose fields the view binding fills, and
 * bindHolder copies the book at the position into them. getItemCount reports zero for a null list,
 * so no holder is bound when no items were given.
 */
package com.telsario.literature.adapter.channel;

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

public class ChannelRankAdapter extends ChannelBaseAdapter<RecommendBooks> {

    public ChannelRankAdapter(List<RecommendBooks> itemlist) {
        items = itemlist;
    }


    @Override
    protected BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.item_rank_hor, null);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list, for example from a caller passing null to the constructor, yields 0 instead
        // of a NullPointerException.
        if(items != null)
          return  items.size();
        else
            return 0;
    }

    @Override
    protected void bindHolder(BaseRecyclerViewHolder holder, int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        RecommendBooks book = items.get(position);
        myViewHolder.tvBookName.setText(book.novelTitle);
        myViewHolder.ivCover.setImageURI(Uri.parse(book.smallCover));
        // tvClassName is filled with the short description, not with a class name.
        myViewHolder.tvClassName.setText(book.shortDescription);

    }


    class MyViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.tvBookName)
        TextView tvBookName;
        @BindView(R.id.tvClassName)
        TextView tvClassName;
        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;

        public MyViewHolder(View v) {
            super(v);
        }
    }

}
