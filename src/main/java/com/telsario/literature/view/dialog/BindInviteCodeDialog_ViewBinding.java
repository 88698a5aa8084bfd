/*
 * ButterKnife view binding for BindInviteCodeDialog. The constructor finds each view in source by
 * id and writes it into the dialog's fields. It also attaches debouncing click listeners to the
 * content, bind and close views, and all three forward to the single onViewClicked switch. Those
 * three views are kept here so that unbind can detach their listeners. unbind nulls every field
 * and may run only once.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class BindInviteCodeDialog_ViewBinding implements Unbinder {
  private BindInviteCodeDialog target;

  private View tvContentView;
  private View tvBindView;
  private View ivCloseView;

  @UiThread
  public BindInviteCodeDialog_ViewBinding(final BindInviteCodeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has the wrong type; the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // tvContent is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tvContent, "field 'tvContent' and method 'onViewClicked'");
    target.tvContent = Utils.castView(view, R.id.tvContent, "field 'tvContent'", TextView.class);
    tvContentView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // released, which guards against double binding on fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvString = Utils.findRequiredViewAsType(source, R.id.tvString, "field 'tvString'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tvBind, "field 'tvBind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivVoucher = Utils.findRequiredViewAsType(source, R.id.ivVoucher, "field 'ivVoucher'", TextView.class);
    // ivClose has no field in the dialog; it is bound only to deliver clicks.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindInviteCodeDialog target = this.target;
    // A second unbind fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.etCode = null;
    target.tvString = null;
    target.tvBind = null;
    target.ivVoucher = null;

    // Detaching the listeners stops the views from keeping the dialog reachable after unbind.
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
