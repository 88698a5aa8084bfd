/*
 * Fills the books header holder's pager and page-dot strip from its row view and nulls both on
 * unbind. No click handling is attached here, because taps on pages are wired by the adapter on
 * each page view.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;
import com.telsario.literature.view.ControlScrollViewPager;

public class CommunityCenterAdapter$CommunityBooksInfoHeaderHolder_ViewBinding implements Unbinder {
  private CommunityCenterAdapter.CommunityBooksInfoHeaderHolder target;

  @UiThread
  public CommunityCenterAdapter$CommunityBooksInfoHeaderHolder_ViewBinding(
      CommunityCenterAdapter.CommunityBooksInfoHeaderHolder target, View source) {
    this.target = target;

    // The cast fails if the layout holds a different view type under viewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ControlScrollViewPager.class);
    target.llPage = Utils.findRequiredViewAsType(source, R.id.llPage, "field 'llPage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityCenterAdapter.CommunityBooksInfoHeaderHolder target = this.target;
    // Unbinding twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llPage = null;
  }
}
