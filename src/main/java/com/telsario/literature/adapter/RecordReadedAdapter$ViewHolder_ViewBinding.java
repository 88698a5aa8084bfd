/*
 * Binds the views of one RecordReadedAdapter.ViewHolder and releases them again. The constructor
 * looks up each view by id under the row's source view and stores it in the matching holder field.
 * unbind then sets those fields back to null, and it may be called only once.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class RecordReadedAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It becomes null after unbind, which is how a repeated unbind is detected
     * and rejected.
     */
    private RecordReadedAdapter.ViewHolder target;

    @UiThread
    public RecordReadedAdapter$ViewHolder_ViewBinding(RecordReadedAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view has another
        // type, and the quoted field name appears in that error message.
        target.mIvBookIcon = Utils.findRequiredViewAsType(source, R.id.ivBookIcon, "field 'mIvBookIcon'", SimpleDraweeView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mName'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mContent'", TextView.class);
        target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'mTvPayTime'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'mIvMore'", ImageView.class);
        target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'mTvDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordReadedAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBookIcon = null;
        target.mName = null;
        target.mContent = null;
        target.mTvPayTime = null;
        target.mTvType = null;
        target.mIvMore = null;
        target.mTvDetail = null;
    }
}
