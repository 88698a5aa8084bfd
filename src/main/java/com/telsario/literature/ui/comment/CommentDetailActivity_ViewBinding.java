/*
 * Connects CommentDetailActivity's annotated fields to the views in its layout and routes three
 * clickable views to its onClick. The constructor looks each view up by id, failing when one is
 * missing or has the wrong type, and keeps the clickable views so their listeners can be removed
 * later. unbind nulls the activity's fields, removes the listeners and may run only once.
 */
package com.telsario.literature.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private CommentDetailActivity target;

  private View viewTvPraise;

  private View viewTvComment;

  private View viewIvRight;

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // tvPraise is both a bound field and a click source, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.tvPraise, "field 'mTvPraise' and method 'onClick'");
    target.mTvPraise = Utils.castView(view, R.id.tvPraise, "field 'mTvPraise'", TextView.class);
    viewTvPraise = view;
    // A debouncing listener, so a rapid second tap is dropped before it reaches onClick; the other
    // two views use the same kind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvComment, "method 'onClick'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "method 'onClick'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.llLoadMore = null;
    target.srl = null;
    target.mTvPraise = null;
    target.mNsv = null;

    viewTvPraise.setOnClickListener(null);
    viewTvPraise = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
  }
}
