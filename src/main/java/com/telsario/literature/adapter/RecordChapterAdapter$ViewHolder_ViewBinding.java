/*
 * Copies the chapter name, fee, time and give views of one record row into a
 * RecordChapterAdapter.ViewHolder, and releases them in unbind. Each lookup needs the id to exist
 * under the row's root with the declared type, or it fails naming the field.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class RecordChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordChapterAdapter.ViewHolder target;

  @UiThread
  public RecordChapterAdapter$ViewHolder_ViewBinding(RecordChapterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvNameReward = Utils.findRequiredViewAsType(source, R.id.tvNameReward, "field 'mTvNameReward'", TextView.class);
    target.mTvFeeReward = Utils.findRequiredViewAsType(source, R.id.tvFeeReward, "field 'mTvFeeReward'", TextView.class);
    target.mTvTimeReward = Utils.findRequiredViewAsType(source, R.id.tvTimeReward, "field 'mTvTimeReward'", TextView.class);
    target.mTvGive = Utils.findRequiredViewAsType(source, R.id.tvGive, "field 'mTvGive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // This binding is single-use: the target is nulled first, so a second unbind call throws.
    RecordChapterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNameReward = null;
    target.mTvFeeReward = null;
    target.mTvTimeReward = null;
    target.mTvGive = null;
  }
}
