/*
 * Connects a ClassifyDetailAdapter.ViewHolder to the six views of a book row: cover, rank image,
 * detail text, title, description and tag container. The constructor finds each view by id in the
 * source view; unbind clears them and the target, and may run only once. ChoinessListAdapter
 * inflates the same row layout but binds its cover as a plain ImageView.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class ClassifyDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ClassifyDetailAdapter.ViewHolder target;

    @UiThread
    public ClassifyDetailAdapter$ViewHolder_ViewBinding(ClassifyDetailAdapter.ViewHolder target,
                                                             View source) {
        this.target = target;

        // The cover is taken as a SimpleDraweeView so the adapter can call setActualImageResource
        // for the fallback cover; as an ImageView subclass it also satisfies the other adapter's
        // lookup.
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
        // The rank image must exist in the layout even though this adapter only hides it.
        target.mIvRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'mIvRank'", ImageView.class);
        target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'mTvOther'", TextView.class);
        target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
        target.mLlTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'mLlTags'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyDetailAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCover = null;
        target.mIvRank = null;
        target.mTvOther = null;
        target.mTvBookName = null;
        target.mTvDesc = null;
        target.mLlTags = null;
    }
}
