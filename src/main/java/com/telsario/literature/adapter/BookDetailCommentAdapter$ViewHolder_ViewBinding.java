/*
 * Pairs a BookDetailCommentAdapter.ViewHolder with one comment row. The constructor resolves eight
 * views by id into the holder's fields, and for the avatar and like views it also keeps its own
 * reference to the raw view. unbind nulls every holder field, then detaches the two click
 * listeners through those saved references and drops them. It throws if target was already
 * cleared.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

/**
 * Binds the comment row views and routes taps on tvGood and ivHead to the holder's onClick.
 */
public class BookDetailCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookDetailCommentAdapter.ViewHolder target;

  /**
   * Kept apart from the holder so unbind can still reach these views after it has nulled the
   * holder's fields.
   */
  private View goodView;

  private View headView;

  @UiThread
  public BookDetailCommentAdapter$ViewHolder_ViewBinding(final BookDetailCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The view is found first as a plain View and cast afterwards, so the same reference can
    // receive the click listener; the message names both the field and the handler it serves.
    View view = Utils.findRequiredView(source, R.id.ivHead, "field 'mIvHead' and method 'onClick'");
    target.mIvHead = Utils.castView(view, R.id.ivHead, "field 'mIvHead'", SimpleDraweeView.class);
    headView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables them, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGood, "field 'mTvGood' and method 'onClick'");
    target.mTvGood = Utils.castView(view, R.id.tvGood, "field 'mTvGood'", TextView.class);
    goodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'mTvComment'", TextView.class);
    target.tvRewards = Utils.findRequiredViewAsType(source, R.id.tvRewards, "field 'tvRewards'", TextView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'mIvTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvMsg = null;
    target.mTvGood = null;
    target.mTvComment = null;
    target.tvRewards = null;
    target.mIvTop = null;

    goodView.setOnClickListener(null);
    goodView = null;
    headView.setOnClickListener(null);
    headView = null;
  }
}
