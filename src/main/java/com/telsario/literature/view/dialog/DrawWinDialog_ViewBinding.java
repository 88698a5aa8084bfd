/*
 * Binds the four views of a DrawWinDialog layout to its fields and sends clicks on the action text
 * and the close icon to onViewClicked, whose switch on view id tells them apart. Both clickable
 * views are kept in this binding's own fields, so unbind() can detach their listeners after
 * nulling the dialog's fields. Each lookup fails at once when a view id is missing from the layout
 * or the view has the wrong type.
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

public class DrawWinDialog_ViewBinding implements Unbinder {
    private DrawWinDialog target;

    private View viewIvClose;
    private View viewTvWork;

    @UiThread
    public DrawWinDialog_ViewBinding(final DrawWinDialog target, View source) {
        this.target = target;

        View view;
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
        // tvWork is looked up once and serves both as the mTvWork field and as a click source.
        view = Utils.findRequiredView(source, R.id.tvWork, "field 'mTvWork' and method 'onViewClicked'");
        target.mTvWork = Utils.castView(view, R.id.tvWork, "field 'mTvWork'", TextView.class);
        viewTvWork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'mIvTop'", ImageView.class);
        // The close icon gets only a click handler, no field.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawWinDialog target = this.target;
        // Rejects a second unbind; target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMoney = null;
        target.mTvDesc = null;
        target.mTvWork = null;
        target.mIvTop = null;

        viewTvWork.setOnClickListener(null);
        viewTvWork = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
