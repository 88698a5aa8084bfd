/*
 * Shows a paged list of rewards for an author or a book, chosen by two extras that start puts on
 * the Intent. initViews reads the extras, builds the list and the presenter, then asks for a
 * refresh. Pull-to-refresh, load-more and network recovery all go through loadPage, using the page
 * counter kept here. The presenter answers through showRewards or showError, and showRewards
 * decides whether more pages exist and whether to replace or append the adapter's rows.
 */
package com.telsario.literature.ui.reward;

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
import com.telsario.literature.adapter.RewardAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Reward;

public class RewardActivity extends BaseListActivity implements RewardContract.RewardView {
    @BindView(R.id.rv)
    RecyclerView rvReward;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;

    private RewardAdapter adapter;
    /**
     * The 1-based page last requested. It is incremented before a load-more request and rolled
     * back when that page comes back without data.
     */
    private int page = 1;

    private String launchId;
    private String launchType;

    private RewardContract.RewardPresenter rewardPresenter;

    /**
     * launchType is "reward_launch_type_author" (launchId an author id) or
     * "reward_launch_type_book" (launchId a book id), the two values the presenter knows.
     */
    public static void start(Context context, String launchId, String launchType) {
        Intent intent = new Intent(context, RewardActivity.class);
        intent.putExtra("reward_launch_id_key", launchId);
        intent.putExtra("reward_launch_type_key", launchType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_base_recycle;
    }


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.reward_title);
    }

    @Override
    protected void onLoadMore() {
        // Increments first, so after page 1 the next request is for page 2.
        page++;
        rewardPresenter.loadPage(page);
    }

    @Override
    protected void onPullToRefresh() {
        // Load-more is turned back on because the last page of the previous pass may have turned
        // it off.
        setLoadMoreEnabled(true);
        page = 1;
        rewardPresenter.loadPage(page);
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }


    /**
     * Hands the bound views to the base list class before the adapter is attached. The item click
     * listener does nothing.
     */
    protected void initList() {
        super.initViews(rvReward, srl, llLoadMore, mNsv);
        setLoadMoreEnabled(true);
        adapter = new RewardAdapter();
        rvReward.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

    }


    @Override
    public void showError() {
        showNoNetworkMask();
    }

    @Override
    public void showRewards(ListData<Reward> rewardListData) {
        // Only page 1 treats a missing or empty list as no data. On a later page, an empty but
        // present list is appended as nothing and still goes through the page-count check.
        if (page == 1 && (rewardListData == null || rewardListData.list == null || rewardListData.list.size() == 0)) {
            showNoDataView();
            resetLoadState();
            stopRefresh();
            return;
        }

        if (rewardListData != null && rewardListData.list != null) {
            // With a pageCount of 3, page 3 turns load-more off, while pages 1 and 2 leave it on.
            if (page >= rewardListData.pageCount) {
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
            }

            // Page 1 replaces the rows, so a refresh drops earlier pages; later pages are
            // appended.
            if (page == 1) {
                adapter.setRewards(rewardListData.list);
            } else {
                adapter.appendRewards(rewardListData.list);
            }
        } else {
            // A later page with no data undoes the increment from onLoadMore, so the next
            // load-more asks for the same page again.
            page--;
        }

        stopRefresh();
        resetLoadState();
    }

    @Override
    protected void initViews() {
        super.initViews();

        rightTextView.setVisibility(View.GONE);
        rightImageView.setVisibility(View.GONE);

        // These keys must match the ones written by start.
        launchId = getIntent().getStringExtra("reward_launch_id_key");
        launchType = getIntent().getStringExtra("reward_launch_type_key");

        initList();
        // Must exist before refreshIfNetworkAvailable, since every load path in this class calls
        // rewardPresenter.
        rewardPresenter = new RewardPresenterImpl(this, launchId, launchType);
        refreshIfNetworkAvailable();
    }

    @Override
    public Presenter createPresenter() {
        return rewardPresenter;
    }

    @Override
    public void onNetworkRestored() {
        // Retries the current page rather than starting over from page 1.
        rewardPresenter.loadPage(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
