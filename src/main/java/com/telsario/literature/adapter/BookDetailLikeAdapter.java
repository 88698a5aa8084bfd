/*
 * Shows recommended books as cover-and-title rows. setBooks stores the caller's list and redraws
 * all rows. fillItem loads each Books entry's small cover URI into the image view and its title
 * into the text view.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.utils.ValidateUtils;

import java.util.List;

public class BookDetailLikeAdapter extends BaseRecyclerViewAdapter {

    private List<Books> books;

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_list, null));
    }

    public Books getBook(int position) {
        // Unlike getItemCount, this assumes setBooks has supplied a list; with none, books.get is
        // called on null and throws.
        return books.get(position);
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Books book = books.get(position);
        viewHolder.mTvBookName.setText(book.bookTitle);
        // Uri.parse throws NullPointerException when smallCover is null, so each book needs a
        // cover string.
        viewHolder.mIvCover.setImageURI(Uri.parse(book.smallCover));
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;
        @BindView(R.id.tvBookName)
        TextView mTvBookName;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public void setBooks(List<Books> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ValidateUtils.isListEmpty(books) ? 0 : books.size();
    }
}
