/*
 * Binds the prop dialog's views to PropDialog's fields and sends clicks on the close and give
 * views to its onViewClicked handler. The constructor finds each required view in the source
 * hierarchy by id, casts it to the field's type and assigns it. It also keeps the two clickable
 * views in private fields so unbind can detach their listeners later. unbind works only once: it
 * clears the target reference first, so a second call throws.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class PropDialog_ViewBinding implements Unbinder {
    private PropDialog target;

    /**
     * Kept only so unbind can remove this view's click listener; the target's own field is cleared
     * separately.
     */
    private View ivClosePropView;

    private View tvGivePropView;

    @UiThread
    public PropDialog_ViewBinding(PropDialog target, View source) {
        this.target = target;

        View view;
        target.rlDialog = Utils.findRequiredViewAsType(source, R.id.rlDialog, "field 'rlDialog'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCloseProp, "field 'ivCloseProp' and method 'onViewClicked'");
        target.ivCloseProp = Utils.castView(view, R.id.ivCloseProp, "field 'ivCloseProp'", ImageView.class);
        ivClosePropView = view;
        // Clicks go through a debouncing listener, which suppresses repeat clicks arriving in
        // quick succession. Both clickable views share the same handler, which tells them apart by
        // the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rvProp = Utils.findRequiredViewAsType(source, R.id.rvProp, "field 'rvProp'", RecyclerView.class);
        target.tvPropHint = Utils.findRequiredViewAsType(source, R.id.tvPropHint, "field 'tvPropHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvGiveProp, "field 'tvGiveProp' and method 'onViewClicked'");
        target.tvGiveProp = Utils.castView(view, R.id.tvGiveProp, "field 'tvGiveProp'", TextView.class);
        tvGivePropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PropDialog target = this.target;
        // A null target means unbind already ran; clearing it before touching the fields makes a
        // repeat call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlDialog = null;
        target.ivCloseProp = null;
        target.rvProp = null;
        target.tvPropHint = null;
        target.tvGiveProp = null;
        target.tvTitle = null;

        ivClosePropView.setOnClickListener(null);
        ivClosePropView = null;
        tvGivePropView.setOnClickListener(null);
        tvGivePropView = null;
    }
}
