/*
 * Connects the nickname and introduction dialog to its layout: the constructor finds each required
 * view under the source root, casts it to the field's type and stores it on the target. It also
 * sends taps on the confirm button to the target's onClick. unbind undoes this once: it nulls
 * every view field and removes the button's listener, so the dialog stops holding views and
 * receiving clicks.
 */
package com.telsario.literature.ui.mine.setting.personalsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class PersonalSettingActivity$NickDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected and rejected.
   */
  private PersonalSettingActivity.NickDialog target;

  private View btOkView;

  @UiThread
  public PersonalSettingActivity$NickDialog_ViewBinding(final PersonalSettingActivity.NickDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btOK, "field 'mBtok' and method 'onClick'");
    target.mBtok = Utils.castView(view, R.id.btOK, "field 'mBtok'", Button.class);
    btOkView = view;
    // The debouncing listener drops a second tap that arrives in quick succession, so one double
    // tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvHintMessage = Utils.findRequiredViewAsType(source, R.id.tvHintMessage, "field 'mTvHintMessage'", EditText.class);
    target.mTvNickNameMessage = Utils.findRequiredViewAsType(source, R.id.tvNickNameMessage, "field 'mTvNickNameMessage'", EditText.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    target.mTvWhater = Utils.findRequiredViewAsType(source, R.id.tvWhater, "field 'mTvWhater'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSettingActivity.NickDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtok = null;
    target.mTvHintMessage = null;
    target.mTvNickNameMessage = null;
    target.mHint = null;
    target.mTvWhater = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
