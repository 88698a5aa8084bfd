/*
 * Drives the reader, the bookshelf, purchases and downloads end to end through AppDriver under
 * Robolectric. Each test boots or launches the app, opens a book in ReadActivity or on the shelf,
 * and acts through taps, touches and key presses named by view id or visible text. It then checks
 * the chapter the page factory shows, the values stored in ConfigStore, the chapter files under
 * DataCache.buildPath, and the backend's records through backend() and balance(). Small helpers
 * read ReadActivity's private pageFactory field by reflection and work out where to touch. Tests
 * that spend money first sign in with loginWithQq and recharge with paidRecharge, so they can
 * compare balances before and after.
 */
package com.telsario.literature;

import static com.telsario.literature.AppDriver.backend;
import static com.telsario.literature.AppDriver.balance;
import static com.telsario.literature.AppDriver.paidRecharge;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.read.ReadActivity;
import com.telsario.literature.view.read.PageFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The reader, the bookshelf and downloads. A phone-sized screen, so an unbought page has room for its buy
 * buttons; native graphics, so pages are laid out with real text measures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingJobsTest {

    /** Static state outlives each test's fresh app: the signed-in user and the stored chapters. */
    @Before
    public void freshDevice() {
        // Signs out in both the session and the static flag, so tests that need a user sign in
        // themselves and the rest run as a guest.
        com.telsario.literature.utils.manager.UserSession.getInstance().clearUser();
        ReaderApplication.isLoggedIn = false;
        // Removes every chapter file earlier tests stored, so the existence checks on
        // DataCache.buildPath files see only what this test stored or downloaded.
        deleteTree(new java.io.File(com.telsario.literature.utils.config.AppConfig.readCacheDir));
        // The DAO singletons keep the database of the first test's app open.
        for (Object dao : new Object[]{com.telsario.literature.database.ChapterDao.getInstance(),
                com.telsario.literature.database.BookReadRecordDao.getInstance()}) {
            try {
                // Replaces the private db field with a database opened on this test's
                // ReaderApplication.instance; @Before runs after Robolectric has created this
                // test's application, so the instance is already the new one.
                Field db = dao.getClass().getDeclaredField("db");
                db.setAccessible(true);
                db.set(dao, new com.orm.SugarDb(ReaderApplication.instance).getDB());
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field stops the test at setup instead of letting it run
                // against the previous test's database.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Deletes depth first, children before the folder, because File.delete fails on a non-empty
     * directory. listFiles returns null for a plain file or a missing path, which ends the
     * recursion there. The boolean from delete is ignored, so a folder that was never created is
     * no error.
     */
    private static void deleteTree(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) for (java.io.File child : children) deleteTree(child);
        file.delete();
    }

    /**
     * Reads the private pageFactory field of the activity on top; driver.current() has to be a
     * ReadActivity, or Field.get throws an IllegalArgumentException, which is not caught here.
     */
    private static PageFactory page(AppDriver driver) {
        try {
            Field f = ReadActivity.class.getDeclaredField("pageFactory");
            f.setAccessible(true);
            return (PageFactory) f.get(driver.current());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The chapter code the page shows ("-1" is the cover). */
    private static String shownChapter(AppDriver driver) {
        return page(driver).getCurrentChapterCode();
    }

    /**
     * Start and end are the same point, so this is a tap with no drag; x is a fraction of the
     * widget's width at mid height. In these tests 0.9 turns forward, 0.1 turns back and 0.5 opens
     * the menu.
     */
    private static void tapPage(AppDriver driver, float x) {
        driver.touch("readPageWidget", x, 0.5f, x, 0.5f);
    }

    @Test
    public void opensTheCoverTheAskedChapterAndTheSavedPage() {
        AppDriver driver = AppDriver.boot();
        com.telsario.literature.ui.bookdetail.BookDetailActivity.start(driver.host(), "1002");
        driver.settle();
        // From the detail screen the reader opens on the cover, whose chapter code is -1.
        driver.tap("llRead");
        assertEquals("-1", shownChapter(driver));
        // Two forward taps from the cover reach chapter 2.
        tapPage(driver, 0.9f);
        tapPage(driver, 0.9f);
        assertEquals("2", shownChapter(driver));
        // Leaving the reader offers to shelve the book; btnCancel declines and returns to the
        // detail screen.
        driver.back();
        driver.tap("btnCancel");
        // tvChaper opens the detail screen's catalogue, and tapping a chapter title opens the
        // reader at that chapter, here chapter 3.
        driver.tap("tvChaper");
        driver.tap("第三章 雨季结束");
        assertEquals("3", shownChapter(driver));
        driver.back();
        driver.tap("btnCancel");
        // Reopening resumes at the saved position: chapter 3 from the catalogue jump, not the
        // cover and not chapter 2.
        driver.tap("llRead");
        assertEquals("3", shownChapter(driver));
    }

    @Test
    public void turnsPagesAndChaptersEveryWay() {
        AppDriver driver = AppDriver.boot();
        // Volume-key paging is switched on so the key presses near the end of the test turn
        // chapters.
        ConfigStore.getInstance().setVolumeRead(true);
        ReadActivity.start(driver.host(), "1002", "1", "霓虹下的咖啡馆", false);
        driver.settle();
        assertTrue("next chapter preloaded", page(driver).hasNextChapter());
        tapPage(driver, 0.9f);
        assertEquals("2", shownChapter(driver));
        tapPage(driver, 0.1f);
        assertEquals("1", shownChapter(driver));
        // Each pair is a radio button id and the animation value ConfigStore holds once that
        // button is chosen.
        String[][] anims = {{"rbCover", "cover"}, {"rbNone", "none"}, {"rbSlide", "curr"}, {"rbSim", "sim"}};
        for (String[] anim : anims) {
            // A middle tap opens the menu that holds tvSetting; back closes the settings again
            // before the drags.
            tapPage(driver, 0.5f);
            driver.tap("tvSetting");
            driver.tap(anim[0]);
            driver.back();
            assertEquals(anim[1], ConfigStore.getInstance().getReadAnim());
            // Without an animation a drag counts as a tap: the middle band by where it starts, else next or back by where it ends.
            boolean none = anim[1].equals("none");
            // Worked: for none, the drag starts at 0.7, outside the middle band, and ends at 0.9
            // on the right, so it acts as a forward tap; with an animation, the leftward drag from
            // 0.8 to 0.1 turns forward.
            driver.touch("readPageWidget", none ? 0.7f : 0.8f, 0.5f, none ? 0.9f : 0.1f, 0.5f);
            // The animation name is the assertion message, so a failure names the mode that broke.
            assertEquals(anim[1], "2", shownChapter(driver));
            // The mirror case: for none, the drag starts at 0.3 and ends at 0.1 on the left, so it
            // turns back; with an animation, the rightward drag from 0.1 to 0.8 turns back.
            driver.touch("readPageWidget", none ? 0.3f : 0.1f, 0.5f, none ? 0.1f : 0.8f, 0.5f);
            assertEquals(anim[1], "1", shownChapter(driver));
        }
        // Volume down turns forward and volume up turns back, because volume paging was switched
        // on above.
        driver.press(android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("2", shownChapter(driver));
        driver.press(android.view.KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("1", shownChapter(driver));
        // tvNext and tvPre move by whole chapters, and tvPre is tapped without reopening the menu.
        tapPage(driver, 0.5f);
        driver.tap("tvNext");
        assertEquals("2", shownChapter(driver));
        driver.tap("tvPre");
        assertEquals("1", shownChapter(driver));
        // Dragging the chapter seek bar from near its start to its right end jumps to chapter 3.
        driver.touch("sbChapter", 0.1f, 0.5f, 1f, 0.5f);
        assertEquals("3", shownChapter(driver));
    }

    private static void menu(AppDriver driver) {
        // Taps the middle only when readController is hidden, so the helper can be called whether
        // or not the previous step left the menu open.
        if (driver.current().findViewById(R.id.readController).getVisibility() != android.view.View.VISIBLE) tapPage(driver, 0.5f);
    }

    private static String currentName(AppDriver driver) {
        // The simple class name lets tests identify screens such as CommentListActivity or
        // ShareDialog without importing their classes.
        return driver.current().getClass().getSimpleName();
    }

    @Test
    public void theReaderMenuReachesEachOfItsParts() throws Exception {
        AppDriver driver = AppDriver.boot();
        // The user name is kept for the backend shelf query at the end.
        String user = driver.loginWithQq();
        ReadActivity.start(driver.host(), "1001", "1", "青岚剑歌", false);
        driver.settle();
        // Each item starts with menu(), because the step before may have closed the menu or left
        // the reader.
        menu(driver);
        driver.tap("tvCatalog");
        driver.find("rvChapterList");
        driver.back();
        menu(driver);
        driver.tap("tvSetting");
        driver.find("rgAnimation");
        driver.back();
        menu(driver);
        driver.tap("tvDayOrNight");
        assertTrue(ConfigStore.getInstance().isNightMode());
        // Tapping the text 白天 switches night mode back off.
        driver.tap("白天");
        assertTrue(!ConfigStore.getInstance().isNightMode());
        driver.tap("flComment");
        assertEquals("CommentListActivity", currentName(driver));
        driver.back();
        menu(driver);
        driver.tap("ivMore");
        driver.tap("detail");
        assertEquals("BookDetailActivity", currentName(driver));
        driver.back();
        menu(driver);
        driver.tap("ivMore");
        // mark toggles: the first tap adds a bookmark and the second removes it, and each tap is
        // checked against the latest toast.
        driver.tap("mark");
        assertEquals("书签已添加", ShadowToast.getTextOfLatestToast());
        driver.tap("mark");
        assertEquals("书签已删除", ShadowToast.getTextOfLatestToast());
        driver.tap("share");
        assertEquals("ShareDialog", currentName(driver));
        driver.back();
        menu(driver);
        driver.tap("ivReward");
        driver.find("打赏");
        driver.back();
        menu(driver);
        driver.tap("rlBatchBuy");
        driver.find("tvStartChapter");
        driver.back();
        menu(driver);
        driver.tap("ivDownLoad");
        assertEquals("DownloadChapterActivity", currentName(driver));
        while (!(driver.current() instanceof ReadActivity)) driver.back();
        menu(driver);
        driver.tap("tvAddBookshelf");
        // btnOK accepts the offer to shelve the book; the backend's bookmark list for this user
        // must then include 1001.
        driver.tap("btnOK");
        assertTrue(backend("User/Bookmark/List.aspx?UN=" + user).contains("1001"));
        menu(driver);
        // The listening panel is opened and then left through 退出听书.
        driver.tap("ivSpeaker");
        driver.tap("退出听书");
    }

    @Test
    public void theCatalogueAndBookmarksDrawer() {
        AppDriver driver = AppDriver.boot();
        // No one signs in here. In the catalogue, a row's enabled state marks a chapter that is
        // stored on the device.
        ReadActivity.start(driver.host(), "1001", "1", "青岚剑歌", false);
        driver.settle();
        menu(driver);
        driver.tap("tvCatalog");
        // Opening chapter 1 stores chapter 2 in the background. Chapter 3 is not bought, so it has
        // no stored copy and its row is disabled.
        assertTrue("stored chapter marked", driver.find("第二章 试剑石").isEnabled());
        assertTrue("unbought chapter not marked", !driver.find("第三章 藏经阁").isEnabled());
        // After 倒序 the list runs backwards, so its first child row shows 第四章, the last of book
        // 1001's chapters.
        driver.tap("倒序");
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) driver.find("rvChapterList");
        assertEquals("第四章 夜半来客", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvChapterName)).getText().toString());
        driver.tap("第二章 试剑石");
        assertEquals("2", shownChapter(driver));
        menu(driver);
        driver.tap("ivMore");
        // Bookmarks chapter 2; back then closes the more menu while the reader stays open.
        driver.tap("mark");
        driver.back();
        // Moving to chapter 1 first means the bookmark jump has to bring the reader back to
        // chapter 2.
        tapPage(driver, 0.1f);
        assertEquals("1", shownChapter(driver));
        menu(driver);
        driver.tap("tvCatalog");
        driver.tap("tvTabBookmark");
        // tvChapterContent is the text of the bookmark row; tapping it reopens the marked chapter.
        driver.tap("tvChapterContent");
        assertEquals("2", shownChapter(driver));
        menu(driver);
        driver.tap("tvCatalog");
        driver.tap("tvTabBookmark");
        // Deleting the only bookmark leaves the empty-list view in its place.
        driver.tap("ivDelete");
        driver.find("tvBookmarkEmpty");
    }

    /** Ticks the switch of a MoreActivity row by its title. */
    private static void tick(AppDriver driver, String title) {
        ((android.view.View) driver.find(title).getParent()).findViewById(R.id.ivIcon).performClick();
        driver.settle();
    }

    @Test
    public void readingSettingsTypefacesAndMoreSettings() throws Exception {
        AppDriver driver = AppDriver.boot();
        ReadActivity.start(driver.host(), "1002", "1", "霓虹下的咖啡馆", false);
        driver.settle();
        String firstLine = page(driver).getPageLines().get(1);
        menu(driver);
        driver.tap("tvSetting");
        // A touch that starts and ends at one point is a tap; one step of increase leaves the
        // stored size at 19.
        driver.touch("tvFontIncrease", 0.5f, 0.5f, 0.5f, 0.5f);
        assertEquals(19, ConfigStore.getInstance().getFontSize());
        assertTrue("repaginated", !firstLine.equals(page(driver).getPageLines().get(1)));
        // Dragging the light bar from the middle to 0.2 dims the window; the value is checked as a
        // range, not an exact value.
        driver.touch("sbLight", 0.5f, 0.5f, 0.2f, 0.5f);
        float brightness = driver.current().getWindow().getAttributes().screenBrightness;
        assertTrue("brightness " + brightness, brightness > 0 && brightness < 0.5f);
        driver.tap("tvI18N");
        assertTrue(ConfigStore.getInstance().isReadFontStyle());
        driver.tap("rbBgGreen");
        // The page must paint with exactly the green read background from the resources.
        assertEquals(driver.current().getResources().getColor(R.color.main_read_bg_green), page(driver).getBackgroundColor());
        driver.tap("rbLarge");
        assertEquals(85, ConfigStore.getInstance().getReadSpace());
        driver.tap("tvEye");
        driver.find("vEyeProtect");
        driver.tap("tvTypeface");
        // The second pbSong tap comes one second after the first, and the stored typeface is
        // checked only after that second tap.
        driver.tap("pbSong");
        driver.waitFor(1000);
        driver.tap("pbSong");
        assertEquals("songti.ttf", ConfigStore.getInstance().getReadPaintTypeface());
        driver.back();
        menu(driver);
        driver.tap("tvSetting");
        driver.tap("tvMore");
        // Each tick flips one option by its row title. Two of them are checked further down:
        // volume paging is switched off, and a left tap turns forward.
        tick(driver, "音量键翻页");
        tick(driver, "点击左侧翻下一页");
        tick(driver, "打开时跳到上次阅读位置");
        tick(driver, "自动订阅下一章");
        tick(driver, "电量显示百分比");
        tick(driver, "进度显示页码");
        // rb5 stores the screen timeout in milliseconds: 5 × 60 × 1000 = 300000.
        driver.tap("rb5");
        driver.back();
        assertEquals(5 * 60 * 1000L, ConfigStore.getInstance().getScreenOutTime());
        ConfigStore config = ConfigStore.getInstance();
        assertTrue(config.isAutoOrder() && config.isBatteryShowPercent() && config.isProgressShowPage());
        // Before this, a tap at 0.1 turned back; with the left-tap option ticked, it now moves
        // from chapter 1 to chapter 2.
        tapPage(driver, 0.1f);
        assertEquals("left tap turns forward", "2", shownChapter(driver));
        // The tick above turned volume paging off, so volume down leaves chapter 2 showing.
        driver.press(android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("volume keys switched off", "2", shownChapter(driver));
        // The check masks only the keep-screen-on bit, so other window flags don't affect it.
        assertTrue((driver.current().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // A cold launch passes the network tip, the permission explainer and, after a 3 s wait,
        // the splash skip; the ticked last-position option then reopens the reader at chapter 2.
        AppDriver launched = AppDriver.launch();
        launched.tap("btnOK");
        launched.tap("我知道了");
        launched.waitFor(3000);
        launched.tap("跳过");
        assertEquals("2", shownChapter(launched));
    }

    private static String speech(AppDriver driver) {
        PageFactory p = page(driver);
        StringBuilder b = new StringBuilder(p.getCurrentChapterCode() + ":" + p.getSelectedLine() + (p.isSelecting() ? " selecting" : ""));
        for (String name : new String[]{"speaking", "speechPaused", "speakOnLoad", "chapterCode", "isLoading"}) {
            try {
                Field f = ReadActivity.class.getDeclaredField(name);
                f.setAccessible(true);
                b.append(" ").append(name).append("=").append(f.get(driver.current()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return b.toString();
    }

    @Test
    public void listeningFollowsTheSpeechAndItsControls() {
        AppDriver driver = AppDriver.boot();
        ReadActivity.start(driver.host(), "1001", "1", "青岚剑歌", false);
        driver.settle();
        menu(driver);
        // Tapping ivSpeaker opens the listening panel with speech running, so the first
        // ivSpeakerPlay tap below pauses it.
        driver.tap("ivSpeaker");
        driver.tap("tvSlow");
        driver.tap("tvSlow");
        assertEquals(0, ConfigStore.getInstance().getSpeechVoiceSpeed());
        driver.tap("ivSpeakerPlay");
        // The highlighted line is read right after pausing. It must not move during the 1.5 s wait
        // or the voice change.
        int line = page(driver).getSelectedLine();
        driver.waitFor(1500);
        driver.tap("rbEmotionMan");
        assertEquals("3", ConfigStore.getInstance().getSpeechVoiceType());
        assertEquals("paused", line, page(driver).getSelectedLine());
        // Resumes speech. The loop below polls at most 40 times, 250 ms apart, which is 10 s, and
        // stops as soon as chapter 2 shows.
        driver.tap("ivSpeakerPlay");
        for (int i = 0; i < 40 && !"2".equals(shownChapter(driver)); i++) driver.waitFor(250);
        assertEquals("the speech went on into the next chapter", "2", shownChapter(driver));
        // A line is still highlighted in the new chapter, so the speech went on past the chapter
        // end.
        assertTrue(page(driver).isSelecting() && page(driver).getSelectedLine() >= 0);
        // After pausing again, ivSpeakerPre and ivSpeakerNext each move one chapter: from 2 to 1,
        // then back to 2.
        driver.tap("ivSpeakerPlay");
        driver.tap("ivSpeakerPre");
        assertEquals("1", shownChapter(driver));
        driver.tap("ivSpeakerNext");
        assertEquals("2", shownChapter(driver));
        driver.tap("tvClock");
        driver.tap("rb15");
        // The close time is an absolute clock time. For 15 minutes, the time left must fall in
        // (840000, 900000] ms, which allows for the time since the tap.
        long left = ConfigStore.getInstance().getSpeakerCloseTime() - System.currentTimeMillis();
        assertTrue("sleep timer " + left, left > 14 * 60 * 1000 && left <= 15 * 60 * 1000);
        // Exiting stops the highlighting and resets the sleep timer to 0.
        driver.tap("tvExit");
        assertTrue(!page(driver).isSelecting());
        assertEquals(0L, ConfigStore.getInstance().getSpeakerCloseTime());
    }

    @Test
    public void theBookshelfTabItsLayoutMenuAndTheEditor() throws Exception {
        AppDriver driver = AppDriver.boot();
        String user = driver.loginWithQq();
        // Adds book 1002 to the user's shelf on the backend directly; the jsondata value is a
        // URL-encoded JSON array of book ids.
        backend("User/Bookmark/Add.aspx?UN=" + user + "&jsondata=" + java.net.URLEncoder.encode("[{\"novelid\":\"1002\"}]", "UTF-8"));
        com.telsario.literature.ui.home.MainActivity.startWithAdvert(driver.host(), null);
        driver.settle();
        // A ChooseSexActivity may come up over the main screen; skipping it reaches the tabs.
        if (driver.current() instanceof com.telsario.literature.view.dialog.ChooseSexActivity) driver.tap("跳过");
        // menu1 is the shelf tab; its banner and the shelved titles must be showing.
        driver.tap("menu1");
        driver.find("banner");
        driver.find("青岚剑歌");
        // A shelved book opens on its cover; one forward tap gives it reading progress before back
        // leaves the reader.
        driver.tap("霓虹下的咖啡馆");
        assertEquals("-1", shownChapter(driver));
        tapPage(driver, 0.9f);
        driver.back();
        // tvRight1 opens the layout menu; in the vertical list each row has a tvReading progress
        // text.
        driver.tap("tvRight1");
        driver.tap("verticalList");
        // The title's parent is the row that holds that row's tvReading.
        View row = (View) driver.find("霓虹下的咖啡馆").getParent();
        assertEquals("已读33.33%", ((android.widget.TextView) row.findViewById(R.id.tvReading)).getText().toString());
        driver.tap("tvRight1");
        driver.tap("horizontalList");
        ((View) driver.find("霓虹下的咖啡馆").getParent()).performLongClick();
        driver.settle();
        assertEquals("BookShelfEditorActivity", currentName(driver));
        ((View) driver.find("青岚剑歌").getParent().getParent()).performClick();
        // After the delete, neither title shows and the backend no longer lists 1002, so the
        // long-pressed book was deleted along with the tapped one.
        driver.tap("tvDeleteBook");
        driver.back();
        driver.find("深宫月明");
        assertTrue(!driver.screen().contains("青岚剑歌") && !driver.screen().contains("霓虹下的咖啡馆"));
        assertTrue(!backend("User/Bookmark/List.aspx?UN=" + user).contains("1002"));
        driver.tap("ivSign1");
        assertEquals("SignActivity", currentName(driver));
        driver.back();
        driver.tap("ivRight1");
        assertEquals("SearchActivity", currentName(driver));
    }

    /** Taps a button the page draws (its click region, "left&right&top&bottom"). */
    private static void tapDrawn(AppDriver driver, String key) {
        // Region values are pixel edges in the order left, right, top, bottom. A null region fails
        // with the key and chapter named, and a part that isn't an integer makes parseInt throw.
        String region = page(driver).getClickRegions().get(key);
        assertTrue("no " + key + " drawn on chapter " + shownChapter(driver), region != null);
        String[] e = region.split("&");
        View widget = driver.find("readPageWidget");
        // Worked: region "100&260&600&680" on a 720 × 1520 widget gives x = 180 / 720 = 0.25 and y
        // = 640 / 1520 ≈ 0.42, the middle of the button as fractions of the widget.
        float x = (Integer.parseInt(e[0]) + Integer.parseInt(e[1])) / 2f / widget.getWidth();
        float y = (Integer.parseInt(e[2]) + Integer.parseInt(e[3])) / 2f / widget.getHeight();
        driver.touch("readPageWidget", x, y, x, y);
    }

    /** Backs out of the reader, declining the offer to shelve the book. */
    private static void leaveReader(AppDriver driver) {
        // Stops once the reader is no longer on top or after five rounds. Each round taps
        // btnCancel when the shelve offer is on screen (screen() lists ids as "#id") and presses
        // back otherwise.
        for (int i = 0; i < 5 && driver.current() instanceof ReadActivity; i++) {
            if (driver.screen().contains("#btnCancel")) driver.tap("btnCancel");
            else driver.back();
        }
    }

    @Test
    public void buyingTheOpenChapterOrTheWholeBook() throws Exception {
        AppDriver driver = AppDriver.boot();
        String user = driver.loginWithQq();
        // With no reward left, the balance can't cover chapter 3, so charge leads to the recharge
        // prompt.
        backend("stub/expireVouchers?un=" + user); // the new-user reward has run out
        ReadActivity.start(driver.host(), "1001", "3", "青岚剑歌", false);
        driver.settle();
        // tapDrawn fails unless the unbought chapter 3 has drawn its charge button.
        tapDrawn(driver, "charge");
        driver.tap("余额不足，请充值");
        assertEquals("PayActivity", currentName(driver));
        driver.back();
        leaveReader(driver);
        // The balance read right after recharging is the baseline that later spending is measured
        // from.
        paidRecharge(user, "1");
        int paid = balance(user);
        ReadActivity.start(driver.host(), "1001", "3", "青岚剑歌", false);
        driver.settle();
        tapDrawn(driver, "charge");
        ((android.widget.CheckBox) driver.find("cbSubscribe")).setChecked(true);
        driver.tap("确认购买");
        assertTrue("bought chapter shown", page(driver).isCurrentRead());
        // With auto-buy on, the next chapter is bought as it is preloaded.
        tapPage(driver, 0.9f);
        assertEquals("4", shownChapter(driver));
        assertTrue("auto-bought", page(driver).isCurrentRead());
        // Chapters 3 and 4 at 10 each cost 20.
        assertEquals(paid - 20, balance(user));
        leaveReader(driver);
        // Book 1003 sells as a whole: the charge on chapter 2 buys all of it. With 20 already
        // spent, a total of 70 means the book cost 50.
        ReadActivity.start(driver.host(), "1003", "2", "深宫月明", false);
        driver.settle();
        tapDrawn(driver, "charge");
        driver.tap("确认购买");
        assertTrue("whole book bought", page(driver).isCurrentRead());
        assertEquals(paid - 70, balance(user));
    }

    @Test
    public void batchBuyingAndTheBoughtRangeDownloaded() throws Exception {
        AppDriver driver = AppDriver.boot();
        String user = driver.loginWithQq();
        paidRecharge(user, "1");
        int paid = balance(user);
        // Reading from chapter 2, 后1章 selects the one chapter after it, chapter 3, priced at 10.
        ReadActivity.start(driver.host(), "1001", "2", "青岚剑歌", false);
        driver.settle();
        menu(driver);
        driver.tap("rlBatchBuy");
        driver.tap("后1章");
        assertEquals("10苹果", ((android.widget.TextView) driver.find("tvPrice")).getText().toString());
        driver.tap("确认购买");
        assertEquals(paid - 10, balance(user));
        // The purchase also downloads the bought range; one second later the finished toast for
        // the book is the latest toast.
        driver.waitFor(1000);
        assertEquals("《青岚剑歌》下载完成", ShadowToast.getTextOfLatestToast());
        // Only the bought chapter 3 is stored; chapter 4, outside the range, is absent.
        assertTrue(new java.io.File(com.telsario.literature.utils.DataCache.buildPath("1001", "3", "yes")).exists());
        assertTrue(!new java.io.File(com.telsario.literature.utils.DataCache.buildPath("1001", "4", "yes")).exists());
    }

    /** Collects the download progress the service reports to the download screen. */
    public static class Progress {
        /**
         * Amounts are kept in the order they are posted; with no thread mode given, EventBus calls
         * on() on the posting thread.
         */
        final java.util.List<Double> amounts = new java.util.ArrayList<>();

        /**
         * EventBus finds the handler through this annotation and requires it to be public.
         */
        @org.greenrobot.eventbus.Subscribe
        public void on(com.telsario.literature.event.ActionHolder.NamedAmount event) {
            amounts.add(event.getAmount());
        }
    }

    @Test
    public void theBatchDownloadScreen() throws Exception {
        AppDriver driver = AppDriver.boot();
        String user = driver.loginWithQq();
        paidRecharge(user, "1");
        int paid = balance(user);
        ReadActivity.start(driver.host(), "1001", "1", "青岚剑歌", false);
        driver.settle();
        // The reader stores the next chapter in the background, off screen; the download list counts it once it is stored.
        driver.until(() -> new java.io.File(com.telsario.literature.utils.DataCache.buildPath("1001", "2", "yes")).exists(), 5000);
        menu(driver);
        driver.tap("ivDownLoad");
        // The download screen groups chapters into ranges; 1 ~ 4 is book 1001's group, and ivArrow
        // expands it into chapter rows.
        driver.find("1 ~ 4");
        driver.tap("ivArrow");
        java.util.List<String> rows = BrowseJobsTest.texts(driver.find("1 ~ 4").getRootView());
        // List.contains compares whole strings, so the second check rejects only a text that is
        // exactly the unit with no amount.
        assertTrue("paid chapters at their price, with no discount: " + rows, rows.contains("10苹果") && !rows.contains("苹果"));
        // Select all picks the two chapters not yet stored, 3 and 4, so the price is 2 × 10 = 20.
        driver.tap("全选");
        assertEquals("已选2章", ((android.widget.TextView) driver.find("tvChapters")).getText().toString());
        assertEquals("20苹果", ((android.widget.TextView) driver.find("tvPrice")).getText().toString());
        // The subscriber is registered only around the purchase tap, so the list holds just this
        // download's reports: 50.0 after one of the two chapters and 100.0 after both.
        Progress progress = new Progress();
        org.greenrobot.eventbus.EventBus.getDefault().register(progress);
        driver.tap("确定购买");
        org.greenrobot.eventbus.EventBus.getDefault().unregister(progress);
        assertEquals("progress the dialog shows", java.util.Arrays.asList(50.0, 100.0), progress.amounts);
        assertEquals(paid - 20, balance(user));
        // Once the purchase is done, nothing is selected and btnOk shows its prompt text again.
        assertEquals("请选择下载章节", ((android.widget.TextView) driver.find("btnOk")).getText().toString());
        for (String code : new String[]{"3", "4"}) {
            assertTrue(new java.io.File(com.telsario.literature.utils.DataCache.buildPath("1001", code, "yes")).exists());
        }
    }

    @Test
    public void aFreeBookIsQueuedAndDownloadedInTheBackground() {
        AppDriver driver = AppDriver.boot();
        driver.loginWithQq();
        ReadActivity.start(driver.host(), "1002", "1", "霓虹下的咖啡馆", false);
        driver.settle();
        // The stored copies of the later chapters (preloaded or not) are gone: the cache was cleared.
        for (String code : new String[]{"2", "3"}) {
            // Deletes the stored chapters 2 and 3 so the download has work to do; File.delete just
            // returns false if a file is absent.
            new java.io.File(com.telsario.literature.utils.DataCache.buildPath("1002", code, "yes")).delete();
        }
        menu(driver);
        driver.tap("tvCatalog");
        driver.back();
        menu(driver);
        // For this free book, ivDownLoad queues the download in the background with no purchase
        // screen; one second later the finished toast is the latest toast.
        driver.tap("ivDownLoad");
        driver.waitFor(1000);
        assertEquals("《霓虹下的咖啡馆》下载完成", ShadowToast.getTextOfLatestToast());
        for (String code : new String[]{"2", "3"}) {
            assertTrue(new java.io.File(com.telsario.literature.utils.DataCache.buildPath("1002", code, "yes")).exists());
        }
    }

    /** Collects the books the download service reports as failed. */
    public static class Failed {
        /**
         * Holds each event's name, which the test compares with a book id.
         */
        final java.util.List<String> books = new java.util.ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.telsario.literature.event.ActionHolder.NamedPair event) {
            books.add(event.getName());
        }
    }

    @Test
    public void aDownloadTheServerHasNoChaptersForFailsAndTheNextBookStillDownloads() {
        AppDriver driver = AppDriver.boot();
        driver.loginWithQq();
        // Chapter 3 of 1002 is deleted first, so its reappearance proves that the second queued
        // job ran.
        java.io.File next = new java.io.File(com.telsario.literature.utils.DataCache.buildPath("1002", "3", "yes"));
        next.delete();
        // The first job asks for chapter 99 of 1001, which the server has no chapter for.
        String[][] queued = {{"1001", "99"}, {"1002", "3"}};
        for (String[] book : queued) {
            com.telsario.literature.model.bean.DownloadChaptersData chapter = new com.telsario.literature.model.bean.DownloadChaptersData();
            chapter.novelId = book[0];
            chapter.chapterCode = book[1];
            // Each chapter is added in its own call, which queues two separate jobs.
            ReaderApplication.instance.addCachedChapters(java.util.Collections.singletonList(chapter));
        }
        Failed failed = new Failed();
        org.greenrobot.eventbus.EventBus.getDefault().register(failed);
        // Starts the download service directly and waits at most 3000 ms for chapter 3 to be
        // stored.
        driver.host().startService(new android.content.Intent(driver.host(), com.telsario.literature.download.ChaptersDownloadService.class));
        driver.until(next::exists, 3000);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(failed);
        // Exactly one failure is reported, for 1001, and the job after it for 1002 still
        // completes.
        assertEquals(java.util.Collections.singletonList("1001"), failed.books);
        assertTrue(next.exists());
    }

    @Test
    public void offersToJumpToThePositionReadOnAnotherClient() throws Exception {
        AppDriver driver = AppDriver.boot();
        String user = driver.loginWithQq();
        // Saves chapter 3 as this user's last position under a different ClientId header, as
        // another phone would. The base URL comes from the reader.backend system property.
        java.net.HttpURLConnection other = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("reader.backend")
                + "User/LastChapter/Add.aspx?UN=" + user + "&novelid=1002&chaptercode=3").openConnection();
        other.setRequestProperty("ClientId", "another-phone");
        // Scanner with the \A delimiter reads the whole response as one token; the reply must
        // carry ret_code "1".
        assertTrue(new java.util.Scanner(other.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"ret_code\":\"1\""));
        ReadActivity.start(driver.host(), "1002", "1", "霓虹下的咖啡馆", false);
        driver.settle();
        // The reader opens at chapter 1 and offers the other client's position; 跳转 moves it to
        // chapter 3.
        driver.tap("跳转");
        assertEquals("3", shownChapter(driver));
    }
}
