/*
 * Drives a paged list screen: initViews hands the bound views to the base class, creates the list
 * presenter and calls refreshIfNetworkAvailable. Pull-to-refresh resets currentPage to 1 and
 * load-more raises it before asking the presenter for that page. The presenter answers through
 * showListData or showNoNetworkMask, which first clear the loading, load-more and refresh
 * indicators. showListData then replaces or appends adapter items depending on the page index,
 * while showNoNetworkMask shows the mask or stops paging. currentPage is the shared state: it is
 * advanced ahead of a request and then corrected from the reply's pageIndex, or stepped back when
 * a later page comes back empty.
 */
package com.telsario.literature.base.normallist;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseListActivity2;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.ListData;

/**
 * 基本列表页面，主要作用是<br/>
 * 1：持有一个带Bind的{@link NestedScrollView}。<br/>
 * 2：持有分页的状态，请求下一页也在这里的{@link #onLoadMore}<br/>
 * 3：持有{@link #mRecycleView 列表控件}。<br/>
 * 4：保持{@link #adapter}的引用，以及用{@link #showEmptyView()}
 * 持有无数据提示。<br/>
 * 5：提供了{@link #createListPresenter()}强制自己实现。<br/>
 */

public abstract class BaseCommListActivity<T> extends BaseListActivity2 implements ListContract.ListView {

    @BindView(R.id.rv)
    protected RecyclerView mRecycleView;
    @BindView(R.id.srl)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    protected ListContract.ListPresenter listPresenter;
    protected BaseCommListAdapter<T> adapter;
    /**
     * Starts at 1, and onLoadMore raises it before the request, so during a load-more it already
     * names the page being fetched.
     */
    public int currentPage = 1;

    /**
     * 创建列表的适配器。
     *
     * @return adapter
     */
    protected abstract BaseCommListAdapter<T> createAdapter();

    /**
     * return the presenter
     * 必须返回Presenter,不能做任何缺省处理。
     */
    protected abstract ListContract.ListPresenter createListPresenter();

    /**
     * 如果为空了就显示空界面。
     */
    protected abstract void showEmptyView();

    @Override
    public void showListData(ListData data) {
        hideLoading();
        resetLoadState();
        stopRefresh();
        // A null reply, a null list and an empty list are all handled the same way.
        if (data == null || data.list == null || data.list.size() == 0) {
            if (currentPage == 1) {
                showEmptyView();
            } else { //no data means current page index doesn't work,decrease it.
                // Example: on page 2, onLoadMore sets 3; if page 3 comes back empty the counter
                // returns to 2, so the next load-more asks for 3 again.
                currentPage--;
            }
            return;
        }
        // The reply's pageIndex overrides the local counter, so the set-or-append choice below
        // follows the page the server reports.
        currentPage = data.pageIndex;
        // The adapter is created on the first non-empty page; createAdapter is the adapter
        // factory.
        if (adapter == null) {
            adapter = createAdapter();
            // recyclerView is the base-class field that initViews pointed at mRecycleView.
            recyclerView.setAdapter(adapter);
        }
        if (currentPage == 1) {
            adapter.setItems(data.list);
        } else {
            adapter.addItems(data.list);
        }

        // The test is exact equality, so with pageCount 5 load-more is disabled only when the
        // reply's pageIndex is 5.
        if (currentPage == data.pageCount) {//this is the END
            setLoadMoreEnabled(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_base_recycle;
    }

    @Override
    protected void initViews() {
        // The bound views are copied into the base-class fields before super.initViews() runs with
        // them.
        recyclerView = mRecycleView;
        mRecycleView.setItemAnimator(null);
        refreshLayout = mSwipeRefreshLayout;
        footerView = llLoadMore;
        scrollView = mNsv;
        super.initViews();
        // The presenter has to exist before any load below calls listPresenter.
        listPresenter = createListPresenter();
        refreshIfNetworkAvailable();
    }

    @Override
    protected void onLoadMore() {
        // The page is raised before the request; showListData steps it back if that page turns out
        // empty.
        currentPage++;
        listPresenter.loadPage(currentPage);
    }

    @Override
    protected void onPullToRefresh() {
        // Reset to 1 so that the reply replaces the adapter items instead of appending to them.
        currentPage = 1;
        listPresenter.loadPage(currentPage);
    }

    @Override
    public Presenter createPresenter() {
        // This returns listPresenter, which stays null until initViews has called
        // createListPresenter.
        return listPresenter;
    }

    @Override
    public void onNetworkRestored() {
        showLoading();
        currentPage = 1;
        // On BaseListPresenter, attach loads page 1, which matches the counter reset just above.
        listPresenter.attach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are null until this call fills them.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // On BaseListPresenter, detach drops the view reference it holds.
            presenter.detach();
        }
    }

    @Override
    public void showNoNetworkMask() {
        hideLoading();
        resetLoadState();
        stopRefresh();
        // On the first page the full no-network mask is shown; on later pages only load-more is
        // turned off, and the items already shown stay visible.
        if (currentPage == 1) {
            super.showNoNetworkMask();
        } else {
            setLoadMoreEnabled(false);
        }
    }

}
