/*
 * Butter Knife binding for RelpyActivity. The constructor looks up four views by id in source and
 * assigns them to the activity's fields, and unbind nulls those fields again; unbind may run only
 * once per binding.
 */
package com.telsario.literature.ui.mine.reply;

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

public class RelpyActivity_ViewBinding implements Unbinder {
    private RelpyActivity target;

    @UiThread
    public RelpyActivity_ViewBinding(RelpyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has another type.
        target.mRvCostRecord = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvCostRecord'", RecyclerView.class);
        target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelpyActivity target = this.target;
        // The first unbind clears target, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCostRecord = null;
        target.llLoadMore = null;
        target.srl = null;
        target.mNsv = null;
    }
}
