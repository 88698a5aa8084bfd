/*
 * Shows recommended books as rows with cover, title, word size with update status, description,
 * tags and an optional rank image. Callers pass the list and the rank flag through setBooks, which
 * redraws every row. The base adapter's inflateViewHolder and fillItem hooks then build and fill
 * rows, and getItemCount reports the list size. This code assigns the list directly and does not
 * copy it.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.utils.TagViewUtils;

import java.util.List;

/**
 *
 * 推荐详情界面adapter
 */

public class ChoinessListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Null until setBooks is called, and getItemCount reports zero rows while it stays null.
     */
    private List<RecommendBooks> mBooks;
    private boolean mShowRank;

    /**
     * Replaces the whole data set with one full redraw, so there are no per-item change notices.
     */
    public void setBooks(List<RecommendBooks> books, boolean showRank) {
        mBooks = books;
        mShowRank = showRank;
        notifyDataSetChanged();
    }

    private void renderTags(String tags, ViewHolder holder) {
        // Old tag views are removed first, so a recycled row does not keep the tags of the book it
        // showed before.
        holder.mLlTags.removeAllViews();
        TagViewUtils.addTags(context, holder.mLlTags, tags);

    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_choiness_ver, null));
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;

        RecommendBooks book = mBooks.get(position);
        // A null entry returns early and leaves the row's views as they were last bound.
        if(book == null){
            return;
        }
        holder.mTvBookName.setText(book.novelTitle);
        // Size and status are joined by a slash; for example, size 5000 and status S give
        // "5000/S".
        holder.mTvOther.setText(book.shortWordSize  + "/" + book.updateStatus);
        holder.mTvDesc.setText(book.shortDescription);
        renderTags(book.tags, holder);
        holder.mIvCover.setImageURI(Uri.parse(book.smallCover));
        if (mShowRank){
            holder.mIvRank.setVisibility(View.VISIBLE);
            // The image level is one more than the position, so the first row gets level 1 and the
            // fifth row gets level 5.
            holder.mIvRank.setImageLevel(position  + 1);
        }
    }


    @Override
    public int getItemCount() {
        if (mBooks != null){
            return mBooks.size();
        }
        return 0;
    }

    public class ViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.ivCover)
        ImageView mIvCover;
        @BindView(R.id.ivRank)
        ImageView mIvRank;
        @BindView(R.id.tvOther)
        TextView mTvOther;
        @BindView(R.id.tvBookName)
        TextView mTvBookName;
        @BindView(R.id.tvDesc)
        TextView mTvDesc;
        @BindView(R.id.llTags)
        LinearLayout mLlTags;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
