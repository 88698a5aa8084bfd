/*
 * Displays a book's chapter list, marking each chapter as enabled or disabled and highlighting the
 * one being read, in an order that can be toggled. Callers set enabledChapterCodes and
 * currentChapterCode, then load chapters either with replaceChapters for a full redraw or with
 * updateChapters. updateChapters computes a DiffUtil diff on an IO thread and applies it on the
 * main thread. A payload carrying the position tag key then makes fillItemWithPayloads re-evaluate
 * enablement and highlighting for every row without a full rebind.
 */
package com.telsario.literature.adapter;

import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.adapter.diffutil.ChapterDiffCallback;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.utils.DataCache;
import com.telsario.literature.utils.ValidateUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadChapterListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Null until the first load; getItemCount returns 0 while it is null, so the fill methods are
     * not reached on a null list.
     */
    private List<Chapter> chapters;
    /**
     * toggleOrder flips this flag and reverses the list in place; it also decides which end counts
     * as the first chapter for the cover highlight.
     */
    private boolean ascending = true;
    /**
     * Chapters whose code is in this list are drawn enabled; with a null list every row is
     * disabled.
     */
    private List<String> enabledChapterCodes;
    private String currentChapterCode;
    private int itemLayoutRes;
    /**
     * Returns null when nothing is loaded or the position is at or past the end; a negative
     * position still reaches get and throws.
     */
    public Chapter getChapter(int position) {
        if (chapters != null && chapters.size() > position) {
            return chapters.get(position);
        }
        return null;
    }

    /**
     * 调转排序
     */
    public void toggleOrder() {
        // The flag flips before the null check, so it changes even when no chapters are loaded.
        ascending = !ascending;
        if (chapters == null) {
            return;
        }
        // Reversing in place remaps positions: with 10 chapters, the chapter at position 0 moves
        // to position 9.
        Collections.reverse(chapters);
        notifyDataSetChanged();
    }

    public ReadChapterListAdapter() {
        this.itemLayoutRes = R.layout.item_read_chapter;
    }

    public ReadChapterListAdapter(boolean iselse) {
        // true picks the themed row layout; false gives the same layout as the no-argument
        // constructor.
        this.itemLayoutRes = iselse ? R.layout.item_read_cha_themes : R.layout.item_read_chapter;
    }


    class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.tvChapterName)
        public TextView mTvChapterName;
        @BindView(R.id.tvIsFree)
        public TextView mTvIsFree;
        @BindView(R.id.view)
        public View mView;
        @BindView(R.id.rlRoot)
        public RelativeLayout mRlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(itemLayoutRes, null));
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Fixes each row's height to a dimension resource while the width wraps content, with new
        // params set on every bind.
        RelativeLayout.LayoutParams relayParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, context.getResources().getDimensionPixelOffset(R.dimen.book_read_chapter_item_height));
        viewHolder.mRlRoot.setLayoutParams(relayParam);

        final Chapter chapter = chapters.get(position);
        viewHolder.mTvChapterName.setText(chapter.chapterName);
        // A blank isFree gives empty text, "yes" gives the free label, and any other value also
        // gives empty text.
        viewHolder.mTvIsFree.setText(ValidateUtils.isBlank(chapter.isFree) ? "" : "yes".equals(chapter.isFree) ? "免费" : "");
        // Selection is updated only for enabled rows; a disabled row keeps whatever selected state
        // its reused view had.
        if (enabledChapterCodes != null && enabledChapterCodes.contains(chapter.chapterCode)) {
            viewHolder.mTvChapterName.setEnabled(true);
            // 当前为封面时，默认高亮显示第一章
            if (Chapter.BOOKCOVERCODE.equals(DataCache.currentBookId) || Chapter.BOOKCOVERCODE.equals(currentChapterCode)) {
                viewHolder.mTvChapterName.setSelected(ascending ? position == 0 : position == chapters.size() - 1);
            } else if (chapter.chapterCode.equals(DataCache.currentBookId) || chapter.chapterCode.equals(currentChapterCode)) {
                viewHolder.mTvChapterName.setSelected(true);
            } else {
                viewHolder.mTvChapterName.setSelected(false);
            }
        } else {
            viewHolder.mTvChapterName.setEnabled(false);
        }

    }

    @Override
    protected void fillItemWithPayloads(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Reads only the first payload, which must be a Bundle; its keys name the parts of the row
        // to refresh, and each value is a string.
        Bundle bundle = (Bundle) payloads.get(0);
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            switch (key) {
                case "extra_chapter_name":
                    viewHolder.mTvChapterName.setText(value);
                    break;
                case "extra_chapter_isfree":
                    String textFree = ValidateUtils.isBlank(value) ? "" : "yes".equals(value) ? "免费" : "";
                    viewHolder.mTvIsFree.setText(textFree);
                    break;
                // updateChapters sets this key for every row after a diff. The branch stores the
                // position as the row's tag and re-runs the enable and highlight rules from
                // fillItem.
                case "extra_position_tag":
                    viewHolder.itemView.setTag(position);
                    if (enabledChapterCodes != null && enabledChapterCodes.contains(chapters.get(position).chapterCode)) {
                        viewHolder.mTvChapterName.setEnabled(true);
                        // 当前为封面时，默认高亮显示第一章
                        if (Chapter.BOOKCOVERCODE.equals(DataCache.currentBookId) || Chapter.BOOKCOVERCODE.equals(currentChapterCode)) {
                            viewHolder.mTvChapterName.setSelected(ascending ? position == 0 : position == chapters.size() - 1);
                            // Returns instead of breaking, so for this row any Bundle keys later
                            // in the loop are skipped.
                            return;
                        } else if (chapters.get(position).chapterCode.equals(DataCache.currentBookId) || chapters.get(position).chapterCode.equals(currentChapterCode)) {
                            viewHolder.mTvChapterName.setSelected(true);
                        } else {
                            viewHolder.mTvChapterName.setSelected(false);
                        }
                    } else {
                        viewHolder.mTvChapterName.setEnabled(false);
                    }
                    break;
            }

        }

    }


    /**
     * Does not notify the adapter; the new code takes effect on the next bind, such as after
     * replaceChapters or updateChapters.
     */
    public void setCurrentChapterCode(String chapterId) {
        this.currentChapterCode = chapterId;
    }


    public void setEnabledChapterCodes(List<String> enabledChapterIds) {
        this.enabledChapterCodes = enabledChapterIds;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made by callers alter what the
     * adapter shows.
     */
    public List<Chapter> getChapters() {
        return chapters;
    }

    /**
     * A null argument is ignored and leaves the current list unchanged; otherwise the elements are
     * copied into the adapter's own list and all rows redraw.
     */
    public void replaceChapters(List<Chapter> chapters) {
        if (chapters == null) {
            return;
        }
        if (this.chapters == null) {
            this.chapters = new ArrayList<>();
        } else {
            this.chapters.clear();
        }
        this.chapters.addAll(chapters);
        notifyDataSetChanged();
    }

    /**
     * Compares the current chapters with newChapters on an IO thread, then applies the result and
     * swaps the list contents on the main thread.
     */
    public void updateChapters(final List<Chapter> newChapters) {
        // 后台计算差异，主线程刷新列表
        Observable.just(newChapters).map(new Function<List<Chapter>, DiffUtil.DiffResult>() {
            @Override
            public DiffUtil.DiffResult apply(List<Chapter> newChapters) throws Exception {
                // Passing true makes DiffUtil also detect moved items.
                return DiffUtil.calculateDiff(new ChapterDiffCallback(chapters, newChapters), true);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DiffUtil.DiffResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DiffUtil.DiffResult value) {
                // dispatchUpdatesTo issues the insert, remove, move and change notifications, and
                // the list is replaced right after in the same main-thread callback.
                value.dispatchUpdatesTo(ReadChapterListAdapter.this);
                if (chapters == null) {
                    chapters = new ArrayList<>();
                } else {
                    chapters.clear();
                }
                chapters.addAll(newChapters);
                // This payload sends every row through the position tag branch of
                // fillItemWithPayloads, refreshing tags and highlighting without a full rebind;
                // the string value is not read for that key.
                Bundle bundle = new Bundle();
                bundle.putString("extra_position_tag", "position");
                notifyItemRangeChanged(0, getItemCount(), bundle);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero while no chapters are loaded.
        return chapters == null ? 0 : chapters.size();
    }

    /**
     * Callback for a chosen chapter, which receives the chapter id and its row position.
     */
    public interface OnChapterSelectedListener {
        void onChapterSelected(String id, int position);
    }
}
