/*
 * Connects a PersonalDialog to its layout. The constructor finds the two buttons and the hint text
 * view in source, assigns them to the dialog's fields, and forwards clicks on both buttons to the
 * dialog's onClick through debouncing listeners. unbind may run only once: it nulls those fields
 * and removes both listeners, and a repeat call throws IllegalStateException.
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

public class PersonalDialog_ViewBinding implements Unbinder {
  private PersonalDialog target;

  /**
   * Holds the cancel button after binding so unbind can clear its click listener.
   */
  private View view2131296307;

  private View view2131296308;

  @UiThread
  public PersonalDialog_ViewBinding(PersonalDialog target, View source) {
    this.target = target;

    View view;
    // castView checks the found view against Button, so a layout whose btCleanCancel is another
    // widget type fails here at bind time.
    target.mBtCleanCancel = Utils.castView(view = Utils.findRequiredView(source, R.id.btCleanCancel, "field 'mBtCleanCancel' and method 'onClick'"), R.id.btCleanCancel, "field 'mBtCleanCancel'", Button.class);
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtCleanOK = Utils.castView(view = Utils.findRequiredView(source, R.id.btCleanOK, "field 'mBtCleanOK' and method 'onClick'"), R.id.btCleanOK, "field 'mBtCleanOK'", Button.class);
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHintMessage = Utils.findRequiredViewAsType(source, R.id.tvHintMessage, "field 'mTvHintMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and the field nulled first, so the dialog's fields can still
    // be cleared below while any later unbind fails at the check.
    this.target = null;

    target.mBtCleanCancel = null;
    target.mBtCleanOK = null;
    target.mTvHintMessage = null;

    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
