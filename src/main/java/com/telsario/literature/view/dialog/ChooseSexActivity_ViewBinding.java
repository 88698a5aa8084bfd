/*
 * Wires the views of a ChooseSexActivity layout into the activity's fields and sends clicks on
 * four views to its single onClick(View) handler. The constructor looks up each view under the
 * given source root and fails if a view is missing or has the wrong type. It also keeps the four
 * clickable views in its own fields. unbind() reverses this once: it nulls the activity's fields,
 * then detaches and drops the listeners, and a second call throws.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ChooseSexActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind() sets it to null and uses that null as its already-cleared
     * marker.
     */
    private ChooseSexActivity target;

    /**
     * Clickable views kept here only so unbind() can remove their listeners; clicks on each one go
     * to target.onClick.
     */
    private View viewIvBack;
    private View viewRlBoy;
    private View viewRlGirl;
    private View viewTvOver;

    @UiThread
    public ChooseSexActivity_ViewBinding(final ChooseSexActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvOver, "field 'mTvOver' and method 'onClick'");
        target.mTvOver = Utils.castView(view, R.id.tvOver, "field 'mTvOver'", TextView.class);
        viewTvOver = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks before it calls
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvSetContet = Utils.findRequiredViewAsType(source, R.id.tvSetContent, "field 'mTvSetContet'", TextView.class);
        // The rlBoy layout is assigned to mIvBoy as a plain View, without the cast used for
        // tvOver.
        view = Utils.findRequiredView(source, R.id.rlBoy, "field 'mIvBoy' and method 'onClick'");
        target.mIvBoy = view;
        viewRlBoy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlGirl, "field 'mIvGirl' and method 'onClick'");
        target.mIvGirl = view;
        viewRlGirl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlTitleBar, "field 'rlTitleBar'", RelativeLayout.class);
        target.vBankLine = Utils.findRequiredViewAsType(source, R.id.vBankLine, "field 'vBankLine'", ImageView.class);
        target.mVStatusBg = Utils.findRequiredView(source, R.id.vStatusBg, "field 'mVStatusBg'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        // The back icon has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseSexActivity target = this.target;
        // A second unbind() call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOver = null;
        target.mTvSetContet = null;
        target.mIvBoy = null;
        target.mIvGirl = null;
        target.rlTitleBar = null;
        target.vBankLine = null;
        target.mVStatusBg = null;
        target.mTvTitle = null;

        // Removing the listeners drops the views' references to the activity held through the
        // anonymous listeners.
        viewTvOver.setOnClickListener(null);
        viewTvOver = null;
        viewRlBoy.setOnClickListener(null);
        viewRlBoy = null;
        viewRlGirl.setOnClickListener(null);
        viewRlGirl = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
