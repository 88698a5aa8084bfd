/*
 * Shows an author's works as a paged list with pull-to-refresh and load-more. Refresh and
 * load-more are forwarded to ProductPresenter, which keeps the page number. Results return through
 * showBooks(), which reads that page number, toggles load-more, and replaces or extends the
 * adapter's list. A tap on an item opens the book's detail screen.
 */
package com.telsario.literature.ui.userdetail.product;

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
import com.telsario.literature.adapter.WriterProductAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;

public class ProductListActvity extends BaseListActivity implements ProductContract.ProductViewContract {
    @BindView(R.id.rv)
    RecyclerView mRecycleView;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    private ProductContract.ProductPresenterContract presenter;
    private WriterProductAdapter adapter;
    private String title;

    /**
     * The title goes to the screen title and authorId to the presenter; both keys must match those
     * read in initViews().
     */
    public static void start(Context context,String authorId,String title) {
        Intent intent = new Intent(context, ProductListActvity.class);
        intent.putExtra("key_title",title);
        intent.putExtra("key_author_id",authorId);
        context.startActivity(intent);
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onPullToRefresh() {
        presenter.refresh();
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return true;
    }

    protected void initList(){
        // Hands the bound list views to the base list setup before the adapter is attached.
        super.initViews(mRecycleView,srl,llLoadMore,nsv);
        adapter = new WriterProductAdapter();
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up the book at the tapped position in the adapter and opens its detail
                // screen by bookId.
                BookDetailActivity.start(ProductListActvity.this,adapter.getBook(position).bookId);
            }
        });
    };

    @Override
    public void showError() {
        hideLoading();
        showNoNetworkMask();
    }

    @Override
    public void showBooks(ListData<Books> data) {
        hideLoading();
        // The presenter has already copied the response's pageIndex, so this checks the page that
        // was loaded; only an empty first page shows the no-data view.
        if (presenter.getPageIndex() == 1 && (data == null || data.list == null || data.list.size() == 0)){
            showNoDataView();
            resetLoadState();
            stopRefresh();
            return;
        }
        resetLoadState();
        stopRefresh();
        if (data != null){
            // For example, pageIndex 1 of pageCount 4 keeps load-more on, and 4 of 4 turns it off.
            if (data.pageIndex < data.pageCount){
                setLoadMoreEnabled(true);
            } else {
                setLoadMoreEnabled(false);
            }
            // Page 1 replaces the list, so a refresh drops earlier pages; later pages are
            // appended.
            if (data.pageIndex == 1){
                adapter.setBooks(data.list);
            }else {
                adapter.addBooks(data.list);
            }

        }
    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("key_title");
        super.initViews();
        // The list and adapter are set up before the presenter is built and before the first load
        // is triggered.
        initList();
        presenter = new ProductPresenter(this, getIntent().getStringExtra("key_author_id"));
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
        // The title extra is used as given, with a fixed suffix appended.
        return title+"的作品";
    }

    @Override
    public Presenter createPresenter() {
        return presenter;
    }

    @Override
    public void onNetworkRestored() {
        showLoading();
        // attach() runs refresh(), so recovering from a network loss reloads from page 1.
        presenter.attach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
