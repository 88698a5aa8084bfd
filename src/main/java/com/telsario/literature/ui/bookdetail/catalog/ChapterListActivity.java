/*
 * Shows a book's chapter catalogue with a total count, the last-read chapter marked and a toggle
 * between ascending and descending order. The presenter first reports the last-read chapter code
 * and the cached chapter codes. It then pushes chapter lists through showChapters, once from the
 * local cache and again after the network update. The activity keeps its own copy of the list in
 * the current order and creates the adapter on the first non-empty list. Tapping a chapter opens
 * the reader at that chapter and closes this screen.
 */
package com.telsario.literature.ui.bookdetail.catalog;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.adapter.ReadChapterListAdapter;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.ui.read.ReadActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChapterListActivity extends BaseActivity implements ChapterListContract.ChapterListView {
    @BindView(R.id.rvChapter)
    RecyclerView rvChapter;
    @BindView(R.id.tvSort)
    TextView tvSort;
    @BindView(R.id.tvTotalChapter)
    TextView tvTotalChapter;
    private ChapterListContract.ChapterListPresenter mPresenter;
    private ReadChapterListAdapter mAdapter;
    private String bookId;
    private String bookTitle;
    /**
     * The list as displayed, already reversed when descending; null until the first non-empty list
     * arrives.
     */
    private List<Chapter> chapters;
    /**
     * Code handed to the adapter as the current chapter; "0" when the book has no read record.
     */
    private String lastReadChapterCode;
    /**
     * Starts true and is flipped only by a click on the sort label.
     */
    private boolean ascending = true;
    /**
     * Set by showChapterCodes and passed to the adapter as its enabled codes on the next
     * showChapters.
     */
    private List<String> chapterCodes;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chapter_list;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return bookTitle;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // getTitleText returns bookTitle, so both extras are read before the base setup in
        // super.initViews() runs.
        bookId = intent.getStringExtra("mBookId");
        bookTitle = intent.getStringExtra("mBookTitle");
        super.initViews();
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        rvChapter.setLayoutManager(new LinearLayoutManager(this));
        mPresenter = new ChapterListPresenterImpl(this, bookId);
        refreshIfNetworkAvailable();
    }

    @Override
    public void showLastReadChapter(String chapterCode) {
        // The presenter sends an empty string when no read record exists; that becomes "0".
        lastReadChapterCode = TextUtils.isEmpty(chapterCode) ? "0" : chapterCode;
    }

    @Override
    public void showChapters(List<Chapter> chapters) {
        hideLoading();
        // An empty result, from an empty cache or a failed fetch mapped to an empty list, keeps a
        // list already on screen. Only when nothing has been shown yet does the no-data view
        // appear.
        if (chapters == null || chapters.size() == 0) {
            if (this.chapters == null || this.chapters.size() == 0) {
                showNoDataView();
            }
            return;
        }

        if (this.chapters == null) {
            this.chapters = new ArrayList<>();
        } else {
            this.chapters.clear();
        }
        // The copy is reversed when the user has chosen descending, so a list arriving in the
        // presenter's order keeps the chosen order across refreshes.
        this.chapters.addAll(chapters);
        if (!ascending) {
            Collections.reverse(this.chapters);
        }

        // The adapter is made on the first non-empty list only; later lists go through
        // updateChapters on the same adapter.
        if (mAdapter == null) {
            rvChapter.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new ReadChapterListAdapter();
            rvChapter.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Checks the position against the adapter's list before opening the reader;
                    // finish() then closes the catalogue.
                    if(mAdapter.getChapters().size() > position){
                        Chapter chapter = mAdapter.getChapters().get(position);
                        ReadActivity.start(getHostContext(),bookId,chapter.chapterCode,bookTitle,false);
                        finish();
                    }
                }
            });
            mAdapter.setCurrentChapterCode(lastReadChapterCode);
            mAdapter.setEnabledChapterCodes(chapterCodes);
            mAdapter.replaceChapters(this.chapters);
        } else {
            mAdapter.setCurrentChapterCode(lastReadChapterCode);
            mAdapter.setEnabledChapterCodes(chapterCodes);
            mAdapter.updateChapters(this.chapters);
        }
        // chapter_total is formatted with the chapter count as text, e.g. 120 chapters fills it
        // with "120".
        tvTotalChapter.setText(
                String.format(getResources().getString(R.string.chapter_total),
                        String.valueOf(this.chapters.size())));
    }

    @OnClick({R.id.tvSort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSort: {
                // With no chapters there is also no adapter, since showChapters sets both
                // together, so the click does nothing.
                if(chapters == null
                        || chapters.isEmpty()){
                    return;
                }
                // Stops a running fling before the data order changes under it.
                rvChapter.stopScroll();

                // Update sort label and ascending flag
                tvSort.setText(ascending ? R.string.chapter_sort_asc : R.string.chapter_sort_desc);
                tvSort.setCompoundDrawablesWithIntrinsicBounds(ascending ? R.drawable.read_cha_asc : R.drawable.read_cha_desc, 0, 0, 0);
                ascending = !ascending;

                // Reverse the list
                Collections.reverse(chapters);
                // Only the local copy was reversed above; the adapter flips its own list through
                // toggleOrder. Both must change together so that later showChapters calls, which
                // rely on the ascending flag, stay in step.
                mAdapter.toggleOrder();

                // Go to top
                LinearLayoutManager layoutManager = ((LinearLayoutManager) rvChapter.getLayoutManager());
                // Offset 0 puts the first item of the new order at the very top.
                layoutManager.scrollToPositionWithOffset(0, 0);
                break;
            }
        }
    }


    @Override
    protected void clearNoNetworkState() {
    }

    @Override
    public Presenter createPresenter() {
        return mPresenter;
    }

    @Override
    public void onNetworkRestored() {
        // Shows the loading indicator before the presenter's two-stage load; the presenter hides
        // it once chapters or an error arrive.
        showLoading();
        mPresenter.loadChapters();
    }

    public static void start(Context context, String bookId, String bookTitle) {
        Intent intent = new Intent(context, ChapterListActivity.class);
        intent.putExtra("mBookId", bookId);
        intent.putExtra("mBookTitle", bookTitle);
        context.startActivity(intent);
    }

    @Override
    public void showChapterCodes(List<String> chapterCodes) {
        // Only stored here; it reaches the adapter on the next showChapters and does not redraw
        // anything by itself.
        this.chapterCodes = chapterCodes;
    }
}
