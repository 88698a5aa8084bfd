/*
 * Connects ProductFragment's @BindView fields to views in its inflated layout and clears them
 * again. The constructor looks each view up by id under the source view, and unbind nulls the same
 * six fields so the fragment holds no views after its view is destroyed.
 */
package com.telsario.literature.ui.mine.voucher.product;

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

public class ProductFragment_ViewBinding implements Unbinder {
    private ProductFragment target;

    @UiThread
    public ProductFragment_ViewBinding(ProductFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent from the layout or the
        // view found has another type.
        target.mRvCostRecord = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvCostRecord'", RecyclerView.class);
        target.mLlNetErrorRecord = Utils.findRequiredViewAsType(source, R.id.llNetErrorRecord, "field 'mLlNetErrorRecord'", LinearLayout.class);
        target.mRLNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'mRLNoData'", LinearLayout.class);
        target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call fails here instead of clearing
        // the fields twice.
        ProductFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call finds null and throws.
        this.target = null;

        target.mRvCostRecord = null;
        target.mLlNetErrorRecord = null;
        target.mRLNoData = null;
        target.llLoadMore = null;
        target.srl = null;
        target.mNsv = null;
    }
}
