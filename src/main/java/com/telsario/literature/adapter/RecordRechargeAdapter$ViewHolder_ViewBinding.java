/*
 * Connects the four text views of a RecordRechargeAdapter.ViewHolder to the ids in its row layout
 * and clears them on unbind. The constructor must run before the holder's fields are read, and
 * unbind may run only once.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class RecordRechargeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecordRechargeAdapter.ViewHolder target;

    @UiThread
    public RecordRechargeAdapter$ViewHolder_ViewBinding(RecordRechargeAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view found is not a
        // TextView.
        target.mTvNameReward = Utils.findRequiredViewAsType(source, R.id.tvNameReward, "field 'mTvNameReward'", TextView.class);
        target.mTvFeeReward = Utils.findRequiredViewAsType(source, R.id.tvFeeReward, "field 'mTvFeeReward'", TextView.class);
        target.mTvTimeReward = Utils.findRequiredViewAsType(source, R.id.tvTimeReward, "field 'mTvTimeReward'", TextView.class);
        target.mTvGive = Utils.findRequiredViewAsType(source, R.id.tvGive, "field 'mTvGive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordRechargeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind reaches the exception above.
        this.target = null;

        target.mTvNameReward = null;
        target.mTvFeeReward = null;
        target.mTvTimeReward = null;
        target.mTvGive = null;
    }
}
