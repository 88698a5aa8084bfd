/*
 * Connects ReadeActivity's layout views to its fields by id and routes taps on the delete button
 * to onViewClicked. Each lookup is required, so a layout that lacks one of these ids makes binding
 * fail with an exception naming the field. unbind reverses the work: it nulls every field, removes
 * the click listener and drops the target, so it can succeed only once per binding.
 */
package com.telsario.literature.ui.mine.readed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ReadeActivity_ViewBinding implements Unbinder {
  private ReadeActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View deleteBookView;

  @UiThread
  public ReadeActivity_ViewBinding(final ReadeActivity target, View source) {
    this.target = target;

    View view;
    target.mRvCostRecord = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvCostRecord'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cbAll, "field 'cbAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvDeleteBook, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tvDeleteBook, "field 'mTvDelete'", TextView.class);
    deleteBookView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLine'", ImageView.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadeActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCostRecord = null;
    target.rlBottom = null;
    target.cbAll = null;
    target.mTvDelete = null;
    target.llLoadMore = null;
    target.srl = null;
    target.mLine = null;
    target.mNsv = null;

    // Removing the listener ends the view's hold on the activity through the anonymous class.
    deleteBookView.setOnClickListener(null);
    deleteBookView = null;
  }
}
