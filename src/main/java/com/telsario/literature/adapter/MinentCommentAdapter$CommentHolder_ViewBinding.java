/*
 * Connects a MinentCommentAdapter.CommentHolder to its item layout. The constructor finds nine
 * child views in the source view by id, stores them in the holder's fields and attaches a click
 * listener to the praise area that forwards to the holder's onClick. unbind undoes this exactly
 * once, clearing the fields and removing that listener; a second call throws
 * IllegalStateException.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class MinentCommentAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private MinentCommentAdapter.CommentHolder target;

  /**
   * Kept apart from target.mRlGood so unbind can still remove the click listener after it has
   * cleared the holder's fields.
   */
  private View rlGoodView;

  @UiThread
  public MinentCommentAdapter$CommentHolder_ViewBinding(
      final MinentCommentAdapter.CommentHolder target, View source) {
    this.target = target;

    target.mIvPersonalIcon = Utils.findRequiredViewAsType(source, R.id.ivPersonalIcon, "field 'mIvPersonalIcon'", SimpleDraweeView.class);
    target.mTvPersonalName = Utils.findRequiredViewAsType(source, R.id.tvPersonalName, "field 'mTvPersonalName'", TextView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tvCommentTime, "field 'mTvCommentTime'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'mTvCommentContent'", TextView.class);
    target.mTvMineGood = Utils.findRequiredViewAsType(source, R.id.tvMineGood, "field 'mTvMineGood'", TextView.class);
    target.mTvMineComment = Utils.findRequiredViewAsType(source, R.id.tvMineComment, "field 'mTvMineComment'", TextView.class);
    target.mIvMineGood = Utils.findRequiredViewAsType(source, R.id.ivMineGood, "field 'mIvMineGood'", ImageView.class);
    // Looked up without a type first because the same view both fills mRlGood and receives the
    // click listener. If it is missing, the error message names both uses.
    View view = Utils.findRequiredView(source, R.id.rlGood, "field 'mRlGood' and method 'onClick'");
    target.mRlGood = Utils.castView(view, R.id.rlGood, "field 'mRlGood'", RelativeLayout.class);
    rlGoodView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MinentCommentAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPersonalIcon = null;
    target.mTvPersonalName = null;
    target.mTvBookName = null;
    target.mTvCommentTime = null;
    target.mTvCommentContent = null;
    target.mTvMineGood = null;
    target.mTvMineComment = null;
    target.mIvMineGood = null;
    target.mRlGood = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    rlGoodView.setOnClickListener(null);
    rlGoodView = null;
  }
}
