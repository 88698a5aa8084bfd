/*
 * Reading screen that ties together the page view, the PageFactory that lays out and draws pages,
 * the presenter that loads content and purchases, and a stack of overlay panels. initViews reads
 * the extras, closes any older reader, clears the shared chapter caches and restores the read
 * record, and createPresenter then starts loading. Page turns come in through the TouchListener
 * callbacks and move PageFactory. onPageShown notices when a turn lands in another chapter and
 * asks the presenter to open it. Listening walks the chapter's lines through the speech engine,
 * advancing on each finish callback and turning pages or chapters as it goes.
 */
package com.telsario.literature.ui.read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.tts.client.SpeechError;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.BatchBuyFee;
import com.telsario.literature.model.bean.BatchPayChapter;
import com.telsario.literature.model.bean.BindInfo;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.BooksMarkLocal;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ChapterDownloadModel;
import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.model.local.BookLocalDataSource;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.tts.SpeechEventListener;
import com.telsario.literature.tts.engine.TtsEngine;
import com.telsario.literature.ui.downloadchapter.DownloadChapterActivity;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.paytype.pay.PayActivity;
import com.telsario.literature.ui.mine.setting.bindphone.BindPhoneActivity;
import com.telsario.literature.ui.recommend.RecommendActivity;
import com.telsario.literature.utils.DataCache;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.view.dialog.AddBookShelfDialog;
import com.telsario.literature.view.dialog.NormalDialog;
import com.telsario.literature.view.dialog.PropDialog;
import com.telsario.literature.view.dialog.ShareDialog;
import com.telsario.literature.view.read.BaseReadView;
import com.telsario.literature.view.read.BookStatus;
import com.telsario.literature.view.read.PageFactory;
import com.telsario.literature.view.read.PageWidget;
import com.telsario.literature.view.read.operate.CommonController;
import com.telsario.literature.view.read.operate.ReadBatchBuyController;
import com.telsario.literature.view.read.operate.ReadBuyController;
import com.telsario.literature.view.read.operate.ReadChapterController;
import com.telsario.literature.view.read.operate.ReadController;
import com.telsario.literature.view.read.operate.ReadSettingController;
import com.telsario.literature.view.read.operate.ReadSpeakerClockController;
import com.telsario.literature.view.read.operate.ReadSpeakerController;
import com.telsario.literature.view.read.operate.ReadTypefaceController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The reading screen. PageWidget shows the pages PageFactory draws, ReadPresenterImpl loads the
 * book, chapters and purchases, and the controllers are the menu, catalogue, settings, typeface,
 * buy, batch buy and listening panels laid over the page.
 */
