/*
 * Connects the sex-choice dialog's two buttons to its fields and sends taps on either button to
 * the same onClick, which tells them apart by view id. unbind may run once: it clears both fields
 * and both listeners, and a second call throws because target is already null.
 */
package com.telsario.literature.ui.mine.setting.personalsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class PersonalSettingActivity$SexDialog_ViewBinding implements Unbinder {
  private PersonalSettingActivity.SexDialog target;

  /**
   * Both button views are kept here because unbind must detach the listeners it installed on them.
   */
  private View rbManView;

  private View rbWomanView;

  @UiThread
  public PersonalSettingActivity$SexDialog_ViewBinding(final PersonalSettingActivity.SexDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rbMan, "field 'mRbMan' and method 'onClick'");
    target.mRbMan = Utils.castView(view, R.id.rbMan, "field 'mRbMan'", Button.class);
    rbManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbWoman, "field 'mRbWoman' and method 'onClick'");
    target.mRbWoman = Utils.castView(view, R.id.rbWoman, "field 'mRbWoman'", Button.class);
    rbWomanView = view;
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
    PersonalSettingActivity.SexDialog target = this.target;
    // Reading target and nulling it before clearing anything makes a repeated call fail at once
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbMan = null;
    target.mRbWoman = null;

    rbManView.setOnClickListener(null);
    rbManView = null;
    rbWomanView.setOnClickListener(null);
    rbWomanView = null;
  }
}
