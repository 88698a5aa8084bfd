/*
 * Assigns ShareDialog's two bound views by looking each one up by id in the source hierarchy, and
 * unbind clears them again. No listeners are installed, so unbinding only nulls the target's
 * fields. A second unbind throws because the target reference is cleared first.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        target.vBlank = Utils.findRequiredView(source, R.id.vBlank, "field 'vBlank'");
        target.rvOption = Utils.findRequiredViewAsType(source, R.id.rvOption, "field 'rvOption'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBlank = null;
        target.rvOption = null;
    }
}
