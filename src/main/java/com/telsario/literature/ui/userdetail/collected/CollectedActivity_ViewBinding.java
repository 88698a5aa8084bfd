/*
 * Connects CollectedActivity's four view fields to views in an inflated layout and later clears
 * them. The constructor looks up each view by id in source and casts it to the field's type,
 * failing if a view is absent or of another type. unbind() nulls the same fields and can run only
 * once per binding.
 */
package com.telsario.literature.ui.userdetail.collected;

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

public class CollectedActivity_ViewBinding implements Unbinder {
    private CollectedActivity target;

    @UiThread
    public CollectedActivity_ViewBinding(CollectedActivity target, View source) {
        this.target = target;

        target.rvCollected = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvCollected'", RecyclerView.class);
        target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectedActivity target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCollected = null;
        target.llLoadMore = null;
        target.srl = null;
        target.mNsv = null;
    }
}
