/*
 * Shows a paged book list for one category, or for a tag when no category id is passed, with a
 * filter bar above it that scrolls away with the list. initViews builds the shared query param and
 * the presenter. In category mode it also inflates a header holding a subcategory grid and a
 * horizontal sort-condition strip, and clicking either edits param and reloads page one through
 * onPullToRefresh. Results come back through showClassifyData and showBooks, which track the
 * current page, switch load-more on or off and show the empty view. filterHeight, measured after
 * layout, is shared by the scroll handler, the list header and the empty view margin.
 */
package com.telsario.literature.ui.classifydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.ClassifyDetailAdapter;
import com.telsario.literature.adapter.ClassifyFiddlerAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.decoration.ClassifyDetailDecoration;
import com.telsario.literature.model.bean.BookType;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ClassifyDetailData;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.NovelParam;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;

import java.util.List;

/**
 * 小说分类详情界面
 */

public class ClassifyDetailActivity extends BaseListActivity implements ClassifyDetailContract.View {
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.tkRefreshLayout)
    SwipeRefreshLayout mTkRefreshLayout;
    @BindView(R.id.llClassFilter)
    LinearLayout llClassFilter;
    @BindView(R.id.llShowClass)
    LinearLayout llShowClass;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.viewNodata)
    View viewNodata;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    /**
     * Header views set in initHeaderView; they stay null in tag mode, where the header is never
     * inflated.
     */
    RecyclerView allClassRecycler;
    RecyclerView upDateRecycler;
    TextView allClassText;
    private ClassifyDetailContract.Presenter presenter;
    /**
     * Read from the intent; used as the title and, in tag mode, as the key the presenter looks
     * books up by.
     */
    private String className;//类别名称
    /**
     * Becomes "tag" when no classId extra is given; every load call passes "tag".equals(mode) to
     * choose the presenter's tag path.
     */
    private String mode = "class";
    /**
     * Height of the filter bar in pixels: it caps how far the bar scrolls away, sizes the list
     * header and offsets the empty view. It stays zero until showClassifyData measures it.
     */
    int filterHeight;
    private ClassifyDetailAdapter bookAdapter;
    String classId;
    ClassifyFiddlerAdapter classAdapter;
    View headerView;

    /**
     * Page last requested: reset to 1 on refresh, raised by load-more, and stepped back when a
     * later page comes back empty.
     */
    private int page = 1;

    /**
     * One query object for the whole screen; the filter click handlers change its fields and every
     * reload sends its current state.
     */
    private NovelParam param;//查询条件

    public static void start(Context context, String className) {
        Intent intent = new Intent(context, ClassifyDetailActivity.class);
        intent.putExtra("className", className);
        context.startActivity(intent);
    }

    /**
     * Passing a category id selects category mode; start leaves classId null, which means tag
     * mode.
     */
    public static void startWithClassId(Context context, String className, String id) {
        Intent intent = new Intent(context, ClassifyDetailActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("classId", id);
        context.startActivity(intent);
    }

    @Override
    protected void onLoadMore() {
        page++;
        presenter.loadBooks(page, param, "tag".equals(mode));
    }

    @Override
    protected void onPullToRefresh() {
        page = 1;
        presenter.loadBooks(page, param, "tag".equals(mode));
    }


    @Override
    protected boolean isLoadMoreSupported() {
        return true;
    }


    public void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_classify_header, null);
        allClassRecycler = headerView.findViewById(R.id.rvAll);
        allClassText = headerView.findViewById(R.id.tvAllClass);
        allClassText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps change nothing: param and the highlight keep their current values.
                if(!DeviceUtils.checkNetwork(true)) {
                    return;
                }
                // Selecting "all" widens the query back to the parent category, drops any
                // subcategory, reloads page one and clears the grid's selection.
                param.parentClassId = classId;
                param.classId = null;
                onPullToRefresh();
                allClassText.setTextColor(0xFFF06A6A);
                if(classAdapter != null)
                    classAdapter.setSelectedPosition(-1);
            }
        });
        upDateRecycler = headerView.findViewById(R.id.rvUpDate);
    }

    @Override
    public void onLoadError() {
        hideLoading();
        showNoNetworkMask();
    }

    @Override
    public String getClassName() {
        return className;
    }

    private int scrollDy;

    @Override
    protected void onNestedScrolled(NestedScrollView view, int scrollX, int dy) {

        Logger.logDebugFormat("recycleScrolled", "recycleScrolled:dy = " + dy);

        // Tag mode has no filter header, so there is nothing to move.
        if ("tag".equals(mode)) return;

        scrollDy = dy;

        // The bar follows the content until it is fully out of view, then stays at filterHeight
        // and the show-class button appears. With filterHeight 300: dy 120 moves the bar to 120
        // and hides the button, dy 350 holds it at 300 and shows the button, and dy -20 is clamped
        // to 0.
        if (scrollDy >= filterHeight) {
            llClassFilter.scrollTo(0, filterHeight);
            if (llShowClass.getVisibility() == View.GONE) {
                llShowClass.setVisibility(View.VISIBLE);
            }
        } else {
            if (scrollDy < 0)
                llClassFilter.scrollTo(0, 0);
            else llClassFilter.scrollTo(0, scrollDy);
            if (llShowClass.getVisibility() == View.VISIBLE) {
                llShowClass.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void showClassifyData(ClassifyDetailData classifyData) {
        hideLoading();
        if (classifyData == null) return;
        List<BookType> classList = null;
        if (classifyData.getBookTypeListData() != null)
            classList = classifyData.getBookTypeListData().list;
        // Without subcategories the grid and the "all" label are hidden, so the bar's height can
        // be read at once without waiting for a layout pass.
        if (classList == null || classList.size() == 0) {
            allClassRecycler.setVisibility(View.GONE);
            allClassText.setVisibility(View.GONE);
            filterHeight = llClassFilter.getHeight();
            showBooks(classifyData.getBooksListData(), false);
            return;
        }

        allClassText.setVisibility(View.VISIBLE);
        allClassRecycler.setVisibility(View.VISIBLE);
        classAdapter = new ClassifyFiddlerAdapter(classList, true);
        allClassRecycler.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if(!DeviceUtils.checkNetwork(true)) {
                    return;
                }
                // Picking a subcategory narrows the query to that id, clears parentClassId and
                // reloads page one; the "all" label is dimmed.
                classAdapter.setSelectedPosition(position);
                param.parentClassId = null;
                param.classId = classAdapter.getBookType(position).id;
                onPullToRefresh();
                allClassText.setTextColor(0xFF777777);
            }
        });

        // 等筛选栏布局完成后再取其高度
        llClassFilter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                filterHeight = llClassFilter.getHeight();
                // The listener removes itself after the first pass, so each result is measured and
                // shown once. Passing false makes showBooks prefix the list with a header of the
                // measured height.
                llClassFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showBooks(classifyData.getBooksListData(), false);
            }

        });
    }

    /**
     * Runs only in category mode and after presenter and param exist, because the condition strip
     * takes its items from the presenter.
     */
    private void setupClassFilter() {
        initHeaderView();
        GridLayoutManager levelGrid = new GridLayoutManager(this, 4);
        allClassRecycler.setLayoutManager(levelGrid);
        allClassRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        upDateRecycler.setLayoutManager(lm);
        ClassifyFiddlerAdapter upDateAdapter = new ClassifyFiddlerAdapter(presenter.getBookTypes(), false);
        // Item 0 is selected to match the "hot" conditionType set in initViews.
        upDateAdapter.setSelectedPosition(0);
        upDateRecycler.setAdapter(upDateAdapter);
        upDateRecycler.setNestedScrollingEnabled(false);

        upDateAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(!DeviceUtils.checkNetwork(true)) {
                    return;
                }
                upDateAdapter.setSelectedPosition(position);
                // A condition tap keeps the category filter, replaces conditionType with the
                // tapped item's id, sets sort and reloads page one.
                param.sort = "totalfee";
                param.conditionType = upDateAdapter.getBookType(position).id;
                onPullToRefresh();
            }
        });
    }


    @Override
    public void showBooks(ListData<Books> data, boolean isFirstTag) {
        hideLoading();
        resetLoadState();
        stopRefresh();
        // The adapter is created on the first result and reused for later pages and refreshes.
        if (bookAdapter == null) {
            bookAdapter = new ClassifyDetailAdapter();
            bookAdapter.setOnItemClickListener((view, position) -> {
                // Position 0 is the header spacer, not a book.
                if (position < 1) return;//for header
                Books book = bookAdapter.getBook(position);
                if (book == null) return;
                BookDetailActivity.start(activity, book.bookId);
            });
            mRecycleView.setAdapter(bookAdapter);
        }
        // A null or empty first page means no results or a failed request. The no-data view is pushed down
        // by filterHeight so the filter bar stays usable above it.
        if (page == 1 && (data == null || data.list == null || data.list.size() == 0)) {
            bookAdapter.clearBooks();
            viewNodata.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lps.setMargins(0, filterHeight, 0, 0);
            viewNodata.setLayoutParams(lps);
            setLoadMoreEnabled(false);
            return;
        }
        viewNodata.setVisibility(View.GONE);
        // Past page one, an empty answer is not treated as no data. Instead page is stepped back,
        // so the next load-more asks for the same page again.
        if (data == null || data.list == null || data.list.size() == 0) {
            page--;
            return;
        }
        // Only showClassifyData passes false; every result that comes from presenter.loadBooks
        // arrives with true.
        if (!isFirstTag) {
            bookAdapter.setBooksWithHeader(filterHeight, data.list);
        }

        // Load-more stays on while pages remain: pageIndex 2 of pageCount 5 enables it, and 5 of 5
        // disables it.
        if (data.pageIndex < data.pageCount)
            setLoadMoreEnabled(true);
        else setLoadMoreEnabled(false);
        // A fresh first page replaces the list, scrolls to the top and resets the filter bar and
        // scrollDy to match; later pages are appended.
        if (data.pageIndex == 1) {
            if (isFirstTag) {
                bookAdapter.setBooks(data.list);
                mRecycleView.scrollToPosition(0);
                scrollDy = 0;
                llClassFilter.scrollTo(0, 0);
                if (llShowClass.getVisibility() == View.VISIBLE) {
                    llShowClass.setVisibility(View.GONE);
                }
            }
        } else {
            bookAdapter.appendBooks(data.list);
        }
    }


    @Override
    protected void initViews() {
        initViews(mRecycleView, mTkRefreshLayout, llLoadMore, mNsv);
        mRecycleView.addItemDecoration(new ClassifyDetailDecoration(DeviceUtils.dpToPxSigned(this,10)),0);
        className = getIntent().getStringExtra("className");
        param = new NovelParam();
        classId = getIntent().getStringExtra("classId");
        // No category id means tag mode, and the global channel id is set to match.
        if (classId == null) {
            ReaderApplication.templateChannelId = "tag";
            mode = "tag";
        }
        param.parentClassId = classId;
        param.conditionType = "hot";
        param.sort = "totalfee";
        presenter = new ClassifyDetailPresenter(this);
        refreshIfNetworkAvailable();
        // The filter header is built and attached only in category mode.
        if (param.parentClassId != null) {
            setupClassFilter();
            llClassFilter.addView(headerView);
        }

        if ("tag".equals(mode)) {
            ReaderApplication.templateChannelId = "tag";
        } else {
            // In category mode a view of this category is logged; onRestart logs again on each
            // return.
            postUserLog("nclassdetail", classId, "1");
        }
        super.initViews();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_classify_detail;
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
        return presenter;
    }


    @Override
    public void onNetworkRestored() {
        // Reloads the first page for the current param: category mode fetches subcategories and
        // books together, while tag mode fetches books only.
        showLoading();
        presenter.loadClassify(param, "tag".equals(mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // Detaching clears the presenter's view, so responses that arrive after destruction
            // are dropped.
            presenter.detach();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if ("tag".equals(mode)) {
            ReaderApplication.templateChannelId = "tag";
        } else {
            postUserLog("nclassdetail", classId, "1");
        }
    }

    @OnClick(R.id.tvSHowClass)
    public void onShowClassClicked() {
        // Brings the filter bar back into view and hides the button; scrollDy keeps its value
        // until the next scroll event.
        llShowClass.setVisibility(View.GONE);
        llClassFilter.scrollTo(0, 0);
    }
}
