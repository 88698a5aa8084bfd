/*
 * Butter Knife binding for SignRuleActivity: the constructor looks up the rule TextView and
 * WebView by id in the source view and assigns them to the activity's fields, and unbind sets
 * those fields back to null. One instance binds once and can be unbound once.
 */
package com.telsario.literature.ui.signrule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class SignRuleActivity_ViewBinding implements Unbinder {
  private SignRuleActivity target;

  @UiThread
  public SignRuleActivity_ViewBinding(SignRuleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mTvSignRule = Utils.findRequiredViewAsType(source, R.id.tvSignRule, "field 'mTvSignRule'", TextView.class);
    target.mWbSignRule = Utils.findRequiredViewAsType(source, R.id.wbSignRule, "field 'mWbSignRule'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRuleActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSignRule = null;
    target.mWbSignRule = null;
  }
}
