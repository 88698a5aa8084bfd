/*
 * Shows content for a book whose ids and name arrive as intent extras: a user's name and fan
 * count, a reward ranking, and up to three liked books that the change button reshuffles.
 * RecommendPresenterImpl is created with those ids and calls back into the RecommendView methods
 * here. Rewarding opens a PropDialog tagged with recommendActivity. Its outcome arrives later as
 * an EventBus PropResult, which shows a success or failure toast that can lead to a reload, a
 * top-up screen or a retry. EventBus registration lasts from initViews to onDestroy.
 */
package com.telsario.literature.ui.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.adapter.BookDetailLikeAdapter;
import com.telsario.literature.adapter.RecommendRewardAdapter;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.model.bean.Reward;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.bookdetail.Comment.CommentListActivity;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.paytype.pay.PayActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.FullyGridLayoutManager;
import com.telsario.literature.view.dialog.PropDialog;
import com.telsario.literature.view.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendActivity extends BaseActivity implements RecommendContract.RecommendView {
    /**
     * Extra keys written by start and read back in initViews; both sides must use the same
     * strings.
     */
    public static String EXTRA_BOOK_NAME = "bookName";
    public static String EXTRA_BOOK_SMALL_COVER = "bookSmallCover";
    public static String EXTRA_BOOK_ID = "bookId";
    public static String EXTRA_AUTHOR_ID = "authorId";
    public static String EXTRA_CLASS_ID = "classId";
    /**
     * The full book list, kept only when more than three books arrive. It is shuffled in place, so
     * it is the very list object passed to showBooks.
     */
    private List<Books> recommendBooks;

    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvFans)
    TextView mTvFans;
    @BindView(R.id.btnComment)
    TextView mBtnComment;
    @BindView(R.id.rewardIV)
    TextView mRewardIV;
    @BindView(R.id.rvRanks)
    RecyclerView mRvRanks;
    @BindView(R.id.ivChange)
    ImageView mIvChange;
    @BindView(R.id.rvRecommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.llLike)
    LinearLayout mLlLike;

    private String bookName;
    private String bookId;
    private String authorId;
    private String classId;
    private String bookSmallCover;
    private RecommendRewardAdapter rewardAdapter;
    private BookDetailLikeAdapter likeAdapter;
    private RecommendPresenterImpl recommendPresenter;
    /**
     * Prop list handed to each PropDialog and replaced whenever the dialog reports a change, so a
     * reopened dialog starts from the latest list.
     */
    private List<Prop> props = new ArrayList<>();
    /**
     * Non-null while a dialog is open. Both opening paths return early when it is set, and
     * onDismissed clears it.
     */
    private PropDialog propDialog;
    private ToastDialog toastDialog;



    /**
     * setRepeatCount(3) plays the rotation four times in all, but the handler message sent on the
     * change click clears it after 500 ms.
     */
    private void startChangeAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        operatingAnim.setRepeatCount(3);
        mIvChange.startAnimation(operatingAnim);
    }
    private void stopChangeAnimation() {
        mIvChange.clearAnimation();
    }
    /**
     * All five values travel as string extras; none is checked for null here.
     */
    public static void start(Context context, String bookId, String bookName, String authorId, String classId, String bookSmallCover) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.putExtra(EXTRA_BOOK_NAME, bookName);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_AUTHOR_ID, authorId);
        intent.putExtra(EXTRA_CLASS_ID, classId);
        intent.putExtra(EXTRA_BOOK_SMALL_COVER, bookSmallCover);
        context.startActivity(intent);
    }

    @Override
    public void showEmpty() {
        mLlLike.setVisibility(View.GONE);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The fan count is appended to a fixed label by string concatenation.
        mTvName.setText(userInfo.nickName);
        mTvFans.setText("粉丝：" + userInfo.fansCount);
    }

    @Override
    public void showRewards(List<Reward> rewards) {
        // A null or empty list hides the ranking grid; otherwise the grid is shown and filled.
        if (rewards != null && rewards.size() > 0) {
            mRvRanks.setVisibility(View.VISIBLE);
            rewardAdapter.setRewards(rewards);
        } else {
            mRvRanks.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBooks(List<Books> books) {
        // A null or empty list leaves whatever is already shown unchanged.
        if (ValidateUtils.isListEmpty(books)) {
            return;
        }
        // With three books or fewer, all are shown and the change button is hidden, since there is
        // nothing left to swap in.
        if(books.size()<=3){
            likeAdapter.setBooks(books);
            mIvChange.setVisibility(View.GONE);
        }else{
            mIvChange.setVisibility(View.VISIBLE);
            // Example: with 7 books, the list is shuffled and indices 0 to 2 become the three
            // shown. All seven stay in recommendBooks for the next change click.
            recommendBooks=books;
            //随机
            Collections.shuffle(recommendBooks);
            List<Books> threeBooks = new ArrayList<>();
            for(int i=0;i<3;i++){
                threeBooks.add(recommendBooks.get(i));
            }
            likeAdapter.setBooks(threeBooks);
        }
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so onGivePropResult receives results for
        // the activity's lifetime.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        bookName = intent.getStringExtra(EXTRA_BOOK_NAME);
        bookId = intent.getStringExtra(EXTRA_BOOK_ID);
        authorId = intent.getStringExtra(EXTRA_AUTHOR_ID);
        classId = intent.getStringExtra(EXTRA_CLASS_ID);
        bookSmallCover = intent.getStringExtra(EXTRA_BOOK_SMALL_COVER);
        rewardAdapter = new RecommendRewardAdapter(bookId, bookSmallCover);
        // Both grids use three columns, matching the three liked books shown at a time.
        mRvRanks.setLayoutManager(new FullyGridLayoutManager(context, 3));
        mRvRanks.setAdapter(rewardAdapter);
        likeAdapter = new BookDetailLikeAdapter();
        mRvRecommend.setLayoutManager(new FullyGridLayoutManager(context, 3));
        mRvRecommend.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes into the adapter's current list, so the tap opens the book
                // as currently displayed after any reshuffle.
                BookDetailActivity.start(getHostContext(), likeAdapter.getBook(position).bookId);
            }
        });
        // createPresenter returns this field, so it stays null until this line runs.
        recommendPresenter = new RecommendPresenterImpl(this, authorId, bookId, classId);
        refreshIfNetworkAvailable();
        super.initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend;
    }


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return bookName;
    }


    @Override
    public Presenter createPresenter() {
        return recommendPresenter;
    }


    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        // Re-attaches the presenter once the base class has handled the restored network.
        recommendPresenter.attach();
    }

    @OnClick({R.id.rewardIV,R.id.btnComment,R.id.ivChange})
    public void onClick(View view) {
        switch (view.getId()) {
            // Spins the change icon, reshuffles the kept list and shows a new three. The button is
            // visible only when recommendBooks holds more than three books.
            case R.id.ivChange:
                startChangeAnimation();
                 showBooks(  recommendBooks );
                // Any message to the handler stops the spin, so the icon turns for 500 ms after
                // the click.
                handler.sendEmptyMessageDelayed(0, 500);
                break;
            case R.id.btnComment:
                CommentListActivity.start(context, bookId);
                break;
            case R.id.rewardIV:
                // When isLoggedIn() is false, the login screen opens instead of the reward
                // dialog.
                if (!isLoggedIn()) {
                    LoginActivity.start(getHostContext());
                    return;
                }

                // Returns if a dialog is already open, so rapid taps do not stack dialogs.
                if (propDialog != null) return;
                // recommendActivity tags results from this dialog so onGivePropResult can pick them out. The
                // current props list is handed in and replaced on change, so reopening the dialog
                // reuses it.
                propDialog = PropDialog.newInstance(bookId, ActionHolder.recommendActivity, (ArrayList) props,
                        new PropDialog.PropListener() {
                            @Override
                            public void onDismissed() {
                                propDialog = null;
                            }

                            @Override
                            public void onPropListChanged(List<Prop> list) {
                                props = list;
                            }
                        });
                propDialog.show(getSupportFragmentManager(), "PropDialog");
                break;

        }
    }

    /**
     * Created as a field, so it is bound to the Looper of the thread constructing the activity.
     * Every message, whatever its what value, just clears the animation.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopChangeAnimation();
        }
    };

    /**
     * Unregisters after super.onDestroy, matching the registration in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onGivePropResult(ActionHolder.PropResult result) {
        // Ignores results not tagged with recommendActivity, which come from dialogs opened elsewhere.
        if (!ActionHolder.recommendActivity.equals(result.getLaunchSource())) return;
        // Copied into a final local so the toast's click listener can read it later.
        final boolean balanceShort = result.isBalanceShort();
        // A successful reward shows a success toast and the ranking reloads, and it reloads
        // again when the toast is tapped.
        if (result.isSuccess()) {
            // Each result replaces the previous toast field with a new dialog.
            toastDialog = null;
            toastDialog = new ToastDialog(activity, false);
            toastDialog.configure(R.drawable.ic_reward_success, "打赏成功", "可在“粉丝榜”中查看您的排名",
                    R.color.red_F06A6A, R.color.gray_77, false, new ToastDialog.ContentClickListener() {
                        @Override
                        public void onContentClicked() {
                            recommendPresenter.loadRewards();
                        }
                    });
            toastDialog.show();

            // The ranking reloads right away, without waiting for the toast tap.
            recommendPresenter.loadRewards();
            return;
        }
        toastDialog = null;
        toastDialog = new ToastDialog(activity, false);
        // On failure, a short balance is sent to top up. Otherwise, tapping reopens the dialog if
        // the network check passes.
        toastDialog.configure(R.drawable.ic_reward_fail, "打赏失败", balanceShort ? "余额不足，先去充值>>" : "重试", R.color.gray_77, R.color.red_F06A6A, true, new ToastDialog.ContentClickListener() {
            @Override
            public void onContentClicked() {
                if (balanceShort) {
                    PayActivity.start(RecommendActivity.this);
                } else {
                    if (!DeviceUtils.checkNetwork(true)) return;
                    if (propDialog != null) return;
                    propDialog = PropDialog.newInstance(bookId, ActionHolder.recommendActivity, (ArrayList) props,
                            new PropDialog.PropListener() {
                                @Override
                                public void onDismissed() {
                                    propDialog = null;
                                }

                                @Override
                                public void onPropListChanged(List<Prop> list) {
                                    props = list;
                                }
                            });
                    propDialog.show(getSupportFragmentManager(), "PropDialog");
                }
                // The toast is dismissed after the top-up or retry. It stays open when the network
                // check fails or a dialog is already open, because those paths return first.
                toastDialog.dismiss();
            }
        });
        toastDialog.show();

    }


}
