/*
 * Connects a ReadActivity to the views of its inflated layout. The constructor looks up each
 * required view by id, casts it to the expected class and stores it in the matching activity
 * field. It also routes clicks on the restart text to the activity's onClick. unbind reverses this
 * by clearing every field and detaching that listener, and it works only once: a second call
 * throws. The target field is the shared state that marks whether the binding is still live.
 */
package com.telsario.literature.ui.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;
import com.telsario.literature.view.read.PageWidget;
import com.telsario.literature.view.read.operate.ReadBatchBuyController;
import com.telsario.literature.view.read.operate.ReadBuyController;
import com.telsario.literature.view.read.operate.ReadChapterController;
import com.telsario.literature.view.read.operate.ReadController;
import com.telsario.literature.view.read.operate.ReadSettingController;
import com.telsario.literature.view.read.operate.ReadSpeakerClockController;
import com.telsario.literature.view.read.operate.ReadSpeakerController;
import com.telsario.literature.view.read.operate.ReadTypefaceController;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is set in the constructor and nulled by unbind, so a null
   * value means the bindings were already cleared.
   */
  private ReadActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to the restart view.
   */
  private View restartView;

  /**
   * Runs on the UI thread; source is the root view the ids are searched under. Each
   * findRequiredViewAsType throws if the id is absent or the view is not of the given class, so a
   * layout missing any of these views fails here rather than later with a null field.
   */
  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    View view;
    target.mLllNoNetwork = Utils.findRequiredViewAsType(source, R.id.llNoNetwork, "field 'mLllNoNetwork'", LinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    // The restart view is fetched once as a plain View so that the same instance can be cast into
    // the field, remembered for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.tvRestart, "field 'tvRestart' and method 'onClick'");
    target.tvRestart = Utils.castView(view, R.id.tvRestart, "field 'tvRestart'", TextView.class);
    restartView = view;
    // The debouncing listener ignores further clicks on any debouncing listener until the main
    // thread runs its re-enable post, so a quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The reading page and the controller views below get no listeners, so unbind only needs to
    // null them.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.mReadPageWidget = Utils.findRequiredViewAsType(source, R.id.readPageWidget, "field 'mReadPageWidget'", PageWidget.class);
    target.mReadController = Utils.findRequiredViewAsType(source, R.id.readController, "field 'mReadController'", ReadController.class);
    target.mReadChapterController = Utils.findRequiredViewAsType(source, R.id.readChapterController, "field 'mReadChapterController'", ReadChapterController.class);
    target.mReadSettingController = Utils.findRequiredViewAsType(source, R.id.readSettingController, "field 'mReadSettingController'", ReadSettingController.class);
    target.mReadTypefaceController = Utils.findRequiredViewAsType(source, R.id.readTypefaceController, "field 'mReadTypefaceController'", ReadTypefaceController.class);
    target.mReadBuyController = Utils.findRequiredViewAsType(source, R.id.readBuyController, "field 'mReadBuyController'", ReadBuyController.class);
    target.mReadSpeakerController = Utils.findRequiredViewAsType(source, R.id.readSpeakerController, "field 'mReadSpeakerController'", ReadSpeakerController.class);
    target.mReadSpeakerClockController = Utils.findRequiredViewAsType(source, R.id.readSpeakerClockController, "field 'mReadSpeakerClockController'", ReadSpeakerClockController.class);
    target.mReadBatchBuyController = Utils.findRequiredViewAsType(source, R.id.readBatchBuyController, "field 'mReadBatchBuyController'", ReadBatchBuyController.class);
  }

  /**
   * Clears the activity reference first, then every bound field, then the listener, so the
   * detached views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // Because target is nulled right after this check, a second call to unbind lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLllNoNetwork = null;
    target.tvText = null;
    target.tvRestart = null;
    target.mRootView = null;
    target.mReadPageWidget = null;
    target.mReadController = null;
    target.mReadChapterController = null;
    target.mReadSettingController = null;
    target.mReadTypefaceController = null;
    target.mReadBuyController = null;
    target.mReadSpeakerController = null;
    target.mReadSpeakerClockController = null;
    target.mReadBatchBuyController = null;

    // Removing the listener drops the anonymous class that captured target; otherwise the restart
    // view could still call into the activity.
    restartView.setOnClickListener(null);
    restartView = null;
  }
}
