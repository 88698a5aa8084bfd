/*
 * Fills the vBlank field of a ClassifyDetailAdapter.HeaderHolder from the header row's view and
 * clears it on unbind. vBlank is fetched as a plain View because the adapter only changes its
 * height.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ClassifyDetailAdapter$HeaderHolder_ViewBinding implements Unbinder {
    private ClassifyDetailAdapter.HeaderHolder target;

    @UiThread
    public ClassifyDetailAdapter$HeaderHolder_ViewBinding(ClassifyDetailAdapter.HeaderHolder target,
                                                               View source) {
        this.target = target;

        target.vBlank = Utils.findRequiredView(source, R.id.vBlank, "field 'vBlank'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyDetailAdapter.HeaderHolder target = this.target;
        // The target is nulled next, so a second unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBlank = null;
    }
}
