/*
 * Defines the contract between the book detail screen and its presenter. The view side receives
 * book details, chapter, comment and recommendation lists, purchase panels, batch-purchase fees
 * and results, shelf-button updates, and the no-data, sold-out and network-error states. The
 * presenter side adds nothing beyond Presenter.
 */
package com.telsario.literature.ui.bookdetail;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.BatchBuyFee;
import com.telsario.literature.model.bean.BatchPayChapter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.Comment;

import java.util.List;

public interface BookDetailContract {

  /**
   * Screen callbacks: data to render, purchase results, the add-to-shelf button, a sold-out book
   * and a network error. Loading states come from LoadingHost.
   */
  interface BookDetailView extends LoadingHost{
    void showBookDetail(Books books);
    void showRecommendBooks(List<Books> books);
    void showComments(List<Comment> comment);

    void showChapters(List<Chapter> chapters);
    void showNoData();

    //关于购买
    void showBuyPanel();
    void hideBuyPanel();
    void showBatchBuyPanel();
    void showNetworkError();
    void onBookSoldOut();

    void finishRefresh();

    //评论点赞成功
    void onCommentLiked(int position);
    //显示批量购买费用
    void showBatchBuyFee(BatchBuyFee fee);
    /**
     * Pairs the fee with a message about the outcome, unlike showBatchBuyFee, which takes the fee
     * alone.
     */
    void showBatchBuyResult(BatchBuyFee fee, String message);
    //显示批量购章列表
    void showBatchPayChapters(List<BatchPayChapter> batchPayChapters,String message);
    /**
     * Error counterpart of showBatchPayChapters, and it carries no message.
     */
    void showBatchPayChaptersError();
    void updateShelfButton();
    void hideRecommendBooks();
  }

  /**
   * It declares no methods of its own, so everything a book detail presenter must offer comes from
   * Presenter.
   */
  interface BookDetailPresenter extends Presenter {
  }
}
