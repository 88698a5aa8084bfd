/*
 * Looks up the banner by id in source and stores it in the fragment's adBanner field. unbind nulls
 * that field and clears target, so a second unbind throws IllegalStateException.
 */
package com.telsario.literature.ui.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;
import com.youth.banner.Banner;

public class BannerFragment_ViewBinding implements Unbinder {
  private BannerFragment target;

  @UiThread
  public BannerFragment_ViewBinding(BannerFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a Banner.
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'adBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adBanner = null;
  }
}
