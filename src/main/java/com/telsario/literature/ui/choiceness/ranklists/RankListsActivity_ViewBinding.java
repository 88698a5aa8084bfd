/*
 * Binds the RankListsActivity tab buttons, their RadioGroup, the ViewPager and the indicator view
 * to the activity's fields, and clears them in unbind. Each lookup names its field for the error
 * that is raised when the view is missing.
 */
package com.telsario.literature.ui.choiceness.ranklists;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class RankListsActivity_ViewBinding implements Unbinder {
  private RankListsActivity target;

  @UiThread
  public RankListsActivity_ViewBinding(RankListsActivity target, View source) {
    this.target = target;

    target.rgRankTitle = Utils.findRequiredViewAsType(source, R.id.rgRankTitle, "field 'rgRankTitle'", RadioGroup.class);
    target.rbRank01 = Utils.findRequiredViewAsType(source, R.id.rbRank01, "field 'rbRank01'", RadioButton.class);
    target.rbRank02 = Utils.findRequiredViewAsType(source, R.id.rbRank02, "field 'rbRank02'", RadioButton.class);
    target.rbRank03 = Utils.findRequiredViewAsType(source, R.id.rbRank03, "field 'rbRank03'", RadioButton.class);
    target.rbRank04 = Utils.findRequiredViewAsType(source, R.id.rbRank04, "field 'rbRank04'", RadioButton.class);
    target.vpRankList = Utils.findRequiredViewAsType(source, R.id.vpRankList, "field 'vpRankList'", ViewPager.class);
    // The indicator field is a plain View, so it is found with findRequiredView and needs no cast.
    target.mIvMoving = Utils.findRequiredView(source, R.id.ivMoving, "field 'mIvMoving'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListsActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgRankTitle = null;
    target.rbRank01 = null;
    target.rbRank02 = null;
    target.rbRank03 = null;
    target.rbRank04 = null;
    target.vpRankList = null;
    target.mIvMoving = null;
  }
}
