/*
 * Wires the dialog's view fields from a source view and routes both button clicks through
 * debounced listeners to the dialog's onClick. unbind reverses this once: it clears the fields,
 * detaches both click listeners and drops the target, and a second call throws.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class AddBookShelfDialog_ViewBinding implements Unbinder {
    private AddBookShelfDialog target;

    private View viewBtnCancel;
    private View viewBtnOK;

    @UiThread
    public AddBookShelfDialog_ViewBinding(final AddBookShelfDialog target, View source) {
        this.target = target;

        View view;
        // A missing view or a wrong type throws here rather than leaving the field null.
        target.mRlMark = Utils.findRequiredViewAsType(source, R.id.rlMark, "field 'mRlMark'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        // Kept so unbind can detach the listener after the target's fields are cleared.
        viewBtnCancel = view;
        // Debouncing drops rapid repeat taps, so OK cannot start two uploads from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOK, "field 'mBtnOK' and method 'onClick'");
        target.mBtnOK = Utils.castView(view, R.id.btnOK, "field 'mBtnOK'", Button.class);
        viewBtnOK = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVLine = Utils.findRequiredView(source, R.id.vLine, "field 'mVLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBookShelfDialog target = this.target;
        // Guards against a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlMark = null;
        target.mTvTitle = null;
        target.mTvMessage = null;
        target.mBtnCancel = null;
        target.mBtnOK = null;
        target.mVLine = null;

        // Detaching the listeners stops the button views from keeping the dialog reachable.
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnOK.setOnClickListener(null);
        viewBtnOK = null;
    }
}
