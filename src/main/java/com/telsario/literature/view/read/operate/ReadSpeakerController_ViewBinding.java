/*
 * Binds the speaker panel's views and click handlers to a ReadSpeakerController and later clears
 * them. The constructor looks up each required view in the source hierarchy, stores it in the
 * controller's package-visible fields, and routes clicks from seven views to onViewClicked. unbind
 * reverses all of this and may run only once.
 */
package com.telsario.literature.view.read.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;
import com.telsario.literature.view.PlaySpeed;

public class ReadSpeakerController_ViewBinding implements Unbinder {
  private ReadSpeakerController target;

  /**
   * These views are kept only so unbind can detach their click listeners. tvSlow and tvFast have
   * no controller field, so these fields are their only references here.
   */
  private View viewSpeakerPre;

  private View viewSpeakerNext;

  private View viewFast;

  private View viewSlow;

  private View viewSpeakerPlay;

  private View viewClock;

  private View viewExit;

  /**
   * Each findRequiredView throws if the id is missing from the source and names the field or
   * method in its message, so a layout without any of these views fails at bind time instead of
   * later with a null field.
   */
  @UiThread
  public ReadSpeakerController_ViewBinding(ReadSpeakerController target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivSpeakerPre, "field 'ivSpeakerPre' and method 'onViewClicked'");
    target.ivSpeakerPre = Utils.castView(view, R.id.ivSpeakerPre, "field 'ivSpeakerPre'", ImageView.class);
    viewSpeakerPre = view;
    // The debouncing listener drops a tap on any bound view that arrives before the main thread
    // has run the re-enable posted by the previous tap. It then passes the tapped view to the
    // controller's shared click method, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSpeakerNext, "field 'ivSpeakerNext' and method 'onViewClicked'");
    target.ivSpeakerNext = Utils.castView(view, R.id.ivSpeakerNext, "field 'ivSpeakerNext'", ImageView.class);
    viewSpeakerNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSpeakerPlay, "field 'ivSpeakerPlay' and method 'onViewClicked'");
    target.ivSpeakerPlay = Utils.castView(view, R.id.ivSpeakerPlay, "field 'ivSpeakerPlay'", ImageView.class);
    viewSpeakerPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.playSpeed = Utils.findRequiredViewAsType(source, R.id.playSpeed, "field 'playSpeed'", PlaySpeed.class);
    target.rgVoice = Utils.findRequiredViewAsType(source, R.id.rgVoice, "field 'rgVoice'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tvClock, "field 'tvClock' and method 'onViewClicked'");
    target.tvClock = Utils.castView(view, R.id.tvClock, "field 'tvClock'", TextView.class);
    viewClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tvExit, "field 'tvExit'", TextView.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", LinearLayout.class);
    // tvSlow and tvFast are looked up only for their clicks; onViewClicked matches their ids but
    // the controller keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tvSlow, "method 'onViewClicked'");
    viewSlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFast, "method 'onViewClicked'");
    viewFast = view;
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
    ReadSpeakerController target = this.target;
    // Bindings can be cleared only once; because target is set to null on the first call, a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the controller's fields drops its references to the views, so controller code that
    // uses them after unbind gets a null reference.
    target.ivSpeakerPre = null;
    target.ivSpeakerNext = null;
    target.ivSpeakerPlay = null;
    target.playSpeed = null;
    target.rgVoice = null;
    target.tvClock = null;
    target.tvExit = null;
    target.mRlRoot = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the controller.
    viewSpeakerPre.setOnClickListener(null);
    viewSpeakerPre = null;
    viewSpeakerNext.setOnClickListener(null);
    viewSpeakerNext = null;
    viewSpeakerPlay.setOnClickListener(null);
    viewSpeakerPlay = null;
    viewClock.setOnClickListener(null);
    viewClock = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewSlow.setOnClickListener(null);
    viewSlow = null;
    viewFast.setOnClickListener(null);
    viewFast = null;
  }
}
