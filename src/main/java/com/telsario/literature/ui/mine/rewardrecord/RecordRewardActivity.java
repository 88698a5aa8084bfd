/*
 * Lists cost records with pull-to-refresh and paged loading, and acts as the view for a record
 * presenter that it builds in initViews. The presenter's attach loads page 1 unless the device is
 * offline. In that case a no-network mask is shown, and attach waits for onNetworkRestored.
 * showRecords keeps an accumulated list: page 1 replaces it, later pages are appended, and
 * load-more stays enabled while the shown page is below the total. An empty or failed page leaves
 * existing items in place and shows the no-data view only when nothing has been loaded.
 */
package com.telsario.literature.ui.mine.rewardrecord;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.adapter.RecordRewardAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.CostInfo;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordRewardActivity extends BaseListActivity implements RecordContract.RecordView {

    @BindView(R.id.rv)
    RecyclerView mRvCostRecord;
    @BindView(R.id.llNetErrorRecord)
    LinearLayout mLlNetErrorRecord;
    @BindView(R.id.rLayoutNoDataRecord)
    LinearLayout mRLayoutNoDataRecord;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.nsv)
    NestedScrollView mNsv;

    /**
     * Items from all pages loaded so far; the adapter is given this same list after each change.
     */
    private List<CostInfo> records = new ArrayList<>();
    /**
     * Holds the current page. showRecords overwrites it with the page index of each non-empty result.
     */
    private int pageIndex;

    private RecordRewardAdapter adapter;

    private RecordContract.RecordPresenter presenter;


    public static void start(Context context) {
        Intent i = new Intent(context, RecordRewardActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onLoadMore() {
        // Asks for the page after the last one that returned items. An empty or failed page leaves
        // pageIndex unchanged, so the next attempt repeats the same index.
        presenter.loadPage(pageIndex + 1);
    }

    @Override
    protected void onPullToRefresh() {
        pageIndex = 1;
        presenter.loadPage(pageIndex);
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    @Override
    public void showRecords(List<CostInfo> costInfoList, int pageIndex, int totalPage) {
        if (!ValidateUtils.isListEmpty(costInfoList)) {
            this.pageIndex = pageIndex;
            // A first-page result replaces the list so a refresh does not repeat items; later
            // pages are appended.
            if (this.pageIndex <= 1) {
                records.clear();
            }
            records.addAll(costInfoList);
            adapter.setCostInfos(records);

            // For example, page 2 of 3 keeps load-more enabled, while page 3 of 3 turns it off.
            if (this.pageIndex < totalPage) {
                setLoadMoreEnabled(true);
            } else {
                setLoadMoreEnabled(false);
            }
        } else {
            // keep the records already shown
            if (records != null && records.size() > 0) {
                resetLoadState();
                stopRefresh();
                return;
            }
            // Nothing loaded yet: hide the network error view and show the empty state.
            if (mLlNetErrorRecord != null) {
                mLlNetErrorRecord.setVisibility(View.GONE);
            }
            showNoDataView();
        }
        resetLoadState();
        stopRefresh();
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new RecordPresenterImpl(this);
        adapter = new RecordRewardAdapter(getHostContext());
        initViews(mRvCostRecord, swipeRefreshLayout, llLoadMore, mNsv);
        mRvCostRecord.setAdapter(adapter);
        // Offline at start: show the mask and skip loading. onNetworkRestored later calls attach,
        // which loads page 1.
        if (!DeviceUtils.checkNetwork(false)) {
            showNoNetworkMask();
            return;
        }
        presenter.attach();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_record;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_reward_record);
    }

    @Override
    public Presenter createPresenter() {
        return presenter;
    }

    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        presenter.attach();
    }
}
