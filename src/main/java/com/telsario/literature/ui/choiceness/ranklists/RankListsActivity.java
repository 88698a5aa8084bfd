/*
 * Hosts four ranking lists as NovelListFragment pages in a ViewPager, with a RadioGroup of tab
 * buttons and a moving indicator view under them. start passes a page flag, which initViews reads
 * and hands to every fragment as its sort type; each fragment's rank title then becomes its
 * button's label. Checking a button moves the pager and the indicator, and swiping the pager
 * checks the matching button, so the two stay in step. The screen also sets
 * ReaderApplication.templateChannelId to "rank" and posts a "rank" user log on each resume.
 */
package com.telsario.literature.ui.choiceness.ranklists;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.ui.choiceness.novellist.NovelListFragment;
import com.telsario.literature.utils.ScreenConstants;
import com.zhy.magicviewpager.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class RankListsActivity extends BaseActivity {

    @BindView(R.id.rbRank01)
    RadioButton rbRank01;
    @BindView(R.id.rbRank02)
    RadioButton rbRank02;
    @BindView(R.id.rbRank03)
    RadioButton rbRank03;
    @BindView(R.id.rbRank04)
    RadioButton rbRank04;
    @BindView(R.id.rgRankTitle)
    RadioGroup rgRankTitle;
    @BindView(R.id.vpRankList)
    ViewPager vpRankList;
    @BindView(R.id.ivMoving)
    View mIvMoving;
    private List<NovelListFragment> fragments;
    /**
     * Reused by moveIndicator for every move; only its left margin changes.
     */
    private RelativeLayout.LayoutParams indicatorParams;
    private int indicatorMarginStart;
    private int indicatorStep;
    private int indicatorWidth;

    /**
     * Must run before the first moveIndicator, which uses indicatorParams. The view's width is the
     * marginBottom dimension and its height is the cursor_height dimension.
     */
    private void initIndicator() {
        indicatorMarginStart = (int) (getResources().getDimension(R.dimen.bookdetail_content_marginBottom));
        indicatorWidth = getResources().getDimensionPixelOffset(R.dimen.bookdetail_cursor_height);
        // Each of the four tabs is a quarter of the screen, that is one indicator width plus two
        // steps, so a step is the space left of the indicator when it is centred in its quarter.
        // For example, screen width 1080 and indicator width 60 give (1080 - 240) / 8 = 105.
        indicatorStep = (int) (ScreenConstants.screenWidth - getResources().getDimension
                (R.dimen.bookdetail_content_marginBottom) * 4) / 8;
        indicatorParams = new RelativeLayout.LayoutParams(indicatorMarginStart,
                indicatorWidth);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
    }

    private void moveIndicator(int index) {
        // Left margin = index * (width + 2 * step) + step. With width 60 and step 105, index 1
        // gives 60 + 105 * 3 = 375, so the indicator spans 375 to 435, centred in the second
        // quarter (270 to 540).
        indicatorParams.setMargins(indicatorMarginStart * index + indicatorStep * (index * 2 + 1),
                0, 0, 0);
        mIvMoving.setLayoutParams(indicatorParams);
    }

    /**
     * The type travels as the "page_flag" extra, which initViews reads with a default of 0.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RankListsActivity.class);
        intent.putExtra("page_flag", type);
        context.startActivity(intent);
    }


    private int pageFlag = 0;

    @Override
    protected void initViews() {
        ReaderApplication.templateChannelId="rank";
        super.initViews();
        //使指示器居中
        initIndicator();
        moveIndicator(0);

        pageFlag = getIntent().getIntExtra("page_flag", 0);

        fragments = new ArrayList<>();
        // Fragments 0 to 3 take rank indices 0 to 3 in AppConfig.rankIds, and all of them share
        // the same sort flag.
        fragments.add(new NovelListFragment().configure(0, pageFlag));
        fragments.add(new NovelListFragment().configure(1, pageFlag));
        fragments.add(new NovelListFragment().configure(2, pageFlag));
        fragments.add(new NovelListFragment().configure(3, pageFlag));

        rbRank01.setText(fragments.get(0).getRankTitle());
        rbRank02.setText(fragments.get(1).getRankTitle());
        rbRank03.setText(fragments.get(2).getRankTitle());
        rbRank04.setText(fragments.get(3).getRankTitle());


        // Tapping a button scrolls the pager and moves the indicator. When a swipe checks the
        // button from onPageSelected, this listener runs again; setCurrentItem then targets the
        // page that is already shown, and the indicator follows the swipe.
        rgRankTitle.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbRank01:
                    vpRankList.setCurrentItem(0, true);
                    moveIndicator(0);
                    break;
                case R.id.rbRank02:
                    vpRankList.setCurrentItem(1, true);
                    moveIndicator(1);
                    break;
                case R.id.rbRank03:
                    vpRankList.setCurrentItem(2, true);
                    moveIndicator(2);
                    break;
                case R.id.rbRank04:
                    vpRankList.setCurrentItem(3, true);
                    moveIndicator(3);
                    break;
            }
        });
        RankListsAdapter adapter = new RankListsAdapter(getSupportFragmentManager());
        vpRankList.setAdapter(adapter);
        // A limit of 4 keeps all four fragments alive, so switching tabs does not destroy and
        // reload a list.
        vpRankList.setOffscreenPageLimit(4);
        vpRankList.setPageTransformer(true, new AlphaPageTransformer());
        vpRankList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Checking a button here triggers the RadioGroup listener above, which moves the
                // indicator.
                switch (position) {
                    case 0:
                        rbRank01.setChecked(true);
                        break;
                    case 1:
                        rbRank02.setChecked(true);
                        break;
                    case 2:
                        rbRank03.setChecked(true);
                        break;
                    case 3:
                        rbRank04.setChecked(true);
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "排行榜";
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }


    /**
     * Serves the activity's fragments list, so the page count and order follow initViews.
     */
    public class RankListsAdapter extends FragmentPagerAdapter {

        public RankListsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, so the value is "rank" whenever this screen returns to the
        // front.
        ReaderApplication.templateChannelId="rank";
        postUserLog("rank",null,null);
    }
}
