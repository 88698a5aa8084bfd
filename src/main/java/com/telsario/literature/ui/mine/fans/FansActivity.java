/*
 * Shows one user's fans or followed users, or the current user's reminder messages, in a single
 * paged list, depending on the tag passed to start. initViews reads the intent extras, builds the
 * presenter, and picks an adapter and title for that tag. The presenter calls back into showFans
 * or showRemindInfos with each page, and those methods merge it into fansList or remindList.
 * currentPage is shared with the refresh and load-more handlers. An EventBus subscription
 * registered in initViews marks single reminders as read, and onDestroy unregisters it.
 */
package com.telsario.literature.ui.mine.fans;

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
import com.telsario.literature.adapter.FansAdapter;
import com.telsario.literature.adapter.InformationAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Fans;
import com.telsario.literature.model.bean.RemindInfo;
import com.telsario.literature.ui.comment.CommentDetailActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FansActivity extends BaseListActivity implements FansContract.FansView {
    /**
     * These tag values are compared against the intent extra here and in the presenter's loadPage,
     * so they choose both the adapter and the request.
     */
    public static String TYPE_FANS = "fans";
    public static String TYPE_ATTENTION = "attention";
    public static String TYPE_INFORMATION = "information";
    private static String TAG_KEY = "mTag";
    private static String USER_NAME_KEY = "mUserName";
    private static String USER_ID_KEY = "mUserId";
    private String tag;
    private String userName;
    private FansContract.FansPresenter fansPresenter;
    private String userId;
    /**
     * Holds the page index most recently reported back by the presenter, so load-more asks for the
     * next one.
     */
    private int currentPage;

    /**
     * Stores the three arguments under the keys that initViews reads back, so the tag passed here
     * decides what the screen loads.
     */
    public static void start(Context context, String userName, String userId, String tag) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra(TAG_KEY, tag);
        intent.putExtra(USER_NAME_KEY, userName);
        intent.putExtra(USER_ID_KEY, userId);
        context.startActivity(intent);
    }

    @BindView(R.id.rv) RecyclerView mRvCostRecord;
    @BindView(R.id.llLoadMore) LinearLayout llLoadMore;
    @BindView(R.id.srl) SwipeRefreshLayout srl;
    @BindView(R.id.nsv) NestedScrollView mNsv;

    @Override
    protected void onLoadMore() {
        // Requests currentPage + 1; showFans and showRemindInfos then overwrite currentPage with
        // the pageIndex the server returns.
        currentPage++;
        fansPresenter.loadPage(currentPage);
    }

    @Override
    protected void onPullToRefresh() {
        // Resetting to page 1 makes the show methods clear or replace the list instead of
        // appending.
        currentPage = 1;
        fansPresenter.loadPage(currentPage);
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    private FansAdapter fansAdapter;
    private InformationAdapter informationAdapter;
    private List<Fans> fansList = new ArrayList<Fans>();
    private List<RemindInfo> remindList = new ArrayList<RemindInfo>();

    // Marks the reminder at the given position as read
    @Subscribe
    public void UpdateInformationEvent(ActionHolder.CountHolder holder) {
        // Applies the event only when holder.count is a valid index into remindList; for example,
        // with 3 reminders a count of 2 marks the third as read and redraws the list.
        if (remindList != null && remindList.size() > 0 && remindList.size() > holder.count) {
            remindList.get(holder.getCount()).isRead = "yes";
            informationAdapter.setReminders(remindList);
        }
    }

    @Override
    public void showFans(List<Fans> list, int pageIndex, int pageCount) {
        // Example: page 2 of 3 with 10 items appends to fansList and enables load more. Page 3 of
        // 3 appends, then falls through to disable it.
        currentPage = pageIndex;
        resetLoadState();
        stopRefresh();
        if (!ValidateUtils.isListEmpty(list)) {
            // Page 1 (or below) replaces the current list, so a pull-to-refresh does not duplicate
            // entries.
            if (pageIndex <= 1) {
                fansList.clear();
            }
            fansList.addAll(list);
            fansAdapter.setFans(fansList);
            if (pageIndex < pageCount) {
                setLoadMoreEnabled(true);
                return;
            }
        } else {
            // An empty or null result with entries already shown leaves the list as it is and
            // returns before load more is switched off. The no-data view appears only when nothing
            // has been loaded.
            if (fansList != null && fansList.size() > 0) {
                return;
            }
            showNoDataView();
        }
        setLoadMoreEnabled(false);
    }

    @Override
    public void showRemindInfos(List<RemindInfo> list, int pageIndex, int pageCount) {
        currentPage = pageIndex;
        stopRefresh();
        resetLoadState();
        // An empty first page means there is nothing to show. The mask tells a missing network
        // apart from an empty inbox.
        if ((pageIndex == 1) && (ValidateUtils.isListEmpty(list))) {
            if (!DeviceUtils.checkNetwork(false)) {
                showNoNetworkMask();
            }
            else {
                showNoDataView();
            }
            setLoadMoreEnabled(false);
            return;
        }
        else if (!ValidateUtils.isListEmpty(list)) {
            if (pageIndex > 1) {
                remindList.addAll(list);
            } else {
                if (remindList != null) remindList.clear();
                // The first page's list object itself becomes remindList, so later pages are
                // appended to the list the presenter delivered.
                remindList = list;
            }
            informationAdapter.setReminders(remindList);
        }
        // An empty later page skips the merge and reaches this check. The presenter passes
        // pageCount equal to page in that case, so load more ends up disabled.
        if (pageIndex < pageCount) {
            setLoadMoreEnabled(true);
            return;
        }
        setLoadMoreEnabled(false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registration has to happen here so UpdateInformationEvent receives count events;
        // onDestroy balances it.
        EventBus.getDefault().register(this);
        tag = getIntent().getStringExtra(TAG_KEY);
        userName = getIntent().getStringExtra(USER_NAME_KEY);
        userId = getIntent().getStringExtra(USER_ID_KEY);
        // The presenter needs the tag and user fields, so it is created only after the extras are
        // read and before anything can call loadPage.
        fansPresenter = new FansPresenterImpl(this, tag, userName, userId);
        initViews(mRvCostRecord, srl, llLoadMore, mNsv);
        // Only one of the two adapters is created, depending on the tag. Code that touches the
        // other adapter, such as UpdateInformationEvent with informationAdapter, relies on
        // matching the tag.
        if (TYPE_FANS.equals(tag) || TYPE_ATTENTION.equals(tag)) {
            fansAdapter = new FansAdapter(activity, userName);
            recyclerView.setAdapter(fansAdapter);
            titleView.setText(TYPE_ATTENTION.equals(tag) ? "关注" : "粉丝");
            fansAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            });
        }
        if (TYPE_INFORMATION.equals(tag)) {
            titleView.setText("消息");
            informationAdapter = new InformationAdapter(context);
            recyclerView.setAdapter(informationAdapter);
            informationAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the comment detail for the tapped reminder and passes its position.
                    // This position matches the index later carried by CountHolder events.
                    CommentDetailActivity.start(context, remindList.get(position).novelId, remindList.get(position).commentId, position, "key_information");
                }
            });
        }
        // This runs last because loading needs the presenter and adapters set up above.
        refreshIfNetworkAvailable();
    }

    @Override protected int getLayoutResId() { return R.layout.layout_record; }

    @Override protected boolean hasTitleBar() { return true; }

    @Override protected String getTitleText() { return "--"; }

    @Override public Presenter createPresenter() { return fansPresenter; }

    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        // attach reloads page 1, so the list is rebuilt from the start after the connection
        // returns.
        fansPresenter.attach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing the presenter's view makes any late network callbacks return without touching
        // this destroyed screen.
        if (fansPresenter == null) return;
        fansPresenter.detach();
        super.onDestroy();
    }
}
