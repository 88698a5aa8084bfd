/*
 * Binds the invite code activity's six view fields and sends clicks on the content, bind and close
 * views through debounced listeners to onViewClicked. unbind clears the fields, detaches the three
 * listeners and drops the target, and throws if called twice.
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

public class BindInviteCodeActivity_ViewBinding implements Unbinder {
    private BindInviteCodeActivity target;

    private View viewTvContent;
    private View viewTvBind;
    private View viewIvClose;

    @UiThread
    public BindInviteCodeActivity_ViewBinding(final BindInviteCodeActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // The content view is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tvContent, "field 'tvContent' and method 'onViewClicked'");
        target.tvContent = Utils.castView(view, R.id.tvContent, "field 'tvContent'", TextView.class);
        viewTvContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType throws if the id is missing or the view is not an EditText.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        target.tvString = Utils.findRequiredViewAsType(source, R.id.tvString, "field 'tvString'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvBind, "field 'tvBind' and method 'onViewClicked'");
        target.tvBind = Utils.castView(view, R.id.tvBind, "field 'tvBind'", TextView.class);
        viewTvBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a TextView despite its name, matching the field type in the activity.
        target.ivVoucher = Utils.findRequiredViewAsType(source, R.id.ivVoucher, "field 'ivVoucher'", TextView.class);
        // The close view is wired for clicks only and gets no field on the activity.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        viewIvClose = view;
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
        BindInviteCodeActivity target = this.target;
        // The first unbind nulls target, so a second call throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.etCode = null;
        target.tvString = null;
        target.tvBind = null;
        target.ivVoucher = null;

        // The stored views let unbind detach listeners after the activity's fields are already
        // null.
        viewTvContent.setOnClickListener(null);
        viewTvContent = null;
        viewTvBind.setOnClickListener(null);
        viewTvBind = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
