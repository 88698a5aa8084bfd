/*
 * Shows subscription records on two pages, with a RadioGroup of two tabs and a ViewPager of two
 * RecordChildFragment pages that stay in step. Checking a tab sets the pager page and moves a
 * small cursor view under that tab. Swiping to a page checks the matching tab, which calls back
 * into onCheckedChanged. Page 0 is always the chapter tab and page 1 the whole-book tab. initViews
 * must build the fragment list and cursor layout params before moveCursor and setupViewPager use
 * them.
 */
package com.telsario.literature.ui.mine.costrecord;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.adapter.CostRecordViewPagerAdapter;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.ui.mine.costrecord.recordchapter.RecordChildFragment;
import com.telsario.literature.utils.ScreenConstants;

import java.util.ArrayList;
import java.util.List;

public class CostRecordActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rbTotalRecord)
    RadioButton mRbTotalRecord;
    @BindView(R.id.rbChapterRecord)
    RadioButton mRbChapterRecord;
    @BindView(R.id.rgTab)
    RadioGroup mRgTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.ivMoving)
    View mIvMoving;
    private List<Fragment> fragments;

    /**
     * One params object is shared and changed on every cursor move.
     */
    private RelativeLayout.LayoutParams cursorParams;
    /**
     * This value serves both as the cursor's width and as the spacing term in moveCursor.
     */
    private int marginBottom;
    private int cursorHeight;

    private int tabWidth;


    private void setupViewPager() {
        CostRecordViewPagerAdapter adapter = new CostRecordViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the radio button calls onCheckedChanged, which sets this same page
                // again and moves the cursor, so swiping and tapping end in the same state.
                switch (position) {
                    case 0:
                        mRgTab.check(R.id.rbChapterRecord);
                        break;
                    case 1:
                        mRgTab.check(R.id.rbTotalRecord);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initCursor() {
        marginBottom = (int) getResources().getDimension(R.dimen.bookdetail_content_marginBottom);
        cursorHeight = getResources().getDimensionPixelOffset(R.dimen.bookdetail_cursor_height);

        // The screen width minus two margins, split into quarters; for example, a 1080-pixel
        // screen with a 40-pixel margin gives (1080 - 80) / 4 = 250.
        tabWidth = (int) (ScreenConstants.screenWidth - getResources().getDimension(R.dimen.bookdetail_content_marginBottom) * 2.0F) / 4;

        cursorParams = new RelativeLayout.LayoutParams(marginBottom, cursorHeight);
        cursorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    private void moveCursor(int position) {
        // The left margin is tabWidth*(2p+1) + marginBottom*p; with the sample values above, page
        // 0 gives 250 and page 1 gives 750 + 40 = 790.
        cursorParams.setMargins(tabWidth * (position * 2 + 1) + marginBottom * position, 0, 0, 0);

        mIvMoving.setLayoutParams(cursorParams);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CostRecordActivity.class);
        context.startActivity(intent);
    }

    protected void selectChapterTab() {
        mViewPager.setCurrentItem(0);
        moveCursor(0);
    }

    protected void selectTotalTab() {
        mViewPager.setCurrentItem(1);
        moveCursor(1);
    }

    @Override
    protected void initViews() {
        mRbChapterRecord.setText("按章订阅");
        mRbTotalRecord.setText("按本订阅");
        mRgTab.setOnCheckedChangeListener(this);

        fragments = new ArrayList<>();

        // The list index is the page position, and the chapter records (argument 1) must come
        // first to match the page-to-tab mapping in onPageSelected.
        fragments.add(0, RecordChildFragment.newInstance(1));
        fragments.add(1, RecordChildFragment.newInstance(0));

        // initCursor must run first because moveCursor writes into cursorParams.
        initCursor();
        moveCursor(0);

        setupViewPager();

        super.initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cost_record;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_pay_book);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Each tab sets its page and places the cursor; ids other than these two are ignored.
        switch (id) {
            case R.id.rbChapterRecord:
                selectChapterTab();
                break;
            case R.id.rbTotalRecord:
                selectTotalTab();
                break;
        }
    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
