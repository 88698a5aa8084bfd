/*
 * Connects one search-result row to its holder. The constructor finds the cover, rank image,
 * status line, title, description and tag container by id and stores them in the holder's fields.
 * Each lookup fails at once if the view is missing or has the wrong type. unbind clears the fields
 * and may run only once.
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

import com.telsario.literature.R;

public class SearchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchListAdapter.ViewHolder target;

  @UiThread
  public SearchListAdapter$ViewHolder_ViewBinding(SearchListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not the requested class.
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
    SearchListAdapter.ViewHolder target = this.target;
    // The target is nulled before the views, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mIvRank = null;
    target.mTvOther = null;
    target.mTvBookName = null;
    target.mTvDesc = null;
    target.mLlTags = null;
  }
}
