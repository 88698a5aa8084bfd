/*
 * Shows a book's chapters as expandable groups, lets the user pick chapters to download, prices
 * the selection and starts a background download service. Presenter callbacks fill the group list
 * first and load each group's chapters only when a group is clicked, expanded or covered by
 * select-all. Every selection change updates four shared lists (items, chapter data, chapters,
 * groups) and recomputes the count, price and action tag of the confirm button. The button click
 * reads that tag, and progress, finish and failure events arriving over EventBus drive the
 * progress dialog, reset the selection and reload the account info.
 */
package com.telsario.literature.ui.downloadchapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.ChapterExpandableAdapter;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.download.ChaptersBinder;
import com.telsario.literature.download.ChaptersDownloadService;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.ChapterChildModel;
import com.telsario.literature.model.bean.ChapterDownloadModel;
import com.telsario.literature.model.bean.ChapterGroupModel;
import com.telsario.literature.model.bean.DownloadChaptersData;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.paytype.pay.PayActivity;
import com.telsario.literature.utils.DataCache;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.dialog.DownloadChapterDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view of the download contract; the presenter calls back into the show methods while
 * the list and summary state lives in the fields below.
 */
public class DownloadChapterActivity extends BaseActivity implements DownloadChapterContract.DownloadView {

    /**
     * Intent extra keys written by start() and read back in initViews().
     */
    public static String EXTRA_BOOK_ID = "key_bookid";
    public static String EXTRA_CHAPTER_DOWNLOAD_MODEL = "key_chapterdownloadmodel";