public class ReadActivity extends BaseActivity implements ReadContract.View, BaseReadView.TouchListener,
        ReadSettingController.ReadSettingListener, ReadTypefaceController.TypefaceActionListener,
        ReadBuyController.BuyActionListener, ReadBatchBuyController.BatchBuyActionListener,
        ReadSpeakerController.SpeakerActionListener, ReadSpeakerClockController.DurationListener,
        SpeechEventListener, CommonController.OnControllerStatusChangeListener, PropDialog.PropListener,
        AddBookShelfDialog.OnAddListener, ReadChapterController.ChapterActionListener {

    /**
     * Intent extra keys. start() writes them and initViews() reads them back.
     */
    public static final String EXTRA_BOOK_ID = "extra_book_id";
    public static final String EXTRA_CHAPTER_CODE = "extra_chapter_code";
    public static final String EXTRA_BOOK_TITLE = "extra_book_title";
    public static final String EXTRA_FROM_RECORD = "extra_from_record";
    public static final String EXTRA_RESUME_POSITION = "extra_resume_position";

    /**
     * The reader opened last. Page and chapter caches are shared by all readers, so an older one
     * is closed when a new one opens, and only the last one tears them down.
     */
    private static WeakReference<ReadActivity> activeReader;

    /**
     * Shown with a message and a retry button when loading fails, and hidden whenever a load
     * starts.
     */
    @BindView(R.id.llNoNetwork)
    LinearLayout mLllNoNetwork;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.tvRestart)
    TextView tvRestart;
    @BindView(R.id.root_view)
    FrameLayout mRootView;
    /**
     * The page view. Its touch callbacks drive hasNextPage, hasPrePage, onPageChanged and the tap
     * handlers below.
     */
    @BindView(R.id.readPageWidget)
    PageWidget mReadPageWidget;
    @BindView(R.id.readController)
    ReadController mReadController;
    @BindView(R.id.readChapterController)
    ReadChapterController mReadChapterController;
    @BindView(R.id.readSettingController)
    ReadSettingController mReadSettingController;
    @BindView(R.id.readTypefaceController)
    ReadTypefaceController mReadTypefaceController;
    @BindView(R.id.readBuyController)
    ReadBuyController mReadBuyController;
    @BindView(R.id.readSpeakerController)
    ReadSpeakerController mReadSpeakerController;
    @BindView(R.id.readSpeakerClockController)
    ReadSpeakerClockController mReadSpeakerClockController;
    @BindView(R.id.readBatchBuyController)
    ReadBatchBuyController mReadBatchBuyController;

    /**
     * Overlay shown while eye protection is on. It is looked up by id in initViews rather than
     * bound.
     */
    private View eyeProtectView;
    private String bookId;
    private String bookTitle;
    /**
     * The chapter last shown; a page turn that ends in another chapter is noticed against it.
     */
    private String chapterCode;
    /**
     * Created in createPresenter, so it is still null while initViews runs.
     */
    private ReadContract.Presenter readPresenter;
    private PageFactory pageFactory;
    private TtsEngine ttsEngine;
    /**
     * Set from onBookLoaded on the UI thread. The rest of the screen reads the book through
     * readPresenter.getBook().
     */
    private Books book;
    /**
     * Catalogue from the presenter. It stays null until the first non-empty list arrives, and
     * until then adjacentChapterCode returns null and isLastChapter returns false.
     */
    private List<Chapter> chapters;
    /**
     * Mirrors the loading overlay and is reported through isLoading().
     */
    private boolean isLoading = false;
    /**
     * True for the whole listening session, paused or not. speechPaused holds the pause
     * separately.
     */
    private boolean speaking = false;
    private boolean speechPaused = false;
    /**
     * Asks onChapterContent to start or continue listening once the next chapter's content
     * arrives. It is consumed there.
     */
    private boolean speakOnLoad = false;
    /**
     * Set when the buy panel was opened in order to listen. onBuy moves it into speakOnLoad and
     * then clears it.
     */
    private boolean speakAfterBuy = false;
    /**
     * Whether back opened the shelf dialog, in which case adding the book also closes the screen.
     */
    private boolean exitAfterShelfDialog = false;
    /**
     * Set from onUncachedChaptersChecked. onDownload chooses between the download screen and the
     * background queue using this and firstUncachedCode.
     */
    private boolean hasUncachedPaid = false;
    private String firstUncachedCode;
    private ArrayList<Prop> props;
    private PropDialog propDialog;
    /**
     * Main-thread handler for the screen-off timer. All its callbacks are removed in onDestroy.
     */
    private final Handler handler = new Handler();
    /**
     * Formats the footer clock as 24-hour hours and minutes in the device locale.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Clears keep-screen-on so the system timeout applies again. Posted by applyScreenTimeout.
     */
    private final Runnable screenOffRunnable = new Runnable() {
        @Override
        public void run() {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };

    /**
     * Battery level goes to the page's battery bar, and every battery change or minute tick
     * refreshes the clock in the footer.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: level 45 with scale 100 gives 0.45. A scale of 0 or less gives 0 rather
            // than a division by zero. Minute ticks skip this branch and only refresh the clock.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                pageFactory.setReadProgress(scale > 0 ? level / (float) scale : 0);
            }
            pageFactory.setFooterText(timeFormat.format(new Date()));
            redrawFurniture();
        }
    };

    /**
     * Opens at chapterCode unless fromRecord finds a saved chapter. The position is not resumed.
     */
    public static void start(Context context, String bookId, String chapterCode, String bookTitle, boolean fromRecord) {
        start(context, bookId, chapterCode, bookTitle, fromRecord, false);
    }

    /**
     * fromRecord opens the saved reading position when there is one. resumeReadingPosition keeps
     * the saved position inside chapterCode when that is the saved chapter; otherwise the chapter
     * opens at its first page.
     */
    public static void start(Context context, String bookId, String chapterCode, String bookTitle, boolean fromRecord, boolean resumeReadingPosition) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_CHAPTER_CODE, chapterCode);
        intent.putExtra(EXTRA_BOOK_TITLE, bookTitle);
        intent.putExtra(EXTRA_FROM_RECORD, fromRecord);
        intent.putExtra(EXTRA_RESUME_POSITION, resumeReadingPosition);
        // A context that is not an activity needs NEW_TASK to start one.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Used by the reading history, whose row position is not needed here: fromRecord already
     * reopens the saved page.
     */
    public static void start(Context context, String bookId, String chapterCode, String bookTitle, boolean fromRecord, int position) {
        start(context, bookId, chapterCode, bookTitle, fromRecord, false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_read;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Null-safe, because the title extra may be absent.
     */
    @Override
    protected String getTitleText() {
        return bookTitle == null ? "" : bookTitle;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        bookId = intent.getStringExtra(EXTRA_BOOK_ID);
        bookTitle = intent.getStringExtra(EXTRA_BOOK_TITLE);
        boolean fromRecord = intent.getBooleanExtra(EXTRA_FROM_RECORD, false);
        boolean resume = intent.getBooleanExtra(EXTRA_RESUME_POSITION, false);
        String code = intent.getStringExtra(EXTRA_CHAPTER_CODE);

        // previous != this keeps a repeated call on the same instance from finishing itself.
        ReadActivity previous = activeReader == null ? null : activeReader.get();
        if (previous != null && previous != this) {
            previous.finish();
        }
        // Claimed before the caches are cleared. The older reader's onDestroy then no longer sees
        // itself as active and won't tear down the data this one is about to set up.
        activeReader = new WeakReference<>(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Chapters are cached by code alone, so nothing of another book may remain.
        DataCache.chapterCache.clear();
        DataCache.downloadStatus.clear();
        pageFactory = new PageFactory();
        // Clears anything the shared page state still holds from an earlier reader before the
        // record is restored.
        pageFactory.clearState();
        // Sets the book id used in the chapter file paths, so it comes before any chapter load.
        String savedCode = pageFactory.restoreReadRecord(bookId);
        // Example: with fromRecord and saved "12", chapter 12 opens at its saved position. With
        // resume, code "12" and saved "12", the position is kept. With code "15" and saved "12",
        // the position resets to 0.
        if (fromRecord && !TextUtils.isEmpty(savedCode)) {
            code = savedCode;
        } else if (!(resume && savedCode.equals(code))) {
            pageFactory.setReadPosition(0);
        }
        // An absent or empty code falls back to the cover.
        chapterCode = TextUtils.isEmpty(code) ? Chapter.BOOKCOVERCODE : code;

        mReadPageWidget.setTouchListener(this);
        eyeProtectView = findViewById(R.id.vEyeProtect);
        eyeProtectView.setVisibility(ConfigStore.getInstance().isProtectEye() ? View.VISIBLE : View.GONE);

        mReadController.setDOReadInterface(new MenuListener());
        mReadController.setOnControllerStatusChangeListener(this);
        mReadController.setBid(bookId);
        mReadController.setbName(bookTitle);
        // The add-to-shelf button appears only for books not yet on the shelf. It is checked again
        // in onAdded, onBookLoaded and whenever the menu opens.
        mReadController.setAddBookshelfVisible(!BookLocalDataSource.getInstance().isOnShelf(bookId));
        mReadChapterController.setActionListener(this);
        mReadChapterController.setBookName(bookTitle);
        mReadSettingController.setReadSettingControllerInterface(this);
        mReadTypefaceController.setActionListener(this);
        mReadBuyController.setActionListener(this);
        mReadBatchBuyController.setActionListener(this);
        mReadSpeakerController.setActionListener(this);
        mReadSpeakerClockController.setActionListener(this);

        // Brightness, screen timeout and the footer clock are set before the first page is drawn.
        applyBrightness();
        applyScreenTimeout(ConfigStore.getInstance().getScreenOutTime());
        pageFactory.setFooterText(timeFormat.format(new Date()));
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver fires at once with the
        // current level. TIME_TICK then refreshes the clock every minute.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(batteryReceiver, filter);
        // Registered last. onDestroy unregisters it first.
        EventBus.getDefault().register(this);
    }

    /**
     * Built after initViews, so the page factory exists. Loading starts here: the local book,
     * the chapter, the chapter list and the bookmarks.
     */
    @Override
    public Presenter createPresenter() {
        // The presenter gets the chapter code chosen in initViews and shares this PageFactory.
        readPresenter = new ReadPresenterImpl(this, bookId, chapterCode, pageFactory);
        readPresenter.attach();
        readPresenter.loadLocalBook();
        // The loading overlay goes up before the open request, so isLoading() is true while it
        // runs.
        onLoadStart();
        // -1 keeps the position initViews restored from the read record or reset to 0.
        openChapter(chapterCode, -1);
        readPresenter.refreshChapterList();
        readPresenter.loadBookmarks();
        return readPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied from the stored setting every time the screen returns.
        applyBrightness();
        // Balances may have changed on the recharge screen.
        if (mReadBuyController.isShowing()) {
            mReadBuyController.updateFeeInfo();
        }
        if (mReadBatchBuyController.isShowing()) {
            mReadBatchBuyController.updatePayButton();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending screen-off callbacks go first, so none of them touches a destroyed window.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(batteryReceiver);
        mReadSpeakerController.stopClockCountdown();
        if (ttsEngine != null) {
            ttsEngine.release();
            ttsEngine = null;
        }
        // Only the active reader frees the shared bitmaps and state. A reader closed by a newer
        // one skips this and leaves the newer one's data intact.
        if (activeReader != null && activeReader.get() == this) {
            activeReader = null;
            pageFactory.recycleBitmaps();
            pageFactory.clearState();
        }
        super.onDestroy();
    }

    /**
     * Opens code (empty means the cover). A position of 0 or more selects the page holding that
     * byte offset; a negative one keeps the position already set, e.g. from the read record.
     */
    private void openChapter(String code, int position) {
        // Example: openChapter("7", 0) drops chapter 7's cache and starts at offset 0, while
        // openChapter("7", -1) keeps the offset already set. Both restart at page index 0.
        if (TextUtils.isEmpty(code)) {
            code = Chapter.BOOKCOVERCODE;
        }
        chapterCode = code;
        if (position >= 0) {
            // The chapter's cache is dropped whenever an explicit position is given.
            pageFactory.deleteChapterCache(code);
            pageFactory.setReadPosition(position);
        }
        pageFactory.setPageIndex(0);
        // The presenter only shows the result while the page factory is on this chapter.
        pageFactory.setCurrentChapterCode(code);
        // Any new open or retry hides the no-network panel.
        mLllNoNetwork.setVisibility(View.GONE);
        readPresenter.openChapter(code, false);
    }

    /**
     * Draws the current page into both page bitmaps, so whichever one the animation shows at rest
     * is up to date.
     */
    private void drawPage() {
        pageFactory.drawCurrentPage(mReadPageWidget.getCurrentPageCanvas());
        pageFactory.drawCurrentLines(mReadPageWidget.getNextPageCanvas());
        mReadPageWidget.postInvalidate();
    }

    /**
     * Redraws with the reading colours (background, night mode, conversion).
     */
    private void redrawColors() {
        pageFactory.drawCurrentChapterPage(mReadPageWidget.getCurrentPageCanvas());
        pageFactory.drawPageContent(mReadPageWidget.getNextPageCanvas());
        mReadPageWidget.postInvalidate();
    }

    /**
     * Redraws battery, clock and page counter; skipped while a turn is running.
     */
    private void redrawFurniture() {
        if (pageFactory == null || mReadPageWidget == null || mReadPageWidget.isAnimating()) {
            return;
        }
        pageFactory.drawPageWithCache(mReadPageWidget.getCurrentPageCanvas());
        pageFactory.drawPageWithCache(mReadPageWidget.getNextPageCanvas());
        mReadPageWidget.postInvalidate();
    }

    /**
     * Repaginates after a font size or spacing change, staying on the same text, and repaginates
     * the neighbouring chapters too.
     */
    private void repaginate() {
        pageFactory.renderChapter(mReadPageWidget.getCurrentPageCanvas());
        pageFactory.drawCurrentLines(mReadPageWidget.getNextPageCanvas());
        pageFactory.refresh();
        mReadPageWidget.postInvalidate();
    }

    /**
     * Runs once a turn has settled. When it ended in another chapter, that chapter is opened
     * through the presenter, which also refills its neighbours and syncs the position.
     */
    private void onPageShown() {
        // Example: chapterCode "7" and a turn that lands in "8". chapterCode becomes "8", the slot
        // still naming 8 is cleared, and 8 is opened and uploaded as the last chapter read.
        String code = pageFactory.getCurrentChapterCode();
        // A turn inside the same chapter needs nothing, which is the usual case.
        if (TextUtils.isEmpty(code) || code.equals(chapterCode)) {
            return;
        }
        chapterCode = code;
        // The slot just left through now names the current chapter; it is cleared until the
        // presenter fills it again.
        Chapter next = pageFactory.getNextChapter();
        if (next != null && code.equals(next.chapterCode)) {
            pageFactory.setNextChapter(null);
        }
        Chapter prev = pageFactory.getPreviousChapter();
        if (prev != null && code.equals(prev.chapterCode)) {
            pageFactory.setPrevChapter(null);
        }
        readPresenter.openChapter(code, false);
        readPresenter.uploadLastReadChapter(code);
        updateChapterViews();
        // Listening restarts at the new chapter's first line.
        if (speaking) {
            speakFromChapterStart();
        }
    }

    /**
     * The chapter on the page; before anything is drawn, the one being opened.
     */
    private String currentCode() {
        String code = pageFactory.getCurrentChapterCode();
        return TextUtils.isEmpty(code) ? chapterCode : code;
    }

    /**
     * Keeps the menu, its progress bar, the speaker button and the catalogue on the chapter
     * actually shown.
     */
    private void updateChapterViews() {
        String code = currentCode();
        mReadController.setChapterCode(code);
        mReadController.syncProgressToChapter();
        mReadController.updateSpeakerVisibility(code);
        mReadChapterController.setCurrentChapterCode(code);
    }

    /**
     * Loading ends before the panel shows its message.
     */
    private void setNoNetworkPanel(String message) {
        setLoadingState(false);
        tvText.setText(message);
        mLllNoNetwork.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tvRestart)
    public void onClick(View view) {
        // Without a network the tap goes no further.
        if (!DeviceUtils.checkNetwork(true)) {
            return;
        }
        mLllNoNetwork.setVisibility(View.GONE);
        onLoadStart();
        // Retries the same chapter at the position already set.
        openChapter(chapterCode, -1);
    }

    /**
     * Example with chapters [3, 4, 5]: from the cover, next is 3. From 4, previous is 3 and next
     * is 5. From 3, previous is the cover. From 5, next is null. A code not in the list gives
     * null.
     */
    private String adjacentChapterCode(boolean next) {
        if (chapters == null || chapters.isEmpty()) {
            return null;
        }
        String code = currentCode();
        if (Chapter.BOOKCOVERCODE.equals(code)) {
            return next ? chapters.get(0).chapterCode : null;
        }
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).chapterCode.equals(code)) {
                if (next) {
                    return i + 1 < chapters.size() ? chapters.get(i + 1).chapterCode : null;
                }
                return i > 0 ? chapters.get(i - 1).chapterCode : Chapter.BOOKCOVERCODE;
            }
        }
        return null;
    }

    /**
     * False until the catalogue loads.
     */
    private boolean isLastChapter() {
        return chapters != null && !chapters.isEmpty()
                && chapters.get(chapters.size() - 1).chapterCode.equals(pageFactory.getCurrentChapterCode());
    }

    /**
     * Ordered topmost first. hideShownController closes the first one showing, so the clock panel
     * closes before the speaker panel and the main menu closes last.
     */
    private CommonController[] controllers() {
        return new CommonController[]{mReadSpeakerClockController, mReadTypefaceController, mReadSettingController,
                mReadChapterController, mReadBuyController, mReadBatchBuyController, mReadSpeakerController, mReadController};
    }

    /**
     * A hidden controller is GONE, so it is made visible before its show animation starts.
     */
    private void showController(CommonController controller) {
        // A panel already showing is left alone, so calling this again never toggles it off.
        if (!controller.isShowing()) {
            controller.applyVisibility(View.VISIBLE);
            controller.toggle();
        }
    }

    /**
     * A hidden panel is left alone.
     */
    private void hideController(CommonController controller) {
        if (controller.isShowing()) {
            controller.toggle();
        }
    }

    /**
     * Hides the topmost controller shown; false when none is.
     */
    private boolean hideShownController() {
        for (CommonController controller : controllers()) {
            if (controller.isShowing()) {
                controller.toggle();
                return true;
            }
        }
        return false;
    }

    /**
     * Lets volume keys keep their normal role while any panel is open.
     */
    private boolean isControllerShowing() {
        for (CommonController controller : controllers()) {
            if (controller.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStatusChanged(boolean isShow) {
        // The status bar comes with the menu and goes with it.
        if (isShow) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The map gets at most one entry, true to the bookmark's id, and an empty map means no
     * bookmark. Example: a page spanning offsets 1000 to 1800 matches marks at 1000 or 1500 but
     * not at 1800, since the end is excluded.
     */
    private void refreshBookmarkState() {
        Map<Boolean, Long> state = new HashMap<>();
        List<BooksMarkLocal> marks = BookLocalDataSource.getInstance().getBookmarks(bookId, pageFactory.getCurrentChapterCode());
        if (marks != null) {
            int start = pageFactory.getStartPosition();
            int end = pageFactory.getEndPosition();
            for (BooksMarkLocal mark : marks) {
                if (mark.startPosition == start || (mark.startPosition > start && mark.startPosition < end)) {
                    state.put(true, mark.getId());
                    break;
                }
            }
        }
        mReadController.setBookmarkImgRes(state);
    }

    /**
     * The page's body text without the line markers, cut to 50 characters.
     */
    private String pageExcerpt() {
        // Example: lines of 30 and 40 characters stop the loop after the second, at 70 characters.
        // The text is then trimmed and cut to 50. An empty result falls back to the chapter name.
        StringBuilder text = new StringBuilder();
        List<String> lines = pageFactory.getPageLines();
        if (lines != null) {
            for (String line : lines) {
                if (line.endsWith("❤") || line.endsWith("★")) {
                    continue;
                }
                text.append(line.replace("❀", "").replace("✿", ""));
                if (text.length() >= 50) {
                    break;
                }
            }
        }
        String excerpt = text.toString().trim();
        if (excerpt.length() > 50) {
            excerpt = excerpt.substring(0, 50);
        }
        return TextUtils.isEmpty(excerpt) ? pageFactory.getChapterName() : excerpt;
    }

    /**
     * forSpeech: listening starts once the purchase has loaded the chapter.
     */
    private void showBuyController(boolean forSpeech) {
        // A book whose feeType is "novel" is priced as a whole book. Otherwise the panel prices
        // the chapter on screen.
        speakAfterBuy = forSpeech;
        Chapter chapter = pageFactory.getCurrentChapter();
        Books current = readPresenter.getBook();
        if (current != null && "novel".equals(current.feeType)) {
            mReadBuyController.setChapter(null);
            mReadBuyController.setBooks(current);
        } else {
            // With no chapter loaded there is nothing to price, so the panel does not open.
            if (chapter == null) {
                return;
            }
            mReadBuyController.setBooks(null);
            mReadBuyController.setChapter(chapter);
        }
        // Subscription and fee info are refreshed before the panel animates in.
        mReadBuyController.refreshSubscribe();
        mReadBuyController.updateFeeInfo();
        showController(mReadBuyController);
    }

    /**
     * Without a loaded book there is nothing to add. If back made the call, the screen simply
     * closes.
     */
    private void showAddShelfDialog(boolean exitAfter) {
        Books current = readPresenter.getBook();
        if (current == null) {
            if (exitAfter) {
                finish();
            }
            return;
        }
        // Remembered for onAdded, which runs after the dialog adds the book.
        exitAfterShelfDialog = exitAfter;
        AddBookShelfDialog dialog = new AddBookShelfDialog(this, current, exitAfter, this);
        dialog.setChapter(pageFactory.getCurrentChapter());
        dialog.show();
    }

    @Override
    public void onAdded() {
        // Hides the shelf button once the book is stored, then closes the screen if back opened
        // the dialog.
        mReadController.setAddBookshelfVisible(!BookLocalDataSource.getInstance().isOnShelf(bookId));
        if (exitAfterShelfDialog) {
            finish();
        }
    }

    private void applyBrightness() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (ConfigStore.getInstance().isAutoBrightness()) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Example: a stored 128 gives 128/255, about 0.50. A stored 0 is raised to 1, so the
            // window is never set fully dark.
            lp.screenBrightness = Math.max(1, ConfigStore.getInstance().getScreenBrightness()) / 255f;
        }
        getWindow().setAttributes(lp);
    }

    /**
     * -1 leaves the screen to the system, -2 keeps it on, and a time in ms keeps it on until that
     * long has passed without a touch.
     */
    private void applyScreenTimeout(long time) {
        // Any earlier timer is dropped first, so only the latest setting can clear the flag.
        // Example: 300000 keeps the screen on for five minutes after the last touch. -2 and 0 keep
        // it on with no timer, since neither is above 0.
        handler.removeCallbacks(screenOffRunnable);
        if (time == -1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (time > 0) {
            handler.postDelayed(screenOffRunnable, time);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each touch restarts the timer, but only for a positive timeout. -1 and -2 have no timer
        // to restart.
        if (ConfigStore.getInstance().getScreenOutTime() > 0) {
            applyScreenTimeout(ConfigStore.getInstance().getScreenOutTime());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume down turns forward and volume up turns back. Returning true consumes the key, so
        // the volume does not change.
        if (isVolumeTurn(keyCode)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                mReadPageWidget.startNextPage();
            } else {
                mReadPageWidget.startPrePage();
            }
            return true;
        }
        // The menu key acts like a tap in the centre of the page.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            onCenterTap();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The matching key-up is consumed too, so the system never sees half of a volume press.
        if (isVolumeTurn(keyCode)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private boolean isVolumeTurn(int keyCode) {
        // Volume keys turn pages only with the setting on, while not listening, and with no panel
        // open.
        return (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && ConfigStore.getInstance().isVolumeRead() && !speaking && !isControllerShowing();
    }

    @Override
    public void onBackPressed() {
        // Order matters: first close the top panel, then offer the shelf for a loaded book not on
        // it, then leave.
        if (hideShownController()) {
            return;
        }
        if (!BookLocalDataSource.getInstance().isOnShelf(bookId) && readPresenter.getBook() != null) {
            showAddShelfDialog(true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Taps on the buttons drawn on the page: buy, batch buy, the bind-phone notice, and retry.
     */
    @Override
    public Boolean isTapHandled(int x, int y) {
        // Each region is "left&right&top&bottom" in the tap's coordinates. Example:
        // "100&300&800&880" takes taps with x from 100 to 300 and y from 800 to 880, edges
        // included.
        Map<String, String> regions = pageFactory.getClickRegions();
        // Checked in this order, so where regions overlap the first match wins.
        String[] keys = {"charge", "batchBuy", "band", "nodata"};
        for (String key : keys) {
            String region = regions.get(key);
            if (region == null) {
                continue;
            }
            String[] edges = region.split("&");
            if (x >= Integer.parseInt(edges[0]) && x <= Integer.parseInt(edges[1])
                    && y >= Integer.parseInt(edges[2]) && y <= Integer.parseInt(edges[3])) {
                onPageButton(key);
                return true;
            }
        }
        return false;
    }

    private void onPageButton(String key) {
        // Retry works while logged out. Every other page button needs a login first.
        if ("nodata".equals(key)) {
            onClick(tvRestart);
            return;
        }
        if (!ReaderApplication.isLoggedIn) {
            LoginActivity.start(this);
            return;
        }
        switch (key) {
            case "charge":
                showBuyController(false);
                break;
            case "batchBuy":
                readPresenter.toggleNightMode();
                break;
            case "band":
                BindPhoneActivity.start(this);
                break;
        }
    }

    @Override
    public void onCenterTap() {
        // While listening, a centre tap opens the speaker panel instead of the menu.
        if (hideShownController()) {
            return;
        }
        showController(speaking ? mReadSpeakerController : mReadController);
    }

    /**
     * A cancelled drag: the page factory goes back to the page it was on.
     */
    @Override
    public void onPageTurn(boolean isNext) {
        pageFactory.turnPage(isNext);
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean isContentMissing() {
        // No chapter object yet means the page has nothing to show.
        return pageFactory.getCurrentChapter() == null;
    }

    @Override
    public void onPageChanged(boolean isNext) {
        // Both directions go through onPageShown, which only acts when the chapter changed.
        onPageShown();
    }

    /**
     * Draws the page being left and then the next one; past the chapter's end the next chapter is
     * entered at its first page.
     */
    @Override
    public Boolean hasNextPage() {
        // The page being left is drawn onto the current canvas first, so the turn starts from it.
        // Example: on the last page of the last chapter the reader gets a toast and, with a book
        // loaded, the recommendation screen. At the end of any other chapter the presenter is
        // asked for the next one.
        pageFactory.drawCurrentPage(mReadPageWidget.getCurrentPageCanvas());
        BookStatus status = pageFactory.nextPage();
        if (status == BookStatus.NO_NEXT_PAGE) {
            if (isLastChapter()) {
                DeviceUtils.showToast(this, "已经是最后一章了");
                // Past the book's last page: the author recommendation screen (reward, comments, more of its class).
                Books current = readPresenter.getBook();
                if (current != null) {
                    RecommendActivity.start(this, current.bookId, current.bookTitle, current.authorId, current.classId, current.smallCover);
                }
            } else {
                DeviceUtils.showToast(this, "正在加载下一章");
                readPresenter.prepareNextChapter(pageFactory.getCurrentChapterCode());
            }
            // false tells the widget not to turn. A new chapter arrives later through the
            // presenter.
            return false;
        }
        // The new page goes onto the next canvas, the one the turn reveals.
        pageFactory.drawCurrentLines(mReadPageWidget.getNextPageCanvas());
        afterTurnStarted();
        return true;
    }

    @Override
    public Boolean hasPrePage() {
        String code = pageFactory.getCurrentChapterCode();
        // The cover has nothing before it.
        if (Chapter.BOOKCOVERCODE.equals(code)) {
            DeviceUtils.showToast(this, "已经是第一页了");
            return false;
        }
        pageFactory.drawCurrentPage(mReadPageWidget.getCurrentPageCanvas());
        BookStatus status = pageFactory.prevPage();
        if (status == BookStatus.NO_PRE_PAGE) {
            // At the start of the first chapter, the cover opens at offset 0.
            if (Chapter.BOOKCOVERCODE.equals(adjacentChapterCode(false))) {
                // Before the first chapter comes the cover.
                openChapter(Chapter.BOOKCOVERCODE, 0);
            } else {
                DeviceUtils.showToast(this, "正在加载上一章");
                readPresenter.preparePrevChapter(code);
            }
            return false;
        }
        pageFactory.drawCurrentLines(mReadPageWidget.getNextPageCanvas());
        afterTurnStarted();
        return true;
    }

    /**
     * Without animation no scroll ends the turn, so the settled page is handled right after.
     */
    private void afterTurnStarted() {
        if ("none".equals(ConfigStore.getInstance().getReadAnim())) {
            // Posted rather than called, so it runs after the widget has finished this turn.
            mReadPageWidget.post(new Runnable() {
                @Override
                public void run() {
                    onPageShown();
                }
            });
        }
    }

    @Override
    public void onChapterContent(String readPath, Chapter chapter) {
        // Example: after a purchase made to listen, speakOnLoad is true and speaking is false, so
        // startSpeaking runs. While listening across chapters, speaking is true and the new
        // chapter is read from its first line.
        setLoadingState(false);
        mLllNoNetwork.setVisibility(View.GONE);
        drawPage();
        updateChapterViews();
        if (speakOnLoad) {
            // Cleared before speaking, so a start that fails does not repeat on the next load.
            speakOnLoad = false;
            if (speaking) {
                speakFromChapterStart();
            } else {
                startSpeaking();
            }
        }
    }

    /**
     * A chapter fetched through the jump offer. An unpaid one is not drawn, so its purchase is
     * offered instead.
     */
    @Override
    public void onChapterLoaded(Chapter chapter) {
        // A null chapter or one already readable is ignored here.
        if (chapter != null && !chapter.isRead()) {
            setLoadingState(false);
            mReadBuyController.setBooks(null);
            mReadBuyController.setChapter(chapter);
            mReadBuyController.refreshSubscribe();
            showController(mReadBuyController);
        }
    }

    /**
     * Comes from io threads too; the local book may be null. A book from the server is stored,
     * so the next opening knows its chapter range offline.
     */
    @Override
    public void onBookLoaded(final Books loaded, boolean isLocal) {
        if (loaded == null) {
            return;
        }
        // setBook runs on the calling thread, before the UI work is posted.
        pageFactory.setBook(loaded);
        if (!isLocal) {
            BookLocalDataSource.getInstance().saveBookDetail(loaded);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The posted work may run after finish(). In that case nothing is updated.
                if (isFinishing()) {
                    return;
                }
                book = loaded;
                if (!TextUtils.isEmpty(loaded.bookTitle)) {
                    bookTitle = loaded.bookTitle;
                    mReadController.setbName(bookTitle);
                    mReadChapterController.setBookName(bookTitle);
                }
                // commentCount is a string. Anything unparsable, null included, shows as 0.
                int comments = 0;
                try {
                    comments = Integer.parseInt(loaded.commentCount);
                } catch (NumberFormatException e) {
                    comments = 0;
                }
                mReadController.setCommentNum(comments);
                // Batch buy is offered only for a paid book sold by chapter whose buy flag is set.
                mReadController.setBatchBuyVisible(loaded.isBuyShow() && !loaded.isFree() && !"novel".equals(loaded.feeType));
                mReadController.setAddBookshelfVisible(!BookLocalDataSource.getInstance().isOnShelf(bookId));
                // Only the cover page is redrawn with the new book.
                if (Chapter.BOOKCOVERCODE.equals(pageFactory.getCurrentChapterCode())) {
                    drawPage();
                }
            }
        });
    }

    /**
     * The jump offer: the last position was recorded on another client.
     */
    @Override
    public void onRemoteProgressFound(final int chapterNo, String name) {
        NormalDialog.newInstance("提示", "您在其他设备上读到了“" + name + "”，是否跳转？", "跳转", "取消",
                new NormalDialog.Callback() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        dialog.dismiss();
                        // The chapter number becomes the code as text. PageFactory and onPageShown
                        // compare codes as strings.
                        chapterCode = String.valueOf(chapterNo);
                        pageFactory.setReadPosition(0);
                        pageFactory.setPageIndex(0);
                        pageFactory.setCurrentChapterCode(chapterCode);
                        onLoadStart();
                        readPresenter.openChapterNumber(chapterNo);
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismissed() {
                    }
                }).show(getSupportFragmentManager(), "jumpOffer");
    }

    /**
     * Nothing could be shown without the network.
     */
    @Override
    public void onLoadFailedOffline() {
        setNoNetworkPanel("网络不给力，请检查网络后重试");
    }

    /**
     * A purchase could not reach the server.
     */
    @Override
    public void onNextChapter() {
        // A listening start that was waiting on the purchase is dropped.
        speakOnLoad = false;
        DeviceUtils.showToast(this, "网络异常，购买失败");
    }

    /**
     * The book could not be loaded with this progress; the page is shown from there.
     */
    @Override
    public void onProgressChanged(int progress) {
        setLoadingState(false);
        pageFactory.setPageIndex(progress);
        drawPage();
    }

    @Override
    public void onBindInfoLoaded(BindInfo bindInfo) {
        // An unbound phone earns vouchers; the offer is shown under the buy buttons.
        boolean offer = bindInfo != null && bindInfo.bindStatus == 0 && bindInfo.ticketFee > 0;
        // Example: bindStatus 0, ticketFee 5 and a null unit give a notice ending in 5. A
        // bindStatus other than 0 or a fee of 0 gives no offer.
        if (offer) {
            pageFactory.setNotice("绑定手机送" + bindInfo.ticketFee + (bindInfo.feeUnit == null ? "" : bindInfo.feeUnit));
        }
        // The flag is set on every call, so a later bound status hides an earlier offer.
        pageFactory.setShowNotice(offer);
    }

    /**
     * Codes of the chapters stored on the device; they are marked in the catalogue.
     */
    @Override
    public void onCachedChapterCodesLoaded(final List<String> chapterCodes) {
        runOnUiThread(new Runnable() {
            // Handed to the UI thread before the catalogue is touched, and skipped once the screen
            // is finishing.
            @Override
            public void run() {
                if (!isFinishing()) {
                    mReadChapterController.setEnabledChapterCodes(chapterCodes);
                }
            }
        });
    }

    @Override
    public void onChapterListLoaded(List<Chapter> list) {
        // An empty or null list is ignored, so a failed refresh keeps the previous catalogue.
        if (list == null || list.isEmpty()) {
            return;
        }
        chapters = list;
        mReadController.setChapters(list);
        mReadChapterController.setChapters(list);
        updateChapterViews();
    }

    @Override
    public void onBookmarksLoaded(List<BooksMarkLocal> bookmarks) {
        mReadChapterController.updateBookmarks(bookmarks);
        // The bookmark icon for the page on screen is refreshed after the catalogue list.
        refreshBookmarkState();
    }

    @Override
    public void onBatchPayChaptersLoaded(List<BatchPayChapter> list, String startChapterName) {
        // Loads the options, title and start chapter, then shows the panel and prices the first
        // option.
        mReadBatchBuyController.setmList(list);
        mReadBatchBuyController.loadChapters(list);
        mReadBatchBuyController.setChapterName(bookTitle);
        mReadBatchBuyController.setStartChapter(startChapterName);
        showController(mReadBatchBuyController);
        // An empty list still shows the panel, but no price is requested.
        if (!list.isEmpty()) {
            readPresenter.showBatchPay(list.get(0));
        }
    }

    /**
     * Price quote for the chosen batch option.
     */
    @Override
    public void onBatchBuyResult(BatchBuyFee fee, String rebate) {
        // fee is read without a null check.
        mReadBatchBuyController.setPriceInfo(fee.getFee(), fee.getRebateFee(), rebate);
    }

    /**
     * The batch purchase went through; the bought range was queued for download.
     */
    @Override
    public void onBatchFeeLoaded(BatchBuyFee fee) {
        DeviceUtils.showToast(this, "购买成功");
        hideController(mReadBatchBuyController);
        readPresenter.setFontName(pageFactory.getCurrentChapterCode());
    }

    @Override
    public void onBatchFeeError() {
        DeviceUtils.showToast(this, "购买失败");
    }

    /**
     * A purchase did not go through; the buy panel is offered.
     */
    @Override
    public void onBuyClick() {
        setLoadingState(false);
        // Drops any pending listening start and reopens the buy panel with the current
        // speakAfterBuy.
        speakOnLoad = false;
        showBuyController(speakAfterBuy);
    }

    @Override
    public void setLoadingState(boolean loading) {
        // The flag and the overlay always change together.
        isLoading = loading;
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onLoadStart() {
        // Every load start hides the error panel first.
        mLllNoNetwork.setVisibility(View.GONE);
        setLoadingState(true);
    }

    @Override
    public void onLoadError() {
        setNoNetworkPanel("加载失败，请重试");
    }

    /**
     * The whole book was bought to be listened to.
     */
    @Override
    public void onSpeakStart() {
        // Listening then starts in onChapterContent when the bought content arrives.
        speakOnLoad = true;
    }

    @Override
    public void onDownloadInfoLoaded(ChapterDownloadModel model) {
        // Opens the download screen with the model from the presenter.
        DownloadChapterActivity.start(this, bookId, model);
    }

    /**
     * hasUnread: some paid chapters are not stored. A free book reports false but still gives the
     * first chapter without a file.
     */
    @Override
    public void onUncachedChaptersChecked(boolean hasUnread, String firstUncached, String lastCode) {
        hasUncachedPaid = hasUnread;
        firstUncachedCode = firstUncached;
    }

    @Override
    public void onChapterSelected(String code, int position) {
        // A catalogue pick opens the chapter at its start.
        onLoadStart();
        openChapter(code, 0);
    }

    @Override
    public void onBookmarkSelected(BooksMarkLocal bookmark) {
        onLoadStart();
        // A bookmark reopens its chapter at the stored byte offset.
        openChapter(bookmark.chapterCode, bookmark.startPosition);
    }

    @Override
    public void onBookmarkDeleted(Long id) {
        readPresenter.deleteBookmark(id);
    }

    @Override
    public void onDayModeChanged() {
        // Resets the menu's day/night label with false, then redraws the colours.
        mReadController.setDayOrNightText(false);
        redrawColors();
    }

    @Override
    public void onEyeModeChanged(boolean eyeMode) {
        eyeProtectView.setVisibility(eyeMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTypefaceClicked() {
        // The typeface panel replaces the settings panel instead of stacking on it.
        hideController(mReadSettingController);
        showController(mReadTypefaceController);
    }

    @Override
    public void onFontSizeChanged() {
        // A new size moves the line breaks, so the chapter is laid out again.
        repaginate();
    }

    @Override
    public void onBrightnessChanged() {
        applyBrightness();
    }

    @Override
    public void onSpacingChanged() {
        repaginate();
    }

    @Override
    public void onAnimationChanged(String anim) {
        // The widget switches its turn mode before the page is drawn into both canvases.
        mReadPageWidget.setPageMode(anim);
        drawPage();
    }

    @Override
    public void onI18nChanged() {
        redrawColors();
    }

    @Override
    public void onHide() {
        // Either stage of a panel hiding returns the screen to full screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onHidden() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * null stands for the bundled font.
     */
    @Override
    public void onFontSelected(String typeface) {
        // The choice is stored before the page is rendered, because rendering reads it from there.
        ConfigStore.getInstance().setReadPaintTypeface(typeface == null ? "Lora-Regular.ttf" : typeface);
        pageFactory.renderPage(mReadPageWidget.getCurrentPageCanvas());
        pageFactory.drawCurrentLines(mReadPageWidget.getNextPageCanvas());
        pageFactory.refresh();
        mReadPageWidget.postInvalidate();
    }

    /**
     * Buys the chapter on screen, or the whole book when it is sold whole.
     */
    @Override
    public void onBuy() {
        String code = pageFactory.getCurrentChapterCode();
        Books current = readPresenter.getBook();
        if (current != null && "novel".equals(current.feeType)) {
            readPresenter.setSpeakerVoice(code, speakAfterBuy);
        } else {
            // The bought chapter comes back through onChapterContent.
            speakOnLoad = speakAfterBuy;
            readPresenter.showToast(code);
        }
        // Cleared whichever branch ran, so a later buy does not start listening by accident.
        speakAfterBuy = false;
    }

    @Override
    public void onRecharge() {
        // Recharging needs a login.
        if (!ReaderApplication.isLoggedIn) {
            LoginActivity.start(this);
            return;
        }
        PayActivity.start(this);
    }

    /**
     * Either buy panel closed (the single one also closes just before onBuy).
     */
    @Override
    public void onClose() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onChapterSelected(BatchPayChapter chapter) {
        if (chapter != null) {
            readPresenter.showBatchPay(chapter);
        }
    }

    @Override
    public void onBuy(BatchPayChapter chapter) {
        if (chapter != null) {
            // Passes the chosen option's count and id to the presenter.
            readPresenter.setChapterTitle(chapter.count, chapter.id);
        }
    }

    private void startSpeaking() {
        // Checks run in order: a content page must be loaded, the chapter must be readable
        // (otherwise the buy panel opens for listening), and the engine must be ready.
        String code = pageFactory.getCurrentChapterCode();
        if (Chapter.BOOKCOVERCODE.equals(code) || pageFactory.getCurrentChapter() == null) {
            DeviceUtils.showToast(this, "请翻到正文后再听书");
            return;
        }
        if (!pageFactory.isCurrentRead()) {
            hideController(mReadController);
            showBuyController(true);
            return;
        }
        // The engine is created once and kept until onDestroy. A failed init releases it, so the
        // next try starts fresh.
        if (ttsEngine == null) {
            ttsEngine = new TtsEngine(this);
            if (!ttsEngine.init()) {
                ttsEngine.release();
                ttsEngine = null;
                DeviceUtils.showToast(this, "语音引擎初始化失败");
                return;
            }
        }
        speaking = true;
        speechPaused = false;
        pageFactory.setSelecting(true);
        // Lines are taken from the start of the page on screen.
        pageFactory.buildPageLines(code);
        pageFactory.setSelectedLine(0);
        hideController(mReadController);
        mReadSpeakerController.reloadVoiceSelection();
        mReadSpeakerController.setPlayBtnStatus(true);
        showController(mReadSpeakerController);
        // A sleep time still in the future resumes its countdown.
        if (ConfigStore.getInstance().getSpeakerCloseTime() > System.currentTimeMillis()) {
            mReadSpeakerController.startClockCountdown();
        }
        drawPage();
        speakCurrentLine();
    }

    private void speakFromChapterStart() {
        // An unreadable chapter ends listening and offers its purchase, with listening to follow
        // it.
        if (!pageFactory.isCurrentRead()) {
            stopSpeaking();
            showBuyController(true);
            return;
        }
        pageFactory.buildPageLines(pageFactory.getCurrentChapterCode());
        pageFactory.setSelectedLine(0);
        drawPage();
        speakCurrentLine();
    }

    /**
     * Example: with 12 lines and index 12 the chapter is done. The page turns if PageFactory holds
     * the next chapter, otherwise the next catalogue chapter opens with speakOnLoad set, and
     * otherwise listening stops.
     */
    private void speakCurrentLine() {
        // While paused nothing new is queued, so resuming continues the engine's current
        // utterance.
        if (ttsEngine == null || speechPaused) {
            return;
        }
        List<String> lines = pageFactory.getChapterLines();
        int index = pageFactory.getSelectedLine();
        if (lines == null || index >= lines.size()) {
            // The chapter is read out: on to the next one.
            if (pageFactory.hasNextChapter()) {
                mReadPageWidget.startNextPage();
            } else if (adjacentChapterCode(true) != null) {
                speakOnLoad = true;
                openChapter(adjacentChapterCode(true), 0);
            } else {
                stopSpeaking();
                DeviceUtils.showToast(this, "已经读完了");
            }
            return;
        }
        ttsEngine.speak(lines.get(index));
    }

    /**
     * Moves the highlight to the next paragraph, turning the page when it starts past this one.
     */
    private void advanceSpeech() {
        pageFactory.advanceSelectedLine();
        int index = pageFactory.getSelectedLine();
        List<Integer> positions = pageFactory.getPositions();
        List<String> lines = pageFactory.getChapterLines();
        if (lines != null && index < lines.size() && positions != null && index > 0 && index - 1 < positions.size()
                && positions.get(index - 1) >= pageFactory.getEndPosition() && pageFactory.hasNextPage()) {
            mReadPageWidget.startNextPage();
        } else {
            drawPage();
        }
        speakCurrentLine();
    }

    private void stopSpeaking() {
        // Resets all three listening flags and the highlight, stops the clock and hides the panel.
        // The engine is kept for reuse.
        speaking = false;
        speechPaused = false;
        speakOnLoad = false;
        if (ttsEngine != null) {
            ttsEngine.stop();
        }
        pageFactory.setSelecting(false);
        pageFactory.setSelectedLine(-1);
        mReadSpeakerController.stopClockCountdown();
        hideController(mReadSpeakerController);
        drawPage();
    }

    private void speakChapter(String code) {
        // null means there is no such chapter. Otherwise the engine stops and the chapter opens at
        // its start, and listening resumes when its content arrives.
        if (code == null) {
            DeviceUtils.showToast(this, "没有更多章节了");
            return;
        }
        if (ttsEngine != null) {
            ttsEngine.stop();
        }
        speakOnLoad = true;
        onLoadStart();
        openChapter(code, 0);
    }

    @Override
    public void onPreClicked() {
        // For listening, the cover counts as having no previous chapter.
        speakChapter(Chapter.BOOKCOVERCODE.equals(adjacentChapterCode(false)) ? null : adjacentChapterCode(false));
    }

    @Override
    public void onNextClicked() {
        speakChapter(adjacentChapterCode(true));
    }

    @Override
    public void onExitClicked() {
        stopSpeaking();
    }

    /**
     * paused is the state before the tap.
     */
    @Override
    public void onPlayToggled(boolean paused) {
        if (ttsEngine == null) {
            return;
        }
        // Example: paused true resumes and clears speechPaused. Paused false pauses and sets it.
        if (paused) {
            speechPaused = false;
            ttsEngine.resume();
        } else {
            speechPaused = true;
            ttsEngine.pause();
        }
    }

    @Override
    public void onVoiceSelected(String type) {
        // Stored even when no engine exists yet.
        ConfigStore.getInstance().setSpeechVoiceType(type);
        if (ttsEngine == null) {
            return;
        }
        try {
            ttsEngine.loadModel(type);
        } catch (IOException e) {
            DeviceUtils.showToast(this, "切换发音人失败");
        }
        restartLine();
    }

    @Override
    public void onClockClicked() {
        showController(mReadSpeakerClockController);
    }

    @Override
    public void onClockTimeout() {
        stopSpeaking();
    }

    @Override
    public void onSpeedChanged(int level) {
        ConfigStore.getInstance().setSpeechSpeed(level);
        // Stored first, so the setting survives even without an engine.
        if (ttsEngine == null) {
            return;
        }
        ttsEngine.setSpeed(level);
        restartLine();
    }

    private void restartLine() {
        // Only while actively speaking: the current line is cut and spoken again with the new
        // voice or speed. Both callers have already checked that the engine exists.
        if (speaking && !speechPaused) {
            ttsEngine.stop();
            speakCurrentLine();
        }
    }

    @Override
    public void onDurationSelected(long time) {
        // A time of 0 or less only cancels the countdown.
        if (time > 0) {
            // Stopping a running countdown clears the stored time, so the new one is stored after.
            mReadSpeakerController.stopClockCountdown();
            ConfigStore.getInstance().setSpeakerCloseTime(System.currentTimeMillis() + time);
            mReadSpeakerController.startClockCountdown();
        } else {
            mReadSpeakerController.stopClockCountdown();
        }
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        // Engine callbacks are handed to the UI thread before they touch views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mReadSpeakerController.setPlayBtnStatus(true);
            }
        });
    }

    /**
     * The highlight moves a paragraph at a time, so progress inside one is not shown.
     */
    @Override
    public void onSpeechProgress(String utteranceId, int current) {
    }

    @Override
    public void onSpeechError(String utteranceId, SpeechError error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An error that arrives after listening stopped is ignored.
                if (speaking) {
                    DeviceUtils.showToast(ReadActivity.this, "朗读出错");
                    stopSpeaking();
                }
            }
        });
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finish that arrives after a pause or stop, or while the screen is finishing,
                // does not advance.
                if (speaking && !speechPaused && !isFinishing()) {
                    advanceSpeech();
                }
            }
        });
    }

    @Override
    public void onDismissed() {
        // Cleared so that onReward can open a new dialog.
        propDialog = null;
    }

    @Override
    public void onPropListChanged(List<Prop> list) {
        // The list is copied, so later changes to the caller's list don't reach it.
        props = list == null ? null : new ArrayList<>(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGivePropResult(ActionHolder.PropResult state) {
        // Results meant for other screens are ignored.
        if (!ActionHolder.readerActivity.equals(state.getLaunchSource())) {
            return;
        }
        if (!TextUtils.isEmpty(state.getMessage())) {
            DeviceUtils.showToast(this, state.getMessage());
        }
        // A failed reward for lack of balance leads to recharging.
        if (!state.isSuccess() && state.isBalanceShort()) {
            PayActivity.start(this);
        }
    }

    /**
     * Screen timeout chosen in MoreActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenTimeoutChanged(ActionHolder.IdHolder event) {
        // The event's id carries the timeout, with the same -1 and -2 meanings as in
        // applyScreenTimeout.
        applyScreenTimeout(event.getId());
    }

    /**
     * MoreActivity closed; auto-buy may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreSettingsClosed(ActionHolder.MoreSettingsClosedEvent event) {
        mReadBuyController.refreshSubscribe();
    }

    /**
     * MoreActivity closed; the battery percentage may have been switched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatterySettingChanged(ActionHolder.BatterySettingChangedEvent event) {
        redrawFurniture();
    }

    /**
     * MoreActivity closed; the page counter may have been switched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSettingChanged(ActionHolder.PageSettingChangedEvent event) {
        drawPage();
    }

    /**
     * A background download of this book finished; the stored chapters are listed again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookDownloaded(ActionHolder.NamedFlag event) {
        // The event's name is matched against this book's id.
        if (bookId != null && bookId.equals(event.getName())) {
            DeviceUtils.showToast(this, "《" + bookTitle + "》下载完成");
            readPresenter.reloadLocalChapters();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookDownloadFailed(ActionHolder.TitledFlag event) {
        if (bookId != null && bookId.equals(event.getTitle())) {
            DeviceUtils.showToast(this, "下载失败");
        }
    }

    /**
     * ReadController.ReadListener. A member class, because ReadContract.View has its own
     * onNextChapter.
     */
    private class MenuListener implements ReadController.ReadListener {

        @Override
        public void onCatalogClick() {
            // Chapters stored since the list was loaded get their mark.
            readPresenter.reloadLocalChapters();
            // Marks the chapter on screen in the catalogue before it opens.
            mReadChapterController.setCurrentChapterCode(currentCode());
            showController(mReadChapterController);
        }

        @Override
        public void onSettingClick() {
            showController(mReadSettingController);
        }

        @Override
        public void onSettingBack() {
            onBackPressed();
        }

        @Override
        public void onControllersShown() {
            // Refreshes everything the menu shows, since the page may have changed since it last
            // opened.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            updateChapterViews();
            refreshBookmarkState();
            mReadController.setAddBookshelfVisible(!BookLocalDataSource.getInstance().isOnShelf(bookId));
        }

        @Override
        public void onChapterSelected(String code) {
            onLoadStart();
            openChapter(code, 0);
        }

        @Override
        public void onPreviousChapter() {
            // From the first chapter this gives the cover. Only the cover itself, an unknown code
            // or a missing catalogue give null.
            String code = adjacentChapterCode(false);
            if (code == null) {
                DeviceUtils.showToast(ReadActivity.this, "已经是第一章了");
                return;
            }
            onLoadStart();
            openChapter(code, 0);
        }

        @Override
        public void onNextChapter() {
            // null at the last chapter, for an unknown code, or before the catalogue loads.
            String code = adjacentChapterCode(true);
            if (code == null) {
                DeviceUtils.showToast(ReadActivity.this, "已经是最后一章了");
                return;
            }
            onLoadStart();
            openChapter(code, 0);
        }

        @Override
        public void onReward() {
            // Only one reward dialog at a time. onDismissed clears the field.
            if (propDialog != null) {
                return;
            }
            propDialog = PropDialog.newInstance(bookId, ActionHolder.readerActivity, props, ReadActivity.this);
            propDialog.show(getSupportFragmentManager(), "PropDialog");
        }

        @Override
        public void onDayNightChanged(boolean isNight) {
            // Night mode clears the background selection, and day mode checks it again.
            if (isNight) {
                mReadSettingController.clearBgCheck();
            } else {
                mReadSettingController.checkBackgroundOption();
            }
            redrawColors();
        }

        /**
         * Adds a bookmark for the page on screen, or removes the one it has.
         */
        @Override
        public void onBookmarkClick(boolean bookmarked, Long rid) {
            // rid is the id that refreshBookmarkState found for this page.
            if (bookmarked) {
                readPresenter.deleteBookmark(rid);
                DeviceUtils.showToast(ReadActivity.this, "书签已删除");
                return;
            }
            String code = pageFactory.getCurrentChapterCode();
            // The cover cannot be bookmarked.
            if (TextUtils.isEmpty(code) || Chapter.BOOKCOVERCODE.equals(code)) {
                return;
            }
            // Example: a page with 120 characters of text gives a 50-character excerpt, stored
            // with length 50 at the page's start offset.
            String excerpt = pageExcerpt();
            BookLocalDataSource.getInstance().addBookmark(bookId, code, pageFactory.getChapterName(), excerpt,
                    excerpt.length(), pageFactory.getStartPosition());
            // The reload reaches onBookmarksLoaded, which updates the catalogue list and the icon.
            readPresenter.loadBookmarks();
            DeviceUtils.showToast(ReadActivity.this, "书签已添加");
        }

        @Override
        public void onAddBookshelf() {
            showAddShelfDialog(false);
        }

        @Override
        public void onShare() {
            Books current = readPresenter.getBook();
            if (current != null) {
                ShareDialog.startShare(ReadActivity.this, current.bookTitle, current.shortDesc, current.smallCover);
            }
        }

        @Override
        public void onSpeakerClick() {
            startSpeaking();
        }

        @Override
        public void onBatchBuy() {
            readPresenter.toggleNightMode();
        }

        /**
         * Paid chapters still to store go through the download screen, where they are bought; a
         * free book is queued for background download.
         */
        @Override
        public void onDownload() {
            // Example: unstored paid chapters, or no answer yet (null code), go to the download
            // screen. A free book with "20" as the first unstored chapter is queued. An empty code
            // means everything is stored.
            if (hasUncachedPaid || firstUncachedCode == null) {
                readPresenter.loadDownloadInfo();
            } else if (!TextUtils.isEmpty(firstUncachedCode)) {
                readPresenter.downloadUncachedChapters();
                DeviceUtils.showToast(ReadActivity.this, "已加入下载队列");
            } else {
                DeviceUtils.showToast(ReadActivity.this, "已全部下载");
            }
        }
    }
}
