/*
 * Hosts one ChannelFragment2 page per channel in a ViewPager with a tab strip. initPresenter
 * creates a ChannelPresenter that loads channels from the network or, when offline, from
 * MenuChannelManager's cache, and results arrive in showChannels or showLoadError. Child pages
 * report scroll offsets, which applyScrollOffset turns into title and tab fading and colour swaps.
 * A broadcast receiver registered in onCreate and removed in onDestroy moves to the tab whose
 * pageFlag matches the stored "sex_key". The pager adapter is built once and later fed new
 * fragment lists, with item ids shifted so old pages are not reused.
 */
package com.telsario.literature.ui.choiceness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseFragment;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Channel;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.channelmodel.ChannelFragment2;
import com.telsario.literature.ui.search.SearchActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.manager.MenuChannelManager;
import com.telsario.literature.view.tabview.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选频道
 */
public class ChoicenessFragment extends BaseFragment implements ChoicenessContract.ChoicenessView {
    public static final String TAG = "ChoicenessFragment";
    ChoicenessContract.ChoicenessPresenter choicenessPresenter;
    private ContentPagerAdapter pagerAdapter;
    /**
     * Set back to true in every onCreate and not read in this class.
     */
    public static boolean isFirstLaunch = true;
    @BindView(R.id.vpChoiness)
    ViewPager mVpChoiness;
    @BindView(R.id.ivSearch)
    public ImageView mIvSearch;
    @BindView(R.id.rgSex)
    public TabLayout rgSex;
    @BindView(R.id.noNetView)
    View rLayoutNoNetWork;
    @BindView(R.id.noDataView)
    View rLayoutNoDataWork;
    @BindView(R.id.ivTitleBg)
    RelativeLayout ivTitleBg;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.vStatusBg1)
    View mVStatusBg;
    private List<ChannelFragment2> fragments = new ArrayList<>();
    private List<Channel> channels = new ArrayList<>();
    /**
     * Tab to show after channels load. It keeps its previous value when no channel matches the
     * stored "sex_key".
     */
    private int selectedIndex = 0;
    int defaultChannelId = 0;
    private ChannelFragment2 currentFragment;
    private SexChangeReceiver sexChangeReceiver;
    /**
     * 200 here is only a placeholder. onCreate replaces it with 200dp converted to pixels.
     */
    private float fadeDistance = 200;
    private float titleBgAlpha = 1;
    private float tabAlpha = 1;

    /**
     * currentFragment is overwritten for each channel built, so after showChannels it holds the
     * last channel's fragment.
     */
    private ChannelFragment2 createChannelFragment(Channel channel) {
        ChannelFragment2 fragment;
        fragment = ChannelFragment2.newInstance(channel.pageFlag, "" + channel.id);
        fragment.setScrollListener(new ChannelFragment2.ScrollListener() {
            @Override
            public void onScrolled(float dy) {
                applyScrollOffset(dy);
            }
        });
        currentFragment = fragment;
        return fragment;
    }

    /**
     * 根据滚动距离应用背景alpha
     *
     * @param offset 滚动距离
     */
    private void applyScrollOffset(float offset) {
        // Past fadeDistance the bar is fully opaque with dark-on-light styling. Below 5 the title
        // background is transparent with white styling. In between, the tab row fades out to the
        // midpoint, swaps colours, then fades back in. For example, with fadeDistance 200: offset
        // 50 gives tabAlpha 0.5 (white) and titleBgAlpha 0.25; offset 150 gives tabAlpha 0.5
        // (dark) and titleBgAlpha 0.75.
        if (offset > fadeDistance) {
            titleBgAlpha = 1;
            tabAlpha = 1;
            rgSex.setSelectedTabIndicatorColor(getResources().getColor(R.color.red_F06A6A));
            rgSex.setTabTextColors(getResources().getColor(R.color.txt_name_color), getResources().getColor(R.color.red_F06A6A));
            mIvSearch.setImageResource(R.drawable.ic_search_black);
        } else if (offset < 5) {
            tabAlpha = 1;
            titleBgAlpha = 0;
            rgSex.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
            rgSex.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.white));
            mIvSearch.setImageResource(R.drawable.ic_search_white);
        } else {
            if (offset < fadeDistance / 2f) {
                tabAlpha = ((fadeDistance / 2f) - offset) / (fadeDistance / 2f);
                rgSex.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
                rgSex.setTabTextColors(getResources().getColor(R.color.tab_normal), getResources().getColor(R.color.white));
                mIvSearch.setImageResource(R.drawable.ic_search_white);
            } else {
                tabAlpha = (offset - fadeDistance / 2f) / (fadeDistance / 2f);
                rgSex.setSelectedTabIndicatorColor(getResources().getColor(R.color.red_F06A6A));
                rgSex.setTabTextColors(getResources().getColor(R.color.txt_name_color), getResources().getColor(R.color.red_F06A6A));
                mIvSearch.setImageResource(R.drawable.ic_search_black);
            }
            titleBgAlpha = offset / fadeDistance;
        }
        rlTop.setAlpha(tabAlpha);
        ivTitleBg.setAlpha(titleBgAlpha);
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        // Starting with an empty fragments list lets refreshData and onVisible call this again
        // until channels are actually shown.
        fragments = new ArrayList<>();
        this.choicenessPresenter = new ChannelPresenter(this);
        // Offline, previously stored channels are shown from cache. If there are none, the
        // no-network view is shown. Online, loading is left to attach.
        if (!DeviceUtils.checkNetworkAvailable()) {
            if (MenuChannelManager.getInstance().getChannels() != null && MenuChannelManager.getInstance().getChannels().size() > 0) {
                choicenessPresenter.loadFromCache();
            } else {
                showNoNetwork(rLayoutNoNetWork);
            }
            return;
        }
        choicenessPresenter.attach();
    }

    @Override
    public void showChannels(List<Channel> channels) {
        rLayoutNoDataWork.setVisibility(View.GONE);
        rLayoutNoNetWork.setVisibility(View.GONE);
        // A null or empty list changes nothing once channels are shown. The empty-state views
        // appear only when nothing has been shown yet.
        if (channels != null && channels.size() > 0) {
            // The same channels again (the network copy after the cached one) keep the pages already built.
            if (pagerAdapter != null && sameChannels(channels)) {
                return;
            }
            List<ChannelFragment2> fragmentList = new ArrayList<>();
            int sex = ConfigStore.getInstance().getInt("sex_key", 0);
            for (int i = 0; i < channels.size(); i++) {
                fragmentList.add(createChannelFragment(channels.get(i)));
                // When several channels share the stored "sex_key" value, the last one wins.
                if (channels.get(i).pageFlag == sex) {
                    selectedIndex = i;
                }
            }
            fragments.clear();
            fragments = fragmentList;
            this.channels.clear();
            this.channels.addAll(channels);
            // The adapter and tab setup are created once. Later calls swap the fragment list, and
            // the pager replaces its pages.
            if (pagerAdapter == null) {
                pagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), fragments);
                mVpChoiness.setAdapter(pagerAdapter);
                rgSex.setupWithViewPager(mVpChoiness);
                // 重新设置下tab样式
                int mTabMinWidth = (int) TypedValue.applyDimension(TypedValue.
                        COMPLEX_UNIT_DIP, 22, getHostContext().getResources().getDisplayMetrics());
                rgSex.setSelectedTabIndicatorWidth(mTabMinWidth);
            } else {
                pagerAdapter.updateFragments(fragments);
            }
            // Keeps every channel page alive off-screen, so switching tabs does not rebuild them.
            mVpChoiness.setOffscreenPageLimit(fragments.size() - 1);
            if (fragments.size() > selectedIndex) {
                mVpChoiness.setCurrentItem(selectedIndex, false);
            }
        } else if (this.channels.isEmpty()) {
            if (!DeviceUtils.checkNetwork(false)) {
                showNoNetwork(rLayoutNoNetWork);
            } else {
                rLayoutNoDataWork.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Compares position by position on id, pageFlag and name. String.valueOf makes two null names
     * compare equal.
     */
    private boolean sameChannels(List<Channel> list) {
        if (list.size() != this.channels.size()) return false;
        for (int i = 0; i < list.size(); i++) {
            Channel a = list.get(i), b = this.channels.get(i);
            if (a.id != b.id || a.pageFlag != b.pageFlag || !String.valueOf(a.channelName).equals(String.valueOf(b.channelName))) return false;
        }
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        if (mVStatusBg != null) {
            RelativeLayout.LayoutParams statuLayoutPm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight(context));
            mVStatusBg.setLayoutParams(statuLayoutPm);
        }
        ivTitleBg.setAlpha(titleBgAlpha);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choiness;
    }

    @Override
    protected void refreshData() {
        if (fragments.size() == 0) {
            initPresenter();
        }
        ivTitleBg.setAlpha(titleBgAlpha);
    }

    @Override
    protected void onVisible() {
        if (fragments.size() == 0) {
            initPresenter();
        }
        // Publishes the channel id in a shared static field on ReaderApplication for other
        // screens.
        ReaderApplication.templateChannelId = "" + defaultChannelId;
    }

    @Override
    public Presenter createPresenter() {
        // No base presenter is used. choicenessPresenter is created in initPresenter instead.
        return null;
    }

    /**
     * onRetry goes through refresh, which can also be called after the offline branch of
     * initPresenter skipped attach.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        if (this.choicenessPresenter != null) {
            this.choicenessPresenter.refresh();
        }
    }

    public void reloadCurrentChannel() {
        // Channel ids are read from MenuChannelManager by pager position, so that list must stay
        // in the same order as the pages.
        if (MenuChannelManager.getInstance().getChannels() != null
                && mVpChoiness != null
                && mVpChoiness.getCurrentItem() < MenuChannelManager.getInstance().getChannels().size()) {
            ReaderApplication.templateChannelId = "" + MenuChannelManager.getInstance().getChannels().get(mVpChoiness.getCurrentItem()).id;
            postUserLog("" + MenuChannelManager.getInstance().getChannels().get(mVpChoiness.getCurrentItem()).id, null, null);
        }
    }

    @Override
    public void showLoadError() {
        rLayoutNoDataWork.setVisibility(View.GONE);
        rLayoutNoNetWork.setVisibility(View.GONE);
        // A load error is shown only when no channels are on screen. Otherwise the existing tabs
        // stay.
        if (channels.isEmpty()) {
            showNoNetwork(rLayoutNoNetWork);
        }
    }

    @OnClick({R.id.ivSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                SearchActivity.start(context);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so the base class sees it as already set during
        // its own onCreate.
        this.initialized = true;
        super.onCreate(savedInstanceState);

        sexChangeReceiver = new SexChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SEX_CHANGE");
        getHostContext().registerReceiver(sexChangeReceiver, intentFilter);
        // Converts the 200dp threshold to pixels, matching the pixel offsets the child pages
        // report.
        fadeDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200F, getResources().getDisplayMetrics());
        isFirstLaunch = true;
    }

    @Override
    public void onDestroy() {
        if (this.choicenessPresenter != null) {
            this.choicenessPresenter.detach();
        }
        super.onDestroy();
        // Removes the receiver registered in onCreate on the same host context.
        getHostContext().unregisterReceiver(sexChangeReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void loadIfVisible() {

        // Does nothing once pages exist, and calls attach only when a presenter was already
        // created and the fragment is visible.
        if (fragments != null && !fragments.isEmpty()) {
            return;
        }
        Logger.logInfoFormat("NET_11", "精选" + this.isVisible());
        if (this.choicenessPresenter != null && this.isVisible()) {
            this.choicenessPresenter.attach();
        }
    }

    public class SexChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_SEX_CHANGE".equals(intent.getAction())) {
                int sex = ConfigStore.getInstance().getInt("sex_key", 0);
                if (MenuChannelManager.getInstance().getChannels() == null) {
                    return;
                }
                // Calls setCurrentItem for each matching channel, so the last match decides the
                // final tab.
                for (int i = 0; i < MenuChannelManager.getInstance().getChannels().size(); i++) {
                    if (MenuChannelManager.getInstance().getChannels().get(i).pageFlag == sex) {
                        selectedIndex = i;
                        mVpChoiness.setCurrentItem(selectedIndex, false);
                    }
                }
            }
        }
    }

    /**
     * FragmentPagerAdapter reuses fragments by item id. Ids are therefore offset by baseId to
     * force new pages after each update.
     */
    public class ContentPagerAdapter extends FragmentPagerAdapter {
        List<ChannelFragment2> fragmentList = new ArrayList<>();
        private long baseId = 0;

        public ContentPagerAdapter(FragmentManager fm, List<ChannelFragment2> list) {
            super(fm);
            fragmentList.clear();
            if (list != null) {
                fragmentList.addAll(list);
            }
        }

        public void updateFragments(List<ChannelFragment2> list) {
            // Shifts ids past the old range. For example, 3 old pages had ids 0 to 2, and the new
            // pages start at 3, so new fragments are requested instead of reusing the old ones.
            baseId += fragmentList.size();
            fragmentList.clear();
            if (list != null) {
                fragmentList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return baseId + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop every current page and ask for all of
            // them again.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (position > fragmentList.size()) {
                return null;
            }
            Fragment fragment = fragmentList.get(position);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from MenuChannelManager's list, not from fragmentList. Positions past
            // its end get an empty title.
            if (position > MenuChannelManager.getInstance().getChannels().size() - 1) {
                return "";
            }
            return MenuChannelManager.getInstance().getChannels().get(position).channelName;
        }
    }
}
