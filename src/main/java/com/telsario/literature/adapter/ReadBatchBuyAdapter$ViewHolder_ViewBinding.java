/*
 * Finds the chapter text, rebate text and root layout of a batch-buy row by resource id, stores
 * them in ReadBatchBuyAdapter.ViewHolder, and nulls them in unbind. A missing or mistyped view
 * throws during construction. Calling unbind twice throws IllegalStateException.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ReadBatchBuyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadBatchBuyAdapter.ViewHolder target;

  @UiThread
  public ReadBatchBuyAdapter$ViewHolder_ViewBinding(ReadBatchBuyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvChapter = Utils.findRequiredViewAsType(source, R.id.tvChapter, "field 'mTvChapter'", TextView.class);
    target.mTvRebate = Utils.findRequiredViewAsType(source, R.id.tvRebate, "field 'mTvRebate'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadBatchBuyAdapter.ViewHolder target = this.target;
    // A null target means unbind has already cleared the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChapter = null;
    target.mTvRebate = null;
    target.mLlRoot = null;
  }
}
