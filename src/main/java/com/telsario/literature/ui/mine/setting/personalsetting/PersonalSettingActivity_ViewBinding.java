/*
 * Binds the personal-setting screen's views into the activity's fields by resource id, and routes
 * clicks on four rows to the activity's onClick. The constructor does every lookup at once. It
 * keeps the four clickable views in its own fields so that unbind, after clearing the activity's
 * fields, can detach their listeners. unbind may run only once per instance.
 */
package com.telsario.literature.ui.mine.setting.personalsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  /**
   * The four views below are held only so unbind can remove the click listeners installed on them.
   */
  private View viewRlPerIchead;

  private View viewRlPerUsername;

  private View viewRlPerSex;

  private View viewRlPerItroduce;

  @UiThread
  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlPerIchead, "field 'mRlPerIchead' and method 'onClick'");
    target.mRlPerIchead = Utils.castView(view, R.id.rlPerIchead, "field 'mRlPerIchead'", RelativeLayout.class);
    viewRlPerIchead = view;
    // Debouncing drops clicks that arrive before a re-enable posted to the main thread runs, so a
    // quick double tap calls onClick once. Every row calls the same target.onClick, which must
    // tell the rows apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPerUsername, "field 'mlPerUsername' and method 'onClick'");
    target.mlPerUsername = Utils.castView(view, R.id.rlPerUsername, "field 'mlPerUsername'", RelativeLayout.class);
    viewRlPerUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The nickname row is bound as a field only, with no click listener, so it is absent from the
    // listener clean-up in unbind.
    target.mlPerNickname = Utils.findRequiredViewAsType(source, R.id.rlPerNickname, "field 'mlPerNickname'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlPerSex, "field 'mRlPerSex' and method 'onClick'");
    target.mRlPerSex = Utils.castView(view, R.id.rlPerSex, "field 'mRlPerSex'", RelativeLayout.class);
    viewRlPerSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPerItroduce, "field 'mRlPerItroduce' and method 'onClick'");
    target.mRlPerItroduce = Utils.castView(view, R.id.rlPerItroduce, "field 'mRlPerItroduce'", RelativeLayout.class);
    viewRlPerItroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'mTvUsername'", TextView.class);
    // The lookup fails if the tvNickname view is not an EditText, so changing its type in the
    // layout requires changing this line too.
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'mTvNickname'", EditText.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'mTvSex'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'mTvIntroduce'", TextView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSettingActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlPerIchead = null;
    target.mlPerUsername = null;
    target.mlPerNickname = null;
    target.mRlPerSex = null;
    target.mRlPerItroduce = null;
    target.mIvIcon = null;
    target.mTvUsername = null;
    target.mTvNickname = null;
    target.mTvSex = null;
    target.mTvIntroduce = null;
    target.mRlRoot = null;

    // Removing the listeners drops their references to the activity, which would otherwise stay
    // reachable from these views.
    viewRlPerIchead.setOnClickListener(null);
    viewRlPerIchead = null;
    viewRlPerUsername.setOnClickListener(null);
    viewRlPerUsername = null;
    viewRlPerSex.setOnClickListener(null);
    viewRlPerSex = null;
    viewRlPerItroduce.setOnClickListener(null);
    viewRlPerItroduce = null;
  }
}
