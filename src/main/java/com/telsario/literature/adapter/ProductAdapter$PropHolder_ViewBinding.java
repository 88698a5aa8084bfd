/*
 * Looks up the four child views of a product list row by resource id, stores them in a
 * ProductAdapter.PropHolder, and clears them again in unbind. The constructor must run before the
 * holder's view fields are read. Unbind may run only once, because a second call finds the target
 * already nulled and throws IllegalStateException.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class ProductAdapter$PropHolder_ViewBinding implements Unbinder {
  private ProductAdapter.PropHolder target;

  @UiThread
  public ProductAdapter$PropHolder_ViewBinding(ProductAdapter.PropHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // class; the quoted field name goes into that error message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", SimpleDraweeView.class);
    target.tvPropName = Utils.findRequiredViewAsType(source, R.id.tvPropName, "field 'tvPropName'", TextView.class);
    target.tvPropFee = Utils.findRequiredViewAsType(source, R.id.tvPropFee, "field 'tvPropFee'", TextView.class);
    target.mTvProNumber = Utils.findRequiredViewAsType(source, R.id.tvProNumber, "field 'mTvProNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapter.PropHolder target = this.target;
    // A null target means unbind has already run, so the reference doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvPropName = null;
    target.tvPropFee = null;
    target.mTvProNumber = null;
  }
}
