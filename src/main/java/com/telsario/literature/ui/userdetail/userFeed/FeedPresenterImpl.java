/*
 * Fetches one page of a user's comments and passes the result to the view. loadComments asks
 * CommentRepository for the page, using the user id taken from the view. The request runs on the
 * IO scheduler and its result is delivered on the main thread. detach clears the view, and both
 * result paths check for null, so a result that arrives after detach is dropped.
 */
package com.telsario.literature.ui.userdetail.userFeed;

import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.network.CommentRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FeedPresenterImpl implements FeedContract.FeedPresenter {

    private FeedContract.FeedView view;

    public FeedPresenterImpl(FeedContract.FeedView view) {
        this.view = view;
    }

    @Override
    public void attach() {

    }

    @Override
    public void loadComments(final int pageIndex) {

        // Requests the given pageIndex with a fixed count of 20, leaving the other two string
        // arguments empty.
        CommentRepository.getInstance()
                .fetchCommentsBySort("", view.getFeedUserId(), "", pageIndex, 20)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Comment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<Comment> commentListData) {
                        handleData(commentListData);
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (null == view)
                            return;
                        // A failure on the first page shows the error mask. A failure on a later
                        // page keeps the list and shows a toast only for ApiException; other
                        // errors on later pages show nothing.
                        if (pageIndex == 1) {
                            view.showLoadError();
                        } else {
                            if (e instanceof ApiException)
                                DeviceUtils.showToast(view.getHostContext(), ((ApiException) e).getResultMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void handleData(ListData<Comment> commentListData) {

        // Drops the result if the view detached while the request was in flight.
        if (null == view)
            return;
        view.showComments(commentListData);

    }

    @Override
    public void detach() {
        view = null;
    }
}
