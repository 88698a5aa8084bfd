/*
 * Fills a ClassifyAdapter.ViewHolderTitle with the module-title and "more" text views of a title
 * row, and nulls them on unbind. ViewHolderTitle's constructor triggers this through
 * ButterKnife.bind.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ClassifyAdapter$ViewHolderTitle_ViewBinding implements Unbinder {
    private ClassifyAdapter.ViewHolderTitle target;

    @UiThread
    public ClassifyAdapter$ViewHolderTitle_ViewBinding(ClassifyAdapter.ViewHolderTitle target,
                                                            View source) {
        this.target = target;

        target.mTvModuleTitle = Utils.findRequiredViewAsType(source, R.id.tvModuleTitle, "field 'mTvModuleTitle'", TextView.class);
        // tvMore is required even though onBindViewHolder only writes the title, so the title
        // layout must contain this id.
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'mTvMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyAdapter.ViewHolderTitle target = this.target;
        // Because the target is nulled right after this check, a second unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvModuleTitle = null;
        target.mTvMore = null;
    }
}
