/*
 * Attaches debouncing click listeners that forward presses on the camera and gallery buttons to
 * PersonalNewDialog.onClick; no fields of the dialog are set. unbind may run only once: it drops
 * the target and removes both listeners, and a second call throws IllegalStateException.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class PersonalNewDialog_ViewBinding implements Unbinder {
  private PersonalNewDialog target;

  private View view2131296306;

  private View view2131296310;

  @UiThread
  public PersonalNewDialog_ViewBinding(PersonalNewDialog target, View source) {
    this.target = target;

    View view;
    // Both buttons are required, so a layout without btCamera or btGallery makes findRequiredView
    // fail during binding.
    view = Utils.findRequiredView(source, R.id.btCamera, "method 'onClick'");
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btGallery, "method 'onClick'");
    view2131296310 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops later clicks from reaching the dialog after unbinding.
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
  }
}
