/*
 * Shows one book's detail screen and lets the reader start reading, buy chapters, reward the book,
 * comment and add it to the shelf. The book id comes from the launch intent in initViews, which
 * onNewIntent also reruns. A BookDetailPresenter is built for that id and calls back into the view
 * methods here (showBookDetail, showChapters, showComments, showRecommendBooks and the purchase
 * results). Buying goes through one of two bottom panels. Books whose feeType is "novel" use the
 * whole-book controller; other books go through the presenter to the batch chapter controller.
 * EventBus events about replies, recharges, logins, rewards and shelf changes refresh the parts
 * they touch.
 */
package com.telsario.literature.ui.bookdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.BookDetailChapterAdapter;
import com.telsario.literature.adapter.BookDetailCommentAdapter;
import com.telsario.literature.adapter.BookDetailLikeAdapter;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.BatchBuyFee;
import com.telsario.literature.model.bean.BatchPayChapter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.ui.bookdetail.Comment.CommentListActivity;
import com.telsario.literature.ui.bookdetail.author.AuthorCenterActivity;
import com.telsario.literature.ui.bookdetail.catalog.ChapterListActivity;
import com.telsario.literature.ui.bookdetail.fans.FansListActivity;
import com.telsario.literature.ui.classifydetail.ClassifyDetailActivity;
import com.telsario.literature.ui.comment.CommentDetailActivity;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.paytype.pay.PayActivity;
import com.telsario.literature.ui.read.ReadActivity;
import com.telsario.literature.ui.reward.RewardActivity;
import com.telsario.literature.ui.userdetail.UserDetailActivity;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.FullyGridLayoutManager;
import com.telsario.literature.utils.TagViewUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.view.AVLoadingIndicatorView;
import com.telsario.literature.view.FlowLayout;
import com.telsario.literature.view.LoadingDialog;
import com.telsario.literature.view.dialog.PropDialog;
import com.telsario.literature.view.dialog.ShareDialog;
import com.telsario.literature.view.dialog.ToastDialog;
import com.telsario.literature.view.read.operate.ReadBatchBuyController;
import com.telsario.literature.view.read.operate.ReadBuyController;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 书籍详情
 */
public class BookDetailActivity extends BaseActivity implements BookDetailCommentAdapter.OnCommentActionListener, BookDetailContract.BookDetailView {

    /**
     * Read from the intent extras in initViews, then used for every launch from this screen and to
     * filter events in CommentEvent.
     */
    private String bookId;

    /**
     * Rebuilt on every prop result; kept in a field so the failure click listener can dismiss the
     * dialog it belongs to.
     */
    private ToastDialog toastDialog;
    /**
     * 当前activity是否在前台
     */
    private boolean isActive;
    /**
     * Non-null only while a prop dialog is open; both places that create one check it first, and
     * onDismissed sets it back to null.
     */
    private PropDialog propDialog;

    /**
     * Receives the batch-purchase panel's actions; recharging first sends logged-out users to
     * login.
     */
    private class ReadBatchBuyListener implements ReadBatchBuyController.BatchBuyActionListener {

        @Override
        public void onRecharge() {
            if (!ReaderApplication.isLoggedIn) {
                LoginActivity.start(BookDetailActivity.this.getHostContext());
            } else {
                PayActivity.start(BookDetailActivity.this.getHostContext());
            }
        }

        @Override
        public void onBuy(BatchPayChapter batchPayChapter) {
            // The blocking dialog stays up until the purchase answer arrives; showBatchBuyFee
            // (success) and showBuyPanel (failure) both call hideLoading3.
            BookDetailActivity.this.showLoading3();
            BookDetailActivity.this.bookDetailPresenter.buyChapters(batchPayChapter.count, batchPayChapter.id);
        }

        @Override
        public void onClose() {
            // Hides only the dimmed container; the controller's own shown state is left as it is.
            mRlBatchBuy.setVisibility(View.GONE);
        }

        @Override
        public void onChapterSelected(BatchPayChapter current) {
            // Each chapter pick asks for a new fee; the answer arrives in showBatchBuyResult,
            // which updates the panel's price text.
            BookDetailActivity.this.bookDetailPresenter.loadPayFee(current);
        }
    }

    /**
     * Receives the whole-book purchase panel's actions; buying or recharging while logged out
     * opens login instead.
     */
    public class ReadBuyListener implements ReadBuyController.BuyActionListener {

        @Override
        public void onBuy() {
            if (!ReaderApplication.isLoggedIn) {
                LoginActivity.start(BookDetailActivity.this.getHostContext());
            } else {
                // When logged in, the presenter carries out the purchase; hideBuyPanel and
                // showBuyPanel are the view callbacks for success and failure.
                BookDetailActivity.this.bookDetailPresenter.checkPayStatus();

            }
        }

