/*
 * Lists the books a user has collected, page by page, in a pull-to-refresh list. The activity
 * keeps the current page number itself and asks its presenter for a page on refresh, load-more or
 * network recovery. The presenter hands the result back through showBooks() or showLoadError().
 * start() puts the username and nickname into the launch intent, and initViews() reads them back,
 * builds the presenter with the username and triggers the first load.
 */
package com.telsario.literature.ui.userdetail.collected;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.adapter.CollectedAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;

public class CollectedActivity extends BaseListActivity implements CollectedContract.CollectedViewContract {
    @BindView(R.id.rv)
    RecyclerView rvCollected;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    private CollectedContract.CollectedPresenterContract presenter;
    private CollectedAdapter adapter;
    private String username;
    private String nickname;

    /**
     * The extra keys here must match those read in initViews(); the nickname only feeds the screen
     * title.
     */
    public static void start(Context context, String username, String nickname) {
        Intent intent = new Intent(context, CollectedActivity.class);
        intent.putExtra("collected_intent_launch_username_key", username);
        intent.putExtra("collected_intent_launch_nickname_key", nickname);
        context.startActivity(intent);
    }

    /**
     * Page last requested or reported by the server; it starts at 1 so the first load asks for the
     * first page.
     */
    private int pageIndex = 1;

    @Override
    protected void onLoadMore() {
        // Advanced before the request, so both showBooks() and the presenter treat this call as a
        // later page rather than page 1.
        pageIndex++;
        presenter.loadPage(pageIndex);
    }

    @Override
    protected void onPullToRefresh() {
        pageIndex = 1;
        presenter.loadPage(pageIndex);
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    @Override
    public void showLoadError() {
        hideLoading();
        showNoNetworkMask();
    }


    @Override
    public void showBooks(ListData<Books> data) {
        hideLoading();
        // Only an empty first page shows the no-data view; an empty later page falls through and
        // appends nothing.
        if (pageIndex == 1 && (data == null || data.list == null || data.list.size() == 0)) {
            showNoDataView();
            resetLoadState();
            stopRefresh();
            return;
        }
        // The adapter and its click listener are made once, on the first page that has books, so
        // the no-data path never attaches one.
        if (adapter == null) {
            adapter = new CollectedAdapter();
            rvCollected.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Reads the book from the adapter's own list at the tapped position and opens
                    // its detail screen by bookId.
                    BookDetailActivity.start(getHostContext(), adapter.getBooks().get(position).bookId);
                }
            });
        }
        resetLoadState();
        stopRefresh();
        if (data.list != null) {
            // Adopts the server's page number, so the next load-more asks for the page after the
            // one actually shown.
            pageIndex = data.pageIndex;
            // Load-more stays on while pages remain: pageIndex 2 of pageCount 3 enables it, and 3
            // of 3 disables it.
            if (data.pageIndex >= data.pageCount) {
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
            }
            // Page 1 replaces the list, as after a pull-to-refresh; any other page is appended to
            // what is shown.
            if (data.pageIndex == 1) {
                adapter.setBooks(data.list);
            } else {
                adapter.addBooks(data.list);
            }
        }
    }

    @Override
    protected void initViews() {
        // Extras are read before super.initViews() so getTitleText() already sees the nickname if
        // it is called during that step.
        username = getIntent().getStringExtra("collected_intent_launch_username_key");
        nickname = getIntent().getStringExtra("collected_intent_launch_nickname_key");
        super.initViews();
        rightTextView.setVisibility(View.GONE);
        rightImageView.setVisibility(View.GONE);
        initViews(rvCollected, srl, llLoadMore, mNsv);
        // The presenter is built after the list views are handed to the base class and before the
        // first load is requested.
        presenter = new CollectedPresenter(this, username);
        refreshIfNetworkAvailable();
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
        // Falls back to a fixed title when the nickname is null or empty; otherwise a fixed suffix
        // is appended to the nickname.
        return TextUtils.isEmpty(nickname) ? "TA的收藏" : nickname + "的收藏";
    }

    @Override
    public Presenter createPresenter() {
        // Returns the field set in initViews(); it is null before that call and after onDestroy().
        return presenter;
    }

    @Override
    public void onNetworkRestored() {
        showLoading();
        // Retries the current pageIndex rather than page 1, so a load-more that failed is asked
        // for again as the same page.
        presenter.loadPage(pageIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter = null;
        }
        super.onDestroy();
    }
}
