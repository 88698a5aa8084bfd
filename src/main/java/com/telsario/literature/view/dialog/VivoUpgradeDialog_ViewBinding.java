/*
 * Binds VivoUpgradeDialog's progress, text, button, checkbox and container fields from source.
 * Clicks on OK, cancel and close all go to its onClick, which tells them apart by view id. unbind
 * clears every field and detaches the three listeners. A second call throws.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;
import com.telsario.literature.view.CircleProgressView;

public class VivoUpgradeDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the marker the "already cleared" check relies on.
   */
  private VivoUpgradeDialog target;

  /**
   * Kept for unbind; ivClose has no dialog field, so this is its only reference.
   */
  private View tvOkView;

  private View tvCancelView;

  private View ivCloseView;

  @UiThread
  public VivoUpgradeDialog_ViewBinding(final VivoUpgradeDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and fails with an exception naming the field when the id is missing
    // or the view has another type.
    target.mCpvProgress = Utils.findRequiredViewAsType(source, R.id.cpvProgress, "field 'mCpvProgress'", CircleProgressView.class);
    // updateState shows this view for DOWNLOADING, so it must be bound before that state is set.
    target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", LinearLayout.class);
    target.mTvNewestVersion = Utils.findRequiredViewAsType(source, R.id.tvNewestVersion, "field 'mTvNewestVersion'", TextView.class);
    target.mTvUpgradeDesc = Utils.findRequiredViewAsType(source, R.id.tvUpgradeDesc, "field 'mTvUpgradeDesc'", TextView.class);
    target.mTvNewestVersionSize = Utils.findRequiredViewAsType(source, R.id.tvNewestVersionSize, "field 'mTvNewestVersionSize'", TextView.class);
    target.mLlButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'mLlButton'", LinearLayout.class);
    // OK, cancel and close all reach the same onClick, which switches on the clicked id.
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'mTvOk' and method 'onClick'");
    target.mTvOk = Utils.castView(view, R.id.tvOk, "field 'mTvOk'", TextView.class);
    tvOkView = view;
    // The debouncing listener drops repeat taps until it re-arms, so one OK tap does not start two
    // downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDownloadConditionTips = Utils.findRequiredViewAsType(source, R.id.tvDownloadConditionTips, "field 'mTvDownloadConditionTips'", TextView.class);
    target.mTvAlreadyDownloaded = Utils.findRequiredViewAsType(source, R.id.tvAlreadyDownloaded, "field 'mTvAlreadyDownloaded'", TextView.class);
    target.mCbPrompt = Utils.findRequiredViewAsType(source, R.id.cbPrompt, "field 'mCbPrompt'", CheckBox.class);
    // updateState hides this container while downloading.
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'mRlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    ivCloseView = view;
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
    VivoUpgradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above.
    this.target = null;

    // After these are nulled, updateState's DOWNLOADING branch has no views to change, so it needs
    // a live binding.
    target.mCpvProgress = null;
    target.mRlProgress = null;
    target.mTvNewestVersion = null;
    target.mTvUpgradeDesc = null;
    target.mTvNewestVersionSize = null;
    target.mLlButton = null;
    target.mTvOk = null;
    target.mTvCancel = null;
    target.mTvDownloadConditionTips = null;
    target.mTvAlreadyDownloaded = null;
    target.mCbPrompt = null;
    target.mRlContent = null;

    // Detaching removes the anonymous listeners' reference to the dialog.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
