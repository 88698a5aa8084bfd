/*
 * Attaches the name, fee and time text views of a RecordRewardAdapter.ViewHolder from the row view
 * and detaches them on unbind. unbind may be called once; a second call throws.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class RecordRewardAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecordRewardAdapter.ViewHolder target;

    @UiThread
    public RecordRewardAdapter$ViewHolder_ViewBinding(RecordRewardAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view under source that is not a TextView, makes the lookup throw with
        // the field name in the message.
        target.mTvNameReward = Utils.findRequiredViewAsType(source, R.id.tvNameReward, "field 'mTvNameReward'", TextView.class);
        target.mTvFeeReward = Utils.findRequiredViewAsType(source, R.id.tvFeeReward, "field 'mTvFeeReward'", TextView.class);
        target.mTvTimeReward = Utils.findRequiredViewAsType(source, R.id.tvTimeReward, "field 'mTvTimeReward'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordRewardAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields marks the binding as cleared.
        this.target = null;

        target.mTvNameReward = null;
        target.mTvFeeReward = null;
        target.mTvTimeReward = null;
    }
}
