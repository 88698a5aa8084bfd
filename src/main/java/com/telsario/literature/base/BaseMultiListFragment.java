/*
 * Paged RecyclerView base for fragments, with pull-to-refresh and a linear or grid layout manager.
 * initViews sets a linear manager and detects the bottom through a NestedScrollView, while
 * initViewsWithLayout picks linear or grid and detects it through the list's own scroll listener.
 * At the bottom it sets loadTriggered, shows the footer, scrolls to it and calls onLoadMore 700 ms
 * later; the subclass calls resetLoadState after the page arrives and stopRefresh to end the
 * spinner. Managers are built with the activity field, which BaseFragment sets in onCreateView, so
 * setup must come after that.
 */
package com.telsario.literature.base;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsario.literature.R;
import com.telsario.literature.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public abstract class BaseMultiListFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    protected LinearLayoutManager linearLayoutManager;
    protected GridLayoutManager gridLayoutManager;

    /**
     * Shared by both listeners: loadTriggered blocks repeats until resetLoadState, and
     * loadMoreEnabled is the subclass's switch.
     */
    private boolean loadTriggered;
    private boolean loadMoreEnabled;
    private View footerView;

    public BaseMultiListFragment() {

    }

    protected final void setupGridLayout(int spanCount) {
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        if (recyclerView != null && gridLayoutManager != null)
            recyclerView.setLayoutManager(gridLayoutManager);
    }

    protected void onRecyclerScrolled(RecyclerView recyclerView, int x, int y) {

    }

    /**
     * Set only by initViews; when present, scheduleLoadMore scrolls it rather than the list.
     */
    NestedScrollView scrollView;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onRecyclerScrolled(recyclerView, dx, dy);
            // Only loads are started here; this class never shows an end-of-data footer.
            if (!loadTriggered && loadMoreEnabled) {
                // A positive argument asks about scrolling down, so false means the bottom is
                // reached.
                if (!recyclerView.canScrollVertically(50)) {
                    Logger.logDebugFormat(logTag, "direction 1: false");
                    loadTriggered = true;
                    scheduleLoadMore();
                }
            }

        }
    };

    //刷新
    protected abstract void onPullToRefresh();

    //加载更多
    protected abstract void onLoadMore();

    /**
     * Adds no list scroll listener, so without a scroll view nothing detects the bottom.
     */
    protected void initViews(RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, View footerView, NestedScrollView scrollView) {
        this.footerView = footerView;
        this.scrollView = scrollView;
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.red_F06A6A, R.color.yellow_D1, R.color.blue_4f, R.color.green_cb);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onPullToRefresh();
                }
            });
        }
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        setupLinearLayout();

        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!loadTriggered && loadMoreEnabled) {
                        // 当已经移动到ScrollView底部尽头时 开始上下平移加载更多
                        if (!v.canScrollVertically(50)) {
                            Logger.logDebugFormat(logTag, "direction 1: false");
                            loadTriggered = true;// 当loadTriggered = true后，除非重新设置
                            scheduleLoadMore();
                        }
                    }
                }
            });
        }
    }

    /**
     * Leaves scrollView as it was, so a scroll view set by an earlier initViews still decides how
     * scheduleLoadMore scrolls.
     */
    protected void initViewsWithLayout(RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, View footerView, boolean isLinear, int spanCount) {
        this.footerView = footerView;
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.red_F06A6A, R.color.yellow_D1, R.color.blue_4f, R.color.green_cb);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onPullToRefresh();
                }
            });
        }
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        if (isLinear)
            setupLinearLayout();
        else
            setupGridLayout(spanCount);

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Only flips the flag; the footer's look is left to the subclass.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    protected void stopRefresh() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    protected void resetLoadState() {
        loadTriggered = false;
        if (footerView != null)
            footerView.setVisibility(View.GONE);
    }

    /**
     * With no footer no load is scheduled, and loadTriggered stays set until resetLoadState.
     */
    private void scheduleLoadMore() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            if (scrollView != null) {
                scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
            } else if (recyclerView != null && recyclerView.getAdapter() != null)
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);

            // The timer fires once after 700 ms and calls onLoadMore on the main thread.
            Observable.timer(700, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    onLoadMore();
                }
            });
        }
    }

    /**
     * activity is null until BaseFragment.onCreateView runs, so call this afterwards.
     */
    protected final void setupLinearLayout() {
        linearLayoutManager = new LinearLayoutManager(activity);
        if (recyclerView != null && linearLayoutManager != null)
            recyclerView.setLayoutManager(linearLayoutManager);
    }

}
