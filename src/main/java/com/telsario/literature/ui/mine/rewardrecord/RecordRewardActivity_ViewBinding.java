/*
 * Connects the record screen's view fields to the views of a layout and releases them again. The
 * constructor looks up each field by resource id, and findRequiredViewAsType fails when a view is
 * absent or has another type. unbind clears the stored target before nulling the fields, so a
 * second call throws instead of running twice.
 */
package com.telsario.literature.ui.mine.rewardrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class RecordRewardActivity_ViewBinding implements Unbinder {

    private RecordRewardActivity target;

    @UiThread
    public RecordRewardActivity_ViewBinding(RecordRewardActivity target, View source) {
        this.target = target;

        target.mRvCostRecord = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvCostRecord'", RecyclerView.class);
        target.mLlNetErrorRecord = Utils.findRequiredViewAsType(source, R.id.llNetErrorRecord, "field 'mLlNetErrorRecord'", LinearLayout.class);
        target.mRLayoutNoDataRecord = Utils.findRequiredViewAsType(source, R.id.rLayoutNoDataRecord, "field 'mRLayoutNoDataRecord'", LinearLayout.class);
        target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
        // The quoted name is used only in the failure message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordRewardActivity target = this.target;
        // The target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCostRecord = null;
        target.mLlNetErrorRecord = null;
        target.mRLayoutNoDataRecord = null;
        target.llLoadMore = null;
        target.swipeRefreshLayout = null;
        target.mNsv = null;
    }
}
