/*
 * Shows a list of tag strings in a RecyclerView, one TextView row per tag. onCreateViewHolder
 * hands off to createTagViewHolder, which inflates the row with an inflater cached from the first
 * parent it sees. onBindViewHolder casts the holder to this adapter's ViewHolder and hands off to
 * bindTag, which sets the text. getItemCount treats a null tags list as empty.
 */
package com.telsario.literature.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;

import java.util.List;

public class BookDetailTagsAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<String> tags;

    private int tagBackground;

    public ViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // A null root means the layout params on the item XML's root are not resolved against the
        // RecyclerView.
        final View view = inflater.inflate(R.layout.item_bookdetail_tags, null);
        ViewHolder holder = new ViewHolder(view);
        if (tagBackground != 0) {
            holder.mTvTag.setBackgroundResource(tagBackground);
            holder.mTvTag.setTextColor(parent.getResources().getColor(R.color.red_ff));
        }
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTag)
        public TextView mTvTag;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public void bindTag(ViewHolder holder, int position) {
        // RecyclerView only passes positions below getItemCount, so the position indexes tags
        // directly.
        final String tag = tags.get(position);
        holder.mTvTag.setText(tag);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always holds.
        bindTag((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

}
