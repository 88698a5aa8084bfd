/*
 * Side drawer for the reading screen, filling two RecyclerViews from data its owner pushes in:
 * chapters with their downloaded and current state, and local bookmarks. Picking a chapter or a
 * bookmark first closes the drawer with toggle and then tells the ChapterActionListener. Deleting
 * a bookmark only reports its id, so the owner must push the new list through updateBookmarks. The
 * current tab is not stored anywhere; it is only which views are visible.
 */
package com.telsario.literature.view.read.operate;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.adapter.BookMarksListAdapter;
import com.telsario.literature.adapter.ReadChapterListAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.BooksMarkLocal;
import com.telsario.literature.model.bean.Chapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Catalogue and bookmarks drawer of the reading screen. The catalogue marks downloaded chapters
 * (enabled rows) and the current one, and can be shown in either order; the bookmark tab lists
 * the book's bookmarks with a delete icon each. Choices are reported to ChapterActionListener and
 * close the drawer.
 */
public class ReadChapterController extends CommonController {

    @BindView(R.id.llChapterPanel)
    LinearLayout mRlRoot;
    @BindView(R.id.tvChapterBookName)
    TextView mTvBookName;
    @BindView(R.id.tvTabCatalog)
    TextView mTvTabCatalog;
    @BindView(R.id.tvTabBookmark)
    TextView mTvTabBookmark;
    @BindView(R.id.tvChapterOrder)
    TextView mTvOrder;
    @BindView(R.id.rvChapterList)
    RecyclerView mRvChapters;
    @BindView(R.id.rvBookmarkList)
    RecyclerView mRvBookmarks;
    @BindView(R.id.tvBookmarkEmpty)
    TextView mTvBookmarkEmpty;

    /**
     * Built in initAnimations; both report to this controller as their AnimationListener.
     */
    private Animation inAnimation, outAnimation;
    private ReadChapterListAdapter chapterAdapter;
    private BookMarksListAdapter bookmarkAdapter;
    private ChapterActionListener actionListener;
    /**
     * True keeps the order given to setChapters and false reverses it. It starts true.
     */
    private boolean ascending;
    /**
     * Kept so that onShow can scroll to the current chapter; it is also handed to the adapter.
     */
    private String currentChapterCode;

    public ReadChapterController(Context context) {
        this(context, null, 0);
    }

