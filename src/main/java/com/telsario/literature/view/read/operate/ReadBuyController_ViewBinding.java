/*
 * Copies the purchase panel's views from the source view into ReadBuyController's fields, and
 * routes clicks on the close and pay buttons to target.onViewClicked. Every lookup is required, so
 * the panel's layout must already contain all these ids when the constructor runs. unbind clears
 * the fields and both click listeners, and it may be called only once.
 */
package com.telsario.literature.view.read.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ReadBuyController_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the bindings are released.
   */
  private ReadBuyController target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * have been cleared.
   */
  private View viewIvClose;

  private View viewBtnPay;

  @UiThread
  public ReadBuyController_ViewBinding(final ReadBuyController target, View source) {
    this.target = target;

    View view;
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'tvChapterName'", TextView.class);
    // findRequiredView throws if the id is absent, and names the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // DebouncingOnClickListener drops further clicks until the current one has been processed, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbDownload = Utils.findRequiredViewAsType(source, R.id.cbDownload, "field 'cbDownload'", CheckBox.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout.class);
    target.cbSubscribe = Utils.findRequiredViewAsType(source, R.id.cbSubscribe, "field 'cbSubscribe'", CheckBox.class);
    target.rlSubscribe = Utils.findRequiredViewAsType(source, R.id.rlSubscribe, "field 'rlSubscribe'", RelativeLayout.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPriceRate = Utils.findRequiredViewAsType(source, R.id.tvPriceRate, "field 'tvPriceRate'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tvFree, "field 'tvFree'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.llPrice, "field 'llPrice'", LinearLayout.class);
    target.tvUserFeeTag = Utils.findRequiredViewAsType(source, R.id.tvUserFeeTag, "field 'tvUserFeeTag'", TextView.class);
    target.tvUserFee = Utils.findRequiredViewAsType(source, R.id.tvUserFee, "field 'tvUserFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field mRlRoot is bound to the view with id rlRoot, so here the field and id names
    // differ.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadBuyController target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterName = null;
    target.ivClose = null;
    target.cbDownload = null;
    target.rlDownload = null;
    target.cbSubscribe = null;
    target.rlSubscribe = null;
    target.tvUnit = null;
    target.tvPrice = null;
    target.tvPriceRate = null;
    target.tvFree = null;
    target.llPrice = null;
    target.tvUserFeeTag = null;
    target.tvUserFee = null;
    target.btnPay = null;
    target.mRlRoot = null;

    // Listeners are removed from the kept views so they no longer call into the released target.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}
