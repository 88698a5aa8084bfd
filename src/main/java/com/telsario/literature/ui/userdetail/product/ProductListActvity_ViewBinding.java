/*
 * Connects ProductListActvity's four view fields to views in an inflated layout and later clears
 * them. The constructor looks up each view by id in source and casts it to the field's type,
 * failing if a view is absent or of another type. unbind() nulls the same fields and can run only
 * once per binding.
 */
package com.telsario.literature.ui.userdetail.product;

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

public class ProductListActvity_ViewBinding implements Unbinder {
    private ProductListActvity target;

    @UiThread
    public ProductListActvity_ViewBinding(ProductListActvity target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecycleView'", RecyclerView.class);
        target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductListActvity target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.llLoadMore = null;
        target.srl = null;
        target.nsv = null;
    }
}
