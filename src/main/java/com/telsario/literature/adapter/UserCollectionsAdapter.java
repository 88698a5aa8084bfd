/*
 * Lists a user's collected books as a single row type inside a vlayout DelegateAdapter. Every
 * position reports view type 7, so onCreateViewHolder always inflates the collected-book row.
 * bindItemView first lets UserDetailAdapter apply layout parameters, then fills the cover, status
 * tag, title and author from the ListData given to setCollections. Tapping a row opens that book's
 * detail screen.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;

public class UserCollectionsAdapter extends UserDetailAdapter {
    /**
     * The only view type this adapter creates; getItemViewType returns it for every position.
     */
    private int viewTypeCollected = 7;
    private ListData<Books> collections;

    public UserCollectionsAdapter(Context context, LayoutHelper layoutHelper, int count) {
        super(context, layoutHelper, count);
    }

    class CollectedViewHolder extends MainViewHolder {

        public CollectedViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Returns null for any other view type, which does not arise here because getItemViewType
     * always returns viewTypeCollected.
     */
    public MainViewHolder createCollectedHolder(ViewGroup parent, int viewType) {
        MainViewHolder holder = null;
        if (viewType == viewTypeCollected) {
            View v_collected = LayoutInflater.from(getContext()).inflate(R.layout.listitem_collected, parent, false);
            holder = new CollectedViewHolder(v_collected);
        }
        return holder;
    }

    @Override
    public void bindItemView(MainViewHolder holder, final int position) {
        super.bindItemView(holder, position);
        // Rows bound before setCollections keep only the layout parameters. The row count comes
        // from the constructor or setItemCount, not from this list, so it must not exceed
        // list.size() or get(position) throws.
        if (collections != null) {
            RelativeLayout rl_item = holder.itemView.findViewById(R.id.rlBookItem);
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time, while collections is read when the row is
                    // tapped.
                    BookDetailActivity.start(getContext(), collections.list.get(position).bookId);
                }
            });
            SimpleDraweeView ivCover = holder.itemView.findViewById(R.id.ivCover);
            ivCover.setImageURI(Uri.parse(collections.list.get(position).largeCover));
            ImageView mIvNew = holder.itemView.findViewById(R.id.ivNew);
            mIvNew.setVisibility(View.VISIBLE);
            // The status text picks the tag image by substring in this order, so the first match
            // wins; a status that matches none hides the tag.
            if (collections.list.get(position).updateStatus.contains("连载")) {
                mIvNew.setImageResource(R.drawable.lianzai_tag);
            } else if (collections.list.get(position).updateStatus.contains("完结")) {
                mIvNew.setImageResource(R.drawable.cmplete_tag);
            } else if (collections.list.get(position).updateStatus.contains("更新")) {
                mIvNew.setImageResource(R.drawable.update_tag);
            } else {
                mIvNew.setVisibility(View.GONE);
            }
            TextView mTvName = holder.itemView.findViewById(R.id.tvName);
            mTvName.setText(collections.list.get(position).bookTitle);
            TextView mTvAuthor = holder.itemView.findViewById(R.id.tvAuthor);
            mTvAuthor.setText(collections.list.get(position).author);
        }
    }


    /**
     * Does not refresh the list, so the caller must notify a change for rows to show the new data.
     */
    public void setCollections(ListData<Books> collections) {
        this.collections = collections;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeCollected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCollectedHolder(parent, viewType);
    }

    /**
     * Required by the View.OnClickListener interface on the base class; row taps use their own
     * listener set in bindItemView.
     */
    @Override
    public void onClick(View v) {

    }
}
