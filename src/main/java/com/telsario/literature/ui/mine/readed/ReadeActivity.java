/*
 * Shows the user's reading history and lets the user select and delete entries. initViews
 * registers for EventBus, creates the presenter and adapter, wires the manage toggle and the
 * select-all box, and then loads if the network is available. The presenter reports back through
 * showRecords, onItemMarked and onDeleteResult. A successful delete posts a FlagBox event, which
 * this activity receives in onUpdateReadRecord: an event with enabled set refreshes the adapter
 * and scrolls to the top a second later, and any other event reloads page 1.
 */
package com.telsario.literature.ui.mine.readed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.ReadedAdapter;
import com.telsario.literature.base.BaseListActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.RuntimeMarker;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadeActivity extends BaseListActivity implements ReadedContract.ReadedView {
    /**
     * The Intent extra key under which start stores the user name.
     */
    private static String KEY_USERNAME = "username";
    /**
     * Set to null by showEmptyView and replaced as a whole by showRecords; onItemMarked indexes it
     * by adapter position.
     */
    @RuntimeMarker
    public List<BookReadRecord> records = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView mRvCostRecord;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.cbAll)
    CheckBox cbAll;
    @BindView(R.id.tvDeleteBook)
    TextView mTvDelete;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.line)
    ImageView mLine;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    private ReadedContract.ReadedPresenter presenter;
    /**
     * pageIndex is reset to 1 before each full reload; resumeCount only tells the first onResume
     * apart from later ones.
     */
    private int pageIndex, resumeCount;
    private ReadedAdapter adapter;
    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread; any
     * message, whatever its what value, makes the adapter refresh its records.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.refreshRecords();
        }
    };
    /**
     * Set just before cbAll is checked or unchecked in code, so its listener consumes the flag
     * instead of applying the state to every row.
     */
    private boolean ignoreCheckChange;

    public static void start(Context context, String uesrName) {
        Intent intent = new Intent(context, ReadeActivity.class);
        intent.putExtra(KEY_USERNAME, uesrName);
        context.startActivity(intent);
    }

    @Override
    protected void onLoadMore() {
        // isLoadMoreSupported returns false, so a load-more trigger only resets the base list's
        // loading state.
        resetLoadState();
    }

    @Override
    protected void onPullToRefresh() {
        // Scrolling first keeps the reloaded first page in view.
        layoutManager.scrollToPosition(0);
        pageIndex = 1;
        presenter.loadPage(pageIndex);
    }

    @Override
    protected boolean isLoadMoreSupported() {
        return false;
    }

    protected void initAdapter() {
        adapter = new ReadedAdapter();//阅读历史数据
        // Hands the list, refresh layout, load-more footer and scroll view to the base list class.
        super.initViews(mRvCostRecord, srl, llLoadMore, mNsv);
        mRvCostRecord.setAdapter(adapter);

        adapter.setOnItemClickListener(new ReadedAdapter.ItemActionListener() {
            @Override
            public void onCheckChanged(int index) {//选择一个的响应
                //当前记录选择变化了
                //全部都选中了
                if (adapter.getSelectedIds().size() == adapter.getItemCount()) {
                    ignoreCheckChange = true;
                    cbAll.setText("取消全选");
                    cbAll.setChecked(true);
                } else if (cbAll.isChecked()) {//部分选择了
                    ignoreCheckChange = true;
                    cbAll.setText("全选");
                    cbAll.setChecked(false);
                }
                // The delete button is live only while at least one row is selected.
                if (adapter.getSelectedIds().size() > 0) {
                    mTvDelete.setEnabled(true);
                    mTvDelete.setClickable(true);
                } else {
                    mTvDelete.setEnabled(false);
                    mTvDelete.setClickable(false);
                }
            }

            @Override
            public void onAddToShelf(int position, Books book) {
                presenter.openBook(position, book);
            }
        });
    }

    public void showEmptyView() {
        // Records become null here, and showRecords treats null as having nothing on screen to
        // keep.
        records = null;
        hideLoading();
        showNoDataView();
        adapter.clearRecords();
        setLoadMoreEnabled(false);
        rightTextView.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
    }

    @Override
    public void onItemMarked(int position) {
        // Marks the record in memory, saves only that one record, and then redraws only its row.
        records.get(position).isBookMark = 1;
        List<BookReadRecord> records = new ArrayList<>();
        records.add(this.records.get(position));
        BookRepository.getInstance().saveReadRecords(records);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showRecords(List<BookReadRecord> records) {
        hideLoading();//隐藏加载条
        stopRefresh();
        setLoadMoreEnabled(false);
        if (!ValidateUtils.isListEmpty(records)) {//列表有数据
            // The old list is emptied before the field switches to the new one, and any row
            // selection is reset.
            if (this.records != null) {
                this.records.clear();
            }
            this.records = records;
            adapter.setRecords(this.records);
            adapter.setAllChecked(false);
        } else {//列表没有数据
            // An empty reply does not wipe a list already on screen; the empty view appears only
            // when nothing is shown.
            if (this.records != null && this.records.size() > 0) {
                return;
            }
            adapter.clearRecords();
            showEmptyView();
        }
    }

    @Override
    public void onDeleteResult(boolean success) {
        // Both buttons are re-enabled whatever the outcome, undoing the lock set in onViewClicked.
        rightTextView.setClickable(true);
        mTvDelete.setClickable(true);
        if (!success) {
            return;
        }
        // On success the local list and the presenter cache are cleared, and the FlagBox post
        // comes back to onUpdateReadRecord to update the screen.
        records.clear();
        presenter.clearCache();
        EventBus.getDefault().post(new ActionHolder.FlagBox());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bookrecord;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "阅读历史";
    }

    @Override
    protected void initViews() {
        super.initViews();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("管理");
        EventBus.getDefault().register(this);
        presenter = new ReadRecordPresenterImpl(context, this);
        initAdapter();
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the bottom bar shows, a tap leaves manage mode and hides the row
                // checkboxes; otherwise it unchecks select-all, labels the button as done, and
                // shows the bar and the checkboxes.
                if (rlBottom.getVisibility() == View.VISIBLE) {
                    rightTextView.setText("管理");
                    adapter.setMode(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                } else {
                    cbAll.setChecked(false);
                    rightTextView.setText("完成");
                    rlBottom.setVisibility(View.VISIBLE);
                    adapter.setMode(View.VISIBLE);               }
                // The divider follows the bottom bar's visibility.
                mLine.setVisibility(rlBottom.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

            }
        });
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A user tap applies the new state to every row; a change made in code only clears
                // the flag, so the row selections stay as they are.
                if (!ignoreCheckChange) {
                    adapter.setAllChecked(isChecked);
                } else {
                    ignoreCheckChange = false;
                }
                // The delete button and the box's label follow the new state, whichever way it
                // changed.
                mTvDelete.setClickable(isChecked);
                cbAll.setText(isChecked ? "取消全选" : "全选");
                mTvDelete.setEnabled(isChecked);
            }
        });
        refreshIfNetworkAvailable();
    }

    @Override
    public Presenter createPresenter() {
        return presenter;
    }

    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        // The presenter is attached again only for a logged-in user.
        if (ReaderApplication.isLoggedIn) {
            presenter.attach();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the delete button's click.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReadUpdateEvent(ActionHolder.ReadUpdateMarker readEvent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped; resumeCount then stays at 1, so every later resume scrolls
        // to the top.
        if (resumeCount == 0) {
            resumeCount++;
            return;
        }
        layoutManager.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateReadRecord(ActionHolder.FlagBox data) {
        // A single-item event refreshes the adapter through the handler, then scrolls to the top
        // on the main thread after a one-second timer.
        if (data.enabled) {//是单个删除
            Log.i("Readlog", "isSingleItem");
            handler.sendEmptyMessage(0);
            Observable.timer(1L, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            scrollToTop(aLong);
                        }

                        void scrollToTop(Long aLong) {
                            layoutManager.scrollToPosition(0);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {//非单个删除
            Log.i("Readlog", "not isSingleItem");
            layoutManager.scrollToPosition(0);
            // Any other event reloads from page 1.
            pageIndex = 1;
            presenter.loadPage(pageIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateBookShelf(ActionHolder.FlagLabel data) {
        boolean visible = data.visible;
    }

    @OnClick(R.id.tvDeleteBook)
    public void onViewClicked() {
        // The selected ids come from the adapter; if none are selected, a toast asks the user to
        // pick an item.
        final ArrayList<String> list = adapter.getSelectedIds();
        if (ValidateUtils.isListEmpty(list)) {
            DeviceUtils.showToast(this, "请选中一项您要删除的项");
            return;
        }
        // With select-all checked, the whole history is deleted in one call; otherwise only the
        // listed ids are deleted.
        if (cbAll.isChecked()) {
            mTvDelete.setClickable(false);
            presenter.deleteAll();//删除所有
        } else {
            // Builds one object per id, so ids 12 and 34 give [{"novelid":"12"},{"novelid":"34"}];
            // both the JSON string and the raw id list go to the presenter.
            JSONArray array = new JSONArray();
            for (String id : list) {
                JSONObject o = new JSONObject();
                try {
                    o.put("novelid", id);
                    array.put(o);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The button stays locked until onDeleteResult unlocks it, so a second tap cannot send
            // a duplicate request.
            mTvDelete.setClickable(false);
            presenter.deleteRecords(array.toString(), list);
        }
    }
}
