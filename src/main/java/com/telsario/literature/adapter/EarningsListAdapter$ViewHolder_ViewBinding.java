/*
 * Butter Knife binding for the earnings row holder. The constructor finds three required text
 * views in the row by id and stores them on the holder, and unbind clears them again, so each
 * binding can be unbound only once.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class EarningsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EarningsListAdapter.ViewHolder target;

  @UiThread
  public EarningsListAdapter$ViewHolder_ViewBinding(EarningsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // string names the field in that error.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'mTvReward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsListAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvName = null;
    target.mTvReward = null;
  }
}
