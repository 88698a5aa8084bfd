/*
 * Binds the six child views of a prop dialog row into PropDialogAdapter.PropHolder by resource id
 * and releases them in unbind. Each lookup throws if the view is absent or has the wrong class. A
 * second unbind call throws IllegalStateException because the first call nulls the target.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class PropDialogAdapter$PropHolder_ViewBinding implements Unbinder {
  private PropDialogAdapter.PropHolder target;

  @UiThread
  public PropDialogAdapter$PropHolder_ViewBinding(PropDialogAdapter.PropHolder target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", SimpleDraweeView.class);
    target.tvPropName = Utils.findRequiredViewAsType(source, R.id.tvPropName, "field 'tvPropName'", TextView.class);
    target.tvPropFee = Utils.findRequiredViewAsType(source, R.id.tvPropFee, "field 'tvPropFee'", TextView.class);
    target.tvGiveText = Utils.findRequiredViewAsType(source, R.id.tvGiveText, "field 'tvGiveText'", TextView.class);
    target.ivIsGive = Utils.findRequiredViewAsType(source, R.id.ivIsGive, "field 'ivIsGive'", ImageView.class);
    target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rlCheck, "field 'rlCheck'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropDialogAdapter.PropHolder target = this.target;
    // The target reference serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.ivLeft = null;
    target.tvPropName = null;
    target.tvPropFee = null;
    target.tvGiveText = null;
    target.ivIsGive = null;
    target.rlCheck = null;
  }
}
