/*
 * Shows the category screen as a grid of books grouped under headers, with a search button in the
 * title bar. refreshData creates the presenter and adapter; offline it shows either the stored
 * copy or the no-network view, while online it loads the stored copy and also starts a network
 * load. Every result ends in showBooks, which replaces bookList with the new cells or, on an empty
 * result while nothing is shown yet, displays the error view. onRetry, pull-to-refresh and
 * scheduleLoadMore all reload through presenter.attach.
 */
package com.telsario.literature.ui.classify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.ClassifyAdapter;
import com.telsario.literature.base.BaseMultiListFragment;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.search.SearchActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseMultiListFragment implements ClassifyContract.ClassifyView {
    public static final String TAG = "ClassifyFragment";

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.ivSearch)
    public ImageView mIvSearch;

    @BindView(R.id.rvClassify)
    public RecyclerView mRvClassify;

    @BindView(R.id.llNetError)
    View llNetError;

    @BindView(R.id.vStatusBg)
    View mVStatusBg;

    private ClassifyAdapter adapter;

    private ClassifyContract.ClassifyPresenter presenter;

    private List<RecommendBooks> bookList = new ArrayList<>();

    @Override
    public void showBooks(List<RecommendBooks> books) {
        hideLoading();
        // A null or empty result keeps whatever is already shown and shows the error view only
        // while the grid is empty, so a failed network load after a cached load leaves the cached
        // cells visible.
        if (books == null || books.isEmpty()) {
            if (adapter.getItemCount() == 0) {
                showNoNetwork(llNetError);
            }
            return;
        }
        llNetError.setVisibility(View.GONE);
        // The fragment keeps its own copy, so scheduleLoadMore can tell whether anything has been
        // shown yet.
        bookList.clear();
        bookList.addAll(books);
        adapter.updateBooks(bookList);
    }

    protected void setupAdapter(boolean loadMoreEnabled, int loadMoreMode) {
        adapter = new ClassifyAdapter(context);
        recyclerView = mRvClassify;
        // Passes no refresh or load-more views to the base setup; the caller supplies the
        // load-more flag and mode.
        super.initViewsWithLayout(mRvClassify, null, null, loadMoreEnabled, loadMoreMode);
        mRvClassify.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        if (mVStatusBg != null) {
            // Sizes the status bar background to the device's status bar height, so the title sits
            // below it.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight(context));
            mVStatusBg.setLayoutParams(layoutParams);
        }
        mTvTitle.setText("分类");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void refreshData() {
        presenter = new ClassifyPresenterImpl(this);
        // The presenter is created before the adapter setup and before any load, so later
        // callbacks find both in place.
        setupAdapter(false, 2);
        // Offline, no network request is made: a stored copy is shown if there is one, and
        // otherwise the no-network view.
        if (!DeviceUtils.checkNetwork(false)) {
            String classifyData = ConfigStore.getInstance().getClassifyData();
            if (TextUtils.isEmpty(classifyData)) {
                showNoNetwork(llNetError);
            } else {
                presenter.loadCachedData();
            }
            return;
        }
        // Online, the stored copy loads alongside the network request; each result replaces the
        // cells through showBooks, so whichever arrives last stays shown.
        showLoading();
        presenter.loadCachedData();
        presenter.attach();
    }

    @Override
    protected void onVisible() {
        Logger.logDebugFormat("C_test", "Classify onUserVisible :" + ReaderApplication.templateChannelId);
    }

    @Override
    public Presenter createPresenter() {
        return presenter;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        if (isVisible()) {
            showLoading();
        }
        presenter.attach();
    }

    @OnClick({R.id.ivSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                SearchActivity.start(context);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initialized = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPullToRefresh() {
        // Jumps back to the top of the inherited grid layout manager before reloading.
        gridLayoutManager.scrollToPosition(0);
        presenter.attach();
    }

    @Override
    protected void onLoadMore() {

    }

    public void scheduleLoadMore() {
        // Does nothing once books are shown; otherwise it reloads only while the fragment is
        // visible and the presenter exists, then hides the loading indicator.
        if (bookList != null && bookList.size() > 0) {
            return;
        }
        Logger.logInfoFormat("NET_11", "classify" + isVisible());
        if (presenter != null && isVisible()) {
            presenter.attach();
        }
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
