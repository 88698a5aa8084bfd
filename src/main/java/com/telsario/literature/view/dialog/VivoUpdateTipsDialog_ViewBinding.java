/*
 * Binds VivoUpdateTipsDialog's button, text and checkbox fields from source and sends clicks on
 * both buttons to its onClick, which tells them apart by view id. unbind nulls the fields and
 * detaches both listeners. It throws if run twice.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class VivoUpdateTipsDialog_ViewBinding implements Unbinder {
  private VivoUpdateTipsDialog target;

  /**
   * Kept so unbind can detach the listeners after the dialog's button fields are cleared.
   */
  private View btnCancelView;

  private View btnOkView;

  @UiThread
  public VivoUpdateTipsDialog_ViewBinding(final VivoUpdateTipsDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted names if the id is missing, so both buttons must be in the layout.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    btnCancelView = view;
    // The debouncing listener drops repeat clicks until it re-arms, which keeps rapid taps from
    // running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'mBtnOK' and method 'onClick'");
    target.mBtnOK = Utils.castView(view, R.id.btnOK, "field 'mBtnOK'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.tvHintMessage = Utils.findRequiredViewAsType(source, R.id.tvHintMessage, "field 'tvHintMessage'", TextView.class);
    // onClick reads this checkbox on cancel, so it has to be bound before any click can arrive.
    target.cbNoRemain = Utils.findRequiredViewAsType(source, R.id.cbNotRemainRemain, "field 'cbNoRemain'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VivoUpdateTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above.
    this.target = null;

    target.mBtnCancel = null;
    target.mBtnOK = null;
    target.hint = null;
    target.tvHintMessage = null;
    target.cbNoRemain = null;

    // Removing the listeners drops their reference to the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
