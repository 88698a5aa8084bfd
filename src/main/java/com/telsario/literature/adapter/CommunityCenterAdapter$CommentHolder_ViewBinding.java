/*
 * Connects a comment row's views to the fields of a CommunityCenterAdapter.CommentHolder and sends
 * taps on the avatar and the like counter to that holder's onClick. The constructor looks up each
 * view by id in the source row and casts it to the field's type. unbind clears those fields and
 * both click listeners so the row can be released, and it may run only once per binding.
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

public class CommunityCenterAdapter$CommentHolder_ViewBinding implements Unbinder {
  private CommunityCenterAdapter.CommentHolder target;

  /**
   * Kept so unbind can detach the avatar's click listener after the holder's own field has been
   * cleared.
   */
  private View ivHeadView;

  private View tvGoodView;

  @UiThread
  public CommunityCenterAdapter$CommentHolder_ViewBinding(
      final CommunityCenterAdapter.CommentHolder target, View source) {
    this.target = target;

    View view;
    // The string only labels the lookup in the error raised when the id is missing from the row's
    // layout.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    ivHeadView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // fast double tap on the avatar reaches onClick once.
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
    tvGoodView = view;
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
    CommunityCenterAdapter.CommentHolder target = this.target;
    // A second call fails here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvMsg = null;
    target.tvGood = null;
    target.tvComment = null;
    target.tvRewards = null;

    // Listeners are removed through the saved views because the holder's fields were nulled just
    // above.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvGoodView.setOnClickListener(null);
    tvGoodView = null;
  }
}
