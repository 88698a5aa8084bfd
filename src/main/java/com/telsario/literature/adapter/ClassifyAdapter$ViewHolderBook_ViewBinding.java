/*
 * Fills a ClassifyAdapter.ViewHolderBook with the cover, class-name and title views of a book row,
 * and clears them on unbind. The holder's constructor reaches this class through ButterKnife.bind.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class ClassifyAdapter$ViewHolderBook_ViewBinding implements Unbinder {
    private ClassifyAdapter.ViewHolderBook target;

    @UiThread
    public ClassifyAdapter$ViewHolderBook_ViewBinding(ClassifyAdapter.ViewHolderBook target, View source) {
        this.target = target;

        // The cover is looked up as a SimpleDraweeView, so the layout's ivCover must be that type
        // or the lookup throws.
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
        target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'mTvClassName'", TextView.class);
        target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyAdapter.ViewHolderBook target = this.target;
        // The target is cleared before the fields, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCover = null;
        target.mTvClassName = null;
        target.mTvBookName = null;
    }
}
