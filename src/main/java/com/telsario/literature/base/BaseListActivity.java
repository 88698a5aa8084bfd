/*
 * Base activity for a paged RecyclerView list with pull-to-refresh and a footer that shows either
 * a loading state or an end-of-data message. A subclass calls initViews with its views, turns
 * paging on with setLoadMoreEnabled, and after each page arrives calls resetLoadState and
 * stopRefresh. Reaching the bottom of the list, or of the enclosing NestedScrollView when one is
 * given, sets loadTriggered, shows the footer, scrolls to it and calls onLoadMore 700 ms later on
 * the main thread. When paging is supported but disabled, reaching the bottom shows the
 * end-of-data footer instead.
 */
package com.telsario.literature.base;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telsario.literature.R;
import com.telsario.literature.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public abstract class BaseListActivity extends BaseActivity {

    protected RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    protected LinearLayoutManager layoutManager;
    /**
     * Set when a load-more starts and blocks further triggers until resetLoadState clears it.
     */
    private boolean loadTriggered;
    /**
     * Whether another page may be requested; changed only through setLoadMoreEnabled.
     */
    private boolean loadMoreEnabled;
    private View footerView;
    private final String logTag = "BaseListActivity";
    /**
     * Replaced in initViews by isLoadMoreSupported; when false, reaching the bottom with paging
     * disabled shows no end-of-data footer.
     */
    protected boolean loadMoreSupported = true;

    public BaseListActivity() {
    }

    protected void onNestedScrolled(NestedScrollView nestedScrollView, int x, int y) {

    }

    NestedScrollView scrollView;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onRecyclerScrolled(recyclerView, dx, dy);
            if (!loadTriggered && loadMoreEnabled) {
                // A positive argument asks whether the list can still scroll down, and only its
                // sign matters, so false means the bottom is reached.
                if (!recyclerView.canScrollVertically(50)) {
                    Logger.logDebugFormat(logTag, "direction 1: false");
                    loadTriggered = true;
                    scheduleLoadMore();
                }
            } else if (loadMoreSupported && !loadMoreEnabled) {
                if (!recyclerView.canScrollVertically(50))
                    showNoMoreData();
            }
        }
    };

    private void scheduleLoadMore() {
        // With no footer nothing is scheduled, and loadTriggered stays set until resetLoadState.
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            if (scrollView != null) {
                // Scrolling to the first child's height reaches the bottom, bringing the footer
                // into view; the scroll view must have a child.
                scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
            } else if (recyclerView != null && recyclerView.getAdapter() != null)
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);

            // The timer emits once after 700 ms and is delivered on the main thread, so onLoadMore
            // may touch views; the footer stays visible during the wait.
            Observable.timer(700, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    onLoadMore();
                }
            });
        }
    }


    protected void setupRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.red_F06A6A, R.color.yellow_D1, R.color.blue_4f, R.color.green_cb);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onPullToRefresh();
                }
            });
        }
    }


    protected void stopRefresh() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    /**
     * Call after a page has loaded: it clears the trigger so the next bottom scroll can load
     * again, and hides the footer.
     */
    protected void resetLoadState() {
        loadTriggered = false;
        if (footerView != null)
            footerView.setVisibility(View.GONE);
    }

    /**
     * Switches the footer, if there is one, to the grey end-of-data state and hides the progress
     * bar.
     */
    public void showNoMoreData() {
        if (footerView == null)
            return;
        footerView.setBackgroundColor(0xfff5f5f5);
        footerView.setVisibility(View.VISIBLE);
        ((TextView) footerView.findViewById(R.id.tvMsg)).setText("--我是有底线的--");
        footerView.findViewById(R.id.pb).setVisibility(View.GONE);
    }

    /**
     * recyclerView is dereferenced, so it must be set; initViews assigns it before calling this.
     */
    protected final void setupLinearLayout() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    //加载更多
    protected abstract void onLoadMore();

    //刷新
    protected abstract void onPullToRefresh();

    protected void onRecyclerScrolled(RecyclerView recyclerView, int x, int y) {

    }

    protected abstract boolean isLoadMoreSupported();

    /**
     * Any view may be null except recyclerView, which setupLinearLayout uses directly. Load more
     * is detected from scrollView's listener, or from the list's own when there is no scrollView.
     */
    protected void initViews(RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, View footerView, NestedScrollView scrollView) {
        this.loadMoreSupported = isLoadMoreSupported();
        this.footerView = footerView;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        // Turning nested scrolling off stops the list from passing its scroll gestures up to a
        // nested-scrolling parent.
        if (this.recyclerView != null)
            this.recyclerView.setNestedScrollingEnabled(false);

        setupRefresh();

        setupLinearLayout();

        if (scrollView == null && recyclerView != null)
            recyclerView.addOnScrollListener(scrollListener);
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onNestedScrolled(v, scrollX, scrollY);
                    if (!loadTriggered && loadMoreEnabled) {
                        // 当已经移动到ScrollView底部尽头时 开始上下平移加载更多
                        if (!v.canScrollVertically(50)) {
                            Logger.logDebugFormat(logTag, "direction 1: false");
                            loadTriggered = true;// 当loadTriggered = true后，除非重新设置
                            scheduleLoadMore();
                        }
                    } else if (loadMoreSupported && !loadMoreEnabled) {
                        if (!v.canScrollVertically(50))
                            showNoMoreData();
                    }
                }
            });
        }
    }

    /**
     * Enabling resets the footer to its hidden white loading state, undoing showNoMoreData;
     * disabling only clears the flag, so the next bottom scroll shows the end-of-data footer when
     * paging is supported.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (enabled) {
            if (footerView != null) {
                footerView.setBackgroundColor(0xffffffff);
                footerView.setVisibility(View.GONE);
                ((TextView) footerView.findViewById(R.id.tvMsg)).setText("正在加载中...");
                footerView.findViewById(R.id.pb).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
