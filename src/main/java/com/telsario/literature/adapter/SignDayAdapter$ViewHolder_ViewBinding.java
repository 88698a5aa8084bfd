/*
 * Connects one sign-in day row to its holder by finding the day text view by id. The lookup throws
 * if it is missing or not a TextView. unbind clears the field and may run only once.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class SignDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignDayAdapter.ViewHolder target;

  @UiThread
  public SignDayAdapter$ViewHolder_ViewBinding(SignDayAdapter.ViewHolder target, View source) {
    this.target = target;

    // This single required lookup is all the row needs.
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'mTvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind throws.
    this.target = null;

    target.mTvDay = null;
  }
}
