/*
 * Shows one ranking list of books in a paged RecyclerView with pull-to-refresh and load-more.
 * configure must run first: it picks a rank from AppConfig.rankIds and keeps a sort type, which
 * refreshData later uses to build a RankListsPresenter and start loading. The presenter reports
 * each page through onBooksLoaded, which either replaces or appends adapter rows and switches
 * load-more on or off. Retry, pull-to-refresh and load-more all go through the presenter that
 * refreshData created, so none of them work before refreshData has run with a configured rank.
 */
package com.telsario.literature.ui.choiceness.novellist;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.adapter.NovelListAdapter;
import com.telsario.literature.base.BaseMultiListFragment;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.NovelParam;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.choiceness.ranklists.RankListsContract;
import com.telsario.literature.ui.choiceness.ranklists.RankListsPresenter;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.config.AppConfig;

import java.util.Map;

public class NovelListFragment extends BaseMultiListFragment implements RankListsContract.View {

    @BindView(R.id.rv)
    RecyclerView mRecycleView;
    @BindView(R.id.llNetErrorRecord)
    LinearLayout mLlNetErrorRecord;
    @BindView(R.id.llNoDataRank)
    LinearLayout mLlNoDataRank;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    private RankListsPresenter presenter;
    private NovelListAdapter adapter;

    private RecommendBooks recommendBooks;
    private int sortType;

    /**
     * The type argument indexes AppConfig.rankIds, so it must be within that array; the same id
     * serves as classId and recommendId, and the display name is that id's value in
     * AppConfig.rankTitles. Returns this so the caller can create and configure in one expression.
     */
    public NovelListFragment configure(int type, int sort) {
        Map<String, String> map = AppConfig.rankTitles;
        recommendBooks = new RecommendBooks();
        recommendBooks.className = AppConfig.getMapValue(map, AppConfig.rankIds[type]);
        recommendBooks.classId = AppConfig.rankIds[type];
        recommendBooks.recommendId = AppConfig.rankIds[type];
        recommendBooks.type = 0;
        sortType = sort;
        return this;
    }

    @Override
    public void onBooksLoaded(ListData<Books> listData) {
        // The loading indicators are cleared first so that every outcome, including an empty or
        // failed page, ends the spinner and the pending load-more state.
        resetLoadState();
        stopRefresh();
        // The presenter turns empty lists and errors into null, so a null on page 1 means the list
        // has nothing to show at all.
        if (presenter.getPageIndex() == 1 && listData == null) {
            showView(mLlNoDataRank);
            setLoadMoreEnabled(false);
        } else {
            if (listData == null || listData.list == null || listData.list.size() == 0) {
                // The page that came back empty is rolled back, so the next loadNextPage asks for
                // it again. Since getStartPage returns 0, any index left after the rollback is at
                // least 0 and load-more is switched off; for example, an empty page 3 sets the
                // index back to 2 and disables load-more.
                presenter.setPageIndex(presenter.getPageIndex() - 1);
                if (presenter.getPageIndex() >= presenter.getStartPage())
                    setLoadMoreEnabled(false);
            } else {
                // Load-more stays on while pages remain: pageIndex 2 of pageCount 5 enables it,
                // and 5 of 5 disables it.
                if (listData.pageIndex < listData.pageCount) {
                    setLoadMoreEnabled(true);
                } else {
                    setLoadMoreEnabled(false);
                }
                // Page 1 replaces the adapter contents, which is how a pull-to-refresh clears old
                // rows; later pages are appended.
                if (listData.pageIndex == 1) {
                    adapter.updateBooks(listData.list);
                } else {
                    adapter.appendBooks(listData.list);
                }
            }
        }
    }

    protected void initRecyclerView(boolean loadMore, int defaultDividerResId) {
        super.initViews(mRecycleView, srl, llLoadMore, mNsv);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new NovelListAdapter();
        adapter.setShowRank(true);
        // A tap opens the book detail screen for the book at that adapter position.
        adapter.setOnItemClickListener((view, position) -> {
            Books info = adapter.getBook(position);
            BookDetailActivity.start(context, info.bookId);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranklists_item;
    }

    @Override
    protected void refreshData() {
        // Without configure there is no rank to request, so the no-data view is shown and no
        // presenter is created.
        if (recommendBooks == null) {
            showView(mLlNoDataRank);
            return;
        }
        NovelParam param = new NovelParam();
        if (sortType > 0) {
            param.classSpeType = sortType + "";
        }
        if ("完结榜".equals(recommendBooks.className)) {
            param.updateStatus = recommendBooks.classId;
        } else {
            param.sort = recommendBooks.classId;
        }
        // A new presenter is created on each call, and the sort type is sent to it as a string,
        // such as "2" for sort 2.
        presenter = new RankListsPresenter(this, sortType + "", recommendBooks.classId);
        initRecyclerView(true, 0);
        // With no network the error view is shown and the presenter is created but not attached;
        // onRetry attaches it later.
        if (!DeviceUtils.checkNetwork(false)) {
            showNoNetwork(mLlNetErrorRecord);
        } else {
            presenter.attach();
        }
    }

    @Override
    protected void onVisible() {
    }

    @Override
    public Presenter createPresenter() {
        return presenter;
    }

    /**
     * Calls attach again, which restarts loading at page 1.
     */
    @Override
    public void onRetry() {
        presenter.attach();
    }

    @Override
    protected void onPullToRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        presenter.loadNextPage();
    }

    /**
     * Returns an empty string when the fragment was never configured, so the caller can use it
     * directly as a tab label.
     */
    public String getRankTitle() {
        if (recommendBooks != null && recommendBooks.className != null) {
            return recommendBooks.className;
        }
        return "";
    }
}
