/*
 * Activity listing the current user's comments with pull-to-refresh. It loads pages through
 * ReplyPresenterImpl and renders them with MinentCommentAdapter. The comments field mirrors the
 * adapter's rows: showComments replaces it on page 1 and appends to it otherwise, and the click
 * and praise listeners index into it by adapter position. An EventBus subscription keeps reply and
 * like counts in step with changes made on other screens, and a restored network connection
 * reloads page 1 through attach.
 */
package com.telsario.literature.ui.mine.reply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.adapter.MinentCommentAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.ui.comment.CommentDetailActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RelpyActivity extends BaseListActivity implements ReplyContract.ReplyView {
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.rv)
    RecyclerView mRvCostRecord;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    private MinentCommentAdapter adapter;
    private ReplyContract.ReplyPresenter replyPresenter;
    private List<Comment> comments = new ArrayList<>();
    /**
     * Last page requested or shown; showComments overwrites it with the pageIndex the presenter
     * reports.
     */
    private int page;

    public static void start(Context context) {
        Intent i = new Intent(context, RelpyActivity.class);
        context.startActivity(i);
    }

    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    @Subscribe
    public void CommentEvent(ActionHolder.ReplyAction action) {
        // Each action type updates a different mix of reply, extra and good counts in the adapter.
        if (action.action == "ACTION_REPLY_COUNT") {
            adapter.updateReplyCount(action.replyCount, action.goodCount);
        } else if (action.action == "ACTION_REPLY_AND_GOOD_CHANGE") {
            adapter.updateReplyAndGood(action.replyCount, action.extraCount, action.goodCount);
        } else if (action.action == "ACTION_GOODS_COUNT") {
            adapter.updateGoodCount(action.replyCount, action.goodCount);
        }
    }

    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        replyPresenter.attach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onLoadMore() {
        // Incremented before the request; showComments rolls it back if the page comes back empty.
        page++;
        replyPresenter.loadPage(page);
    }

    @Override
    protected void onPullToRefresh() {
        // Restarting at page 1 makes showComments clear the list before adding the new rows.
        page = 1;
        replyPresenter.loadPage(page);
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        replyPresenter = new ReplyPresenterImpl(this);
        initViews(mRvCostRecord, srl, llLoadMore, mNsv);
        adapter = new MinentCommentAdapter();
        adapter.setOnPraiseListener(new MinentCommentAdapter.OnPraiseListener() {
            @Override
            public void onPraise(final int position) {
                // A praise tap calls likeComment, whose success ends in onLikeSuccess for this
                // same position.
                replyPresenter.likeComment(comments.get(position).commentId, position);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Passes the novel id, the comment id and the row position to the detail screen.
                CommentDetailActivity.start(getHostContext(), comments.get(position).novelId, comments.get(position).commentId, position);
            }
        });
        refreshIfNetworkAvailable();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_record;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "我的评论";
    }

    @Override
    public Presenter createPresenter() {
        return replyPresenter;
    }

    @Override
    public void onLikeSuccess(int position) {
        Comment comment = comments.get(position);
        // goodCount is stored as text, so it is parsed, incremented and stored again, for example
        // "5" becomes "6"; a non-numeric value would make parseInt throw.
        comment.goodCount = String.valueOf(Integer.parseInt(comment.goodCount) + 1);
        comment.goodStatus = "yes";
        adapter.replaceComment(comment, position);
        DeviceUtils.showToast(context, "点赞+1");
    }

    @Override
    public void showComments(List<Comment> comments, int pageIndex, int pageCount) {
        stopRefresh();
        resetLoadState();
        page = pageIndex;
        // An empty first page shows either the no-network mask or the no-data view, depending on
        // connectivity, and turns off load-more.
        if (pageIndex == 1 && ValidateUtils.isListEmpty(comments)) {
            if (!DeviceUtils.checkNetwork(false)) {
                showNoNetworkMask();
            } else {
                showNoDataView();
            }
            setLoadMoreEnabled(false);
            return;
        }
        // An empty later page undoes the onLoadMore increment so the next load-more retries it,
        // for example page 3 empty sets page back to 2.
        if (ValidateUtils.isListEmpty(comments)) {
            page--;
            return;
        }
        // Load-more stays on only while pages remain, for example pageIndex 2 of pageCount 2 turns
        // it off.
        if (pageIndex >= pageCount) {
            setLoadMoreEnabled(false);
        } else {
            setLoadMoreEnabled(true);
        }
        // Page 1 replaces the accumulated list; later pages are appended to it.
        if (pageIndex <= 1) {
            this.comments.clear();
        }
        this.comments.addAll(comments);

        // The adapter always receives the whole accumulated list, not just the new page.
        adapter.setComments(this.comments);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
