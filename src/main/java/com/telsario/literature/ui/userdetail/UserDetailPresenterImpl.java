/*
 * Loads a user's profile and, once it arrives, three short lists for the profile page, and sends
 * follow or unfollow requests. Every request runs on RxJava's io scheduler and delivers on the
 * Android main thread. Each callback that touches the UI first checks whether detach has cleared
 * the view. A successful profile load stores the user in the userInfo field, and both the list
 * loads and the follow call read that field, so a profile must have arrived before any of them
 * runs.
 */
package com.telsario.literature.ui.userdetail;

import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.model.network.CommentRepository;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class UserDetailPresenterImpl implements UserDetailContract.UserDetailPresenter {

    private UserDetailContract.UserDetailView view;

    /**
     * Last user delivered by loadUserInfo; while it is null, changeFollowStatus does nothing.
     */
    private UserInfo userInfo;

    public UserDetailPresenterImpl(UserDetailContract.UserDetailView view) {
        this.view = view;
    }

    @Override
    public void attach() {
        loadWritings();
        loadComments();
        loadCollections();
    }

    @Override
    public void detach() {
        // Clearing the view makes every pending callback that checks it return without touching
        // the UI.
        view = null;
    }

    @Override
    public void loadUserInfo(String userKey) {
        // Fetches on the io scheduler and delivers on the main thread, where the view may be
        // touched.
        UserAccountRepository.getInstance().fetchUserDetail(view.getCurrentUserName(), userKey)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserInfo info) {
                        if (view == null) {
                            return;
                        }
                        // Stored before notifying the view, because showUserInfo calls attach,
                        // whose loads read this field.
                        userInfo = info;
                        view.showUserInfo(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // An ApiException carries a server message to show; any other error gets a
                        // fixed fallback text.
                        DeviceUtils.showToast(view.getHostContext(), e instanceof ApiException ? ((ApiException) e).getResultMsg() : "网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void changeFollowStatus(final boolean follow) {
        // Without a loaded user there is no userId to send, so the call is ignored.
        if (userInfo != null) {
            (follow ? UserAccountRepository.getInstance().addFollower(view.getCurrentUserName(), userInfo.userId)
                    : UserAccountRepository.getInstance().cancelFollower(view.getCurrentUserName(), userInfo.userId))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Boolean isSucceed) {
                            if (view == null) {
                                return;
                            }
                            // The view applies the requested state locally, changing status and
                            // fan count, instead of reloading. The Boolean value is not inspected,
                            // so any emitted value counts as done.
                            view.updateFollowStatus(follow);
                            view.updateAttentionButton();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view == null) {
                                return;
                            }
                            // Only ApiException errors are reported; other failures leave the
                            // button and counts unchanged.
                            if (e instanceof ApiException) {
                                ApiException apiException = (ApiException) e;
                                DeviceUtils.showToast(view.getHostContext(), apiException.getResultMsg());
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    public void loadCollections() {
        // Uses userName, while writings and comments use userId.
        BookRepository.getInstance().fetchBooksByRange(userInfo.userName, 1, 3)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Books>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ListData<Books> listData) {
                        if (view == null) {
                            return;
                        }
                        view.showCollections(listData);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadWritings() {
        Map<String, String> books = new HashMap<>();
        // Asks for page 1 with 3 items, which fills one row of the three-column grid.
        books.put("AuthorId", userInfo.userId);
        books.put("PageIndex", "1");
        books.put("PageSize", "3");
        BookRepository.getInstance().fetchBooksByParams(books)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Books>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ListData<Books> books) {
                        if (view == null) {
                            return;
                        }
                        view.showWritings(books);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadComments() {
        // Passes both the viewer's name and the viewed user's id.
        CommentRepository.getInstance().fetchCommentsBySort(view.getCurrentUserName(), userInfo.userId, "", 1, 3)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Comment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ListData<Comment> comments) {
                        if (view == null) {
                            return;
                        }
                        view.showComments(comments);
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
