/*
 * Shows two pages, a voucher list and a product list, in a ViewPager driven by a two-button radio
 * tab bar, with a small indicator view slid under the selected tab. A radio check calls
 * setCurrentItem and moves the indicator. A swipe reaches onPageSelected, which checks the
 * matching radio and so runs the same path. initViews must build the fragments and the indicator
 * metrics before the pager setup and the first indicator move use them.
 */
package com.telsario.literature.ui.mine.voucher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.adapter.CostRecordViewPagerAdapter;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.ui.mine.voucher.product.ProductFragment;
import com.telsario.literature.ui.mine.voucher.voucherlist.VoucherListFragment;
import com.telsario.literature.utils.ScreenConstants;

import java.util.ArrayList;
import java.util.List;

public class VoucherActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
  @BindView(R.id.ivMoving) View mIvMoving;

  @BindView(R.id.viewPager) ViewPager mViewPager;
  private List<Fragment> fragments;

  /**
   * Pixel sizes computed once in initTabMetrics. moveIndicator relies on them and on
   * indicatorParams, so it must not run earlier.
   */
  private int cursorHeight, tabMargin, tabWidth;
  private RelativeLayout.LayoutParams indicatorParams;
  @BindView(R.id.rgTab) RadioGroup mRgTab;
  @BindView(R.id.rbVoucher) RadioButton mRbVoucher;
  @BindView(R.id.rbProduct) RadioButton mRbProduct;

  private void setupViewPager() {
    CostRecordViewPagerAdapter adapter =
        new CostRecordViewPagerAdapter(getSupportFragmentManager(), fragments);
    mViewPager.setAdapter(adapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      // Positions other than 0 and 1 are ignored. Checking a radio that is already checked fires
      // no change event, so a tab click that moves the pager does not loop back here.
      @Override public void onPageSelected(int position) {
        if (position == 0) {
          mRgTab.check(R.id.rbVoucher);
        } else if (position == 1) {
          mRgTab.check(R.id.rbProduct);
        }
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  private void initTabMetrics() {
    tabMargin = (int) getResources().getDimension(R.dimen.bookdetail_content_marginBottom);
    cursorHeight = getResources().getDimensionPixelOffset(R.dimen.bookdetail_cursor_height);

    // The cast truncates the float difference, then integer division by 4 follows. Example: a
    // 1080-pixel screen with a 30-pixel margin gives (1080 - 60) / 4 = 255.
    tabWidth = (int) (ScreenConstants.screenWidth
        - getResources().getDimension(R.dimen.bookdetail_content_marginBottom) * 2) / 4;

    // The indicator is tabMargin wide and cursorHeight tall, pinned to the bottom of its parent.
    indicatorParams = new RelativeLayout.LayoutParams(tabMargin, cursorHeight);
    indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
  }

  private void moveIndicator(int index) {
    // With the numbers above, index 0 gives a left margin of 255 and index 1 gives 30 + 255 * 3 =
    // 795.
    indicatorParams.setMargins(tabMargin * index + tabWidth * (index * 2 + 1), 0, 0, 0);
    mIvMoving.setLayoutParams(indicatorParams);
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, VoucherActivity.class));
  }

  protected void showVoucherPage() {
    mViewPager.setCurrentItem(0);
    moveIndicator(0);
  }

  protected void showProductPage() {
    mViewPager.setCurrentItem(1);
    moveIndicator(1);
  }

  @Override protected void initViews() {
    mRbVoucher.setText("代金券");
    mRbProduct.setText("我的道具");
    mRgTab.setOnCheckedChangeListener(this);
    fragments = new ArrayList<>();
    fragments.add(0, new VoucherListFragment());
    fragments.add(1, new ProductFragment());

    initTabMetrics();
    moveIndicator(0);
    setupViewPager();
    super.initViews();
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_voucher;
  }

  @Override protected boolean hasTitleBar() {
    return true;
  }

  @Override protected String getTitleText() {
    return getString(R.string.mine_voucher);
  }

  @Override public Presenter createPresenter() {
    return null;
  }

  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.rbVoucher:
        showVoucherPage();
        break;
      case R.id.rbProduct:
        showProductPage();
        break;
    }
  }
}
