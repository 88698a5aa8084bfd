/*
 * Connects a ChoinessListAdapter.ViewHolder to the views of one inflated row and later releases
 * them. The constructor looks up six views by id in the source view and stores each in the
 * matching holder field, and unbind clears those fields and the stored target. Construction comes
 * first, and unbind may run only once per binding.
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

import com.telsario.literature.R;

public class ChoinessListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
     */
    private ChoinessListAdapter.ViewHolder target;

    @UiThread
    public ChoinessListAdapter$ViewHolder_ViewBinding(ChoinessListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", ImageView.class);
        target.mIvRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'mIvRank'", ImageView.class);
        target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'mTvOther'", TextView.class);
        target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
        target.mLlTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'mLlTags'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoinessListAdapter.ViewHolder target = this.target;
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
