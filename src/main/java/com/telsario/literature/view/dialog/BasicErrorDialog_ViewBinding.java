/*
 * Binds the error dialog's image, message and action views and sends clicks on the action and
 * close views, debounced, to onViewClicked. unbind clears the fields and listeners once and throws
 * if called again.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class BasicErrorDialog_ViewBinding implements Unbinder {
    private BasicErrorDialog target;

    private View viewTvGoto;
    private View viewIvCloseDialog;

    @UiThread
    public BasicErrorDialog_ViewBinding(final BasicErrorDialog target, View source) {
        this.target = target;

        View view;
        target.ivErrorImg = Utils.findRequiredViewAsType(source, R.id.ivErrorImg, "field 'ivErrorImg'", ImageView.class);
        target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvGoto, "field 'tvGoto' and method 'onViewClicked'");
        target.tvGoto = Utils.castView(view, R.id.tvGoto, "field 'tvGoto'", TextView.class);
        viewTvGoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The close view has no field on the dialog, so it is looked up only to attach the click.
        view = Utils.findRequiredView(source, R.id.ivCloseDialog, "method 'onViewClicked'");
        viewIvCloseDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BasicErrorDialog target = this.target;
        // target is nulled on the first unbind, so a repeat call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivErrorImg = null;
        target.tvErrorContent = null;
        target.tvGoto = null;

        // Both click targets are detached, including the close view that has no field.
        viewTvGoto.setOnClickListener(null);
        viewTvGoto = null;
        viewIvCloseDialog.setOnClickListener(null);
        viewIvCloseDialog = null;
    }
}
