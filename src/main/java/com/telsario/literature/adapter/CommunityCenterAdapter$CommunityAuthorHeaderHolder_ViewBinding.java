/*
 * Connects the author header row's views to a CommunityCenterAdapter.CommunityAuthorHeaderHolder:
 * the cover image, the name, the fan and comment counts and the follow button. Taps on the cover
 * and on the follow button both go to the holder's single onClick, which tells them apart by view
 * id. unbind nulls the fields, detaches both listeners and refuses to run twice.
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

public class CommunityCenterAdapter$CommunityAuthorHeaderHolder_ViewBinding implements Unbinder {
  private CommunityCenterAdapter.CommunityAuthorHeaderHolder target;

  /**
   * Saved view for the cover image so its click listener can be removed in unbind.
   */
  private View ivCoverView;

  private View tvAttentionView;

  @UiThread
  public CommunityCenterAdapter$CommunityAuthorHeaderHolder_ViewBinding(
      final CommunityCenterAdapter.CommunityAuthorHeaderHolder target, View source) {
    this.target = target;

    View view;
    // Fails the binding if the header layout lacks ivCover; the message names both the field and
    // the onClick method that depend on it.
    view = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onClick'");
    target.ivCover = Utils.castView(view, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tvFansCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    // The follow button gets the same debounced listener as the cover, so a rapid double tap
    // reaches onClick once.
    view = Utils.findRequiredView(source, R.id.tvAttention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tvAttention, "field 'tvAttention'", TextView.class);
    tvAttentionView = view;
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
    CommunityCenterAdapter.CommunityAuthorHeaderHolder target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvFansCount = null;
    target.tvCommentCount = null;
    target.tvAttention = null;

    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
  }
}
