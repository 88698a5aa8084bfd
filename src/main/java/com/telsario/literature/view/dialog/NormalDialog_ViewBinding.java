/*
 * Wires a NormalDialog to its inflated layout. The constructor finds the cancel and OK buttons and
 * two text views in source, stores them in the dialog's fields, and sends both button clicks to
 * the dialog's onClick through debouncing listeners. unbind undoes this once: it clears the fields
 * and detaches the listeners, and a second call throws because target is already null.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class NormalDialog_ViewBinding implements Unbinder {
  private NormalDialog target;

  /**
   * Keeps the cancel button after binding so unbind can remove its listener once the dialog's
   * field has been cleared.
   */
  private View view2131296327;

  private View view2131296330;

  @UiThread
  public NormalDialog_ViewBinding(NormalDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, so the layout must contain every
    // bound id. The found view is left in view for the listener steps that follow.
    target.mBtnCancel = Utils.castView(view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'"), R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnOK = Utils.castView(view = Utils.findRequiredView(source, R.id.btnOK, "field 'mBtnOK' and method 'onClick'"), R.id.btnOK, "field 'mBtnOK'", Button.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.tvHintMessage = Utils.findRequiredViewAsType(source, R.id.tvHintMessage, "field 'tvHintMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCancel = null;
    target.mBtnOK = null;
    target.hint = null;
    target.tvHintMessage = null;

    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
  }
}
