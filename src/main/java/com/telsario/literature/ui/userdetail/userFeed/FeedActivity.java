/*
 * Shows a paged list of comments written by one user, whose id and nickname arrive as intent
 * extras set by start. initViews reads the extras, hands the bound views to the base list setup,
 * creates a FeedPresenterImpl and calls refreshIfNetworkAvailable; the presenter then calls back
 * into showComments or showLoadError. pageIndex is state shared by every path: onPullToRefresh
 * resets it to 1, onLoadMore increments it, and showComments overwrites it with the page the
 * server reports. That page number decides whether the adapter's list is replaced or appended to.
 */
package com.telsario.literature.ui.userdetail.userFeed;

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
import com.telsario.literature.adapter.FeedCommentAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.comment.CommentDetailActivity;

public class FeedActivity extends BaseListActivity implements FeedCommentAdapter.OnNovelClickListener, FeedContract.FeedView {

    @BindView(R.id.rv)
    RecyclerView rvComment; // 评论列表
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl; // 下拉刷新控件
    @BindView(R.id.nsv)
    NestedScrollView mNsv;

    private FeedCommentAdapter commentAdapter; // 评论Adapter
    private FeedContract.FeedPresenter presenter;
    private String userId;
    /**
     * Pages are 1-based, and showComments treats page 1 as a full replacement of the list.
     */
    private int pageIndex = 1;
    private String nickname;

    /**
     * These extra keys must match the ones read back in initViews.
     */
    public static void start(Context context, String userId, String nickname) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.putExtra("feed_intent_launch_userid_key", userId);
        intent.putExtra("feed_intent_launch_nickname_key", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (null != presenter)
            presenter = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_base_recycle;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return nickname;
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    @Override
    protected void onLoadMore() {
        pageIndex++;
        presenter.loadComments(pageIndex);
    }

    @Override
    protected void onPullToRefresh() {
        setLoadMoreEnabled(true);
        pageIndex = 1;
        presenter.loadComments(pageIndex);
    }

    @Override
    protected void initViews() {

        // The extras are read before super.initViews, so getTitleText already returns the nickname
        // if the base setup asks for the title there.
        userId = getIntent().getStringExtra("feed_intent_launch_userid_key");
        nickname = getIntent().getStringExtra("feed_intent_launch_nickname_key");
        super.initViews();
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);

        initViews(rvComment, srl, llLoadMore, mNsv);

        // The presenter only exists from here on, so createPresenter returns null if it is called
        // before initViews.
        presenter = new FeedPresenterImpl(this);
        refreshIfNetworkAvailable();
    }

    @Override
    public Presenter createPresenter() {
        return presenter;
    }

    @Override
    public void onNetworkRestored() {
        showLoading();
        // Retries whatever page pageIndex currently holds rather than restarting at page 1.
        presenter.loadComments(pageIndex);
    }

    @Override
    public void showLoadError() {
        hideLoading();
        showNoNetworkMask();
    }

    @Override
    public String getFeedUserId() {
        return userId;
    }

    @Override
    public void showComments(ListData<Comment> comments) {

        hideLoading();

        // Only an empty first page shows the no-data view and ends the loading state; an empty
        // later page falls through, so the items already shown stay.
        if (pageIndex == 1 && (null == comments || null == comments.list || comments.list.size() == 0)) {
            showNoDataView();
            resetLoadState();
            stopRefresh();
            return;
        }

        // The adapter is created on the first non-empty result and reused afterwards, so its click
        // listeners are attached only once.
        if (null == commentAdapter) {
            commentAdapter = new FeedCommentAdapter();
            commentAdapter.setOnNovelClickListener(this);
            rvComment.setAdapter(commentAdapter);

            commentAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // position indexes the adapter's current list, so it has to agree with what
                    // setComments and addComments have built.
                    CommentDetailActivity.start(getHostContext(), commentAdapter.getComments().get(position).commentId, position);
                }
            });


        }

        resetLoadState();
        stopRefresh();

        if (null != comments.list) {
            // The server's page number replaces the local one. For example, page 3 of 3 turns
            // load-more off, and page 2 of 3 turns it on.
            this.pageIndex = comments.pageIndex;
            if (comments.pageIndex >= comments.pageCount) {
                setLoadMoreEnabled(false);
            } else
                setLoadMoreEnabled(true);

            // Page 1 replaces the whole list, as after a refresh; any other page is appended.
            if (comments.pageIndex == 1) {
                commentAdapter.setComments(comments.list);

            } else {
                commentAdapter.addComments(comments.list);
            }
        }
    }

    @Override
    public void onNovelClick(String novelId) {
        BookDetailActivity.start(getHostContext(), novelId);
    }
}
