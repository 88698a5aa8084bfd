/*
 * Binds the settings screen's views into SettingActivity's fields and sends clicks on nine views
 * to the activity's single onClick method. The constructor looks up each view by id under the
 * source view and assigns the matching activity field. For clickable views it also keeps the view
 * in a private field so unbind can remove its listener later. unbind clears the activity fields
 * and the listeners and may run only once after construction: a second call throws.
 */
package com.telsario.literature.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity's fields; it becomes null on the first unbind, which
     * is how a repeated unbind is detected.
     */
    private SettingActivity target;
    /**
     * These nine views are held only so unbind can remove their click listeners. Three of them
     * (personal setting, empty cache, read settings) have no matching activity field and exist
     * only here.
     */
    private View changePhoneView;
    private View exitLoginView;
    private View bindPhoneView;
    private View nightView;
    private View autoPayView;
    private View versionCheckView;
    private View personalSettingView;
    private View emptyCacheView;
    private View readSetView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // A required lookup fails with an exception if the id is missing from the layout or the
        // view has the wrong type; the quoted text names the field in that message.
        target.mTvIsBind = Utils.findRequiredViewAsType(source, R.id.tvIsBind, "field 'mTvIsBind'", TextView.class);
        target.mTvBindNumber = Utils.findRequiredViewAsType(source, R.id.tvBindNumber, "field 'mTvBindNumber'", TextView.class);
        // The lookup and the cast are done in separate steps so the same View reference can be
        // used for the typed activity field, the stored field and the listener.
        View tvChangePhone = Utils.findRequiredView(source, R.id.tvChangePhone, "field 'mTvChangePhone' and method 'onClick'");
        target.mTvChangePhone = Utils.castView(tvChangePhone, R.id.tvChangePhone, "field 'mTvChangePhone'", TextView.class);
        changePhoneView = tvChangePhone;
        // DebouncingOnClickListener drops rapid repeated clicks before calling doClick. Every
        // listener here forwards to the same target.onClick, so that method must tell sources
        // apart by view id.
        tvChangePhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View btExitLogin = Utils.findRequiredView(source, R.id.btExitLogin, "field 'mBtExitLogin' and method 'onClick'");
        target.mBtExitLogin = Utils.castView(btExitLogin, R.id.btExitLogin, "field 'mBtExitLogin'", Button.class);
        exitLoginView = btExitLogin;
        btExitLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View rlBindPhone = Utils.findRequiredView(source, R.id.rlBindPhone, "field 'mRlBindPhone' and method 'onClick'");
        target.mRlBindPhone = Utils.castView(rlBindPhone, R.id.rlBindPhone, "field 'mRlBindPhone'", RelativeLayout.class);
        bindPhoneView = rlBindPhone;
        rlBindPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View ivNight = Utils.findRequiredView(source, R.id.ivNight, "field 'mIvNight' and method 'onClick'");
        target.mIvNight = Utils.castView(ivNight, R.id.ivNight, "field 'mIvNight'", ImageView.class);
        nightView = ivNight;
        ivNight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View ivAutoPay = Utils.findRequiredView(source, R.id.ivAutoPay, "field 'mIvAutoPay' and method 'onClick'");
        target.mIvAutoPay = Utils.castView(ivAutoPay, R.id.ivAutoPay, "field 'mIvAutoPay'", ImageView.class);
        autoPayView = ivAutoPay;
        ivAutoPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views have no click handler, so only the activity field is set and nothing is
        // stored for unbind.
        target.mTvCachecount = Utils.findRequiredViewAsType(source, R.id.tvCachecount, "field 'mTvCachecount'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mTvVersion'", TextView.class);
        target.mTvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'mTvUpdate'", TextView.class);
        View rlUpdate = Utils.findRequiredView(source, R.id.rlUpdate, "field 'mRlVersionCheck' and method 'onClick'");
        target.mRlVersionCheck = Utils.castView(rlUpdate, R.id.rlUpdate, "field 'mRlVersionCheck'", RelativeLayout.class);
        versionCheckView = rlUpdate;
        rlUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a click handler is bound for this row; the activity has no field for it, so the
        // description names only the method.
        View rlSetting = Utils.findRequiredView(source, R.id.rlPersonalSetting, "method 'onClick'");
        personalSettingView = rlSetting;
        rlSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View rlEmptyCache = Utils.findRequiredView(source, R.id.rlEmptyCache, "method 'onClick'");
        emptyCacheView = rlEmptyCache;
        rlEmptyCache.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View rlRead = Utils.findRequiredView(source, R.id.rlReadSet, "method 'onClick'");
        readSetView = rlRead;
        rlRead.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read into a local variable and the field is nulled before any clearing, so
        // a second unbind hits the null check and throws instead of clearing twice.
        SettingActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling the activity's view fields keeps it from holding views after unbind; code that
        // touches these fields afterwards sees null.
        activity.mTvIsBind = null;
        activity.mTvBindNumber = null;
        activity.mTvChangePhone = null;
        activity.mBtExitLogin = null;
        activity.mRlBindPhone = null;
        activity.mIvNight = null;
        activity.mIvAutoPay = null;
        activity.mTvCachecount = null;
        activity.mTvVersion = null;
        activity.mTvUpdate = null;
        activity.mRlVersionCheck = null;

        // Each anonymous listener captures the activity, so it is removed before the stored view
        // reference is dropped; otherwise the view would keep the activity reachable.
        changePhoneView.setOnClickListener(null);
        changePhoneView = null;
        exitLoginView.setOnClickListener(null);
        exitLoginView = null;
        bindPhoneView.setOnClickListener(null);
        bindPhoneView = null;
        nightView.setOnClickListener(null);
        nightView = null;
        autoPayView.setOnClickListener(null);
        autoPayView = null;
        versionCheckView.setOnClickListener(null);
        versionCheckView = null;
        personalSettingView.setOnClickListener(null);
        personalSettingView = null;
        emptyCacheView.setOnClickListener(null);
        emptyCacheView = null;
        readSetView.setOnClickListener(null);
        readSetView = null;
    }
}
