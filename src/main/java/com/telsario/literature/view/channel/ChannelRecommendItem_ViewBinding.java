/*
 * Connects ChannelRecommendItem's annotated view fields to the views in an inflated layout, and
 * can later clear them. The constructor looks up each field's view by id in source, and unbind
 * sets every field back to null.
 */
package com.telsario.literature.view.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ChannelRecommendItem_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to detect a second call.
   */
  private ChannelRecommendItem target;

  @UiThread
  public ChannelRecommendItem_ViewBinding(ChannelRecommendItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so the layout must contain all nine views.
    target.tvModuleTitle = Utils.findRequiredViewAsType(source, R.id.tvModuleTitle, "field 'tvModuleTitle'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    target.tvHourPoint = Utils.findRequiredViewAsType(source, R.id.tvHourPoint, "field 'tvHourPoint'", TextView.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tvM, "field 'tvM'", TextView.class);
    target.tvMPoint = Utils.findRequiredViewAsType(source, R.id.tvMPoint, "field 'tvMPoint'", TextView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tvS, "field 'tvS'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRecommendItem target = this.target;
    // Clearing twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModuleTitle = null;
    target.tvHour = null;
    target.tvHourPoint = null;
    target.tvM = null;
    target.tvMPoint = null;
    target.tvS = null;
    target.llTime = null;
    target.tvMore = null;
    target.recycleView = null;
  }
}
