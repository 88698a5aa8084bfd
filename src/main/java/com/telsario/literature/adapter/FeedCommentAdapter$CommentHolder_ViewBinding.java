/*
 * Butter Knife binding for the comment row holder. The constructor finds nine required views,
 * casts the book-info block to RelativeLayout, and attaches a debouncing click listener to it that
 * forwards to the holder's onClick. unbind nulls every field and removes that listener, and only
 * one unbind is allowed.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class FeedCommentAdapter$CommentHolder_ViewBinding implements Unbinder {
  private FeedCommentAdapter.CommentHolder target;

  /**
   * The book-info view is kept here so unbind can still remove its click listener after the
   * holder's field has been nulled.
   */
  private View bookInfoView;

  @UiThread
  public FeedCommentAdapter$CommentHolder_ViewBinding(final FeedCommentAdapter.CommentHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.ivHeadimg, "field 'ivHeadimg'", SimpleDraweeView.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tvUserNickName, "field 'tvUserNickName'", TextView.class);
    target.tvCommentWho = Utils.findRequiredViewAsType(source, R.id.tvCommentWho, "field 'tvCommentWho'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // findRequiredView and castView are separate steps so the lookup error can name both the field
    // and the onClick method, and the cast error only the field.
    view = Utils.findRequiredView(source, R.id.rlBookInfo, "field 'rlBookInfo' and method 'onClick'");
    target.rlBookInfo = Utils.castView(view, R.id.rlBookInfo, "field 'rlBookInfo'", RelativeLayout.class);
    bookInfoView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The view that was clicked is passed on, so the holder can read its id and tag.
        target.onClick(clicked);
      }
    });
    target.ivBookIcon = Utils.findRequiredViewAsType(source, R.id.ivBookIcon, "field 'ivBookIcon'", SimpleDraweeView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvBookWriter = Utils.findRequiredViewAsType(source, R.id.tvBookWriter, "field 'tvBookWriter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedCommentAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadimg = null;
    target.tvUserNickName = null;
    target.tvCommentWho = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rlBookInfo = null;
    target.ivBookIcon = null;
    target.tvBookName = null;
    target.tvBookWriter = null;

    // Removing the listener keeps the row view from calling into a holder that is no longer bound.
    bookInfoView.setOnClickListener(null);
    bookInfoView = null;
  }
}
