/*
 * Wires ClassifyFragment's five view fields and the search button's click handler to a source
 * view, and undoes both on unbind.
 */
package com.telsario.literature.ui.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  private View viewSearch;

  @UiThread
  public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The search view is kept in viewSearch so unbind can remove its listener; clicks go through a
    // debouncing listener, which drops clicks that come too soon after a previous one, and are
    // then forwarded to onClick.
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'mIvSearch' and method 'onClick'");
    target.mIvSearch = Utils.castView(view, R.id.ivSearch, "field 'mIvSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRvClassify = Utils.findRequiredViewAsType(source, R.id.rvClassify, "field 'mRvClassify'", RecyclerView.class);
    // llNetError and mVStatusBg are bound as plain View, so no type check is made for them.
    target.llNetError = Utils.findRequiredView(source, R.id.llNetError, "field 'llNetError'");
    target.mVStatusBg = Utils.findRequiredView(source, R.id.vStatusBg, "field 'mVStatusBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // Throws on a second unbind; target is cleared first, so the fields and the listener are
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvSearch = null;
    target.mRvClassify = null;
    target.llNetError = null;
    target.mVStatusBg = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
