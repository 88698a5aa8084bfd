/*
 * Finds the cancel and OK buttons of an ExitDialog layout, assigns them to its fields and sends
 * clicks on both to onClick, which branches on view id. The buttons are also held here, so
 * unbind() can detach their listeners after clearing the dialog's fields. unbind() may run once; a
 * second call throws IllegalStateException.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ExitDialog_ViewBinding implements Unbinder {
    private ExitDialog target;

    private View viewBtnCancel;
    private View viewBtnOK;

    @UiThread
    public ExitDialog_ViewBinding(final ExitDialog target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when btnCancel is
        // missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOK, "field 'mBtnOK' and method 'onClick'");
        target.mBtnOK = Utils.castView(view, R.id.btnOK, "field 'mBtnOK'", Button.class);
        viewBtnOK = view;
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
        ExitDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnCancel = null;
        target.mBtnOK = null;

        // Detaching the listeners drops the anonymous listeners' references to the dialog.
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnOK.setOnClickListener(null);
        viewBtnOK = null;
    }
}
