/*
 * Paged list base activity set up from BaseActivity's initViews: the subclass assigns the
 * protected view fields, and this initViews then picks a setup path and calls onListReady. With
 * useLinearLayout true, setupLinearList uses a linear manager and watches only the
 * NestedScrollView; otherwise setupLayout picks a linear or grid manager from isLinearLayout and
 * getSpanCount and watches the RecyclerView. Both paths share loadTriggered and loadMoreEnabled,
 * and a reached bottom shows the footer, scrolls to it and calls onLoadMore after 700 ms.
 */
package com.telsario.literature.base;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telsario.literature.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public abstract class BaseListActivity2 extends BaseActivity {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected View footerView;
    protected NestedScrollView scrollView;

    protected LinearLayoutManager linearLayoutManager;
    protected GridLayoutManager gridLayoutManager;

    private boolean loadTriggered;
    private boolean loadMoreEnabled;

    /**
     * Selects the setupLinearList path in initViews; when false, isLinearLayout and getSpanCount
     * decide the manager.
     */
    protected boolean useLinearLayout = true;

    /**
     * Needs a footer. It scrolls the scroll view to its first child's height when present,
     * otherwise the list to its last item; onLoadMore then runs from the callback below.
     */
    private void scheduleLoadMore() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            if (scrollView != null) {
                scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
            } else if (recyclerView != null && recyclerView.getAdapter() != null)
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);

            // The single timer emission arrives on the main thread, so onLoadMore may update
            // views.
            Observable.timer(700, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    onLoadMore();
                }
            });
        }
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onRecyclerScrolled(recyclerView, dx, dy);
            // This listener only starts loads; unlike the scroll-view path, it never switches the
            // footer to end-of-data.
            if (!loadTriggered && loadMoreEnabled) {
                // A positive argument asks about scrolling down, so false means the list's bottom
                // is reached.
                if (!recyclerView.canScrollVertically(50)) {
                    loadTriggered = true;
                    scheduleLoadMore();
                }
            }
        }
    };

    /**
     * Read only when useLinearLayout is false; getSpanCount is then used for the grid.
     */
    protected abstract boolean isLinearLayout();

    protected abstract int getSpanCount();

    /**
     * Hook run at the end of initViews, after the layout manager and listeners are in place.
     */
    protected void onListReady() {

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

    //加载更多
    protected abstract void onLoadMore();

    //刷新
    protected abstract void onPullToRefresh();

    /**
     * recyclerView is dereferenced, so it must already be assigned.
     */
    protected final void setupGridLayout(int spanCount) {
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    protected void addScrollListener() {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    protected final void setupLinearLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    protected void onRecyclerScrolled(RecyclerView recyclerView, int x, int y) {

    }

    protected void stopRefresh() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    /**
     * Call after each page arrives so the next bottom scroll can trigger again; it also hides the
     * footer.
     */
    protected void resetLoadState() {
        loadTriggered = false;
        if (footerView != null)
            footerView.setVisibility(View.GONE);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (enabled && footerView != null) {
            footerView.setBackgroundColor(0xffffffff);
            footerView.setVisibility(View.GONE);
            ((TextView) footerView.findViewById(R.id.tvMsg)).setText("正在加载中...");
            footerView.findViewById(R.id.pb).setVisibility(View.VISIBLE);
        }
    }

    /**
     * footerView is used directly here, so a footer is required.
     */
    public void showNoMoreData() {
        footerView.setBackgroundColor(0xfff5f5f5);
        footerView.setVisibility(View.VISIBLE);
        ((TextView) footerView.findViewById(R.id.tvMsg)).setText("--我是有底线的--");
        footerView.findViewById(R.id.pb).setVisibility(View.GONE);
    }

    /**
     * The layout manager is set first, then refresh and the list scroll listener; nested scrolling
     * is turned off last.
     */
    protected void setupLayout(boolean isLinearLayout, int spanCount) {
        if (isLinearLayout)
            setupLinearLayoutManager();
        else
            setupGridLayout(spanCount);
        setupRefresh();
        addScrollListener();
        if (recyclerView != null)
            recyclerView.setNestedScrollingEnabled(false);
    }

    protected void setupLinearList() {
        setupRefresh();
        setupLinearLayoutManager();
        if (this.recyclerView != null)
            this.recyclerView.setNestedScrollingEnabled(false);
        // Without a scroll view this path adds no listener, so the bottom of the list triggers no
        // load.
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!loadTriggered && loadMoreEnabled) {
                        if (!v.canScrollVertically(50)) {
                            loadTriggered = true;// 当loadTriggered = true后，除非重新设置
                            scheduleLoadMore();
                        }
                    } else if (!loadMoreEnabled) {
                        if (!v.canScrollVertically(50))
                            showNoMoreData();
                    }
                }
            });
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The view fields must already be set when this runs, since both paths read them.
        if (useLinearLayout)
            setupLinearList();
        else
            setupLayout(isLinearLayout(), getSpanCount());
        onListReady();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
