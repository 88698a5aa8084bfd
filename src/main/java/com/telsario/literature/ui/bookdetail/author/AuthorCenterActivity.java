/*
 * Shows one author's profile and book list. start() passes the author id through the intent, and
 * initViews() rejects a missing id or "0". It then builds the presenter and adapter and asks for
 * page 1 of the books and for the author's user info. The presenter answers through showBooks and
 * showUserInfo, and pull-to-refresh and load-more go back to it as refreshBooks and loadMoreBooks.
 * The book list and the profile header are two separate asynchronous requests, so either can
 * arrive first.
 */
package com.telsario.literature.ui.bookdetail.author;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.adapter.AuthorNovelListAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.utils.DeviceUtils;

public class AuthorCenterActivity extends BaseListActivity implements AuthorContract.AuthorView {

    @BindView(R.id.ivCover)
    SimpleDraweeView mIvCover;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvBookCount)
    TextView mTvBookCount;
    @BindView(R.id.tvHisBooks)
    TextView mTvHisBooks;
    @BindView(R.id.rv)
    RecyclerView mRvCommunity;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;

    /**
     * Created in initViews only after the author id passes its check; until then it is null.
     */
    AuthorContract.AuthorPresenter mPresenter;
    AuthorNovelListAdapter mAdapter;

    /**
     * The author id travels under "key_author_id", the key initViews reads back.
     */
    public static void start(Context context, String authorId) {
        Intent intent = new Intent(context, AuthorCenterActivity.class);
        intent.putExtra("key_author_id", authorId);
        context.startActivity(intent);
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    @Override
    protected void onLoadMore() {
        mPresenter.loadMoreBooks();
    }

    @Override
    protected void onPullToRefresh() {
        mPresenter.refreshBooks();
    }

    @Override
    public void showBooks(ListData<Books> books) {
        // Runs both for a result and for the null sent after a failed request, so the loading and
        // refresh indicators are cleared in either case; on null the current list and count stay
        // as they were.
        resetLoadState();
        stopRefresh();
        if (books != null) {
            // Page 1 means a refresh and replaces the list; any later page is appended, e.g. page
            // 2 adds its books after those of page 1.
            if(books.pageIndex == 1){
                mAdapter.setBooks(books.list);
            }else{
                mAdapter.appendBooks(books.list);
            }
            // More pages remain while the returned page is below pageCount: page 2 of 3 enables
            // load-more, page 3 of 3 disables it.
            if(books.pageIndex < books.pageCount){
                setLoadMoreEnabled(true);
            }else{
                setLoadMoreEnabled(false);
            }
            // The figure is taken from the response's count field, not from the number of items in
            // the adapter.
            mTvBookCount.setText("作品数量：" + books.count);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            mIvCover.setImageURI(userInfo.userIcon);
            mTvName.setText(userInfo.nickName);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        String authorId = getIntent().getStringExtra("key_author_id");
        // A missing id, an empty one or "0" ends the screen with a toast before any presenter
        // exists, so no request is made without an author.
        if(TextUtils.isEmpty(authorId) || "0".equals(authorId)){
            DeviceUtils.showToastResId(getHostContext(),R.string.community_error_no_author_id);
            finish();
            return;
        }
        mPresenter = new AuthorPresenterImpl(this,authorId);
        initViews(mRvCommunity,srl,llLoadMore,mNsv);
        mAdapter = new AuthorNovelListAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the book detail screen with the id of the book at the tapped position, as
                // held by the adapter.
                BookDetailActivity.start(AuthorCenterActivity.this,mAdapter.getBook(position).bookId);
            }
        });
        // Both requests start only after the adapter exists, because showBooks writes straight
        // into mAdapter.
        mPresenter.refreshBooks();
        mPresenter.loadUserInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_center;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "作者中心";
    }

    @Override
    public Presenter createPresenter() {
        // Returns the presenter made in initViews; it is null if that method returned early on a
        // bad author id.
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
