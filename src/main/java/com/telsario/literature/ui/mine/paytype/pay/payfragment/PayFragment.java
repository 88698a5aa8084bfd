/*
 * Shows the recharge amounts for one payment type in a grid and remembers which amount the user
 * picked. newInstance stores the type and type id as arguments, and onCreate reads them back.
 * refreshData then builds the presenter and grid, and requests amounts only when the type equals
 * PayActivity.wechatPayTag or PayActivity.alipayPayTag. The presenter answers through
 * showMoneyList, which keeps moneyList in step with the adapter so that click positions index the
 * right entry. In first-recharge mode each pick is posted on EventBus as that entry's
 * first-recharge fee.
 */
package com.telsario.literature.ui.mine.paytype.pay.payfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.adapter.PayAdapter;
import com.telsario.literature.base.BaseFragment;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.decoration.SpaceItemDecorationNormal;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.MoneyData;
import com.telsario.literature.ui.mine.paytype.pay.PayActivity;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.FullyGridLayoutManager;
import com.telsario.literature.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayFragment extends BaseFragment implements PayContract.PayView {

    /**
     * Created in refreshData, so it is null before that runs; createPresenter, onRetry and
     * onDestroyView all read this field.
     */
    public PayPresenterImpl presenter;
    /**
     * Holds the same entries as the adapter's rows; item clicks read moneyList.get(position), so
     * it must change together with the adapter.
     */
    public List<MoneyData> moneyList = new ArrayList<>();
    @BindView(R.id.rvCostRecord)
    RecyclerView mRvCostRecord;
    @BindView(R.id.llNetError)
    LinearLayout llNetError;
    private PayAdapter adapter;
    private Context mContext;
    private Activity mActivity;
    /**
     * Null until the user picks an amount; getSelectedMoney hands this value to callers.
     */
    private MoneyData selectedMoney;
    private String type, typeId;
    /**
     * Set by setFirstRecharge and overwritten by every server reply in showMoneyList; it gates
     * every EventBus fee post in this class.
     */
    private boolean isFirstRecharge;

    /**
     * The keys "type" and "typeid" must match the ones read back in onCreate.
     */
    public static PayFragment newInstance(String type, String typeId) {
        PayFragment fragment = new PayFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("typeid", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        isFirstRecharge = firstRecharge;
    }

    @Override
    public void showMoneyList(boolean isFirstRecharge, List<MoneyData> monthlyFees) {
        // The flag from the server replaces any value set earlier through setFirstRecharge.
        this.isFirstRecharge = isFirstRecharge;
        // The error view is hidden on every reply, including the failure path where the presenter
        // passes null.
        llNetError.setVisibility(View.GONE);
        // Null or empty input, which the presenter's onError sends, clears both the backing list
        // and the adapter, so no old amounts stay selectable.
        if (!ValidateUtils.isListEmpty(monthlyFees)) {
            // The list is refilled in place rather than replaced, so the object the click handlers
            // index stays the same.
            moneyList.clear();
            moneyList.addAll(monthlyFees);
            adapter.setMoneyList(moneyList);
        } else {
            moneyList.clear();
            adapter.clear();
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    protected void refreshData() {
        // A new presenter is built on each refresh, with this fragment as its view.
        presenter = new PayPresenterImpl(getActivity(), getContext(), this);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 2);
        SpaceItemDecorationNormal decorationNormal = new SpaceItemDecorationNormal(40, 30);
        adapter = new PayAdapter(mContext);
        mRvCostRecord.addItemDecoration(decorationNormal);
        mRvCostRecord.setLayoutManager(layoutManager);
        mRvCostRecord.setNestedScrollingEnabled(false);
        mRvCostRecord.setAdapter(adapter);
        // Row taps select by position: the entry comes from moneyList, and the adapter is told
        // which row to highlight.
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, int position) {
                selectedMoney = moneyList.get(position);
                adapter.setSelectedPosition(position);
                if (isFirstRecharge) {
                    EventBus.getDefault().post(new ActionHolder.IndexHolder(selectedMoney.firstRechargeFee));
                }
            }
        });
        // Selections reported by the adapter arrive as the entry itself, not a position, and
        // update the same selectedMoney.
        adapter.setOnMoneySelectListener(new PayAdapter.OnMoneySelectListener() {
            @Override
            public void onMoneySelected(MoneyData moneyData) {
                selectedMoney = moneyData;
                if (isFirstRecharge) {
                    EventBus.getDefault().post(new ActionHolder.IndexHolder(selectedMoney.firstRechargeFee));
                }
            }
        });
        // When the type matches neither tag, no request is made.
        if (DeviceUtils.checkNetwork(false)) {
            if (type.equals(PayActivity.wechatPayTag)) {
                presenter.loadMoneyList(typeId, PayActivity.wechatPayTag);
            } else if (type.equals(PayActivity.alipayPayTag)) {
                presenter.loadMoneyList(typeId, PayActivity.alipayPayTag);
            }
        } else {
            // Offline, the error view is shown instead; showMoneyList hides it again once data
            // arrives.
            showNoNetwork(llNetError);
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    public Presenter createPresenter() {
        // Returns whichever presenter refreshData built last.
        return presenter;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Repeats the type dispatch from refreshData, without the network check.
        if (type.equals(PayActivity.wechatPayTag)) {
            presenter.loadMoneyList(typeId, PayActivity.wechatPayTag);
        } else if (type.equals(PayActivity.alipayPayTag)) {
            presenter.loadMoneyList(typeId, PayActivity.alipayPayTag);
        }
    }

    public MoneyData getSelectedMoney() {
        return selectedMoney;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance.
        type = getArguments().getString("type");
        typeId = getArguments().getString("typeid");
        initialized = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching nulls the presenter's view, so a reply that arrives after the view is gone is
        // dropped instead of touching cleared widgets.
        presenter.detach();
    }

    /**
     * When shown again in first-recharge mode, the current fee is sent out again. Nothing is sent
     * while no amount has been picked.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isFirstRecharge && selectedMoney != null) {
            EventBus.getDefault().post(new ActionHolder.IndexHolder(selectedMoney.firstRechargeFee));
        }
    }
}
