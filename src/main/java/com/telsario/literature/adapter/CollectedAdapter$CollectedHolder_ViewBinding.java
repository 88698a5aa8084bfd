/*
 * Binds the four view fields of a collected-book row holder by looking each up by id in the row
 * view, and nulls them again on unbind. The constructor must run first, and unbind works only
 * once: it clears the stored holder, so a second call throws.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class CollectedAdapter$CollectedHolder_ViewBinding implements Unbinder {
  private CollectedAdapter.CollectedHolder target;

  @UiThread
  public CollectedAdapter$CollectedHolder_ViewBinding(CollectedAdapter.CollectedHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws with the field name if the id is absent or the view has another
    // type, so the row layout must contain all four views.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.ivNew, "field 'ivNew'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectedAdapter.CollectedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.ivNew = null;
    target.tvName = null;
    target.tvAuthor = null;
  }
}
