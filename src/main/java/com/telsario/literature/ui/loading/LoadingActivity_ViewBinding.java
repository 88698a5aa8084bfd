/*
 * Connects LoadingActivity's four annotated views to its fields. The advert image and the
 * countdown label both route taps to jumpOver through debouncing listeners. Each view must exist
 * in the layout with the expected type, or the constructor fails. unbind nulls the fields and
 * detaches both listeners, and it works only once.
 */
package com.telsario.literature.ui.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View ivLoadingView;
  private View tvEndTimeView;

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    target.rLayoutNoNetWork = Utils.findRequiredViewAsType(source, R.id.rLayoutNoNetWork, "field 'rLayoutNoNetWork'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivLoading, "field 'ivLoading' and method 'jumpOver'");
    target.ivLoading = Utils.castView(view, R.id.ivLoading, "field 'ivLoading'", SimpleDraweeView.class);
    ivLoadingView = view;
    // A debouncing listener collapses rapid repeated taps, so jumpOver is not started twice from
    // one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpOver(p0);
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'jumpOver'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpOver(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // The target is cleared first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rLayoutNoNetWork = null;
    target.ivLoading = null;
    target.iv = null;
    target.tvEndTime = null;

    ivLoadingView.setOnClickListener(null);
    ivLoadingView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
  }
}
