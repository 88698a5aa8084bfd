/*
 * Binds MoreActivity's row container and screen-timeout radio group from the layout by id.
 * Construction fails if either view is missing or of the wrong class. unbind clears both fields
 * and throws if it is called a second time.
 */
package com.telsario.literature.ui.read.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.rgScreen = Utils.findRequiredViewAsType(source, R.id.rgScreen, "field 'rgScreen'", RadioGroup.class);
  }

  /**
   * Nulls target before the fields, so a repeat call hits the null check and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.rgScreen = null;
  }
}
