/*
 * Runs third-party sign-in for the login types "wechat", "qq" and "weibo", then routes the user
 * onward once LoginPresenter reports success. A click records the type, blocks the buttons for
 * five seconds and starts the matching SDK flow. QQ and Weibo results come back through
 * ThirdPartyLoginCallback, helped by onActivityResult, while a ShareParams EventBus event drives
 * the WeChat path. Each path shows the loading dialog and calls a presenter login method. The
 * presenter answers with onLoginResult, which saves the type for the last-login tip, picks the
 * follow-up screen and finishes.
 */
package com.telsario.literature.ui.mine.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.telsario.literature.FeatureFlags;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.mine.setting.bindphone.BindPhoneActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.QqLoginListener;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.utils.share.ShareConfig;
import com.telsario.literature.utils.share.ThirdLoginListener;
import com.telsario.literature.utils.share.WeiboLoginHelper;
import com.telsario.literature.view.dialog.BindInviteCodeActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Des  登录
 */

public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * Static, so one dialog is shared by every instance. A non-null value means one is already up,
     * and hideLoadingDialog resets it to null so the next show builds a fresh one.
     */
    private static Dialog loadingDialog;
    @BindView(R.id.rlLoginWeibo)
    RelativeLayout mRLLoginWeibo;
    @BindView(R.id.rlLoginWechat)
    RelativeLayout mRLLoginWechat;
    @BindView(R.id.rlLoginqq)
    RelativeLayout mRLLoginQq;
    @BindView(R.id.ivLoginBack)
    ImageView mIvLoginBack;
    @BindView(R.id.tvLastLogin)
    TextView mTvLastLogin;
    @BindView(R.id.vStatusBg)
    View vStatusBg;

    private QqLoginListener qqLoginHelper;
    private LoginContract.Presenter presenter;
    /**
     * Set in onClick before any SDK call, so the callback, the EventBus handler and onLoginResult
     * all read the type the user picked.
     */
    private String loginType;

    private IWXAPI wxApi;
    /**
     * Created only on a Weibo tap, and onActivityResult forwards results to it only once it
     * exists.
     */
    private com.sina.weibo.sdk.auth.sso.SsoHandler weiboSsoHandler;


    private Disposable loginTimeoutDisposable;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handed to the login helpers. The weak reference lets a closed activity be collected, and the
     * success callback checks that the activity is still alive and not finishing before using it.
     */
    private static class ThirdPartyLoginCallback implements ThirdLoginListener {

        private WeakReference<LoginActivity> activityRef;

        public ThirdPartyLoginCallback(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLoginSuccess(String avatarUrl, String gender, String nickName, String openId) {
            LoginActivity loginActivity = activityRef == null ? null : activityRef.get();
            if (loginActivity == null || loginActivity.isFinishing()) {
                return;
            }
            loginActivity.showLoadingDialog();
            // The union-id request is used only when AppConfig.qqWeb is "true" and the current
            // type is "qq". Every other case, Weibo included, uses the plain third-party login.
            if ("true".equals(AppConfig.qqWeb) && "qq".equals(loginActivity.getLoginType())) {
                loginActivity.getLoginPresenter().loginThirdPartyWithUnionId(nickName, openId, loginActivity.getLoginType(), avatarUrl, gender);
            } else {
                loginActivity.getLoginPresenter().loginThirdParty(nickName, openId, loginActivity.getLoginType(), avatarUrl, gender);
            }
        }

        @Override
        public void onCancel() {
            DeviceUtils.showToast(ReaderApplication.instance, "失败");
        }
    }


    /**
     * Accessors for the static callback class, which reaches the activity only through its weak
     * reference.
     */
    private LoginContract.Presenter getLoginPresenter() {
        return presenter;
    }

    private String getLoginType() {
        return loginType;

    }


    /**
     * Makes all three login buttons unclickable, then restores them on the main thread five
     * seconds later. Each call replaces the stored disposable.
     */
    public void startLoginCooldown() {
        setLoginButtonsEnabled(false);
        loginTimeoutDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        setLoginButtonsEnabled(true);
                    }
                })
                .subscribe();

    }

    public void showLoadingDialog() {
        // Builds and shows a dialog only when none exists, so repeated calls while a login is
        // pending leave a single non-cancelable dialog.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.BasicDialog);
            loadingDialog.setContentView(R.layout.dialog_progressing);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

    }

    @Override
    public void hideLoadingDialog() {
        // Can be called repeatedly, since a second call finds null and does nothing. onPause,
        // onDestroy and onLoginResult all call it.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Waits 500 ms before measuring, since getWidth is 0 until layout has run. pos is the button
     * index, 0 to 2.
     */
    public void showLastLoginTip(final int pos) {
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Example: if dpToPx returns 70, 50 and 40 px for 35, 25 and 20 dp and
                        // each button is 200 px wide, pos 1 gives 70 + 200 + 50 + 40 = 360 px.
                        int margin = DeviceUtils.dpToPx(context, 35) //组件与左边间隙
                                + mRLLoginWechat.getWidth() * pos //第i个之前已占的宽度
                                + DeviceUtils.dpToPx(context, 25) * pos //之前间隙宽度
                                + DeviceUtils.dpToPx(context, 20);  //相对居中

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(margin, 0, 0, 0);
                        mTvLastLogin.setVisibility(View.VISIBLE);
                        mTvLastLogin.setLayoutParams(layoutParams);
                    }
                })
                .subscribe();
    }

    public void initDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display d1 = activity.getWindowManager().getDefaultDisplay();
        d1.getMetrics(dm);
    }

    public void setLoginButtonsEnabled(boolean clickable) {
        mRLLoginWeibo.setClickable(clickable);
        mRLLoginWechat.setClickable(clickable);
        mRLLoginQq.setClickable(clickable);
    }

    @Override
    public void onLoginResult(boolean startTimer, int minute, int discount) {
        // Guest sessions skip push-account binding. Other users are bound under their user id, and
        // a failed bind is ignored.
        if (!UserSession.getInstance().isGuest()) {
            PushServiceFactory.getCloudPushService().bindAccount(UserSession.getInstance().getUserId(), new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Logger.logDebug("绑定成功:" + UserSession.getInstance().getUserId());
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {

                }
            });
        }
        // Stored before leaving so that initViews can mark this type the next time the screen
        // opens.
        ConfigStore.getInstance().putString("login_last_type_key", loginType);
        this.hideLoadingDialog();
        // A true startTimer opens the new-user reward screen with minute and discount in its
        // texts. Otherwise a user without a phone goes to phone binding, and one with a phone gets
        // a posted LoginCompleteEvent. The activity finishes in every case.
        if (startTimer) {
            BindInviteCodeActivity.start("新用户福利", "" + minute, "奖励已放入\u201c我的卡券\u201d", "确定", "绑定手机再领" + discount + "代金券,去绑定>>", 1);

        } else {
            if (TextUtils.isEmpty(UserSession.getInstance().getUserPhone())) {
                BindPhoneActivity.start(this.getHostContext());
            } else {
                EventBus.getDefault().post(new ActionHolder.LoginCompleteEvent());
            }
        }
        this.finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // mutate gives this view its own drawable state, so the alpha of 178 of 255, about 70
        // percent opacity, does not spread to other users of the same resource.
        vStatusBg.getBackground().mutate().setAlpha(178);
        initDisplayMetrics(activity);
        // The presenter is set before EventBus registration, so it exists before any event can be
        // delivered here.
        this.presenter = new LoginPresenter(this.context, this);
        EventBus.getDefault().register(this);
        // With the flag off, every login button is hidden and wxApi stays null.
        if (FeatureFlags.enablePush) {
            mRLLoginWechat.setVisibility(View.VISIBLE);
            this.wxApi = WXAPIFactory.createWXAPI(this, ShareConfig.wechatAppId);
        } else {
            mRLLoginWechat.setVisibility(View.GONE);
            mRLLoginQq.setVisibility(View.GONE);
            mRLLoginWeibo.setVisibility(View.GONE);
        }

        // The saved type picks the highlighted button and the tip index: wechat 0, weibo 1, qq 2.
        // An unknown non-empty value changes nothing, and an empty value hides the tip. These
        // indexes must match the left-to-right button order assumed by the margin calculation.
        String lastLoginType = ConfigStore.getInstance().getStringOrEmpty("login_last_type_key");
        if (!TextUtils.isEmpty(lastLoginType)) {
            if (lastLoginType.equals("wechat")) {
                showLastLoginTip(0);
                mRLLoginWechat.setSelected(true);
                mRLLoginWeibo.setSelected(false);
                mRLLoginQq.setSelected(false);
            } else if (lastLoginType.equals("weibo")) {
                showLastLoginTip(1);
                mRLLoginWechat.setSelected(false);
                mRLLoginWeibo.setSelected(true);
                mRLLoginQq.setSelected(false);
            } else if (lastLoginType.equals("qq")) {
                showLastLoginTip(2);
                mRLLoginWechat.setSelected(false);
                mRLLoginWeibo.setSelected(false);
                mRLLoginQq.setSelected(true);
            }
        } else {
            mTvLastLogin.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    @Override
    public com.telsario.literature.base.Presenter createPresenter() {
        return this.presenter;
    }

    /**
     * When AppConfig.wechatWeb is "true", info.code is also passed to the token login. In both
     * calls the ShareParams fields go in by position: thumb, summary, name and link fill the
     * first, second, fourth and fifth arguments, with loginType third.
     */
    @Subscribe
    public void loginWechatSuccess(ActionHolder.ShareParams info) {
        showLoadingDialog();
        if (AppConfig.wechatWeb.equals("true")) {
            this.presenter.loginThirdPartyWithToken(info.thumb, info.summary, this.loginType, info.name, info.link, info.code);
        } else {
            this.presenter.loginThirdParty(info.thumb, info.summary, this.loginType, info.name, info.link);
        }

    }

    @Subscribe
    public void loginWechatFailed(ActionHolder.StringHolder errorMsg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These two request codes go to the Tencent SDK with qqLoginHelper as listener. Every
        // result is also offered to the Weibo handler when one exists, and then to the base class.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this.qqLoginHelper);
        }
        if (this.weiboSsoHandler != null) {
            this.weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.rlLoginWeibo, R.id.rlLoginWechat, R.id.rlLoginqq, R.id.ivLoginBack})
    public void onClick(View view) {
        checkAppVersion();
        switch (view.getId()) {
            case R.id.rlLoginWechat:
                // Each login branch blocks the buttons first and sets loginType before starting
                // the SDK, because the result handlers read loginType.
                startLoginCooldown();
                this.loginType = "wechat";
                if (!this.wxApi.isWXAppInstalled()) {
                    DeviceUtils.showToast(ReaderApplication.instance, "微信未安装！");
                    // When the app is missing, only this button is made clickable again at once;
                    // the other two wait for the timer.
                    mRLLoginWechat.setClickable(true);
                } else {
                    DeviceUtils.showToast(ReaderApplication.instance, "正在登录");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    this.wxApi.sendReq(req);
                }
                break;
            case R.id.rlLoginqq:
                startLoginCooldown();
                this.loginType = "qq";
                DeviceUtils.showToast(this.context, "正在登录");
                Tencent tencent = Tencent.createInstance(ShareConfig.qqAppId, this);
                // The QQ listener is created once and reused, since onActivityResult passes this
                // same object to the Tencent SDK.
                if (this.qqLoginHelper == null) {
                    this.qqLoginHelper = new QqLoginListener();
                }
                this.qqLoginHelper.login(tencent, this.activity, new LoginActivity.ThirdPartyLoginCallback(LoginActivity.this));

                break;
            case R.id.rlLoginWeibo:
                startLoginCooldown();
                //weibo login
                this.loginType = "weibo";
                DeviceUtils.showToast(this.context, "正在登录");
                // A new handler per tap replaces the previous one, so onActivityResult serves only
                // the latest Weibo attempt.
                this.weiboSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this.activity);
                WeiboLoginHelper helper = new WeiboLoginHelper();
                helper.registerLogin(new LoginActivity.ThirdPartyLoginCallback(LoginActivity.this), this.weiboSsoHandler);

                break;
            case R.id.ivLoginBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog, unregisters the EventBus subscriber added in initViews and cancels
        // a pending button timer, so the timer cannot touch views after destruction.
        this.hideLoadingDialog();
        EventBus.getDefault().unregister(this);
        if (this.loginTimeoutDisposable != null && !this.loginTimeoutDisposable.isDisposed()) {
            this.loginTimeoutDisposable.dispose();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // Hides the dialog whenever another screen covers this one.
        this.hideLoadingDialog();
        super.onPause();
    }
}
