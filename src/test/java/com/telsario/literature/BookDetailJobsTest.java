/*
 * Robolectric tests that drive the book detail flows through AppDriver and a stub backend reached
 * with backend(...). Each test boots a fresh driver and sometimes logs in with QQ. It then acts on
 * the screen and checks both the views and the backend's state. The helpers find views by resource
 * id name and list rows by position or by text. The tall 1600dp screen gives the lists room, so
 * rows looked up by position are laid out.
 */
package com.telsario.literature;

import static com.telsario.literature.AppDriver.backend;
import static com.telsario.literature.AppDriver.balance;
import static com.telsario.literature.AppDriver.field;
import static com.telsario.literature.AppDriver.paidRecharge;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.bookdetail.Comment.CommentListActivity;
import com.telsario.literature.ui.bookdetail.author.AuthorCenterActivity;
import com.telsario.literature.ui.bookdetail.catalog.ChapterListActivity;
import com.telsario.literature.ui.bookdetail.fans.FansListActivity;
import com.telsario.literature.ui.bookshelf.BookShelfEditor.BookShelfEditorActivity;
import com.telsario.literature.ui.classifydetail.ClassifyDetailActivity;
import com.telsario.literature.ui.comment.CommentDetailActivity;
import com.telsario.literature.ui.home.MainActivity;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.paytype.pay.PayActivity;
import com.telsario.literature.ui.mine.setting.personalsetting.PersonalSettingActivity;
import com.telsario.literature.ui.read.ReadActivity;
import com.telsario.literature.ui.reward.RewardActivity;
import com.telsario.literature.ui.userdetail.UserDetailActivity;
import com.telsario.literature.ui.userdetail.collected.CollectedActivity;
import com.telsario.literature.ui.userdetail.product.ProductListActvity;
import com.telsario.literature.ui.userdetail.userFeed.FeedActivity;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.dialog.ChooseSexActivity;
import com.telsario.literature.view.dialog.CommentDialog;
import com.telsario.literature.view.dialog.ShareDialog;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The book detail page, its purchases, rewards, comments, sharing and the profiles it leads to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class BookDetailJobsTest {

    @After
    public void restore() {
        // The SDK's test pay result is set through a static call, so a success forced by one test
        // is reset to cancel before the next test runs.
        VivoUnionSDK.setTestPayResult(VivoUnionSDK.PAY_RESULT_CANCEL);
    }

    // ------------------------------------------------------------------ helpers

    private static void loggedOut() {
        // Clears both the session user and the application's static login flag, so screens that
        // check either one see a logged-out user.
        UserSession.getInstance().clearUser();
        ReaderApplication.isLoggedIn = false;
    }

    private static AppDriver open(String bookId) {
        AppDriver d = AppDriver.boot();
        BookDetailActivity.start(d.host(), bookId);
        // Settling lets the page finish loading before the caller asserts on it.
        d.settle();
        return d;
    }

    private static int id(String name) {
        // getIdentifier returns 0 when no id has that name, so a misspelt name fails later in the
        // caller, not here.
        return ReaderApplication.instance.getResources().getIdentifier(name, "id", ReaderApplication.instance.getPackageName());
    }

    private static String textIn(View parent, String id) {
        return ((TextView) parent.findViewById(id(id))).getText().toString();
    }

    private static void click(AppDriver d, View v) {
        // performClick skips the touch pipeline; settle then runs the work the click posted.
        v.performClick();
        d.settle();
    }

    /** Row at this adapter position of the list with this id, inside parent (or the whole screen). */
    private static View row(AppDriver d, View parent, String listId, int position) {
        // A null parent searches the whole screen through d.find.
        RecyclerView rv = parent == null ? (RecyclerView) d.find(listId) : (RecyclerView) parent.findViewById(id(listId));
        // findViewByPosition returns null for rows that are not laid out; the failure message
        // includes a dump of the screen.
        View v = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull(listId + " row " + position + ":\n" + d.screen(), v);
        return v;
    }

    /** The row of the list whose view textId shows this text. */
    private static View rowWith(AppDriver d, String listId, String textId, String text) {
        RecyclerView rv = (RecyclerView) d.find(listId);
        // Only rows that are currently attached are searched, not the whole adapter. The match
        // uses contains, and the first matching row wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            View t = child.findViewById(id(textId));
            if (t instanceof TextView && ((TextView) t).getText().toString().contains(text)) return child;
        }
        throw new AssertionError("no row '" + text + "' in " + listId + ":\n" + d.screen());
    }

    private static int number(String s) {
        // Strips every non-digit: "写书评（12）" gives 12 and "第3名" gives 3. Grouped digits merge
        // ("1,234" gives 1234), and text with no digits throws NumberFormatException.
        return Integer.parseInt(s.replaceAll("[^0-9]", ""));
    }

    private static void closeCurrent(AppDriver d) {
        // Finishing the top activity returns to the one below without sending a back key.
        d.current().finish();
        d.settle();
    }

    /**
     * Collects the reply actions posted on EventBus; a test must register it before acting and
     * unregister it afterwards.
     */
    public static class ReplyActions {
        final List<ActionHolder.ReplyAction> seen = new ArrayList<>();

        @Subscribe
        public void on(ActionHolder.ReplyAction action) {
            seen.add(action);
        }
    }

    // ------------------------------------------------------------------ the detail page

    @Test
    public void detailPageShowsFactsPriceChaptersCommentsRewardAndSameClassBooks() throws Exception {
        // Book 1002 is a finished, free book with three chapters and no comments.
        AppDriver d = open("1002");
        assertEquals("霓虹下的咖啡馆", d.text("tvBookName"));
        assertEquals("周小满", d.text("tvAuthor"));
        assertEquals("都市情缘", d.text("tvClassName"));
        assertEquals("已完结", d.text("tvUpdateStatus"));
        assertEquals("限时免费", d.text("tvPrice"));
        assertEquals("最新：第三章 雨季结束", d.text("tvNewChapter"));
        assertEquals(3, ((RecyclerView) d.find("rvChapter")).getChildCount());
        assertTrue(d.text("tvGoToComment").startsWith("写书评（"));
        assertEquals(View.GONE, d.current().findViewById(id("tvFans")).getVisibility());
        // Both views must be GONE: the fans entry is hidden for this book, and the loading mask is
        // gone once the data has arrived.
        assertEquals(View.GONE, d.current().findViewById(id("loadingView")).getVisibility());
        // same-class books: 1006 shares class 121, the book itself is left out
        View liked = row(d, null, "rvRecommend", 0);
        assertEquals("巷口的面馆", textIn(liked, "tvBookName"));
        // A count of 1 shows the book itself is excluded from its own recommendations.
        assertEquals(1, ((RecyclerView) d.find("rvRecommend")).getAdapter().getItemCount());
        click(d, liked);
        assertTrue(d.current() instanceof BookDetailActivity);
        assertEquals("巷口的面馆", d.text("tvBookName"));
        // a book without comments keeps its page and says so in the comment block
        d.find("暂无书评");
        d.find("tvTodo");

        // description cut to three lines, expanded by the arrow (logged as "introduce"); a tag opens its category
        AppDriver e = open("1001");
        TextView desc = (TextView) e.find("tvDesc");
        assertEquals(3, desc.getMaxLines());
        // split with -1 gives one more piece than there are occurrences (two "introduce" entries
        // give length 3), so comparing before and after ignores earlier logs.
        int logs = backend("stub/events").split("introduce", -1).length;
        e.tap("ivDescMore");
        assertEquals(Integer.MAX_VALUE, desc.getMaxLines());
        assertEquals(View.GONE, e.current().findViewById(id("ivDescMore")).getVisibility());
        assertEquals(logs + 1, backend("stub/events").split("introduce", -1).length);
        e.tap("修仙");
        assertTrue(e.current() instanceof ClassifyDetailActivity);
    }

    @Test
    public void soldOutBookToastsAndClosesWhileOtherLoadErrorsShowTheRetryMask() {
        AppDriver d = AppDriver.boot();
        // Book 1099 is sold out: a toast appears and the page closes, so there may be no current
        // activity at all.
        BookDetailActivity.startInNewTask(d.app(), "1099");
        d.settle();
        assertEquals("该书已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(d.current() == null || !(d.current() instanceof BookDetailActivity));

        // Book 1098 fails to load in another way: the page stays open, shows a toast and offers a
        // retry.
        AppDriver e = open("1098");
        assertTrue(e.current() instanceof BookDetailActivity);
        assertEquals("获取不到书籍信息，换本看看", ShadowToast.getTextOfLatestToast());
        e.find("重新加载");
    }

    // ------------------------------------------------------------------ start reading

    @Test
    public void readButtonsOpenTheReaderAtTheFirstTheLatestOrTheTappedChapter() {
        AppDriver d = open("1001");
        d.tap("llRead");
        assertTrue(d.current() instanceof ReadActivity);
        // "-1" together with extra_from_record means the reader resumes from the reading record
        // rather than from a fixed chapter.
        assertEquals("-1", d.current().getIntent().getStringExtra("extra_chapter_code"));
        assertTrue(d.current().getIntent().getBooleanExtra("extra_from_record", false));
        closeCurrent(d);
        d.tap("tvNewChapter");
        assertEquals("4", d.current().getIntent().getStringExtra("extra_chapter_code"));
        closeCurrent(d);
        // Positions start at 0, so row 2 is chapter code "3".
        click(d, row(d, null, "rvChapter", 2));
        assertTrue(d.current() instanceof ReadActivity);
        assertEquals("3", d.current().getIntent().getStringExtra("extra_chapter_code"));
        assertEquals("1001", d.current().getIntent().getStringExtra("extra_book_id"));
    }

    // ------------------------------------------------------------------ add to shelf

    @Test
    public void addToShelfAsksForLoginFirstThenAddsAndGreysTheButton() throws Exception {
        loggedOut();
        AppDriver d = open("1003");
        // A logged-out user is sent to login first; after login the same tap adds the book.
        d.tap("llAdd");
        assertTrue(d.current() instanceof LoginActivity);
        closeCurrent(d);
        String me = d.loginWithQq();
        assertTrue(d.current() instanceof BookDetailActivity);
        d.tap("llAdd");
        assertEquals("已在书架", d.text("tvAdd"));
        assertFalse(d.find("llAdd").isEnabled());
        // The backend's bookmark list for this user must now contain the book id.
        assertTrue(backend("User/Bookmark/List.aspx?UN=" + me).contains("\"1003\""));
    }

    // ------------------------------------------------------------------ buying

    @Test
    public void wholeBookTooLittleBalanceLeadsToRechargeThenTheOpenPanelBuys() throws Exception {
        AppDriver d = AppDriver.boot();
        String me = d.loginWithQq();
        // The new-user reward is expired so the balance falls short of the 50-apple whole-book
        // price.
        backend("stub/expireVouchers?un=" + me); // the new-user reward has run out
        d.loginWithQq(); // and a later login reads so
        BookDetailActivity.start(d.host(), "1003");
        d.settle();
        d.tap("购买");
        assertEquals("深宫月明", textIn(d.find("readBuyController"), "tvChapterName"));
        assertEquals("50苹果", textIn(d.find("readBuyController"), "tvPrice"));
        assertEquals("余额不足，请充值", d.text("btnPay"));
        d.tap("btnPay");
        assertTrue(d.current() instanceof PayActivity);
        // the billing server confirms the recharge; the app's own pay flow refreshes the balance
        paidRecharge(me, "1");
        // Success is set before btPay so that the SDK reports a paid recharge to the app.
        VivoUnionSDK.setTestPayResult(VivoUnionSDK.PAY_RESULT_SUCCESS);
        click(d, row(d, null, "rvCostRecord", 0));
        d.tap("btPay");
        d.find("充值成功");
        d.back();
        d.tap("ivBack");
        assertTrue(d.current() instanceof BookDetailActivity);
        // Back on the detail page, the open purchase panel now offers to buy, because the balance
        // has been refreshed.
        assertEquals("确认购买", d.text("btnPay"));
        int before = balance(me);
        d.tap("btnPay");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // Exactly the whole-book price of 50 leaves the balance.
        assertEquals(before - 50, balance(me));
    }

    @Test
    public void batchOfChaptersIsPricedWithItsDiscountAndPaidFromTheBalance() throws Exception {
        AppDriver d = AppDriver.boot();
        String me = d.loginWithQq();
        // The recharge comes first, so the batch price can be paid from the balance.
        paidRecharge(me, "1");
        BookDetailActivity.start(d.host(), "1004");
        d.settle();
        d.tap("购买");
        View panel = d.find("rlBatchBuy");
        assertTrue(textIn(panel, "tvStartChapter").endsWith("第三章 排练"));
        String mine = backend("User/I/Detail.aspx?UN=" + me);
        // The balance line is built from the backend's fee and ticketFee fields, with three spaces
        // between them.
        assertEquals(field(mine, "fee") + "苹果   " + field(mine, "ticketFee") + "代金券", textIn(panel, "tvUserFee"));
        // Row 1 is the "buy all the rest" option, priced at 8.0折.
        View all = row(d, panel, "rvChapter", 1);
        assertEquals("后续全部", textIn(all, "tvChapter"));
        assertEquals("8.0折", textIn(all, "tvRebate"));
        click(d, all);
        assertEquals("16苹果", textIn(panel, "tvPrice"));
        assertEquals("12苹果", textIn(panel, "tvPriceRate"));
        int before = balance(me);
        d.tap("btnPay");
        assertEquals("批量购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, d.current().findViewById(id("rlBatchBuy")).getVisibility());
        assertEquals(before - 12, balance(me));
        String chapters = backend("Product/Chapter/NewList.aspx?UN=" + me + "&NovelId=1004&PageIndex=1&PageSize=10");
        // Counting the "isread":"yes" entries the same way as the log count above shows that four
        // chapters are now open to the user.
        assertEquals(4, chapters.split("\"isread\":\"yes\"", -1).length - 1);
    }

    // ------------------------------------------------------------------ reward, fans

    @Test
    public void rewardGivesTheTicketPropThenAShortBalanceOffersRecharge() throws Exception {
        loggedOut();
        AppDriver d = open("1001");
        d.tap("tReward");
        assertTrue(d.current() instanceof LoginActivity);
        closeCurrent(d);
        d.loginWithQq();
        // The gold count is read after login, so the reward's effect can be measured against it.
        int total = number(d.text("tvGold"));
        d.tap("tReward");
        View dialog = d.find("rlDialog");
        View ticket = row(d, dialog, "rvProp", 0);
        assertEquals("推荐票", textIn(ticket, "tvPropName"));
        assertEquals("1", textIn(ticket, "tvGiveText"));
        assertEquals("鲜花", textIn(row(d, dialog, "rvProp", 2), "tvPropName"));
        d.tap("tvGiveProp");
        assertEquals("打赏成功", d.text("tvResult"));
        // Giving one recommendation ticket raises the shown gold total by 10.
        assertEquals(total + 10, number(d.text("tvGold")));
        d.back();
        d.tap("tReward");
        dialog = d.find("rlDialog");
        View flower = row(d, dialog, "rvProp", 1);
        assertEquals("鲜花", textIn(flower, "tvPropName"));
        click(d, flower);
        d.tap("tvGiveProp");
        // The flower fails for lack of balance, and its recharge link leads to PayActivity.
        assertEquals("打赏失败", d.text("tvResult"));
        d.tap("余额不足，先去充值>>");
        assertTrue(d.current() instanceof PayActivity);
    }

    @Test
    public void fansRankingListsRewardersShowsMyRankWhenLoggedInAndAnEmptyNotice() throws Exception {
        AppDriver d = AppDriver.boot();
        d.loginWithQq();
        BookDetailActivity.start(d.host(), "1003");
        d.settle();
        d.tap("tReward");
        // Giving one prop first puts this user on the fans list with a reward of 10.
        d.tap("tvGiveProp");
        d.back();
        d.tap("tvFans");
        assertTrue(d.current() instanceof FansListActivity);
        assertEquals("夜读人", textIn(row(d, null, "rvFans", 0), "tvName"));
        assertEquals("10", d.text("tvMyReward"));
        assertTrue(d.text("tvMyRank").matches("第\\d+名"));

        // Book 1006 has no rewarders, so the list shows the empty notice.
        FansListActivity.start(d.host(), "1006", null);
        d.settle();
        d.find("还没有人打赏，快来成为第一位粉丝吧");
    }

    // ------------------------------------------------------------------ catalogue

    @Test
    public void catalogueListsSortsOpensTheReaderAndMarksTheLastReadCachedChapter() {
        AppDriver d = open("1001");
        d.tap("tvChaper");
        assertTrue(d.current() instanceof ChapterListActivity);
        assertEquals("共4章", d.text("tvTotalChapter"));
        // The button's label starts as "倒序"; one tap lists the chapters newest first and changes
        // the label to "正序".
        assertEquals("倒序", d.text("tvSort"));
        d.tap("tvSort");
        assertEquals("第四章 夜半来客", textIn(row(d, null, "rvChapter", 0), "tvChapterName"));
        assertEquals("正序", d.text("tvSort"));
        // A second tap restores the original order, so row 1 is chapter code "2".
        d.tap("tvSort");
        Activity catalogue = d.current();
        click(d, row(d, null, "rvChapter", 1));
        // Picking a chapter closes the catalogue before the reader opens.
        assertTrue(catalogue.isFinishing() || catalogue.isDestroyed());
        assertTrue(d.current() instanceof ReadActivity);
        assertEquals("2", d.current().getIntent().getStringExtra("extra_chapter_code"));
        // The wait lets the reader settle the opened chapter before the catalogue is checked
        // again.
        d.waitFor(500);
        closeCurrent(d);
        d.tap("tvChaper");
        TextView second = (TextView) row(d, null, "rvChapter", 1).findViewById(id("tvChapterName"));
        TextView fourth = (TextView) row(d, null, "rvChapter", 3).findViewById(id("tvChapterName"));
        // The chapter just read is enabled and selected; chapter four, never opened, is not
        // enabled.
        assertTrue(second.isEnabled() && second.isSelected());
        assertFalse(fourth.isEnabled());
    }

    // ------------------------------------------------------------------ comments, like

    @Test
    public void commentListPostsAtMost300CharactersAndTheDetailPageReloads() throws Exception {
        loggedOut();
        AppDriver d = open("1002");
        // The current comment count is taken from the button text, so the rise after posting can
        // be checked.
        int count = number(d.text("tvGoToComment"));
        d.tap("tvGoToComment");
        assertTrue(d.current() instanceof CommentListActivity);
        d.tap("editComment");
        assertTrue(d.current() instanceof LoginActivity);
        closeCurrent(d);
        d.loginWithQq();
        d.tap("editComment");
        assertTrue(d.current() instanceof CommentDialog);
        StringBuilder tooLong = new StringBuilder();
        // 31 × 10 = 310 characters are set, and the field keeps only 300.
        for (int i = 0; i < 31; i++) tooLong.append("一二三四五六七八九十");
        ((EditText) d.find("editComment")).setText(tooLong);
        assertEquals(300, d.text("editComment").length());
        assertEquals("300/300", d.text("tvWhater"));
        // Typing replaces the capped text with a short comment before it is posted.
        d.type("editComment", "想去喝一杯拿铁");
        d.tap("发布");
        assertTrue(d.current() instanceof CommentListActivity);
        assertEquals(UserSession.getInstance().getUserInfo().nickName, textIn(rowWith(d, "rv", "tvMsg", "想去喝一杯拿铁"), "tvName"));
        d.tap("ivBack");
        assertTrue(d.current() instanceof BookDetailActivity);
        // Returning to the detail page reloads it, so the count rises by one and the new comment
        // appears in its list.
        assertEquals(count + 1, number(d.text("tvGoToComment")));
        rowWith(d, "rvComment", "tvMsg", "想去喝一杯拿铁");
    }

    @Test
    public void likingACommentCountsOnceThenSaysAlreadyLiked() {
        AppDriver d = AppDriver.boot();
        d.loginWithQq();
        BookDetailActivity.start(d.host(), "1003");
        d.settle();
        View row = rowWith(d, "rvComment", "tvMsg", "棋盘边那行小字");
        int likes = number(textIn(row, "tvGood"));
        click(d, row.findViewById(id("tvGood")));
        assertEquals("点赞+1", ShadowToast.getTextOfLatestToast());
        // The row is looked up again because the rebound list may hold a different view for it.
        row = rowWith(d, "rvComment", "tvMsg", "棋盘边那行小字");
        assertEquals(likes + 1, number(textIn(row, "tvGood")));
        click(d, row.findViewById(id("tvGood")));
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ comment detail

    @Test
    public void commentDetailRepliesToTheCommentAndToAReplyLikesAndHandsCountsBack() {
        AppDriver d = AppDriver.boot();
        d.loginWithQq();
        BookDetailActivity.start(d.host(), "1001");
        d.settle();
        View row = rowWith(d, "rvComment", "tvMsg", "试剑石那一段");
        int likes = number(textIn(row, "tvGood")), replies = number(textIn(row, "tvComment"));
        click(d, row);
        assertTrue(d.current() instanceof CommentDetailActivity);
        d.tap("回复");
        d.type("editComment", "写得真好");
        d.tap("发布");
        rowWith(d, "rv", "tvComment", "写得真好");
        click(d, rowWith(d, "rv", "tvComment", "谢谢喜欢"));
        assertEquals("回复林间雪:", ((TextView) d.find("editComment")).getHint().toString());
        d.type("editComment", "同意楼上");
        d.tap("发布");
        rowWith(d, "rv", "tvComment", "回复林间雪：同意楼上");
        d.tap("tvPraise");
        assertEquals(likes + 1, number(d.text("tvPraise")));
        View head = row(d, null, "rv", 0); // the header keeps its like and reply buttons through the redraws
        assertEquals(View.VISIBLE, head.findViewById(id("tvGood")).getVisibility());
        assertEquals(View.VISIBLE, head.findViewById(id("tvComment")).getVisibility());
        d.tap("ivBack");
        row = rowWith(d, "rvComment", "tvMsg", "试剑石那一段");
        assertEquals(likes + 1, number(textIn(row, "tvGood")));
        // One like and two replies are handed back to the detail page's row.
        assertEquals(replies + 2, number(textIn(row, "tvComment")));
    }

    @Test
    public void leavingAnUnchangedCommentWithRepliesHandsNoCountsBack() {
        AppDriver d = open("1001");
        ReplyActions actions = new ReplyActions();
        // EventBus.getDefault is process-wide, so the subscriber is unregistered in finally to
        // keep it out of later tests.
        EventBus.getDefault().register(actions);
        try {
            click(d, rowWith(d, "rvComment", "tvMsg", "试剑石那一段"));
            assertTrue(d.current() instanceof CommentDetailActivity);
            d.tap("ivBack");
            // Leaving without a like or a reply posts no reply action at all.
            assertTrue(actions.seen.isEmpty());
        } finally {
            EventBus.getDefault().unregister(actions);
        }
    }

    // ------------------------------------------------------------------ share

    @Test
    public void shareSheetSharesToQqAndClosesButSaysWhenWechatIsMissing() {
        AppDriver d = open("1001");
        d.tap("ivRight");
        assertTrue(d.current() instanceof ShareDialog);
        d.find("QQ空间");
        d.find("新浪微博");
        d.tap("微信好友");
        // With WeChat missing, a toast appears and the sheet stays open; sharing to QQ closes it.
        assertEquals("微信未安装！", ShadowToast.getTextOfLatestToast());
        assertTrue(d.current() instanceof ShareDialog);
        d.tap("QQ好友");
        assertTrue(d.current() instanceof BookDetailActivity);
    }

    // ------------------------------------------------------------------ profiles, author centre, reward list

    @Test
    public void commentAuthorsProfileFollowsUnfollowsAndOpensItsWorksFeedAndCollection() throws Exception {
        AppDriver d = AppDriver.boot();
        String me = d.loginWithQq();
        BookDetailActivity.start(d.host(), "1004");
        d.settle();
        // The avatar of a comment by user 5002 opens that user's profile.
        click(d, rowWith(d, "rvComment", "tvName", "周小满").findViewById(id("ivHead")));
        assertTrue(d.current() instanceof UserDetailActivity);
        assertEquals("周小满", d.text("tvPersonalLoginName"));
        int fans = number(d.text("tvFansCount"));
        d.tap("btnAttention");
        assertEquals("已关注", d.text("btnAttention"));
        assertEquals(fans + 1, number(d.text("tvFansCount")));
        // The backend's follower_status goes from "single" after following to "none" after the
        // confirmed unfollow.
        assertEquals("single", field(backend("User/Detail.aspx?UN=" + me + "&UserId=5002"), "follower_status"));
        d.tap("btnAttention");
        d.tap("确定");
        assertEquals("关注他", d.text("btnAttention"));
        assertEquals("none", field(backend("User/Detail.aspx?UN=" + me + "&UserId=5002"), "follower_status"));
        d.tap("作品");
        assertTrue(d.current() instanceof ProductListActvity);
        rowWith(d, "rv", "tvTitle", "盛夏的约定");
        d.tap("ivBack");
        d.tap("动态");
        assertTrue(d.current() instanceof FeedActivity);
        rowWith(d, "rv", "tvContent", "下一章写艺术节");
        d.tap("ivBack");
        d.tap("收藏");
        assertTrue(d.current() instanceof CollectedActivity);
        assertEquals("周小满的收藏", d.text("tvTitle"));
    }

    @Test
    public void aReadersProfileHasNoWorksAndFollowingAsksForLogin() {
        loggedOut();
        AppDriver d = open("1001");
        click(d, rowWith(d, "rvComment", "tvName", "书虫小七").findViewById(id("ivHead")));
        assertTrue(d.current() instanceof UserDetailActivity);
        d.find("动态");
        try {
            d.find("作品");
            // This is thrown inside the try, but it is not an AssertionError, so it escapes; only
            // find's own failure is swallowed as the expected case.
            throw new IllegalStateException("a reader's profile shows works");
        } catch (AssertionError expected) {
        }
        d.tap("btnAttention");
        assertTrue(d.current() instanceof LoginActivity);
    }

    @Test
    public void authorCentreAndRewardListsOpenFromTheDetailPage() {
        AppDriver d = open("1001");
        d.tap("tvAuthor");
        assertTrue(d.current() instanceof AuthorCenterActivity);
        assertEquals("林间雪", d.text("tvName"));
        assertEquals("作品数量：2", d.text("tvBookCount"));
        click(d, rowWith(d, "rv", "tvBookName", "星河商途"));
        assertTrue(d.current() instanceof BookDetailActivity);
        assertEquals("星河商途", d.text("tvBookName"));
        closeCurrent(d);
        d.tap("ivBack");
        d.tap("tvGold");
        assertTrue(d.current() instanceof RewardActivity);
        assertEquals("书虫小七", textIn(row(d, null, "rv", 0), "tvName"));

        // The same screen lists rewarders of author 5003 when it is started with the author launch
        // type.
        RewardActivity.start(d.host(), "5003", "reward_launch_type_author");
        d.settle();
        assertEquals("夜读人", textIn(row(d, null, "rv", 0), "tvName"));
    }

    // ------------------------------------------------------------------ dialogs other screens use

    @Test
    public void shelfMoreMenuSwitchesTheLayoutAndOpensTheEditorAndTheAvatarDialogOffersCameraOrGallery() {
        AppDriver d = AppDriver.boot();
        String me = d.loginWithQq();
        // Starting in cover mode makes the menu offer "列表模式", and choosing it switches the stored
        // setting.
        ConfigStore.getInstance().setBookshelfVerticalList(false);
        MainActivity.start(d.app(), 0);
        d.settle();
        // A sex-choice screen may open over the main activity after login, and it is skipped when
        // it does.
        if (d.current() instanceof ChooseSexActivity) d.tap("跳过");
        d.tap("menu1");
        d.tap("tvRight1");
        d.find("编辑书架");
        d.tap("列表模式");
        assertTrue(ConfigStore.getInstance().isBookshelfVerticalList());
        d.tap("tvRight1");
        // After the switch, the menu offers to go back to cover mode.
        d.find("封面模式");
        d.tap("编辑书架");
        assertTrue(d.current() instanceof BookShelfEditorActivity);

        PersonalSettingActivity.start(d.host(), me, false);
        d.settle();
        // Tapping the avatar row opens a dialog offering the camera or the gallery.
        d.tap("rlPerIchead");
        d.find("拍照");
        d.find("相册");
    }
}
