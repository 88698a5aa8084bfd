/*
 * ButterKnife binding for BindPhoneDialog. It writes the button and the two text views into the
 * dialog's fields and routes debounced clicks on the close icon to onViewClicked. The button gets
 * no listener here, because BindPhoneDialog sets its own in onCreate. unbind clears the fields and
 * the close listener, and fails if it is called a second time.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class BindPhoneDialog_ViewBinding implements Unbinder {
  private BindPhoneDialog target;

  private View closeView;

  @UiThread
  public BindPhoneDialog_ViewBinding(final BindPhoneDialog target, View source) {
    this.target = target;

    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tvButton, "field 'mTvButton'", TextView.class);
    target.mTvFeeNumber = Utils.findRequiredViewAsType(source, R.id.tvFeeNumber, "field 'mTvFeeNumber'", TextView.class);
    target.mTvUntil = Utils.findRequiredViewAsType(source, R.id.tvUntil, "field 'mTvUntil'", TextView.class);
    View view;
    // The close icon is looked up only as a click target; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneDialog target = this.target;
    // target is nulled on the first unbind, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvButton = null;
    target.mTvFeeNumber = null;
    target.mTvUntil = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
