/*
 * Binds the dialog's layout views to WlanTipDialog's fields and routes clicks on both buttons to
 * its onClick through debouncing listeners. unbind reverses every step and can run only once per
 * binding.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class WlanTipDialog_ViewBinding implements Unbinder {
  private WlanTipDialog target;

  private View viewBtnCancel;

  private View viewBtnOK;

  @UiThread
  public WlanTipDialog_ViewBinding(final WlanTipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The text names the field and
    // method to report in that error.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // one tap cannot trigger the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'mBtnOK' and method 'onClick'");
    target.mBtnOK = Utils.castView(view, R.id.btnOK, "field 'mBtnOK'", Button.class);
    viewBtnOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbAgain = Utils.findRequiredViewAsType(source, R.id.cbAgain, "field 'cbAgain'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WlanTipDialog target = this.target;
    // The target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCancel = null;
    target.mBtnOK = null;
    target.cbAgain = null;

    // Removing the listeners stops the views from calling back into a dialog whose fields have
    // already been nulled.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnOK.setOnClickListener(null);
    viewBtnOK = null;
  }
}
