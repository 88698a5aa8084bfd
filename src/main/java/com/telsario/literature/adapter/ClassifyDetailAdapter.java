/*
 * Shows a class's books below a header row of adjustable height, so adapter position 0 is the
 * header and position n is book n-1. setBooksWithHeader, setBooks and clearBooks replace the list,
 * appendBooks adds a page and announces only the inserted range, and getBook maps a position back
 * to its book. The base adapter's inflateViewHolder and fillItem hooks pick the holder by view
 * type and fill it, and the header's blank view takes the stored height.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.utils.TagViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类详情界面adapter
 */

public class ClassifyDetailAdapter extends BaseRecyclerViewAdapter {



    /**
     * Height written into the header's blank view on each header bind; it stays zero until
     * setBooksWithHeader is called.
     */
    private int mHeaderHeight ;


    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    /**
     * Assigned directly from callers; null means only the header row exists.
     */
    private List<Books> mBooks;


    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_classify_detail_header, null));
        } else {
            return new ViewHolder(inflater.inflate(R.layout.layout_choiness_ver, null));
        }
    }

    public Books getBook(int position) {
        // Position 0 is the header, so it and negative positions have no book; position 3 returns
        // mBooks.get(2).
        if (position < 1) {
            return null;
        }
        if (mBooks != null){
            return mBooks.get(position -1);
        }
        return null;
    }

    public void clearBooks() {
        mBooks = null;
        notifyDataSetChanged();
    }

    /**
     * The height and the list are set together before one full redraw, so the header binds with
     * the new height.
     */
    public void setBooksWithHeader(int headerHeight, List<Books> books){
        this.mHeaderHeight = headerHeight;
        this.mBooks = books;
        notifyDataSetChanged();
    }


    @Override
    protected void fillItem(BaseRecyclerViewHolder baseHolder, int position) {
        if (baseHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) baseHolder;
            // Writes the height straight into the view's existing layout params, in pixels.
            holder.vBlank.getLayoutParams().height = mHeaderHeight;
            return;
        }
        if (baseHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseHolder;
            // Minus one skips the header row.
            Books book = mBooks.get(position - 1);
            holder.mTvBookName.setText(book.bookTitle);
            // For example, size 300 and status S give "300字/S".
            holder.mTvOther.setText(book.shortWordSize + "字/" + book.updateStatus);
            holder.mTvDesc.setText(book.longDesc);
            TagViewUtils.addTags(context, holder.mLlTags, book.tags);
            // A null or empty cover URL shows the bundled default cover instead of loading an
            // image.
            if (TextUtils.isEmpty(book.smallCover)) {
                holder.mIvCover.setActualImageResource(R.mipmap.ic_book_default);
            } else {
                holder.mIvCover.setImageURI(Uri.parse(book.smallCover));
            }
            // Rows in this adapter never show a rank, whatever the shared layout's default.
            holder.mIvRank.setVisibility(View.GONE);
        }
    }

    public void setBooks(List<Books> books){
        mBooks = books;
        notifyDataSetChanged();
    }

    public void appendBooks(List<Books> books){
        // Null and empty pages return early, so no empty insert notice is sent.
        if (books == null){
            return;
        }
        if (books.size() == 0){
            return ;
        }
        if (mBooks == null){
            mBooks = new ArrayList<>();
        }
        int start = mBooks.size();
        if (books != null){
            mBooks.addAll(books);
        }
        // The extra one accounts for the header; with 10 books and 5 appended, adapter positions
        // 11 to 15 are announced.
        notifyItemRangeInserted(start + 1, books.size());
    }


    @Override
    public int getItemCount() {
        if (mBooks == null) {
            // With no list, the header is the only row.
            return 1;
        }
        return 1 + mBooks.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    class HeaderHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.vBlank)
        View vBlank;
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;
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
