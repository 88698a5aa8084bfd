/*
 * Connects the permission dialog's confirm button to the dialog's onClick handler through a
 * debouncing listener, and keeps the button so unbind can detach it. The constructor fails if the
 * layout lacks btRequestOK.
 */
package com.telsario.literature.ui.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class LoadingActivity$RequestDialog_ViewBinding implements Unbinder {
  private LoadingActivity.RequestDialog target;

  private View btRequestOKView;

  @UiThread
  public LoadingActivity$RequestDialog_ViewBinding(final LoadingActivity.RequestDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btRequestOK, "method 'onClick'");
    btRequestOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity.RequestDialog target = this.target;
    // The target is cleared before the listener is removed, so a second unbind throws here instead
    // of touching a button reference that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btRequestOKView.setOnClickListener(null);
    btRequestOKView = null;
  }
}