        @Override
        public void onRecharge() {
            if (!ReaderApplication.isLoggedIn) {
                LoginActivity.start(BookDetailActivity.this.getHostContext());
            } else {
                PayActivity.start(BookDetailActivity.this.getHostContext());
            }

        }

        @Override
        public void onClose() {
            mRlBuy.setVisibility(View.GONE);
        }

    }

    /**
     * open and start(Context, String) build the same intent, with only the book id set among the
     * push extras.
     */
    public static void open(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        putPushExtras(intent, bookId, null, null);
        context.startActivity(intent);
    }

    public static void start(Context cxt, String bookId) {
        Intent intent = new Intent(cxt, BookDetailActivity.class);
        putPushExtras(intent, bookId, null, null);
        cxt.startActivity(intent);
    }

    public static void start(Context cxt, String bookId, boolean isPush) {
        Intent intent = new Intent(cxt, BookDetailActivity.class);
        // Same as start, but the isPush flag goes through putPushExtrasWithLauncher.
        putPushExtrasWithLauncher(intent, bookId, null, null, isPush);
        cxt.startActivity(intent);
    }

    /**
     * Same extras as start, plus FLAG_ACTIVITY_NEW_TASK, which Android requires when the context
     * is not an Activity (push clicks).
     */
    public static void startInNewTask(Context cxt, String bookId) {
        Intent intent = new Intent(cxt, BookDetailActivity.class);
        putPushExtras(intent, bookId, null, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(intent);
    }

    /**
     * At most five chapters (see showChapters); chapter item clicks index into this list, so it
     * must match what the adapter shows.
     */
    private List<Chapter> chapters = new ArrayList<>();
    /**
     * At most five comments (see showComments); comment item clicks read commentId from this list
     * by position.
     */
    private List<Comment> comments = new ArrayList<>();
    @BindView(R.id.rvChapter)
    RecyclerView mRvChapter;
    @BindView(R.id.rvComment)
    RecyclerView mRvComment;
    @BindView(R.id.tvTotalCount)
    TextView mTvTotalCount;
    @BindView(R.id.tvBookName)
    TextView mTvBookName;
    @BindView(R.id.llTags)
    FlowLayout mLlTags;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvUpdateStatus)
    TextView mTvUpdateStatus;
    @BindView(R.id.svBookDetail)
    NestedScrollView mSvBookDetail;
    @BindView(R.id.rlContent)
    RelativeLayout mRlContent;
    @BindView(R.id.tvWords)
    TextView mTvWords;
    @BindView(R.id.tvClassName)
    TextView mTvClassName;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.ivBack1)
    ImageView mIvBack1;
    @BindView(R.id.tvAdd)
    TextView mTvAdd;

    @BindView(R.id.ivRight1)
    ImageView mIvRight1;
    @BindView(R.id.ivRight)
    ImageView mIvShare;
    @BindView(R.id.tvAuthor)
    TextView mTvAuthor;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.ivDescMore)
    ImageView mIvDescMore;
    @BindView(R.id.tvGoToComment)
    TextView mTvGoToComment;
    @BindView(R.id.ivCover)
    SimpleDraweeView mIvCover;
    @BindView(R.id.llNodata)
    RelativeLayout mLlNoData;
    @BindView(R.id.sdvBlurCover)
    SimpleDraweeView sdvBlurCover;
    @BindView(R.id.llBuy)
    LinearLayout mLLBuy;
    @BindView(R.id.tvClick)
    TextView mTvClick;
    @BindView(R.id.readBuyController)
    ReadBuyController mReadBuyController;
    @BindView(R.id.readBatchBuyController)
    ReadBatchBuyController mReadBatchBuyController;
    @BindView(R.id.rlBatchBuy)
    RelativeLayout mRlBatchBuy;
    @BindView(R.id.rlBuy)
    RelativeLayout mRlBuy;
    @BindView(R.id.rlTitleBg)
    RelativeLayout mRlTitleBg;

    private BookDetailPresenter bookDetailPresenter;
    @BindView(R.id.rvRecommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.llRecommend)
    LinearLayout mLLRecommend;
    @BindView(R.id.avi)
    AVLoadingIndicatorView mAiv;
    @BindView(R.id.loadingView)
    LinearLayout progressView;
    @BindView(R.id.tvGold)
    TextView mTvGold;
    @BindView(R.id.tvFans)
    TextView mTvFans;
    @BindView(R.id.tvNewChapter)
    TextView mTvNewChapter;
    @BindView(R.id.tvNewChapterTime)
    TextView mTvNewChapterTime;
    @BindView(R.id.tvChaper)
    TextView mTvChaper;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;

    private BookDetailChapterAdapter chapterAdapter;
    private BookDetailCommentAdapter commentAdapter;
    private BookDetailLikeAdapter likeAdapter;

    /**
     * Title bar alpha from 0 (transparent) to 1 (opaque), set while scrolling and kept here so
     * onResume can apply it again.
     */
    private float scrollRatio = 0;

    /**
     * 进入阅读界面时是否恢复阅读位置
     */
    private boolean resumeReadingPosition = false;

    /**
     * Cached prop list given to each new PropDialog and replaced through onPropListChanged, so a
     * reopened dialog starts from the latest list.
     */
    private List<Prop> props = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public Presenter createPresenter() {
        // Returns whatever the field holds, which is null until initViews builds the presenter.
        return bookDetailPresenter;
    }

    @OnClick({R.id.ivDescMore, R.id.tvFans, R.id.ivRight, R.id.ivBack, R.id.tvNewChapter,
            R.id.tvTodo, R.id.tvChaper, R.id.viewBatchBuy, R.id.viewBuy, R.id.llRead,
            R.id.llBuy, R.id.tvGoToComment, R.id.llAdd,R.id.tReward, R.id.tvAuthor, R.id.tvGold})
    public void onClick(View v) {

        // One handler for all the bound click targets; several cases need the book to be loaded
        // and do nothing while getBook() is null.
        switch (v.getId()) {
            case R.id.tReward:
                // Checks run in order: login, then network, then the one-dialog guard. Only the
                // login failure opens another screen.
                if (!isLoggedIn()) {
                    LoginActivity.start(getHostContext());
                    break;
                }

                if (!DeviceUtils.checkNetworkAvailable())
                    return;

                if (propDialog != null)
                    return;

                // The cast needs props to be an ArrayList at runtime, as its initial value is.
                propDialog = PropDialog.newInstance(bookId, ActionHolder.bookDetailActivity, (ArrayList<Prop>) props, new PropDialog.PropListener() {
                    @Override
                    public void onDismissed() {
                        propDialog = null;
                    }

                    @Override
                    public void onPropListChanged(List<Prop> newProps) {
                        props = newProps;
                    }
                });
                propDialog.show(getSupportFragmentManager(), "PropDialog");
                break;
            case R.id.ivDescMore: {
                // Expanding shows the whole description and removes the arrow for good. The tags
                // are rebuilt with the same false flag used when the description fits in three
                // lines.
                mTvDesc.setMaxLines(Integer.MAX_VALUE);
                mIvDescMore.setVisibility(View.GONE);
                TagViewUtils.addFlowTags(BookDetailActivity.this, mLlTags, bookDetailPresenter.getBook().tags, false, R.drawable.rectangle_gray_b2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v;
                        ClassifyDetailActivity.start(BookDetailActivity.this, textView.getText().toString());
                    }
                });
                // Logs that the introduction was expanded for this book.
                postUserLog("introduce", bookId, "3");
            }
            break;
            case R.id.ivRight: {
                if (bookDetailPresenter.getBook() != null) {
                    ShareDialog.startShare(context, bookDetailPresenter.getBook().bookTitle, bookDetailPresenter.getBook().shortDesc, bookDetailPresenter.getBook().smallCover);
                }
            }
            break;
            case R.id.tvTodo:
            case R.id.tvGoToComment: {
                // checkNetwork(true) is false when offline, and the tap is then dropped.
                if (!DeviceUtils.checkNetwork(true))
                    return;
                if (bookDetailPresenter.getBook() != null) {
                    CommentListActivity.start(BookDetailActivity.this, bookDetailPresenter.getBook().bookId);
                }
            }
            break;
            case R.id.tvFans:
                if (bookDetailPresenter.getBook() != null)
                    FansListActivity.start(getHostContext(), bookId, bookDetailPresenter.getBook().smallCover);
                break;
            case R.id.tvAuthor:
                if (bookDetailPresenter.getBook() != null)
                    AuthorCenterActivity.start(getHostContext(), bookDetailPresenter.getBook().authorId);
                break;
            case R.id.tvGold:
                // Unlike its neighbours, this launch does not wait for the book to load; it needs
                // only bookId.
                RewardActivity.start(getHostContext(), bookId, "reward_launch_type_book");
                break;
            case R.id.tvChaper:
                if (bookDetailPresenter.getBook() != null)
                    ChapterListActivity.start(BookDetailActivity.this, bookDetailPresenter.getBook().bookId, bookDetailPresenter.getBook().bookTitle);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.viewBatchBuy:
                mRlBatchBuy.setVisibility(View.GONE);
                if (mReadBatchBuyController != null && mReadBatchBuyController.isShowing()) {
                    mReadBatchBuyController.toggle();
                }
                break;
            case R.id.viewBuy:
                mRlBuy.setVisibility(View.GONE);
                if (mReadBuyController != null && mReadBuyController.isShowing()) {
                    mReadBuyController.toggle();
                }
                break;
            case R.id.tvNewChapter:
                if (bookDetailPresenter.getBook() != null) {
                    // The latest chapter opens with false, while llRead opens the cover code with
                    // true. In both, resumeReadingPosition is used once and then cleared, so only
                    // the first read launch after arrival from the reader resumes the position.
                    ReadActivity.start(getHostContext(), bookId, bookDetailPresenter.getBook().lastChapterCode, bookDetailPresenter.getBook().bookTitle, false, resumeReadingPosition);
                    resumeReadingPosition = false;
                }
                break;
            case R.id.llRead:
                if (bookDetailPresenter.getBook() != null) {
                    ReadActivity.start(activity, bookId, Chapter.BOOKCOVERCODE, bookDetailPresenter.getBook().bookTitle, true, resumeReadingPosition);
                    resumeReadingPosition = false;
                }
                break;

            case R.id.llBuy:
                // "novel" books get the whole-book panel filled from the loaded book. Other fee
                // types ask the presenter for buyable chapters, which come back in
                // showBatchPayChapters.
                String feeType = bookDetailPresenter.getBook().feeType;
                if ("novel".equals(feeType)) {
                    mReadBuyController.setVisibility(View.VISIBLE);
                    mRlBuy.setVisibility(View.VISIBLE);
                    mReadBuyController.setBooks(bookDetailPresenter.getBook());
                    mReadBuyController.updateFeeInfo();
                    mReadBuyController.toggle();
                } else {
                    bookDetailPresenter.loadBuyableChapters();
                }
                break;
            case R.id.llAdd:
                // Same order as the reward case: login, then network, then a loaded book. The
                // loading dialog is shown before the shelf request.
                if (!isLoggedIn()) {
                    LoginActivity.start(getHostContext());
                    break;
                }
                if (!DeviceUtils.checkNetworkAvailable())
                    return;

                if (bookDetailPresenter.getBook() == null)
                    return;
                showLoading();
                bookDetailPresenter.addToShelf();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound right after the base onCreate so the fields below are set before
        // anything uses them.
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras carry the book id that initViews reads.
        setIntent(intent);
        parseExtraMap();
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initAnimations();

        // Marks the screen as in front; onPause clears this and onPageResume sets it again.
        // onGivePropResult shows its dialog only while it is true.
        isActive = true;
        // initViews runs again from onNewIntent, so avoid a second registration
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rightImageView.setImageResource(R.drawable.ic_share_black);
        rightTextView.setVisibility(View.GONE);
        // Re-read on each run, so a new intent from onNewIntent switches the screen to the new
        // book.
        bookId = getPushObjectId();
        // True when the screen was reached from the reader; the next read launch then resumes the
        // reading position.
        resumeReadingPosition = isLaunchedFromRead();

        // Without a book id nothing can load, so the screen closes before the presenter is built.
        // bookDetailPresenter then stays null, which onDestroy allows for.
        if (TextUtils.isEmpty(bookId)) {
            finish();
            return;
        }

        // The three lists sit inside a NestedScrollView, so their own nested scrolling is turned
        // off and the outer view does all the scrolling.
        mRvChapter.setNestedScrollingEnabled(false);
        mRvComment.setNestedScrollingEnabled(false);
        mRvRecommend.setNestedScrollingEnabled(false);

        chapterAdapter = new BookDetailChapterAdapter();
        mRvChapter.setLayoutManager(new LinearLayoutManager(getHostContext()));
        mRvChapter.setAdapter(chapterAdapter);
        chapterAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the trimmed chapters list. The title comes from the loaded
                // book, which must be present when a chapter is tapped.
                ReadActivity.start(getHostContext(), bookId, chapters.get(position).chapterCode, bookDetailPresenter.getBook().bookTitle, false, resumeReadingPosition);
                resumeReadingPosition = false;
            }
        });

        likeAdapter = new BookDetailLikeAdapter();
        mRvRecommend.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A recommended book opens another detail screen for its own id.
                BookDetailActivity.start(getHostContext(), likeAdapter.getBook(position).bookId);
            }
        });
        mRvRecommend.setLayoutManager(new FullyGridLayoutManager(context, 3));

        // The presenter is built only after the id check above, so it always has a non-empty book
        // id.
        bookDetailPresenter = new BookDetailPresenter(this, bookId);

        mSvBookDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll offset divided by the cover height, capped at 1. With a 600px cover,
                // scrolling 300px gives 0.5 and 900px gives 1, so the bar is fully opaque once the
                // cover has scrolled away.
                scrollRatio = (float) scrollY / getResources().getDimensionPixelOffset(R.dimen.bookdetail_bg_cover_height);
                if (scrollRatio >= 1) {
                    scrollRatio = 1;
                }
                titleLayout.setAlpha(scrollRatio);
                titleBarLayout.setAlpha(scrollRatio);
                mRlTitleBg.setAlpha(scrollRatio);
                titleView.setAlpha(scrollRatio);
                rightImageView.setAlpha(scrollRatio);
                mIvBack.setAlpha(scrollRatio);
            }
        });

        mReadBatchBuyController.setActionListener(new ReadBatchBuyListener());
        mReadBuyController.setActionListener(new ReadBuyListener());
        refreshIfNetworkAvailable();
        // Sets the shelf button from the local repository before any network answer arrives.
        updateShelfButton();
    }

    /**
     * The loading dialog is created lazily and reused. It is not shown while the activity is
     * finishing, because Android cannot show a dialog window for an activity that is going away.
     */
    private void showLoading3() {
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog(context);
        }

        if (!loadingDialog2.isShowing() && !isFinishing()) {
            loadingDialog2.show();
        }
    }

    private void hideLoading3() {
        if (loadingDialog2 != null && !isFinishing()) {
            loadingDialog2.dismiss();
        }
    }


    /**
     * (章节目录只显示前五章)
     *
     * @param newChapters
     */
    @Override
    public void showChapters(List<Chapter> newChapters) {
        // chapterAdapter is null when initViews closed the screen early, so late results are
        // ignored.
        if (newChapters == null || chapterAdapter == null)
            return;

        chapters.clear();
        // Only the first five chapters are listed: 12 chapters give entries 0–4, and 3 chapters
        // give all 3.
        if (newChapters.size() > 5) {
            chapters.addAll(newChapters.subList(0, 5));
        } else {
            chapters.addAll(newChapters);
        }
        chapterAdapter.loadChapters(chapters, bookId);
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        isActive = true;
    }

    @Subscribe
    public void CommentEvent(ActionHolder.ReplyAction replyAction) {
        // The event's content field carries the book id; events for other books are ignored.
        String bookId = replyAction.content;
        if (this.bookId.equals(bookId)) {
            if (replyAction.action == "ACTION_REPLY_COUNT") {
                // Known actions patch counts in the adapter in place; any other action reloads the
                // comments and the book info from the presenter.
                commentAdapter.updateReplyCount(replyAction.replyCount, replyAction.goodCount);
            } else if (replyAction.action == "ACTION_REPLY_AND_GOOD_CHANGE") {
                commentAdapter.updateReplyAndGoodCount(replyAction.replyCount, replyAction.extraCount, replyAction.goodCount);
            } else if (replyAction.action == "ACTION_GOODS_COUNT") {
                commentAdapter.updateGoodCount(replyAction.replyCount,replyAction.goodCount);
            } else {
                bookDetailPresenter.loadComments();
                bookDetailPresenter.refreshBookInfo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // bookDetailPresenter is null when initViews finished early on an empty bookId.
        if (bookDetailPresenter != null) {
            // detach is called only when a presenter was built.
            bookDetailPresenter.detach();
        }

        // Unregisters the subscriber that initViews registered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the saved scroll alpha again, so the title bar matches the scroll position when
        // the screen comes back.
        titleLayout.setAlpha(scrollRatio);
        titleBarLayout.setAlpha(scrollRatio);
        mRlTitleBg.setAlpha(scrollRatio);
        titleView.setAlpha(scrollRatio);
        rightImageView.setAlpha(scrollRatio);
        mIvBack.setAlpha(scrollRatio);
    }

    @Override
    public void onNetworkRestored() {
        // Reattaches the presenter when connectivity returns.
        bookDetailPresenter.attach();
    }

    @Override
    protected void clearNoNetworkState() {
        // The share icon stays hidden until showBookDetail makes it visible again.
        mIvShare.setVisibility(View.GONE);
    }

    @Override
    public void finishRefresh() {
        // Swaps the content for the no-data panel; showComments swaps them back.
        mRlContent.setVisibility(View.GONE);
        mLlNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void onCommentLiked(int position) {
        // position indexes bookDetailPresenter.getComments(), and replaceComment uses the same position. It
        // must be valid in both.
        Comment comment = bookDetailPresenter.getComments().get(position);
        // The count is stored as a decimal string: "12" becomes "13". A value parseInt cannot read
        // throws NumberFormatException.
        comment.goodCount = String.valueOf(Integer.parseInt(comment.goodCount) + 1);
        comment.goodStatus = "yes";
        DeviceUtils.showToast(context, "点赞+1");
        commentAdapter.replaceComment(comment, position);
    }

    @Override
    public void showBatchBuyFee(BatchBuyFee batchBuyFee) {
        hideLoading3();
        DeviceUtils.showToast(context, "批量购买成功");
        mRlBatchBuy.setVisibility(View.GONE);
        if (mReadBatchBuyController != null) {
            mReadBatchBuyController.toggle();
        }

    }


    @Override
    public void showBatchBuyResult(BatchBuyFee batchBuyFee, String chapterName) {
        if (mReadBatchBuyController != null) {
            // Shows the fee and rebate fee for the chapter picked in the batch panel.
            mReadBatchBuyController.setPriceInfo(batchBuyFee.getFee(), batchBuyFee.getRebateFee(), chapterName);
        }
    }

    @Override
    public void showRecommendBooks(List<Books> books) {
        if (books == null || books.isEmpty())
            return;
        // Shows at most six books: 10 books give the first 6, and 4 give all 4. An empty or null
        // list leaves the section as it was.
        int half = books.size();
        if (half > 6) {
            half = 6;
        }
        mLLRecommend.setVisibility(View.VISIBLE);
        List<Books> mList1 = new ArrayList<>();
        for (int i = 0; i < half; i++) {
            mList1.add(books.get(i));
        }
        likeAdapter.setBooks(mList1);
    }

    private LoadingDialog loadingDialog2;


    @Override
    public void showBatchBuyPanel() {
        DeviceUtils.showToast(context, "购买失败");
    }

    @Override
    public void showBatchPayChaptersError() {
        DeviceUtils.showToast(context, "获取批量购买信息失败");
    }

    @Override
    public void onUserClick(String authorId) {
        UserDetailActivity.start(getHostContext(), authorId);
    }

    @Override
    public void onGoodClick(String commentId, int position) {
        // The network check comes before the login check, so an offline tap does nothing even when
        // logged out.
        if (!DeviceUtils.checkNetwork(true))
            return;

        if (!isLoggedIn()) {
            LoginActivity.start(getHostContext());
            return;
        }
        bookDetailPresenter.likeComment(commentId, position);
    }

    @Override
    public void showComments(List<Comment> newComments) {
        // The header count is set from the loaded book before the null check, so it updates even
        // when the comment list is null.
        String string = getResources().getString(R.string.book_detail_goto_comment);
        mTvGoToComment.setText(String.format(string, DeviceUtils.formatCount(bookDetailPresenter.getBook().commentCount)));
        if (newComments == null)
            return;

        comments.clear();
        // As with chapters, only the first five comments are kept.
        if (newComments.size() > 5) {
            comments.addAll(newComments.subList(0, 5));
        } else {
            comments.addAll(newComments);
        }

        // Comments arriving means content exists, which undoes finishRefresh's no-data state.
        mLlNoData.setVisibility(View.GONE);
        mRlContent.setVisibility(View.VISIBLE);

        // The adapter, its layout manager and its listeners are set up once, on the first call;
        // later calls only replace the data.
        if (commentAdapter == null) {
            commentAdapter = new BookDetailCommentAdapter();
            commentAdapter.setComments(comments);
            mRvComment.setLayoutManager(new LinearLayoutManager(getHostContext()));
            mRvComment.setAdapter(commentAdapter);
            commentAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped comment's position in the trimmed list is passed on to the
                    // comment detail screen.
                    CommentDetailActivity.start(getHostContext(), bookDetailPresenter.getBook().bookId, comments.get(position).commentId, position);
                }
            });
            commentAdapter.setOnCommentActionListener(this);
        }
        commentAdapter.setComments(comments);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBuyPanel() {
        hideLoading3();
        DeviceUtils.showToast(context, "批量购买失败");
    }

    @Override
    public void hideBuyPanel() {
        mRlBuy.setVisibility(View.GONE);
        if (mReadBuyController != null) {
            mReadBuyController.toggle();
        }
        DeviceUtils.showToast(context, "购买成功");
    }


    @Override
    public void showNetworkError() {
        showNoNetworkMask();
    }


    @Override
    public void updateShelfButton() {
        // A book already recorded in the repository gets grey "added" text, and both the text and
        // its row are disabled so llAdd taps stop. Otherwise the button is dark and enabled.
        if (BookRepository.getInstance().isBookRecorded(bookId)) {
            mTvAdd.setText(R.string.book_detail_is_added);
            mTvAdd.setTextColor(0xFF777777);
            mTvAdd.setEnabled(false);
            llAdd.setEnabled(false);
        } else {
            mTvAdd.setText(R.string.book_detail_add);
            mTvAdd.setTextColor(0xFF222222);
            mTvAdd.setEnabled(true);
            llAdd.setEnabled(true);
        }
    }

    @Override
    public void hideRecommendBooks() {
        mLLRecommend.setVisibility(View.GONE);
    }

    @Override
    public void onBookSoldOut() {
        this.finish();
    }


    private Animation showAnimation;
    private Animation hideAnimation;

    public void initAnimations() {
        // setFillAfter keeps each animation's end state on the view after it finishes.
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);
        showAnimation.setFillAfter(true);
        hideAnimation.setFillAfter(true);

        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // When the hide animation ends, each overlay whose controller is no longer showing
                // is removed, so the dimmed background does not stay up on its own.
                if (!mReadBatchBuyController.isShowing()) {
                    mRlBatchBuy.setVisibility(View.GONE);
                }

                if (!mReadBuyController.isShowing()) {
                    mRlBuy.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Subscribe
    public void onChargeSuccessResult(ActionHolder.ChargeSuccessEvent event) {
        // After a recharge, the open panels refresh so the new balance shows.
        if (mReadBatchBuyController != null && mReadBatchBuyController.isShowing()) {
            mReadBatchBuyController.updatePayButton();
        }

        if (mReadBuyController != null && mReadBuyController.isShowing()) {
            mReadBuyController.updateFeeInfo();
        }
    }

    @Subscribe
    public void onLoginSuccessResult(ActionHolder.StringHolder stringHolder) {
        // Any StringHolder event refreshes the open panels the same way a recharge does.
        if (mReadBatchBuyController != null && mReadBatchBuyController.isShowing()) {
            mReadBatchBuyController.updatePayButton();
        }
        if (mReadBuyController != null && mReadBuyController.isShowing()) {
            mReadBuyController.updateFeeInfo();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void showBookDetail(Books books) {
        if (books == null)
            return;

        // The share icon appears only once a book has loaded; clearNoNetworkState hides it again.
        mIvShare.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        mAiv.hide();

        if (!ValidateUtils.isBlank(books.smallCover)) {
            mIvCover.setImageURI(Uri.parse(books.smallCover));
        }
        if (!ValidateUtils.isBlank(books.detailIcon)) {
            sdvBlurCover.setImageURI(Uri.parse(books.detailIcon));
        }
        DeviceUtils.loadThumbnail(books.readIcon);
        String titleFormat = getResources().getString(R.string.item_book_detail);
        mTvBookName.setText(books.bookTitle);
        String author = books.author;
        if (!ValidateUtils.isBlank(books.cpName)) {
            // The provider name is appended when present: author "A" with cpName "B" shows "A  |
            // B".
            author = author + "  |  " + books.cpName;
        }
        mTvAuthor.setText(author);

        mTvWords.setText(Html.fromHtml(String.format(titleFormat, books.shortWordSize)));
        titleView.setText(books.bookTitle);
        mTvUpdateStatus.setText(books.updateStatus);

        if (TextUtils.isEmpty(books.className)) {
            mTvClassName.setVisibility(View.GONE);
        } else {
            mTvClassName.setVisibility(View.VISIBLE);
            mTvClassName.setText(books.className);
        }

        // Free or discounted books show the original price struck through next to the rebate
        // price, or "限时免费" when there is no rebate price. Other books show only the plain price.
        if (books.isFree() || !TextUtils.isEmpty(books.chapterWordsizeRebateprice)) {
            mTvPrice.setVisibility(View.VISIBLE);
            mTvClick.setVisibility(View.VISIBLE);
            mTvClick.setText(books.chapterWordsizePrice);
            mTvClick.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvPrice.setText(TextUtils.isEmpty(books.chapterWordsizeRebateprice) ? "限时免费" : books.chapterWordsizeRebateprice);
        } else {
            mTvPrice.setVisibility(View.GONE);
            mTvClick.setVisibility(View.VISIBLE);
            mTvClick.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            mTvClick.setText(books.chapterWordsizePrice);

        }

        mTvDesc.setText("简介：" + books.longDesc);
        mTvNewChapter.setText(Html.fromHtml(String.format(getResources().getString(R.string.new_chapter), books.lastChapterName)));
        mTvNewChapterTime.setText(books.lastChapterUpdateTime);


        mTvGold.setText(Html.fromHtml(String.format(getResources().getString(R.string.book_detail_total_reward), books.rewardFee)));
        // The fans entry is hidden when there is no reward total or it is "0".
        if (TextUtils.isEmpty(books.rewardFee) || "0".equals(books.rewardFee)) {
            mTvFans.setVisibility(View.GONE);
        } else {
            mTvFans.setVisibility(View.VISIBLE);
        }

        // Tags are first added with the true flag; the posted check below rebuilds them with false
        // when the description fits.
        TagViewUtils.addFlowTags(BookDetailActivity.this, mLlTags, books.tags, true, R.drawable.rectangle_gray_b2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                ClassifyDetailActivity.start(BookDetailActivity.this, textView.getText().toString());
            }
        });
        // Posted so the line count is measured after the new text has gone through layout.
        mTvDesc.post(new Runnable() {
            @Override
            public void run() {
                Layout hintText = mTvDesc.getLayout();
                // Ellipsis count of the last visible line; a nonzero value means the text was cut
                // short there.
                int ellipsisCount = hintText.getEllipsisCount(mTvDesc.getLineCount() - 1);

                // Five lines, or an ellipsis on the last line, shows the arrow and caps the text
                // at three lines. Two full lines shows everything, hides the arrow and rebuilds
                // the tags.
                boolean showDes = (mTvDesc.getLineCount() > 3) || (ellipsisCount != 0);
                mIvDescMore.setVisibility(showDes ? View.VISIBLE : View.GONE);
                mTvDesc.setMaxLines(showDes ? 3 : Integer.MAX_VALUE);
                mTvDesc.setEllipsize(TextUtils.TruncateAt.END);

                if (!showDes) {
                    TagViewUtils.addFlowTags(BookDetailActivity.this, mLlTags, books.tags, false, R.drawable.rectangle_gray_b2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView textView = (TextView) v;
                            ClassifyDetailActivity.start(BookDetailActivity.this, textView.getText().toString());
                        }
                    });

                }
            }
        });

        if (books.isDiscountShow()) {
            // The buy row is shown only when the book reports a discount to show.
            mLLBuy.setVisibility(View.VISIBLE);
        } else {
            mLLBuy.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBatchPayChapters(List<BatchPayChapter> result, String currentChapterId) {
        // The chapters are sorted by their natural order, the panel is filled and opened, and the
        // fee for the first chapter is requested. The list must not be empty, or get(0) throws.
        Collections.sort(result);
        mRlBatchBuy.setVisibility(View.VISIBLE);
        mReadBatchBuyController.setVisibility(View.VISIBLE);
        mReadBatchBuyController.setChapterName("购买");
        mReadBatchBuyController.loadChapters(result);
        mReadBatchBuyController.updatePayButton();
        mReadBatchBuyController.setStartChapter(currentChapterId);
        mReadBatchBuyController.toggle();
        bookDetailPresenter.loadPayFee(result.get(0));

    }

    /**
     * -------------------打赏变化------------------------
     */
    @Subscribe
    public void onGivePropResult(ActionHolder.PropResult response) {

        // A successful reward from any screen reloads the comments and book info. Only results
        // launched from this screen while it is in front go on to show a dialog.
        if (response.isSuccess()) {
            bookDetailPresenter.loadComments();
            bookDetailPresenter.refreshBookInfo();
        }

        if (!ActionHolder.bookDetailActivity.equals(response.getLaunchSource()))
            return;
        if (!isActive)
            return;

        final boolean balanceShort = response.isBalanceShort();

        final boolean success = response.isSuccess();
        // Cleared first, then built again for success or failure below.
        toastDialog = null;
        if (success) {
            toastDialog = new ToastDialog(activity, false);
            toastDialog.configure(R.drawable.ic_reward_success, "打赏成功", "可在“粉丝榜”中查看您的排名",
                    R.color.red_F06A6A, R.color.gray_77, false, new ToastDialog.ContentClickListener() {
                        @Override
                        public void onContentClicked() {
                        }
                    });
        } else {
            toastDialog = new ToastDialog(activity, false);
            // On failure, a short balance is offered recharge. Otherwise tapping reopens the prop
            // dialog if the network is up and none is open. The toast dialog is dismissed either
            // way.
            toastDialog.configure(R.drawable.ic_reward_fail, "打赏失败", balanceShort ? "余额不足，先去充值>>" : "重试",
                    R.color.gray_77, R.color.red_F06A6A, true, new ToastDialog.ContentClickListener() {
                        @Override
                        public void onContentClicked() {
                            if (balanceShort) {
                                PayActivity.start(BookDetailActivity.this);
                            } else if (DeviceUtils.checkNetwork(true) && propDialog == null) {
                                propDialog = PropDialog.newInstance(bookId, ActionHolder.bookDetailActivity, (ArrayList<Prop>) props, new PropDialog.PropListener() {
                                    @Override
                                    public void onDismissed() {
                                        propDialog = null;
                                    }

                                    @Override
                                    public void onPropListChanged(List<Prop> newProps) {
                                        props = newProps;
                                    }
                                });
                                propDialog.show(getSupportFragmentManager(), "PropDialog");
                            }

                            toastDialog.dismiss();
                        }
                    });
        }
        toastDialog.show();
    }

    /**
     * 书架变化后刷新加入书架按钮
     *
     * @param response
     */
    @Subscribe
    public void upDateBookShelf(ActionHolder.FlagWrapper response) {

        if (response.flag) {
            // The shelf button is only updated when the flag is set. The update runs on the
            // Android main thread, because an empty Observable completes right away on that
            // scheduler, whatever thread posted the event.
            Observable.empty().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnComplete(new io.reactivex.functions.Action() {
                @Override
                public void run() throws Exception {
                    updateShelfButton();
                }
            }).subscribe();
        }

    }

}
