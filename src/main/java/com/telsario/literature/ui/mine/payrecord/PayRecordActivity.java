/*
 * Shows AddMoneyInfo records as a paged list with pull-to-refresh and load-more.
 * PayRecordPresenter fetches a page and calls showRecords, which appends to the records list,
 * refreshes the adapter and decides whether another page may be requested; pageIndex tracks the
 * last page and is rolled back when a load brings nothing.
 */
package com.telsario.literature.ui.mine.payrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.adapter.RecordRechargeAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.AddMoneyInfo;
import com.telsario.literature.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class PayRecordActivity extends BaseListActivity implements PayRecordContract.View {


    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView mRvCostRecord;
    @BindView(R.id.llNetErrorRecord)
    LinearLayout mLlNetErrorRecord;
    @BindView(R.id.rLayoutNoDataRecord)
    LinearLayout mRLayoutNoDataRecord;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;


    private PayRecordContract.Presenter mPresenter;
    private RecordRechargeAdapter mAdapter;
    /**
     * Last page requested or shown; onLoadMore advances it before asking for the next page.
     */
    private int pageIndex;
    /**
     * Rows gathered across pages, handed to the adapter as a whole after each append.
     */
    private List<AddMoneyInfo> records = new ArrayList<>();


    public static void startPayRecord(Context context) {
        Intent intent = new Intent(context, PayRecordActivity.class);
        context.startActivity(intent); //打开新页面
    }


    @Override
    protected void onLoadMore() {
        pageIndex++;
        mPresenter.loadPage(pageIndex);
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    @Override
    protected void onPullToRefresh() {
        // Pull-to-refresh restarts at page 1, which makes showRecords clear the old rows.
        pageIndex = 1;
        mPresenter.loadPage(pageIndex);
    }

    @Override
    public Presenter createPresenter() {
        return mPresenter;
    }

    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        mPresenter.attach();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter is built here, before any attach, and createPresenter just returns this
        // field.
        mPresenter = new PayRecordPresenter(this);
        initViews(mRvCostRecord, srl, llLoadMore, mNsv);

        mAdapter = new RecordRechargeAdapter(getHostContext());
        recyclerView.setAdapter(mAdapter);
        // Offline at start: the no-network mask is shown instead of loading, and onNetworkRestored
        // later makes the first load through attach.
        if (!DeviceUtils.checkNetwork(false)) {
            showNoNetworkMask();
        } else {
            mPresenter.attach();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_expense_calendar);
    }

    @Override
    public void showRecords(List<AddMoneyInfo>recordInfos, int pageIndex, int pageCount) {

        resetLoadState();
        stopRefresh();
        if (recordInfos != null) {
            this.pageIndex = pageIndex;
            // Page 1 or lower replaces the list; later pages append.
            if (pageIndex <= 1) {
                records.clear();
            }
            records.addAll(recordInfos);
            mAdapter.setAddMoneyInfos(records);
            // Example: page 2 of 5 keeps load-more on, page 5 of 5 turns it off.
            if (pageIndex < pageCount) {
                setLoadMoreEnabled(true);
            } else {
                setLoadMoreEnabled(false);
            }
        } else {
            if (records != null && records.size() > 0) {
                // An empty or failed load while rows are shown keeps them and undoes the page
                // advance: a load-more for page 3 that returns nothing leaves pageIndex at 2, so
                // the next load-more asks for 3 again.
                this.pageIndex = pageIndex - 1;
                return;
            }
            if (mLlNetErrorRecord != null) {
                mLlNetErrorRecord.setVisibility(View.GONE);
            }
            // No rows at all: the network-error layout is hidden and the empty state is shown.
            showNoDataView();
        }


    }
}
