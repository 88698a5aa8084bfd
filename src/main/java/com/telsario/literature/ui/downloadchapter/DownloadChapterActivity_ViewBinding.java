/*
 * Binds the download-chapter screen's views onto the activity's fields and sends clicks on the
 * confirm button to the activity's onClick. unbind reverses every assignment and detaches the
 * listener, and may run only once per binding.
 */
package com.telsario.literature.ui.downloadchapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class DownloadChapterActivity_ViewBinding implements Unbinder {
  private DownloadChapterActivity activity;

  /**
   * Kept apart from the activity's field so that unbind can still remove the click listener after
   * the activity reference is cleared.
   */
  private View btnOkView;

  @UiThread
  public DownloadChapterActivity_ViewBinding(DownloadChapterActivity activity, View source) {
    this.activity = activity;

    activity.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    activity.mTvRebatePrice = Utils.findRequiredViewAsType(source, R.id.tvRebatePrice, "field 'mTvRebatePrice'",
      TextView.class);
    activity.mElvChapter = Utils.findRequiredViewAsType(source, R.id.elvChapter, "field 'mElvChapter'",
      ExpandableListView.class);
    activity.mTvChapters = Utils.findRequiredViewAsType(source, R.id.tvChapters, "field 'mTvChapters'", TextView.class);
    activity.mTvUserfee = Utils.findRequiredViewAsType(source, R.id.tvUserfee, "field 'mTvUserfee'", TextView.class);
    View view;
    // Every lookup here is required, so a layout missing any of these ids fails during binding
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'mBtnOk' and method 'onClick'");
    activity.mBtnOk = Utils.castView(view, R.id.btnOk, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    // The debouncing wrapper ignores repeated clicks that arrive in quick succession before it
    // forwards a click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing activity first makes a second unbind call throw instead of clearing the fields
    // twice.
    DownloadChapterActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mTvPrice = null;
    activity.mTvRebatePrice = null;
    activity.mElvChapter = null;
    activity.mTvChapters = null;
    activity.mTvUserfee = null;
    activity.mBtnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
