/*
 * Runs a book search screen: the user types a keyword or taps a history or hot-search tag, and the
 * presenter loads paged results that are shown in a list. When the first page comes back null, a
 * recommendation fragment is shown instead. The activity calls SearchContract.SearchPresenter and
 * gets answers back through the SearchView callbacks. pageIndex and searchKeyword are shared
 * between search, onLoadMore, onNetworkRestored and showSearchResult. Each way of starting a
 * search also saves the keyword and reloads the local history.
 */
package com.telsario.literature.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.SearchListAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Search;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.channelmodel.ChannelFragment2;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.MenuChannelManager;
import com.telsario.literature.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseListActivity implements SearchContract.SearchView {

    /**
     * Its text feeds every search; clearing it, by back or the delete icon, fires the TextWatcher,
     * which resets the screen to the history view.
     */
    @BindView(R.id.etSearch)
    EditText mEtSearch; //输入的关键字


    @BindView(R.id.rv)
    RecyclerView mRecycleView;

    @BindView(R.id.ivRefresh)
    ImageView mIvRefresh;

    @BindView(R.id.llRefresh)
    LinearLayout mLlRefresh;

    @BindView(R.id.llSearchResult)
    LinearLayout mLlSearchResult;

    @BindView(R.id.flSearch)
    FlowLayout mflSearch; //搜索结果热词集合

    @BindView(R.id.flLocalSearch)
    FlowLayout mflLocalSearch; //本地搜索历史

    private List<Books> bookList=new ArrayList<>();
    private SearchListAdapter adapter;

    /**
     * Stays null until initViews creates it, which is why onResume and onDestroy check it before
     * use.
     */
    private SearchContract.SearchPresenter searchPresenter;

    //统计数目的布局
    @BindView(R.id.tvCount)
    TextView mTvCount;

    //清空历史搜索信息
    @BindView(R.id.tvDelete)
    TextView mTvDelete;

    @BindView(R.id.ivSearchBack)
    ImageView mIvSearchBack;

    @BindView(R.id.ivSearch)
    ImageView mIvSearch;

    @BindView(R.id.llRecommend)
    LinearLayout llRecommend;

    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;

    @BindView(R.id.nsv)
    NestedScrollView mNsv;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.tvRefresh)
    TextView mTvRefresh; //换一批

    /**
     * Created on the first null first page and then kept, so later calls only show or hide the
     * same instance.
     */
    private ChannelFragment2 recommendFragment;

    /**
     * The generated binding routes clicks on all five ids here, each through a debouncing
     * listener.
     */
    @OnClick({R.id.ivDeleteKeyword, R.id.tvDelete, R.id.llRefresh, R.id.ivSearch, R.id.ivSearchBack})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tvDelete: //清空历史记录
                DeviceUtils.showToast(activity,"历史搜索已清空");
                searchPresenter.clearHistory();
                break;
            case R.id.llRefresh: //换一批
                startRefreshAnimation();
                searchPresenter.refreshHotSearch();
                break;
            case R.id.ivSearch: //搜索
                // Blank input returns before anything else, so nothing is searched and no empty
                // keyword is saved.
                if (ValidateUtils.isBlank(mEtSearch.getText().toString())) {
                    DeviceUtils.showToast(activity,"请输入搜索内容");
                    return;
                }
                hideKeyboard();
                search(mEtSearch.getText().toString());
                // search has just assigned searchKeyword, so saveKeyword stores the keyword
                // searched now and not the previous one.
                searchPresenter.saveKeyword(searchKeyword);
                searchPresenter.loadHistory();
                break;
            case R.id.ivSearchBack:
                hideKeyboard();
                // While results are visible, back only empties the box, and the TextWatcher hides
                // the results; otherwise the activity closes.
                if (mLlSearchResult.getVisibility() == View.VISIBLE) {
                    mEtSearch.setText("");
                } else {
                    finish();
                }
                break;
            case R.id.ivDeleteKeyword:
                mEtSearch.setText("");
                // With searchKeyword null, onNetworkRestored takes the attach branch instead of
                // rerunning the old search.
                searchKeyword = null;
                break;
            default:
                break;

        }
    }


    /**
     * One-based page of the current search: search sets it to 1, onLoadMore raises it, and
     * showSearchResult lowers it again when a later page is empty.
     */
    private int pageIndex = 1;

    /**
     * The keyword last submitted, which can differ from the live text in mEtSearch while the user
     * edits.
     */
    private String searchKeyword;
    /**
     * Set by onKeywordLoaded and posted again as a user log in onRestart.
     */
    String lastKeyword;
    /**
     * Loaded in initViews and filled with the result's totalCount in showSearchResult.
     */
    private String resultDescFormat;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    /**
     * Shows the result panel and records page 1 and the keyword before any request. When offline,
     * clearSearchResult hides the panel again and refreshIfNetworkAvailable takes over.
     */
    private void search(String keyword) {
        mLlSearchResult.setVisibility(View.VISIBLE);
        pageIndex = 1;
        searchKeyword = keyword;
        boolean isNetworkAvailable = DeviceUtils.checkNetwork(false);
        if (isNetworkAvailable) {
            searchPresenter.loadSearchResult(keyword, pageIndex);
        } else {
            clearSearchResult();
            refreshIfNetworkAvailable();
        }
    }

    /**
     * The page is raised before the request: after page 1 this asks for page 2, and if page 2 is
     * empty showSearchResult sets it back to 1.
     */
    @Override
    protected void onLoadMore() {
        pageIndex += 1;
        searchPresenter.loadSearchResult(searchKeyword, pageIndex);
    }

    /**
     * Reruns searchKeyword, not the current box text, from page 1.
     */
    @Override
    protected void onPullToRefresh() {
        pageIndex = 1;
        search(searchKeyword);
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    /**
     * Tapping a row opens that book's detail screen and also saves the keyword, so opening a
     * result adds it to history.
     */
    protected void initList() {
        super.initViews(mRecycleView,srl,llLoadMore,mNsv);
        adapter = new SearchListAdapter(context);
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Books books = adapter.getBook(position);
                BookDetailActivity.start(activity,books.bookId);
                searchPresenter.saveKeyword(searchKeyword);
                searchPresenter.loadHistory();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * With no rows yet, the full no-network mask is shown; otherwise a toast keeps the current
     * rows visible.
     */
    @Override
    public void showNetworkError() {
        if (adapter.getItemCount() == 0) {
            showNoNetworkMask();
        } else {
            DeviceUtils.showToast(this, getString(R.string.status_no_network));
        }
    }

    /**
     * Returns the screen to its idle state. It is used when offline in search and when the box is
     * emptied.
     */
    public void clearSearchResult() {
        mLlSearchResult.setVisibility(View.GONE);
        hideRecommendFragment();
        // Guarded because this can run before initList has created the adapter.
        if (adapter != null) {
            adapter.setBooks((java.util.List<Books>) null);
        }
        mTvCount.setText("");
    }

    /**
     * Handles three cases. With a null first page, the count is cleared and recommendations are
     * shown. With an empty later page, pageIndex is rolled back and the list is left as it is.
     * Otherwise the count and load-more are updated and the rows are replaced or appended.
     */
    @Override
    public void showSearchResult(ListData<Books> books) {
        // The no-data view is hidden on every result because the recommendation listener may have
        // shown it.
        hideNoNetwork();
        stopRefresh();
        resetLoadState();
        View viewNodata = findViewById(R.id.viewNodata);
        viewNodata.setVisibility(View.GONE);

        // Only null data on page 1 leads to recommendations; a non-null but empty first page takes
        // the else branch.
        if (pageIndex == 1 && books == null) { //没有搜索到相应结果，显示推荐列表
            mTvCount.setText("");
            adapter.setBooks(null);

            showRecommendFragment();
            setLoadMoreEnabled(false);
        } else {
            hideRecommendFragment();
            if (books == null || books.list == null || books.list.size() == 0) {
                pageIndex -= 1;
                return;
            } else {
                mTvCount.setText(Html.fromHtml(String.format(resultDescFormat, books.totalCount)));
                // Load-more stays on while pages remain, for example 2 < 5, and goes off on the
                // last page, for example 5 < 5 is false.
                if (books.pageIndex < books.pageCount) {
                    setLoadMoreEnabled(true);
                } else {
                    setLoadMoreEnabled(false);
                }
            }

            // The keyword is set before the rows so the adapter has it when they are bound.
            adapter.setKeyword(searchKeyword);

            // The page number the server reports decides between replace and append, not the local
            // pageIndex.
            if (books.pageIndex == 1) {
                adapter.setBooks(books.list);
            } else {
                adapter.appendBooks(books.list);
            }
        }
    }

    @Override
    public void onKeywordLoaded(String keyword) {
        lastKeyword = keyword;
        if (!TextUtils.isEmpty(lastKeyword)) {
            postUserLog(lastKeyword, null, null);
        }
    }

    /**
     * Rebuilds the history tags from scratch; an empty or missing list leaves the layout empty.
     * History tags always use the plain style.
     */
    @Override
    public void showLocalHistory(List<Search> localData) {
        mflLocalSearch.removeAllViews();
        if (ValidateUtils.isListEmpty(localData)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = createItemParams();
        for (int i = 0; i < localData.size(); i++) {
            TextView tvSearchTag = createSearchTag(i, localData.get(i), false);
            mflLocalSearch.addView(tvSearchTag, params);
        }
    }

    /**
     * Rebuilds the hot tags, with the first three highlighted, and shows the refresh row only if
     * the presenter asks for it.
     */
    @Override
    public void showHotSearch(List<Search> hotSearches, boolean needShowRefresh) {
        if (needShowRefresh) {
            mLlRefresh.setVisibility(View.VISIBLE);
        } else {
            mLlRefresh.setVisibility(View.GONE);
        }

        mflSearch.removeAllViews();
        if (!ValidateUtils.isListEmpty(hotSearches)) {
            ViewGroup.MarginLayoutParams params = createItemParams();
            for (int i = 0; i < hotSearches.size(); i++) {
                TextView tvSearchTag = createSearchTag(i, hotSearches.get(i), true);
                mflSearch.addView(tvSearchTag, params);
            }
        }
        // The spin started by the refresh row is cleared 500 ms after new tags arrive, even if its
        // repeats are not done.
        refreshHandler.sendEmptyMessageDelayed(MSG_STOP_REFRESH_ANIMATION, 500);
    }

    @Override
    protected void initViews() {
        // initList must run before the listeners, and the presenter is created last.
        // refreshIfNetworkAvailable is called after it.
        super.initViews();
        initList();
        resultDescFormat = getResources().getString(R.string.search_result_desc);
        // The keyboard's Search key works like the search button. It returns true to consume the
        // action, and blank input returns false with a toast.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (ValidateUtils.isBlank(mEtSearch.getText().toString())) {
                        DeviceUtils.showToast(activity,"请输入搜索内容");
                        return false;
                    }
                    pageIndex = 1;
                    search(mEtSearch.getText().toString());
                    searchPresenter.saveKeyword(searchKeyword);
                    searchPresenter.loadHistory();
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        // An empty box clears results and recommendations, reloads history and hides the delete
        // icon; any text shows the icon. setText calls elsewhere also pass through here.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() == 0) {
                    clearSearchResult();
                    searchPresenter.loadHistory();

                    findViewById(R.id.ivDeleteKeyword).setVisibility(View.GONE);
                    hideRecommendFragment();

                } else if (s.length() >= 1) {
                    findViewById(R.id.ivDeleteKeyword).setVisibility(View.VISIBLE);
                }
            }
        });
        searchPresenter = new SearchPresenter(this);
        refreshIfNetworkAvailable();
    }

    @Override
    public Presenter createPresenter() {
        return searchPresenter;
    }

    /**
     * With a keyword already searched, it reloads the current pageIndex, not page 1, and shows the
     * panel again; otherwise the presenter is attached to load the initial content.
     */
    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        if (!ValidateUtils.isBlank(searchKeyword)) {
            searchPresenter.loadSearchResult(searchKeyword, pageIndex);
            mLlSearchResult.setVisibility(View.VISIBLE);
        }else{
            searchPresenter.attach();
        }
    }

    /**
     * Gives each tag wrap-content size and a 10 dp right margin as the gap between tags; one
     * instance is shared by all tags of one list.
     */
    private ViewGroup.MarginLayoutParams createItemParams() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DeviceUtils.dpFloatToPx(this, 10), 0);
        return params;
    }


    /**
     * Only hot tags at positions 0 to 2 get the highlight colour and background. For example, with
     * shouldHavePrefix true, i = 2 is highlighted and i = 3 is plain.
     */
    private TextView createSearchTag(int i, Search search, boolean shouldHavePrefix) {
        int textColor = Color.parseColor("#777777");
        int backgroundRes = R.drawable.rectangle_light_gray_12;
        if (shouldHavePrefix && i < 3) {
            textColor = Color.parseColor("#F06A6A");
            backgroundRes = R.drawable.rectangle_light_blue_12;
        }

        TextView tv = new TextView(this);
        tv.setPadding(
                DeviceUtils.dpFloatToPx(this, 11),
                DeviceUtils.dpFloatToPx(this, 6),
                DeviceUtils.dpFloatToPx(this, 11),
                DeviceUtils.dpFloatToPx(this, 6));
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tv.setText(search.name);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setLines(1);
        tv.setBackgroundResource(backgroundRes);
        if (shouldHavePrefix && i < 3) {
            // mutate gives this view its own copy of the drawable, so alpha 25 (about 10% of 255)
            // does not fade other views using the same resource.
            Drawable drawable = tv.getBackground().mutate();
            drawable.setAlpha(25);
        }
        // A tap fills the box, puts the cursor at the end and runs a full search with history
        // saving; the setText also shows the delete icon through the TextWatcher.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                mEtSearch.setText(search.name);
                mEtSearch.setSelection(mEtSearch.getText().length());
                search(mEtSearch.getText().toString());
                searchPresenter.saveKeyword(searchKeyword);
                searchPresenter.loadHistory();
            }
        });
        return tv;
    }

    private void hideKeyboard() {
        // The decor view's window token hides the keyboard whatever view holds focus.
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private final int MSG_STOP_REFRESH_ANIMATION = 1;

    /**
     * A no-argument Handler uses the looper of the thread that creates the activity, so
     * stopRefreshAnimation runs on that thread.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_STOP_REFRESH_ANIMATION: //停止换一批动画
                    stopRefreshAnimation();
                    break;
            }
        }
    };

    /**
     * 搜索热门关键字换一批
     */
    private void startRefreshAnimation() {
        Animation roaringAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        // A repeat count of 3 plays the rotation four times unless showHotSearch stops it first.
        roaringAnimation.setRepeatCount(3);
        mIvRefresh.startAnimation(roaringAnimation);
    }

    private void stopRefreshAnimation() {
        mIvRefresh.clearAnimation();
    }

    /**
     * The count line always shows the current box text in quotes. The fragment part returns early
     * when the container is already visible, so the same fragment is never added twice.
     */
    private void showRecommendFragment() {
        String patternString =
                getString(R.string.search_recommend);
        mTvCount.setText(Html.fromHtml(String.format(patternString, "“ " + mEtSearch.getText().toString() + " ”")));

        if (llRecommend.getVisibility()==View.VISIBLE) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A copy restored after the activity was re-created has no listener; it is replaced.
        if (recommendFragment == null && getSupportFragmentManager().findFragmentById(R.id.llRecommend) != null) {
            ft.remove(getSupportFragmentManager().findFragmentById(R.id.llRecommend));
        }
        if (recommendFragment == null) {
            recommendFragment = ChannelFragment2.newOnePageInstance(7, null, null);
            // If the fragment reports no data, the recommendation area gives way to the no-data
            // view and an empty count.
            recommendFragment.setDataStateListener(new ChannelFragment2.OnDataStateListener() {
                @Override
                public void onDataChecked(boolean hasData) {
                    if (!hasData) {
                        hideRecommendFragment();
                        View viewNodata = findViewById(R.id.viewNodata);
                        viewNodata.setVisibility(View.VISIBLE);
                        mTvCount.setText("");
                    }
                }
            });
            ft.add(R.id.llRecommend, recommendFragment);
        }
        llRecommend.setVisibility(View.VISIBLE);
        ft.show(recommendFragment);
        // commitAllowingStateLoss does not throw if this runs after the activity's state has been
        // saved.
        ft.commitAllowingStateLoss();
    }

    private void hideRecommendFragment() {
        // The container's visibility is the only check for whether the fragment is shown.
        if (llRecommend.getVisibility()==View.GONE) {
            return;
        }
        llRecommend.setVisibility(View.GONE);
        if (recommendFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(recommendFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields and click handlers through
        // SearchActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (searchPresenter != null) {
            // The presenter is detached only if initViews created it.
            searchPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with results visible clears the box and skips super, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && //点击后退键
                mLlSearchResult.getVisibility() == View.VISIBLE) {
            mEtSearch.setText("");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!TextUtils.isEmpty(lastKeyword)) {
            postUserLog(lastKeyword, null, null);
        }
    }

    @Override
    protected void onResume() {
        // History is reloaded each time the screen comes back, for example after returning from a
        // book's detail page.
        super.onResume();
        if (searchPresenter != null) {
            searchPresenter.loadHistory();
        }
        MenuChannelManager.getInstance().refresh();

        Logger.logDebugFormat("C_test", "Channel onUserVisible :" + ReaderApplication.templateChannelId);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
