/*
 * Lists saved bookmarks, each row showing a chapter name, a content excerpt, the time it was saved
 * and a delete icon. updateBookmarks replaces the adapter's own list and refreshes the view.
 * fillItem fills each row from that same list by position. A tap on a row's delete icon passes
 * that bookmark's id to the delete listener, and the adapter does not remove the row itself.
 */
package com.telsario.literature.adapter;

import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.BooksMarkLocal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookMarksListAdapter extends BaseRecyclerViewAdapter {
    public static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.tvChapterName)
        TextView mTvChapterName;
        @BindView(R.id.tvChapterContent)
        TextView mTvChapterContent;
        @BindView(R.id.tvAddtime)
        TextView mTvAddtime;
        @BindView(R.id.ivDelete)
        ImageView mIvDelete;
        @BindView(R.id.view)
        View mView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The adapter owns this list, and getBookmarks returns the same live object.
     */
    private List<BooksMarkLocal> bookmarks = new ArrayList<>();
    private BookMarksListAdapter.BookmarkDeleteListener deleteListener;

    public interface BookmarkDeleteListener {
        public void onBookmarkDelete(Long id);
    }


    public BookMarksListAdapter(ReadChapterListAdapter.OnChapterSelectedListener chapterListener, BookmarkDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    @Override
    public BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_read_bookmark, null);
        return new ViewHolder(view);
    }


    public List<BooksMarkLocal> getBookmarks() {
        return bookmarks;
    }

    /**
     * One instance is shared by all rows and formats in the device's default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @RequiresApi(api = 23)
    @Override
    public void fillItem(BaseRecyclerViewHolder holder, int position) {
        final BookMarksListAdapter.ViewHolder viewHolder = (BookMarksListAdapter.ViewHolder) holder;
        final BooksMarkLocal bookmark = bookmarks.get(position);
        viewHolder.mTvChapterName.setText(bookmark.chapterName);
        // The ellipsis is appended even when the content is short or empty.
        viewHolder.mTvChapterContent.setText(bookmark.chapterContent + "...");
        // addTime holds epoch milliseconds as a string, and parseLong throws if it is null or not
        // numeric.
        viewHolder.mTvAddtime.setText(dateFormat.format(new Date(Long.parseLong(bookmark.addTime))));
        // A fresh listener is set on each bind, so a recycled row reports the bookmark it shows
        // now and not an earlier one.
        viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteListener.onBookmarkDelete(bookmark.getId());
            }
        });
    }

    public void updateBookmarks(List<BooksMarkLocal> list) {
        // Clearing and refilling keeps the list that getBookmarks handed out in step, and a null
        // argument makes addAll throw.
        bookmarks.clear();
        bookmarks.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
}
