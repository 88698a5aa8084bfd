/*
 * Screen that lists the comments on one book, driven by a CommentListPresenter that initViews
 * creates from the book ID in the launching Intent. User actions are forwarded to the presenter:
 * pull to refresh, load more, like and send. The presenter calls back into the CommentView methods
 * here to fill the adapter or show errors. The activity also subscribes on the default EventBus
 * for text sent through CommentDialog and for ReplyAction count updates. On destroy it posts a
 * ReplyAction carrying the book ID if any comment changed while the screen was open.
 */
package com.telsario.literature.ui.bookdetail.Comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.BookDetailCommentAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.ui.comment.CommentDetailActivity;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.userdetail.UserDetailActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.view.dialog.CommentDialog;
import com.telsario.literature.view.dialog.ShareDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentListActivity extends BaseListActivity implements View.OnClickListener, CommentContract.CommentView {
    private String bookId;
    @BindView(R.id.rv)
    RecyclerView mRvCommunity;

    @BindView(R.id.tvSendComment)
    TextView mTvSendComment;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    @BindView(R.id.editComment)
    TextView mEditComment;
    @BindView(R.id.rlComment)
    RelativeLayout mRlComment;
    @BindView(R.id.noData)
    LinearLayout noData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    BookDetailCommentAdapter adapter;
    private CommentContract.CommentPresenter commentPresenter;
    private Books book;
    /**
     * Set when a like or a send succeeds, and read in onDestroy to decide whether other screens
     * are told that this book's comments changed.
     */
    boolean commentChanged;

    /**
     * Stores the book ID under "key_book_id", the same key initViews reads back; a missing or
     * empty ID makes the screen finish at once.
     */
    public static void start(Context context, String bookId) {
        Intent starter = new Intent(context, CommentListActivity.class);
        starter.putExtra("key_book_id", bookId);
        context.startActivity(starter);
    }

    /**
     * Holds the rows the adapter shows: replaced by page 1 and appended to by later pages; it
     * stays null until the first non-empty page arrives.
     */
    private List<Comment> comments;

    /**
     * Handles StringPair events. Only pairs whose key equals ActionHolder.commentListActivity, the
     * tag showCommentDialog hands to CommentDialog, and whose text is non-empty are sent. Events
     * arriving before the presenter exists are dropped.
     */
    @Subscribe
    public void CommentDialogSendActionEvent(ActionHolder.StringPair pair) {
        if (commentPresenter == null) {
            return;
        }
        if (ActionHolder.commentListActivity.equals(pair.getKey()) && !TextUtils.isEmpty(pair.getValue())) {
            commentPresenter.sendComment(pair.getValue());
        }
    }

    @Override
    protected void onLoadMore() {
        commentPresenter.loadNextPage();
    }

    @Override
    protected void onPullToRefresh() {
        commentPresenter.refresh();
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    /**
     * Opens the dialog with empty initial text and tags it with ActionHolder.commentListActivity,
     * the key CommentDialogSendActionEvent filters on.
     */
    public void showCommentDialog() {
        CommentDialog.start(getHostContext(), "", ActionHolder.commentListActivity);
    }

    /**
     * Routes count updates to the adapter by action string; an action matching none of the three
     * strings leaves the list untouched.
     */
    @Subscribe
    public void OnCommentRePlyEvent(ActionHolder.ReplyAction replyAction) {
        if (replyAction.action == "ACTION_REPLY_COUNT") {
            adapter.updateReplyCount(replyAction.replyCount, replyAction.goodCount);
        } else if (replyAction.action == "ACTION_REPLY_AND_GOOD_CHANGE") {
            adapter.updateReplyAndGoodCount(replyAction.replyCount, replyAction.extraCount, replyAction.goodCount);
        } else if (replyAction.action == "ACTION_GOODS_COUNT") {
            adapter.updateGoodCount(replyAction.replyCount, replyAction.goodCount);
        }
    }

    @Override
    public void onLikeResult(int position, boolean success) {
        String toast;
        if (success) {
            // Marks the list as changed, so onDestroy later posts the ReplyAction for this book.
            commentChanged = true;
            Comment comment = adapter.getComment(position);
            // goodCount is held as a string, and a null or empty value counts as 0. For example,
            // "" becomes "1" after the like and "4" becomes "5".
            String countString = adapter.getComment(position).goodCount;
            int count = 0;
            if (!TextUtils.isEmpty(countString)) {
                count = Integer.parseInt(countString);
            }
            // Pre-increments, then concatenates with "" to store the new count back as a string.
            comment.goodCount = ++count + "";
            comment.goodStatus = "yes";
            // Pushes the edited comment back into the adapter so that row redraws with the new
            // count and liked state.
            adapter.replaceComment(comment, position);
            toast = "点赞+1";
        } else {
            toast = "点赞失败";
        }
        DeviceUtils.showToast(context, toast);
    }

    @Override
    public void showBook(Books book) {
        this.book = book;
    }

    @Override
    public void showComments(ListData<Comment> listData) {
        // Both the load-more and pull-to-refresh indicators are stopped first, whatever the reply
        // holds.
        resetLoadState();
        stopRefresh();
        // An empty reply shows the placeholder only when nothing is listed yet. With rows already
        // shown it returns early and leaves the load-more state unchanged.
        if (listData == null || listData.list == null || listData.list.size() <= 0) {
            if (comments == null || comments.size() <= 0) {
                tvNoData.setText("暂无书评，快来评论吧");
                noData.setVisibility(View.VISIBLE);
            } else {
                return;
            }
        } else {
            noData.setVisibility(View.GONE);
            // Page 1, from the first load or a refresh, replaces the rows; any later page is
            // appended to both the local list and the adapter.
            if (listData.pageIndex == 1) {
                this.comments = listData.list;
                adapter.setComments(listData.list);
            } else {
                this.comments.addAll(listData.list);
                adapter.appendComments(listData.list);
            }
            // For example, page 2 of 3 keeps load-more enabled and returns. Page 3 of 3 falls
            // through and disables it.
            if (listData.pageIndex < listData.pageCount) {
                setLoadMoreEnabled(true);
                return;
            }
        }
        setLoadMoreEnabled(false);
    }

    @Override
    public void markCommentChanged(boolean status) {
        if (status) {
            commentChanged = true;
        }
    }

    @Override
    public void onLoadFailed() {
        showNoNetworkMask();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without a book ID nothing can be loaded, so the screen closes before it registers on
        // EventBus or creates the presenter.
        bookId = getIntent().getStringExtra("key_book_id");
        if (TextUtils.isEmpty(bookId)) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Registration lets the two @Subscribe methods receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        setTitle("全部评论");
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(R.mipmap.ic_share_white);

        adapter = new BookDetailCommentAdapter();
        adapter.setOnCommentActionListener(new BookDetailCommentAdapter.OnCommentActionListener() {
            @Override
            public void onUserClick(String userId) {
                UserDetailActivity.start(getHostContext(), userId);
            }

            @Override
            public void onGoodClick(String commentId, int position) {
                if (!DeviceUtils.checkNetwork(true)) {
                    return;
                }
                if (!isLoggedIn()) {
                    LoginActivity.start(getHostContext());
                    return;
                }
                commentPresenter.likeComment(position, commentId);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // start comment detail
                if (!DeviceUtils.checkNetwork(true)) {
                    return;
                }
                // Opens the detail screen with the book ID, the tapped comment's ID and the row
                // position.
                CommentDetailActivity.start(CommentListActivity.this, bookId, adapter.getComment(position).commentId, position);
            }
        });

        // Hands the list, refresh layout, load-more footer and scroll view to the BaseListActivity
        // overload before the adapter is attached.
        initViews(mRvCommunity, srl, llLoadMore, mNsv);
        mRvCommunity.setAdapter(adapter);

        // Not focusable, so tapping it does not start editing in place; the click handler opens
        // CommentDialog instead.
        mEditComment.setFocusable(false);

        // The presenter must exist before onNetworkRestored, which calls refresh to load page 1
        // and the book details.
        commentPresenter = new CommentListPresenter(this, bookId);
        onNetworkRestored();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "全部评论";
    }

    @Override
    public Presenter createPresenter() {
        return commentPresenter;
    }

    @Override
    public void onNetworkRestored() {
        commentPresenter.refresh();
    }

    @Override
    @OnClick({R.id.tvSendComment, R.id.editComment, R.id.ivRight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSendComment:
                // Sending needs a logged-in user. After that, empty text is rejected with a toast
                // and no request goes out.
                if (!isLoggedIn()) {
                    LoginActivity.start(getHostContext());
                    return;
                }
                // 点击发送评论
                if (TextUtils.isEmpty(mEditComment.getText()) || mEditComment.getText().length() <= 0) {
                    Toast.makeText(this, "陛下，请批几个字吧", Toast.LENGTH_SHORT).show();
                    return;
                }
                commentPresenter.sendComment(mEditComment.getText().toString());
                break;
            case R.id.editComment:
                // 点击输入评论
                if (!ReaderApplication.isLoggedIn) {
                    LoginActivity.start(context);
                    Toast.makeText(context, "您还没有登录哦，请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    showCommentDialog();
                }
                break;
            case R.id.ivRight:
                // 点击分享按钮
                if (book != null) {
                    ShareDialog.startShare(context, book.bookTitle, book.shortDesc, book.smallCover);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // CommentListActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts only when a like or a send succeeded and a book ID exists. The event carries that
        // ID so subscribers can tell which book changed.
        if (commentChanged && !TextUtils.isEmpty(bookId)) {
            // 评论有变化时发送带书籍ID的事件
            EventBus.getDefault().post(new ActionHolder.ReplyAction(bookId));
        }
        EventBus.getDefault().unregister(this);
    }
}
