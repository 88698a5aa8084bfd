/*
 * Connects UserDetailActivity's three view fields to views found by id under the given root,
 * failing if any of them is missing or of another type, and clears them again on unbind.
 */
package com.telsario.literature.ui.userdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    target.rvUserDetail = Utils.findRequiredViewAsType(source, R.id.rvUserDetail, "field 'rvUserDetail'", RecyclerView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.llNoNetwork, "field 'llNoNetwork'", LinearLayout.class);
    target.lLayoutStatus = Utils.findRequiredViewAsType(source, R.id.lLayoutStatus, "field 'lLayoutStatus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserDetail = null;
    target.llNoNetwork = null;
    target.lLayoutStatus = null;
  }
}
