/*
 * Feeds a book's chapter list to a RecyclerView on the detail screen. loadChapters copies the
 * given chapters into the adapter's own list, redraws, and reads a stored value kept per user and
 * per book. fillItem writes each chapter's trimmed name and a free label into its row.
 */
package com.telsario.literature.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:小说详情界面章节目录数据适配器类
 */
public class BookDetailChapterAdapter extends BaseRecyclerViewAdapter {

    private String currentChildLink; // 记录小说上次阅读的章节标识
    /**
     * Starts empty and is only cleared and refilled, never replaced, so getItemCount needs no null
     * check.
     */
    private List<Chapter> chapters = new ArrayList<>(); // 用来存储章节数据集合

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_bookdetail_chapter, null));
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvChapterName)
        public TextView mTvChapterName;
        @BindView(R.id.tvIsFree)
        public TextView mTvIsFree;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        Chapter chapter = chapters.get(position);
        mHolder.mTvChapterName.setText(chapter.chapterName != null ? chapter.chapterName.trim() : "");

        // A blank isFree or "no" leaves the label empty; any other value, such as "yes", shows
        // "免费" (free).
        mHolder.mTvIsFree.setText(ValidateUtils.isBlank(chapter.isFree) || "no".equals(chapter.isFree) ? "" : "免费");
    }

    public void loadChapters(List<Chapter> chapters, String bookId) {
        this.chapters.clear();
        // chapters must be non-null, since addAll reads it; the list is copied, so later changes
        // to the caller's list do not show here.
        this.chapters.addAll(chapters);
        notifyDataSetChanged();

        /** 取出存储的值 */
        currentChildLink = ConfigStore.getInstance().getStringOrEmpty("current_child_link_book" + bookId + "_userId" + UserSession.getInstance().getCurrentUserName());
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }
}
