/*
 * Attaches ClassifyAdapter.onClick as the click handler of the ivCover view found in a source
 * view, and detaches it on unbind. The found view is kept so that unbind can remove the listener.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ClassifyAdapter_ViewBinding implements Unbinder {
    private ClassifyAdapter target;

    private View viewCover;

    @UiThread
    public ClassifyAdapter_ViewBinding(final ClassifyAdapter target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivCover, "method 'onClick'");
        viewCover = view;
        // The debouncing listener drops clicks that repeat in quick succession and forwards the
        // others to the adapter.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener stops the view from calling back into the adapter after unbinding.
        viewCover.setOnClickListener(null);
        viewCover = null;
    }
}
