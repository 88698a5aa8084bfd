/*
 * Binds a ReadSpeakerClockController to its layout. It stores the root layout and rgTime on the
 * controller and sends debounced clicks on tvClose to onViewClicked. unbind clears both fields and
 * the close listener, and it throws IllegalStateException if called twice.
 */
package com.telsario.literature.view.read.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ReadSpeakerClockController_ViewBinding implements Unbinder {
  private ReadSpeakerClockController target;

  private View closeView;

  @UiThread
  public ReadSpeakerClockController_ViewBinding(ReadSpeakerClockController target, View source) {
    this.target = target;

    View view;
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mRlRoot'", LinearLayout.class);
    target.rgTime = Utils.findRequiredViewAsType(source, R.id.rgTime, "field 'rgTime'", RadioGroup.class);
    // tvClose has only a click handler, so its view is kept in closeView solely so that unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadSpeakerClockController target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.rgTime = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
