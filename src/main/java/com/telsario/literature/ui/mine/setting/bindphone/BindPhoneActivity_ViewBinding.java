/*
 * Binds BindPhoneActivity's views and sends clicks on the get-code button, the bind button and the
 * claim button to its onClick method. Other views are only looked up and assigned to fields. The
 * three clickable views are also stored here so unbind can remove their listeners. unbind nulls
 * the activity's view fields and the listeners, and throws if called a second time.
 */
package com.telsario.literature.ui.mine.setting.bindphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null on the first unbind; a second unbind sees null and throws.
     */
    private BindPhoneActivity target;
    /**
     * Stored only so unbind can detach the listeners; each of these views also has a typed
     * activity field.
     */
    private View getVCodeView;
    private View bindPhoneView;
    private View giveGetView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
        target.mEtPutVCode = Utils.findRequiredViewAsType(source, R.id.etPutVCode, "field 'mEtPutVCode'", EditText.class);
        // One lookup serves the typed field, the stored reference and the click listener; a
        // missing id or wrong type fails here with the quoted text.
        View tvGetVcode = Utils.findRequiredView(source, R.id.tvGetVcode, "field 'mTvGetVCode' and method 'onClick'");
        target.mTvGetVCode = Utils.castView(tvGetVcode, R.id.tvGetVcode, "field 'mTvGetVCode'", TextView.class);
        getVCodeView = tvGetVcode;
        tvGetVcode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same onClick, which switches on the view id.
                target.onClick(p0);
            }
        });
        View tvBindPhone = Utils.findRequiredView(source, R.id.tvBindPhone, "field 'mTvBindPhone' and method 'onClick'");
        target.mTvBindPhone = Utils.castView(tvBindPhone, R.id.tvBindPhone, "field 'mTvBindPhone'", TextView.class);
        bindPhoneView = tvBindPhone;
        tvBindPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling get only their activity field assigned.
        target.mTvFailContext = Utils.findRequiredViewAsType(source, R.id.tvFailContext, "field 'mTvFailContext'", TextView.class);
        target.mRlBindStatus = Utils.findRequiredViewAsType(source, R.id.rlBindStatus, "field 'mRlBindStatus'", RelativeLayout.class);
        target.mTvPhoneText = Utils.findRequiredViewAsType(source, R.id.tvPhoneText, "field 'mTvPhoneText'", TextView.class);
        View tvGiveGet = Utils.findRequiredView(source, R.id.tvGiveGet, "field 'mTvGiveGet' and method 'onClick'");
        target.mTvGiveGet = Utils.castView(tvGiveGet, R.id.tvGiveGet, "field 'mTvGiveGet'", TextView.class);
        giveGetView = tvGiveGet;
        tvGiveGet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvGiveReceived = Utils.findRequiredViewAsType(source, R.id.tvGiveReceived, "field 'mTvGiveReceived'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is cleared before the fields, so a repeated unbind throws instead of clearing
        // twice.
        BindPhoneActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // The activity's view fields become null; updateCountdown checks the code button for null
        // because of this.
        activity.mEtPhone = null;
        activity.mEtPutVCode = null;
        activity.mTvGetVCode = null;
        activity.mTvBindPhone = null;
        activity.mTvFailContext = null;
        activity.mRlBindStatus = null;
        activity.mTvPhoneText = null;
        activity.mTvGiveGet = null;
        activity.mTvGiveReceived = null;

        // The listeners capture the activity, so they are removed to stop the views from keeping
        // it reachable.
        getVCodeView.setOnClickListener(null);
        getVCodeView = null;
        bindPhoneView.setOnClickListener(null);
        bindPhoneView = null;
        giveGetView.setOnClickListener(null);
        giveGetView = null;
    }
}
