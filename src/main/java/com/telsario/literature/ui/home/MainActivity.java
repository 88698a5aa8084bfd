/*
 * Runs the main screen: a bottom bar of four tabs, each backed by a fragment that is created on
 * first selection, added to rContent and later only hidden or shown. initViews wires things in a
 * fixed order: push setup, the event bus and a broadcast receiver, the tab arrays and tags, then
 * the presenter, whose attach fills the bar through onMenusLoaded. It then picks the default and
 * push-chosen tabs and handles an open-screen advert, an hourly visit timer and the last-read
 * chapter. The currentTab field is shared by the click, selection, advert, menu and restart code,
 * and -1 means no tab is selected.
 */
package com.telsario.literature.ui.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.Menu;
import com.telsario.literature.model.local.BookLocalDataSource;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.network.RecommendRepository;
import com.telsario.literature.ui.bookshelf.BookShelfFragment;
import com.telsario.literature.ui.choiceness.ChoicenessFragment;
import com.telsario.literature.ui.classify.ClassifyFragment;
import com.telsario.literature.ui.mine.MineFragment;
import com.telsario.literature.ui.read.ReadActivity;
import com.telsario.literature.utils.DateUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.manager.AdvertRouter;
import com.telsario.literature.utils.manager.MenuChannelManager;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.dialog.AdvertDialog;
import com.telsario.literature.view.dialog.ChooseSexActivity;
import com.telsario.literature.view.dialog.ExitDialog;
import com.vivo.push.client.PushManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 这是app启动后显现的主页面
 */
public class MainActivity extends BaseActivity implements BookShelfFragment.HostCallback, HomeContract.HomeView {

