/*
 * Shows the night-mode and auto-pay switches, the bound phone, the cache size and the app version,
 * and routes taps to login, phone binding, personal and reading settings, cache cleaning, update
 * checks and logout. initViews registers the screen on the event bus, builds the presenter and
 * fills the views from stored settings and the user session; onDestroy unregisters it.
 * showUpgradeInfo, showCacheSize and showToast implement the view side for the presenter. An
 * update result picks a forced or an optional dialog. Its confirm either installs a ready package
 * or downloads one and installs it when the download completes. Event bus messages refresh the
 * night icon or the bind state, or close the screen.
 */
package com.telsario.literature.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.MaskDialog;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.UpdateContent;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.setting.bindphone.BindPhoneActivity;
import com.telsario.literature.ui.mine.setting.personalsetting.PersonalSettingActivity;
import com.telsario.literature.upgrade.UpgradeListener;
import com.telsario.literature.utils.DataCache;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ThemeUtils;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.dialog.ChooseSexActivity;
import com.telsario.literature.view.dialog.VivoUpdateTipsDialog;
import com.vivo.upgrade.library.VivoUpgradeClient;
import com.vivo.upgrade.library.callback.OnInstallListener;
import com.vivo.upgrade.library.data.AppUpgradeInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity implements SettingContract.View {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.ivNight)
    ImageView mIvNight;
    @BindView(R.id.ivAutoPay)
    ImageView mIvAutoPay;
    @BindView(R.id.tvBindNumber)
    TextView mTvBindNumber;
    @BindView(R.id.tvChangePhone)
    TextView mTvChangePhone;
    @BindView(R.id.rlBindPhone)
    RelativeLayout mRlBindPhone;
    @BindView(R.id.tvIsBind)
    TextView mTvIsBind;

    @BindView(R.id.rlUpdate)
    RelativeLayout mRlVersionCheck;
    @BindView(R.id.tvUpdate)
    TextView mTvUpdate;
    @BindView(R.id.btExitLogin)
    Button mBtExitLogin;

    @BindView(R.id.tvCachecount)
    TextView mTvCachecount;

    @BindView(R.id.tvVersion)
    TextView mTvVersion;

    private SettingPresenterImpl presenter;
    /**
     * Created on the first cache-clean tap that finds a non-zero cache, and reused afterwards.
     */
    CleanCacheDialog cleanCacheDialog = null;

    /**
     * When a download started from the update dialog completes, the package is installed; progress
     * reports are ignored.
     */
    UpgradeListener.UpgradeCallback downloadCallback = new UpgradeListener.UpgradeCallback() {

        @Override
        public void onDownloadProgress(int progress) {
        }

        @Override
        public void onComplete() {
            installUpdate();
        }
    };

    /**
     * After the install callback fires, whatever its result, ReaderApplication's
     * finishAllActivities is called.
     */
    private void installUpdate() {
        VivoUpgradeClient.installApk(new OnInstallListener() {
            @Override
            public void onInstall(String pkgName, boolean result) {
                ReaderApplication.instance.finishAllActivities();
            }
        });
    }

    public boolean isAutoPayEnabled() {
        return ConfigStore.getInstance().isAutoOrder();
    }

    public void refreshBindStatus() {
        // With a phone on record, the number and the change-phone link are shown and the unbound
        // label is hidden; otherwise the reverse. onClick reads the label's visibility to choose
        // between the bind and change-phone actions, so the two must stay in step. getUserInfo
        // must not return null here.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().userPhone)) {
            mTvIsBind.setVisibility(View.GONE);
            mRlBindPhone.setClickable(false);
            mTvChangePhone.setClickable(true);
            mTvBindNumber.setText(UserSession.getInstance().getUserInfo().userPhone);
            mTvChangePhone.setVisibility(View.VISIBLE);
            mTvBindNumber.setVisibility(View.VISIBLE);
        } else {
            mRlBindPhone.setClickable(true);
            mTvChangePhone.setClickable(false);
            mTvChangePhone.setVisibility(View.GONE);
            mTvBindNumber.setVisibility(View.GONE);
            mTvIsBind.setText("未绑定");
            mTvIsBind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUpgradeInfo(final int status, AppUpgradeInfo upgradeInfo) {
        // Re-enabled first because tapping the update row disables it while a check runs. A null
        // info means the check failed.
        mRlVersionCheck.setClickable(true);
        if (upgradeInfo == null) {
            DeviceUtils.showToast(this, "检查更新失败,请您稍后再试!");
            return;
        }
        String content = upgradeInfo.getUpdateContent();
        UpdateContent updateInfo = null;
        // When the update text parses as UpdateContent JSON, its type and content override the
        // level and raw text below; otherwise the raw values are kept. For example, level 2 with a
        // parsed type of 3 takes the forced branch.
        if (!TextUtils.isEmpty(content)) {
            try {
                updateInfo = new Gson().fromJson(content, UpdateContent.class);
            } catch (Exception exception) {
                // content is not json text, ignore
            }
        }
        int type = upgradeInfo.getLevel();
        String contentText = upgradeInfo.getUpdateContent();
        String hitText = "检查到新版本(" + upgradeInfo.getNewVerName() + ")";
        if (updateInfo != null) {
            type = updateInfo.type;
            contentText = updateInfo.content;
        }
        // only status 0 and 7 offer the update dialog
        if (status != 0 && status != 7) {
            DeviceUtils.showToast(this, "安装包正在更新中,请您耐心等待...");
            return;
        }
        // Type 3 shows the dialog as a forced update; any other type shows an optional one without
        // the remind checkbox. Both confirm handlers act the same way.
        if (type == 3) {
            VivoUpdateTipsDialog dialog = VivoUpdateTipsDialog.newInstance(contentText,
                    new VivoUpdateTipsDialog.TipsActionListener() {
                        @Override
                        public void onConfirm(DialogFragment dialog) {
                            // status 7 installs directly, otherwise the package is downloaded first
                            if (status == 7) {
                                installUpdate();
                            } else {
                                VivoUpgradeClient.downloadApk(new UpgradeListener(downloadCallback));
                            }
                        }

                        @Override
                        public void onCancel(DialogFragment dialog) {
                        }
                    });
            dialog.setForceUpdate(true);
            dialog.setHintText(hitText);
            dialog.show(getSupportFragmentManager(), "compelDialog");
        } else {
            VivoUpdateTipsDialog dialog = VivoUpdateTipsDialog.newInstance(contentText,
                    new VivoUpdateTipsDialog.TipsActionListener() {
                        @Override
                        public void onConfirm(DialogFragment dialog) {
                            if (status == 7) {
                                installUpdate();
                            } else {
                                VivoUpgradeClient.downloadApk(new UpgradeListener(downloadCallback));
                            }
                        }

                        @Override
                        public void onCancel(DialogFragment dialog) {
                        }
                    });
            dialog.setHintText(hitText);
            dialog.setRemindCheckVisible(false);
            dialog.show(getSupportFragmentManager(), "updateTipsDialog");
        }
    }

    @Override
    public void showCacheSize(String cache) {
        mTvCachecount.setText(cache);
    }

    public void setNightMode(boolean nightMode) {
        // Only applies the theme; callers set the switch icon themselves.
        if (nightMode) {
            ThemeUtils.setNightTheme(this);
        } else {
            ThemeUtils.setDayTheme(this);
        }
    }

    @Override
    public void showToast(String toastMsg) {
        // Also re-enables the update row, which onClick disables before calling checkUpgrade.
        mRlVersionCheck.setClickable(true);
        DeviceUtils.showToast(this, toastMsg);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Paired with the unregister in onDestroy; the subscriber methods below receive events
        // from this point on.
        EventBus.getDefault().register(this);
        presenter = new SettingPresenterImpl(this, context);
        refreshBindStatus();

        // The logout button is shown only when isLoggedIn is true. The bind, change-phone and
        // personal-setting actions use the same check.
        mBtExitLogin.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);

        // Both switches use the blue icon for on and the plain icon for off.
        if (ThemeUtils.isNightTheme()) {
            mIvNight.setImageResource(R.mipmap.ic_blue_swnight);
        } else {
            mIvNight.setImageResource(R.mipmap.ic_swnight);
        }
        if (isAutoPayEnabled()) {
            mIvAutoPay.setImageResource(R.mipmap.ic_blue_swnight);
        } else {
            mIvAutoPay.setImageResource(R.mipmap.ic_swnight);
        }

        // This text is what the cache-clean tap compares against "0M".
        mTvCachecount.setText(presenter.getCacheSize());
        mTvVersion.setText(DeviceUtils.getAppVersionName());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.setting);
    }

    @Override
    public Presenter createPresenter() {
        return presenter;
    }


    @Subscribe
    public void onChangeNight(ActionHolder.NightModeEvent event) {
        // Redraws the night switch from the stored night-mode flag whenever a night-mode event
        // arrives.
        if (ConfigStore.getInstance().isNightMode()) {
            mIvNight.setImageResource(R.mipmap.ic_blue_swnight);
        } else {
            mIvNight.setImageResource(R.mipmap.ic_swnight);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.ivNight, R.id.rlBindPhone, R.id.btExitLogin,
            R.id.rlEmptyCache, R.id.ivAutoPay, R.id.rlUpdate, R.id.rlReadSet,
            R.id.tvChangePhone, R.id.rlPersonalSetting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAutoPay:
                // The icon and the stored auto-order flag are flipped together, so initViews shows
                // the same state the next time.
                if (isAutoPayEnabled()) {
                    mIvAutoPay.setImageResource(R.mipmap.ic_swnight);
                    ConfigStore.getInstance().setAutoOrder(false);
                } else {
                    mIvAutoPay.setImageResource(R.mipmap.ic_blue_swnight);
                    ConfigStore.getInstance().setAutoOrder(true);
                }
                break;
            case R.id.ivNight:
                // The icon changes before the theme is applied through setNightMode.
                if (ThemeUtils.isNightTheme()) {
                    mIvNight.setImageResource(R.mipmap.ic_swnight);
                    setNightMode(false);
                } else {
                    mIvNight.setImageResource(R.mipmap.ic_blue_swnight);
                    setNightMode(true);
                }
                break;
            case R.id.rlEmptyCache:
                // The trimmed cache text must equal "0M" exactly. In that case a toast is shown
                // and saved searches are still deleted. Otherwise the confirm dialog opens, and
                // clearing happens only on its OK.
                if ("0M".equals(mTvCachecount.getText().toString().trim())) {
                    DeviceUtils.showToast(context, "暂无缓存!");
                    BookRepository.getInstance().deleteAllSearches();
                } else {
                    if (cleanCacheDialog == null) {
                        cleanCacheDialog = new CleanCacheDialog(context);
                    }
                    cleanCacheDialog.setCanceledOnTouchOutside(false);
                    cleanCacheDialog.show();
                }
                break;
            case R.id.rlBindPhone:
                // Without a login, each guarded row opens the login screen instead. When logged
                // in, this row opens phone binding only while the unbound label is visible, that
                // is, when no phone is on record.
                if (!isLoggedIn()) {
                    LoginActivity.start(getHostContext());
                    break;
                }
                if (mTvIsBind.getVisibility() == View.VISIBLE) {
                    BindPhoneActivity.start(context);
                }
                break;
            case R.id.tvChangePhone:
                if (!isLoggedIn()) {
                    LoginActivity.start(getHostContext());
                    break;
                }
                // The change-phone link opens the same bind screen, but only when a phone is bound
                // and the unbound label is gone.
                if (mTvIsBind.getVisibility() == View.GONE) {
                    BindPhoneActivity.start(context);
                }
                break;
            case R.id.rlPersonalSetting:
                if (!isLoggedIn()) {
                    LoginActivity.start(getHostContext());
                    break;
                }
                PersonalSettingActivity.start(context, getCurrentUserName(), false);
                break;
            case R.id.rlReadSet:
                // Opens without a login check, unlike the rows above.
                ChooseSexActivity.start(getHostContext(), false);
                break;
            case R.id.rlUpdate:
                // Stays unclickable until showUpgradeInfo or showToast re-enables it, so repeated
                // taps cannot start overlapping checks.
                mRlVersionCheck.setClickable(false);
                presenter.checkUpgrade();
                break;
            case R.id.btExitLogin:
                // Logout needs a network connection; offline, the method returns with the user
                // still logged in.
                if (!DeviceUtils.checkNetwork(true))
                    return;
                // Clears the stored user, the session, the global login flag and the chapter cache
                // before posting the exitLogin event, then clears the download status and closes
                // the screen. This screen is still registered, so its onUserLoginEvent receives
                // that event and ignores it.
                UserAccountRepository.getInstance().clearCurrentUser();
                UserSession.getInstance().clearUser();
                ReaderApplication.isLoggedIn = false;
                DataCache.chapterCache.clear();
                EventBus.getDefault().post(new ActionHolder.StringHolder(ActionHolder.exitLogin));
                DataCache.downloadStatus.clear();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers; the bound fields stay null until this
        // call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An inner dialog, so its OK button can reach the screen's presenter.
     */
    public class CleanCacheDialog extends MaskDialog {

        Context context;

        public CleanCacheDialog(Context context) {
            super(context, R.style.cleancash_dialog_style);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_clean_cache);
            // Binds this dialog's two buttons to onClick.
            ButterKnife.bind(this);
        }

        @OnClick({R.id.btCleanCancel, R.id.btCleanOK})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btCleanCancel:
                    dismiss();
                    break;
                case R.id.btCleanOK:
                    dismiss();
                    // The dialog is dismissed before the presenter clears the cache; cancel only
                    // dismisses.
                    presenter.clearCache();
                    break;
            }
        }
    }

    @Subscribe
    public void onLaunchSetting(ActionHolder.LaunchSettingEvent holder) {
        // Sends a broadcast with this action through the inherited activity reference, then closes
        // the screen.
        Intent intent = new Intent("choicenessfragment");
        activity.sendBroadcast(intent);
        finish();
    }


    @Subscribe
    public void onUserLoginEvent(ActionHolder.StringHolder holder) {
        // Only the bind-success text refreshes the bind row. Other texts, including the exitLogin
        // this screen posts, are ignored.
        if (ActionHolder.bindPhoneSuccess.equals(holder.getText())) {
            refreshBindStatus();
        }
    }
}
