/*
 * Serves as the base for screens: onCreate reads a JSON payload from the "extraMap" intent extra,
 * makes the status bar transparent and inflates the subclass layout, optionally under a shared
 * title bar. It then binds views, registers with the application, adds a dim mask overlay and
 * creates the presenter. Subclasses supply the layout, the title-bar choice, the title text and
 * the presenter, and can override the hooks onNetworkRestored, clearNoNetworkState and
 * onPageResume. Mask, no-network and no-data overlays are placed on top of the window content
 * through addViewToWindow. Each resume reports to the analytics agent and, except on the loading
 * screen, tries to obtain a client id from the session or from a version request. Fields marked
 * with RuntimeMarker go into and come back from the instance-state bundle by reflection.
 */
package com.telsario.literature.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.PushParam;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.bean.gsonData.VersionData;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.network.RecommendRepository;
import com.telsario.literature.model.network.VersionRepository;
import com.telsario.literature.ui.loading.LoadingActivity;
import com.telsario.literature.ui.read.ReadActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.RuntimeMarker;
import com.telsario.literature.utils.ThemeUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements LoadingHost,MaskHost {

    /**
     * Created lazily by showLoading and then reused; null until the first showLoading call.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set in onCreate only when the layout id is non-zero; both this and activity then refer to
     * this activity itself.
     */
    public Context context;
    public AppCompatActivity activity;
    /**
     * Looked up in initViews; each title view is null when the current layout lacks the matching
     * id.
     */
    protected TextView titleView;
    protected TextView rightTextView;
    protected ImageView rightImageView;
    protected RelativeLayout titleLayout;
    protected RelativeLayout titleBarLayout;
    protected ImageView backImageView;
    /**
     * Sized to the status-bar height in initViews, because on Lollipop and later the content is
     * laid out under the transparent status bar.
     */
    protected View statusBarView;
    /**
     * Shared by showNoNetwork and showFullNoNetwork: whichever call creates it first, the other
     * reuses that same view instead of inflating its own layout.
     */
    protected View noNetworkView;
    /**
     * Null until parseExtraMap finds a non-empty "extraMap" extra; the getPush getters fall back
     * to null, -1 or false while it is null.
     */
    PushParam pushParam = null;
    /**
     * Built by createPresenter at the end of onCreate and detached in onDestroy; stays null when
     * the layout id is 0.
     */
    protected Presenter presenter;//基层
    /**
     * Set only by setContentViewWithTitleBar when a title bar is used.
     */
    protected ImageView titleBarBgView;

    /**
     * Returning 0 makes onCreate finish the activity without setting any content.
     */
    protected abstract int getLayoutResId();

    /**
     * When true, the layout is placed below the shared title bar.
     */
    protected abstract boolean hasTitleBar();

    protected abstract String getTitleText();

    public boolean isLoggedIn() {
        return ReaderApplication.isLoggedIn;
    }

    @Override
    public String getCurrentUserName() {
        return UserSession.getInstance().getCurrentUserName();
    }

    /**
     * Called last in onCreate, after views are bound and initViews has run, so the presenter can
     * use them.
     */
    public abstract Presenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed before the layout is built, so pushParam is ready for initViews, createPresenter
        // and subclass setup.
        parseExtraMap();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content extend under the status bar
            // while keeping stable insets; with the transparent status-bar color this is why
            // statusBarView is sized in initViews.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//设置为具有背景的flag
            window.setStatusBarColor(Color.TRANSPARENT);//在window.setStatusBarColor设置背景透明
            // The reading screen gets an opaque dark navigation bar; every other screen gets a
            // transparent one.
            if (this instanceof ReadActivity) {
                window.setNavigationBarColor(getResources().getColor(R.color.main_read_bg_dark));
            } else {
                window.setNavigationBarColor(Color.TRANSPARENT);//虚拟导航栏透明
            }
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        if (getLayoutResId() != 0) {
            setContentViewWithTitleBar(getLayoutResId(), hasTitleBar());
            // Binding must follow setContentView so the views to inject already exist.
            ButterKnife.bind(this);
            activity = this;
            // context must be set before addMaskView and initViews, which both read it.
            context = this;
            // Screen size goes into shared static AppConfig fields, overwritten by each activity
            // that is created.
            AppConfig.screenWidth = getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
            AppConfig.screenHeight = getWindowManager().getDefaultDisplay().getHeight();//高度
            DeviceUtils.updateScreenMetrics(this);
            DeviceUtils.updateScreenSize();
            // Registration happens only on this path; finishActivity in onDestroy is its
            // counterpart.
            ReaderApplication.instance.addActivity(this);
            addMaskView();
            initViews();
            presenter = createPresenter();
        } else {
            // With no layout, none of the setup above runs, so context, activity and presenter
            // stay null.
            finish();
        }
    }

    /**
     * Copies only the keys present in the JSON into a fresh PushParam; absent keys keep
     * PushParam's initial values. For example {"objectId":"12","lancherType":true} sets objectId
     * to "12" and lancherFromRead to true and leaves type, url, title and type2 untouched.
     */
    public void parseExtraMap() {
        String extra = getIntent().getStringExtra("extraMap");
        if (TextUtils.isEmpty(extra)) {
            return;
        }

        // A malformed string fails in the JSONObject constructor and leaves pushParam null; a
        // wrong-typed value, such as a non-numeric "type", fails after pushParam was created and
        // leaves it partly filled. Either error is only printed.
        try {
            JSONObject object = new JSONObject(extra);
            if (object != null) {
                pushParam = new PushParam();
                if (object.has("type")) {
                    pushParam.type = object.getInt("type");
                }
                if (object.has("objectId")) {
                    pushParam.objectId = object.getString("objectId");
                }
                if (object.has("url")) {
                    pushParam.url = object.getString("url");
                }
                if (object.has("title")) {
                    pushParam.title = object.getString("title");
                }
                if(object.has("type2")){
                    pushParam.type2 = object.getInt("type2");
                }
                // The key "lancherType" fills lancherFromRead; putPushExtrasWithLauncher writes
                // the same key.
                if (object.has("lancherType")){
                    pushParam.lancherFromRead = object.getBoolean("lancherType");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPushObjectId() {
        return pushParam != null ? pushParam.objectId : null;
    }

    public String getPushUrl() {
        return pushParam != null ? pushParam.url : null;
    }

    /**
     * -1 comes back only when no payload was parsed; a payload without "type" yields PushParam's
     * initial value instead.
     */
    public int getPushType() {
        return pushParam != null ? pushParam.type : -1;
    }

    public boolean isLaunchedFromRead(){ return pushParam != null ? pushParam.lancherFromRead : false;}

    public String getPushTitle() {
        return pushParam != null ? pushParam.title : null;
    }

    /**
     * Subclasses overriding this should call super to keep the title text, back button and
     * status-bar sizing.
     */
    protected void initViews() {
        titleBarLayout = findViewById(R.id.rlTitleBar);
        titleLayout = findViewById(R.id.rlTitle);
        titleView = findViewById(R.id.tvTitle);
        rightImageView = findViewById(R.id.ivRight);
        rightTextView = findViewById(R.id.tvRight);
        backImageView = findViewById(R.id.ivBack);
        statusBarView = findViewById(R.id.vStatusBg);
        // Height equals the status-bar height, so the view covers exactly the area the content now
        // extends under.
        if (statusBarView != null) {
            ViewGroup.LayoutParams param = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), DeviceUtils.getStatusBarHeight(context));
            statusBarView.setLayoutParams(param);
        }
        if (statusBarView != null) {
            ViewGroup.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight(context));
            statusBarView.setLayoutParams(param);
        }

        if (backImageView != null) {
            backImageView.setOnClickListener(new BackClickListener());
        }

        if (titleView != null) {
            titleView.setText(getTitleText());
        }

    }

    /**
     * Finishes the activity only for clicks on the ivBack view; the id check keeps it inert on any
     * other view.
     */
    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        // Showing is skipped when the dialog is already visible, which avoids a second show, and
        // when the activity is finishing, since a dialog cannot be attached to a window that is
        // going away.
        if (loadingDialog.isShowing() || isFinishing()) {

        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing before the first showLoading call or once the activity is finishing.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    /**
     * A view can have only one parent, so it is removed from its current one first; addContentView
     * then places it above the existing content, so later overlays draw over earlier ones such as
     * the mask added in onCreate.
     */
    protected void addViewToWindow(final View view, ViewGroup.LayoutParams layoutParams) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        getWindow().addContentView(view, layoutParams);
    }

    /**
     * Runs the clearNoNetworkState hook first. A supplied reload view replaces the stored one and
     * is used as it is; otherwise the masked layout is inflated, added once and reused on later
     * calls. A non-empty msg replaces the text of tvNoNetMsg.
     */
    protected void showNoNetwork(String msg, View reload) {
        this.clearNoNetworkState();

        if (reload != null) {
            this.noNetworkView = reload;
        }

        if (this.noNetworkView == null) {
            this.noNetworkView = this.getLayoutInflater().inflate(R.layout.include_masked_no_network, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addViewToWindow(this.noNetworkView, layoutParams);
        }

        this.noNetworkView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(msg)) {
            TextView tvNoNetMsg = (TextView) this.noNetworkView.findViewById(R.id.tvNoNetMsg);
            if ((tvNoNetMsg != null)) {
                tvNoNetMsg.setText(msg);
            }
        }
        RelativeLayout rLayoutNoNetWork = (RelativeLayout) this.noNetworkView.findViewById(R.id.rLayoutNoNetWork);
        // The retry button hides the overlay and calls onNetworkRestored only when a network is
        // available; otherwise the tap does nothing. Each call replaces the listener.
        this.noNetworkView.findViewById(R.id.tvRestart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtils.checkNetworkAvailable()){
                    noNetworkView.setVisibility(View.GONE);
                    onNetworkRestored();
                }
            }
        });
        ThemeUtils.applyThemeByState(this);
    }

    protected void showNoNetworkMask() {
        this.showNoNetwork(null, null);
    }

    /**
     * Same flow as showNoNetwork, but it inflates the full-screen layout and writes msg into
     * tvText. Because the view field is shared, an overlay created earlier by showNoNetwork is
     * reused here.
     */
    protected void showFullNoNetwork(String msg, View reload) {
        this.clearNoNetworkState();

        if (reload != null) {
            this.noNetworkView = reload;
        }

        if (this.noNetworkView == null) {
            this.noNetworkView = this.getLayoutInflater().inflate(R.layout.include_full_no_network, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addViewToWindow(this.noNetworkView, layoutParams);
        }

        this.noNetworkView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(msg)) {
            TextView tvNoNetMsg = (TextView) this.noNetworkView.findViewById(R.id.tvText);
            if ((tvNoNetMsg != null)) {
                tvNoNetMsg.setText(msg);
            }
        }
        this.noNetworkView.findViewById(R.id.tvRestart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtils.checkNetworkAvailable()){
                    noNetworkView.setVisibility(View.GONE);
                    onNetworkRestored();
                }
            }
        });
        ThemeUtils.applyThemeByState(this);
    }

    protected void showFullNoNetworkMask() {
        this.showFullNoNetwork(null, null);
    }

    /**
     * Only hides; the view stays in the window and is reused by the next showNoNetwork or
     * showFullNoNetwork.
     */
    protected void hideNoNetwork() {
        if (this.noNetworkView != null) {
            this.noNetworkView.setVisibility(View.GONE);
        }
    }

    /**
     * With a network the subclass reloads through onNetworkRestored; without one the masked
     * no-network view is shown.
     */
    public void refreshIfNetworkAvailable() {
        if (DeviceUtils.checkNetwork(false)) {
            this.onNetworkRestored();
        } else {
            this.showNoNetworkMask();
        }
    }

    public void refreshOrShowFullNoNetwork() {
        if (DeviceUtils.checkNetwork(false)) {
            this.onNetworkRestored();
        } else {
            this.showFullNoNetworkMask();
        }
    }

    /**
     * Hook that does nothing here; subclasses reload their data in it. The retry buttons and both
     * refresh methods call it.
     */
    public void onNetworkRestored() {

    }

    /**
     * Hook run at the start of both no-network show methods, before the overlay appears; empty
     * here.
     */
    protected void clearNoNetworkState() {

    }

    /**
     * Each call inflates and adds a new view and keeps no reference to it, so nothing in this
     * class hides or removes it afterwards.
     */
    protected void showNoDataView() {
        View nodataView = getLayoutInflater().inflate(R.layout.include_masked_no_data, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addViewToWindow(nodataView, layoutParams);
        ThemeUtils.applyThemeByState(this);
    }

    /**
     * The mask is a full-window view whose background is black at alpha 0x80 of 0xFF, about half
     * opacity. It is added in onCreate before initViews, and showMask and hideMask find it by
     * R.id.mask_id.
     */
    public void addMaskView() {
        View mask = new View(context);
        mask.setId(R.id.mask_id);
        mask.setBackgroundColor(Color.parseColor("#80000000"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addViewToWindow(mask, layoutParams);
    }

    @Override
    public void showMask() {
        // Both this window mask and an optional mask_view from the subclass layout are toggled;
        // either may be absent.
        if (findViewById(R.id.mask_id) != null) {
            findViewById(R.id.mask_id).setVisibility(View.VISIBLE);
        }
        if (findViewById(R.id.mask_view) != null) {
            findViewById(R.id.mask_view).setVisibility(View.VISIBLE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the navigation bar is tinted grey while the mask shows.
            getWindow().setNavigationBarColor(Color.parseColor("#7F7F7F"));
        }
    }

    @Override
    public void hideMask() {
        if (findViewById(R.id.mask_id) != null) {
            findViewById(R.id.mask_id).setVisibility(View.GONE);
        }
        if (findViewById(R.id.mask_view) != null) {
            findViewById(R.id.mask_view).setVisibility(View.GONE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Without a title bar the layout becomes the content directly. With one, a RelativeLayout root
     * holds the title bar at the top (toolbar_height tall), the layout below it and a background
     * image also below it.
     */
    public void setContentViewWithTitleBar(int layoutId, boolean hasTitleBar) {
        if (!hasTitleBar) {
            setContentView(layoutId);

        } else {
            RelativeLayout root = new RelativeLayout(this);
            root.setBackgroundColor(getResources().getColor(R.color.trans));

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View titleBar = inflater.inflate(R.layout.layout_basic_titlebar, null);
            RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
            titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            root.addView(titleBar, titleBarParams);

            RelativeLayout.LayoutParams pars = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View content = inflater.inflate(layoutId, null);
            // RelativeLayout rules refer to sibling views, so BELOW works only if the root of the
            // inflated title bar carries the id rlTitleBar.
            pars.addRule(RelativeLayout.BELOW, R.id.rlTitleBar);
            root.addView(content, pars);

            titleBarBgView = new ImageView(this);
            titleBarBgView.setBackgroundResource(R.drawable.ic_titlebar_bg);
            RelativeLayout.LayoutParams bgParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bgParam.addRule(RelativeLayout.BELOW, R.id.rlTitleBar);
            setContentView(root);
            // Added last, the background image draws over the top of the content, right under the
            // title bar, at the drawable's own height.
            root.addView(titleBarBgView, bgParam);
        }
    }

    /**
     * Builds the "extraMap" JSON that parseExtraMap reads, leaving out empty or null arguments.
     * Even with all three empty it writes "{}", which parseExtraMap turns into a PushParam with
     * initial values, so getPushType then stops returning -1.
     */
    public static void putPushExtras(Intent i, String objectId, String title, String url) {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(objectId)) {
                object.put("objectId", objectId);
            }
            if (!TextUtils.isEmpty(title)) {
                object.put("title", title);
            }
            if (!TextUtils.isEmpty(url)) {
                object.put("url", url);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        i.putExtra("extraMap", object.toString());
    }

    /**
     * Same as putPushExtras, but it always writes "lancherType", which the receiving activity
     * reads through isLaunchedFromRead.
     */
    public static void putPushExtrasWithLauncher(Intent i, String objectId, String title, String url,boolean launcherType) {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(objectId)) {
                object.put("objectId", objectId);
            }
            if (!TextUtils.isEmpty(title)) {
                object.put("title", title);
            }
            if (!TextUtils.isEmpty(url)) {
                object.put("url", url);
            }
            object.put("lancherType",launcherType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        i.putExtra("extraMap", object.toString());
    }

    public void postUserLog(String templateChannelId, String fid, String functionType) {
        Log.i("UserLog", templateChannelId);
        // Subscribes on the io scheduler without observeOn, so the callbacks run on a background
        // thread; the result is discarded and errors are only printed.
        RecommendRepository.getInstance().logChannel(templateChannelId, fid, functionType).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                onResult((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }

            public void onResult(Boolean flag) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the application and detaches the presenter before the framework
        // teardown in super.onDestroy; presenter is null when onCreate ended early.
        ReaderApplication.instance.finishActivity(this);
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    // Restores the fields marked with RuntimeMarker from the saved state
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        System.out.println("==============恢复================");
        // Only fields declared by the concrete subclass are seen, not inherited ones, and each is
        // read under its own field name, matching onSaveInstanceState. Missing int, long or
        // boolean keys read back as 0 or false.
        Field[] allFields = getClass().getDeclaredFields();
        Field.setAccessible(allFields, true);
        for (Field field : allFields) {
            Annotation anno = field.getAnnotation(RuntimeMarker.class);
            if (anno != null && anno instanceof RuntimeMarker) {
                try {
                    String fieldName = field.getName();
                    Class<?> fieldType = field.getType();
                    // Boxed Long and Boolean fields are Serializable and so take the Serializable
                    // branch; only primitive long and boolean reach the last two branches.
                    if (fieldType == int.class || fieldType == Integer.class) {
                        field.setInt(this, savedInstanceState.getInt(fieldName));

                    } else if (String.class.isAssignableFrom(fieldType)) {
                        System.out.println("===============================" + savedInstanceState.getString(fieldName).toString());
                        field.set(this, savedInstanceState.getString(fieldName));

                    } else if (Serializable.class.isAssignableFrom(fieldType)) {
                        System.out.println("/////////////////////" + savedInstanceState.getSerializable(fieldName).toString());
                        field.set(this, savedInstanceState.getSerializable(fieldName));
                    } else if (fieldType == long.class || fieldType == Long.class) {
                        field.setLong(this, savedInstanceState.getLong(fieldName));
                    } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                        field.setBoolean(this, savedInstanceState.getBoolean(fieldName));
                    }
                } catch (IllegalArgumentException e) {
                    Logger.logErrorFormat("", e.getMessage());
                } catch (IllegalAccessException e) {
                    Logger.logErrorFormat("", e.getMessage());
                } catch (Exception e) {
                    Logger.logErrorFormat("", e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading screen skips MobclickAgent.onResume while the "_wlan_tip" setting is true, which is
        // its value when never stored.
        if (this instanceof LoadingActivity) {
            boolean isFirstUse = ConfigStore.getInstance().getBoolean("_wlan_tip", true);
            if (isFirstUse) {
            } else {
                MobclickAgent.onResume(this);
            }
        } else {
            MobclickAgent.onResume(this);
        }
        // Runs after analytics on every resume; checkAppVersion itself returns at once on the
        // loading screen.
        checkAppVersion();
        ThemeUtils.applyThemeByState(this);
        // Called last, after the theme is applied; empty here so subclasses can refresh their
        // page.
        onPageResume();
    }

    public void onPageResume() {
    }

    // Saves the non-null fields marked with RuntimeMarker
    @Override
    protected void onSaveInstanceState(Bundle saveInstanceState) {
        // Each field is keyed by its name. A null field writes nothing, so its key is absent on
        // restore. Integer is tested before Serializable so boxed numbers use the typed put.
        Field[] allFields = getClass().getDeclaredFields();
        Field.setAccessible(allFields, true);
        for (Field field : allFields) {
            Annotation anno = field.getAnnotation(RuntimeMarker.class);
            if (anno != null) {
                try {
                    Object obj = field.get(this);
                    if (obj != null) {
                        String fieldName = field.getName();
                        if (obj instanceof Integer) {
                            saveInstanceState.putInt(fieldName, field.getInt(this));
                        } else if (obj instanceof String) {
                            saveInstanceState.putString(fieldName, (String) field.get(this));
                        } else if (obj instanceof Long) {
                            saveInstanceState.putLong(fieldName, field.getLong(this));
                        } else if (obj instanceof Boolean) {
                            saveInstanceState.putBoolean(fieldName, field.getBoolean(this));
                        } else if (obj instanceof Serializable) {
                            saveInstanceState.putSerializable(fieldName, (Serializable) field.get(this));
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.getMessage();
                } catch (IllegalAccessException e) {
                    e.getMessage();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // The fields are put into the bundle before super saves the view state.
        super.onSaveInstanceState(saveInstanceState);
    }


    /**
     * Skipped on the loading screen and whenever ReaderApplication.clientId holds a value other than
     * "0". A stored client id other than "0" is adopted without a request.
     */
    public void checkAppVersion() {
        if (this instanceof LoadingActivity) {
            return;
        }
        // For example, clientId "0" with a stored session id "123" makes clientId "123" with no
        // request; with a blank or "0" stored id the version request is sent instead.
        if (ReaderApplication.clientId.equals("0") || ValidateUtils.isBlank(ReaderApplication.clientId)) {
            if (!ValidateUtils.isBlank(UserSession.getInstance().getClientId()) && !UserSession.getInstance().getClientId().equals("0")) {
                ReaderApplication.clientId = UserSession.getInstance().getClientId();
            } else {
                UserInfo userInfo = UserSession.getInstance().getUserInfo();
                String userName = UserSession.getInstance().getEncryptedUserName();
                String deviceId = DeviceUtils.getDeviceId();
                String timeStamp = System.currentTimeMillis() + "";
                // The signature comes from the device id and the current millisecond time stamp,
                // and both are sent with it.
                String sign = DeviceUtils.getChannelCode(deviceId, timeStamp);

                // Errors are ignored. The callback does not update ReaderApplication.clientId, so
                // this request is sent again on each resume until a usable client id is stored.
                VersionRepository.getInstance().fetchVersion(userName, userInfo.platForm, userInfo.token, userInfo.unionId, userInfo.openId, sign, deviceId, timeStamp).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Runs on the main thread because of observeOn.
                        onVersionResult((VersionData) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onVersionResult(VersionData versionBean) {
                        // A missing response or client id 0 changes nothing. The client id is
                        // stored only when the saved one is blank or "0". Profile data is taken only for a
                        // guest, and only when present.
                        if (versionBean == null || versionBean.clientid == 0) {

                        } else {
                            String storedClientId = UserSession.getInstance().getClientId();
                            if (ValidateUtils.isBlank(storedClientId) || "0".equals(storedClientId.trim())) {
                                // For example, a clientid of 456 is stored as the string "456".
                                UserSession.getInstance().setClientId(versionBean.clientid + "");
                            }
                            if (UserSession.getInstance().isGuest()) {
                                if (versionBean.userInfo != null) {
                                    UserSession.getInstance().setUserInfo(versionBean.userInfo);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

}