    public ReadChapterController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadChapterController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initLists uses the bound RecyclerViews, so the views must already be bound when super
        // returns.
        ascending = true;
        initLists();
        // Opens on the catalogue tab, with the bookmark list and its empty label hidden.
        showTab(true);
    }

    private void initLists() {
        chapterAdapter = new ReadChapterListAdapter(true);
        mRvChapters.setLayoutManager(new LinearLayoutManager(context));
        mRvChapters.setAdapter(chapterAdapter);
        chapterAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Chapter chapter = chapterAdapter.getChapter(position);
                if (chapter != null) {
                    // The position is the row in the list as shown, so in reversed order it is not
                    // the chapter's place in the book.
                    selectChapter(chapter.chapterCode, position);
                }
            }
        });

        // Chapter picks reported by the bookmark adapter go through selectChapter like catalogue
        // picks, so they also close the drawer first.
        bookmarkAdapter = new BookMarksListAdapter(new ReadChapterListAdapter.OnChapterSelectedListener() {
            @Override
            public void onChapterSelected(String id, int position) {
                selectChapter(id, position);
            }
        }, new BookMarksListAdapter.BookmarkDeleteListener() {
            @Override
            public void onBookmarkDelete(Long id) {
                if (actionListener != null) {
                    actionListener.onBookmarkDeleted(id);
                }
            }
        });
        mRvBookmarks.setLayoutManager(new LinearLayoutManager(context));
        mRvBookmarks.setAdapter(bookmarkAdapter);
        bookmarkAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores a click whose position is past the current bookmark list, such as one
                // left over after the list shrank.
                if (position >= bookmarkAdapter.getBookmarks().size()) return;
                BooksMarkLocal bookmark = bookmarkAdapter.getBookmarks().get(position);
                // The drawer starts closing before the listener runs, the same order as for
                // chapters.
                toggle();
                if (actionListener != null) {
                    actionListener.onBookmarkSelected(bookmark);
                }
            }
        });
    }

    private void selectChapter(String chapterCode, int position) {
        // Order matters: the drawer starts closing before the owner jumps to the chapter.
        toggle();
        if (actionListener != null) {
            actionListener.onChapterSelected(chapterCode, position);
        }
    }

    @Override
    public void initAnimations() {
        // The drawer slides in from the left edge and back out to it.
        inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        inAnimation.setDuration(250);
        outAnimation.setDuration(250);
        // Fill-after holds the panel at the end position, so it stays off screen after the out
        // animation.
        inAnimation.setFillAfter(true);
        outAnimation.setFillAfter(true);
        inAnimation.setAnimationListener(this);
        outAnimation.setAnimationListener(this);
    }

    @Override
    public void applyVisibility(int visibility) {
        // Both this view and the panel are set, because the panel is a separate bound view with
        // its own visibility.
        setVisibility(visibility);
        mRlRoot.setVisibility(visibility);
    }

    @Override
    public void onShow() {
        mRlRoot.startAnimation(inAnimation);
        // Opens on the current chapter.
        List<Chapter> chapters = chapterAdapter == null ? null : chapterAdapter.getChapters();
        if (chapters != null && currentChapterCode != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (currentChapterCode.equals(chapters.get(i).chapterCode)) {
                    mRvChapters.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onHide() {
        mRlRoot.startAnimation(outAnimation);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.layout_read_chapter;
    }

    public void setBookName(String bookName) {
        mTvBookName.setText(bookName);
    }

    /**
     * The list is shown in the order currently chosen; a null list is ignored.
     */
    public void setChapters(List<Chapter> chapters) {
        if (chapters == null) return;
        // Copied so that reversing never changes the caller's list.
        List<Chapter> shown = new ArrayList<>(chapters);
        if (!ascending) {
            Collections.reverse(shown);
        }
        // The ascending flag only affects lists passed in here; toggleOrder reorders the list
        // already shown through the adapter.
        chapterAdapter.replaceChapters(shown);
    }

    /**
     * Codes of the chapters stored on the device; their rows are shown enabled.
     */
    public void setEnabledChapterCodes(List<String> chapterCodes) {
        chapterAdapter.setEnabledChapterCodes(chapterCodes);
        // The whole list is refreshed because any row may change its enabled state.
        chapterAdapter.notifyDataSetChanged();
    }

    public void setCurrentChapterCode(String chapterCode) {
        currentChapterCode = chapterCode;
        chapterAdapter.setCurrentChapterCode(chapterCode);
        chapterAdapter.notifyDataSetChanged();
    }

    public void updateBookmarks(List<BooksMarkLocal> bookmarks) {
        // Null is treated as no bookmarks, so the empty label shows on that tab.
        bookmarkAdapter.updateBookmarks(bookmarks == null ? new ArrayList<BooksMarkLocal>() : bookmarks);
        // The tab is redrawn only when the bookmark tab is on show, meaning its list or its empty
        // label is visible; otherwise the catalogue stays in front.
        if (mRvBookmarks.getVisibility() == VISIBLE || mTvBookmarkEmpty.getVisibility() == VISIBLE) {
            showTab(false);
        }
    }

    public void toggleOrder() {
        // The flag and the adapter flip together, so later setChapters calls keep the order the
        // user chose.
        ascending = !ascending;
        chapterAdapter.toggleOrder();
        // The label names the order a tap switches to, so while ascending it offers reverse order.
        mTvOrder.setText(ascending ? "倒序" : "正序");
    }

    private void showTab(boolean catalog) {
        mTvTabCatalog.setTextColor(catalog ? Color.parseColor("#F06A6A") : Color.parseColor("#333333"));
        mTvTabBookmark.setTextColor(catalog ? Color.parseColor("#333333") : Color.parseColor("#F06A6A"));
        mRvChapters.setVisibility(catalog ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the order button's space on the bookmark tab.
        mTvOrder.setVisibility(catalog ? VISIBLE : INVISIBLE);
        // With no bookmarks, the empty label replaces the list on the bookmark tab; on the
        // catalogue tab both are hidden.
        boolean empty = bookmarkAdapter.getItemCount() == 0;
        mRvBookmarks.setVisibility(!catalog && !empty ? VISIBLE : GONE);
        mTvBookmarkEmpty.setVisibility(!catalog && empty ? VISIBLE : GONE);
    }

    @OnClick({R.id.tvTabCatalog, R.id.tvTabBookmark, R.id.tvChapterOrder, R.id.vChapterShade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTabCatalog:
                showTab(true);
                break;
            case R.id.tvTabBookmark:
                showTab(false);
                break;
            case R.id.tvChapterOrder:
                toggleOrder();
                break;
            case R.id.vChapterShade:
                // A tap on the shade view toggles the drawer, just as a selection does.
                toggle();
                break;
        }
    }

    public void setActionListener(ChapterActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Every selection callback runs after the drawer has started closing, and the position given
     * is the row in the list as shown.
     */
    public interface ChapterActionListener {
        void onChapterSelected(String chapterCode, int position);

        void onBookmarkSelected(BooksMarkLocal bookmark);

        void onBookmarkDeleted(Long id);
    }
}
