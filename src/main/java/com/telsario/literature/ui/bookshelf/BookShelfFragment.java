/*
 * Shows a bookshelf as either a three-column grid or a vertical list, with a top banner, an
 * optional activity ad and a title bar that fades in as the page scrolls. refreshData sets
 * everything up in a fixed order: banner lookup, cached ads from ConfigStore, both layout
 * managers, the presenter, one adapter shared by both lists, then presenter.attach() and a
 * broadcast receiver. The presenter then drives the screen through the BookShelfView callbacks.
 * EventBus events, the receiver, login changes and onHiddenChanged feed triggers back to the
 * presenter. The layout choice lives in ConfigStore, and updateLayoutMode reads it to decide which
 * RecyclerView is visible.
 */
package com.telsario.literature.ui.bookshelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.BookShelfAdapter;
import com.telsario.literature.base.BaseFragment;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.event.ReceiverRegistrar;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.banner.BannerFragment;
import com.telsario.literature.ui.bookshelf.BookShelfEditor.BookShelfEditorActivity;
import com.telsario.literature.ui.home.MainActivity;
import com.telsario.literature.ui.mine.getwelfare.SignActivity;
import com.telsario.literature.ui.search.SearchActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.AdvertRouter;
import com.telsario.literature.view.dialog.BookMoreDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookShelfFragment extends BaseFragment implements BookShelfContract.BookShelfView {
    public static final String TAG = "BookShelfFragment";
    /**
     * Ad last passed to showActivityAd; read when ivActivity is clicked, and null while no
     * activity ad is shown.
     */
    private Adverts activityAd;
    @BindView(R.id.rvBookShelf) public RecyclerView mRvBookShelf;
    @BindView(R.id.rvVerticalBookShelf) public RecyclerView mRvVerticalBookShelf;
    @BindView(R.id.layoutNoData) LinearLayout mLayoutNoData;
    @BindView(R.id.btBookCity) Button btBookCity;
    @BindView(R.id.ivSign1) ImageView ivSign1;
    @BindView(R.id.ivRight1) ImageView ivRight1;
    @BindView(R.id.tvRight1) ImageView tvRight1;
    @BindView(R.id.tvTitle1) TextView tvTitle1;
    @BindView(R.id.vStatusBgWhite) View vStatusBgWhite;
    @BindView(R.id.rlTitleBg) RelativeLayout mRlTitleBg;

    /**
     * One adapter set on both RecyclerViews; its layout mode (0 grid, 1 vertical) follows
     * whichever list updateLayoutMode makes visible.
     */
    private BookShelfAdapter adapter;
    @BindView(R.id.ivAd) SimpleDraweeView ivAd;

    private BookMoreDialog moreDialog;

    /**
     * Created in refreshData and null before that, which is why several callers check it.
     */
    private BookShelfContract.BookShelfPresenter bookShelfPresenter;

    //添加条幅
    List<Adverts> adverts = new ArrayList<>();
    /**
     * Fragment-owned copy of the latest books; showBooks clears and refills it, so the adapter
     * keeps getting the same list instance and never holds the caller's list.
     */
    private List<Books> books = new ArrayList<>();
    @BindView(R.id.nsvBookshelf) NestedScrollView mNsvBookshelf;
    @BindView(R.id.rlTopWhite) RelativeLayout mRlTopWhite;
    @BindView(R.id.ivSign) ImageView ivSign;

    /**
     * Child fragment found in refreshData; showAds dereferences it, so ads must not be shown
     * before that lookup.
     */
    private BannerFragment bannerFragment;
    @BindView(R.id.ivActivity) SimpleDraweeView ivActivity;
    @BindView(R.id.ivCloseActivity) ImageView mIvCloseActivity;

    /**
     * Registered once in refreshData and unregistered in onDestroy; the null check there keeps a
     * repeated refreshData from registering a second time.
     */
    private RefreshReceiver receiver;

    @Override
    public void showActivityAd(Adverts advert) {
        if (advert != null) {
            activityAd = advert;
            ivActivity.setVisibility(View.VISIBLE);
            mIvCloseActivity.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(advert.adCover)) {
                ivActivity.setImageURI(advert.adCover);
            }
        } else {
            activityAd = null;
            ivActivity.setVisibility(View.GONE);
            mIvCloseActivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBooks(List<Books> books) {
        this.books.clear();
        if (books != null && books.size() > 0) {
            this.books.addAll(books);
            adapter.setBooks(this.books);
            updateEmptyState();

        } else {
            adapter.setBooks(this.books);
        }
    }

    @Override
    public void showAds(List<Adverts> adverts) {
        this.adverts = adverts;
        if (adverts != null && adverts.size() > 0) {
            ivAd.setVisibility(View.GONE);
            bannerFragment.setAdverts(this.adverts);
        } else {
            ivAd.setVisibility(View.VISIBLE);
            ivAd.setImageResource(R.drawable.bookself_ad_defuat);
        }
    }

    @Override
    public void showNoData() {
        mRvBookShelf.setVisibility(View.GONE);
        mRvVerticalBookShelf.setVisibility(View.GONE);
        btBookCity.setVisibility(View.VISIBLE);
        showView(mLayoutNoData);
    }

    @Override
    public void refreshAdapter() {
        adapter.refreshUpdateMarks();
    }

    /**
     * One handler for every clickable bound view, dispatched by view id.
     */
    @OnClick({R.id.btBookCity,
            R.id.tvRight1,
            R.id.ivRight1,
            R.id.ivSign1,
            R.id.ivAd,
            R.id.ivActivity,
            R.id.ivCloseActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRight1:
                SearchActivity.start(context);
                break;
            case R.id.btBookCity: {
                Intent intent = new Intent();
                // Only sends a broadcast with this action; the fragment itself takes no further
                // step.
                intent.setAction("choicenessfragment");
                getHostContext().sendBroadcast(intent);
            }
            break;
            case R.id.tvRight1: {
                showMoreDialog();
            }
            break;
            case R.id.ivSign1: {
                // checkNetwork(true) runs first, so the sign page opens only when it passes.
                if (!DeviceUtils.checkNetwork(true)) {
                    return;
                }
                SignActivity.start(getHostContext());
            }
            break;
            case R.id.ivActivity: {
                // Guarded because the image can still be clicked after the ad was cleared.
                if (activityAd != null) {
                    AdvertRouter.openAdvert(getContext(), activityAd);
                }
            }
            break;
            case R.id.ivCloseActivity:
                // hideActivityAd starts the slide-out animation; both views are then set GONE
                // right away.
                hideActivityAd();
                mIvCloseActivity.setVisibility(View.GONE);
                ivActivity.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initView() {
        // Sizes the status-bar backdrop to the real status bar height so the fading header covers
        // it.
        if (vStatusBgWhite != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight(context));
            vStatusBgWhite.setLayoutParams(layoutParams);
        }
        tvTitle1.setText("书架");
        ivAd.setImageResource(R.drawable.bookself_ad_defuat);
        ivAd.setVisibility(View.VISIBLE);
        mNsvBookshelf.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY,
                    int i2, int i3) {
                // Alpha grows linearly with scroll: with sign_bg_height at 200px, scrollY 50 gives
                // 0.25, and scrollY 300 gives 1.5, which is clamped to 1 below.
                scrollAlpha = (float) scrollY / getResources().getDimensionPixelOffset(R.dimen.sign_bg_height);//计算透明度
                if (scrollAlpha >= 1) {//防止越界
                    scrollAlpha = 1;
                }
                mRlTopWhite.setAlpha(scrollAlpha);
                vStatusBgWhite.setAlpha(scrollAlpha);
                tvTitle1.setAlpha(scrollAlpha);
                ivSign1.setAlpha(scrollAlpha);
                ivRight1.setAlpha(scrollAlpha);
                tvRight1.setAlpha(scrollAlpha);
                mRlTitleBg.setAlpha(scrollAlpha);
                // Below 0.2 the title background stays fully transparent while the other views
                // keep their faint alpha: scrollY 30 of 200 gives 0.15, so only mRlTitleBg is
                // forced to 0.
                if (scrollAlpha < 0.2) {
                    mRlTitleBg.setAlpha(0f);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected void refreshData() {
        // Looked up first because showAds below passes cached ads to it.
        bannerFragment = (BannerFragment) getChildFragmentManager().findFragmentById(R.id.bannerContainer);
        showLoading();
        //1. 获取顶部条幅的初始状态
        String bookSelfAdList = ConfigStore.getInstance().getBookSelfAdList();
        // The cached JSON ad list is parsed with Gson so the banner has content before the
        // presenter loads; a blank cache or an empty list leaves the default image set in
        // initView.
        if (!ValidateUtils.isBlank(bookSelfAdList)) {
            Gson gson = new Gson();
            List<Adverts> adverts = gson.fromJson(bookSelfAdList, new TypeToken<List<Adverts>>() {
            }.getType());
            if (adverts != null && adverts.size() > 0) {
                showAds(adverts);
            }
        }

        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        hostListener = (MainActivity) activity;
        // book_list 设置成竖排
        final LinearLayoutManager llManager = new LinearLayoutManager(activity);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvVerticalBookShelf.setLayoutManager(llManager);

        // wrap_book_list 设置成一行三本
        final WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(activity, 3);   //参数代表3列
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvBookShelf.setLayoutManager(manager);

        // Spacing is added only to the grid list; the vertical list gets none.
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();
        mRvBookShelf.addItemDecoration(gridSpacingDecoration);
        // createPresenter returns bookShelfPresenter, which is null until this line runs.
        bookShelfPresenter = new BookshelfPresenter(this);
        adapter = new BookShelfAdapter(activity);
        // Long-pressing a book opens the editor at that position; checking an item does nothing
        // here.
        adapter.setItemListener(new BookShelfAdapter.OnItemActionListener() {
            @Override
            public void onItemChecked(int position) {

            }

            @Override
            public void onItemLongClick(int position) {
                BookShelfEditorActivity.start(BookShelfFragment.this.getContext(), position);
            }
        });
        // Runs after the adapter exists, since it sets the adapter's layout mode.
        updateLayoutMode();
        // Both lists sit inside mNsvBookshelf, so the outer scroll view scrolls the page and
        // drives the fading header.
        mRvBookShelf.setFocusable(false);
        mRvBookShelf.setNestedScrollingEnabled(false);//禁止recyclerview滑动
        mRvBookShelf.setAdapter(adapter);

        mRvVerticalBookShelf.setFocusable(false);
        mRvVerticalBookShelf.setNestedScrollingEnabled(false);//禁止recyclerview滑动
        mRvVerticalBookShelf.setAdapter(adapter);

        // Starts from the list state rather than the no-data view; the presenter can switch to
        // showNoData later.
        updateEmptyState();
        // Attached only after the adapter and both lists are ready, because presenter callbacks
        // such as showBooks and refreshAdapter use the adapter.
        bookShelfPresenter.attach();

        if (receiver == null) {
            receiver = new RefreshReceiver();
            ReceiverRegistrar.registerUpdateReceiver(getHostContext(), receiver);
        }

    }

    /**
     * Forwards every broadcast it gets to the presenter; registration goes through
     * ReceiverRegistrar in refreshData.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            bookShelfPresenter.onBroadcastReceived();
        }
    }

    @Override
    protected void onVisible() {
        Logger.logDebugFormat("C_test", "Bookshelf onUserVisible :" + ReaderApplication.templateChannelId);
    }

    @Override
    public Presenter createPresenter() {
        return bookShelfPresenter;
    }

    /**
     * A vertical preference shows the linear list with adapter mode 1; otherwise the three-column
     * grid is shown with mode 0. Called again whenever the dialog changes the preference or the
     * empty state is cleared.
     */
    public void updateLayoutMode() {
        if (ConfigStore.getInstance().isBookshelfVerticalList()) {
            mRvVerticalBookShelf.setVisibility(View.VISIBLE);
            mRvBookShelf.setVisibility(View.GONE);
            adapter.setLayoutMode(1);
        } else {
            mRvVerticalBookShelf.setVisibility(View.GONE);
            mRvBookShelf.setVisibility(View.VISIBLE);
            adapter.setLayoutMode(0);
        }
    }

    /**
     * Null-guarded because onHiddenChanged can fire before refreshData has created the presenter.
     */
    public void refreshOnShow() {
        if (bookShelfPresenter != null) {
            bookShelfPresenter.onPageShown();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initialized is set before super.onCreate runs. EventBus registration here pairs with
        // unregister in onDestroy, so the subscriber methods below get events for the fragment's
        // whole life.
        initialized = true;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Each cleanup step is guarded for the case where refreshData never ran, and all of them
        // finish before super.onDestroy.
        if (bookShelfPresenter != null) {
            bookShelfPresenter.detach();
        }
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            getHostContext().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to shown asks the presenter to refresh; hiding does nothing extra.
        if (!hidden) {
            refreshOnShow();
        }
    }

    /**
     * Last header alpha from the scroll listener, kept so onResume can put the header back as it
     * was when the user returns.
     */
    float scrollAlpha = 0;

    @Override
    public void onResume() {
        super.onResume();
        // A null mRlTopWhite means the views are not bound yet, so nothing is restored.
        if (mRlTopWhite != null) {
            mRlTopWhite.setAlpha(scrollAlpha);
            vStatusBgWhite.setAlpha(scrollAlpha);
            mRlTitleBg.setAlpha(scrollAlpha);
            tvRight1.setAlpha(scrollAlpha);
            tvTitle1.setAlpha(scrollAlpha);
            ivRight1.setAlpha(scrollAlpha);
            ivSign1.setAlpha(scrollAlpha);
        }
    }

    // 三列网格的左右间距
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column is position % 3: position 4 is column 1 and gets 8dp on each side, column
            // 0 gets 13dp on the right only, and column 2 gets 13dp on the left only. Position -1
            // (a view no longer in the adapter) gives -1 in Java, matches no branch and leaves
            // outRect unchanged.
            if (parent.getChildAdapterPosition(view) % 3 == 0) {
                outRect.left = 0;
                outRect.right = DeviceUtils.dpFloatToPx(activity, 13);
            } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                outRect.left = DeviceUtils.dpFloatToPx(activity, 8);
                outRect.right = DeviceUtils.dpFloatToPx(activity, 8);
            } else if (parent.getChildAdapterPosition(view) % 3 == 2) {
                outRect.left = DeviceUtils.dpFloatToPx(activity, 13);
                outRect.right = 0;
            }
        }
    }

    /**
     * 用户登录或退出登录时调用
     */
    @Subscribe
    public void onUserLoginEvent(ActionHolder.StringHolder event) {
        // No threadMode is set, so EventBus runs this on the posting thread. Only login-success or
        // logout texts pass, and the constant-first comparison means a null text does not throw.
        if (ActionHolder.loginSuccess.equals(event.getText())
                || ActionHolder.exitLogin.equals(event.getText())) {
            if (bookShelfPresenter != null) {
                bookShelfPresenter.onLoginChanged();
            }
        }
    }

    public void hideActivityAd() {
        // The listener sets ivActivity GONE when the animation ends, since a view animation alone
        // does not change visibility.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_out_to_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivActivity.setVisibility(View.GONE);
            }
        });
        ivActivity.startAnimation(animation);
    }

    /**
     * 书架为空时重新加载
     */
    public void loadIfEmpty() {
        // The reload is skipped when the adapter holds more than one item. With 0 or 1 items, or
        // no adapter yet, the presenter is attached again, which assumes refreshData already
        // created it.
        if (adapter != null && adapter.getItemCount() > 1) {
            return;
        }
        bookShelfPresenter.attach();
    }

    public void updateEmptyState() {
        // Shows the list that matches the stored layout mode and hides the button and the no-data
        // layout.
        updateLayoutMode();
        btBookCity.setVisibility(View.GONE);
        mLayoutNoData.setVisibility(View.GONE);
    }

    public void showMoreDialog() {
        // A fresh dialog is built on each call; the listener checks below read this field, which
        // refers to the new dialog once assigned.
        moreDialog = null;
        moreDialog = new BookMoreDialog(activity);
        moreDialog.setListener(new BookMoreDialog.BookMoreListener() {
            @Override
            public void onHorizontalListClick() {
                if (moreDialog == null) return;
                // Each layout choice saves the preference, swaps the visible list and forces a
                // reload so the adapter is filled in the new mode.
                ConfigStore.getInstance().setBookshelfVerticalList(false);
                updateLayoutMode();
                bookShelfPresenter.reloadBooks(true);
            }

            @Override
            public void onVerticalListClick() {
                if (moreDialog == null) return;
                ConfigStore.getInstance().setBookshelfVerticalList(true);
                updateLayoutMode();
                bookShelfPresenter.reloadBooks(true);
            }

            @Override
            public void onEditorClick() {
                if (moreDialog == null) return;
                if (!DeviceUtils.checkNetwork(true)) {
                    return;
                }
                // -1 is passed here, where the long-press path passes the pressed item's index.
                BookShelfEditorActivity.start(BookShelfFragment.this.getContext(), -1);
            }
        });
        Window window = moreDialog.getWindow();
        window.setGravity(android.view.Gravity.TOP);
        WindowManager.LayoutParams wmLayoutParams = new WindowManager.LayoutParams();
        // Centres the 110dp-wide dialog, then shifts it 8dp left. On a 1080px screen where 110dp
        // is 330px and 8dp is 24px, pxSigned = 540 - 165 = 375 and x = 351.
        int pxSigned = DeviceUtils.getScreenWidth(activity) / 2 - (DeviceUtils.dpToPxSigned(activity, 110) / 2);
        wmLayoutParams.x = pxSigned - DeviceUtils.dpToPxSigned(activity, 8);//x位置
        // A negative y moves the TOP-gravity window up by half the screen height, less half of
        // 45dp and the toolbar height. Halving 45dp uses integer division, and the cast truncates
        // the float result.
        wmLayoutParams.y = -(int) (DeviceUtils.getScreenHeight(activity) / 2 - DeviceUtils.dpToPxSigned(activity, 45) / 2 - activity.getResources().getDimension(R.dimen.toolbar_height));   //y位置
        window.setAttributes(wmLayoutParams);
        moreDialog.show();
    }

    public interface HostCallback {
    }

    private HostCallback hostListener;

    //书架刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateBookShelf(ActionHolder.FlagLabel flag) {
        // Runs on the main thread because it touches views. Both flags false forces a full reload;
        // otherwise only update marks are checked, and if showNoData had hidden both lists,
        // updateEmptyState brings the chosen list back.
        if (flag.selected == false && flag.visible == false) {
            bookShelfPresenter.reloadBooks(true);
        } else {
            adapter.checkBookUpdates();
            if (mRvBookShelf.getVisibility() == View.GONE &&
                    mRvVerticalBookShelf.getVisibility() == View.GONE) {
                updateEmptyState();
            }
        }
    }

    // 布局时忽略RecyclerView的越界异常
    public class WrapContentLinearLayoutManager extends GridLayoutManager {

        public WrapContentLinearLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Logger.logErrorFormat("probe", "meet a IOOBE in RecyclerView");
            }
        }
    }


}
