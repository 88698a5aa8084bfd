/*
 * Connects a SignDrawAdapter.PropHolder to the views of one draw card. The constructor looks up
 * the cover, amount, content and description views, stores them in the holder's fields, and routes
 * taps on the cover to the holder's click method. unbind undoes this once, clearing those fields
 * and the cover's listener.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class SignDrawAdapter$PropHolder_ViewBinding implements Unbinder {
  private SignDrawAdapter.PropHolder target;

  /**
   * Kept only so unbind can detach the click listener from the cover view.
   */
  private View ivCoverView;

  @UiThread
  public SignDrawAdapter$PropHolder_ViewBinding(final SignDrawAdapter.PropHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivCover, "field 'mIvCover' and method 'click'");
    target.mIvCover = Utils.castView(view, R.id.ivCover, "field 'mIvCover'", ImageView.class);
    ivCoverView = view;
    // Rapid repeat taps are collapsed by the debouncing listener, and the adapter's automatic
    // reveal also arrives here through callOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'mRlContent'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDrawAdapter.PropHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvMoney = null;
    target.mRlContent = null;
    target.tvDesc = null;

    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
  }
}
