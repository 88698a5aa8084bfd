/*
 * Lists Books in a RecyclerView and can show rank badges on the first three rows. The first
 * updateBooks call adopts the list directly. Later calls compute a DiffUtil diff on an io thread;
 * then, on the main thread, they dispatch the changes, adopt the new list and send a position-tag
 * payload to every row. Partial rebinds go through fillItemWithPayloads, which updates only the
 * fields named by the keys of the payload Bundle. appendBooks adds rows at the end without
 * diffing.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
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
import com.telsario.literature.adapter.diffutil.NormalBookDiffCallback;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.utils.TagViewUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NovelListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Null until the first updateBooks or appendBooks, and getItemCount treats null as empty. A
     * list passed to updateBooks is kept by reference, not copied.
     */
    private List<Books> books;
    private boolean showRank = false;

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.layout_choiness_ver, null));
    }

    /**
     * Returns null before any data is set. An index out of range still throws from List.get.
     */
    public Books getBook(int index) {
        return books != null ? books.get(index) : null;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Books book = books.get(position);

        viewHolder.mTvBookName.setText(book.bookTitle);
        viewHolder.mTvOther.setText(book.shortWordSize + "/" + book.updateStatus);
        viewHolder.mTvDesc.setText(book.longDesc);
        // Passes the book's tags to TagViewUtils.addTags, which fills the tag container for this
        // row.
        TagViewUtils.addTags(context, viewHolder.mLlTags, book.tags);

        // An empty or null cover URL shows the default book image.
        if (TextUtils.isEmpty(book.smallCover))
            viewHolder.mIvCover.setActualImageResource(R.mipmap.ic_book_default);
        else
            viewHolder.mIvCover.setImageURI(Uri.parse(book.smallCover));
        // With ranking on, rows 0, 1 and 2 show the badge at image levels 1, 2 and 3, which pick
        // the drawable's level. Other rows use GONE, so the badge takes no space.
        if (showRank && position < 3) {
            viewHolder.mIvRank.setVisibility(View.VISIBLE);
            viewHolder.mIvRank.setImageLevel(position + 1);
        } else viewHolder.mIvRank.setVisibility(View.GONE);
    }

    @Override
    protected void fillItemWithPayloads(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only the first payload is read, and it must be a Bundle.
        Bundle bundle = (Bundle) payloads.get(0);
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            switch (key) {
                case "extra_book_title":
                    viewHolder.mTvBookName.setText(value);
                    break;
                case "extra_book_cover":
                    if (TextUtils.isEmpty(value))
                        viewHolder.mIvCover.setActualImageResource(R.mipmap.ic_book_default);
                    else viewHolder.mIvCover.setImageURI(Uri.parse(value));
                    break;
                case "extra_book_longdesc":
                    viewHolder.mTvDesc.setText(value);
                    break;
                case "extra_book_tag":
                    TagViewUtils.addTags(context, viewHolder.mLlTags, value);
                    break;
                // Either key rebuilds one label from both entries; for example, a word size of 12k
                // and a status of done give "12k   [done]".
                case "extra_book_wordsize":
                case "extra_book_updatestatus":
                    viewHolder.mTvOther.setText(bundle.getString("extra_book_wordsize") + "   [" + bundle.getString(
                            "extra_book_updatestatus") + "]");
                    break;
                case "extra_position_tag":
                    // Stores the current position on itemView. updateBooks sends this key to every
                    // row after a diff, because moves change positions.
                    viewHolder.itemView.setTag(position);
                    break;
            }
        }
    }

    /**
     * When there is no list yet, the new one is adopted with a full refresh. Otherwise the diff
     * against the current list runs on an io thread with move detection, and the result is applied
     * on the main thread.
     */
    public void updateBooks(List<Books> books) {
        if (this.books == null) {
            this.books = books;
            notifyDataSetChanged();
        } else Observable.just(books)
                .map(newData -> DiffUtil.calculateDiff(new NormalBookDiffCallback(this.books, books), true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DiffUtil.DiffResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DiffUtil.DiffResult diffResult) {
                        applyDiff(diffResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Updates are dispatched while this.books still holds the old list. The new
                    // list is adopted only after that, and then every row is refreshed with the
                    // position payload.
                    private void applyDiff(DiffUtil.DiffResult diffResult) {
                        diffResult.dispatchUpdatesTo(NovelListAdapter.this);
                        NovelListAdapter.this.books = books;
                        Bundle bundle = new Bundle();
                        // Only the key matters, since it selects the extra_position_tag case; the
                        // value is not read there.
                        bundle.putString("extra_position_tag", "position");
                        // A non-null payload lets the RecyclerView route these rows to
                        // fillItemWithPayloads, so only the tag is refreshed instead of a full
                        // rebind.
                        notifyItemRangeChanged(0, getItemCount(), bundle);
                    }
                });
    }

    /**
     * Takes effect on the next bind; nothing is refreshed here.
     */
    public void setShowRank(boolean show) {
        this.showRank = show;
    }

    /**
     * A null or empty list returns early with no notification.
     */
    public void appendBooks(List<Books> books) {
        if (books == null)
            return;
        if (books.size() == 0)
            return;

        if (this.books == null)
            this.books = new ArrayList<>();
        // The insert range starts at the old size; for example, 20 existing plus 10 new books
        // notifies positions 20 to 29.
        int start = this.books.size();
        if (books != null) {
            this.books.addAll(books);
        }

        notifyItemRangeInserted(start, books.size());
    }

    @Override
    public int getItemCount() {
        return books != null ? books.size() : 0;
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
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
