/*
 * Binds the font picker's root layout, four font bars and close button to a ReadTypefaceController
 * and later removes those bindings. The constructor stores each required view in the controller's
 * fields and sends clicks from all five views to onViewClicked through debouncing listeners.
 * unbind clears them and may run only once.
 */
package com.telsario.literature.view.read.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;
import com.telsario.literature.view.FlikerProgressBar;

public class ReadTypefaceController_ViewBinding implements Unbinder {
  private ReadTypefaceController target;

  /**
   * These views are held only so unbind can detach their click listeners. tvClose has no
   * controller field and is referenced only through viewClose.
   */
  private View viewDefault;

  private View viewSong;

  private View viewKai;

  private View viewHei;

  private View viewClose;

  @UiThread
  public ReadTypefaceController_ViewBinding(ReadTypefaceController target, View source) {
    this.target = target;

    View view;
    // The root layout has no click handler, so it is bound as a plain field. A missing id anywhere
    // in this constructor throws while binding.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mRlRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pbDefault, "field 'mPbDefault' and method 'onViewClicked'");
    target.mPbDefault = Utils.castView(view, R.id.pbDefault, "field 'mPbDefault'", FlikerProgressBar.class);
    viewDefault = view;
    // The debounced listener drops a tap that arrives before the previous tap's re-enable has run
    // on the main thread. It then forwards the view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pbSong, "field 'mPbSong' and method 'onViewClicked'");
    target.mPbSong = Utils.castView(view, R.id.pbSong, "field 'mPbSong'", FlikerProgressBar.class);
    viewSong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pbKai, "field 'mPbKai' and method 'onViewClicked'");
    target.mPbKai = Utils.castView(view, R.id.pbKai, "field 'mPbKai'", FlikerProgressBar.class);
    viewKai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pbHei, "field 'mPbHei' and method 'onViewClicked'");
    target.mPbHei = Utils.castView(view, R.id.pbHei, "field 'mPbHei'", FlikerProgressBar.class);
    viewHei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTypefaceController target = this.target;
    // Bindings can be cleared only once; a second call throws because target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mPbDefault = null;
    target.mPbSong = null;
    target.mPbKai = null;
    target.mPbHei = null;

    // Click listeners are removed after the fields are nulled, so no further taps reach the
    // controller through these views.
    viewDefault.setOnClickListener(null);
    viewDefault = null;
    viewSong.setOnClickListener(null);
    viewSong = null;
    viewKai.setOnClickListener(null);
    viewKai = null;
    viewHei.setOnClickListener(null);
    viewHei = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
