/*
 * Connects the confirm and cancel views under source to UpdateDialog.onClick and removes those
 * listeners again on unbind. No view fields of the dialog are assigned, so the binder tracks only
 * the two click views.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View updateOkView;

  private View updateCancelView;

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such view, so both buttons must exist.
    view = Utils.findRequiredView(source, R.id.updateOK, "method 'onClick'");
    updateOkView = view;
    // Both buttons share onClick, which switches on the view id; the debouncing listener drops
    // repeat clicks until it re-arms.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateCancel, "method 'onClick'");
    updateCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a repeated unbind throws above.
    this.target = null;

    // Detaching drops the anonymous listeners' reference to the dialog.
    updateOkView.setOnClickListener(null);
    updateOkView = null;
    updateCancelView.setOnClickListener(null);
    updateCancelView = null;
  }
}
