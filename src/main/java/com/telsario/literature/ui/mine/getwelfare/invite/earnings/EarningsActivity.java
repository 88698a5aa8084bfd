/*
 * Shows the earnings list as a linear list under a titled bar, and routes the empty-view hook to
 * the no-data view. The shared list base class loads data through the EarningsPresenter returned
 * by createListPresenter. That presenter fetches pages and hands each result back to this activity
 * through the list view contract, and EarningsListAdapter renders the rows.
 */
package com.telsario.literature.ui.mine.getwelfare.invite.earnings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telsario.literature.R;
import com.telsario.literature.adapter.EarningsListAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.normallist.BaseCommListActivity;
import com.telsario.literature.base.normallist.BaseCommListAdapter;
import com.telsario.literature.base.normallist.ListContract;

/**
 * Des  收益明细
 */
public class EarningsActivity extends BaseCommListActivity implements EarningsContract.View{

    /**
     * No extras are passed; the presenter reads the user name from the view itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EarningsActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected boolean isLinearLayout() {
        return true;
    }

    /**
     * No grid columns are requested, which goes with the true returned by isLinearLayout.
     */
    @Override
    protected int getSpanCount() {
        return 0;
    }

    @Override
    protected BaseCommListAdapter createAdapter() {
        EarningsListAdapter adapter = new EarningsListAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });
        return adapter;
    }


    @Override
    protected ListContract.ListPresenter createListPresenter() {
        // Passing this activity lets the presenter call showListData on it when a page arrives or
        // fails.
        return new EarningsPresenter(this);
    }

    @Override
    protected void showEmptyView() {
        super.showNoDataView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_earnings;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.earnings_detail);
    }

    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
    }
}
