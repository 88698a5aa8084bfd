/*
 * Shows RecommendBooks as horizontal classify tiles, filling each with the book title, the cover
 * image from smallCover, and shortDescription in the tvClassName view. The list comes from the
 * constructor or the base class setters, and no click handling or Context is needed.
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

public class ChannelClassifyAdapter extends ChannelBaseAdapter<RecommendBooks> {


    public ChannelClassifyAdapter(List<RecommendBooks> items) {
        super.items = items;
    }

    @Override
    protected BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes are not applied.
        View view = inflater.inflate(R.layout.item_classify_hor, null);
        return new MyViewHolder(view);
    }

    @Override
    protected void bindHolder(BaseRecyclerViewHolder holder, int position) {

        MyViewHolder viewHolder = (MyViewHolder) holder;
        RecommendBooks books = items.get(position);

        viewHolder.tvBookName.setText(books.novelTitle);
        // smallCover is parsed as a URI and loaded by the drawee view.
        viewHolder.ivCover.setImageURI(Uri.parse(books.smallCover));
        // The view named tvClassName receives the book's shortDescription.
        viewHolder.tvClassName.setText(books.shortDescription);

    }

    class MyViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvClassName)
        TextView tvClassName;
        @BindView(R.id.tvBookName)
        TextView tvBookName;
        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
