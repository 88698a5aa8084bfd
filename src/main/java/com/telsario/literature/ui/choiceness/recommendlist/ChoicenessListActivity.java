/*
 * Shows a paged list of books for one category, opened through start with a title, a category id
 * and a style code passed as extras. initViews reads those extras, builds the list and its
 * adapter, creates the presenter and asks for a first refresh. Pull-to-refresh and load-more call
 * the presenter, which later calls back showBooks or showError. pageIndex is shared state: a
 * refresh sets it to 1, each response overwrites it with the page number the server returned, and
 * load-more asks for that number plus one. The style code picks both the adapter and the book type
 * sent with each request.
 */
package com.telsario.literature.ui.choiceness.recommendlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.adapter.channel.ChannelBaseAdapter;
import com.telsario.literature.adapter.channel.ChannelVerAdapter;
import com.telsario.literature.adapter.channel.ChannelVerFreeAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.decoration.SpaceItemDecorationOneLine;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoicenessListActivity extends BaseListActivity implements RecommendListContract.RecommendListView {
    public String className;
    public String classId;
    public int cssType;

    @BindView(R.id.rv)
    RecyclerView mRecycleView;

    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.nsv)
    NestedScrollView nsv;

    private RecommendListContract.RecommendListPresenter presenter;

    private ChannelBaseAdapter adapter;
    private List<Books> bookList = new ArrayList<>();
    private int pageIndex;

    /**
     * Packs the three values under the keys initViews reads back; if cssType is missing there it
     * falls back to -1, which selects ChannelVerAdapter and book type "0".
     */
    public static void start(Context context, String className, String classId, int cssType) {
        Intent intent = new Intent(context, ChoicenessListActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("classId", classId);
        intent.putExtra("cssType", cssType);
        context.startActivity(intent);
    }

    @Override
    protected void onLoadMore() {
        // The next page is requested without moving the counter; each successful response sets
        // it in showBooks.
        int nextPage = pageIndex + 1;
        presenter.loadPage(nextPage);
    }

    @Override
    protected void onPullToRefresh() {
        // Refresh starts again from page 1. The page-1 response replaces the list in showBooks.
        pageIndex = 1;
        presenter.refreshPage(pageIndex);
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return true;
    }

    /**
     * Must run after initViews has read cssType, because the adapter choice depends on it.
     */
    protected void setupRecyclerView() {
        super.initViews(mRecycleView, srl, llLoadMore, nsv);

        // Converts 15 dp to pixels for the gap between items; at a density of 2.0 that is 30 px,
        // truncated to int.
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
                .getDisplayMetrics());
        mRecycleView.addItemDecoration(new SpaceItemDecorationOneLine(spacingInPixels, 1));

        mRecycleView.setPadding((int) getResources().getDimension(R.dimen.channel_margin_left_book), 0, (int) getResources()
                .getDimension(R.dimen.channel_margin_left_book), 0);
        // Styles 10, 12, 3 and 8 use the free adapter with the style passed on; any other value,
        // including the -1 default, uses the plain vertical adapter.
        if (cssType == 10 || cssType == 12 || cssType == 3 || cssType == 8) {
            adapter = new ChannelVerFreeAdapter();
            ((ChannelVerFreeAdapter) adapter).setStyle(cssType);
        } else {
            adapter = new ChannelVerAdapter();
        }
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The cast relies on the adapter holding only RecommendBooks, which are the only
                // items showBooks passes to it.
                RecommendBooks item = (RecommendBooks) adapter.getItem(position);
                BookDetailActivity.start(activity, item.novelId);
            }
        });
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public String getClassId() {
        return classId;
    }

    @Override
    public String getBookType() {
        // Styles 3 and 8 request book type "1" and all others "0"; so 10 and 12 share the free
        // adapter with 3 and 8 but still request type "0".
        if(cssType == 3 || cssType == 8){
            return "1";
        } else {
            return "0";
        }
    }

    @Override
    public void showBooks(ListData<RecommendBooks> books) {
        // Both the load-more and refresh indicators are reset first, so any response ends either
        // kind of request.
        resetLoadState();
        stopRefresh();
        if (books != null) {
            pageIndex = books.pageIndex;
            // Load more stays on while pages remain: pageIndex 2 of pageCount 5 enables it, while
            // 5 of 5 disables it.
            if (books.pageIndex < books.pageCount) {
                setLoadMoreEnabled(true);
            } else {
                setLoadMoreEnabled(false);
            }
            // An empty page leaves the shown items unchanged, though the paging state above has
            // already been applied.
            if (ValidateUtils.isListEmpty(books.list)) {

            } else {
                // Page 1 replaces the items, as after a refresh; any later page is appended.
                if (books.pageIndex == 1) {
                    adapter.setItems(books.list);
                } else {
                    adapter.addItems(books.list);
                }
            }
        }
    }

    @Override
    public void showError(Exception e) {
        // A failed request only clears the indicators; the shown items and pageIndex stay as they
        // were, so the next load-more asks for the same page again.
        resetLoadState();
        stopRefresh();
    }

    @Override
    protected void initViews() {
        className = getIntent().getStringExtra("className");
        classId = getIntent().getStringExtra("classId");
        cssType = getIntent().getIntExtra("cssType", -1);

        setupRecyclerView();
        // Created after setupRecyclerView, so the adapter exists before any response can reach
        // showBooks, and before the first refresh is asked for.
        presenter = new RecommendListPresenterImpl(this);
        refreshIfNetworkAvailable();
        super.initViews();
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
        return className;
    }

    @Override
    public Presenter createPresenter() {
        // The field is only set in initViews, so this returns null if called before that.
        return presenter;
    }

    @Override
    public void onNetworkRestored() {
        // Reloads page 1 through attach; that response replaces the list in showBooks.
        presenter.attach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
