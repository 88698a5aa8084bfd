/*
 * Connects the book detail layout to its activity. The constructor looks up every required view in
 * source, stores most of them in the activity's fields, and routes clicks on sixteen views to the
 * activity's single onClick(View), which must tell them apart by the view it receives. Each
 * clickable view is also held in a private field here so that unbind can detach its listener
 * later. unbind nulls every activity field the constructor set, removes and drops each listener,
 * and clears target. Calling unbind a second time throws IllegalStateException.
 */
package com.telsario.literature.ui.bookdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.view.AVLoadingIndicatorView;
import com.telsario.literature.view.FlowLayout;
import com.telsario.literature.view.read.operate.ReadBatchBuyController;
import com.telsario.literature.view.read.operate.ReadBuyController;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is what makes a repeated unbind throw.
   */
  private BookDetailActivity target;

  /**
   * This field and the fifteen below hold the clickable views. Each is kept only so that unbind
   * can remove its listener.
   */
  private View viewIvDescMore;

  private View viewIvRight;

  private View viewLlAdd;

  private View viewLlBuy;

  private View viewTvTodo;

  private View viewLlRead;

  private View viewTReward;

  private View viewBatchBuy;

  private View viewIvBack;

  private View viewBuy;

  private View viewTvNewChapter;

  private View viewTvChaper;

  private View viewTvGoToComment;

  private View viewTvFans;

  private View viewTvAuthor;

  private View viewTvGold;

  /**
   * source must contain every id below. A missing id or a view of the wrong type throws here at
   * once, so a layout that drops or retypes one of these views fails on binding rather than on
   * first use.
   */
  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched once, cast into the activity field where one
    // exists, remembered for unbind, and given a listener.
    View view;
    // The description string is used only in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // Debounced, so rapid repeat taps do not call onClick several times in quick succession. The
    // listener captures the constructor's target, not this.target, so it keeps pointing at the
    // activity after unbind until it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ivRight view is stored as mIvShare, so trace clicks by id rather than by field name.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.ivRight, "field 'mIvShare'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that are only displayed use findRequiredViewAsType, which fetches and type-checks in
    // one call and attaches no listener.
    target.sdvBlurCover = Utils.findRequiredViewAsType(source, R.id.sdvBlurCover, "field 'sdvBlurCover'", SimpleDraweeView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    // The same view both shows text through mTvAuthor and receives taps.
    view = Utils.findRequiredView(source, R.id.tvAuthor, "field 'mTvAuthor' and method 'onClick'");
    target.mTvAuthor = Utils.castView(view, R.id.tvAuthor, "field 'mTvAuthor'", TextView.class);
    viewTvAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWords = Utils.findRequiredViewAsType(source, R.id.tvWords, "field 'mTvWords'", TextView.class);
    target.mTvClick = Utils.findRequiredViewAsType(source, R.id.tvClick, "field 'mTvClick'", TextView.class);
    target.mRlTitleBg = Utils.findRequiredViewAsType(source, R.id.rlTitleBg, "field 'mRlTitleBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llAdd, "field 'llAdd' and method 'onClick'");
    target.llAdd = Utils.castView(view, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    viewLlAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'mTvAdd'", TextView.class);
    // The llBuy view is a clickable LinearLayout, bound separately from the viewBuy and rlBuy
    // views further down.
    view = Utils.findRequiredView(source, R.id.llBuy, "field 'mLLBuy' and method 'onClick'");
    target.mLLBuy = Utils.castView(view, R.id.llBuy, "field 'mLLBuy'", LinearLayout.class);
    viewLlBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSvBookDetail = Utils.findRequiredViewAsType(source, R.id.svBookDetail, "field 'mSvBookDetail'", NestedScrollView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDescMore, "field 'mIvDescMore' and method 'onClick'");
    target.mIvDescMore = Utils.castView(view, R.id.ivDescMore, "field 'mIvDescMore'", ImageView.class);
    viewIvDescMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNewChapter, "field 'mTvNewChapter' and method 'onClick'");
    target.mTvNewChapter = Utils.castView(view, R.id.tvNewChapter, "field 'mTvNewChapter'", TextView.class);
    viewTvNewChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNewChapterTime = Utils.findRequiredViewAsType(source, R.id.tvNewChapterTime, "field 'mTvNewChapterTime'", TextView.class);
    // The RecyclerViews are only bound here; this class sets no adapter or layout manager on them.
    target.mRvChapter = Utils.findRequiredViewAsType(source, R.id.rvChapter, "field 'mRvChapter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvChaper, "field 'mTvChaper' and method 'onClick'");
    target.mTvChaper = Utils.castView(view, R.id.tvChaper, "field 'mTvChaper'", TextView.class);
    viewTvChaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'mRlContent'", RelativeLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'mRvComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvGoToComment, "field 'mTvGoToComment' and method 'onClick'");
    target.mTvGoToComment = Utils.castView(view, R.id.tvGoToComment, "field 'mTvGoToComment'", TextView.class);
    viewTvGoToComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The llNodata id is bound as a RelativeLayout, so a layout that changes that view to another
    // type fails this cast.
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.llNodata, "field 'mLlNoData'", RelativeLayout.class);
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'mLlTags'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGold, "field 'mTvGold' and method 'onClick'");
    target.mTvGold = Utils.castView(view, R.id.tvGold, "field 'mTvGold'", TextView.class);
    viewTvGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFans, "field 'mTvFans' and method 'onClick'");
    target.mTvFans = Utils.castView(view, R.id.tvFans, "field 'mTvFans'", TextView.class);
    viewTvFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'mTvTotalCount'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'mTvClassName'", TextView.class);
    target.mTvUpdateStatus = Utils.findRequiredViewAsType(source, R.id.tvUpdateStatus, "field 'mTvUpdateStatus'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    // The loadingView id is bound as a LinearLayout into progressView.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'progressView'", LinearLayout.class);
    target.mAiv = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mAiv'", AVLoadingIndicatorView.class);
    target.mLLRecommend = Utils.findRequiredViewAsType(source, R.id.llRecommend, "field 'mLLRecommend'", LinearLayout.class);
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rvRecommend, "field 'mRvRecommend'", RecyclerView.class);
    // These two get no listener here, unlike ivBack and ivRight above.
    target.mIvBack1 = Utils.findRequiredViewAsType(source, R.id.ivBack1, "field 'mIvBack1'", ImageView.class);
    target.mIvRight1 = Utils.findRequiredViewAsType(source, R.id.ivRight1, "field 'mIvRight1'", ImageView.class);
    // Both purchase controllers must be of exactly these classes or their subclasses for the cast
    // to pass.
    target.mReadBatchBuyController = Utils.findRequiredViewAsType(source, R.id.readBatchBuyController, "field 'mReadBatchBuyController'", ReadBatchBuyController.class);
    target.mRlBatchBuy = Utils.findRequiredViewAsType(source, R.id.rlBatchBuy, "field 'mRlBatchBuy'", RelativeLayout.class);
    target.mReadBuyController = Utils.findRequiredViewAsType(source, R.id.readBuyController, "field 'mReadBuyController'", ReadBuyController.class);
    target.mRlBuy = Utils.findRequiredViewAsType(source, R.id.rlBuy, "field 'mRlBuy'", RelativeLayout.class);
    // From here on, the views are clickable but get no activity field. The private field is their
    // only reference, and unbind needs it.
    view = Utils.findRequiredView(source, R.id.tvTodo, "method 'onClick'");
    viewTvTodo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRead, "method 'onClick'");
    viewLlRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tReward, "method 'onClick'");
    viewTReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBatchBuy, "method 'onClick'");
    viewBatchBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last clickable view, so the constructor ends with sixteen listeners attached,
    // matching the sixteen fields released in unbind.
    view = Utils.findRequiredView(source, R.id.viewBuy, "method 'onClick'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * this.target is cleared first, so a second call fails fast before touching view fields that are
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all forty activity fields set in the constructor, in the same order, so the activity
    // holds no view references afterwards.
    target.mIvBack = null;
    target.mIvShare = null;
    target.sdvBlurCover = null;
    target.mIvCover = null;
    target.mTvBookName = null;
    target.mTvAuthor = null;
    target.mTvWords = null;
    target.mTvClick = null;
    target.mRlTitleBg = null;
    target.llAdd = null;
    target.mTvAdd = null;
    target.mLLBuy = null;
    target.mSvBookDetail = null;
    target.mTvDesc = null;
    target.mIvDescMore = null;
    target.mTvNewChapter = null;
    target.mTvNewChapterTime = null;
    target.mRvChapter = null;
    target.mTvChaper = null;
    target.mRlContent = null;
    target.mRvComment = null;
    target.mTvGoToComment = null;
    target.mLlNoData = null;
    target.mLlTags = null;
    target.mTvGold = null;
    target.mTvFans = null;
    target.mTvTotalCount = null;
    target.mTvClassName = null;
    target.mTvUpdateStatus = null;
    target.mTvPrice = null;
    target.progressView = null;
    target.mAiv = null;
    target.mLLRecommend = null;
    target.mRvRecommend = null;
    target.mIvBack1 = null;
    target.mIvRight1 = null;
    target.mReadBatchBuyController = null;
    target.mRlBatchBuy = null;
    target.mReadBuyController = null;
    target.mRlBuy = null;

    // Listeners must be removed one by one: each still holds the activity through the captured
    // target and would keep calling onClick on it if the views outlive the binding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewLlAdd.setOnClickListener(null);
    viewLlAdd = null;
    viewLlBuy.setOnClickListener(null);
    viewLlBuy = null;
    viewIvDescMore.setOnClickListener(null);
    viewIvDescMore = null;
    viewTvNewChapter.setOnClickListener(null);
    viewTvNewChapter = null;
    viewTvChaper.setOnClickListener(null);
    viewTvChaper = null;
    viewTvGoToComment.setOnClickListener(null);
    viewTvGoToComment = null;
    viewTvFans.setOnClickListener(null);
    viewTvFans = null;
    viewTvAuthor.setOnClickListener(null);
    viewTvAuthor = null;
    viewTvGold.setOnClickListener(null);
    viewTvGold = null;
    viewTvTodo.setOnClickListener(null);
    viewTvTodo = null;
    viewLlRead.setOnClickListener(null);
    viewLlRead = null;
    viewTReward.setOnClickListener(null);
    viewTReward = null;
    viewBatchBuy.setOnClickListener(null);
    viewBatchBuy = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
  }
}
