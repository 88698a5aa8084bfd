/*
 * Runs the splash screen that gates app startup: an optional network-usage prompt, a first-launch
 * permission request, an upgrade check, and an advert with a skip countdown. It ends in the main
 * screen or in the page a push payload names. Control passes from checkWlanAndStart to
 * requestPermissionsThenInit to checkUpgrade, and then to presenter callbacks such as
 * onUpgradeInfo, which lead to completeInit. completeInit asks for adverts, and onAdvertsLoaded
 * posts message 1001 to the handler. That message either leaves at once or shows the advert and
 * starts message 1000, a once-per-second tick that counts down and calls jumpOver at zero;
 * notifyMsg, adverts and the handler are shared across these steps.
 */
package com.telsario.literature.ui.loading;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.MaskDialog;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.PushParam;
import com.telsario.literature.model.bean.UpdateContent;
import com.telsario.literature.model.bean.gsonData.VersionData;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.channelmodel.ChannelActivity;
import com.telsario.literature.ui.home.MainActivity;
import com.telsario.literature.ui.html.HtmlActivity;
import com.telsario.literature.upgrade.UpgradeListener;
import com.telsario.literature.utils.AesUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.dialog.VivoUpdateTipsDialog;
import com.telsario.literature.view.dialog.WlanTipDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vivo.upgrade.library.VivoUpgradeClient;
import com.vivo.upgrade.library.callback.OnInstallListener;
import com.vivo.upgrade.library.data.AppUpgradeInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LoadingActivity extends BaseActivity implements LoadingContract.LoadingView{

    /**
     * Push payload from the launch extra. When it is non-empty, both the skip exit and the
     * no-advert exit go through handlePushMessage instead of the plain main screen.
     */
    String notifyMsg;

    @BindView(R.id.rLayoutNoNetWork)
    RelativeLayout rLayoutNoNetWork;

    private LoadingHandler handler;
    /**
     * Set by onAdvertsLoaded. Null means there is no advert, and message 1001 then leaves the
     * screen immediately.
     */
    private Adverts adverts;

    @BindView(R.id.ivLoading)SimpleDraweeView ivLoading;
    @BindView(R.id.iv)ImageView iv;
    @BindView(R.id.tvEndTime)TextView tvEndTime;
    private LoadingPresenterImpl loadingPresenter;
    /**
     * Set in initViews. onAdvertsLoaded measures elapsed time from this value.
     */
    long startTime;
    private boolean timedOut;
    private boolean skipped = false;

    /**
     * Shared exit for a tap on the advert, a tap on the countdown label, and the countdown
     * reaching zero. The pending tick is removed first so no later tick fires after leaving. The
     * advert is handed to MainActivity only when the tap came from the advert image.
     */
    @OnClick({R.id.ivLoading,R.id.tvEndTime})
    public void jumpOver(View v){
        handler.removeMessages(1000);
        if (TextUtils.isEmpty(notifyMsg)) {
            MainActivity.startWithAdvert(context,v.getId() == R.id.ivLoading? adverts : null);
        } else {
            handlePushMessage(this, notifyMsg);
        }
        finish();
    }

    @Override
    public Presenter createPresenter() {
        // loadingPresenter is assigned in initViews, so this returns null if it is called before then.
        return loadingPresenter;
    }

    /**
     * Restarts the startup chain from its first step after super has run.
     */
    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        checkWlanAndStart();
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
    protected int getLayoutResId() {
        return R.layout.activity_loading;
    }

    /**
     * The prompt shows while the stored flag is true, and with no stored value it defaults to
     * true. Confirming initializes the SDKs and continues; cancelling closes the screen and
     * startup stops there.
     */
    private void checkWlanAndStart() {
        if (ConfigStore.getInstance().getBoolean("_wlan_tip", true)) {
            WlanTipDialog.showWlanTip(getSupportFragmentManager(), new WlanTipDialog.WlanTipListener() {
                @Override
                public void onConfirm(DialogFragment dialog) {
                    dialog.dismiss();
                    ((ReaderApplication)getApplication()).initSdks();
                    requestPermissionsThenInit(ConfigStore.getInstance().isFirstLaunch());
                }

                @Override
                public void onCancel(DialogFragment dialog) {
                    finish();
                }
            });
        } else {
            ((ReaderApplication)getApplication()).initSdks();
            requestPermissionsThenInit(ConfigStore.getInstance().isFirstLaunch());
        }
    }

    /**
     * Without network the presenter calls are skipped and completeInit runs after two seconds.
     * With network, results arrive later through view callbacks, and startup continues only once
     * one of them, such as onUpgradeInfo or onInitFinished, calls completeInit.
     */
    private void checkUpgrade() {
        VivoUpgradeClient.init(getApplicationContext());
        VivoUpgradeClient.setDebugMode(true);

        if (DeviceUtils.checkNetwork(false)) {
            loadingPresenter.getCacheDir();
            loadingPresenter.requestMenus();
            loadingPresenter.requestVersion();
            loadingPresenter.checkUpgrade();
        } else {
            initAfterDelay(2);
        }
    }

    /**
     * Guests are skipped. The bind result arrives asynchronously, failure is ignored, and startup
     * does not wait for it.
     */
    private void bindPushAccount() {
        if (!UserSession.getInstance().isGuest()){
            //绑定推送的 用户账号
            PushServiceFactory.getCloudPushService().bindAccount(UserSession.getInstance().getUserId(), new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Logger.logInfoFormat("Aliyun","绑定成功:" + UserSession.getInstance().getUserId());
                }

                @Override
                public void onFailed(String s, String s1) {

                }
            });
        }
    }

    /**
     * Closes every activity when the install callback fires.
     */
    private void installUpdate() {
        VivoUpgradeClient.installApk(new OnInstallListener() {
            @Override
            public void onInstall(String apkPath, boolean needActiveInstall) {
                ReaderApplication.instance.finishAllActivities();
            }
        });
    }

    /**
     * Download callback shared by both upgrade dialogs. Progress is ignored, and a finished
     * download goes straight to installation.
     */
    UpgradeListener.UpgradeCallback downloadListener = new UpgradeListener.UpgradeCallback() {
        @Override
        public void onDownloadProgress(int progress) {

        }

        @Override
        public void onComplete() {
            installUpdate();
        }
    };

    /**
     * Starts from the application context, and starting an activity from a non-activity context
     * requires FLAG_ACTIVITY_NEW_TASK. onCreate reads the extra back into notifyMsg.
     */
    public static void launch(Context context, String msg){
        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(),LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("_key_notify_msg", msg);
        context.getApplicationContext().startActivity(intent);
    }


    /**
     * On Android 6.0 and later, the dialog appears only on first launch and only when storage
     * write or phone state permission is missing; otherwise the upgrade check starts at once. Back
     * presses and outside taps cannot close the dialog, so its button is the only way forward.
     */
    private void requestPermissionsThenInit(boolean isFirstLauch) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isFirstLauch && (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED)) {
                    RequestDialog dialog = new RequestDialog(context);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
            } else {
                checkUpgrade();
            }
        } else {
            //Android 6.0 以下直接进入
            checkUpgrade();
        }
    }

    /**
     * Inner, non-static class so its button handler can hand the enclosing activity to
     * RxPermissions.
     */
    public class RequestDialog extends MaskDialog {

        public RequestDialog(Context context) {
            super(context, R.style.BasicDialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_request);
            // Binds through LoadingActivity$RequestDialog_ViewBinding, which routes the button tap
            // to onClick.
            ButterKnife.bind(this);
        }

        @OnClick(R.id.btRequestOK)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btRequestOK:
                    dismiss();
                    RxPermissions rxPermissions = new RxPermissions(LoadingActivity.this);
                    // requestEach emits one result per permission; lastElement keeps only the last
                    // emitted one, so the callback sees a single permission's answer.
                    rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                            .lastElement()
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    // Runs once, after the last answer, before the permission
                                    // fields are inspected, so startup continues whatever the
                                    // user chose.
                                    checkUpgrade();
                                    if (permission.granted) {
                                        return;
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                    } else {
                                    }
                                }
                            });
                    break;
            }
        }
    }

    /**
     * Static and holding only a weak reference, so delayed messages in the queue do not keep a
     * finished activity reachable. Each message is forwarded to onHandlerMessage.
     */
    private static class LoadingHandler extends Handler {
        private WeakReference<LoadingActivity> activityRef;

        public LoadingHandler(LoadingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            activityRef.get().onHandlerMessage(msg.what);
        }
    }

    /**
     * Routes a JSON payload shaped like PushParam by pageType. 1 opens the main screen with the
     * payload's type, 2 a book detail, 3 a channel page with fixed first argument 5, and 4 a web
     * page; 5 and any other value open the main screen with 0. A parse exception also falls back
     * to the main screen with 0, while an empty payload or a null parse result starts nothing.
     */
    private void handlePushMessage(Context context, String updateContent) {
            android.util.Log.d("PushMessageReceiverImpl", "updateContent");
            // The time prefix only decorates the log line.
            SimpleDateFormat format = new SimpleDateFormat("HH-mm-ss", Locale.CHINA);
            String hehe = format.format(new Date()) + ": ";
            String logContent = hehe + updateContent;

            android.util.Log.i("PushMessageReceiverImpl", "updateContent : " + logContent);
            PushParam pushParam = null;
            if (!TextUtils.isEmpty(updateContent)) {
                try {
                    pushParam = new com.google.gson.Gson().fromJson(updateContent, PushParam.class);
                    if (null == pushParam) return;
                    switch (pushParam.pageType) {
                        case 1:
                            MainActivity.start(context, pushParam.type);
                            break;
                        case 2:
                            BookDetailActivity.startInNewTask(context, pushParam.objectId);
                            break;
                        case 3:
                            ChannelActivity.startChannelNewTask(context, 5,
                                    pushParam.objectId, pushParam.title);
                            break;
                        case 4:
                            HtmlActivity.openUrlInNewTask(context, pushParam.url, pushParam.title);
                            break;
                        case 5:
                        default:
                            MainActivity.start(context, 0);
                            break;
                    }
                } catch (Exception e) {
                    //收到有格式,但内容错误数据
                    MainActivity.start(context, 0);
                }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Stays null when the activity is opened without the launch extra, which sends every exit
        // to the plain main screen.
        notifyMsg = getIntent().getStringExtra("_key_notify_msg");
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        //不调用 super，不保存界面状态
    }

    @Override
    protected void initViews() {
        super.initViews();

        // On Android 4.4 and later, the navigation bar is hidden in sticky immersive mode for this
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            int uiOptions =View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            lp.systemUiVisibility = uiOptions;
            window.setAttributes(lp);
        }
        handler = new LoadingHandler(this);
        // The advert image stays unclickable until message 1001 shows an advert, so a tap cannot
        // skip before then.
        ivLoading.setClickable(false);
        loadingPresenter = new LoadingPresenterImpl(this);
        startTime = System.currentTimeMillis();
        rLayoutNoNetWork.setVisibility(View.GONE);

        // The retry layout shows only when the client id is still the string "0" and there is no
        // network. With a client id present, startup proceeds even offline and relies on
        // checkUpgrade's offline branch.
        if ("0".equals(UserSession.getInstance().getClientId()) &&
                !DeviceUtils.checkNetwork(false)) {       //无网络,并且客户端初始化未完成
            showNoNetwork("抱歉,你的应用初始化失败,请连接网络点击重试",rLayoutNoNetWork);
        } else {
            checkWlanAndStart();
        }

        AesUtils.runDemo();
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending message keeps a queued tick or a 1001 message from reaching the
        // activity after destruction.
        if (handler != null) {
            handler.removeMessages(1000);
            handler.removeCallbacksAndMessages(null);
        }
        loadingPresenter.detach();
        super.onDestroy();
    }

    /**
     * 延迟指定的秒数后，执行初始化
     * @param delay 单位：秒
     */
    public void initAfterDelay(long delay) {
        // The timer emits once on the main thread after the given seconds. The filter drops that
        // emission if the activity is finishing or destroyed, so completeInit does not run on a
        // closed screen; isDestroyed needs API 17, hence the annotation.
        Observable.timer(delay, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter(new Predicate<Long>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override public boolean test(Long unused) throws Exception {
                return !(isFinishing() || isDestroyed());
            }
        }).doOnNext(unused -> {
            completeInit();
        }).subscribe();
    }

    @Override
    public void onTimeout() {
        timedOut = true;
    }

    @Override
    public void onInitFinished() {
        completeInit();
    }

    /**
     * Reached from several paths: the upgrade decision, the offline delay and onInitFinished.
     * Advert results come back through onAdvertsLoaded.
     */
    public void completeInit() {
        bindPushAccount();
        loadingPresenter.requestAdverts();
    }

    /**
     * Message 1000 is the countdown tick; message 1001 decides between showing the advert and
     * leaving.
     */
    public void onHandlerMessage(int what) {
        if (what==1000) {
            if (tvEndTime!=null) {
                String s = tvEndTime.getText().toString();
                // Reads the number after the label's last space. With the label ending in 3, ticks
                // one, two and three seconds later compute 2, 1 and 0, and the last one calls
                // jumpOver.
                int cur = Integer.parseInt(s.substring(s.lastIndexOf(" ")+1)) - 1;
                if (cur <= 0) {
                    tvEndTime.setText("跳过 0");
                    jumpOver(tvEndTime);
                    return;
                }else{
                    tvEndTime.setText("跳过 "+cur);
                }
            }
            // Reposted every second until the count reaches zero or jumpOver removes it.
            handler.sendEmptyMessageDelayed(1000, 1000);
        }else if (what == 1001) {
            if (tvEndTime!=null) {
                if (ivLoading == null) return;
                // With no advert, or if the activity is already finishing, the screen leaves at
                // once and no advert is passed on.
                if (adverts == null || isFinishing()) {
                    tvEndTime.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(notifyMsg)) {
                        MainActivity.startWithAdvert(context,null);
                    } else {
                        handlePushMessage(this, notifyMsg);
                    }
                    finish();
                }else{
                    ivLoading.setClickable(true);
                    tvEndTime.setText("跳过 "+3);
                    tvEndTime.setVisibility(View.VISIBLE);
                    String url = adverts != null ? adverts.adCover : "";
                    if (!TextUtils.isEmpty(url)) {
                        ivLoading.setImageURI(url);
                    }
                    ivLoading.setClickable(true);
                    handler.sendEmptyMessageDelayed(1000, 1000);
                    //插入下一次广告时间
                    if (adverts != null) {
                        // again() counts minutes. For 30, the stored value is now plus 1,800,000
                        // ms, saved under ad_again_will.
                        long nextAdShowTime = System.currentTimeMillis() + (adverts.again() * 1000L * 60);
                        ConfigStore.getInstance().saveLong("ad_again_will", nextAdShowTime);
                    }
                }
            }
        }
    }

    /**
     * Decides whether to prompt for an upgrade before completeInit. When the update text parses as
     * JSON, its type and content replace the info's level and raw text. Unparseable text is
     * ignored and shown as is.
     */
    @Override
    public void onUpgradeInfo(int upgradeResult, AppUpgradeInfo data) {
        if (data == null) {
            completeInit();
            return;
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        Log.i("syl" , "day = " + day);
        UpdateContent updateContent = null;
        String str = data.getUpdateContent();
        if (!TextUtils.isEmpty(str)) {
            try {
                updateContent = new com.google.gson.Gson().fromJson(str, UpdateContent.class);
            } catch (Exception e) {
            }
        }
        int updateType = data.getLevel();
        String content = data.getUpdateContent();
        if (null != updateContent) {
            updateType = updateContent.type;
            content =  updateContent.content ;
        }
        //新版本 类型 3 强制升级，所以不用判断是否当天
        if (updateType != 3  && day == ConfigStore.getInstance().getNoRemainDay()) {
            completeInit();
        } else {

            //保存一天中不再提词
            ConfigStore.getInstance().setNoRemainDay(day);
            // For results other than 0 and 7, a forced update stops startup with a toast and never
            // calls completeInit, while any other type continues.
            if (upgradeResult != 0
                    && upgradeResult != 7) {
                //如果检测不到版本信息,并且当前是强制升级
                if (updateType == 3){
                    DeviceUtils.showToast(this, "安装包正在更新中,请您更新完成后再试");
                } else {
                    completeInit();
                }

            } else {
                // Type 5 continues without any prompt.
                if (updateType == 5) {
                    completeInit();
                } else {
                    VivoUpdateTipsDialog updateTipsDialog;
                    // The forced dialog offers no way forward except updating. Confirm installs
                    // directly when the result is 7 and otherwise downloads, installing through
                    // downloadListener. Cancel does nothing, and completeInit is never called.
                    if (updateType == 3) {
                        //用框架自带更新方式 强制升级
                        updateTipsDialog = VivoUpdateTipsDialog.newInstance(content, new VivoUpdateTipsDialog.TipsActionListener() {
                            @Override
                            public void onConfirm(DialogFragment dialog) {
                                if (upgradeResult == 7) {
                                    installUpdate();
                                } else {
                                    VivoUpgradeClient.downloadApk(new UpgradeListener(downloadListener));
                                }
                            }

                            @Override
                            public void onCancel(DialogFragment dialog) {

                            }
                        });
                        updateTipsDialog.setForceUpdate(true);
                        updateTipsDialog.show(getSupportFragmentManager(), "compelDialog");
                    } else {
                        // The optional dialog appears only if at least 604,800,000 ms, seven days,
                        // have passed since the stored no-remind time; that product still fits in
                        // an int. Both buttons continue startup, and confirm also installs or
                        // starts a download.
                        if (System.currentTimeMillis() - ConfigStore.getInstance().getNoRemainTime() >= (1000 * 60 * 60 * 24 * 7)) {
                            updateTipsDialog = VivoUpdateTipsDialog.newInstance(content, new VivoUpdateTipsDialog.TipsActionListener() {
                                @Override
                                public void onConfirm(DialogFragment dialog) {
                                    if (upgradeResult == 7) {
                                        completeInit();
                                        installUpdate();
                                    } else {
                                        VivoUpgradeClient.downloadApk(new UpgradeListener(downloadListener));
                                        completeInit();
                                    }
                                }

                                @Override
                                public void onCancel(DialogFragment dialog) {
                                    completeInit();
                                }
                            });
                            updateTipsDialog.show(getSupportFragmentManager(), "updateTipsDialog");
                        } else {
                            //点击过暂时不再提醒
                            completeInit();
                        }

                    }
                }
            }
        }
    }

    /**
     * Sends message 1001 at once when adverts arrive more than a second after initViews, and holds
     * it one second otherwise. For example, 400 ms elapsed gives a 1000 ms delay and 1500 ms gives
     * 0. With a null handler the result is dropped.
     */
    @Override
    public void onAdvertsLoaded(Adverts adverts) {
        if (handler!=null){
            long time = System.currentTimeMillis() - startTime;
            this.adverts = adverts;
            handler.sendEmptyMessageDelayed(1001,time > 1000 ? 0: 1000);
        }
    }

    @Override
    public void onVersionLoaded(VersionData data) {
    }
}
