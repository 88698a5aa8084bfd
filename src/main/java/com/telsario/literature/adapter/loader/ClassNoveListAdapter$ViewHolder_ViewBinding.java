/*
 * Binds the six views of a ClassNoveListAdapter.ViewHolder by id when it is constructed, and
 * clears them again in unbind.
 */
package com.telsario.literature.adapter.loader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ClassNoveListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassNoveListAdapter.ViewHolder target;

  @UiThread
  public ClassNoveListAdapter$ViewHolder_ViewBinding(ClassNoveListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has a different type, and
    // the quoted field name appears in that message.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", ImageView.class);
    target.mIvRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'mIvRank'", ImageView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'mTvOther'", TextView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'mLlTags'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNoveListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so that the holder stops referring to its views.
    target.mIvCover = null;
    target.mIvRank = null;
    target.mTvOther = null;
    target.mTvBookName = null;
    target.mTvDesc = null;
    target.mLlTags = null;
  }
}
