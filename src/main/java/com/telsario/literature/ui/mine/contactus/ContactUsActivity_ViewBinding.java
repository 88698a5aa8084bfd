/*
 * Connects ContactUsActivity to its layout. The constructor looks up the two QQ TextViews and the
 * logo in the source view, stores the TextViews in the activity's fields, and routes clicks on all
 * three to the activity's onClick. It keeps the three views so that unbind can detach their
 * listeners and clear the activity's fields. Bind once, then unbind once; a second unbind throws.
 */
package com.telsario.literature.ui.mine.contactus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    /**
     * These references exist only so that unbind can remove the click listeners it installed.
     */
    private View qqOneView;
    private View qqTwoView;
    private View loginLogoView;

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        // The lookup fails with an error naming the field and method if the id is missing from the
        // layout, so the layout must contain all three ids.
        View view = Utils.findRequiredView(source, R.id.tvQQOne, "field 'mTvQqOne' and method 'onClick'");
        target.mTvQqOne = Utils.castView(view, R.id.tvQQOne, "field 'mTvQqOne'", TextView.class);
        qqOneView = view;
        // Butter Knife's debouncing listener drops a click that arrives straight after another, so
        // a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvQQTwo, "field 'mTvQqTwo' and method 'onClick'");
        target.mTvQqTwo = Utils.castView(view, R.id.tvQQTwo, "field 'mTvQqTwo'", TextView.class);
        qqTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The logo gets a click route but no field, because the activity has no field bound to it.
        view = Utils.findRequiredView(source, R.id.ivLoginlogo, "method 'onClick'");
        loginLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvQqOne = null;
        target.mTvQqTwo = null;

        qqOneView.setOnClickListener(null);
        qqOneView = null;
        qqTwoView.setOnClickListener(null);
        qqTwoView = null;
        loginLogoView.setOnClickListener(null);
        loginLogoView = null;

    }
}
