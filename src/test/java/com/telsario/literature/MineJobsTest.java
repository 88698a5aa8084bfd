/*
 * Robolectric tests for the mine tab and the account screens. Each test drives the app with
 * AppDriver and checks the results against the backend through backend() requests and field()
 * lookups on their JSON. Most tests log in with loginWithQq, then seed state such as recharges,
 * comments, follows or reading records by calling backend endpoints directly, and only then open
 * the screen under test. Payment outcomes come from VivoUnionSDK's test pay result. restore()
 * resets that result and RxJava's scheduler hooks after every test, so a test that switches to
 * success or installs a TestScheduler cannot affect the next one.
 */
package com.telsario.literature;

import static com.telsario.literature.AppDriver.backend;
import static com.telsario.literature.AppDriver.field;
import static com.telsario.literature.AppDriver.paidRecharge;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.comment.CommentDetailActivity;
import com.telsario.literature.ui.home.MainActivity;
import com.telsario.literature.ui.mine.contactus.ContactUsActivity;
import com.telsario.literature.ui.mine.costrecord.CostRecordActivity;
import com.telsario.literature.ui.mine.costrecord.recordchapter.RecordChapterActivity;
import com.telsario.literature.ui.mine.fans.FansActivity;
import com.telsario.literature.ui.mine.getwelfare.SignActivity;
import com.telsario.literature.ui.mine.getwelfare.invite.InviteActivity;
import com.telsario.literature.ui.mine.getwelfare.invite.earnings.EarningsActivity;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.paytype.pay.PayActivity;
import com.telsario.literature.ui.mine.payrecord.PayRecordActivity;
import com.telsario.literature.ui.mine.readed.ReadeActivity;
import com.telsario.literature.ui.mine.reply.RelpyActivity;
import com.telsario.literature.ui.mine.rewardrecord.RecordRewardActivity;
import com.telsario.literature.ui.mine.setting.SettingActivity;
import com.telsario.literature.ui.mine.setting.bindphone.BindPhoneActivity;
import com.telsario.literature.ui.mine.setting.personalsetting.PersonalSettingActivity;
import com.telsario.literature.ui.mine.voucher.VoucherActivity;
import com.telsario.literature.ui.mine.voucher.voucherlist.VoucherIntroduceActivity;
import com.telsario.literature.ui.read.ReadActivity;
import com.telsario.literature.ui.signrule.SignRuleActivity;
import com.telsario.literature.utils.FileUriUtils;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.dialog.BindInviteCodeActivity;
import com.telsario.literature.view.dialog.ChooseSexActivity;
import com.telsario.literature.view.dialog.ShareDialog;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.upgrade.library.VivoUpgradeClient;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, login, settings, recharge, records, vouchers, sign-in and invite jobs. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @After
    public void restore() {
        RxJavaPlugins.reset();
        // Cancel is the baseline, so a pay tap without payPaid ends unpaid, as the second tap in
        // the recharge test expects.
        VivoUnionSDK.setTestPayResult(VivoUnionSDK.PAY_RESULT_CANCEL);
    }

    private static String enc(String s) throws Exception {
        // Chinese messages and nicknames are percent-encoded as UTF-8 before they go into a query
        // string.
        return URLEncoder.encode(s, "UTF-8");
    }

    /** A comment of the user on book 1001 and a reply to it from u5001 (which reminds the user). */
    private static void commentAndReply(String user) throws Exception {
        backend("Product/Comment/Send.aspx?UN=" + user + "&NovelId=1001&Message=" + enc("好看的书"));
        // The newly logged-in user has only the comment just sent, so the id read from their list
        // belongs to it.
        String id = field(backend("Product/Comment/List.aspx?UN=" + user + "&Type=1"), "id");
        backend("Product/Comment/Reply/Send.aspx?UN=u5001&CommentId=" + id + "&Message=" + enc("同感"));
    }

    /** Taps pay with the billing stand-in answering paid, confirming the new order on the backend as soon as it exists. */
    private static String payPaid(AppDriver driver, String user) throws Exception {
        VivoUnionSDK.setTestPayResult(VivoUnionSDK.PAY_RESULT_SUCCESS);
        driver.find("btPay").performClick();
        String paid = null;
        // Each round idles the main looper so the app's pay flow can create its order, then asks
        // the backend to mark the order paid, and sleeps 10 ms if there is nothing to mark yet.
        // After 400 misses, about 4 s of sleeping, paid stays null.
        for (int i = 0; i < 400 && paid == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            String r = backend("stub/markPaid?un=" + user);
            if (r.contains("credited")) paid = r;
            else Thread.sleep(10);
        }
        driver.settle();
        // Back to cancel straight away, so later pay taps in the same test do not pay too.
        VivoUnionSDK.setTestPayResult(VivoUnionSDK.PAY_RESULT_CANCEL);
        return paid;
    }

    private static String phoneOf(String user) {
        // Expects a one-letter prefix followed by digits. For example, "u42" gives 42, padded to
        // "00000042", giving "13900000042". A non-numeric rest throws NumberFormatException.
        return "139" + String.format("%08d", Integer.parseInt(user.substring(1)));
    }

    @Test
    public void mineTabRowsLeadToLoginThenShowTheUserBalancesUnreadDotVersionAndBanner() throws Exception {
        AppDriver driver = AppDriver.boot();
        // Both the stored session and the static flag are cleared, so the mine tab starts logged
        // out.
        UserSession.getInstance().clearUser();
        ReaderApplication.isLoggedIn = false;
        ConfigStore.getInstance().setNotFirstLaunch(); // the reading preference was chosen on an earlier start
        MainActivity.start(driver.app(), 3);
        driver.settle();
        driver.tap("menu4");
        assertEquals("点击登录", driver.text("ivNickName"));
        driver.tap("rlVoucher");
        assertTrue(driver.current() instanceof LoginActivity);
        driver.tap("QQ");
        // QQ login ends on the invite-code dialog, as the next test shows. Back returns to the
        // main screen with the user filled in.
        driver.back();
        String name = UserSession.getInstance().getCurrentUserName();
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals("ID: " + name, driver.text("ivUserId"));
        assertEquals(UserSession.getInstance().getUserInfo().nickName, driver.text("ivNickName"));
        assertEquals("当前版本1.0.0", driver.text("tvCurrentVersion"));
        assertEquals(View.VISIBLE, driver.find("ivActivityMine").getVisibility());

        // The recharge and the reply are made on the backend behind the app's back. The trip to
        // settings and back is the step the test relies on to bring the new balance and the unread
        // dot onto the tab.
        int coins = paidRecharge(name, "2");
        commentAndReply(name);
        driver.tap("rlSetting");
        driver.back();
        assertEquals(coins + "阅读币", driver.text("tvMilicount"));
        assertEquals(View.VISIBLE, driver.find("ivUnRead").getVisibility());
        driver.tap("rlVoucher");
        assertTrue(driver.current() instanceof VoucherActivity);
    }

    @Test
    public void qqLoginRegistersSignsInAndOffersTheNewUserRewardThenPhoneBinding() throws Exception {
        AppDriver driver = AppDriver.boot();
        LoginActivity.start(driver.host());
        driver.settle();
        driver.tap("QQ");
        assertTrue(driver.current() instanceof BindInviteCodeActivity);
        driver.find("新用户福利");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String name = UserSession.getInstance().getCurrentUserName();
        // The voucher label is the session's ticketFee, a line break, then 代金券.
        assertEquals("the reward shown is in the vouchers 我的 shows", UserSession.getInstance().getUserInfo().ticketFee + "\n代金券", driver.text("ivVoucher"));
        assertTrue(ReaderApplication.isLoggedIn);
        String me = backend("User/I/Detail.aspx?UN=" + name);
        assertTrue(me, me.contains("\"username\":\"" + name + "\"") && me.contains("\"platForm\":\"qq\""));
        driver.tap("tvContent");
        assertTrue(driver.current() instanceof BindPhoneActivity);
        driver.back();

        // Logging in again with the same QQ identity must reuse the same user name, and with no
        // phone bound it opens phone binding.
        LoginActivity.start(driver.host());
        driver.settle();
        driver.tap("QQ");
        assertEquals(name, UserSession.getInstance().getCurrentUserName());
        assertTrue("a second login without a phone goes to binding", driver.current() instanceof BindPhoneActivity);
    }

    @Test
    public void weiboLoginKeepsTheWeiboAvatarAndNameAndWechatIsNotInstalled() throws Exception {
        AppDriver driver = AppDriver.boot();
        LoginActivity.start(driver.host());
        driver.settle();
        driver.tap("微博");
        assertTrue(driver.current() instanceof BindInviteCodeActivity);
        String name = UserSession.getInstance().getCurrentUserName();
        String me = backend("User/I/Detail.aspx?UN=" + name);
        assertEquals("weibo", field(me, "platForm"));
        assertTrue(me, field(me, "nickname").startsWith("微博用户"));
        assertTrue(UserSession.getInstance().getUserInfo().userIcon.contains("avatar_weibo_"));
        // The last login type is stored, and because of it the next login screen shows
        // tvLastLogin.
        assertEquals("weibo", ConfigStore.getInstance().getStringOrEmpty("login_last_type_key"));
        driver.back();

        LoginActivity.start(driver.host());
        driver.settle();
        assertEquals(View.VISIBLE, driver.find("tvLastLogin").getVisibility());
        driver.tap("微信");
        assertEquals("微信未安装！", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void logoutFromSettingsClearsTheSessionAndLoginGatedRowsLeadToLogin() throws Exception {
        AppDriver driver = AppDriver.boot();
        driver.loginWithQq();
        SettingActivity.start(driver.host());
        driver.settle();
        driver.tap("btExitLogin");
        // Logging out finishes the settings screen, leaving no activity, and clears both the login
        // flag and the user name.
        assertTrue(driver.current() == null);
        assertFalse(ReaderApplication.isLoggedIn);
        assertEquals("", UserSession.getInstance().getCurrentUserName());

        SettingActivity.start(driver.host());
        driver.settle();
        // The logout button is hidden for a logged-out user, and rows that need a login open the
        // login screen.
        assertEquals(View.GONE, driver.find("rlBindPhone").getRootView().findViewById(R.id.btExitLogin).getVisibility());
        driver.tap("rlPersonalSetting");
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void settingsToggleNightModeAndAutoBuyAndClearTheImageCache() throws Exception {
        AppDriver driver = AppDriver.boot();
        boolean night = ConfigStore.getInstance().isNightMode(), auto = ConfigStore.getInstance().isAutoOrder();
        // 300 × 1024 = 307200 bytes are placed in Fresco's main disk cache. Settings shows this as
        // 307200 / 1024 = "300.00K".
        Fresco.getImagePipelineFactory().getMainFileCache().insert(new SimpleCacheKey("cover"), out -> out.write(new byte[300 * 1024]));
        SettingActivity.start(driver.host());
        driver.settle();
        driver.tap("ivNight");
        assertEquals(!night, ConfigStore.getInstance().isNightMode());
        assertEquals(night ? View.GONE : View.VISIBLE, driver.current().findViewById(R.id.mask_id).getVisibility());
        // Every toggle is tapped twice, so ConfigStore ends with the values it had before the
        // test.
        driver.tap("ivNight");
        assertEquals(night, ConfigStore.getInstance().isNightMode());
        driver.tap("ivAutoPay");
        assertEquals(!auto, ConfigStore.getInstance().isAutoOrder());
        driver.tap("ivAutoPay");
        assertEquals(auto, ConfigStore.getInstance().isAutoOrder());

        assertEquals("300.00K", driver.text("tvCachecount"));
        driver.tap("rlEmptyCache");
        driver.tap("btCleanOK");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the size reads "0M", and a second clear only shows the empty-cache
        // toast.
        assertEquals("0M", driver.text("tvCachecount"));
        driver.tap("rlEmptyCache");
        assertEquals("暂无缓存!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckFromSettingsOffersTheNewVersionDownloadsAndInstalls() throws Exception {
        AppDriver driver = AppDriver.boot();
        VivoUpgradeClient.init(driver.app()); // as the splash screen does on every start
        SettingActivity.start(driver.host());
        driver.settle();
        driver.tap("rlUpdate");
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        try {
            // Publishing version code 200 makes the next check offer 2.0.0. The finally block puts
            // 100 and 1.0.0 back even if an assertion fails, so other tests see no update.
            backend("stub/publish?versionCode=200&versionName=2.0.0&level=1");
            driver.tap("rlUpdate");
            driver.find("检查到新版本(2.0.0)");
            driver.tap("更新");
            driver.waitFor(2000);
            assertTrue("the installer's answer closes every screen: " + ShadowToast.getTextOfLatestToast() + driver.screen(), driver.current() == null);
        } finally {
            backend("stub/publish?versionCode=100&versionName=1.0.0");
        }
    }

    @Test
    public void readingPreferenceFromSettingsIsStoredAndBroadcast() throws Exception {
        AppDriver driver = AppDriver.boot();
        SettingActivity.start(driver.host());
        driver.settle();
        driver.tap("rlReadSet");
        assertTrue(driver.current() instanceof ChooseSexActivity);
        assertEquals("阅读偏好", driver.text("tvTitle"));
        driver.tap("女生");
        // 女生 is stored as 2 under sex_key, and an ACTION_SEX_CHANGE broadcast carries the same
        // value.
        assertEquals(2, ConfigStore.getInstance().getInt("sex_key", -1));
        driver.back();
        Intent sent = null;
        // The loop keeps the last matching intent, which is the most recent broadcast.
        for (Intent i : shadowOf(driver.app()).getBroadcastIntents()) if ("ACTION_SEX_CHANGE".equals(i.getAction())) sent = i;
        assertEquals(2, sent.getIntExtra("sex_key", -1));
        driver.tap("rlReadSet");
        assertTrue(driver.current().findViewById(R.id.rlGirl).isSelected());
        driver.tap("女生");
        // The default of 0 here differs from the expected -1, so the assertion proves that tapping
        // the selected option again stored -1, rather than leaving the key missing.
        assertEquals(-1, ConfigStore.getInstance().getInt("sex_key", 0));
    }

    @Test
    public void bindPhoneWithTheSmsCodeCountsDownBindsAndClaimsTheReward() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Installed before boot, so the SMS countdown is built on this clock and only moves when
        // the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        AppDriver driver = AppDriver.boot();
        String name = driver.loginWithQq(), phone = phoneOf(name);
        SettingActivity.start(driver.host());
        driver.settle();
        driver.tap("rlBindPhone");
        assertTrue(driver.current() instanceof BindPhoneActivity);
        driver.type("etPhone", "1234");
        driver.tap("tvGetVcode");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        driver.type("etPhone", phone);
        driver.tap("tvGetVcode");
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        driver.settle();
        // After 1 virtual second the button reads 60秒. After 10 more it reads 50秒, and the phone
        // field stays disabled meanwhile.
        assertEquals("60秒", driver.text("tvGetVcode"));
        assertFalse(driver.find("etPhone").isEnabled());
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        driver.settle();
        assertEquals("50秒", driver.text("tvGetVcode"));

        driver.type("etPutVCode", "12345");
        driver.tap("tvBindPhone");
        // Five digits fail the format check before anything is sent. The next entry is a six-digit
        // code picked so it never equals the real one.
        assertEquals("验证码格式不正确", ShadowToast.getTextOfLatestToast());
        driver.type("etPutVCode", "000000".equals(code(phone)) ? "111111" : "000000");
        driver.tap("tvBindPhone");
        assertEquals("验证码错误", driver.text("tvFailContext"));
        driver.type("etPutVCode", code(phone));
        driver.tap("tvBindPhone");
        assertTrue(driver.current() instanceof BindInviteCodeActivity);
        driver.find("绑定手机福利");
        assertEquals(phone, field(backend("User/I/Detail.aspx?UN=" + name), "phone"));
        driver.back();
        assertTrue(driver.current() instanceof SettingActivity);
        // For example, "13900000042" becomes "139" + "****" + "0042".
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        assertEquals(masked, driver.text("tvBindNumber"));

        driver.tap("tvChangePhone");
        assertEquals(masked, driver.text("tvPhoneText"));
        // The binding reward is claimed from the change-phone screen. Coming back, tvGiveReceived
        // shows it was received.
        driver.tap("tvGiveGet");
        assertTrue(driver.current() instanceof BindInviteCodeActivity);
        driver.back();
        assertEquals(View.VISIBLE, driver.find("tvGiveReceived").getVisibility());
    }

    private static String code(String phone) throws Exception {
        // Reads the last code the backend sent to this phone, so the test can type the right one.
        return field(backend("stub/lastSms?phone=" + phone), "code");
    }

    @Test
    public void personalSettingEditsSexIntroductionNicknameAndAvatarAndIsReadOnlyForAnother() throws Exception {
        AppDriver driver = AppDriver.boot();
        String name = driver.loginWithQq();
        SettingActivity.start(driver.host());
        driver.settle();
        driver.tap("rlPersonalSetting");
        Activity screen = driver.current();
        assertTrue(screen instanceof PersonalSettingActivity);
        assertEquals(name, driver.text("tvUsername"));

        driver.tap("rlPerSex");
        driver.tap("rbWoman");
        assertEquals("女", driver.text("tvSex"));
        driver.tap("rlPerItroduce");
        driver.type("tvHintMessage", "爱读书的人");
        // The counter shows the entered length against a limit of 200: five characters give
        // "5/200".
        assertEquals("5/200", driver.text("tvWhater"));
        driver.tap("btOK");
        assertEquals("爱读书的人", driver.text("tvIntroduce"));

        driver.type("tvNickname", "新名字");
        // Leaving the field by touching the title sends the nickname, and the field's hint then
        // shows the saved name.
        driver.touch("tvTitle", 0.5f, 0.5f, 0.5f, 0.5f); // a touch outside the field sends it
        assertEquals("新名字", ((EditText) driver.find("tvNickname")).getHint().toString());

        driver.tap("rlPerIchead");
        driver.tap("btGallery");
        File picked = new File(Environment.getExternalStorageDirectory(), "head.png");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery and the crop app are outside apps: their answers are delivered as the system would.
        Intent gallery = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        // receiveResult delivers a result only for an intent the screen really started, so the
        // gallery and crop intents must match what PersonalSettingActivity started. The crop
        // answer carries an 80×80 bitmap in the data extra.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(FileUriUtils.getFileUri(screen, picked), "image/*");
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));
        driver.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The backend must now hold the new sex, introduction, nickname and icon, and the
        // session's icon must match the backend's.
        String me = backend("User/I/Detail.aspx?UN=" + name);
        assertEquals("female", field(me, "sex"));
        assertEquals("爱读书的人", field(me, "introduce"));
        assertEquals("新名字", field(me, "nickname"));
        assertEquals(field(me, "icon"), UserSession.getInstance().getUserInfo().userIcon);
        assertFalse(field(me, "icon").isEmpty());

        // Opening another user's page shows their introduction, hides the user-name row and makes
        // the sex row unclickable. Typing a nickname there changes nothing on the backend and does
        // not switch the session user.
        PersonalSettingActivity.start(driver.host(), "u5001", true);
        driver.settle();
        assertEquals("写剑，也写人间烟火。", driver.text("tvIntroduce"));
        assertEquals(View.GONE, driver.current().findViewById(R.id.rlPerUsername).getVisibility());
        assertFalse(driver.current().findViewById(R.id.rlPerSex).isClickable());
        driver.type("tvNickname", "别人的名字"); // another's nickname can't be edited, so nothing is sent
        driver.touch("tvTitle", 0.5f, 0.5f, 0.5f, 0.5f);
        assertEquals("新名字", field(backend("User/I/Detail.aspx?UN=" + name), "nickname"));
        assertEquals(name, UserSession.getInstance().getCurrentUserName());
    }

    @Test
    public void rechargeShowsServerPayTypesAndAmountsAndRefreshesBalancesOnlyWhenPaid() throws Exception {
        AppDriver driver = AppDriver.boot();
        String name = driver.loginWithQq();
        PayActivity.start(driver.host());
        driver.settle();
        driver.find("微信支付");
        driver.find("支付宝支付");
        // The pay types come from the server, and WeChat is checked by default. tvPayFirst is
        // visible while the user has not recharged yet and is gone after a paid recharge.
        assertTrue(((android.widget.CheckBox) driver.find("cbPayWechat")).isChecked());
        driver.tap("30 元");
        assertEquals(View.VISIBLE, driver.find("tvPayFirst").getVisibility());

        String paid = payPaid(driver, name);
        driver.find("充值成功");
        // The session balance must equal the amount the backend credited for the confirmed order.
        assertEquals(Integer.parseInt(field(paid, "credited")), UserSession.getInstance().getUserInfo().userFee);
        assertEquals(View.GONE, driver.find("btPay").getRootView().findViewById(R.id.tvPayFirst).getVisibility());
        driver.back();

        // With the pay result back at cancel, this order stays unpaid, shows 充值失败, and leaves the
        // balance unchanged.
        driver.tap("btPay");
        driver.find("充值失败");
        assertTrue(backend("User/Order/List.aspx?UN=" + name).contains("未支付"));
        assertEquals(Integer.parseInt(field(paid, "credited")), UserSession.getInstance().getUserInfo().userFee);
    }

    @Test
    public void rechargeConsumptionAndRewardHistoriesListTheUsersRecords() throws Exception {
        AppDriver driver = AppDriver.boot();
        String name = driver.loginWithQq();
        int coins = paidRecharge(name, "2");
        // One chapter order, one whole-book order and one gift are made on the backend, so each
        // history screen has one known record.
        backend("User/Order/Chapter.aspx?UN=" + name + "&NovelId=1001&ChapterCode=3");
        backend("User/Order/Novel.aspx?UN=" + name + "&NovelId=1003");
        backend("User/Order/Present.aspx?UN=" + name + "&PropsId=2&NovelId=1004&PropsCount=1");

        PayRecordActivity.startPayRecord(driver.host());
        driver.settle();
        assertEquals("充值:" + (coins) + "阅读币", driver.text("tvNameReward"));
        assertEquals("微信支付", driver.text("tvFeeReward"));
        driver.back();

        CostRecordActivity.start(driver.host());
        driver.settle();
        driver.find("总计:10阅读券（共1章）"); // the new-user vouchers pay first
        driver.tap("按本订阅");
        driver.find("总计:50阅读券");
        driver.tap("青岚剑歌");
        assertTrue(driver.current() instanceof RecordChapterActivity);
        assertEquals("第三章 藏经阁", driver.text("tvNameReward"));
        assertEquals("10阅读券", driver.text("tvFeeReward"));
        driver.tap("tvDetail");
        assertTrue(driver.current() instanceof BookDetailActivity);
        driver.back();
        // Three backs leave the book detail, the chapter record and the cost record screens.
        driver.back();
        driver.back();

        RecordRewardActivity.start(driver.host());
        driver.settle();
        assertEquals("盛夏的约定", driver.text("tvNameReward"));
        assertEquals("鲜花:50阅读币", driver.text("tvFeeReward"));
    }

    @Test
    public void vouchersAndPropsListTheUsersTicketsAndLinkToTheIntroduction() throws Exception {
        AppDriver driver = AppDriver.boot();
        String name = driver.loginWithQq();
        // Binding another user's invite code grants the 50 voucher of type 邀请码奖励 that the voucher
        // screen must list.
        backend("User/Activity/Invite/BindInviteCode.aspx?UN=" + name + "&InviteCode=YQ5002");
        VoucherActivity.start(driver.host());
        driver.settle();
        assertEquals("50", driver.text("tvVoucherCount"));
        assertEquals("邀请码奖励", driver.text("tvVoucherType"));
        driver.tap("我的道具");
        assertEquals("推荐票", driver.text("tvPropName"));
        assertEquals("x1", driver.text("tvProNumber"));
        driver.tap("代金券");
        driver.tap("ivVoucherMore");
        assertTrue(driver.current() instanceof VoucherIntroduceActivity);
    }

    @Test
    public void readingHistoryShowsServerRecordsAddsToShelfContinuesReadingAndDeletes() throws Exception {
        AppDriver driver = AppDriver.boot();
        String name = driver.loginWithQq();
        // Three reading records are added in order. The screen lists the newest first, so the
        // first 加入书架 applies to book 1006.
        backend("User/LastChapter/Add.aspx?UN=" + name + "&NovelId=1002&ChapterCode=2");
        backend("User/LastChapter/Add.aspx?UN=" + name + "&NovelId=1005&ChapterCode=1");
        backend("User/LastChapter/Add.aspx?UN=" + name + "&NovelId=1006&ChapterCode=1");
        ReadeActivity.start(driver.host(), name);
        driver.settle();
        driver.find("读到:第一章 最后一张车票");
        driver.find("读到:第二章 第二杯拿铁");
        driver.tap("加入书架"); // the newest record, 巷口的面馆, comes first
        assertTrue(backend("User/Bookmark/List.aspx?UN=" + name).contains("\"id\":\"1006\""));
        driver.tap("继续阅读");
        assertTrue(driver.current() instanceof ReadActivity);
        driver.back();

        driver.tap("管理");
        driver.tap("星河商途");
        driver.tap("tvDeleteBook");
        String left = backend("Product/Chapter/ReadRecordList.aspx?UN=" + name);
        assertFalse(left.contains("星河商途"));
        assertTrue(left.contains("霓虹下的咖啡馆"));
        driver.tap("cbAll");
        driver.tap("tvDeleteBook");
        // Deleting one record removes only that book. Select-all then delete leaves a total count
        // of "0" and the empty-state text.
        assertEquals("0", field(backend("Product/Chapter/ReadRecordList.aspx?UN=" + name), "totalcount"));
        driver.find("暂无数据");
    }

    @Test
    public void myCommentsAndMessagesOpenTheCommentAndFansCanBeFollowedBack() throws Exception {
        AppDriver driver = AppDriver.boot();
        // The numeric user id is the name without its first letter. It is used in follower calls
        // and in the FansActivity arguments.
        String name = driver.loginWithQq(), id = name.substring(1);
        commentAndReply(name);
        // u5002 follows the user, which fills the fans list, and the user follows 5001, which adds
        // to the attention list along with any follow-back.
        backend("User/Follower/Add.aspx?UN=u5002&FollowerId=" + id);
        backend("User/Follower/Add.aspx?UN=" + name + "&FollowerId=5001");

        RelpyActivity.start(driver.host());
        driver.settle();
        assertEquals("好看的书", driver.text("tvCommentContent"));
        driver.tap("ivMineGood");
        assertEquals("1", driver.text("tvMineGood"));
        String commentId = field(backend("Product/Comment/List.aspx?UN=" + name + "&Type=1"), "id");
        // The like shows as "1" on screen and as good_status "yes" on the backend.
        assertEquals("yes", field(backend("Product/Comment/Detail.aspx?UN=" + name + "&CommentId=" + commentId), "good_status"));
        driver.tap("好看的书");
        assertTrue(driver.current() instanceof CommentDetailActivity);
        driver.back();
        driver.back();

        FansActivity.start(driver.host(), name, id, FansActivity.TYPE_INFORMATION);
        driver.settle();
        assertEquals("回复了你对青岚剑歌的评论:同感", driver.text("tvContent"));
        driver.tap("林间雪");
        assertTrue(driver.current() instanceof CommentDetailActivity);
        driver.find("同感");
        driver.back();
        driver.back();

        FansActivity.start(driver.host(), name, id, FansActivity.TYPE_FANS);
        driver.settle();
        assertEquals("周小满", driver.text("tvName"));
        driver.tap("加关注");
        assertEquals("已关注", driver.text("tvAttentionstatus"));
        // Each tap on 已关注 asks for confirmation first. Cancelling twice keeps u5002 as a follower
        // and shows the question can be asked again.
        driver.tap("已关注"); // unfollowing asks first; cancelled, it can be asked again
        driver.tap("btCleanCancel");
        driver.tap("已关注");
        driver.tap("btCleanCancel");
        assertTrue(backend("User/Follower/List.aspx?UserId=" + id + "&LDUN=" + name).contains("u5002"));
        driver.back();
        FansActivity.start(driver.host(), name, id, FansActivity.TYPE_ATTENTION);
        driver.settle();
        driver.find("林间雪");
        driver.find("周小满");
    }

    @Test
    public void dailySignDrawsAVoucherShowsTheRulesAndBindsAnInviteCode() throws Exception {
        AppDriver driver = AppDriver.boot();
        String name = driver.loginWithQq();
        SignActivity.start(driver.host());
        driver.settle();
        assertEquals("签到", driver.text("tvSign"));
        driver.tap("tvSignRule");
        assertTrue(driver.current() instanceof SignRuleActivity);
        driver.find("签到规则");
        driver.back();

        driver.tap("ivSignBg");
        driver.tap("ivCover");
        String fee = driver.text("tvFee");
        String tickets = backend("User/Ticket/NewList.aspx?UN=" + name + "&TicketType=1");
        assertEquals("签到奖励", field(tickets, "title"));
        // The drawn reward on screen equals the balance of the 签到奖励 ticket the backend created.
        assertEquals(fee, field(tickets, "balance"));
        driver.tap("ivClose");
        assertEquals("已签到1天，可补签0次", driver.text("tvSignDesc"));

        driver.tap("tvRight");
        driver.type("etCode", "YQ5003");
        driver.tap("tvBind");
        assertEquals("奖励已领取", driver.text("tvBind"));
        assertTrue(backend("User/Ticket/NewList.aspx?UN=" + name + "&TicketType=1").contains("邀请码奖励"));
    }

    @Test
    public void missedDaysAskForARechargeWhichGivesARetroSign() throws Exception {
        // The test is skipped on the first day of the month, since a missed day needs an earlier
        // day in the same month.
        Assume.assumeTrue("a day can be missed only after the 1st", Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1);
        AppDriver driver = AppDriver.boot();
        String name = driver.loginWithQq();
        SignActivity.start(driver.host());
        driver.settle();
        driver.tap("ivSignBg");
        driver.tap("ivCover");
        driver.tap("ivClose");
        // After today's sign the button turns into 补签 and a missed day is marked. A paid recharge
        // then allows one retro sign, which brings the count to 2 days.
        assertEquals("补签", driver.text("tvSign"));
        driver.find("tvMiss");

        driver.tap("ivSignBg");
        driver.tap("去充值");
        assertTrue(driver.current() instanceof PayActivity);
        payPaid(driver, name);
        driver.back();
        driver.back();
        assertTrue(driver.current() instanceof SignActivity);
        driver.tap("ivSignBg");
        driver.tap("ivCover");
        driver.tap("ivClose");
        assertTrue(driver.text("tvSignDesc").startsWith("已签到2天"));
    }

    @Test
    public void inviteShowsTheCodeSharesItAndListsEarnings() throws Exception {
        AppDriver driver = AppDriver.boot();
        String name = driver.loginWithQq(), code = "YQ" + name.substring(1);
        // A nanoTime-based open id registers a new friend on every run, so the invite count starts
        // from this friend alone.
        String friend = "f" + System.nanoTime();
        backend("User/Auth/SecondRegUser.aspx?UN=&NickName=" + enc("好友") + "&Icon=&Platform=qq&OpenId=" + friend + "&Token=t");
        String friendName = field(backend("User/Auth/Login.aspx?Platform=qq&OpenId=" + friend + "&Token=t&UnionId="), "username");
        // The friend binds "YQ" plus the user's digits, which is the code the invite screen must
        // show and copy.
        backend("User/Activity/Invite/BindInviteCode.aspx?UN=" + friendName + "&InviteCode=" + code);

        SignActivity.start(driver.host());
        driver.settle();
        ViewGroup adverts = (ViewGroup) driver.find("rvAdvert");
        // The assertion checks that this advert spans the list's full width before it is clicked.
        View invite = adverts.getChildAt(1); // the welfare page's 邀请有礼 advert, as wide as the list
        assertEquals(adverts.getWidth(), invite.getWidth());
        invite.performClick();
        driver.settle();
        assertTrue(driver.current() instanceof InviteActivity);
        assertTrue(driver.text("tvCode").startsWith(code));
        driver.tap("tvCode");
        assertEquals(code, ((android.content.ClipboardManager) driver.app().getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());
        // One bound friend gives an invite count starting with "1人", and the earnings list shows
        // that friend.
        assertTrue(driver.text("tvInviteAllPerson").startsWith("1人"));
        driver.tap("tvGetRewardDes");
        assertTrue(driver.current() instanceof ShareDialog);
        driver.back();
        driver.tap("tvGetReward");
        assertTrue(driver.current() instanceof EarningsActivity);
        driver.find("好友");
    }

    @Test
    public void contactUsOpensAQqChatWithTheServiceNumber() {
        AppDriver driver = AppDriver.boot();
        ContactUsActivity.start(driver.host());
        driver.settle();
        driver.find("tvQQOne").performClick();
        // getNextStartedActivity returns the intent the click tried to start, so its data can be
        // checked without any QQ app present.
        Intent chat = shadowOf(driver.app()).getNextStartedActivity();
        driver.settle(); // lets ButterKnife's click debounce re-enable clicks
        assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10001"), chat.getData());
    }
}
