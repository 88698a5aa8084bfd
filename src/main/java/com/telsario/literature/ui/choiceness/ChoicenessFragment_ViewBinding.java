/*
 * Binds ChoicenessFragment's annotated fields to views found by id in its layout and routes search
 * icon clicks, debounced, to onClick. The constructor performs every lookup and assignment. unbind
 * clears the fields and the click listener, and a second unbind throws IllegalStateException.
 */
package com.telsario.literature.ui.choiceness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;
import com.telsario.literature.view.tabview.TabLayout;

/**
 * 精选频道
 */
public class ChoicenessFragment_ViewBinding implements Unbinder {
    private ChoicenessFragment target;

    /**
     * Kept so unbind can remove the click listener set in the constructor.
     */
    private View searchView;

    @UiThread
    public ChoicenessFragment_ViewBinding(ChoicenessFragment target, View source) {
        this.target = target;

        target.mVpChoiness = Utils.findRequiredViewAsType(source, R.id.vpChoiness, "field 'mVpChoiness'", ViewPager.class);
        // The same looked-up view backs both the mIvSearch field and the click listener.
        View view = Utils.findRequiredView(source, R.id.ivSearch, "field 'mIvSearch' and method 'onClick'");
        target.mIvSearch = Utils.castView(view, R.id.ivSearch, "field 'mIvSearch'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rgSex = Utils.findRequiredViewAsType(source, R.id.rgSex, "field 'rgSex'", TabLayout.class);
        target.rLayoutNoNetWork = Utils.findRequiredView(source, R.id.noNetView, "field 'rLayoutNoNetWork'");
        target.rLayoutNoDataWork = Utils.findRequiredView(source, R.id.noDataView, "field 'rLayoutNoDataWork'");
        target.ivTitleBg = Utils.findRequiredViewAsType(source, R.id.ivTitleBg, "field 'ivTitleBg'", RelativeLayout.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
        target.mVStatusBg = Utils.findRequiredView(source, R.id.vStatusBg1, "field 'mVStatusBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoicenessFragment target = this.target;
        // The bindings can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpChoiness = null;
        target.mIvSearch = null;
        target.rgSex = null;
        target.rLayoutNoNetWork = null;
        target.rLayoutNoDataWork = null;
        target.ivTitleBg = null;
        target.rlTop = null;
        target.mVStatusBg = null;

        // Clearing the listener drops the reference the anonymous click handler holds to target.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
