/*
 * Fetches a comment, its replies and the related book, and sends replies and likes, through the
 * repositories, handing each result to the view. Each request runs on the io scheduler and
 * delivers on the Android main thread. Callbacks that touch the view check it for null, so results
 * that arrive after detach are dropped. attach fetches the comment; the view then calls
 * refreshReplies and later loadMoreReplies, which share pageIndex as the current reply page. A
 * reply's outcome also goes out on EventBus as a BooleanHolder.
 */
package com.telsario.literature.ui.comment;

import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.CommentReply;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.model.network.CommentRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CommentPresenter implements CommentContract.CommentPresenterContract {
    /**
     * Set in the constructor and nulled by detach; callbacks test it because requests can finish
     * after the screen is gone.
     */
    private CommentContract.CommentViewContract view;
    /**
     * Comment whose replies and likes are requested; sendReply takes its own id argument instead.
     */
    private String commentId;

    /**
     * 当前评论回复的页码
     */
    private int pageIndex;

    public CommentPresenter(CommentContract.CommentViewContract view, String commentId) {
        this.view = view;
        this.commentId = commentId;
    }

    @Override
    public void attach() {
        requestComment();
    }

    @Override
    public void loadBook(String bookId) {
        // Loads the book for the view's current user; a null book and any error are ignored, so
        // the view's book stays unset.
        BookRepository
                .getInstance()
                .fetchBookDetail(view.getCurrentUserName(), bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Books>() {
                    private void handleBook(Books book) {
                        if (book == null)
                            return;
                        if (view != null)
                            view.showBook(book);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Books value) {
                        handleBook(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void sendReply(String commentId, String replyTarget, String reply) {
        // Success and failure both reach onReplySent and post a BooleanHolder with the outcome. On
        // error, an ApiException shows its result message, and any other error shows a generic
        // network error toast.
        CommentRepository
                .getInstance()
                .sendCommentReply(commentId, replyTarget, reply)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    private void handleResult(Boolean result) {
                        // With the view gone, nothing is shown and no event is posted either.
                        if (view == null)
                            return;
                        view.onReplySent(result.booleanValue());
                        EventBus.getDefault().post(new ActionHolder.BooleanHolder(result));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;
                        view.onReplySent(false);
                        EventBus.getDefault().post(new ActionHolder.BooleanHolder(Boolean.valueOf(false)));
                        if (e instanceof ApiException) {
                            ApiException be = (ApiException) e;
                            DeviceUtils.showToast(view.getHostContext(), be.getResultMsg());
                        } else {
                            DeviceUtils.showToast(view.getHostContext(), "网络错误");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detach() {
        // Only drops the view. Running requests keep going because onSubscribe stores no
        // Disposable, and their callbacks then see null.
        view = null;
    }

    @Override
    public void refreshReplies() {
        // Restarts at page 1 and requests 20 replies per page.
        pageIndex = 1;
        CommentRepository
                .getInstance()
                .fetchCommentReplies(commentId, null, pageIndex, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<CommentReply>>() {
                    private void handleReplies(ListData<CommentReply> replies) {
                        // The server's page number replaces the local one, even with no view, so a
                        // later loadMoreReplies continues from it.
                        if (replies != null)
                            pageIndex = replies.pageIndex;
                        if (view == null)
                            return;
                        view.showReplies(replies);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<CommentReply> value) {
                        handleReplies(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;
                        // Passing null makes the view stop its indicators without changing the
                        // list.
                        view.showReplies(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadMoreReplies() {
        // Incremented before the request, e.g. page 2 right after a refresh; onError takes it back.
        ++pageIndex;
        CommentRepository
                .getInstance()
                .fetchCommentReplies(commentId, null, pageIndex, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<CommentReply>>() {
                    private void handleReplies(ListData<CommentReply> replies) {
                        if (replies != null)
                            pageIndex = replies.pageIndex;
                        if (view == null)
                            return;
                        view.showReplies(replies);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<CommentReply> value) {
                        handleReplies(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the earlier increment so the next load-more asks for the same
                        // page again; a failed page 3 puts pageIndex back to 2.
                        --pageIndex;
                        if (view == null)
                            return;
                        view.showReplies(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void praiseComment() {
        // Sends the like for the user name held by UserSession rather than the view. An error is
        // reported to the view as false, the same as a false result.
        CommentRepository
                .getInstance()
                .toggleCommentLike(UserSession.getInstance().getCurrentUserName(), commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    private void handlePraiseResult(Boolean praiseSuccess) {
                        if (view == null)
                            return;
                        view.showPraiseResult(praiseSuccess.booleanValue());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        handlePraiseResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;
                        view.showPraiseResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called by attach. On success it shows the comment and then hides loading. On error it shows
     * a toast, with the exception message for ApiException or a generic network error otherwise,
     * and hides loading.
     */
    public void requestComment() {
        CommentRepository
                .getInstance()
                .fetchComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Comment>() {
                    private void handleComment(Comment comment) {
                        if (view == null)
                            return;
                        view.showComment(comment);
                        view.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Comment value) {
                        handleComment(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;
                        if (e instanceof ApiException) {
                            DeviceUtils.showToast(view.getHostContext(), e.getMessage());
                        } else {
                            DeviceUtils.showToast(view.getHostContext(), "网络错误");
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