    private static String firstLaunchKey = "isFirst";
    /**
     * Created in initViews, so it is null before then; createPresenter and onDestroy both read
     * this field.
     */
    private HomeContract.HomePresenter presenter;
    /**
     * Registered in initViews for the "choicenessfragment" action. Each broadcast fires menu2's
     * debounced click listener, which switches to the choiceness tab unless that tab is already
     * current.
     */
    public class ChoicenessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            menu2.callOnClick();
        }
    }

    @BindView(R.id.ivMenu1)
    SimpleDraweeView ivMenu1;
    @BindView(R.id.tvMenu1)
    TextView tvMenu1;
    @BindView(R.id.tvMenu2)
    TextView tvMenu2;
    @BindView(R.id.ivMenu3)
    SimpleDraweeView ivMenu3;
    @BindView(R.id.tvMenu3)
    TextView tvMenu3;
    @BindView(R.id.ivMenu4)
    SimpleDraweeView ivMenu4;
    @BindView(R.id.tvMenu4)
    TextView tvMenu4;
    @BindView(R.id.ivMenu2)
    SimpleDraweeView ivMenu2;
    @BindView(R.id.menu1)
    LinearLayout menu1;
    @BindView(R.id.menu2)
    LinearLayout menu2;
    @BindView(R.id.menu3)
    LinearLayout menu3;
    @BindView(R.id.menu4)
    LinearLayout menu4;
    /**
     * Indexed by tab number 0 to 3, in the same order as the container tags set in initViews;
     * onMenusLoaded and updateMenuSelection rely on that match.
     */
    TextView[] menuTexts;
    SimpleDraweeView[] menuImages;

    /**
     * Non-null while the exit dialog is up. onKeyDown tests it so that repeated back presses open
     * only one dialog, and onDismissed resets it.
     */
    ExitDialog exitDialog;

    //每小时提交一次访问的定时器
    private Disposable refreshTimer;

    @BindView(R.id.llBottom)
    public LinearLayout mLLBottom;

    @BindView(R.id.vLine)
    ImageView vLine;
    @BindView(R.id.rContent)
    LinearLayout rContent;
    //Fragment
    private BookShelfFragment bookShelfFragment;
    private ClassifyFragment classifyFragment;
    private ChoicenessFragment choicenessFragment;
    private MineFragment mineFragment;
    private ChoicenessReceiver choicenessReceiver;

    /**
     * Set by onAdvertLoaded. showAdvertIfNeeded only tests it for null and shows
     * presenter.getAdvert(), which MainPresenter assigns to the same object just before the
     * callback.
     */
    private Adverts openScreenAd;

    /**
     * Packs the notification type as JSON, e.g. {"type":2}, into the "extraMap" extra. The start
     * goes through the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK is
     * needed.
     */
    public static void start(Context context, int notification) {
        Intent intent = new Intent();
        JSONObject jsonObjectOut = new JSONObject();
        try {
            jsonObjectOut.put("type", notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        intent.putExtra("extraMap", jsonObjectOut.toString());
        intent.setClass(context.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Passes the advert as a Serializable extra under "_openscreen_ad"; initViews reads it back
     * and opens its target through AdvertRouter.
     */
    public static void startWithAdvert(Context context, Adverts ad) {
        Intent intent=new Intent(context,MainActivity.class);
        intent.putExtra("_openscreen_ad",ad);
        context.startActivity(intent);
    }

    /**
     * All four show methods follow one pattern. They hide every created fragment in one
     * transaction, then add the requested fragment on first use or show it again, so only one
     * tab's fragment is visible. commitAllowingStateLoss lets the switch go through even after
     * state has been saved, where commit would throw.
     */
    public void showBookShelf() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        if (bookShelfFragment == null) {
            bookShelfFragment = new BookShelfFragment();
            transaction.add(R.id.rContent, bookShelfFragment);
        } else {
            transaction.show(bookShelfFragment);
        }
        transaction.commitAllowingStateLoss();

        MenuChannelManager.getInstance().getPrimaryChannelId();

    }

    /**
     * Unlike the other tabs, a reused choiceness fragment reloads its current channel after the
     * commit; a newly added one gets no reload call here.
     */
    public void showChoiceness() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);

        if (choicenessFragment == null) {
            choicenessFragment = new ChoicenessFragment();
            transaction.add(R.id.rContent, choicenessFragment);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.show(choicenessFragment);
            transaction.commitAllowingStateLoss();
            choicenessFragment.reloadCurrentChannel();
        }
    }

    public void showClassify() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        if (classifyFragment == null) {
            classifyFragment = new ClassifyFragment();
            transaction.add(R.id.rContent, classifyFragment);
        } else {
            transaction.show(classifyFragment);
        }
        transaction.commitAllowingStateLoss();
        // Logs a classify-tab visit each time the tab is shown; onRestart logs the same event when
        // the screen comes back on this tab.
        postUserLog("nclass", null, null);
    }

    public void showMine() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            transaction.add(R.id.rContent, mineFragment);
        } else {
            transaction.show(mineFragment);
        }
        transaction.commitAllowingStateLoss();
        MenuChannelManager.getInstance().getSecondaryChannelId();
    }

    /**
     * 初始化默认显示的tab
     */
    public void initDefaultTab() {
        // On first launch only the gender choice screen opens and no tab is clicked here, so no tab
        // is current (-1) and any tab tapped after backing out of that screen opens. The flag is
        // cleared at once, so this branch runs once.
        if(ConfigStore.getInstance().isFirstLaunch()){
            currentTab = -1;
            //打开选择性别的界面
            ChooseSexActivity.start(getHostContext(),true);
            //设置表示，下次不提醒
            ConfigStore.getInstance().setNotFirstLaunch();
        }else{
            // Setting -1 lets the click below pass the same-tab check in onViewClicked. It also
            // tells updateMenuSelection there is no earlier tab to deselect. restoreSelectedTab
            // runs after this, so a push type then picks its own tab.
            currentTab = -1;
            menu1.callOnClick();
            // If today's advert flag is unset, the advert arrives later through onAdvertLoaded and
            // is shown only if the current tab is 0 or 1 at that moment.
            presenter.showAdvert();
        }
    }

    /**
     * 请求后台，获取推荐状态，每隔一小时请求一次
     */

    public void onHourlyVisit(){
        RecommendRepository.getInstance()
                .recordVisit()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Boolean status) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    /**
     * Fragments still null have never been created and are skipped; callers then add or show
     * exactly one fragment in the same transaction.
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (classifyFragment != null) {
            transaction.hide(classifyFragment);
        }
        if (choicenessFragment != null) {
            transaction.hide(choicenessFragment);
        }
        if (bookShelfFragment != null) {
            transaction.hide(bookShelfFragment);
        }
    }

    @Override
    public void onAdvertLoaded(Adverts ad) {
        //保存广告并尝试显示
        this.openScreenAd=ad;
        showAdvertIfNeeded();
    }

    /**
     * Needs at least four menus and uses the first four, matched to tabs by index. A slot with an
     * empty imageUrl gets its bundled icon from menuIcons, and an empty name leaves the layout's
     * text. A null or shorter list, e.g. three menus, resets all four icons to bundled ones and
     * leaves the texts unchanged.
     */
    @Override
    public void onMenusLoaded(List<Menu> menus) {
        if (menus != null && menus.size() > 3) {
            for (int i = 0; i < 4; i++) {
                if (!TextUtils.isEmpty(menus.get(i).imageUrl)) {
                    menuImages[i].setImageURI(menus.get(i).imageUrl);
                } else {
                    menuImages[i].setImageResource(menuIcons[i]);
                }
                if (!TextUtils.isEmpty(menus.get(i).name)) {
                    menuTexts[i].setText(menus.get(i).name);
                }
            }
            // Re-applies the selected icon for the current tab, since the loop above set every
            // slot to its normal icon. Before any tab is selected currentTab is only its initial 0.
            if (MenuChannelManager.getInstance().getMenus() != null && MenuChannelManager.getInstance().getMenus().size() > 3
                    && menuImages[currentTab].isSelected()
                    && !TextUtils.isEmpty(MenuChannelManager.getInstance().getMenus().get(currentTab).selectImageUrl)) {
                menuImages[currentTab].setImageURI(MenuChannelManager.getInstance().getMenus().get(currentTab).selectImageUrl);
            }
        } else {
            for(int i=0;i<4;i++){
                menuImages[i].setImageResource(menuIcons[i]);
            }
        }
    }

    /**
     * The once-a-day flag key is "app_ad_" plus DateUtils.getToday(). The flag is set before the
     * dialog shows, so the advert appears at most once per key. On tabs 2 and 3 nothing is shown
     * and the flag stays unset, so a later call on tab 0 or 1 can still show it. The isFinishing
     * check keeps a dialog from opening on a closing activity.
     */
    private void showAdvertIfNeeded(){
        if(isFinishing()){
            return;
        }
        //每天第一次启动，显示广告
        String dateString="app_ad_"+DateUtils.getToday();
        if(openScreenAd!=null && !ConfigStore.getInstance().getBoolean(dateString,false)){
            //只在书架或精选页显示
            if(currentTab==0||currentTab==1){
                //标识广告显示
                ConfigStore.getInstance().putBoolean(dateString, true);
                //显示广告
                AdvertDialog dialog = new AdvertDialog();
                dialog.setAdvert(presenter.getAdvert());
                dialog.show(getSupportFragmentManager(),"AdvertDialog");
            }
        }
    }

    /**
     * Order matters here. The menu arrays and tags must exist before presenter.attach, and
     * initDefaultTab must run before restoreSelectedTab so that a push type can override the
     * default tab.
     */
    @Override
    protected void initViews() {
        super.initViews();
        //初始化推送
        PushManager instance = PushManager.getInstance(this);
        //初始化
        instance.startWork();
        instance.bind();

        //使用别名把手机和用户关联起来
        if(isLoggedIn()) {
            // The alias is set only for a logged-in user, using the current user name.
            instance.setAlias(UserSession.getInstance().getCurrentUserName());
            //设置标签
            List<String> tags=new ArrayList<>();
            String[] userTags=UserSession.getInstance().getUserInfo().tags;
            // Tags are sent only when the user info carries some; otherwise no setTags call is
            // made.
            if(userTags!=null){
                Collections.addAll(tags,userTags);
                instance.setTags(tags);
            }
        }
        // This registration and the receiver below are undone in onDestroy, which calls
        // unregisterReceiver; that call throws if the receiver was never registered.
        EventBus.getDefault().register(this);

        //注册广播，收到后切换到精选页
        choicenessReceiver = new ChoicenessReceiver();
        IntentFilter choicenessIntentfilter = new IntentFilter();
        choicenessIntentfilter.addAction("choicenessfragment");
        registerReceiver(choicenessReceiver, choicenessIntentfilter);
        //底部菜单
        menuTexts = new TextView[]{tvMenu1, tvMenu2, tvMenu3, tvMenu4};
        menuImages = new SimpleDraweeView[]{ivMenu1, ivMenu2, ivMenu3, ivMenu4};

        // Each container's tag is its tab index. onViewClicked reads it and compares it with
        // currentTab, so it must match the order of menuTexts and menuImages.
        menu1.setTag(0);
        menu2.setTag(1);
        menu3.setTag(2);
        menu4.setTag(3);

        // Created after the arrays above because the attach call below makes MainPresenter call
        // onMenusLoaded at once, and that method indexes menuImages and menuTexts.
        presenter=new MainPresenter(this);

        //向后台上报推送客户端标识
        presenter.reportEvent(instance.getClientId());

        //加载菜单数据
        presenter.attach();
        //初始化界面显示
        initDefaultTab();
        //根据推送类型选择tab
        restoreSelectedTab();
        //解析广告内容
        Adverts ad = (Adverts) getIntent().getSerializableExtra("_openscreen_ad");
        // Present only when the activity was started through startWithAdvert.
        if (ad != null) {
            //打开开屏广告对应的页面
            AdvertRouter.openAdvert(this, ad);
        }

        //启动定时器，每隔一小时提交一次访问
        long virtualOpenTime=3600*1000L-(System.currentTimeMillis()-ConfigStore.getInstance().getLongOrZero("_visit_time"));
        // The delay until the next visit report is one hour minus the time since the last saved
        // visit, e.g. a visit 20 minutes ago gives 40 minutes. A visit over an hour ago, or a
        // stored 0, makes the value negative, so it is clamped to fire at once.
        if(virtualOpenTime<0){
            virtualOpenTime=0;
        }

        // Emits first after that delay and then every 3,600,000 ms, with each tick moved to the
        // main thread. Saving the time after each report lets the next launch compute the
        // remaining delay, and onDestroy disposes the subscription.
        refreshTimer = Observable.interval(virtualOpenTime,3600*1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //提交后台访问统计
                        onHourlyVisit();
                        //保存时间，
                        ConfigStore.getInstance().saveLong("_visit_time",System.currentTimeMillis());
                    }
                })
                .subscribe();

        //打开上次阅读的章节
        if(ConfigStore.getInstance().isShowLastRead()){
            BookReadRecord record = BookLocalDataSource.getInstance().getLastReadRecord();
            // Opens the reader only for a record with a non-empty novelId; the chapter code is
            // passed as a string.
            if(record!=null&&!TextUtils.isEmpty(record.novelId)){
                ReadActivity.start(this, record.novelId, String.valueOf(record.chapterCode), record.title, true);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    /**
     * Returns the field as it stands; it holds the MainPresenter only once initViews has run.
     */
    @Override
    public Presenter createPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {

        // Disposing stops the hourly interval, which would otherwise keep emitting after the
        // activity is gone.
        if(refreshTimer!=null&&!refreshTimer.isDisposed()){
            refreshTimer.dispose();
        }
        DeviceUtils.fixInputMethodLeak(this);

        //退注册
        unregisterReceiver(choicenessReceiver);
        EventBus.getDefault().unregister(this);
        ReaderApplication.templateChannelId = "";
        // detach clears the presenter's view, so an advert that finishes loading after this point
        // does not call back into this activity.
        if (presenter != null)
            presenter.detach();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key reacts, and only when no exit dialog is already open. The method
        // returns false for every key and does not call super.
        if (keyCode == KeyEvent.KEYCODE_BACK && exitDialog == null) {
            exitDialog = ExitDialog.newInstance(new ExitDialog.Callback() {
                @Override
                public void onDismissed() {
                    exitDialog = null;
                }

                @Override
                public void onConfirm(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                    // Confirming removes every fragment, each in its own transaction. It then
                    // clears the four fields so no show method reuses a removed fragment, and
                    // closes all activities through the application.
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    for(Fragment fragment:fragmentList){
                        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    }
                    bookShelfFragment = null;
                    choicenessFragment = null;
                    classifyFragment = null;
                    mineFragment = null;
                    ReaderApplication.instance.finishAllActivities();
                }

                @Override
                public void onCancel(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                }
            });
            exitDialog.show(getSupportFragmentManager(), "ExitDialog");
        }
        return false;
    }

    /**
     * Delivered on the main thread. The advert is fetched again only while today's flag is unset.
     * Each tab fragment that has been created then refreshes in its own way, and tabs never opened
     * are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectedEvent(ActionHolder.NetworkConnectedEvent event) {
        //网络发生变化广告弹出
        String dateString="app_ad_"+DateUtils.getToday();
        if(!ConfigStore.getInstance().getBoolean(dateString,false)){
            presenter.showAdvert();
        }
        //刷新各个界面
        if (bookShelfFragment != null) {
            bookShelfFragment.loadIfEmpty();
        }
        if (choicenessFragment != null) {
            choicenessFragment.loadIfVisible();
        }
        if (classifyFragment != null) {
            classifyFragment.scheduleLoadMore();
        }
        if (mineFragment != null) {
            mineFragment.loadUserIfNeeded();
        }
    }

    /**
     * Bundled tab icons by index, used when the menu config gives no image or has fewer than four
     * menus.
     */
    int[] menuIcons = {
            R.drawable.bottom_books_bg,
            R.drawable.bottom_community_bg,
            R.drawable.bottom_search_bg,
            R.drawable.bottom_myself_bg,
    };

    /**
     * Holds the selected tab, 0 to 3, or -1 for none. It starts at 0 so that onMenusLoaded, which
     * runs before any tab is clicked, has a valid index.
     */
    int currentTab = 0;

    /**
     * 根据推送类型选择Tab
     */
    private void restoreSelectedTab(){
        // Push types 1 to 4 map to tabs 0 to 3, and only the bookshelf and choiceness tabs try the
        // daily ad. Any other value selects nothing here. onViewClicked is called directly: the
        // bound click listener drops a second click in the same frame (initDefaultTab's).
        int pushType=getPushType();
        switch (pushType){
            // After a normal launch initDefaultTab leaves currentTab at 0, so case 1 is dropped by
            // onViewClicked's same-tab check and only retries the advert. After a first launch
            // currentTab is -1, so case 1 selects the bookshelf tab.
            case 1:
                onViewClicked(menu1);
                showAdvertIfNeeded();
                break;
            case 2:
                onViewClicked(menu2);
                showAdvertIfNeeded();
                break;
            case 3:
                onViewClicked(menu3);
                break;
            case 4:
                onViewClicked(menu4);
                break;
            default:
                break;
        }
    }


    /**
     * Must run before currentTab changes, because it reads the old tab to undo it. With four or
     * more configured menus, the old tab gets back its imageUrl and the new tab takes its
     * selectImageUrl, each only when non-empty. The selected flags then move as well, e.g. from
     * tab 0 to tab 2.
     */
    private void updateMenuSelection(int selected) {
        if (MenuChannelManager.getInstance().getMenus() != null && MenuChannelManager.getInstance().getMenus().size() > 3) {
            if (currentTab > -1 && !TextUtils.isEmpty(MenuChannelManager.getInstance().getMenus().get(currentTab).imageUrl))
                menuImages[currentTab].setImageURI(MenuChannelManager.getInstance().getMenus().get(currentTab).imageUrl);
            if (!TextUtils.isEmpty(MenuChannelManager.getInstance().getMenus().get(selected).selectImageUrl))
                menuImages[selected].setImageURI(MenuChannelManager.getInstance().getMenus().get(selected).selectImageUrl);
        }
        if (currentTab > -1) {
            menuImages[currentTab].setSelected(false);
            menuTexts[currentTab].setSelected(false);
        }
        menuImages[selected].setSelected(true);
        menuTexts[selected].setSelected(true);
    }

    @OnClick({R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4})
    public void onViewClicked(View view) {
        // The tag set in initViews gives the tab index; tapping the current tab does nothing.
        int tag = (Integer) view.getTag();
        if (currentTab == tag) {
            return;
        }
        updateMenuSelection(tag);
        switch (view.getId()) {
            case R.id.menu1:
                showBookShelf();
                break;
            case R.id.menu2:
                showChoiceness();
                break;
            case R.id.menu3:
                showClassify();
                break;
            case R.id.menu4:
                showMine();
                break;
        }
        // Updated last so that updateMenuSelection above still sees the previous tab.
        currentTab = tag;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // Repeats each tab's on-show calls for the current tab, with an extra user-info refresh on
        // tab 3; -1 matches no case.
        switch (currentTab){
            case 0:
                MenuChannelManager.getInstance().getPrimaryChannelId();
                break;
            case 1:
                //推荐
                if(choicenessFragment!=null)
                    choicenessFragment.reloadCurrentChannel();
                break;
            case 2:
                //分类
                postUserLog("nclass", null, null);
                break;
            case 3:
                MenuChannelManager.getInstance().getSecondaryChannelId();
                //刷新个人中心个数
                if(mineFragment!=null)
                    mineFragment.refreshUserInfo();
                break;
        }
    }

    /**
     * Skipping the super call keeps the view and fragment state out of outState, so a recreated
     * activity restores no fragments, which matches its null fragment fields.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }
}
