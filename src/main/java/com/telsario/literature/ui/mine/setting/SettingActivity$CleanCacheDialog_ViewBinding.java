/*
 * Binds the clean-cache dialog's cancel and OK buttons to its single onClick handler and keeps
 * both views so unbind() can detach the listeners later. The dialog tells the two apart by the
 * clicked view it is handed.
 */
package com.telsario.literature.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

/**
 * Routes both dialog buttons to CleanCacheDialog.onClick through debouncing listeners, which drop
 * rapid repeat taps.
 */
public class SettingActivity$CleanCacheDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which also uses it as its already-cleared flag.
     */
    private SettingActivity.CleanCacheDialog target;

    /**
     * Kept only so unbind() can remove the listeners set here.
     */
    private View viewCleanCancel;
    private View viewCleanOk;

    @UiThread
    public SettingActivity$CleanCacheDialog_ViewBinding(final SettingActivity.CleanCacheDialog target, View source) {
        this.target = target;

        View view;
        // Both buttons are required views, so a dialog layout missing either ID fails at bind
        // time.
        view = Utils.findRequiredView(source, R.id.btCleanCancel, "method 'onClick'");
        viewCleanCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the tapped view on unchanged.
                target.onClick(clicked);
            }
        });
        // The description string appears in the exception thrown when the view is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.btCleanOK, "method 'onClick'");
        viewCleanOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners means the buttons no longer reference the dialog after unbinding.
        viewCleanCancel.setOnClickListener(null);
        viewCleanCancel = null;
        viewCleanOk.setOnClickListener(null);
        viewCleanOk = null;
    }
}
