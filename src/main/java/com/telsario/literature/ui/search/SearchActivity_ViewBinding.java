/*
 * Connects SearchActivity to its layout. The constructor looks up each view by id in source,
 * stores it in the activity's package-private fields, and sends clicks on five views to the
 * activity's onClick. unbind reverses this: it clears the fields, removes the listeners and drops
 * the target. A second unbind throws.
 */
package com.telsario.literature.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;
import com.telsario.literature.view.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these five views.
   */
  private View tvDeleteView;
  private View ivSearchBackView;
  private View ivSearchView;
  private View llRefreshView;
  private View ivDeleteKeywordView;

  /**
   * Each lookup fails, naming the quoted field, if the id is missing from source, so every listed
   * view must exist in the layout.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mflSearch = Utils.findRequiredViewAsType(source, R.id.flSearch, "field 'mflSearch'", FlowLayout.class);
    target.mflLocalSearch = Utils.findRequiredViewAsType(source, R.id.flLocalSearch, "field 'mflLocalSearch'", FlowLayout.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'mTvRefresh'", TextView.class);
    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'mIvRefresh'", ImageView.class);
    // A view that has both a field and a handler is looked up once, cast for the field, then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tvDelete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    // ButterKnife's debouncing listener ignores a rapid repeat click before passing the click to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearchBack, "field 'mIvSearchBack' and method 'onClick'");
    target.mIvSearchBack = Utils.castView(view, R.id.ivSearchBack, "field 'mIvSearchBack'", ImageView.class);
    ivSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'mIvSearch' and method 'onClick'");
    target.mIvSearch = Utils.castView(view, R.id.ivSearch, "field 'mIvSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llRefresh, "field 'mLlRefresh' and method 'onClick'");
    target.mLlRefresh = Utils.castView(view, R.id.llRefresh, "field 'mLlRefresh'", LinearLayout.class);
    llRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecycleView'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
    target.mLlSearchResult = Utils.findRequiredViewAsType(source, R.id.llSearchResult, "field 'mLlSearchResult'", LinearLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.llRecommend, "field 'llRecommend'", LinearLayout.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    // ivDeleteKeyword gets only a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ivDeleteKeyword, "method 'onClick'");
    ivDeleteKeywordView = view;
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
    SearchActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mflSearch = null;
    target.mflLocalSearch = null;
    target.mTvRefresh = null;
    target.mIvRefresh = null;
    target.mTvDelete = null;
    target.mIvSearchBack = null;
    target.mIvSearch = null;
    target.mEtSearch = null;
    target.mLlRefresh = null;
    target.mRecycleView = null;
    target.mTvCount = null;
    target.mLlSearchResult = null;
    target.llRecommend = null;
    target.llLoadMore = null;
    target.srl = null;
    target.mNsv = null;

    // Removing the listeners stops the views from keeping the cleared target reachable.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llRefreshView.setOnClickListener(null);
    llRefreshView = null;
    ivDeleteKeywordView.setOnClickListener(null);
    ivDeleteKeywordView = null;
  }
}
