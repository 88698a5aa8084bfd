/*
 * Shows one channel's list of models in a scroll view, with pull-to-refresh, paging, and no-data
 * and network-error states. onCreate reads the flag, channel id and title from the arguments. The
 * first time the page becomes visible, initData builds a ChannelPresenterImpl and loads from cache
 * when offline or from the network when online. The presenter calls back showModelList,
 * showModelPage or onLoadFailed, which update channelView and the hasMoreData and isLoadingMore
 * flags; scrolling near the bottom then asks for the next page. Visibility callbacks also log the
 * channel through submitChannelData, publish the id to ReaderApplication.templateChannelId, and
 * start or stop channelView countdowns.
 */
package com.telsario.literature.ui.channelmodel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.ui.choiceness.ChoicenessFragment;
import com.telsario.literature.ui.search.SearchActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.manager.MenuChannelManager;
import com.telsario.literature.view.channel.ChannelView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChannelFragment2 extends MyBaseFragment implements ChannelContract.ChannelListView {
    @BindView(R.id.srl)
    SwipeRefreshLayout tkRefreshLayout;
    @BindView(R.id.llNetError)
    LinearLayout llNetError;
    @BindView(R.id.viewNodata)
    LinearLayout llViewNoData;
    @BindView(R.id.viewSearchNodata)
    LinearLayout llViewSearchNodata;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.nsv)
    NestedScrollView nestedScrollView;
    @BindView(R.id.channelView)
    ChannelView channelView;
    @BindView(R.id.loadMoreView)
    LinearLayout loadMoreView;
    @BindView(R.id.vStatusBg)
    View vStatusBg;

    /**
     * Read from the "flag" argument. It selects the title bar variant and the no-data view (7 uses
     * the search variant), decides whether the refresh spinner offset moves, and is passed to the
     * presenter as a string.
     */
    int pageFlag;

    /**
     * hasMoreData comes from comparing the presenter's total and current page. isLoadingMore is
     * set when a next-page request is scheduled and cleared by showModelList or by the last
     * showModelPage of a batch, so scroll events in between do not schedule another request.
     */
    boolean hasMoreData = false;
    boolean isLoadingMore = false;

    String channelId;
    String itemTitle;
    ChannelContract.ChannelPresenter channelPresenter;

    /**
     * Sets no is_one_page and no title, so the first load waits for setUserVisibleHint(true), as
     * it would inside a pager.
     */
    public static ChannelFragment2 newInstance(int flag, String channelId) {
        ChannelFragment2 instance = new ChannelFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("TemplateChannelId", channelId);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Sets is_one_page, which makes MyBaseFragment call onFirstUserVisible right after the view is
     * created instead of waiting for a visibility hint.
     */
    public static ChannelFragment2 newOnePageInstance(int flag, String channelId, String itemTitle) {
        ChannelFragment2 instance = new ChannelFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("item_title", itemTitle);
        bundle.putInt("flag", flag);
        bundle.putBoolean("is_one_page", true);
        bundle.putString("TemplateChannelId", channelId);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Runs once per presenter; the null check keeps repeated visibility calls from creating
     * another presenter and reloading. The network is checked only at this moment: offline loads
     * from cache, online loads channelId.
     */
    private void initData() {
        if (channelPresenter == null) {
            llNetError.setVisibility(View.GONE);
            channelPresenter = new ChannelPresenterImpl(pageFlag + "", this);
            showLoading();
            if (!DeviceUtils.checkNetwork(false)) {
                channelPresenter.loadFromCache();
            } else {
                channelPresenter.loadChannel(channelId);
            }

            ReaderApplication.templateChannelId = channelId;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel;
    }

    private void initTitleBar() {
        // Flag 5 shows the title with a back button that finishes the host activity. Flag 3 shows
        // a fixed title with a search button. Any other flag hides the title bar and its divider
        // line.
        switch (pageFlag) {
            case 5:
                rootView.findViewById(R.id.llTitle).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.vTitleLine).setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.VISIBLE);
                tvTitle.setText(itemTitle);
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
                break;
            case 3:
                rootView.findViewById(R.id.llTitle).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.vTitleLine).setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                ivRight.setImageResource(R.mipmap.ic_search);
                tvTitle.setText("分类");
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchActivity.start(context);
                    }
                });
                break;

            default:
                rootView.findViewById(R.id.llTitle).setVisibility(View.GONE);
                rootView.findViewById(R.id.vTitleLine).setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void initView() {
        super.initView();

        initTitleBar();


        // Sizes vStatusBg to the status bar height so content below starts under it; the width and
        // height are set through RelativeLayout params.
        if (vStatusBg != null) {
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight(context));
            vStatusBg.setLayoutParams(linearParams);
        }
        Logger.logDebugFormat(logTag, "Channel2 initView " + channelId);
        channelView.setPageFlag(pageFlag);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
                // Both checks use the same bottom test: the content child's height is at most the
                // viewport height plus scrollY plus 80 pixels. Example: content 2000, viewport
                // 1200 and scrollY 730 give 2010, so the bottom counts as reached. The first
                // condition reduces to !hasMoreData, and then the footer shows the end text.
                if ((isLoadingMore || !hasMoreData) && !hasMoreData && (nestedScrollView.getChildAt(0).getMeasuredHeight() <= nestedScrollView.getMeasuredHeight() + scrollY + 80)) {
                    showNoMoreData();
                }
                // isLoadingMore is set before the timer fires, so scroll events during the 500 ms
                // wait do not schedule further loadMore calls.
                if (hasMoreData && !isLoadingMore && (nestedScrollView.getChildAt(0).getMeasuredHeight() <= nestedScrollView.getMeasuredHeight() + scrollY + 80)) {
                    loadMoreView.setVisibility(View.VISIBLE);
                    isLoadingMore = true;
                    // load the next page after a short delay
                    Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            channelPresenter.loadMore();
                        }
                    });
                }
                // Forwards every scroll position to the listener set through setScrollListener.
                if (scrollListener != null) {
                    scrollListener.onScrolled(scrollY);
                }

            }

        });

        tkRefreshLayout.setColorSchemeResources(R.color.red_F06A6A, R.color.yellow_D1, R.color.blue_4f, R.color.green_cb);
        tkRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // showLoadingMore resets the footer to its loading look, but hidden, clearing any
                // end text before page 1 is fetched again.
                showLoadingMore();
                channelPresenter.refreshChannel(channelId);
            }
        });
        // For other flags the refresh spinner starts 70 dp lower, converted to pixels with this
        // display's metrics.
        if (pageFlag != 5 && pageFlag != 7) {
            int startDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getHostContext().getResources().getDisplayMetrics());
            tkRefreshLayout.setProgressViewOffset(true, 0, startDistance);
        }

    }

    /**
     * Turns the footer into the end-of-list marker: grey background, end text, progress bar
     * hidden. showLoadingMore reverses each of these changes.
     */
    public void showNoMoreData() {
        loadMoreView.setBackgroundColor(0xfff5f5f5);
        loadMoreView.setVisibility(View.VISIBLE);
        ((TextView) loadMoreView.findViewById(R.id.tvLoadMore)).setText("--我是有底线的--");
        loadMoreView.findViewById(R.id.pb).setVisibility(View.GONE);
    }

    public void showLoadingMore() {
        loadMoreView.setBackgroundColor(0xffffffff);
        loadMoreView.setVisibility(View.GONE);
        ((TextView) loadMoreView.findViewById(R.id.tvLoadMore)).setText("正在加载中...");
        loadMoreView.findViewById(R.id.pb).setVisibility(View.VISIBLE);
    }

    /**
     * Runs once per fragment on its first visibility, or right after view creation for one-page
     * instances; the null check means initData runs only if no presenter exists yet.
     */
    @Override
    protected void onFirstUserVisible() {
        Log.i(logTag, "Channel2 onFirstUserVisible " + channelId);
        if (channelPresenter == null) {
            initData();
        }
        ReaderApplication.templateChannelId = channelId;
        if (scrollListener != null) {
            scrollListener.onScrolled(nestedScrollView.getScrollY());
        }
        // While ChoicenessFragment.isFirstLaunch is set and the menu contains this flag, only the
        // page whose flag equals the stored sex_key value (default 0) logs the channel and clears
        // isFirstLaunch; other pages return before submitChannelData. Parsing pageFlag + "" just
        // yields pageFlag.
        if (ChoicenessFragment.isFirstLaunch && MenuChannelManager.getInstance().containsPageFlag(Integer.parseInt(pageFlag + ""))) {
            if (ConfigStore.getInstance().getInt("sex_key", 0) != pageFlag) {
                return;
            }
            ChoicenessFragment.isFirstLaunch = false;
        }
        submitChannelData(channelId, null, null);
    }

    ScrollListener scrollListener;

    /**
     * Called on every later visibility after the first. It restarts the countdowns that
     * onUserInvisible paused and logs the channel again.
     */
    @Override
    protected void onUserVisible() {
        ReaderApplication.templateChannelId = channelId;
        Log.i(logTag, "Channel onUserVisible :" + ReaderApplication.templateChannelId);

        resumeChannelView();
        Logger.logDebugFormat(logTag, "Channel2 onUserVisible" + channelId);
        if (scrollListener != null) {
            scrollListener.onScrolled(nestedScrollView.getScrollY());
        }
        submitChannelData(channelId, null, null);
    }

    @Override
    protected void onUserInvisible() {
        pauseChannelView();
    }


    /**
     * Refreshes only once a presenter exists, that is after initData has run; the loading dialog
     * is shown only while the fragment is visible.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        if (channelPresenter != null) {
            if (isVisible()) {
                showLoading();
            }

            channelPresenter.refreshChannel(channelId);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    OnDataStateListener dataStateListener;

    public void setDataStateListener(OnDataStateListener listener) {
        dataStateListener = listener;
    }


    /**
     * Called by the presenter with each page result. Every branch first stops the refresh spinner
     * and hides all three state views.
     */
    @Override
    public void showModelList(boolean success, List<ModelClass> modelClassList, int currentPage) {
        tkRefreshLayout.setRefreshing(false);
        llViewNoData.setVisibility(View.GONE);
        llViewSearchNodata.setVisibility(View.GONE);
        llNetError.setVisibility(View.GONE);
        // A currentPage of 1 replaces channelView's models and later pages append; countdowns
        // restart for the new content.
        if (modelClassList != null && modelClassList.size() > 0) {
            if (currentPage == 1) {
                channelView.setModelList(modelClassList);
            } else {
                channelView.appendModels(modelClassList);
            }
            resumeChannelView();

            // hasData becomes true if any page-1 model has both modelData and modelData.list
            // non-null. The listener hears the result only for page 1.
            boolean hasData = false;
            if (dataStateListener != null && currentPage == 1) {
                for (int i = 0; i < modelClassList.size(); i++) {
                    if (modelClassList.get(i).modelData == null
                            || modelClassList.get(i).modelData.list == null) {
                        continue;
                    }
                    hasData = true;
                }
                if (dataStateListener != null) {
                    dataStateListener.onDataChecked(hasData);
                }
            }
            // Example: total 3 and current 2 keep paging on; total 2 and current 2 hide the footer
            // and stop further loadMore calls from scrolling.
            if (channelPresenter.getTotalPages() > channelPresenter.getCurrentPage()) {
                hasMoreData = true;
            } else {
                loadMoreView.setVisibility(View.GONE);
                hasMoreData = false;
            }
        } else {
            // For an empty or null list, a failed response leaves hasMoreData as it was, so a
            // later scroll can try again; a successful one ends paging.
            loadMoreView.setVisibility(View.GONE);
            if (success && dataStateListener != null && currentPage == 1) {
                dataStateListener.onDataChecked(false);
            }
            if (success) {
                hasMoreData = false;
            }

            isLoadingMore = false;
            // Existing content stays on screen. This return also skips hideLoading.
            if (channelView.getChildCount() > 0) return;

            // Reached only when channelView is empty: online shows a no-data view, offline shows
            // the network error view with its retry button.
            if (DeviceUtils.checkNetwork(false)) {
                if (pageFlag == 7) {
                    llViewSearchNodata.setVisibility(View.VISIBLE);
                } else {
                    llViewNoData.setVisibility(View.VISIBLE);
                }

            } else {
                showNoNetView(llNetError);
            }
        }
        // Reached after a non-empty list, or an empty one with nothing on screen; both end the
        // loading state and hide the footer.
        hideLoading();
        isLoadingMore = false;
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Places one model at modelIndex. The closing work runs only when modelIndex reaches pageStamp
     * - 1 (for pageStamp 4, at index 3), so the loading and refresh indicators stay up while
     * models of a batch are still arriving.
     */
    @Override
    public void showModelPage(ModelClass modelClass, int modelIndex, int pageStamp) {
        llViewNoData.setVisibility(View.GONE);
        llViewSearchNodata.setVisibility(View.GONE);
        llNetError.setVisibility(View.GONE);
        channelView.resetToPosition(modelClass, modelIndex, pageStamp);
        resumeChannelView();
        if (modelIndex >= pageStamp - 1) {
            hideLoading();
            isLoadingMore = false;
            tkRefreshLayout.setRefreshing(false);

            if (channelPresenter.getTotalPages() > channelPresenter.getCurrentPage()) {
                loadMoreView.setVisibility(View.VISIBLE);
                hasMoreData = true;
            } else {
                loadMoreView.setVisibility(View.GONE);
                hasMoreData = false;
            }


            // When channelView has children, this returns before the empty-state views and the
            // final footer hide, so the footer keeps the visibility set just above.
            if (channelView.getChildCount() > 0) return;

            if (DeviceUtils.checkNetwork(false)) {
                if (pageFlag == 7) {
                    llViewSearchNodata.setVisibility(View.VISIBLE);
                } else {
                    llViewNoData.setVisibility(View.VISIBLE);
                }
            } else {
                showNoNetView(llNetError);
            }
            loadMoreView.setVisibility(View.GONE);

        }
    }

    /**
     * Always reports false (no data) to the listener. The error view, and hideLoading, apply only
     * when channelView shows nothing.
     */
    @Override
    public void onLoadFailed() {
        loadMoreView.setVisibility(View.GONE);
        llViewNoData.setVisibility(View.GONE);
        llViewSearchNodata.setVisibility(View.GONE);
        llNetError.setVisibility(View.GONE);
        tkRefreshLayout.setRefreshing(false);
        if (dataStateListener != null) {
            dataStateListener.onDataChecked(false);
        }
        if (channelView.getChildCount() > 0) {
            return;
        }
        showNoNetView(llNetError);
        hideLoading();
    }

    /**
     * Receives NestedScrollView.getScrollY as a float on each scroll, and again on first and later
     * visibility.
     */
    public interface ScrollListener {
        void onScrolled(float dy);
    }

    /**
     * Called with false for a failed load or an empty successful page 1.
     */
    public interface OnDataStateListener {
        void onDataChecked(boolean hasData);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate. An instance created without arguments fails
        // here with a NullPointerException, so instances come from newInstance or
        // newOnePageInstance.
        pageFlag = getArguments().getInt("flag");
        channelId = getArguments().getString("TemplateChannelId");
        itemTitle = getArguments().getString("item_title");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Countdowns are started on visibility and after new data, and stopped when the page is
     * hidden.
     */
    private void resumeChannelView() {
        if (channelView != null) {
            channelView.startCountdowns();
        }
    }

    private void pauseChannelView() {
        if (channelView != null) {
            channelView.stopCountdowns();
        }
    }


    /**
     * Must run before super.onDestroyView, because the base class unbinds there and nulls
     * channelView. This class keeps its presenter in channelPresenter rather than the base
     * presenter field, so it detaches it itself.
     */
    @Override
    public void onDestroyView() {
        channelView.recycle();
        if (channelPresenter != null) {
            channelPresenter.detach();
        }
        super.onDestroyView();
    }
}
