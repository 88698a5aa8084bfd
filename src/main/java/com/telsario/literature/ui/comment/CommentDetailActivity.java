/*
 * Shows one comment with its paged replies, lets a logged-in user like it or reply to it, and
 * reports count changes to other screens when it closes. The start methods put the comment id,
 * list index, book id and information tag into the intent. initViews reads them, builds the list
 * and creates a CommentPresenter. onNetworkRestored then calls attach, which fetches the comment;
 * showComment stores it with baseline counts and asks for the first reply page, which arrives in
 * showReplies. Replies are typed in CommentDialog and come back as an EventBus StringPair. Like
 * and reply outcomes return through showPraiseResult and onReplySent, and onDestroy compares the
 * final counts with the baselines.
 */
package com.telsario.literature.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.adapter.CommentDetailAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.CommentReply;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.view.dialog.CommentDialog;
import com.telsario.literature.view.dialog.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentDetailActivity extends BaseListActivity implements View.OnClickListener,
        CommentContract.CommentViewContract {
    /**
     * Holds the comment header and the reply rows and owns the like control inside the list; built
     * in initRecyclerView and filled by showComment and showReplies.
     */
    CommentDetailAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Id of the shown comment from the intent; also sent as the parent id in every reply.
     */
    String commentId;

    private CommentContract.CommentPresenterContract presenter;
    /**
     * Last non-null comment passed to showComment, and null until then. That is why the like
     * checks and onDestroy test it before use.
     */
    private Comment comment;
    /**
     * From the intent; null when the two-argument start was used, and passed as is to loadBook and
     * to ReplyAction.
     */
    String bookId = null;
    private String informationSource;
    /**
     * commentIndex is the comment's position in the caller's list (0 if not given) and is echoed
     * back in events. The two original counts are the baselines that onDestroy compares against.
     */
    private int commentIndex, originalReplyCount, originalGoodCount;
    /**
     * Reply being answered; null means the next reply goes to the comment itself. A reply row tap
     * sets it; the bottom comment button and a successful send clear it.
     */
    private CommentReply replyTarget;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tvPraise)
    TextView mTvPraise;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;

    /**
     * Like count read from the comment; showPraiseResult displays one more than this value but
     * does not change it.
     */
    int praiseCount = 0;
    /**
     * Set by showBook; while it is null, sharing does nothing and onNetworkRestored requests the
     * book again.
     */
    Books book = null;

    /**
     * Hands the list, refresh layout, load-more footer and scroll view to the base class, then
     * wires the adapter's like and reply callbacks before attaching the adapter.
     */
    private void initRecyclerView() {
        initViews(rv, srl, llLoadMore, mNsv);
        adapter = new CommentDetailAdapter(this);
        adapter.setGoodListener(new CommentDetailAdapter.OnGoodClickListener() {
            @Override
            public void onGoodClick() {
                // Same gate as the tvPraise branch of onClick: stop without network, send
                // logged-out users to login, and skip the request when goodStatus is already
                // "yes".
                if (!DeviceUtils.checkNetwork(true)) {
                    return;
                }
                if (!isLoggedIn()) {
                    LoginActivity.start((Context) CommentDetailActivity.this);
                    Toast.makeText(CommentDetailActivity.this, "您还没有登录哦，请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (comment != null && comment.goodStatus != null && "yes".equals(comment.goodStatus)) {
                    DeviceUtils.showToast(context, "已点赞");
                    return;
                }
                if (presenter != null)
                    presenter.praiseComment();
            }
        });
        adapter.setOnItemClickListener(new CommentDetailAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(int reportId, String replyToUserId, CommentReply reply) {
                // Remembered so the next sent reply targets this reply's id; the prompt shows the
                // nickname, or the user id when the nickname is blank.
                replyTarget = reply;
                showReplyDialog("回复" + (ValidateUtils.isBlank(replyTarget.nickname) ? replyTarget.userId : replyTarget.nickname) + ":");
            }
        });
        rv.setAdapter(adapter);
    }

    private void clearReplyTarget() {
        replyTarget = null;
    }

    /**
     * Opens the screen with only the comment id and list index; bookId is then null and is passed
     * as null to loadBook.
     */
    public static void start(Context context, String commentId, int index) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("key_comment_id", commentId);
        intent.putExtra("key_comment_index", index);
        context.startActivity(intent);
    }

    /**
     * Also passes the book id, which is used to load the book for sharing and is sent back in
     * ReplyAction.
     */
    public static void start(Context context, String bookId, String commentId, int index) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("key_comment_id", commentId);
        intent.putExtra("key_comment_index", index);
        intent.putExtra("key_book_id", bookId);
        context.startActivity(intent);
    }

    /**
     * Also passes an information tag; showComment posts a CountHolder only when this tag equals
     * "key_information".
     */
    public static void start(Context context, String bookId, String commentId, int index, String information) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("key_comment_id", commentId);
        intent.putExtra("key_comment_index", index);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_information", information);
        context.startActivity(intent);
    }

    //发送评论
    @Subscribe
    public void CommentDialogSendActionEvent(ActionHolder.StringPair pair) {
        // Handles text sent from CommentDialog. It is ignored before the presenter exists, for
        // empty text, and for pairs whose key is not this screen's tag, since other screens post
        // the same event type. The reply targets replyTarget's id, or an empty target when it
        // answers the comment itself.
        if (presenter == null||TextUtils.isEmpty(pair.getValue())||!ActionHolder.commentDetailActivity.equals(pair.getKey()))
            return;
        String replyTarget = null;
        if (this.replyTarget != null)
            replyTarget = this.replyTarget.id;
        if (presenter != null)
            presenter.sendReply(commentId, replyTarget == null ? "" : replyTarget, pair.getValue());
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    @Override
    public void showBook(Books book) {
        this.book = book;
    }

    /**
     * presenter is created in initViews, so this and onPullToRefresh rely on initViews having run
     * first.
     */
    @Override
    protected void onLoadMore() {
        presenter.loadMoreReplies();
    }

    @Override
    protected void onPullToRefresh() {
        presenter.refreshReplies();
    }

    @Override
    public void showComment(Comment comment) {
        // A null comment is ignored, leaving the earlier comment, counts and baselines untouched.
        if (comment == null)
            return;
        // Posts the comment's list index only when the caller passed exactly "key_information" as
        // the information extra.
        if (!TextUtils.isEmpty(informationSource)&&informationSource.equals("key_information")) {
            ActionHolder.CountHolder data = new ActionHolder.CountHolder(commentIndex);
            EventBus.getDefault().post(data);
        }
        adapter.setComment(comment);
        // Replies are requested only after a comment arrives, so the first reply page always
        // follows the comment.
        presenter.refreshReplies(); //刷新回复列表
        adapter.setReplyTag(comment.userId);
                // An empty goodCount shows 0; any other value must parse as an int. The icon is
                // red only when goodStatus is "yes".
                praiseCount=TextUtils.isEmpty(comment.goodCount)?0:Integer.parseInt(comment.goodCount);
                mTvPraise.setText(praiseCount+"");
                if ("yes".equals(comment.goodStatus))
                    mTvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_red_big, 0, 0, 0);
                else
                    mTvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_big, 0, 0, 0);
            // From here on, the like checks and onDestroy read this comment's goodStatus and
            // counts.
            this.comment = comment;
        // Baseline for onDestroy: empty and "0" both give 0, and "12" gives 12.
        if (TextUtils.isEmpty(this.comment.goodCount)||this.comment.goodCount.equals("0")){
            originalGoodCount=0;
        }else{
            originalGoodCount=Integer.parseInt(this.comment.goodCount);
        }
        // Baseline reply count for the same comparison.
        originalReplyCount=TextUtils.isEmpty(this.comment.replyCount)?0:Integer.parseInt(this.comment.replyCount);
    }


    @Override
    public void showReplies(ListData<CommentReply> replies) {
        // Every result, including null after an error, ends the load and refresh indicators first.
        resetLoadState();
        stopRefresh();

        if (replies != null) {
            if (replies.list != null && replies.list.size() > 0) {
                // Page 1 replaces the rows and any later page is appended. An empty page keeps the
                // current rows but still updates load-more and the total.
                if (replies.pageIndex == 1)
                    adapter.setReplies(replies.list);
                else
                    adapter.appendReplies(replies.list);
            }
            // More pages remain while pageIndex is below pageCount: page 2 of 3 keeps load-more
            // on, while page 3 of 3 turns it off.
            if (replies.pageIndex < replies.pageCount)
                setLoadMoreEnabled(true);//提醒还可加载更多
            else {
                setLoadMoreEnabled(false);
            }
            adapter.setReplyCount(replies.totalCount);
        }
    }

    /**
     * Opens the input dialog with the given prompt (empty for a reply to the comment) and this
     * screen's tag, which CommentDialogSendActionEvent checks.
     */
    public void showReplyDialog(String reply) {
        CommentDialog.start(this, reply, ActionHolder.commentDetailActivity);
    }

    @Override
    public void showPraiseResult(boolean result) {
        // On success the adapter's like state updates and the counter shows praiseCount plus one
        // with the red icon, so 7 becomes 8. On failure the adapter's like click is enabled again.
        if (result) {
            adapter.updateGood(result);
            mTvPraise.setText((praiseCount+1)+"");
            mTvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_praise_red_big, 0, 0, 0);
            DeviceUtils.showToast(context, "点赞+1");
        } else {
            adapter.enableGoodClick();
            DeviceUtils.showToast(context, "点赞失败");
        }
    }

    @Override
    public void onReplySent(boolean replySucceed) {
        if (replySucceed) {
            // The local count is raised so onDestroy sees a change and posts ReplyAction, e.g. "4"
            // becomes "5". An empty replyCount counts as 0.
            comment.replyCount = ((TextUtils.isEmpty(comment.replyCount) ? 0 : Integer.parseInt(comment.replyCount)) + 1) + "";
            // Reloads the first page so the new reply shows, then clears the target so the next
            // reply goes to the comment unless a row is tapped again.
            presenter.refreshReplies();
            clearReplyTarget();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Needed for CommentDialogSendActionEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        commentId = getIntent().getStringExtra("key_comment_id");
        // A missing index defaults to 0.
        commentIndex = getIntent().getIntExtra("key_comment_index", 0);
        bookId = getIntent().getStringExtra("key_book_id");
        informationSource = getIntent().getStringExtra("key_information");

        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(R.mipmap.ic_share_white);

        initRecyclerView();
        // Created after the adapter exists, because the view callbacks it triggers write into the
        // adapter.
        presenter = new CommentPresenter(this, commentId);
        refreshIfNetworkAvailable();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.comment_detail_title);
    }

    @Override
    public Presenter createPresenter() {
        return presenter;
    }

    @Override
    public void onNetworkRestored() {
        // Loading shown here is hidden when the comment fetch succeeds or fails. The book is
        // requested only while none is loaded, and attach fetches the comment.
        showLoading();
        if (book==null){
            presenter.loadBook(bookId);
        }
        presenter.attach();
    }

    @Override
    @OnClick({R.id.ivRight, R.id.tvComment, R.id.tvPraise})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRight:
                // Sharing does nothing until the book has loaded; a null title, description or
                // cover is sent as an empty string.
                if (book!=null)
                ShareDialog.startShare(context, book.bookTitle == null ? "" : book.bookTitle, book.shortDesc == null ? "" : book.shortDesc, book.smallCover == null ? "" : book.smallCover);
                break;
            case R.id.tvComment:
                // Bottom comment button: it needs network and login, then clears any reply target
                // so the new reply goes to the comment itself.
                if (!DeviceUtils.checkNetwork(true)) {
                    return;
                }
                if (!isLoggedIn()) {
                    LoginActivity.start(this);
                    Toast.makeText(this, "您还没有登录哦，请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                clearReplyTarget();
                showReplyDialog("");
                break;
            case R.id.tvPraise:
                // Bottom like button, with the same network, login and already-liked checks as the
                // list's like callback.
                if (!DeviceUtils.checkNetwork(true)) {
                    return;
                }
                if (!isLoggedIn()) {
                    LoginActivity.start(this);
                    Toast.makeText(this, "您还没有登录哦，请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (comment != null && comment.goodStatus != null && "yes".equals(comment.goodStatus)) {
                    DeviceUtils.showToast(context, "已点赞");
                    return;
                }
                if (presenter != null)
                    presenter.praiseComment();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
       // Unregistered first so no dialog event reaches the screen while it is torn down.
       EventBus.getDefault().unregister(this);
        if (comment!=null){
            int newGoodCount=0,newReplyCount=0;
            // Empty counts are read as 0; each count is parsed on its own.
            try {
                newGoodCount=TextUtils.isEmpty(comment.goodCount)?0:Integer.parseInt(comment.goodCount);
            }catch (Exception e){
            }
            try {
                newReplyCount=TextUtils.isEmpty(comment.replyCount)?0:Integer.parseInt(comment.replyCount);
            }catch (Exception e){
            }
            // Posts at most one ReplyAction: the four-argument form when both counts changed,
            // otherwise the form for whichever one changed. For example, replies going from 4 to 5
            // with likes unchanged picks the reply-count form; nothing is posted when neither
            // count changed.
            if (newReplyCount!=originalReplyCount&&newGoodCount!=originalGoodCount) {
                EventBus.getDefault().post(new ActionHolder.ReplyAction(bookId,newReplyCount,newGoodCount,commentIndex));
            } else if (newReplyCount!=originalReplyCount) {
                EventBus.getDefault().post(new ActionHolder.ReplyAction(bookId,newReplyCount,commentIndex));
            } else if (newGoodCount!=originalGoodCount) {
                EventBus.getDefault().post(new ActionHolder.ReplyAction(bookId,newGoodCount,commentIndex,"ACTION_GOODS_COUNT"));
            }
        }
        // After detach, presenter callbacks see a null view and drop their results.
        if (presenter != null)
            presenter.detach();
        super.onDestroy();
    }
}
