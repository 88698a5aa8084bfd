/*
 * Fills the six view fields of a NovelListAdapter.ViewHolder by finding each id in the source view
 * and checking its type, then clears them again in unbind. No listeners are attached here. A
 * missing view or wrong type fails in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class NovelListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private NovelListAdapter.ViewHolder target;

  @UiThread
  public NovelListAdapter$ViewHolder_ViewBinding(NovelListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mIvRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'mIvRank'", ImageView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'mTvOther'", TextView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'mLlTags'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind call fails at once.
    this.target = null;

    target.mIvCover = null;
    target.mIvRank = null;
    target.mTvOther = null;
    target.mTvBookName = null;
    target.mTvDesc = null;
    target.mLlTags = null;
  }
}
