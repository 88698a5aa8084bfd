/*
 * Connects one advert row to its holder by finding the cover image by id as a SimpleDraweeView.
 * The lookup throws if the view is missing or of another type. unbind clears the field and throws
 * if called twice.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class SignAdvertAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignAdvertAdapter.ViewHolder target;

  @UiThread
  public SignAdvertAdapter$ViewHolder_ViewBinding(SignAdvertAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This is the only view the row binds. A missing ivCover fails here rather than in fillItem.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignAdvertAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw.
    this.target = null;

    target.mIvCover = null;
  }
}
