/*
 * Loads and deletes books for the shelf editor from two sources. One is a JSON list of recommended
 * books in ConfigStore, each with a per-user flag keyed bookId plus "_" plus user name, defaulting
 * to true. The other is the repository's local shelf books. Deleting a recommended book only sets
 * its flag false, while other ids go to the repository on an io thread, with results on the main
 * thread. Every callback checks view because detach clears it.
 */
package com.telsario.literature.ui.bookshelf.BookShelfEditor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ResultBean;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookShelfEditorPresenter implements BookShelfEditorContract.DeletePresenter {

    /**
     * Set to null by detach; callbacks must check it before use.
     */
    BookShelfEditorContract.EditorView view;

    public BookShelfEditorPresenter(BookShelfEditorContract.EditorView view) {
        this.view = view;
    }

    @Override
    public void attach() {
        loadBooks();
    }

    @Override
    public void deleteBooks(final ArrayList<String> bookIds) {
        // Selected recommended books whose flag is still true are dropped from bookIds and their
        // flag is set false, which hides them on the next load. For example, selecting [a, b] with
        // a cached and unflagged leaves bookIds as [b].
        List<Books> cachedBooks = getCachedBooks();
        if (!ValidateUtils.isListEmpty(cachedBooks)) {
            for (Books cacheBook : cachedBooks) {
                if (bookIds.contains(cacheBook.bookId) && ConfigStore.getInstance().getBoolean(cacheBook.bookId + "_" + UserSession.getInstance().getCurrentUserName(), true)){
                    bookIds.remove(cacheBook.bookId);
                    ConfigStore.getInstance().putBoolean(cacheBook.bookId + "_" + UserSession.getInstance().getCurrentUserName(), false);
                }
            }
        }

        // When only recommended books were selected, the list is reloaded without a network call,
        // and showBooks re-enables delete.
        if (bookIds.size() <= 0){
            loadBooks();
            return;
        }

        BookRepository.getInstance().deleteBooksFromShelf(bookIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // An ApiException's own message is shown; any other error shows the
                        // generic text.
                        view.onDeleteResult(false);
                        if (e instanceof ApiException) {
                            DeviceUtils.showToast(view.getHostContext(), e.getMessage());
                        } else {
                            DeviceUtils.showToast(view.getHostContext(), "网络异常");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        onDeleteResponse(resultBean);
                    }

                    void onDeleteResponse(ResultBean resultBean) {
                        // Only a retCode of "1" counts as success, and it triggers a reload.
                        // Anything else, including a null result, reports failure with the server
                        // message or the generic text.
                        if (resultBean != null && "1".equals(resultBean.getRetCode())) {
                            if (view != null) {
                                view.onDeleteResult(true);
                            }
                            loadBooks();
                        } else if (view != null) {
                            view.onDeleteResult(false);
                            DeviceUtils.showToast(view.getHostContext(), resultBean != null ? resultBean.getRetMsg() : "网络异常");
                        }
                    }
                });
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Each call parses a fresh list from the stored JSON, so callers may remove from it. It
     * returns null when ValidateUtils.isNull holds for the stored string.
     */
    public List<Books> getCachedBooks() {
        if (!ValidateUtils.isNull(ConfigStore.getInstance().getBookshelfRecommend())){
            return new Gson().fromJson(ConfigStore.getInstance().getBookshelfRecommend(), new TypeToken<List<Books>>(){}.getType());
        }
        return null;
    }

    public void loadBooks() {
        // The body runs on an io thread and emits exactly one list, possibly null.
        Observable.create(new ObservableOnSubscribe<List<Books>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Books>> e) {
                List<Books> books = getCachedBooks();
                // Without a current user name, the cached list is emitted unfiltered and without
                // local books.
                if (ValidateUtils.isNull(UserSession.getInstance().getCurrentUserName())){
                    e.onNext(books);
                    e.onComplete();
                    return;
                }

                List<Books> localBooks = BookRepository.getInstance().getLocalBooks();
                if (!ValidateUtils.isListEmpty(books)) {
                    Iterator<Books> iterator = books.iterator();
                    while (iterator.hasNext()) {
                        Books cacheBook = iterator.next();
                        // keep cached books that are not on the shelf and still flagged
                        if (!BookRepository.getInstance().hasBook(cacheBook.bookId) && ConfigStore.getInstance().getBoolean(cacheBook.bookId + "_" + UserSession.getInstance().getCurrentUserName(),true)){
                            continue;
                        }
                        // A cached book that is already on the shelf, or whose flag is false, gets
                        // its flag forced false and is dropped. A recommended book that once
                        // reached the shelf therefore stays hidden even after it is removed from
                        // the shelf.
                        ConfigStore.getInstance().putBoolean(cacheBook.bookId + "_" + UserSession.getInstance().getCurrentUserName(), false);
                        iterator.remove();
                    }
                }
                // Surviving recommended books are prepended to the local books: cache [r1] with
                // local [s1, s2] gives [r1, s1, s2]. If the local list is null, only the cached
                // list is emitted.
                if (localBooks != null) {
                    if(books != null && books.size() > 0) {
                        localBooks.addAll(0, books);
                    }
                    books = localBooks;
                }
                e.onNext(books);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Books>>() {
                    // An error is shown as a null list, which makes the editor screen close.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showBooks(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Books> books) {
                        onBooksLoaded(books);
                    }

                    void onBooksLoaded(List<Books> books) {
                        if (view != null) {
                            view.showBooks(books);
                        }
                    }

                });
    }

}
