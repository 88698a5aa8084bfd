/*
 * Binds the author screen's eight view fields to their layout views and clears them again. The
 * constructor looks each one up by id in the source view and casts it to the field's type.
 * unbind() nulls every field and drops the target, so a second unbind() throws.
 */
package com.telsario.literature.ui.bookdetail.author;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class AuthorCenterActivity_ViewBinding implements Unbinder {
  private AuthorCenterActivity target;

  @UiThread
  public AuthorCenterActivity_ViewBinding(AuthorCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing from the
    // layout or the view has a different type, so a mismatched layout fails at bind time rather
    // than later.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvBookCount = Utils.findRequiredViewAsType(source, R.id.tvBookCount, "field 'mTvBookCount'", TextView.class);
    target.mTvHisBooks = Utils.findRequiredViewAsType(source, R.id.tvHisBooks, "field 'mTvHisBooks'", TextView.class);
    target.mRvCommunity = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvCommunity'", RecyclerView.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorCenterActivity target = this.target;
    // A null target means unbind() already ran; repeating it is treated as an error rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvName = null;
    target.mTvBookCount = null;
    target.mTvHisBooks = null;
    target.mRvCommunity = null;
    target.mNsv = null;
    target.llLoadMore = null;
    target.srl = null;
  }
}
