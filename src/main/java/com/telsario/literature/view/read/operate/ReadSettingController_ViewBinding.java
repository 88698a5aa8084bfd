/*
 * Connects a ReadSettingController to the views of its inflated layout. The constructor looks up
 * each required view by id, casts it to the expected type and assigns it to the controller's
 * field. It gives six clickable views a DebouncingOnClickListener that forwards to target.onClick.
 * tvTypeface gets only the click handler; it is kept in typefaceView and never stored on the
 * controller. unbind reverses all of this once, and a second call throws IllegalStateException.
 */
package com.telsario.literature.view.read.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;
import com.telsario.literature.view.LoTView;

public class ReadSettingController_ViewBinding implements Unbinder {
  private ReadSettingController target;

  /**
   * The click views are kept here so that unbind can detach their listeners after the controller
   * fields are nulled.
   */
  private View lightView;

  private View fontDefaultView;

  private View typefaceView;

  private View moreView;

  private View i18nView;

  private View eyeView;

  @UiThread
  public ReadSettingController_ViewBinding(ReadSettingController target, View source) {
    this.target = target;

    View view;
    // The Butter Knife lookup fails, naming the quoted field, when the id is missing or the view
    // has another type, so the layout must contain every one of these views.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", LinearLayout.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sbLight, "field 'mSbLight'", SeekBar.class);
    // A view with both a field and a click handler is found once, cast separately and then reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.tvLight, "field 'mTvLight' and method 'onClick'");
    target.mTvLight = Utils.castView(view, R.id.tvLight, "field 'mTvLight'", TextView.class);
    lightView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'mTvSize'", TextView.class);
    target.mTvFontDecrease = Utils.findRequiredViewAsType(source, R.id.tvFontDecrease, "field 'mTvFontDecrease'", LoTView.class);
    target.mTvFontIncrease = Utils.findRequiredViewAsType(source, R.id.tvFontIncrease, "field 'mTvFontIncrease'", LoTView.class);
    view = Utils.findRequiredView(source, R.id.tvFontDefault, "field 'mTvFontDefault' and method 'onClick'");
    target.mTvFontDefault = Utils.castView(view, R.id.tvFontDefault, "field 'mTvFontDefault'", TextView.class);
    fontDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvI18N, "field 'mTvI18N' and method 'onClick'");
    target.mTvI18N = Utils.castView(view, R.id.tvI18N, "field 'mTvI18N'", TextView.class);
    i18nView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRgChangBg = Utils.findRequiredViewAsType(source, R.id.rgChangBg, "field 'mRgChangBg'", RadioGroup.class);
    target.mRgSpacing = Utils.findRequiredViewAsType(source, R.id.rgSpacing, "field 'mRgSpacing'", RadioGroup.class);
    target.mRgAnimation = Utils.findRequiredViewAsType(source, R.id.rgAnimation, "field 'mRgAnimation'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tvEye, "field 'mTvEye' and method 'onClick'");
    target.mTvEye = Utils.castView(view, R.id.tvEye, "field 'mTvEye'", TextView.class);
    eyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tvMore, "field 'mTvMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTypeface has no field on the controller, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.tvTypeface, "method 'onClick'");
    typefaceView = view;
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
    ReadSettingController target = this.target;
    // target is cleared before anything else, so this check catches a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the controller's view fields are null, which the null check in clearBgCheck
    // allows for.
    target.mRlRoot = null;
    target.mSbLight = null;
    target.mTvLight = null;
    target.mTvSize = null;
    target.mTvFontDecrease = null;
    target.mTvFontIncrease = null;
    target.mTvFontDefault = null;
    target.mTvI18N = null;
    target.mRgChangBg = null;
    target.mRgSpacing = null;
    target.mRgAnimation = null;
    target.mTvEye = null;
    target.mTvMore = null;

    // Each click view drops its listener, since that listener reaches the controller through
    // target.
    lightView.setOnClickListener(null);
    lightView = null;
    fontDefaultView.setOnClickListener(null);
    fontDefaultView = null;
    i18nView.setOnClickListener(null);
    i18nView = null;
    eyeView.setOnClickListener(null);
    eyeView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    typefaceView.setOnClickListener(null);
    typefaceView = null;
  }
}
