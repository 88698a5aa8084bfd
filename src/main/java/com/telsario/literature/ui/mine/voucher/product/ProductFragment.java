/*
 * Shows a paged list of props in a pull-to-refresh RecyclerView, driven by ProductPresenterImpl.
 * refreshData builds the presenter and the adapter, then either shows the network error view or
 * calls attach, which requests page 1. Pull-to-refresh and load-more set pageIndex and call
 * loadPage. Results come back in onPropsLoaded, which replaces the list for page 1, appends for
 * later pages, and switches the no-data and error views when a page is empty.
 */
package com.telsario.literature.ui.mine.voucher.product;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsario.literature.R;
import com.telsario.literature.adapter.ProductAdapter;
import com.telsario.literature.base.BaseMultiListFragment;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseMultiListFragment implements ProductContract.ProductView {
    @BindView(R.id.rv)
    RecyclerView mRvCostRecord;
    Unbinder unbinder;
    @BindView(R.id.llNetErrorRecord)
    LinearLayout mLlNetErrorRecord;
    @BindView(R.id.rlNoData)
    LinearLayout mRLNoData;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;


    private ProductAdapter adapter;
    private ProductContract.ProductPresenter presenter;
    /**
     * Page last reported by the server, or 1 right after a pull-to-refresh; onLoadMore increments
     * it before asking for the next page.
     */
    private int pageIndex;


    /**
     * Items received since the last first-page load; an empty later page is told apart from an
     * empty first page by whether this list has items.
     */
    private List<Prop> props = new ArrayList<>();


    @Override
    public void onPropsLoaded(List<Prop> prices, int pageIndex, int pageCount) {
        // Overwritten by the page the response reports. After an error the presenter passes 0, so
        // the next load-more asks for page 1 and its result replaces the list.
        this.pageIndex = pageIndex;
        if (!ValidateUtils.isListEmpty(prices)) {
            mRLNoData.setVisibility(View.GONE);
            // Page 1 (or 0) replaces both props and the adapter contents; pages 2 and up append to
            // both.
            if (this.pageIndex > 1) {
                props.addAll(prices);
                adapter.appendProps(prices);
            } else {
                props.clear();
                props.addAll(prices);
                adapter.replaceProps(props);
            }
            // With pageCount 3, pages 1 and 2 keep load-more on and page 3 turns it off.
            if (this.pageIndex < pageCount) {
                setLoadMoreEnabled(true);
            } else {
                setLoadMoreEnabled(false);
            }
        } else {
            // keep the items already shown when a further load returns nothing
            if (props != null && props.size() > 0) {
                resetLoadState();
                stopRefresh();
                return;
            }
            // Empty first page: the network check picks between the error view and the no-data
            // view.
            if (!DeviceUtils.checkNetwork(false)) {
                mLlNetErrorRecord.setVisibility(View.VISIBLE);
                mRLNoData.setVisibility(View.GONE);
            } else {
                mLlNetErrorRecord.setVisibility(View.GONE);
                mRLNoData.setVisibility(View.VISIBLE);
            }
        }
        // Ends the load-more and refresh indicators on the non-empty branch and the
        // empty-first-page branch alike.
        resetLoadState();
        stopRefresh();
    }


    /**
     * Creates a fresh adapter and hands the list, refresh layout, load-more footer and scroll view
     * to the base class; load-more starts enabled until a response shows the last page was
     * reached.
     */
    protected void initRecycler(boolean isList, int orientation) {
        adapter = new ProductAdapter(context);
        recyclerView = mRvCostRecord;
        super.initViews(mRvCostRecord,srl,llLoadMore,mNsv);
        mRvCostRecord.setAdapter(adapter);
        setLoadMoreEnabled(true);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_gray;
    }

    @Override
    protected void refreshData() {
        // A new presenter and adapter are built on every call, so any list shown earlier is
        // dropped.
        presenter = new ProductPresenterImpl(this);
        initRecycler(true, 0);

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
        // Returns whatever refreshData last created, which is null before the first refreshData.
        return presenter;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // attach reloads from page 1.
        presenter.attach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is the ButterKnife-generated ProductFragment_ViewBinding, which
        // fills the @BindView fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected void onPullToRefresh() {
        // Page 1 makes onPropsLoaded replace the list rather than append.
        pageIndex = 1;
        presenter.loadPage(pageIndex);

    }

    @Override
    protected void onLoadMore() {
        // Incremented before the request; onPropsLoaded then overwrites it with the page the
        // server reports.
        pageIndex++;
        presenter.loadPage(pageIndex);
    }
}
