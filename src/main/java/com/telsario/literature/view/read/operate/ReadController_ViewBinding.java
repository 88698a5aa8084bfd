/*
 * Connects ReadController to its inflated layout with ButterKnife. The constructor looks up every
 * view the controller uses by id, casts it, stores it in the matching field and attaches a click
 * listener that forwards to ReadController.onClick. unbind undoes this: it nulls the fields,
 * detaches each click listener and drops its own references, and it may run only once per binding.
 * The constructor must finish before the controller touches any bound field, and nothing should
 * use those fields after unbind.
 */
package com.telsario.literature.view.read.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ReadController_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here marks the binding as already
   * released.
   */
  private ReadController target;

  /**
   * Each view field here keeps a clickable view only so that unbind can remove its listener. Some
   * of these views, such as the settings-back and catalog buttons, have no field on the
   * controller.
   */
  private View viewTvAddBookshelf;

  private View viewMark;

  private View viewTvDayOrNight;

  private View viewTvPre;

  private View viewTvNext;

  private View viewRlBatchBuy;

  private View viewIvSpeaker;

  private View viewIvReadSettingBack;

  private View viewIvMore;

  private View viewTvCatalog;

  private View viewTvSetting;

  private View viewFlComment;

  private View viewIvReward;

  private View viewDetail;

  private View viewShare;

  private View viewIvDownLoad;

  @UiThread
  public ReadController_ViewBinding(final ReadController target, View source) {
    this.target = target;

    View view;
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    // Views that are both a field and a click target are found once and then cast to the field
    // type, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tvAddBookshelf, "field 'mTvAddBookshelf' and method 'onClick'");
    target.mTvAddBookshelf = Utils.castView(view, R.id. tvAddBookshelf, "field 'mTvAddBookshelf'", TextView.class);
    viewTvAddBookshelf = view;
    // DebouncingOnClickListener shares one enable flag across all its instances. After one tap,
    // further taps on any bound view are ignored until the main thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View because the controller only changes its visibility.
    target.mIcReadMore = Utils.findRequiredView(source, R.id.icReadMore, "field 'mIcReadMore'");
    view = Utils.findRequiredView(source, R.id.mark, "field 'mMark' and method 'onClick'");
    target.mMark = Utils.castView(view, R.id. mark, "field 'mMark'", TextView.class);
    viewMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDayOrNight, "field 'mTvDayOrNight' and method 'onClick'");
    target.mTvDayOrNight = Utils.castView(view, R.id. tvDayOrNight, "field 'mTvDayOrNight'", TextView.class);
    viewTvDayOrNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'mTvCommentNum'", TextView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPre, "field 'mTvPre' and method 'onClick'");
    target.mTvPre = Utils.castView(view, R.id. tvPre, "field 'mTvPre'", TextView.class);
    viewTvPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSbChapter = Utils.findRequiredViewAsType(source, R.id.sbChapter, "field 'mSbChapter'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id. tvNext, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'mTvProgress'", TextView.class);
    target.mControllerTopBar = Utils.findRequiredViewAsType(source, R.id.controllerTopBar, "field 'mControllerTopBar'", LinearLayout.class);
    target.mControllerBottomBar = Utils.findRequiredViewAsType(source, R.id.controllerBottomBar, "field 'mControllerBottomBar'", LinearLayout.class);
    target.mStatusBarBg = Utils.findRequiredView(source, R.id.status_bar_bg, "field 'mStatusBarBg'");
    target.mNavigationBarBg = Utils.findRequiredView(source, R.id.navigation_bar_bg, "field 'mNavigationBarBg'");
    view = Utils.findRequiredView(source, R.id.rlBatchBuy, "field 'mRlBatchBuy' and method 'onClick'");
    target.mRlBatchBuy = Utils.castView(view, R.id. rlBatchBuy, "field 'mRlBatchBuy'", RelativeLayout.class);
    viewRlBatchBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSpeaker, "field 'mIvSpeaker' and method 'onClick'");
    target.mIvSpeaker = Utils.castView(view, R.id. ivSpeaker, "field 'mIvSpeaker'", ImageView.class);
    viewIvSpeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are only click targets: the controller gets no field for them, only
    // the forwarded onClick.
    view = Utils.findRequiredView(source, R.id.ivReadSettingBack, "method 'onClick'");
    viewIvReadSettingBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMore, "method 'onClick'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCatalog, "method 'onClick'");
    viewTvCatalog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onClick'");
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flComment, "method 'onClick'");
    viewFlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReward, "method 'onClick'");
    viewIvReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail, "method 'onClick'");
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownLoad, "method 'onClick'");
    viewIvDownLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before clearing the field lets a second call throw, while this
    // call still nulls the controller's fields once.
    ReadController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any controller method that touches a bound view will find null.
    target.mTvBookName = null;
    target.mTvAddBookshelf = null;
    target.mIcReadMore = null;
    target.mMark = null;
    target.mTvDayOrNight = null;
    target.mTvCommentNum = null;
    target.mRlRoot = null;
    target.mTvPre = null;
    target.mSbChapter = null;
    target.mTvNext = null;
    target.mTvProgress = null;
    target.mControllerTopBar = null;
    target.mControllerBottomBar = null;
    target.mStatusBarBg = null;
    target.mNavigationBarBg = null;
    target.mRlBatchBuy = null;
    target.mIvSpeaker = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the controller.
    viewTvAddBookshelf.setOnClickListener(null);
    viewTvAddBookshelf = null;
    viewMark.setOnClickListener(null);
    viewMark = null;
    viewTvDayOrNight.setOnClickListener(null);
    viewTvDayOrNight = null;
    viewTvPre.setOnClickListener(null);
    viewTvPre = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewRlBatchBuy.setOnClickListener(null);
    viewRlBatchBuy = null;
    viewIvSpeaker.setOnClickListener(null);
    viewIvSpeaker = null;
    viewIvReadSettingBack.setOnClickListener(null);
    viewIvReadSettingBack = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewTvCatalog.setOnClickListener(null);
    viewTvCatalog = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewFlComment.setOnClickListener(null);
    viewFlComment = null;
    viewIvReward.setOnClickListener(null);
    viewIvReward = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewIvDownLoad.setOnClickListener(null);
    viewIvDownLoad = null;
  }
}
