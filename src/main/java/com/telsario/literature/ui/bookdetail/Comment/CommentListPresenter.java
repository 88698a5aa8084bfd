/*
 * Presenter for the book comment list. It fetches 20-comment pages and the book's details through
 * the repositories on the io scheduler, then delivers the results to the CommentView on the
 * Android main thread. pageIndex tracks the current page: refresh resets it to 1 and reloads both
 * comments and book, loadNextPage increments it, and a failed load rolls it back. Like and send
 * requests report back through onLikeResult and markCommentChanged, and send also posts a
 * BooleanHolder on EventBus. Each callback checks view against null, because detach clears it
 * while requests may still be running.
 */
package com.telsario.literature.ui.bookdetail.Comment;

import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Comment;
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

public class CommentListPresenter implements CommentContract.CommentPresenter {
    CommentContract.CommentView view;

    int pageIndex; // 当前加载页码
    String bookId; // 书籍ID

    public CommentListPresenter(CommentContract.CommentView view, String bookId) {
        this.view = view;
        this.bookId = bookId;
    }

    @Override
    public void attach() {
        // Attaching only fetches the book; comment pages start when the activity calls refresh.
        loadBookInfo();
    }

    /**
     * 加载评论列表
     *
     * @param pageIndex 要加载的页码
     */
    public void loadComments(int pageIndex) {
        // The page size is fixed at 20, and an empty string is passed as the second argument.
        // view.getCurrentUserName is read on the calling thread, so view must be non-null when
        // this runs.
        CommentRepository.getInstance().fetchCommentsBySort(view.getCurrentUserName(), "", bookId, pageIndex, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ListData<Comment>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListData<Comment> listData) {
                handleComments(listData);
            }

            void handleComments(ListData<Comment> listData) {
                if (listData != null) {
                    // Takes the page number from the reply rather than the request, so pageIndex
                    // follows what was actually returned.
                    CommentListPresenter.this.pageIndex = listData.pageIndex;
                    if (view != null) {
                        view.showComments(listData);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Undoes loadNextPage's increment so the next attempt asks for the same page. For
                // example, a failed page 3 sets pageIndex back to 2, while a failed page 1 stays
                // at 1.
                if (CommentListPresenter.this.pageIndex > 1) {
                    CommentListPresenter.this.pageIndex--;
                }
                if (view != null) {
                    view.onLoadFailed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void likeComment(final int position, String commentId) {
        // The Boolean result goes straight to onLikeResult, and an error is reported as false for
        // the same row position.
        CommentRepository.getInstance().toggleCommentLike(UserSession.getInstance().getCurrentUserName(), commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean result) {
                handleResult(result);
            }

            void handleResult(Boolean result) {
                if (view != null) {
                    view.onLikeResult(position, result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onLikeResult(position, false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sendComment(String content) {
        CommentRepository.getInstance().sendComment(UserSession.getInstance().getCurrentUserName(), bookId, content, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean result) {
                handleResult(result);
            }

            void handleResult(Boolean result) {
                // While a view is attached, page 1 is reloaded whether sending succeeded or not.
                if (view != null) {
                    refresh();
                    // Only true has an effect in the view, because markCommentChanged ignores
                    // false.
                    view.markCommentChanged(result);
                    // Posts the outcome, true or false, so other subscribers learn whether the
                    // send worked.
                    EventBus.getDefault().post(new ActionHolder.BooleanHolder(result));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.markCommentChanged(false);
                    EventBus.getDefault().post(new ActionHolder.BooleanHolder(false));
                    // An ApiException's own message is shown as is; any other failure shows a
                    // generic network-error toast.
                    if (e instanceof ApiException) {
                        DeviceUtils.showToast(view.getHostContext(), ((ApiException) e).getResultMsg());
                    } else {
                        DeviceUtils.showToast(view.getHostContext(), "网络错误");
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void refresh() {
        // Resetting to 1 makes the reply page 1, which showComments treats as a replacement rather
        // than an append.
        pageIndex = 1;
        loadComments(pageIndex);
        // The book is fetched again with every refresh, so showBook also runs on each pull to
        // refresh and after each send.
        loadBookInfo();
    }

    @Override
    public void loadNextPage() {
        // Increments before requesting; onError rolls it back if the page fails to load.
        pageIndex++;
        loadComments(pageIndex);
    }

    /**
     * 加载书籍详情
     */
    public void loadBookInfo() {
        // Errors are ignored and a null book is not passed on, so the view keeps its previous
        // book, or none, until a fetch succeeds.
        BookRepository.getInstance().fetchBookDetail(view.getCurrentUserName(), bookId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Books>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Books book) {
                handleBook(book);
            }

            void handleBook(Books book) {
                if (book != null && view != null) {
                    view.showBook(book);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
