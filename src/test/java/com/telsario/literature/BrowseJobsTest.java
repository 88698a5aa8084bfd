/*
 * Robolectric tests drive the reader app's browse screens through AppDriver. Each test boots the
 * app, starts a screen and settles it, taps, scrolls or swipes by view id or visible text, then
 * asserts on what the view tree shows. Visit logging is checked by reading the backend's event
 * dump with logs() before and after opening a screen and expecting exactly one more entry. texts,
 * count and names walk only visible views, so hidden pages and collapsed rows never match. The
 * before and after hooks give each test a private RxJava computation clock, which only a test can
 * move.
 */
package com.telsario.literature;

import static com.telsario.literature.AppDriver.backend;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.bookdetail.Comment.CommentListActivity;
import com.telsario.literature.ui.channelmodel.ChannelActivity;
import com.telsario.literature.ui.choiceness.ranklists.RankListsActivity;
import com.telsario.literature.ui.choiceness.recommendlist.ChoicenessListActivity;
import com.telsario.literature.ui.classifydetail.ClassifyDetailActivity;
import com.telsario.literature.ui.home.MainActivity;
import com.telsario.literature.ui.html.HtmlActivity;
import com.telsario.literature.ui.read.ReadActivity;
import com.telsario.literature.ui.recommend.RecommendActivity;
import com.telsario.literature.ui.search.SearchActivity;
import com.telsario.literature.ui.subject.SubjectListActivity;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.manager.MenuChannelManager;
import com.telsario.literature.view.dialog.ChooseSexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Channels, categories, rank lists, subjects, search, the shelf banner, recommendations and their visit logs. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /** How many visit logs the backend holds for this TemplateChannelId. */
    static int logs(String channel) throws Exception {
        // The key and the closing quote are part of the needle, so channel "2" does not also match
        // "21". For example, if the needle sits at offsets 10 and 80 of the dump, the loop finds
        // 10, then 80, then -1, and returns 2.
        String events = backend("stub/events"), needle = "\"templatechannelid\":\"" + channel + "\"";
        int n = 0;
        // Searching again from i + 1 counts each occurrence once, and the loop ends when indexOf
        // returns -1.
        for (int i = events.indexOf(needle); i >= 0; i = events.indexOf(needle, i + 1)) n++;
        return n;
    }

    /**
     * Sets the active network to a connected Wi-Fi network when on and to null when off, so app
     * code that asks for active network info sees the device as offline. The setting lasts for the
     * rest of the test, so tests that go offline switch it back on before any step that needs the
     * network.
     */
    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The main screen as the splash opens it on a later launch (the bookshelf first), the daily advert closed. */
    static AppDriver main() {
        AppDriver d = AppDriver.boot();
        // Without this flag a fresh boot opens ChooseSexActivity first, as the first test relies
        // on, and that would cover the main screen.
        ConfigStore.getInstance().setNotFirstLaunch();
        MainActivity.start(d.host(), 0);
        d.settle();
        // A second window means the daily advert dialog is over the main screen. Closing it makes
        // later finds and taps reach the main screen. When no advert shows, nothing is tapped.
        if (d.windows().size() > 1) d.tap("ivClose");
        return d;
    }

    /** Channel pages count down their offers every second, which would keep the screen from settling: the clock of
     *  RxJava's computation scheduler (intervals, timers) moves only when a test moves it. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void holdTheClock() {
        // Every request for a computation scheduler gets the same TestScheduler. Intervals and
        // timers created during the test therefore wait for triggerActions or advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void releaseTheClock() {
        // Puts the default schedulers back so the handler does not carry over into later tests in
        // the same JVM.
        RxJavaPlugins.reset();
    }

    /**
     * Collects text depth-first in child order and skips whole subtrees that are INVISIBLE or
     * GONE, as well as empty TextViews. Buttons and radio buttons are TextViews, so their labels
     * count. For example, rgSex with three visible radio buttons gives [男生, 女生, 免费].
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static int count(View v, String idName) {
        if (v.getVisibility() != View.VISIBLE) return 0;
        // Only ids whose top byte is 0x7f, the package byte of app resources, are resolved. Ids
        // not backed by a resource therefore never reach getResourceEntryName, which throws for
        // unknown ids. Each visible view whose entry name equals idName adds 1.
        int n = v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f && idName.equals(v.getResources().getResourceEntryName(v.getId())) ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), idName);
        return n;
    }

    /**
     * Returns the tvBookName texts of the visible subtree in layout order. Tests use it both to
     * check ranking order and to check how many books a filter leaves.
     */
    static List<String> names(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && v.getId() == R.id.tvBookName) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(names(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /**
     * On a fresh boot the preference chooser comes first. Choosing the second option selects pager
     * page 1 and logs one visit for channel "2". The title background fades in with scrolling. A
     * later preference change moves the same pager without the screen being rebuilt.
     */
    @Test
    public void choicenessOpensThePreferredChannelFadesItsTitleAndFollowsAPreferenceChange() throws Exception {
        AppDriver d = AppDriver.boot();
        MainActivity.start(d.host(), 0);
        d.settle();
        assertTrue(d.current() instanceof ChooseSexActivity);
        d.tap("女生");
        // Read after the choice and before tvOver, so the single expected new log is the visit
        // made when the channel page opens.
        int girlLogs = logs("2");
        d.tap("tvOver");
        ViewPager pager = (ViewPager) d.find("vpChoiness");
        assertEquals(Arrays.asList("男生", "女生", "免费"), texts(d.find("rgSex")));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(girlLogs + 1, logs("2"));

        View titleBg = d.find("ivTitleBg");
        assertEquals(0f, titleBg.getAlpha(), 0f);
        ((NestedScrollView) d.find("nsv")).scrollTo(0, 400);
        d.settle();
        assertEquals(1f, titleBg.getAlpha(), 0f);

        d.tap("ivSearch");
        assertTrue(d.current() instanceof SearchActivity);
        d.back();
        d.back();

        // A drag from 90% to 10% of the pager's width moves it one page forward, from item 1 to
        // item 2.
        d.touch("vpChoiness", 0.9f, 0.5f, 0.1f, 0.5f);
        assertEquals(2, pager.getCurrentItem());
        // Reopens the chooser over the main screen. Picking 男生 must move the existing pager back
        // to item 0 once the chooser is left.
        ChooseSexActivity.start(d.host(), false);
        d.settle();
        d.tap("男生");
        d.back();
        assertTrue(d.current() instanceof MainActivity);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void choicenessOfflineRetriesOverTheNetworkAndThenShowsItsCache() throws Exception {
        AppDriver d = AppDriver.boot();
        // Clearing the stored channel menu forces the choiceness tab to depend on what it can load
        // or cache.
        MenuChannelManager.getInstance().setChannels(null);
        online(false);
        MainActivity.start(d.host(), 0);
        d.settle();
        // The chooser shown on a fresh boot is on top; back leaves it to reach the main tabs.
        d.back();
        d.tap("精选");
        View noNet = d.find("noNetView");
        online(true);
        // With the network back, tvRestart reloads the page, which must hide noNetView and draw
        // the channel tabs and modules.
        d.tap("tvRestart");
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals(Arrays.asList("男生", "女生", "免费"), texts(d.find("rgSex")));
        d.find("主编力荐");

        // Second half: offline again with a fresh main screen. The tabs and the 主编力荐 module must
        // come from what the successful load stored.
        online(false);
        d.current().finish();
        d.settle();
        MainActivity.start(d.host(), 0);
        d.settle();
        d.tap("精选");
        assertEquals(Arrays.asList("男生", "女生", "免费"), texts(d.find("rgSex")));
        d.find("主编力荐");
    }

    @Test
    public void channelPageDrawsEachModuleStyleAndOpensBooksListsAndAdverts() {
        AppDriver d = main();
        d.tap("精选");
        d.find("banner");
        List<String> page = texts(d.find("channelView"));
        assertTrue(page.toString(), page.containsAll(Arrays.asList("排行", "专题", "充值", "签到", "主编力荐", "热销排行", "限时折扣", "新书抢先看", "今日特价", "6苹果/千字")));
        // triggerActions runs only the tasks due at the current virtual time, without advancing
        // it. This lets the countdown's first emission fill tvHour with two digits while nothing
        // keeps rescheduling.
        clock.triggerActions();
        d.settle();
        assertEquals(2, ((TextView) d.find("tvHour")).getText().length());

        d.tap("青岚剑歌");
        assertTrue(d.current() instanceof BookDetailActivity);
        d.back();
        d.tap("更多");
        assertTrue(d.current() instanceof ChoicenessListActivity);
        assertEquals("主编力荐", ((TextView) d.find("tvTitle")).getText().toString());
        d.back();
        d.tap("专题");
        assertTrue(d.current() instanceof SubjectListActivity);
        assertEquals("新书", ((TextView) d.find("tvTitle")).getText().toString());
        d.back();
        d.tap("进入专区");
        assertTrue(d.current() instanceof ChannelActivity);
    }

    /**
     * The first load shows 10 modules. Scrolling to the bottom appends the next page, after one
     * virtual second, for 10 + 2 = 12. A pull-to-refresh reloads from the first page and drops
     * back to 10.
     */
    @Test
    public void subChannelPagesItsModulesTenAtATimeAndRefreshesFromTheFirst() {
        AppDriver d = AppDriver.boot();
        ChannelActivity.startChannel(d.host(), 5, "21", "精品专区");
        d.settle();
        assertEquals("精品专区", ((TextView) d.find("tvTitle")).getText().toString());
        ViewGroup modules = (ViewGroup) d.find("channelView");
        assertEquals(10, modules.getChildCount());
        NestedScrollView nsv = (NestedScrollView) d.find("nsv");
        // Scrolling by the full height of the content reaches the bottom, which is what asks for
        // the next page.
        nsv.scrollTo(0, nsv.getChildAt(0).getHeight());
        d.settle();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        d.settle();
        assertEquals(12, modules.getChildCount());
        d.pullToRefresh("srl");
        assertFalse(((SwipeRefreshLayout) d.find("srl")).isRefreshing());
        assertEquals(10, modules.getChildCount());
        d.tap("ivBack");
        // ivBack finishes the only started activity, so nothing is left in front.
        assertTrue(d.current() == null);
    }

    @Test
    public void moreListShowsTheModuleBooksRefreshesAndOpensThem() {
        AppDriver d = AppDriver.boot();
        ChoicenessListActivity.start(d.host(), "限时折扣", "2005", 3);
        d.settle();
        assertTrue(texts(d.find("rv")).containsAll(Arrays.asList("青岚剑歌", "星河商途", "盛夏的约定", "10苹果/章")));
        d.pullToRefresh("srl");
        assertFalse(((SwipeRefreshLayout) d.find("srl")).isRefreshing());
        // Three tvName rows after the refresh show that the refreshed list replaced the old rows
        // rather than being added to them.
        assertEquals(3, count(d.find("rv"), "tvName"));
        d.tap("星河商途");
        assertTrue(d.current() instanceof BookDetailActivity);
    }

    @Test
    public void rankListsShowFourRanksWithTheTopThreeMarked() throws Exception {
        AppDriver d = AppDriver.boot();
        int rankLogs = logs("rank");
        RankListsActivity.start(d.host(), 1);
        d.settle();
        assertEquals(rankLogs + 1, logs("rank"));
        assertEquals(Arrays.asList("本周热榜", "完结榜", "连载榜", "新书榜"), texts(d.find("rgRankTitle")));
        ViewPager pager = (ViewPager) d.find("vpRankList");
        View first = pager.getChildAt(0);
        // The first rank page lists these three books in this order. Exactly three rows on that
        // page carry the ivRank marker.
        assertEquals(Arrays.asList("青岚剑歌", "霓虹下的咖啡馆", "星河商途"), names(first).subList(0, 3));
        assertEquals(3, count(first, "ivRank"));
        d.tap("rbRank02");
        assertEquals(1, pager.getCurrentItem());
        d.tap("青岚剑歌");
        assertTrue(d.current() instanceof BookDetailActivity);
    }


    @Test
    public void subjectListOfATagOpensASubjectPage() throws Exception {
        AppDriver d = AppDriver.boot();
        int subjectLogs = logs("subject");
        SubjectListActivity.launch(d.host(), "古言");
        d.settle();
        assertEquals(subjectLogs + 1, logs("subject"));
        assertEquals("古言", ((TextView) d.find("tvTitle")).getText().toString());
        assertTrue(texts(d.find("rv")).contains("深宫旧梦"));
        // A subject that does not belong to the 古言 tag must not appear in this tag's list.
        assertFalse(texts(d.find("rv")).contains("夏日阅读节"));
        d.tap("深宫旧梦");
        assertTrue(d.current() instanceof HtmlActivity);
    }

    @Test
    public void classifyTabShowsWomenThenMenAndKeepsThemForOffline() {
        AppDriver d = main();
        d.tap("分类");
        List<String> grid = texts(d.find("rvClassify"));
        // The grid must start with the women header, followed by its categories, then the men
        // header and its categories. A plain contains check would miss a wrong order.
        assertTrue(grid.toString(), grid.indexOf("女生") < grid.indexOf("古代言情") && grid.indexOf("古代言情") < grid.indexOf("男生")
                && grid.indexOf("男生") < grid.indexOf("玄幻奇幻") && grid.indexOf("女生") == 0);
        assertFalse(grid.contains("更多"));

        online(false);
        d.current().finish();
        d.settle();
        MainActivity.start(d.host(), 0);
        d.settle();
        d.tap("分类");
        assertTrue(texts(d.find("rvClassify")).contains("玄幻奇幻"));
        // The network is restored before the tap so the detail screen can load its books.
        online(true);
        d.tap("古代言情");
        assertTrue(d.current() instanceof ClassifyDetailActivity);
    }

    @Test
    public void classifyDetailFiltersOrdersCollapsesAndServesATag() throws Exception {
        AppDriver d = AppDriver.boot();
        int detailLogs = logs("nclassdetail");
        ClassifyDetailActivity.startWithClassId(d.host(), "男生", "1");
        d.settle();
        assertEquals(detailLogs + 1, logs("nclassdetail"));
        assertTrue(texts(d.find("llClassFilter")).containsAll(Arrays.asList("全部分类", "玄幻奇幻", "都市职场", "畅销小说", "新书上传", "完本佳作")));
        // Unfiltered there are four books. Picking a category narrows them to one, and 全部分类 clears
        // the category before the 完本佳作 filter is applied on its own.
        assertEquals(4, names(d.find("recycleView")).size());
        d.tap("玄幻奇幻");
        assertEquals(Arrays.asList("青岚剑歌"), names(d.find("recycleView")));
        d.tap("全部分类");
        d.tap("完本佳作");
        assertEquals(Arrays.asList("霓虹下的咖啡馆"), names(d.find("recycleView")));
        d.tap("畅销小说");

        NestedScrollView nsv = (NestedScrollView) d.find("nsv");
        // Scrolling far down collapses the filter rows into llShowClass. Tapping tvSHowClass must
        // return the filter area to scroll position 0.
        nsv.scrollTo(0, 2000);
        d.settle();
        assertEquals(View.VISIBLE, d.find("llShowClass").getVisibility());
        d.tap("tvSHowClass");
        assertEquals(0, d.find("llClassFilter").getScrollY());

        d.back();
        // Opening by tag instead of class id shows no filter rows at all. The single window
        // confirms no dialog came up.
        ClassifyDetailActivity.start(d.host(), "都市");
        d.settle();
        assertEquals(1, d.windows().size());
        assertTrue(names(d.find("recycleView")).containsAll(Arrays.asList("霓虹下的咖啡馆", "星河商途")));
        assertTrue(texts(d.find("llClassFilter")).isEmpty());
    }

    @Test
    public void searchShowsHotBatchesHistoryHighlightedResultsAndRecommendations() throws Exception {
        AppDriver d = AppDriver.boot();
        int searchLogs = logs("7");
        SearchActivity.start(d.host());
        d.settle();
        assertEquals(searchLogs + 1, logs("7"));
        ViewGroup hot = (ViewGroup) d.find("flSearch");
        // The hot-word colour changes between the third and the fourth tag.
        assertEquals(10, hot.getChildCount());
        assertEquals(Color.parseColor("#F06A6A"), ((TextView) hot.getChildAt(2)).getCurrentTextColor());
        assertEquals(Color.parseColor("#777777"), ((TextView) hot.getChildAt(3)).getCurrentTextColor());
        d.tap("换一批");
        // The second batch has only two words. The next tap wraps around to the first batch, which
        // starts with 青岚剑歌.
        assertEquals(Arrays.asList("修仙", "宫廷"), texts(hot));
        d.tap("换一批");
        assertEquals("青岚剑歌", texts(hot).get(0));

        d.type("etSearch", "青岚");
        assertEquals("共找到1本相关书籍", ((TextView) d.find("tvCount")).getText().toString());
        CharSequence title = ((TextView) d.find("tvBookName")).getText();
        // Exactly one ForegroundColorSpan in the result title marks the typed keyword, and the
        // keyword is added to the local history.
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class).length);
        assertEquals(Arrays.asList("青岚"), texts(d.find("flLocalSearch")));

        d.type("etSearch", "没有这本书");
        // With no match, the count text repeats the query and the 大家都在搜 recommendations are shown.
        // Back hides the result panel, and the history lists the newest query first.
        assertTrue(((TextView) d.find("tvCount")).getText().toString().contains("没有这本书"));
        d.find("大家都在搜");
        d.back();
        assertEquals(View.GONE, d.current().findViewById(R.id.llSearchResult).getVisibility());
        assertEquals(Arrays.asList("没有这本书", "青岚"), texts(d.find("flLocalSearch")));
        d.tap("tvDelete");
        assertTrue(texts(d.find("flLocalSearch")).isEmpty());
    }

    @Test
    public void bookshelfBannerShowsTheShelfAdvertsAndOpensThem() {
        AppDriver d = main();
        assertEquals(2, count(d.find("banner"), "ivBanner"));
        d.tap("ivBanner");
        assertTrue(d.current() instanceof BookDetailActivity);
    }

    @Test
    public void readingPastTheLastPageOpensTheAuthorRecommendation() {
        AppDriver d = AppDriver.boot();
        ReadActivity.start(d.host(), "1002", "3", "霓虹下的咖啡馆", false);
        d.settle();
        // Each touch is a press and release at 90% of the page width, which turns one page. The
        // loop stops as soon as another screen is in front, or after 12 tries.
        for (int i = 0; i < 12 && d.current() instanceof ReadActivity; i++) d.touch("readPageWidget", 0.9f, 0.5f, 0.9f, 0.5f);
        assertTrue(d.current() instanceof RecommendActivity);
        assertEquals("周小满", ((TextView) d.find("tvName")).getText().toString());
        assertTrue(texts(d.find("rvRecommend")).contains("巷口的面馆"));
        d.tap("btnComment");
        assertTrue(d.current() instanceof CommentListActivity);
    }
}
