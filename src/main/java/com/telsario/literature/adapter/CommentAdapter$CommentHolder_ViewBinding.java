/*
 * Binds the comment row holder's seven view fields by id and routes clicks on the head image and
 * the like text to the holder's onClick. The two clickable views are also kept here so unbind can
 * detach their listeners. unbind nulls the holder fields, clears those listeners, and throws if
 * called after the bindings are already cleared.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class CommentAdapter$CommentHolder_ViewBinding implements Unbinder {
  private CommentAdapter.CommentHolder target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewIvHead;

  private View viewTvGood;

  @UiThread
  public CommentAdapter$CommentHolder_ViewBinding(final CommentAdapter.CommentHolder target,
      View source) {
    this.target = target;

    View view;
    // Clickable views are found and cast in two steps, so the raw view can be stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    viewIvHead = view;
    // DebouncingOnClickListener ignores further clicks that come in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGood, "field 'tvGood' and method 'onClick'");
    target.tvGood = Utils.castView(view, R.id.tvGood, "field 'tvGood'", TextView.class);
    viewTvGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvRewards = Utils.findRequiredViewAsType(source, R.id.tvRewards, "field 'tvRewards'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvMsg = null;
    target.tvGood = null;
    target.tvComment = null;
    target.tvRewards = null;

    // Removing the listeners stops the views from holding the holder through the anonymous
    // listener objects.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvGood.setOnClickListener(null);
    viewTvGood = null;
  }
}
