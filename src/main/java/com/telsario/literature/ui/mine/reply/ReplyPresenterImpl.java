/*
 * Presenter for the user's comment list. loadPage fetches twenty comments per page from
 * CommentRepository and forwards them to the view with paging info. likeComment toggles a like on
 * a comment and reports the row position back on success. Both run network work on the io
 * scheduler and deliver results on the main thread. After detach nulls view, the callbacks skip
 * it.
 */
package com.telsario.literature.ui.mine.reply;

import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.network.CommentRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ReplyPresenterImpl implements ReplyContract.ReplyPresenter {
    private ReplyContract.ReplyView view;

    public ReplyPresenterImpl(ReplyContract.ReplyView view) {
        this.view = view;
    }

    @Override
    public void attach() {
        loadPage(1);
    }

    @Override
    public void loadPage(final int page) {
        // view is read before subscribing, so this must be called while attached.
        CommentRepository.getInstance().fetchComments(view.getCurrentUserName(), "1", page, 20).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ListData<Comment>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<Comment> data) {
                        if (view == null) return;
                        // Missing data is reported as a null list for the requested page with
                        // pageCount 0, which the view treats as an empty page.
                        if (data == null || data.list == null) {
                            view.showComments(null, page, 0);
                            return;
                        }

                        // The server's own pageIndex is forwarded, not the requested page.
                        view.showComments(data.list, data.pageIndex, data.pageCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        // Errors are reported as an empty page; showComments returns on an empty
                        // list before reading the pageCount of 20.
                        view.showComments(null, page, 20);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void likeComment(String commentId, final int position) {
        // Any emitted value counts as success; the Boolean itself is not inspected.
        CommentRepository.getInstance().toggleCommentLike(view.getCurrentUserName(), commentId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (view == null) return;
                        view.onLikeSuccess(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        // An ApiException shows the server's message, and any other failure shows
                        // a fixed network-error toast.
                        if (e instanceof ApiException) {
                            DeviceUtils.showToast(view.getHostContext(), ((ApiException) e).getResultMsg());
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
        // Only clears the reference; requests in flight are not cancelled because no Disposable is
        // kept.
        this.view = null;
    }
}
