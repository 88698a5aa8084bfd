/*
 * Shows the user's vouchers as two lists, valid and expired, each with its own adapter, plus a
 * no-data view. refreshData wires the lists and the more icon, then loads through the presenter
 * unless the network is down; onVisible and onRetry load again. VoucherListPresenterImpl calls
 * back onVoucherListLoaded, which sets each section's visibility from the result.
 */
package com.telsario.literature.ui.mine.voucher.voucherlist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.adapter.VoucherAdapter;
import com.telsario.literature.base.BaseFragment;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.DeviceUtils;

public class VoucherListFragment extends BaseFragment implements VoucherListContract.VoucherListView {

    @BindView(R.id.rvPastVoucher)
    RecyclerView mRvPastVoucher;
    @BindView(R.id.rvCostRecord)
    RecyclerView mRvCostRecord;
    @BindView(R.id.tvVoucherDse)
    TextView mTvVoucherDse;
    @BindView(R.id.tvPastVoucher)
    TextView mTvPastVoucher;
    @BindView(R.id.ivVoucherMore)
    ImageView ivVoucherMore;
    @BindView(R.id.rlNoData)
    LinearLayout mRlNoData;
    @BindView(R.id.llNetErrorRecord)
    LinearLayout mLlNetErrorRecord;

    private VoucherListContract.VoucherListPresenter presenter;
    /**
     * validAdapter feeds mRvCostRecord with validItem; expiredAdapter feeds mRvPastVoucher with
     * expiresItem.
     */
    private VoucherAdapter validAdapter, expiredAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voucher;
    }

    @Override
    protected void refreshData() {
        presenter = new VoucherListPresenterImpl(this);
        // Each RecyclerView needs its own LayoutManager, because one instance cannot be attached
        // to two lists.
        final LinearLayoutManager manager = new LinearLayoutManager(getHostContext());
        mRvCostRecord.setLayoutManager(manager);

        final LinearLayoutManager manager1 = new LinearLayoutManager(getHostContext());
        mRvPastVoucher.setLayoutManager(manager1);

        // Neither list takes part in nested scrolling.
        mRvCostRecord.setNestedScrollingEnabled(false);
        mRvPastVoucher.setNestedScrollingEnabled(false);

        validAdapter = new VoucherAdapter();
        mRvCostRecord.setAdapter(validAdapter);
        expiredAdapter = new VoucherAdapter();
        mRvPastVoucher.setAdapter(expiredAdapter);

        // The more icon opens the usage introduction screen.
        ivVoucherMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoucherIntroduceActivity.start(getHostContext());
            }
        });
        // Without network, only the error view is shown and no request is made.
        if (!DeviceUtils.checkNetwork(false)) {
            showNoNetwork(mLlNetErrorRecord);
        } else {
            presenter.attach();
        }

    }


    @Override
    protected void onVisible() {
        // Reloads every time the fragment becomes visible, through the presenter refreshData
        // created.
        presenter.attach();
    }

    @Override
    public Presenter createPresenter() {
        // Null until refreshData has run.
        return presenter;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // attach repeats the full voucher request.
        presenter.attach();
    }

    @Override
    public void onVoucherListLoaded(BaseListData data) {
        // A null result comes from a request error; a non-null result whose list is null takes the
        // same branch.
        if (data != null && data.list != null) {
            // With an empty valid list, the no-data view takes the place of the valid section,
            // while the expired section is decided on its own: 0 valid and 2 expired shows the
            // no-data view plus the expired list.
            if (!ValidateUtils.isListEmpty(data.list.validItem)) {
                mRlNoData.setVisibility(View.GONE);
                ivVoucherMore.setVisibility(View.VISIBLE);
                mTvVoucherDse.setVisibility(View.VISIBLE);
                mRvCostRecord.setVisibility(View.VISIBLE);
                validAdapter.setVouchers(data.list.validItem);
            } else {
                mRlNoData.setVisibility(View.VISIBLE);
                ivVoucherMore.setVisibility(View.GONE);
                mTvVoucherDse.setVisibility(View.GONE);
                mRvCostRecord.setVisibility(View.GONE);
            }
            // Expired vouchers get their own header and list, shown only when the list has items.
            if (!ValidateUtils.isListEmpty(data.list.expiresItem)) {
                mTvPastVoucher.setVisibility(View.VISIBLE);
                mRvPastVoucher.setVisibility(View.VISIBLE);
                expiredAdapter.setVouchers(data.list.expiresItem);
            } else {
                mTvPastVoucher.setVisibility(View.GONE);
                mRvPastVoucher.setVisibility(View.GONE);
            }
        } else {
            // No data at all: of the views set here, only the no-data view stays visible.
            mTvPastVoucher.setVisibility(View.GONE);
            mRvPastVoucher.setVisibility(View.GONE);
            mRlNoData.setVisibility(View.VISIBLE);
            ivVoucherMore.setVisibility(View.GONE);
            mTvVoucherDse.setVisibility(View.GONE);
            mRvCostRecord.setVisibility(View.GONE);
        }
    }
}
