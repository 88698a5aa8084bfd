/*
 * Binds ToastDialog's four view fields from source and sends clicks on the content text and the
 * back icon to its single onClick, which tells them apart by view id. unbind clears the fields,
 * detaches both listeners, and throws if it is called a second time.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ToastDialog_ViewBinding implements Unbinder {
  private ToastDialog target;

  /**
   * Kept so unbind can detach the listeners; ivToastBack has no dialog field, so this is its only
   * reference.
   */
  private View tvContentView;

  private View ivToastBackView;

  @UiThread
  public ToastDialog_ViewBinding(final ToastDialog target, View source) {
    this.target = target;

    View view;
    target.ivToastImg = Utils.findRequiredViewAsType(source, R.id.ivToastImg, "field 'ivToastImg'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    // Throws with the quoted names if the layout lacks this id, so the content view is required.
    view = Utils.findRequiredView(source, R.id.tvToastContent, "field 'tvContent' and method 'onClick'");
    target.tvContent = Utils.castView(view, R.id.tvToastContent, "field 'tvContent'", TextView.class);
    tvContentView = view;
    // Setting a listener makes the view clickable; ToastDialog.onCreate then sets its clickability
    // from its own config.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llP = Utils.findRequiredViewAsType(source, R.id.llP, "field 'llP'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivToastBack, "method 'onClick'");
    ivToastBackView = view;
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
    ToastDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind fails at the check above instead of touching the views
    // again.
    this.target = null;

    target.ivToastImg = null;
    target.tvResult = null;
    target.tvContent = null;
    target.llP = null;

    // Detaching removes the listeners' reference to the dialog.
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    ivToastBackView.setOnClickListener(null);
    ivToastBackView = null;
  }
}
