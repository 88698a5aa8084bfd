/*
 * Lists the books a user has written inside a vlayout section. It uses view type 3 for every
 * position, so createHolder inflates the collected-book row. bindItemView runs the parent's
 * binding, then fills the cover, title, author and a status tag from the Books entry at that
 * position, and opens the book detail screen on tap. setBooks must supply the ListData before any
 * row is bound, because bindItemView reads books.list directly.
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

public class UserWritingAdapter extends UserDetailAdapter {
    private ListData<Books> books;
    private int viewType = 3;

    public UserWritingAdapter(Context context, LayoutHelper layoutHelper, int i) {
        super(context, layoutHelper, i);
    }

    public MainViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            return new MainViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.listitem_collected, parent, false));
        }
        return null;
    }

    @Override
    public void bindItemView(MainViewHolder holder, final int position) {
        super.bindItemView(holder, position);
        // A ListData whose list is null leaves the row as the parent bound it.
        if (books.list != null){
            RelativeLayout bookInfo = (RelativeLayout) holder.itemView.findViewById(R.id.rlBookItem);
            bookInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list when tapped, so the position must still be valid at that
                    // moment.
                    BookDetailActivity.start(getContext(),books.list.get(position).bookId);
                }
            });
            SimpleDraweeView cover = (SimpleDraweeView) holder.itemView.findViewById(R.id.ivCover);
            cover.setImageURI(Uri.parse(books.list.get(position).largeCover));
            String satus = books.list.get(position).updateStatus;
            ImageView satuimage = (ImageView) holder.itemView.findViewById(R.id.ivNew);
            // Reset to visible first, because a recycled row may have been hidden by the last
            // branch below.
            satuimage.setVisibility(View.VISIBLE);
            // Checks run in order and the first substring found wins. A status containing both 连载
            // and 更新 gets the 连载 tag, and a status matching none hides the tag.
            if (satus.contains("连载")) {
                satuimage.setImageResource(R.drawable.lianzai_tag);
            } else if (satus.contains("完结")) {
                satuimage.setImageResource(R.drawable.cmplete_tag);
            } else if (satus.contains("更新")) {
                satuimage.setImageResource(R.drawable.update_tag);
            } else {
                satuimage.setVisibility(View.GONE);
            }
            TextView bookName = (TextView) holder.itemView.findViewById(R.id.tvName);
            bookName.setText(books.list.get(position).bookTitle);
            TextView am = (TextView) holder.itemView.findViewById(R.id.tvAuthor);
            am.setText(books.list.get(position).author);
        }
    }

    public void setBooks(ListData<Books> books) {
        this.books = books;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


}
