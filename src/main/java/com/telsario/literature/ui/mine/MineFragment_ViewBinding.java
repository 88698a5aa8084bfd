/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view by id,
 * assigns ten of them to the fragment's fields, and gives fifteen clickable views a debouncing
 * listener that forwards to MineFragment.onClick. The clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners. unbind clears the fragment's view
 * fields and those references, and may run only once per binding.
 */
package com.telsario.literature.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * Each of these fields holds a clickable view only so unbind can remove its listener; nothing
   * else reads them.
   */
  private View personalHeadView;

  private View nickNameView;

  private View userIdView;

  private View addMoneyView;

  private View activityMineView;

  private View readRecordView;

  private View informationView;

  private View settingView;

  private View costRecordView;

  private View contactUsView;

  private View commentView;

  private View voucherView;

  private View payBookView;

  private View rewardRecordView;

  private View activityView;

  /**
   * source is the root view to search; every lookup is required, so a layout missing any of these
   * ids fails here rather than leaving a null field.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error thrown when the view is
    // missing; castView likewise fails if the view is not a SimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.personalHead, "field 'mPersonalHead' and method 'onClick'");
    target.mPersonalHead = Utils.castView(view, R.id.personalHead, "field 'mPersonalHead'", SimpleDraweeView.class);
    personalHeadView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, then forwards to onClick, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNickName, "field 'mIvNickName' and method 'onClick'");
    target.mIvNickName = Utils.castView(view, R.id.ivNickName, "field 'mIvNickName'", TextView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUserId, "field 'mIvUserId' and method 'onClick'");
    target.mIvUserId = Utils.castView(view, R.id.ivUserId, "field 'mIvUserId'", TextView.class);
    userIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btAddmoney, "field 'mBtAddmoney' and method 'onClick'");
    target.mBtAddmoney = Utils.castView(view, R.id.btAddmoney, "field 'mBtAddmoney'", TextView.class);
    addMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These five views are bound as fields only and get no click listener; vStatusBg is kept as a
    // plain View, matching its field type.
    target.mTvMilicount = Utils.findRequiredViewAsType(source, R.id.tvMilicount, "field 'mTvMilicount'", TextView.class);
    target.mTvVouchercount = Utils.findRequiredViewAsType(source, R.id.tvVouchercount, "field 'mTvVouchercount'", TextView.class);
    target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tvCurrentVersion, "field 'mTvCurrentVersion'", TextView.class);
    target.mIvUnRead = Utils.findRequiredViewAsType(source, R.id.ivUnRead, "field 'mIvUnRead'", ImageView.class);
    target.vStatusBg = Utils.findRequiredView(source, R.id.vStatusBg, "field 'vStatusBg'");
    view = Utils.findRequiredView(source, R.id.ivActivityMine, "field 'mIvActivityMine' and method 'onClick'");
    target.mIvActivityMine = Utils.castView(view, R.id.ivActivityMine, "field 'mIvActivityMine'", SimpleDraweeView.class);
    activityMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here on the views are click-only: they are not stored on the fragment, only in this
    // object for unbind.
    view = Utils.findRequiredView(source, R.id.rlReadRecord, "method 'onClick'");
    readRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInformation, "method 'onClick'");
    informationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSetting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCostRecord, "method 'onClick'");
    costRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlContactUs, "method 'onClick'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlComment, "method 'onClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlVoucher, "method 'onClick'");
    voucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPayBook, "method 'onClick'");
    payBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRewardRecord, "method 'onClick'");
    rewardRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlActivity, "method 'onClick'");
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method clear this.target before doing the work, so a second unbind
    // hits the IllegalStateException.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null; MineFragment's null checks in initView,
    // showUserInfo, showNoUser and showUnReadCount skip work on these cleared fields.
    target.mPersonalHead = null;
    target.mIvNickName = null;
    target.mIvUserId = null;
    target.mBtAddmoney = null;
    target.mTvMilicount = null;
    target.mTvVouchercount = null;
    target.mTvCurrentVersion = null;
    target.mIvUnRead = null;
    target.vStatusBg = null;
    target.mIvActivityMine = null;

    // Listeners are removed and references dropped for all fifteen clickable views, so none can
    // call onClick on the fragment after unbinding.
    personalHeadView.setOnClickListener(null);
    personalHeadView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    userIdView.setOnClickListener(null);
    userIdView = null;
    addMoneyView.setOnClickListener(null);
    addMoneyView = null;
    activityMineView.setOnClickListener(null);
    activityMineView = null;
    readRecordView.setOnClickListener(null);
    readRecordView = null;
    informationView.setOnClickListener(null);
    informationView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    costRecordView.setOnClickListener(null);
    costRecordView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    voucherView.setOnClickListener(null);
    voucherView = null;
    payBookView.setOnClickListener(null);
    payBookView = null;
    rewardRecordView.setOnClickListener(null);
    rewardRecordView = null;
    activityView.setOnClickListener(null);
    activityView = null;
  }
}
