/*
 * Binds MainActivity's view fields by id from the given root and throws when a required view is
 * missing or has the wrong type. The four menu containers serve both as fields and as click
 * targets. Each gets a debouncing listener that forwards to onViewClicked. unbind clears every
 * field and listener and may run only once; a second call throws.
 */
package com.telsario.literature.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so that unbind can remove the listeners set on these views.
   */
  private View menu1Click;
  private View menu2Click;
  private View menu3Click;
  private View menu4Click;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    target.ivMenu1 = Utils.findRequiredViewAsType(source, R.id.ivMenu1, "field 'ivMenu1'", SimpleDraweeView.class);
    target.tvMenu1 = Utils.findRequiredViewAsType(source, R.id.tvMenu1, "field 'tvMenu1'", TextView.class);
    target.tvMenu2 = Utils.findRequiredViewAsType(source, R.id.tvMenu2, "field 'tvMenu2'", TextView.class);
    target.ivMenu3 = Utils.findRequiredViewAsType(source, R.id.ivMenu3, "field 'ivMenu3'", SimpleDraweeView.class);
    target.tvMenu3 = Utils.findRequiredViewAsType(source, R.id.tvMenu3, "field 'tvMenu3'", TextView.class);
    target.ivMenu4 = Utils.findRequiredViewAsType(source, R.id.ivMenu4, "field 'ivMenu4'", SimpleDraweeView.class);
    target.tvMenu4 = Utils.findRequiredViewAsType(source, R.id.tvMenu4, "field 'tvMenu4'", TextView.class);
    target.ivMenu2 = Utils.findRequiredViewAsType(source, R.id.ivMenu2, "field 'ivMenu2'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'onViewClicked'");
    target.menu1 = Utils.castView(view, R.id.menu1, "field 'menu1'", LinearLayout.class);
    menu1Click = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-loop pass. A second click on any menu within the same pass is therefore
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'onViewClicked'");
    target.menu2 = Utils.castView(view, R.id.menu2, "field 'menu2'", LinearLayout.class);
    menu2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu3, "field 'menu3' and method 'onViewClicked'");
    target.menu3 = Utils.castView(view, R.id.menu3, "field 'menu3'", LinearLayout.class);
    menu3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu4, "field 'menu4' and method 'onViewClicked'");
    target.menu4 = Utils.castView(view, R.id.menu4, "field 'menu4'", LinearLayout.class);
    menu4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining fields are plain lookups with no click handlers.
    target.mLLBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLLBottom'", LinearLayout.class);
    target.vLine = Utils.findRequiredViewAsType(source, R.id.vLine, "field 'vLine'", ImageView.class);
    target.rContent = Utils.findRequiredViewAsType(source, R.id.rContent, "field 'rContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenu1 = null;
    target.tvMenu1 = null;
    target.tvMenu2 = null;
    target.ivMenu3 = null;
    target.tvMenu3 = null;
    target.ivMenu4 = null;
    target.tvMenu4 = null;
    target.ivMenu2 = null;
    target.menu1 = null;
    target.menu2 = null;
    target.menu3 = null;
    target.menu4 = null;
    target.mLLBottom = null;
    target.vLine = null;
    target.rContent = null;

    // Removing the listeners drops the references to the activity that the views held through
    // them.
    menu1Click.setOnClickListener(null);
    menu1Click = null;
    menu2Click.setOnClickListener(null);
    menu2Click = null;
    menu3Click.setOnClickListener(null);
    menu3Click = null;
    menu4Click.setOnClickListener(null);
    menu4Click = null;
  }
}
