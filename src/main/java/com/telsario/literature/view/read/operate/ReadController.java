/*
 * Drives the reading screen's overlay: top and bottom bars with a chapter SeekBar, prev/next
 * buttons, a day/night switch, bookmark, comment count and shortcut buttons, and it hands most
 * actions to the one ReadListener set through setDOReadInterface. The host pushes state in through
 * setters (setChapters, setChapterCode, setBid, setBookmarkImgRes, setCommentNum), and the
 * controller renders that state. setChapters must receive a non-empty list before SeekBar drags or
 * prev/next clicks do anything, because chapters stays null until then. The SeekBar maps progress
 * 0 to the book cover and progress i+1 to chapters[i], so its max equals the chapter count. onShow
 * and onHide slide the bars in and out with the four animations, and onHide also cancels the
 * shared toast.
 */
package com.telsario.literature.view.read.operate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.bookdetail.Comment.CommentListActivity;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.utils.DeviceUtils;

import java.util.List;
import java.util.Map;

import skin.support.SkinCompatManager;

/**
 * Implements the SeekBar listener itself, so the drag feedback and the chapter jump on release are
 * both handled here rather than by the host.
 */
public class ReadController extends CommonController implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.tvBookName)
    TextView mTvBookName;
    @BindView(R.id.tvAddBookshelf)
    TextView mTvAddBookshelf;
    @BindView(R.id.icReadMore)
    View mIcReadMore;
    @BindView(R.id.mark)
    TextView mMark;
    @BindView(R.id.tvDayOrNight)
    TextView mTvDayOrNight;
    @BindView(R.id.tvCommentNum)
    TextView mTvCommentNum;
    @BindView(R.id.rlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.tvPre)
    TextView mTvPre;
    @BindView(R.id.sbChapter)
    SeekBar mSbChapter;
    @BindView(R.id.tvNext)
    TextView mTvNext;
    @BindView(R.id.tvProgress)
    TextView mTvProgress;
    @BindView(R.id.controllerTopBar)
    LinearLayout mControllerTopBar;
    @BindView(R.id.controllerBottomBar)
    LinearLayout mControllerBottomBar;
    @BindView(R.id.status_bar_bg)
    View mStatusBarBg;
    @BindView(R.id.navigation_bar_bg)
    View mNavigationBarBg;
    @BindView(R.id.rlBatchBuy)
    RelativeLayout mRlBatchBuy;
    @BindView(R.id.ivSpeaker)
    ImageView mIvSpeaker;

    /**
     * Loaded in initAnimations; each one keeps its end state and reports to this controller as its
     * AnimationListener.
     */
    private Animation topOutAnim, topInAnim, bottomOutAnim, bottomInAnim;
    private int statusBarHeight, navigationBarHeight;
    private ReadListener listener;
    /**
     * Null until setChapters receives a non-empty list; prev/next, seek release and progress sync
     * all return early while it is null or empty.
     */
    private List<Chapter> chapters;
    private int defaultProgress = 30;
    private Toast toast;
    private String bid; //书籍ID
    private String aid;
    private Long bookmarkId; //书签ID
    private boolean bookmarked = false; //是否已经收藏
    private int chapterCount = 0; //总章节数
    /**
     * Code of the chapter currently shown; syncProgressToChapter looks it up in chapters, and
     * clearChapters resets it to empty.
     */
    private String chapterCode;
    private String chapterName; //当前章节标题
    private float progressStepWidth = 0f; //拖动条每次改变的宽度

    public ReadController(Context context) {
        this(context, null, 0);
    }

    public ReadController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The bound views are used right after super returns, so the base constructor must already
        // have set them. The two background strips are sized to the device's status-bar and
        // navigation-bar heights.
        statusBarHeight = DeviceUtils.getStatusBarHeight(context);
        mStatusBarBg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        navigationBarHeight = DeviceUtils.getNavigationBarHeight(context);
        mNavigationBarBg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navigationBarHeight));
        mSbChapter.setOnSeekBarChangeListener(this);
        // Prev/next stay unclickable until setChapters gets a non-empty list. The day/night label
        // starts from the stored night-mode flag.
        mTvNext.setClickable(false);
        mTvPre.setClickable(false);
        setDayOrNightText(ConfigStore.getInstance().isNightMode());
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.layout_read_controller;
    }

    @Override
    public void initAnimations() {
        topOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_top_read);
        topInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_top_read);
        bottomInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        bottomOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);
        // fillAfter keeps each bar at its final position once its animation ends, for example
        // off-screen after an out animation, instead of snapping back.
        topOutAnim.setFillAfter(true);
        topInAnim.setFillAfter(true);
        bottomInAnim.setFillAfter(true);
        bottomOutAnim.setFillAfter(true);
        topOutAnim.setAnimationListener(this);
        topInAnim.setAnimationListener(this);
        bottomInAnim.setAnimationListener(this);
        bottomOutAnim.setAnimationListener(this);
    }

    @Override
    public void applyVisibility(int visibility) {
        // Applies to both the controller and its root layout, because onShow makes mRlRoot visible
        // on its own.
        setVisibility(visibility);
        mRlRoot.setVisibility(visibility);
    }

    public void updateSpeakerVisibility(String chapterCode) {
        // Hidden on the cover page (BOOKCOVERCODE) and shown for any other code, including null,
        // because equals is called on the constant.
        mIvSpeaker.setVisibility(Chapter.BOOKCOVERCODE.equals(chapterCode) ? GONE : VISIBLE);
    }

    /**
     * 设置章节
     */
    public void setChapters(List<Chapter> chapters) {
        // On null or empty input only the bar is zeroed; the stored list, chapterCount and button
        // clickability keep their earlier values.
        if (chapters == null || chapters.isEmpty()) {
            mSbChapter.setMax(0);
            mSbChapter.setProgress(0);
            return;
        }
        mTvNext.setClickable(true);
        mTvPre.setClickable(true);
        this.chapters = chapters;

        chapterCount = this.chapters.size();
        // Max equals the count because progress 0 stands for the cover: 20 chapters give the range
        // 0..20.
        mSbChapter.setMax(chapterCount);

        int bgWidth = DeviceUtils.dpToPxSigned(context, 230);

        // Pixels the progress label moves per step, taken from a fixed 230dp track width; e.g. if
        // 230dp is 690px and there are 300 chapters, each step is 2.3px.
        progressStepWidth = bgWidth / ((float) chapterCount);
    }

    public void setReadingEnabled(boolean enabled) {
    }

    public void showToast(String message) {
        // The label is set to 200x30dp on every call, whether the toast is new or reused.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DeviceUtils.dpToPxSigned(context, 200), DeviceUtils.dpToPxSigned(context, 30));
        // An empty name, as passed for the cover position, falls back to a fixed label.
        if (TextUtils.isEmpty(message)) message = "附章";
        // One toast with a custom view is created lazily and then reused, so rapid calls update
        // its text instead of stacking toasts. It sits 145dp above the bottom edge.
        if (toast == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_read_toast, null);

            TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            tvMessage.setText(message);

            toast = new Toast(context);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, DeviceUtils.dpToPxSigned(context, 145));
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            TextView tvMessage = (TextView) toast.getView().findViewById(R.id.tvMessage);
            tvMessage.setText(message);
        }
        TextView tvMessage = (TextView) toast.getView().findViewById(R.id.tvMessage);
        tvMessage.setLayoutParams(layoutParams);
        toast.show();
    }

    public void setBatchBuyVisible(boolean show) {
        mRlBatchBuy.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAddBookshelfVisible(boolean show) {
        mTvAddBookshelf.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onHide() {
        // The more menu is closed on hide, so it is not open when the bars come back.
        if (mIcReadMore.getVisibility() == VISIBLE) {
            mIcReadMore.setVisibility(GONE);
        }

        mControllerTopBar.startAnimation(topOutAnim);
        mControllerBottomBar.startAnimation(bottomOutAnim);

        // Cancelling the shared toast stops a chapter name from staying on screen after the bars
        // leave.
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onShow() {
        // The listener is told before the root is made visible and the bars start animating in.
        if (listener != null) {
            listener.onControllersShown();
        }
        mRlRoot.setVisibility(VISIBLE);
        mControllerTopBar.startAnimation(topInAnim);
        mControllerBottomBar.startAnimation(bottomInAnim);
    }

    /**
     * Sets the bar from chapterCode by linear search. The cover code gives 0, a match at index i
     * gives i+1, and an unknown code leaves the bar unchanged. Needs both chapters and chapterCode
     * set first.
     */
    public void syncProgressToChapter() {
        if (chapters == null || TextUtils.isEmpty(chapterCode))
            return;
        if (Chapter.BOOKCOVERCODE.equals(chapterCode)) {
            mSbChapter.setProgress(0);
            return;
        }
        for (int i = 0; i < chapters.size(); i++) {
            Chapter chapter = chapters.get(i);
            if (chapterCode.equals(chapter.chapterCode)) {
                mSbChapter.setProgress(i + 1);
                return;
            }
        }
    }

    public void clearChapters() {
        mSbChapter.setMax(0);
        mSbChapter.setProgress(0);
        // Empties the same list object that was passed to setChapters, if one was stored.
        if (chapters != null) chapters.clear();
        chapterCode = "";
    }

    /**
     * One handler for all sixteen bound views, chosen by view id. Several branches call toggle()
     * before notifying the listener or starting an activity.
     */
    @OnClick({R.id.ivSpeaker, R.id.ivReadSettingBack, R.id.ivMore, R.id.tvCatalog, R.id.tvSetting,
            R.id.flComment, R.id.ivReward, R.id.rlBatchBuy, R.id.detail, R.id.share,
            R.id.ivDownLoad, R.id.mark, R.id.tvAddBookshelf, R.id.tvDayOrNight, R.id.tvPre, R.id.tvNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDownLoad:
                // Download, batch buy and reward act only when ReaderApplication.isLoggedIn is set;
                // otherwise the login screen opens.
                if (ReaderApplication.isLoggedIn) {
                    // With no network the click is dropped without feedback: no toggle and no
                    // callback.
                    if (!DeviceUtils.checkNetworkAvailable())
                        return;
                    toggle();
                    if (listener != null) {
                        listener.onDownload();
                    }
                } else {
                    LoginActivity.start(context);
                }
                break;
            case R.id.share:
                if (listener != null) {
                    listener.onShare();
                }
                break;
            case R.id.detail:
                toggle();
                BookDetailActivity.start(context, bid, true);
                break;
            case R.id.ivSpeaker:
                if (listener != null) {
                    listener.onSpeakerClick();
                }
                break;
            case R.id.tvAddBookshelf:
                if (listener != null) {
                    listener.onAddBookshelf();
                }
                break;
            case R.id.rlBatchBuy:
                if (ReaderApplication.isLoggedIn) {
                    if (!DeviceUtils.checkNetworkAvailable())
                        return;
                    toggle();
                    if (listener != null) {
                        listener.onBatchBuy();
                    }
                } else {
                    LoginActivity.start(context);
                }
                break;
            case R.id.ivReadSettingBack:
                toggle();
                if (listener != null) {
                    listener.onSettingBack();
                }
                break;
            case R.id.ivMore:
                // Shows or hides the more menu locally; the listener is not called.
                if (mIcReadMore.getVisibility() == GONE) {
                    mIcReadMore.setVisibility(VISIBLE);
                } else {
                    mIcReadMore.setVisibility(GONE);
                }
                break;
            case R.id.tvCatalog:
                toggle();
                if (listener != null) {
                    listener.onCatalogClick();
                }
                break;
            case R.id.tvSetting:
                toggle();
                if (listener != null) {
                    listener.onSettingClick();
                }
                break;
            case R.id.flComment:
                toggle();
                CommentListActivity.start(context, bid);
                break;
            // Unlike download and batch buy, reward does not call toggle() first.
            case R.id.ivReward:
                if (ReaderApplication.isLoggedIn) {
                    if (!DeviceUtils.checkNetworkAvailable())
                        return;
                    if (listener != null) {
                        listener.onReward();
                    }
                } else {
                    LoginActivity.start(context);
                }
                break;
            case R.id.tvDayOrNight:
                // Reads the current mode, switches the skin the other way, stores the new flag and
                // changes the label. The listener then receives the new state, so leaving night
                // mode sends false.
                boolean isNightMode = ConfigStore.getInstance().isNightMode();
                if (isNightMode) {
                    String theme = ConfigStore.getInstance().getReadContentColor();
                    // Leaving night mode restores the stored reading-colour skin, or the default
                    // theme when none is stored.
                    if (TextUtils.isEmpty(theme)) {
                        SkinCompatManager.getInstance().restoreDefaultTheme();
                    } else {
                        SkinCompatManager.getInstance().loadSkin(theme, 1);
                    }
                    ConfigStore.getInstance().setNightMode(false);
                    mTvDayOrNight.setText("夜间");
                } else {
                    // Entering night mode always loads the skin named dark.
                    SkinCompatManager.getInstance().loadSkin("dark", 1);
                    ConfigStore.getInstance().setNightMode(true);
                    mTvDayOrNight.setText("白天");
                }
                if (listener != null) {
                    listener.onDayNightChanged(!isNightMode);
                }
                break;
            case R.id.mark:
                if (listener != null) {
                    // Passes the state last given to setBookmarkImgRes, so the host gets both the
                    // flag and the id of the existing bookmark.
                    listener.onBookmarkClick(bookmarked, bookmarkId);
                }
                break;
            case R.id.tvPre:
                if (chapters == null || chapters.size() == 0) return;
                int preProgress;
                // Moves the bar one step back and stops at 0 (the cover). The listener is called
                // even when the bar is already at 0, so changing the chapter itself is left to the
                // listener.
                if (mSbChapter.getProgress() > 0) {
                    preProgress = mSbChapter.getProgress() - 1;
                } else {
                    preProgress = 0;
                }
                // setProgress here triggers onProgressChanged with fromUser false, which moves the
                // label but shows no toast.
                mSbChapter.setProgress(preProgress);

                if (listener != null) {
                    listener.onPreviousChapter();
                }
                break;
            case R.id.tvNext:
                if (chapters == null || chapters.size() == 0) return;
                // Steps forward up to max. At the last chapter the bar stays put, but
                // onNextChapter still fires.
                if (mSbChapter.getProgress() < mSbChapter.getMax()) {
                    mSbChapter.setProgress(mSbChapter.getProgress() + 1);
                }
                if (listener != null) {
                    listener.onNextChapter();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 处理SeekBar滑动时的显示 -> 切换到哪个章节
        if (fromUser) {
            // Progress p names chapters[p-1]. A progress of 0 passes -1, which shows the fallback
            // label for the cover.
            showChapterToast(progress - 1);
        }

        // 这个其实是计算进度文本
        mTvProgress.setText(DeviceUtils.formatPercent(progress, chapterCount));

        // The label follows the thumb: x = track x + step * progress * 0.8. For example, a track
        // at 40px, a step of 2.3px and progress 100 give 40 + 184 = 224px.
        float bgX = mSbChapter.getX();

        // 处理跟随
        float progressX = bgX + progressStepWidth * progress * 8f / 10f;
        mTvProgress.setX(progressX);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // seekbar停止的回调，需要进行一个章节的跳转
        if (chapters == null || chapters.isEmpty() || chapters.size() < seekBar.getProgress())
            return;
        // Release jumps to the chosen position: progress 0 sends BOOKCOVERCODE and progress 3
        // sends the code of chapters.get(2). A progress larger than the list size has already
        // returned early.
        if (listener != null) {
            if (seekBar.getProgress() == 0) {
                listener.onChapterSelected(Chapter.BOOKCOVERCODE);
            } else {
                listener.onChapterSelected(chapters.get(seekBar.getProgress() - 1).chapterCode);
            }
        }
    }

    /**
     * Skips positions past the end of the list; -1 is allowed and maps to the empty name.
     */
    private void showChapterToast(int progress) {
        if (chapters == null || chapters.size() <= progress)
            return;
        showToast(progress == -1 ? "" : chapters.get(progress).chapterName);
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    /**
     * Uses the last entry the map iterates: its key is the bookmarked flag and its value is the
     * bookmark id. A null or empty map resets to not bookmarked with id 0, and the mark view's
     * selected state shows the result.
     */
    public void setBookmarkImgRes(Map<Boolean, Long> map) {
        bookmarked = false;
        bookmarkId = 0l;
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<Boolean, Long> entry : map.entrySet()) {
                bookmarked = entry.getKey();
                bookmarkId = entry.getValue();
            }
        }
        mMark.setSelected(bookmarked);
    }

    public void setChapterCode(String chapterCode) {
        this.chapterCode = chapterCode;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * Shows 0 for zero or negative counts and caps the text at 99+; e.g. 150 shows 99+ and 42
     * shows 42.
     */
    public void setCommentNum(int commentNum) {
        mTvCommentNum.setText(String.valueOf(commentNum));
        if (commentNum <= 0) {
            mTvCommentNum.setText("0");
        } else {
            String text = commentNum > 99 ? "99+" : (commentNum + "");
            mTvCommentNum.setText(text);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns off all callbacks.
     */
    public void setDOReadInterface(ReadListener l) {
        this.listener = l;
    }

    public void setDayOrNightText(boolean isNight) {
        // The null check covers calls made before the views are bound. The two texts are the same
        // ones onClick sets after switching.
        if (mTvDayOrNight != null) {
            mTvDayOrNight.setText(isNight ? "白天" : "夜间");
        }
    }

    public void setNextBtnClickable(boolean clickable) {
        mTvNext.setClickable(clickable);
    }

    public void setPreBtnClickable(boolean clickable) {
        mTvPre.setClickable(clickable);
    }

    public void setbName(String bName) {
        mTvBookName.setText(bName);
    }

    /**
     * Callbacks for the actions the controller does not finish itself. Each one is invoked on the
     * UI thread from a click, a seek release or onShow.
     */
    public interface ReadListener {
        void onCatalogClick();

        void onSettingClick();

        void onSettingBack();

        void onControllersShown();

        /**
         * Receives either BOOKCOVERCODE or a chapterCode from the list given to setChapters.
         */
        void onChapterSelected(String chapterCode);

        void onPreviousChapter();

        void onNextChapter();

        void onReward();

        void onDayNightChanged(boolean isNight);

        /**
         * rid is the bookmark id from setBookmarkImgRes, or 0 when none is set.
         */
        void onBookmarkClick(boolean bookmarked, Long rid);

        void onAddBookshelf();

        void onShare();

        void onSpeakerClick();

        void onBatchBuy();

        void onDownload();
    }
}
