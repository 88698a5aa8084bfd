/*
 * Shows a book's fans, ranked by reward, in a paged list, with a header for the signed-in user's
 * own rank and total. start passes the book ID and cover URL as extras, and initViews reads them
 * and builds a FansPresenterImpl. Refresh and network restore call attach, which requests page 1,
 * while load-more requests the next page. The presenter answers through showRewards or
 * showLoadError on the main thread. mPage is the shared page counter: load-more raises it, refresh
 * resets it to 1, and each response overwrites it with the server's page index.
 */
package com.telsario.literature.ui.bookdetail.fans;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.RewardFansAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Reward;

public class FansListActivity extends BaseListActivity implements FansContract.View  {
    /**
     * Book whose fans are listed; it is read from the key_book_id extra and handed to the
     * presenter.
     */
    private String mBookId;
    @BindView(R.id.tvMyReward)
    TextView mTvMyReward;
    @BindView(R.id.tvMyRank)
    TextView mTvMyRank;
    @BindView(R.id.tvRankDesc)
    TextView mTvRankDesc;
    @BindView(R.id.rvFans)
    RecyclerView mRvFans;
    @BindView(R.id.ivNoData)
    ImageView mIvNoData;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;
    @BindView(R.id.tvTodo)
    TextView mTvTodo;
    @BindView(R.id.tvToDoReward)
    TextView mTvTodoReward;
    @BindView(R.id.llNodata)
    LinearLayout mLlNodata;

    @BindView(R.id.rlMyReward)
    RelativeLayout mRlTop;

    @BindView(R.id.ivCover)
    SimpleDraweeView mIvCover;

    private FansContract.Presenter mPresenter;
    private RewardFansAdapter mAdapter;
    @BindView(R.id.svBookDetail)
    NestedScrollView svBookDetail;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.tkRefreshLayout)
    SwipeRefreshLayout tkRefreshLayout;
    /**
     * 1-based page, last requested or received; showRewards keeps it in step with the server.
     */
    private int mPage = 1;

    /**
     * The extra keys here must match the ones initViews reads; when the cover URL is null or
     * empty, no cover is loaded.
     */
    public static void start(Context context, String bookId,String mBookCover){
        Intent intent = new Intent(context, FansListActivity.class);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("KEY_BOOK_IMAGEURL",mBookCover);
        context.startActivity(intent);
    }

    @Override
    protected void onLoadMore() {
        // Incremented before the request, so from page 1 this asks for page 2; showRewards later
        // overwrites mPage with the page the server actually returned.
        mPage++;
        mPresenter.requestPage(mPage);
    }

    @Override
    protected void onPullToRefresh() {
        // Load-more is re-enabled because reaching a last page may have turned it off, and mPage
        // returns to 1 so the next load-more asks for page 2 again.
        setLoadMoreEnabled(true);
        mPage = 1;
        mPresenter.attach();
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    @Override
    public void showLoadError(){
        showNoNetworkMask();
    }

    @Override
    public void showRewards(ListData<Reward> data) {
        // An empty first page shows the no-data view instead of the list, and the loading and
        // refresh indicators are still cleared. A later page with an empty list falls through and
        // appends nothing.
        if (mPage == 1 && (data == null || data.list == null || data.list.size() == 0)) {
            showNoDataView();
            resetLoadState();
            stopRefresh();
            return;
        }
        // A rank of "0" or an empty rank shows the not-ranked label; any other value, for example
        // "3", becomes 第3名.
        mTvMyRank.setText("0".equals(data.myRank) || TextUtils.isEmpty(data.myRank)? "未上榜" : ("第" + data.myRank + "名"));
        mTvMyReward.setText(data.myFee);
        mLlNodata.setVisibility(View.GONE);
        mRvFans.setVisibility(View.VISIBLE);
        // The adapter is created on the first non-empty response and reused afterwards; its click
        // listener does nothing.
        if (mAdapter == null) {
            mAdapter = new RewardFansAdapter();
            mRvFans.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            });
        }
        resetLoadState();
        stopRefresh();
        if (data.list != null) {
            // The server's page index replaces the local counter. With pageIndex 3 and pageCount
            // 3, load-more turns off; with pageIndex 2 of 3, it stays on.
            mPage = data.pageIndex;
            if (data.pageIndex >= data.pageCount) {
                //没有更多了数据了
                setLoadMoreEnabled(false);
            } else {
                //显示可以加载更多
                setLoadMoreEnabled(true);
            }
            // Page 1 replaces the adapter's contents, so a refresh drops the old rows; any later
            // page is appended.
            if (data.pageIndex == 1) {
                mAdapter.setRewards(data.list);
            } else {
                mAdapter.addRewards(data.list);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mBookId = getIntent().getStringExtra("key_book_id");
        // Fresco loads the cover only when a non-empty URL was passed.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("KEY_BOOK_IMAGEURL"))){
            mIvCover.setImageURI(Uri.parse(getIntent().getStringExtra("KEY_BOOK_IMAGEURL")));
        }

        // mPresenter must be set before any refresh runs, since onPullToRefresh and onNetworkRestored
        // call it.
        initViews(mRvFans,tkRefreshLayout,llLoadMore,svBookDetail);
        mPresenter = new FansPresenterImpl(this,mBookId);
        // The header holding the user's own reward and rank is shown only when isLoggedIn is set.
        if(ReaderApplication.isLoggedIn) {
            mRlTop.setVisibility(View.VISIBLE);
        }
        refreshIfNetworkAvailable();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.fans_title);
    }

    /**
     * Hands the base class the presenter built in initViews; it stays null until initViews has
     * run.
     */
    @Override
    public Presenter createPresenter() {
        return mPresenter;
    }

    @Override
    public void onNetworkRestored() {
        // Re-requests page 1 after connectivity returns, but unlike onPullToRefresh it does not
        // reset mPage or re-enable load-more.
        mPresenter.attach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated FansListActivity_ViewBinding, once
        // super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected void showNoDataView() {
        mLlNodata.setVisibility(View.VISIBLE);
        mRvFans.setVisibility(View.GONE);
        mTvTodo.setVisibility(View.GONE);
        mTvTodoReward.setVisibility(View.VISIBLE);
        mIvNoData.setImageResource(R.drawable.ic_nodata_fans);
        mTvNoData.setText(getResources().getString(R.string.fans_no_data));
    }
}
