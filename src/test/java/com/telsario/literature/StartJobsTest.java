/*
 * Tests the app's start-up and shell. Each test either launches through LoadingActivity with
 * AppDriver.launch or starts a screen directly after AppDriver.boot. It checks the splash advert,
 * the upgrade prompt, the main tabs, push registration and push routing, the web page, the daily
 * advert, the APK download receiver and a list screen's network handling. The backend stub is set
 * up through backend("stub/...") calls, and its call log is read back by events(path), so tests
 * compare call counts before and after an action. Reflection helpers reset library statics that
 * survive from one Robolectric test's application to the next.
 */
package com.telsario.literature;

import static com.telsario.literature.AppDriver.backend;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.home.MainActivity;
import com.telsario.literature.ui.html.HtmlActivity;
import com.telsario.literature.ui.html.JsBridge;
import com.telsario.literature.ui.loading.LoadingActivity;
import com.telsario.literature.utils.DateUtils;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.dialog.ChooseSexActivity;
import com.vivo.push.client.PushClientManager;
import com.vivo.push.client.PushManager;
import com.vivo.push.core.proto.MqttPublishPayload;
import com.vivo.upgrade.library.settings.PackageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cold start, main shell, upgrade, push, web page, advert routing, APK receiver. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @After
    public void unpublish() throws Exception {
        // After each test the published version goes back to 100 at level 1, so the version 200
        // set by the upgrade tests doesn't prompt the tests that follow.
        backend("stub/publish?versioncode=100&versionname=1.0.0&level=1");
    }

    /** The backend's logged calls of this path, the newest last. */
    private static java.util.List<JsonObject> events(String path) throws Exception {
        // Parses the stub's log as one JSON object with an "events" array. Entries are kept in log
        // order when their path matches exactly, so a different case or a query string doesn't
        // match.
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : JsonParser.parseString(backend("stub/events")).getAsJsonObject().getAsJsonArray("events")) {
            if (path.equals(e.getAsJsonObject().get("path").getAsString())) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private static boolean shows(AppDriver d, String part) {
        // screen() is a text dump of the current screen: tests pass either visible text or "#id"
        // to test for a view id.
        return d.screen().contains(part);
    }

    /** On the splash advert with its countdown, or under the upgrade prompt. */
    private static boolean atSplash(AppDriver d) {
        return shows(d, "#tvEndTime") || shows(d, "发现新版本");
    }

    /** Clicks without letting the countdown run: the splash moves on by itself after three seconds. */
    private static void click(AppDriver d, String key, java.util.function.BooleanSupplier until) {
        // performClick on the view itself skips the driver's tap. The wait allows up to 20000 ms,
        // and on a timeout the assertion message is the screen dump.
        d.find(key).performClick();
        assertTrue(d.screen(), d.until(until, 20000));
    }

    /** Launches and passes the WLAN tip and (while a permission is missing) the explainer, up to the splash advert. */
    private static AppDriver launchToSplash() {
        return passTips(AppDriver.launch());
    }

    private static AppDriver passTips(AppDriver d) {
        // btnOK passes the WLAN tip. The permission explainer with 我知道了 may or may not follow, so
        // it is clicked only when it shows.
        click(d, "btnOK", () -> shows(d, "我知道了") || atSplash(d));
        if (shows(d, "我知道了")) click(d, "我知道了", () -> atSplash(d));
        return d;
    }

    /**
     * Robolectric gives each test its own storage folders, but the upgrade library fixes its download folder, and
     * FileProvider its roots, in statics when the JVM's first test uses them: point the device back at those.
     */
    private static void storageAsFirstSeen() throws Exception {
        // Clearing FileProvider's cached roots makes them be worked out again for this test's
        // storage.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Once the upgrade library has fixed downloadDir, external storage is set to the folder
        // two levels above it. Example: a downloadDir of /ext/a/b gives /ext, so the fixed folder
        // lies under this test's external storage again.
        if (com.vivo.upgrade.library.config.UpgradeConfig.downloadDir != null) {
            ShadowEnvironment.setExternalStorageDirectory(
                    new File(com.vivo.upgrade.library.config.UpgradeConfig.downloadDir).getParentFile().getParentFile().toPath());
        }
    }

    /** The push stand-in keeps the JVM's first Application in its singletons; each Robolectric test has its own. */
    private static void freshPushClient(Context app) throws Exception {
        // Nulling each class's static instance makes the next getInstance build it again with this
        // test's application.
        for (Class<?> c : new Class<?>[]{PushManager.class, com.vivo.push.util.PushInfoStore.class,
                com.vivo.push.client.LocalAliasTagsManager.class, com.vivo.push.client.cache.ClientConfigManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // PushClientManager keeps its singleton; its context is cleared before init so that it
        // takes this test's application.
        java.lang.reflect.Field f = PushClientManager.class.getDeclaredField("context");
        f.setAccessible(true);
        f.set(PushClientManager.getInstance(), null);
        PushClientManager.getInstance().init(app);
    }

    @Test
    public void coldStartPassesTheTipsRegistersTheClientAndSkipsTheSplashAdvert() throws Exception {
        // Counts upgrade checks before the launch; the cold start must add exactly one.
        int checks = events("appselfupgrade").size();
        AppDriver d = AppDriver.launch();
        assertTrue(d.app() instanceof ReaderApplication && d.current() instanceof LoadingActivity);
        d.find("当前为非WiFi网络，继续操作将消耗流量，是否继续？");
        // After the WLAN tip comes the permission request, then the explainer's 我知道了 leads to the
        // splash.
        click(d, "btnOK", () -> shows(d, "权限申请"));
        click(d, "我知道了", () -> atSplash(d));
        // The countdown text starts with the 跳过 label followed by a space.
        assertTrue(d.text("tvEndTime").startsWith("跳过 "));
        assertEquals(checks + 1, events("appselfupgrade").size());
        // A registered client id replaces "0", and the static ReaderApplication.clientId holds the
        // same value.
        assertNotEquals("0", UserSession.getInstance().getClientId());
        assertEquals(UserSession.getInstance().getClientId(), ReaderApplication.clientId);

        // On a first launch, skipping the splash shows ChooseSexActivity; tvOver closes it into
        // MainActivity with the second tab selected.
        d.tap("tvEndTime");
        assertTrue(d.current() instanceof ChooseSexActivity);
        click(d, "tvOver", () -> d.current() instanceof MainActivity && d.find("tvMenu2").isSelected());
    }

    @Test
    public void splashTimesOutIntoTheMainScreenOrOpensTheTappedAdvertsTarget() {
        // Marking the launch as not the first keeps ChooseSexActivity out of the way.
        ConfigStore.getInstance().setNotFirstLaunch();
        AppDriver d = launchToSplash();
        // Four seconds is longer than the three-second countdown, so the splash moves on by
        // itself.
        d.waitFor(4000);
        assertTrue(d.current() instanceof MainActivity);

        d = launchToSplash();
        // Tapping the splash advert opens its target, book 1001's detail screen, and back returns
        // to MainActivity, which sits under it.
        d.tap("ivLoading");
        assertTrue(d.current() instanceof BookDetailActivity);
        assertEquals("1001", ((BaseActivity) d.current()).getPushObjectId());
        d.back();
        assertTrue(d.current() instanceof MainActivity);
    }

    @Test
    public void wlanTipCancelLeavesAndTheNoNetworkOverlayRetries() {
        AppDriver d = AppDriver.launch();
        // Cancelling the WLAN tip closes the app, leaving no activity on top.
        d.tap("btnCancel");
        assertNull(d.current());

        // A client id of "0" makes the app register again on start, which needs the network.
        UserSession.getInstance().setClientId("0");
        ConnectivityManager cm = (ConnectivityManager) d.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, start-up shows the retry overlay, and a retry while still
        // offline keeps it showing.
        shadowOf(cm).setActiveNetworkInfo(null);
        d = AppDriver.launch();
        assertEquals("抱歉,你的应用初始化失败,请连接网络点击重试", d.text("tvNoNetMsg"));
        d.tap("tvRestart");
        d.find("tvNoNetMsg");
        // Once the network is back, the retry passes the tips and the client registers.
        shadowOf(cm).setActiveNetworkInfo(online);
        d.tap("tvRestart");
        passTips(d);
        assertNotEquals("0", UserSession.getInstance().getClientId());
    }

    @Test
    public void mainShellShowsServerTabsDailyAdvertReportsTheVisitAndExits() throws Exception {
        ConfigStore.getInstance().setNotFirstLaunch();
        // The main screen reports the visit once, checked against the count taken before the
        // launch.
        int visits = events("user/visit.aspx").size();
        AppDriver d = launchToSplash();
        d.tap("tvEndTime");
        assertTrue(d.current() instanceof MainActivity);
        assertEquals("书架", d.text("tvMenu1"));
        assertEquals("我的", d.text("tvMenu4"));
        // The tab icons are remote images, so each check looks for the image path inside the
        // drawee controller's text.
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) d.find("ivMenu3")).getController()).contains("img/menu_class.png"));
        assertTrue(d.find("tvMenu1").isSelected());
        assertEquals(visits + 1, events("user/visit.aspx").size());

        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) d.find("ivAd")).getController()).contains("img/ad_daily.png"));
        // Showing the daily advert sets the app_ad_ flag for today's date, which keeps it from
        // showing again that day.
        assertTrue(ConfigStore.getInstance().getBoolean("app_ad_" + DateUtils.getToday(), false));
        d.tap("ivClose");
        d.tap("menu4");
        assertTrue(d.find("tvMenu4").isSelected());

        // Back on the main screen asks to confirm exiting; 确定 finishes it.
        d.back();
        d.find("确定要退出吗？");
        d.tap("确定");
        assertNull(d.current());
    }

    @Test
    public void pushTypePicksItsTabTheDailyAdvertShowsOnceAndTheLastReadChapterReopens() {
        ConfigStore.getInstance().setNotFirstLaunch();
        AppDriver d = AppDriver.boot();
        // A start with type 3 selects the third tab, and the daily advert doesn't show on that
        // start.
        MainActivity.start(d.app(), 3);
        d.settle();
        assertTrue(d.find("tvMenu3").isSelected());
        assertFalse(d.find("tvMenu1").isSelected());
        assertFalse(shows(d, "#ivAd"));

        // A start with type 1 selects the shelf tab and shows the daily advert, which ivClose
        // dismisses.
        MainActivity.start(d.app(), 1);
        d.settle();
        assertTrue(d.find("tvMenu1").isSelected());
        d.tap("ivClose");

        com.telsario.literature.model.bean.Books book = new com.telsario.literature.model.bean.Books();
        book.bookId = "1001";
        book.bookTitle = "青岚剑歌";
        // Saves a read record of chapter 2 of book 1001 and turns on show-last-read, so the next
        // main start goes straight to the reader.
        com.telsario.literature.model.local.BookLocalDataSource.getInstance().saveReadRecord("1001", book, 2, "第二章");
        ConfigStore.getInstance().setShowLastRead(true);
        MainActivity.start(d.app(), 1);
        d.settle();
        assertEquals("com.telsario.literature.ui.read.ReadActivity", d.current().getClass().getName());
        assertEquals("1001", d.current().getIntent().getStringExtra(com.telsario.literature.ui.read.ReadActivity.EXTRA_BOOK_ID));
        d.back();
        // Leaving the reader offers to shelve the book; 取消 declines. The daily advert was already
        // shown today, so it stays hidden.
        d.tap("取消");
        assertTrue(d.screen(), d.current() instanceof MainActivity);
        assertFalse(shows(d, "#ivAd"));
    }

    @Test
    public void publishedUpgradeIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Publishes version 200 at level 1, an optional upgrade.
        backend("stub/publish?versioncode=200&versionname=2.0.0&level=1");
        AppDriver d = AppDriver.launch();
        String apk = PackageUtils.getApkPath(d.app(), d.app().getPackageName());
        // storageAsFirstSeen is called after the APK path is read and before the tips are passed.
        storageAsFirstSeen();
        click(d, "btnOK", () -> shows(d, "我知道了"));
        click(d, "我知道了", () -> atSplash(d));
        // The optional prompt shows the change notes and the don't-remind checkbox.
        assertEquals("发现新版本", d.text("hint"));
        assertTrue(d.text("tvHintMessage").contains("新增听书功能"));
        d.find("cbNotRemainRemain");
        // After 更新, the app must finish within 10 s with a non-empty APK on disk.
        d.tap("更新");
        assertTrue(d.until(() -> d.current() == null, 10000));
        assertTrue(new File(apk).length() > 0);
        // The last intent sent outside is the install: ACTION_VIEW with the package-archive MIME
        // type and a content URI from the app's FileProvider authority.
        Intent install = d.outside.get(d.outside.size() - 1);
        assertEquals(d.outside.toString(), Intent.ACTION_VIEW, install.getAction());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.telsario.literature.fileprovider", install.getData().getAuthority());
        assertNull(d.current());
    }

    @Test
    public void upgradePromptIsForcedOrOptionalRemindsAtMostDailyAndNotForSevenDaysWhenAsked() throws Exception {
        // Level 3 forces the upgrade: the prompt has only 立即更新, with no cancel button and no
        // checkbox.
        backend("stub/publish?versioncode=200&versionname=2.0.0&level=3");
        AppDriver d = launchToSplash();
        assertEquals("立即更新", d.text("btnOK"));
        assertFalse(d.screen().contains("#btnCancel"));
        assertFalse(d.screen().contains("#cbNotRemainRemain"));

        // Switches the published level to optional; a remind day of -1 matches no day of the year,
        // so the prompt shows.
        backend("stub/publish?level=1");
        ConfigStore.getInstance().setNoRemainDay(-1);
        d = launchToSplash();
        // Ticking the checkbox and cancelling records the current time as the start of the
        // no-remind period.
        d.tap("cbNotRemainRemain");
        d.tap("取消");
        assertTrue(System.currentTimeMillis() - ConfigStore.getInstance().getNoRemainTime() < 60000);
        d.waitFor(4000);
        assertFalse(d.current() instanceof LoadingActivity);

        d = launchToSplash();          // same day: not asked again
        assertFalse(d.screen().contains("发现新版本"));

        // Setting the day to yesterday removes the same-day block; with the recorded time still
        // inside seven days, the prompt stays away.
        int yesterday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1;
        ConfigStore.getInstance().setNoRemainDay(yesterday);
        d = launchToSplash();          // next day, inside the seven days
        assertFalse(d.screen().contains("发现新版本"));

        ConfigStore.getInstance().setNoRemainDay(yesterday);
        // A time 8 × 24 × 3600 × 1000 = 691200000 ms ago is past seven days, so the prompt
        // returns.
        ConfigStore.getInstance().setNoRemainTime(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        d = launchToSplash();
        d.find("发现新版本");
    }

    @Test
    public void pushRegistrationReportsTheClientIdAndSetsAliasAndTags() throws Exception {
        String user = AppDriver.signIn("push-registration").userName;
        ConfigStore.getInstance().setNotFirstLaunch();
        // Clearing the log first means the receiver's log lines checked below all come from this
        // test.
        ShadowLog.clear();
        AppDriver d = AppDriver.boot();
        // The push client is rebuilt on this test's application before the main screen registers
        // it.
        freshPushClient(d.app());
        MainActivity.start(d.app(), 0);
        d.settle();
        String clientId = PushManager.getInstance(d.app()).getClientId();
        assertNotNull(clientId);
        assertTrue(PushManager.getInstance(d.app()).isEnablePush());
        // Reads the latest pushlog report; it must carry the client id the push manager holds.
        JsonObject report = events("user/push/pushlog.aspx").get(events("user/push/pushlog.aspx").size() - 1);
        assertEquals(clientId, report.getAsJsonObject("params").get("ushclientid").getAsString());
        // The receiver logs a bind with status 0 and an alias set to the signed-in user's name.
        String log = ShadowLog.getLogsForTag("PushMessageReceiverImpl").toString();
        assertTrue(log, log.contains("onBind statusCode=0") && log.contains("clientId=" + clientId));
        assertTrue(log, log.contains("onSetAlias errorCode=0 sucessTags=[" + user + "]"));
    }

    private static MqttPublishPayload.NotificationInfo notification(String payload) {
        return MqttPublishPayload.NotificationInfo.newBuilder().setTitle("新书上架").setContent("点击查看")
                .setSkipContent(com.google.protobuf.ByteString.copyFromUtf8(payload)).build();
    }

    /** Delivers the notification as the push server would, taps it in the notification shade, and waits for the screen. */
    private static void clickNotification(AppDriver d, long msgId, String payload, java.util.function.BooleanSupplier opened) throws Exception {
        // The payload JSON travels as the UTF-8 bytes of skipContent.
        MqttPublishPayload.NotificationInfo info = MqttPublishPayload.NotificationInfo.newBuilder().setTitle("新书上架")
                .setContent("点击查看").setSkipContent(com.google.protobuf.ByteString.copyFromUtf8(payload)).build();
        PushClientManager.getInstance().deliverNotification(msgId, info, MqttPublishPayload.MessageInfo.TargetType.DEFAULT);
        android.app.NotificationManager nm = (android.app.NotificationManager) d.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under msgId cast to int; the ids used here, 71 to 84, fit in
        // an int unchanged.
        assertTrue(d.until(() -> shadowOf(nm).getNotification((int) msgId) != null, 10000));
        // Sending the content intent stands for the user tapping the notification in the shade.
        shadowOf(nm).getNotification((int) msgId).contentIntent.send();
        assertTrue(d.screen(), d.until(opened, 20000));
    }

    @Test
    public void pushClickOnAColdStartGoesThroughTheSplashWithItsOwnPayload() throws Exception {
        AppDriver d = AppDriver.boot();
        freshPushClient(d.app());
        // On a cold start the click goes through LoadingActivity, so the WLAN tip's btnOK shows
        // first.
        clickNotification(d, 71, "{\"pageType\":2,\"objectId\":\"1003\"}", () -> shows(d, "#btnOK"));
        assertTrue(d.current() instanceof LoadingActivity);
        // After the tips, the payload's pageType 2 with objectId 1003 opens that book's detail
        // screen.
        passTips(d);
        assertTrue(d.until(() -> d.current() instanceof BookDetailActivity, 10000));
        assertEquals("1003", ((BaseActivity) d.current()).getPushObjectId());
    }

    @Test
    public void pushClickOnAWarmAppRoutesByPageType() throws Exception {
        ConfigStore.getInstance().setNotFirstLaunch();
        // Turning off the WLAN tip and setting a non-zero client id lets the clicks below reach
        // their pages without the start-up steps.
        ConfigStore.getInstance().putBoolean("_wlan_tip", false);
        if ("0".equals(UserSession.getInstance().getClientId())) UserSession.getInstance().setClientId("100001");
        AppDriver d = AppDriver.boot();
        freshPushClient(d.app());
        // pageType 4 opens HtmlActivity on the given URL, under the given title.
        clickNotification(d, 81, "{\"pageType\":4,\"url\":\"http://127.0.0.1/p.html\",\"title\":\"活动\"}",
                () -> d.current() instanceof HtmlActivity && shows(d, "\"活动\""));
        // pageType 1 with type 4 opens MainActivity on the fourth tab.
        clickNotification(d, 82, "{\"pageType\":1,\"type\":4}",
                () -> d.current() instanceof MainActivity && d.find("tvMenu4").isSelected());
        android.app.Activity main = d.current();
        // A payload that isn't JSON opens a new MainActivity on the shelf tab, a different
        // instance from the one kept above.
        clickNotification(d, 83, "not json",
                () -> d.current() instanceof MainActivity && d.current() != main && d.find("tvMenu1").isSelected());
        // pageType 3 opens ChannelActivity with objectId passed as the tempateChannelId extra.
        clickNotification(d, 84, "{\"pageType\":3,\"objectId\":\"21\",\"title\":\"精品专区\"}",
                () -> d.current().getClass().getSimpleName().equals("ChannelActivity"));
        assertEquals("21", d.current().getIntent().getStringExtra("tempateChannelId"));
    }

    @Test
    public void webPageLoadsWithTheAppHeadersShowsProgressAndTitleAndItsBridgeOpensBooks() {
        AppDriver d = AppDriver.boot();
        // Loads the page with the given title; the load carries ClientType 2 and this client's id
        // and channel as headers.
        HtmlActivity.openUrl(d.host(), "http://127.0.0.1/act.html", "活动页");
        d.settle();
        assertEquals("活动页", d.text("tvTitle"));
        android.webkit.WebView web = (android.webkit.WebView) d.find("wvContent");
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1/act.html", shadow.getLastLoadedUrl());
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        assertEquals("2", headers.get("ClientType"));
        assertEquals(ReaderApplication.clientId, headers.get("ClientId"));
        assertEquals(ReaderApplication.channelNo, headers.get("ChannelId"));
        // At 40 percent the progress bar shows; at 100 it is hidden, and a received page title
        // replaces the launch title.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(d.screen().contains("#progressBar"));
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebChromeClient().onReceivedTitle(web, "春季活动");
        d.settle();
        assertFalse(d.screen().contains("#progressBar"));
        assertEquals("春季活动", d.text("tvTitle"));
        // links: the launch host stays here, with the headers; another host or scheme goes to the system
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, link("https://127.0.0.1/rule.html"));
        assertEquals("https://127.0.0.1/rule.html", shadow.getLastLoadedUrl());
        assertEquals("2", shadow.getLastAdditionalHttpHeaders().get("ClientType"));
        // A foreign host and a tel: link each go to the system, and the web view's last loaded URL
        // stays unchanged.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, link("http://other.example/ad.html"));
        d.settle();
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, link("tel:10086"));
        d.settle();
        assertEquals("https://127.0.0.1/rule.html", shadow.getLastLoadedUrl());
        // The second-to-last outside intent is the foreign page and the last is the phone number,
        // in the order they were clicked.
        assertEquals("http://other.example/ad.html", d.outside.get(d.outside.size() - 2).getDataString());
        assertEquals("tel:10086", d.outside.get(d.outside.size() - 1).getDataString());

        ((JsBridge) shadow.getJavascriptInterface("PzRead")).openBooksDetail("1004");
        d.settle();
        assertEquals("1004", ((BaseActivity) d.current()).getPushObjectId());
        d.back();
        assertTrue(d.current() instanceof HtmlActivity);
        d.tap("ivBack");
        assertNull(d.current());

        // An empty URL finishes the screen at once and shows the 地址错误 toast.
        HtmlActivity.openUrl(d.host(), "", "空");
        d.settle();
        assertNull(d.current());
        assertEquals("地址错误", ShadowToast.getTextOfLatestToast());
    }

    private static android.webkit.WebResourceRequest link(String url) {
        // A minimal main-frame GET request with a user gesture, not a redirect, and with no
        // headers.
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    @Test
    public void dailyAdvertTapOpensItsTargetThroughTheAdvertRouter() {
        ConfigStore.getInstance().setNotFirstLaunch();
        AppDriver d = AppDriver.boot();
        MainActivity.start(d.app(), 1);
        d.settle();
        // The daily advert on a type 1 start routes its tap to book 1003's detail screen.
        d.tap("ivAd");
        assertTrue(d.current() instanceof BookDetailActivity);
        assertEquals("1003", ((BaseActivity) d.current()).getPushObjectId());
    }

    @Test
    public void finishedApkDownloadIsHandedToTheInstaller() throws Exception {
        AppDriver d = AppDriver.boot();
        storageAsFirstSeen();
        Context app = d.app();
        // The file's content is only the three bytes "apk"; the receiver is expected to hand it on
        // without checking it.
        File apk = new File(app.getFilesDir(), "reader.apk");
        java.nio.file.Files.write(apk.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        android.app.DownloadManager dm = (android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueues an unrelated download as well, to show that its completion is ignored.
        long other = dm.enqueue(new android.app.DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1/other.bin")));
        long id = dm.enqueue(new android.app.DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1/reader.apk"))
                .setDestinationUri(android.net.Uri.fromFile(apk)));
        // The receiver acts only on the download id saved under "plato".
        ConfigStore.getInstance().saveLong("plato", id);

        // The broadcast is limited to the app's package; the unrelated id must send nothing
        // outside.
        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(app.getPackageName()).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, other));
        d.settle();
        assertTrue(d.outside.isEmpty());
        // The saved id's completion sends the install intent through the FileProvider.
        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(app.getPackageName()).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        d.settle();
        Intent install = d.outside.get(d.outside.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.telsario.literature.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void listScreenShowsItsTitleMasksNoNetworkWithRetryLoadsWithTheDialogAndRefreshesOnPull() throws Exception {
        AppDriver d = AppDriver.boot();
        ConnectivityManager cm = (ConnectivityManager) d.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Opens the list offline: the title shows, and a retry while still offline keeps the retry
        // overlay.
        shadowOf(cm).setActiveNetworkInfo(null);
        com.telsario.literature.ui.subject.SubjectListActivity.launch(d.host(), "新书");
        d.settle();
        assertEquals("新书", d.text("tvTitle"));
        d.tap("tvRestart");
        d.find("tvRestart");
        // Back online, the retry loads the list content and hides the overlay.
        shadowOf(cm).setActiveNetworkInfo(online);
        d.tap("tvRestart");
        assertFalse(shows(d, "#tvRestart"));
        assertTrue(shows(d, "夏日阅读节"));
        // Finds the LoadingDialog among all dialogs shown; it was used for the load and must now
        // be closed.
        android.app.Dialog loading = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.telsario.literature.view.LoadingDialog) loading = dialog;
        }
        assertNotNull(loading);
        assertFalse(loading.isShowing());

        android.support.v4.widget.SwipeRefreshLayout srl = (android.support.v4.widget.SwipeRefreshLayout) d.find("srl");
        // Wraps the page's own refresh listener, read from the private mListener field, with a
        // counter, so the pull is both counted and handled as usual.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refresh = (android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(srl);
        int[] refreshes = {0};
        srl.setOnRefreshListener(() -> { refreshes[0]++; refresh.onRefresh(); });
        // Drags down from 10% to 90% of the list's height to pull it.
        d.touch("srl", 0.5f, 0.1f, 0.5f, 0.9f);
        // The released spinner calls the refresh listener once it has moved into place; the page's reply stops it.
        assertEquals(1, refreshes[0]);
        assertFalse(srl.isRefreshing());
        java.lang.reflect.Field spinner = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        spinner.setAccessible(true);
        // After the reply, the spinner view is GONE and the list content is still there.
        assertEquals(android.view.View.GONE, ((android.view.View) spinner.get(srl)).getVisibility());
        assertTrue(shows(d, "夏日阅读节"));
        d.tap("ivBack");
        assertNull(d.current());
    }
}
