/*
 * Loads the recommendation screen's data by starting three independent RxJava requests when
 * attached: the user's details, a channel's hot books minus the book being viewed, and the first
 * few rewards for that book. Each request runs on the io scheduler and delivers on the Android
 * main thread. Every callback checks the view field first, because detach sets it to null and
 * responses can still arrive afterwards. The requests are not ordered against each other, so the
 * view may receive their results in any order.
 */
package com.telsario.literature.ui.recommend;

import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Reward;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.model.network.RewardPropRepository;
import com.telsario.literature.model.network.UserAccountRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

public class RecommendPresenterImpl implements RecommendContract.RecommendPresenter {

    /**
     * Nulled by detach, so each asynchronous callback reads it again instead of keeping its own
     * copy.
     */
    private RecommendContract.RecommendView view;
    private String userId;
    private String bookId;
    private String channelId;

    public RecommendPresenterImpl(RecommendContract.RecommendView view, String userId, String bookId, String channelId) {

        this.view = view;
        this.userId = userId;
        this.bookId = bookId;
        this.channelId = channelId;
    }

    /**
     * Starts all three loads at once. The first and third read the view's current user name
     * synchronously, so the view must still be set when attach runs.
     */
    @Override
    public void attach() {
        loadUserInfo();
        loadHotBooks();
        loadRewards();

    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Errors are swallowed, so a failed request means the view never gets user info. The value
     * returned is always null; the result reaches the view only through showUserInfo.
     */
    public UserInfo loadUserInfo() {
        UserAccountRepository.getInstance().fetchUserDetail(view.getCurrentUserName(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (view == null) {
                            return;
                        }

                        view.showUserInfo(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return null;
    }

    public void loadHotBooks() {
        // Requests page 1 of the channel's books sorted by the "hot" key, 50 per page. The filter,
        // map and observer steps run on the main thread because observeOn comes before them.
        BookRepository
                .getInstance()
                .fetchBooksSorted(channelId, "hot", 50, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ListData<Books>>() {
                    @Override
                    public boolean test(ListData<Books> booksListData) throws Exception {
                        // With no view the item is let through, and onNext then drops it at its
                        // own null check.
                        if (view == null) {
                            return true;
                        }

                        // An empty or missing list shows the empty state and is stopped here, so
                        // showBooks is not called for it.
                        if (booksListData.list == null || booksListData.list.size() == 0) {
                            view.showEmpty();
                            return false;
                        }

                        return true;
                    }
                })
                .map(new Function<ListData<Books>, List<Books>>() {
                    @Override
                    public List<Books> apply(ListData<Books> booksListData) throws Exception {
                        // Unwraps the page object so the observer only sees the list of books.
                        return booksListData.list;
                    }
                })

                .subscribe(new Observer<List<Books>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Books> booksList) {
                        if (view == null) {
                            return;
                        }

                        // leave the current book out of the recommendations
                        if (booksList != null && booksList.size() > 0) {
                            // An explicit Iterator is used because removing inside a for-each loop
                            // would throw ConcurrentModificationException. Each entry whose bookId
                            // equals this screen's bookId is dropped, so a list of 50 that holds
                            // the current book once becomes 49.
                            for (Iterator<Books> iterator = booksList.iterator(); iterator.hasNext(); ) {
                                Books item = iterator.next();
                                if (item.bookId.equals(bookId)) {
                                    iterator.remove();
                                }
                            }
                        }

                        // The list can be empty here if it held only the current book.
                        view.showBooks(booksList);

                    }

                    // Failures are ignored, so the view is left without a book list.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (view == null) {
                            return;
                        }

                    }
                });

    }

    public void loadRewards() {
        // Asks for page 1, with a page size of 3, of the rewards for this book, passing the view's
        // current user name.
        RewardPropRepository.getInstance()
                .fetchUserRewards(view.getCurrentUserName(), bookId, 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .map(new Function<ListData<Reward>, List<Reward>>() {
                    @Override
                    public List<Reward> apply(ListData<Reward> rewardListData) throws Exception {
                        return rewardListData.list;
                    }
                })
                .subscribe(new Observer<List<Reward>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Reward> rewardList) {
                        if (view == null) {
                            return;
                        }

                        view.showRewards(rewardList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other two loads, a failure still reaches the view here, as a
                        // null list.
                        if (view != null) {
                            view.showRewards(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


}
