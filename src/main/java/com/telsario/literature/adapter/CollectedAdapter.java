/*
 * Feeds a RecyclerView list of collected books. inflateViewHolder and fillItem override the base
 * adapter's hooks for building a row holder and filling it from the books list at a position.
 * setBooks replaces the list contents and addBooks appends to it, each then refreshing every row;
 * getItemCount reports the list size. The same list object is kept for the adapter's lifetime and
 * handed out by getBooks, so a caller that edits it directly must refresh the adapter itself.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Books;

import java.util.ArrayList;
import java.util.List;

public class CollectedAdapter extends BaseRecyclerViewAdapter {

    /**
     * Starts empty and is only changed in place, so the reference returned by getBooks stays the
     * live list.
     */
    private List<Books> books = new ArrayList<>();

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater,
                                                       ViewGroup parent,
                                                       int viewType) {
        return new CollectedHolder(inflater
                .inflate(R.layout.listitem_collected,
                        null));
    }

    public List<Books> getBooks() {
        return books;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder,
                            int position) {
        // The position indexes straight into books, so it must be below getItemCount.
        Books book = books.get(position);
        CollectedHolder collectedHolder = (CollectedHolder) holder;
        collectedHolder.ivCover.setImageURI(Uri.parse(book.smallCover));
        collectedHolder.tvAuthor.setText(book.author);
        collectedHolder.tvName.setText(book.bookTitle);
        // Visibility is reset first because a recycled row may still have its tag hidden from an
        // earlier book. The first matching marker wins: a status containing both the first and
        // third markers shows lianzai_tag, and a status with no marker hides the tag.
        collectedHolder.ivNew.setVisibility(View.VISIBLE);
        if (book.updateStatus.contains("连载")) {
            collectedHolder.ivNew.setImageResource(R.drawable.lianzai_tag);
        } else if (book.updateStatus.contains("完结")) {
            collectedHolder.ivNew.setImageResource(R.drawable.cmplete_tag);

        } else if (book.updateStatus.contains("更新")) {
            collectedHolder.ivNew.setImageResource(R.drawable.update_tag);

        } else {
            collectedHolder.ivNew.setVisibility(View.GONE);
        }


    }

    public void setBooks(List<Books> books) {
        // A null list is ignored and the current rows stay; an empty list clears all rows. The
        // items are copied into the held list rather than keeping the caller's list.
        if (books != null) {
            this.books.clear();
            this.books.addAll(books);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing rows, e.g. 20 held plus 10 new gives 30 rows. Duplicates are not
     * filtered.
     */
    public void addBooks(List<Books> books) {
        if (books != null) {

            this.books.addAll(books);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (books != null) {
            return books.size();
        }
        return 0;
    }


    /**
     * Holds the row views that fillItem writes into on each bind.
     */
    class CollectedHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;
        @BindView(R.id.ivNew)
        ImageView ivNew;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;

        public CollectedHolder(View view) {
            super(view);
        }
    }
}
