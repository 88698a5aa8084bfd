/*
 * Connects a SignDrawDialog to its layout. The constructor finds each required view under source
 * and stores it in the dialog's fields, then sends clicks on btnGoTo and tvGotoList to onClicked
 * and clicks on ivClose to onViewClicked. unbind reverses both steps. It may run only once,
 * because the second call finds target null and throws.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class SignDrawDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null value here as its "already
   * cleared" marker.
   */
  private SignDrawDialog target;

  /**
   * The click views are kept apart from the dialog's fields so unbind can still detach their
   * listeners after those fields are nulled; ivClose has no dialog field, so this is its only
   * reference.
   */
  private View btnGoToView;

  private View tvGotoListView;

  private View ivCloseView;

  @UiThread
  public SignDrawDialog_ViewBinding(final SignDrawDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here with the quoted field name, so a layout
    // lacking any of these views fails at bind time rather than at first use.
    target.mRvDraw = Utils.findRequiredViewAsType(source, R.id.rvDraw, "field 'mRvDraw'", RecyclerView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGoTo, "field 'btnGoTo' and method 'onClicked'");
    target.btnGoTo = Utils.castView(view, R.id.btnGoTo, "field 'btnGoTo'", Button.class);
    btnGoToView = view;
    // btnGoTo and tvGotoList share onClicked, so that method must tell them apart by the view it
    // receives; the debouncing listener drops repeat clicks that arrive before it re-arms.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGotoList, "field 'tvGotoList' and method 'onClicked'");
    target.tvGotoList = Utils.castView(view, R.id.tvGotoList, "field 'tvGotoList'", TextView.class);
    tvGotoListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.llResult = Utils.findRequiredViewAsType(source, R.id.llResult, "field 'llResult'", RelativeLayout.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'mIvTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDrawDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any view is touched, so a repeated unbind stops at the check above.
    this.target = null;

    target.mRvDraw = null;
    target.tvFee = null;
    target.btnGoTo = null;
    target.tvGotoList = null;
    target.llResult = null;
    target.mIvTop = null;

    // Removing the anonymous listeners drops their reference to the dialog, so views that outlive
    // it do not keep it reachable.
    btnGoToView.setOnClickListener(null);
    btnGoToView = null;
    tvGotoListView.setOnClickListener(null);
    tvGotoListView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
