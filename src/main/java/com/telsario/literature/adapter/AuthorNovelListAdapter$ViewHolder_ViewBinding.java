/*
 * Connects an AuthorNovelListAdapter.ViewHolder to its row view. The constructor looks up six
 * views by id in source and stores each one, cast to its type, in the matching holder field.
 * unbind later nulls those same fields. Utils.findRequiredViewAsType throws when an id is missing
 * or the view has another type, and its message names the quoted field.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class AuthorNovelListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuthorNovelListAdapter.ViewHolder target;

  @UiThread
  public AuthorNovelListAdapter$ViewHolder_ViewBinding(AuthorNovelListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'mTvState'", TextView.class);
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'mLlTags'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorNovelListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws
    // instead of running again.
    this.target = null;

    target.mIvCover = null;
    target.mTvBookName = null;
    target.mTvDesc = null;
    target.mTvCount = null;
    target.mTvState = null;
    target.mLlTags = null;
  }
}