    @BindView(R.id.tvChapters)
    TextView mTvChapters;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvRebatePrice)
    TextView mTvRebatePrice;
    @BindView(R.id.tvUserfee)
    TextView mTvUserfee;
    @BindView(R.id.elvChapter)
    ExpandableListView mElvChapter;
    @BindView(R.id.btnOk)
    Button mBtnOk;

    private String bookId;
    private List<ChapterGroupModel> chapterGroups;

    private ChapterExpandableAdapter adapter;
    private DownloadChapterContract.DownloadPresenter downloadPresenter;

    /**
     * Values stored as the confirm button's tag; onClick unboxes the tag and branches on which of
     * these it equals.
     */
    private int ACTION_DOWNLOAD = 0; // 下载
    private int ACTION_SELECT_CHAPTER = -1; // 请选择下载章节
    private int ACTION_RECHARGE = 1; // 充值

    /**
     * 已选择的下载项
     */
    private List<Object> selectedItems = new ArrayList<>();
    // 已选择下载的章节数据
    private List<DownloadChaptersData> downloadData = new ArrayList<>();
    // 已选择且未下载的章节
    private List<ChapterChildModel> selectedChapters = new ArrayList<>();


    /**
     * Format resource with one placeholder for the chapter count; the result is rendered through
     * Html.fromHtml.
     */
    private String chapterCountFormat;

    /**
     * Both flags are set by showDownloadModel; when either is true, every chapter prices at zero
     * and the price line is struck through.
     */
    private boolean limitFree = false; // 整本限免
    private boolean alreadyBought = false; // 整本购买

    /**
     * Toggled by the select-all text button, which also flips its label.
     */
    private boolean allSelected = false;

    private String feeType = "2";

    private ChaptersBinder downloadBinder;

    /**
     * Groups whose chapters were not yet loaded when select-all ran; handed to the presenter and
     * cleared on success or failure.
     */
    private List<ChapterGroupModel> pendingGroups = new ArrayList<>();

    /**
     * In the single-chapter path a group stays here only while every one of its chapters is
     * selected.
     */
    private List<ChapterGroupModel> selectedGroups = new ArrayList<>();


    /**
     * Start of a timing window that is logged when a summary is recomputed or the groups arrive.
     */
    long startTime = 0;

    // 下载服务的链接
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service's onBind to return a ChaptersBinder; anything else
            // throws ClassCastException.
            downloadBinder = (ChaptersBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Rebuilds the selection after select-all has loaded every group, then refreshes the summary
     * and button with the same display rules as onChapterSelectionChanged. Each group is checked,
     * recorded once in selectedGroups, and each chapter not yet downloaded is added to
     * downloadData and selectedChapters and priced.
     */
    private void refreshSelectionSummary() {
        List<ChapterChildModel> list;
        int count = 0;
        int price = 0;
        int rebatePrice = 0;
        for (ChapterGroupModel chapterGroupModel : chapterGroups) {
            // Called with true, as the select-all handler does when selecting, so a group counts
            // as selected before it is collected.
            chapterGroupModel.changeChecked(true);
            if (chapterGroupModel.isSelected() && !selectedGroups.contains(chapterGroupModel)) {
                selectedGroups.add(chapterGroupModel);
                selectedItems.addAll(chapterGroupModel.childs);
            }
            list = chapterGroupModel.childs;
            for (ChapterChildModel chapterChildModel : list) {
                // Chapters already on disk are neither counted nor charged.
                if (chapterChildModel.isDownload()) {
                    continue;
                }
                count++;
                downloadData.add(chapterChildModel.getDownloadChaptersData());
                selectedChapters.add(chapterChildModel);
                // Free chapters, bought chapters and a book bought as a whole still count toward
                // the chapter total but add nothing to either price.
                if (!chapterChildModel.isBuy() && !chapterChildModel.isFree() && !alreadyBought) {
                    // 计算价格
                    int thisPrice = 0; // 原价
                    int thisRebatePrice = 0; // 折扣价

                    // A null or empty price counts as 0; a non-numeric string makes
                    // Integer.parseInt throw NumberFormatException.
                    if (TextUtils.isEmpty(chapterChildModel.price)) {
                        thisPrice = 0;
                    } else {
                        thisPrice = Integer.parseInt(chapterChildModel.price);
                    }

                    if (TextUtils.isEmpty(chapterChildModel.rebatePrice)) {
                        thisRebatePrice = 0;
                    } else {
                        thisRebatePrice = Integer.parseInt(chapterChildModel.rebatePrice);
                    }

                    // The discounted total first takes the full price, then swaps it for the
                    // discount when one exists. Example: price "30" and rebate "20" give price 30
                    // and rebatePrice 20; a second chapter priced "10" with an empty rebate brings
                    // them to 40 and 30.
                    price += thisPrice;
                    rebatePrice += thisPrice;
                    if (thisRebatePrice != 0) {
                        rebatePrice -= thisPrice;
                        rebatePrice += thisRebatePrice;
                    }
                }
            }

        }
        adapter.notifyDataSetChanged();

        mTvChapters.setText(Html.fromHtml(String.format(chapterCountFormat, count)));
        mTvPrice.setText(price + "苹果");
        mTvPrice.setTextColor(0xFFF06A6A);
        mTvRebatePrice.setVisibility(View.GONE);
        mTvPrice.getPaint().setFlags(0);
        mTvPrice.getPaint().setAntiAlias(true);
        // A real discount or a whole-book flag strikes the full price through and shows the second
        // price, e.g. 40 struck beside 30.
        if ((rebatePrice != 0 && rebatePrice < price) || limitFree || alreadyBought) {
            mTvPrice.setTextColor(0xFFBBBBBB);
            mTvPrice.getPaint().setAntiAlias(true);
            mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvRebatePrice.setVisibility(View.VISIBLE);
        }
        mTvRebatePrice.setText(rebatePrice + "苹果");
        // Zeroing the discounted total makes the button show the free-download text and keeps the
        // balance check below from firing.
        if (limitFree || alreadyBought) {
            mTvRebatePrice.setText(limitFree ? "限时免费" : "已购买");
            rebatePrice = 0;
        }

        // No chapters gives the gray style and the select tag; otherwise the blue style and the
        // download tag, with the text chosen by whether anything is still owed.
        mBtnOk.setBackgroundResource(count == 0 ? R.drawable.rectangle_graydddddd_bg23 :
                R.drawable.rectangle_blue_color_bg23);
        mBtnOk.setText(count == 0 ? "请选择下载章节" :
                (rebatePrice == 0 ? "免费下载" : "确定购买"));
        mBtnOk.setTag(count == 0 ? ACTION_SELECT_CHAPTER : ACTION_DOWNLOAD);
        // Overrides the download action when the cost exceeds fee plus ticket balance. Example:
        // cost 30 against 20 + 5 = 25 switches to recharge; with no signed-in user the balance is
        // 0, so any nonzero cost does.
        if (rebatePrice > getTotalFee()) {
            mBtnOk.setText("余额不足，请充值");
            mBtnOk.setTag(ACTION_RECHARGE);
        }

        Logger.logErrorFormat("syl", "计算时间：" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Spendable balance is the sum of the two session balances, or 0 when no user info is held.
     */
    private int getTotalFee() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            return userInfo.userFee + userInfo.ticketFee;
        } else {
            return 0;
        }
    }


    /**
     * Restores the summary and button to the empty state without touching the selection lists.
     */
    private void resetSummary() {
        mTvChapters.setText(Html.fromHtml(String.format(chapterCountFormat, "0")));
        mTvPrice.setText("0苹果");
        mTvPrice.setTextColor(0xFFF06A6A);
        mTvRebatePrice.setVisibility(View.GONE);
        mTvPrice.getPaint().setFlags(0);
        mTvPrice.getPaint().setAntiAlias(true);

        mBtnOk.setBackgroundResource(R.drawable.rectangle_graydddddd_bg23);
        mBtnOk.setText("请选择下载章节");
        mBtnOk.setTag(ACTION_SELECT_CHAPTER);

    }

    /**
     * Clears every selection after a download ends. With update true it first marks selected
     * groups as downloaded and rechecks each selected chapter's file on disk. This must run before
     * selectedChapters is cleared at the end.
     */
    private void resetSelection(boolean update) {
        resetSummary();
        // 重置状态
        for (int i = 0; i < chapterGroups.size(); i++) {
            // Collapses each group and resets its arrow so the list reopens in its closed state.
            mElvChapter.collapseGroup(i);
            adapter.updateArrow(i, false);
        }
        for (ChapterGroupModel groupModel : chapterGroups) {
            if (selectedGroups.contains(groupModel) && update) {
                groupModel.isDownload = true;
            }
            groupModel.setSelected(false);
        }
        if (update) {
            // Sets download to 1 when the chapter's cached file exists and to 0 otherwise, so a
            // chapter that failed to save stays downloadable.
            for (ChapterChildModel childModel : selectedChapters) {
                childModel.download =
                        DeviceUtils.fileExists(DataCache.buildPath(bookId, childModel.chapterCode, "yes")) ?
                                1 : 0;
            }
        }
        adapter.notifyDataSetChanged();

        selectedGroups.clear();
        selectedChapters.clear();
        selectedItems.clear();
        downloadData.clear();
    }


    /**
     * Called when loading fails for network reasons; replaces the spinner with the no-network
     * mask.
     */
    @Override
    public void showDownloadError() {
        hideLoading();
        showNoNetworkMask();
    }

    /**
     * Reached after the presenter has loaded the pending groups, or directly from select-all when
     * none were pending; the pending list is emptied before the selection is rebuilt.
     */
    @Override
    public void showDownloadSuccess() {
        startTime = System.currentTimeMillis();
        hideLoading();
        pendingGroups.clear();
        refreshSelectionSummary();
    }

    /**
     * Emptying the pending list lets a later select-all collect the unloaded groups again.
     */
    @Override
    public void showDownloadFailed() {
        hideLoading();
        pendingGroups.clear();
        DeviceUtils.showToast(context, "失败");
    }

    /**
     * Stores the chosen chapters' data in the application object; onClick does this before
     * starting the service.
     */
    private void cacheDownloadData() {
        ReaderApplication.instance.addCachedChapters(downloadData);
    }

    /**
     * startService keeps the service running on its own, and bindService with BIND_AUTO_CREATE
     * connects it. Both go through the application context rather than the activity.
     */
    public void bindDownloadService() {
        Intent intent = new Intent(context, ChaptersDownloadService.class);
        context.getApplicationContext().startService(intent); // 启动服务
        context.getApplicationContext().bindService(intent, serviceConnection,
                BIND_AUTO_CREATE); // 绑定服务
    }

    /**
     * unbindService throws IllegalArgumentException when nothing is bound, for instance if the
     * user never started a download; that exception is swallowed here.
     */
    public void unbindDownloadService(){
        try {
            context.getApplicationContext().unbindService(serviceConnection);
        }catch (Exception e){

        }
    }

    /**
     * Created on first use and reused for every later progress update.
     */
    private DownloadChapterDialog downloadDialog;

    /**
     * Shows the dialog if hidden and sets its progress truncated to an int, e.g. 42.7 becomes 42.
     * The back key on the dialog closes both it and this activity; returning false leaves the
     * event unconsumed.
     */
    private void showProgress(double progress) {
        if (downloadDialog == null) {
            downloadDialog = new DownloadChapterDialog(context);
            downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                            event.getRepeatCount() == 0) {
                        downloadDialog.dismiss();
                        finish();
                    }
                    return false;
                }
            });
        }
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
        downloadDialog.setProgress((int) progress);
    }


    /**
     * A failed range load only stops the spinner; the group's children and selection are left as
     * they were.
     */
    @Override
    public void showRangeError(int groupPosition) {
        hideLoading();
    }

    /**
     * Ignores null. Otherwise it shows the balances, copies them into the session user (parseInt
     * throws on non-numeric strings) and passes the whole-book flags to the adapter. The
     * select-all button is hidden while the book is free for a limited time.
     */
    @Override
    public void showDownloadModel(ChapterDownloadModel downloadModel) {
        if (downloadModel == null) {
            return;
        }
        mTvUserfee.setText(String.format(getString(R.string.download_chapter_userfee), downloadModel.fee,
                downloadModel.ticketFee));
        if (UserSession.getInstance().getUserInfo() != null) {
            UserSession.getInstance().getUserInfo().ticketFee = Integer.parseInt(downloadModel.ticketFee);
            UserSession.getInstance().getUserInfo().userFee = Integer.parseInt(downloadModel.fee);
        }
        limitFree = downloadModel.isLimiteFree();
        alreadyBought = downloadModel.isBuy();
        adapter.setLimitedFree(limitFree);
        adapter.setBought(alreadyBought);
        if (limitFree) {
            rightTextView.setVisibility(View.GONE);
        } else {
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the contents of the same list instance the adapter holds, so the adapter sees the
     * new groups. Each group gets a fresh empty chapter list, which marks it as not yet loaded for
     * the click, arrow and select-all handlers.
     */
    @Override
    public void showChapterGroups(List<ChapterGroupModel> chapterGroups) {
        Logger.logErrorFormat("syl", "执行时间" + (System.currentTimeMillis() - startTime));
        hideLoading();
        this.chapterGroups.clear();
        this.chapterGroups.addAll(chapterGroups);
        for (int i = 0; i < chapterGroups.size(); i++) {
            List<ChapterChildModel> thisChildModels = new ArrayList<>();
            ChapterGroupModel groupModel = chapterGroups.get(i);
            groupModel.childs = thisChildModels;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the group's existing chapter list in place and registers each chapter and its group as
     * observers of one another. If the group was checked before its chapters arrived, the checked
     * state is pushed down and recorded as a group selection. The list is expanded only when the
     * load came from the arrow.
     */
    @Override
    public void showChapterChildren(List<ChapterChildModel> childModels, int groupPosition,
                                    boolean isExpand) {
        hideLoading();
        ChapterGroupModel selectedGroup = chapterGroups.get(groupPosition);

        List<ChapterChildModel> thisChildModels = selectedGroup.childs;
        thisChildModels.clear();
        thisChildModels.addAll(childModels);

        selectedGroup.childs = thisChildModels;

        for (ChapterChildModel childModel : childModels) {
            childModel.addObserver(selectedGroup);
            selectedGroup.addObserver(childModel);
        }

        if (selectedGroup.isSelected()) {
            selectedGroup.notifyChildChange();
            onChapterSelectionChanged(groupPosition, -1, true);
            adapter.notifyDataSetChanged();
        }

        if (isExpand) {
            mElvChapter.expandGroup(groupPosition, true);
        }
    }

    /**
     * Registers with EventBus, which onDestroy undoes, and reads the book id and download model
     * from the intent. The model extra must be present, since getFeeType is called on it without a
     * null check.
     */
    @Override
    protected void initViews() {
        super.initViews();

        EventBus.getDefault().register(this);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        ChapterDownloadModel downloadModel = (ChapterDownloadModel) getIntent().getSerializableExtra(EXTRA_CHAPTER_DOWNLOAD_MODEL);
        feeType = downloadModel.getFeeType();
        chapterGroups = new ArrayList<>();
        // The adapter shares the chapterGroups list, so in-place changes to it show after
        // notifyDataSetChanged.
        adapter = new ChapterExpandableAdapter(bookId, chapterGroups);
        mElvChapter.setAdapter(adapter);
        mElvChapter.setGroupIndicator(null);

        // Tapping a group toggles its selection rather than its expansion; returning true stops
        // the list from expanding. When the chapters are missing they are loaded without
        // expanding, and showChapterChildren records the selection once they arrive.
        mElvChapter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        final int groupPosition, long id) {
                final ChapterGroupModel group = chapterGroups.get(groupPosition);
                if (group == null) {
                    return true;
                }
                // 将组设为选择/非选择状态
                group.changeChecked();
                adapter.notifyDataSetChanged();
                if (group.childs != null && group.childs.size() > 0) {
                    // 当前分组已有子项，选择该分组，更新下载列表
                    onChapterSelectionChanged(groupPosition, -1, true);
                    return true;
                }
                downloadPresenter.downloadChapters(group.minChapterCode,
                        group.maxChapterCode, groupPosition, false);
                return true;
            }
        });

        // Tapping a chapter toggles it and recomputes the summary incrementally.
        mElvChapter.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                ChapterChildModel childModel = chapterGroups.get(groupPosition)
                        .childs.get(childPosition);
                childModel.changeChecked();
                adapter.notifyDataSetChanged();
                onChapterSelectionChanged(groupPosition, childPosition, false);
                return false;
            }
        });
        // Expansion goes only through the arrow. The adapter is given the state before the toggle;
        // an empty group is loaded first, and showChapterChildren expands it when the load
        // returns.
        adapter.setArrowClickListener(new ChapterExpandableAdapter.OnGroupArrowClickListener() {

            @Override
            public void onGroupArrowClick(int groupPosition) {
                boolean isExpanded = mElvChapter.isGroupExpanded(groupPosition);
                adapter.updateArrow(groupPosition, isExpanded);
                if (isExpanded) {
                    mElvChapter.collapseGroup(groupPosition);
                } else {
                    if (chapterGroups.get(groupPosition) == null || chapterGroups.get(groupPosition).childs == null || chapterGroups.get(groupPosition).childs.size() <= 0) {
                        downloadPresenter.downloadChapters(chapterGroups.get(groupPosition).minChapterCode,
                                chapterGroups.get(groupPosition).maxChapterCode, groupPosition, true);
                    } else {
                        mElvChapter.expandGroup(groupPosition);
                    }
                }
            }
        });
        downloadPresenter = new DownloadPresenterImpl(this, bookId, downloadModel.getChapterCount());
        refreshIfNetworkAvailable();
        chapterCountFormat = getString(R.string.download_chapter);
        mTvChapters.setText(Html.fromHtml(String.format(chapterCountFormat, 0)));
        mBtnOk.setTag(ACTION_SELECT_CHAPTER);

        showDownloadModel(downloadModel);

        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setTag(allSelected);
        rightTextView.setText("全选");
        // Select-all toggles the flag, empties the four selection lists when deselecting, and sets
        // every group's checked state. When selecting, unloaded groups are sent to the presenter,
        // whose success ends in showDownloadSuccess and a full rebuild; with nothing pending the
        // rebuild runs at once. When deselecting, only the summary is reset.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapterGroups == null || chapterGroups.size() <= 0) {
                    return;
                }
                allSelected = !allSelected;

                rightTextView.setText(allSelected ? "取消全选" : "全选");

                // 清空已选
                if (!allSelected) {
                    selectedItems.clear();
                    downloadData.clear();
                    selectedGroups.clear();
                    selectedChapters.clear();
                }

                for (int i = 0; i < chapterGroups.size(); i++) {
                    // Reads the group from the presenter's own list by index, which relies on it
                    // having the same order and size as chapterGroups.
                    ChapterGroupModel groupModel = downloadPresenter.getChapterGroups().get(i);
                    groupModel.changeChecked(allSelected);
                    if (groupModel.childs == null || groupModel.childs.size() <= 0) {
                        pendingGroups.add(groupModel);
                    }
                }
                showLoading();
                if (allSelected) {
                    if (pendingGroups != null && pendingGroups.size() > 0) {
                        downloadPresenter.loadGroups(pendingGroups);
                    } else {
                        showDownloadSuccess();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                    resetSummary();
                    hideLoading();
                }
            }
        });
        // A book sold only as a whole hides the per-chapter price.
        if (downloadModel.isBuyByNovel()) {
            mTvPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the selection lists for one group or chapter change, then recounts everything from
     * selectedItems. Pass childPosition -1 with isGroup true for a group change.
     */
    public void onChapterSelectionChanged(int groupPosition, int childPosition,
                                          boolean isGroup) {
        List<ChapterChildModel> childModels;
        ChapterGroupModel groupModel = chapterGroups.get(groupPosition);
        if (isGroup) {

            // A newly selected group adds all its chapters once; any other state removes the group
            // and its chapters.
            if (groupModel.isSelected() && !selectedGroups.contains(groupModel)) {
                selectedItems.addAll(groupModel.childs);
                selectedGroups.add(groupModel);
            } else {
                selectedItems.removeAll(groupModel.childs);
                selectedGroups.remove(groupModel);
            }
            childModels = groupModel.childs;
            // Chapters already on disk are left out of the download data when a group is selected.
            for (ChapterChildModel childModel : childModels) {
                if (groupModel.isSelected()) {
                    if (!childModel.isDownload()) {
                        downloadData.add(childModel.getDownloadChaptersData());
                        selectedChapters.add(childModel);
                    }
                } else {
                    downloadData.remove(childModel.getDownloadChaptersData());
                    selectedChapters.remove(childModel);
                }
            }
        } else {
            ChapterChildModel childModel = groupModel.childs.get(childPosition);
            // The group is added and then removed unless every chapter in it is selected. Example:
            // a group of three with two selected is left out of selectedGroups.
            if (!selectedGroups.contains(groupModel)) {
                selectedGroups.add(groupModel);
            }
            if (childModel.isSelected()) {
                selectedItems.add(childModel);
                if (!childModel.isDownload()) {
                    downloadData.add(childModel.getDownloadChaptersData());
                    selectedChapters.add(childModel);
                }

                boolean isAllChildSelected = true;
                for (ChapterChildModel chapterChildModel : groupModel.childs) {
                    if (chapterChildModel.isSelected() == false) {
                        isAllChildSelected = false;
                        break;
                    }
                }

                if (!isAllChildSelected) {
                    selectedGroups.remove(groupModel);
                }

            } else {
                selectedItems.remove(childModel);
                downloadData.remove(childModel.getDownloadChaptersData());
                selectedGroups.remove(groupModel);
                selectedChapters.remove(childModel);
            }
        }
        // 统计选中项目信息，并更新
        int count = 0;
        int price = 0;
        int rebatePrice = 0;
        // Totals come from selectedItems and skip chapters already on disk, using the same pricing
        // rules as refreshSelectionSummary.
        if (selectedItems.size() > 0) {
            for (Object object : selectedItems) {
                if (object instanceof ChapterChildModel) {
                    ChapterChildModel chapterChildModel = (ChapterChildModel) object;
                    // 排除下载章节
                    if (chapterChildModel.isDownload()) {
                        continue;
                    }
                    if (!chapterChildModel.isDownload()) {
                        count++;
                    }

                    // 免费和已购买章节算0元
                    if (!chapterChildModel.isBuy() && !chapterChildModel.isFree() && !alreadyBought) {
                        // 计算价格
                        int thisPrice = 0; // 原价
                        int thisRebatePrice = 0; // 折扣价

                        if (TextUtils.isEmpty(chapterChildModel.price)) {
                            thisPrice = 0;
                        } else {
                            thisPrice = Integer.parseInt(chapterChildModel.price);
                        }

                        if (TextUtils.isEmpty(chapterChildModel.rebatePrice)) {
                            thisRebatePrice = 0;
                        } else {
                            thisRebatePrice = Integer.parseInt(chapterChildModel.rebatePrice);
                        }

                        price += thisPrice;
                        rebatePrice += thisPrice;
                        if (thisRebatePrice != 0) {
                            rebatePrice -= thisPrice;
                            rebatePrice += thisRebatePrice;
                        }
                    }


                }
            }
        }


        // 更新界面
        mTvChapters.setText(Html.fromHtml(String.format(chapterCountFormat, count)));
        mTvPrice.setText(price + "苹果");
        mTvPrice.setTextColor(0xFFF06A6A);
        mTvRebatePrice.setVisibility(View.GONE);
        mTvPrice.getPaint().setFlags(0);
        mTvPrice.getPaint().setAntiAlias(true);
        if ((rebatePrice != 0 && rebatePrice < price) || limitFree || alreadyBought) {
            mTvPrice.setTextColor(0xFFBBBBBB);
            mTvPrice.getPaint().setAntiAlias(true);
            mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvRebatePrice.setVisibility(View.VISIBLE);
        }
        mTvRebatePrice.setText(rebatePrice + "苹果");
        if (limitFree || alreadyBought) {
            mTvRebatePrice.setText(limitFree ? "限时免费" : "已购买");
            rebatePrice = 0;
        }

        mBtnOk.setBackgroundResource(count == 0 ? R.drawable.rectangle_graydddddd_bg23 :
                R.drawable.rectangle_blue_color_bg23);
        mBtnOk.setText(count == 0 ? "请选择下载章节" :
                (rebatePrice == 0 ? "免费下载" : "确定购买"));
        mBtnOk.setTag(count == 0 ? ACTION_SELECT_CHAPTER : ACTION_DOWNLOAD);

        if (rebatePrice > getTotalFee()) {
            mBtnOk.setText("余额不足，请充值");
            mBtnOk.setTag(ACTION_RECHARGE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download_chapter;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "批量下载";
    }

    /**
     * Returns whatever downloadPresenter holds at the time the base class asks.
     */
    @Override
    public Presenter createPresenter() {
        return downloadPresenter;
    }


    /**
     * Attaches the presenter before asking it to reload the download info.
     */
    @Override
    public void onNetworkRestored() {
        showLoading();
        downloadPresenter.attach();
        downloadPresenter.loadDownloadInfo();
    }

    /**
     * The model travels as an intent extra and is read back with getSerializableExtra in
     * initViews.
     */
    public static void start(Context context, String bookId, ChapterDownloadModel downloadModel) {
        Intent intent = new Intent(context, DownloadChapterActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_CHAPTER_DOWNLOAD_MODEL, downloadModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views after the base activity has finished creating.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnOk)
    public void onClick(View v) {
        // The tag always holds one of the action values, since initViews sets one before any
        // click.
        int action = (int) v.getTag();
        if (action == ACTION_RECHARGE) {
            /**
             * 充值
             */
            PayActivity.start(context);
        } else if (action == ACTION_DOWNLOAD) {
            /**
             * 下载
             */
            if (!ReaderApplication.isLoggedIn)
            {
                LoginActivity.start(context);
                return;
            }
            // At 10 MiB (10,485,760 bytes) or less free storage only a warning is shown; the
            // download still proceeds.
            if (DeviceUtils.getAvailableStorage() <= 10 * 1024 * 1024) {
                DeviceUtils.showToast(context, "存储空间不足，请先清理缓存");
            }
            // The dialog is shown at 0 and the chapter data is cached before the service is
            // started and bound.
            startTime = System.currentTimeMillis();
            showProgress(0);
            cacheDownloadData();
            bindDownloadService();

        } else if (action == ACTION_SELECT_CHAPTER) {
            /**
             * 选择章节
             */
            DeviceUtils.showToast(context, "您还没有选择要下载的章节！");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps EventBus from holding this destroyed activity; unbinding tolerates a
        // service that was never bound.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbindDownloadService();

    }

    /**
     * Progress events for other books are ignored.
     */
    @Subscribe
    public void onUpdateDownloadBookProgressEvent(ActionHolder.NamedAmount event) {
        String bookId = event.getName();
        double progress = event.getAmount();
        if (!TextUtils.equals(bookId, this.bookId)) {
            return;
        }
        showProgress(progress);
    }


    @Subscribe
    public void onDownloadFailEvent(ActionHolder.NamedPair event) {
        String bookId = event.getName();
        if (!TextUtils.equals(bookId, this.bookId)) {
            return;
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        resetSelection(false);
        downloadPresenter.loadDownloadInfo();
    }

    @Subscribe
    public void onDownloadBookFinishEvent(ActionHolder.NameHolder nameHolder) {
        String bookId = nameHolder.getName();
        if (!TextUtils.equals(bookId, this.bookId)) {
            return;
        }
        showProgress(100);
        downloadDialog.dismiss();
        resetSelection(true);
        downloadPresenter.loadDownloadInfo();
    }

    @Subscribe
    public void onChargeSuccessResult(ActionHolder.MarkerG event) {
        UserInfo info = UserSession.getInstance().getUserInfo();
        if (info == null) {
            return;
        }
        int userFee = info.userFee;
        int ticketFee = info.ticketFee;
        mTvUserfee.setText(String.format(getString(R.string.download_chapter_userfee), String.valueOf(userFee),
                String.valueOf(ticketFee)));
    }

    @Subscribe
    public void onLoginSuccessResult(ActionHolder.StringHolder event) {
        // Other string events are ignored; on login the balance line is redrawn from the session
        // user.
        if (ActionHolder.loginSuccess.equals(event.getText())) {
            UserInfo info = UserSession.getInstance().getUserInfo();
            if (info == null) {
                return;
            }
            int userFee = info.userFee;
            int ticketFee = info.ticketFee;
            mTvUserfee.setText(String.format(getString(R.string.download_chapter_userfee), String.valueOf(userFee),
                    String.valueOf(ticketFee)));
        }
    }

}
