/*
 * Fetches one page of a user's collected books and passes the result to the view on the main
 * thread. Each loadPage() call starts its own request. The view reference is the only shared
 * state, and once detach() clears it, late results and errors are dropped.
 */
package com.telsario.literature.ui.userdetail.collected;

import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observer;

public class CollectedPresenter implements CollectedContract.CollectedPresenterContract {
    private CollectedContract.CollectedViewContract view;
    private String username;

    public CollectedPresenter(CollectedContract.CollectedViewContract view, String username) {
        this.view = view;
        this.username = username;
    }

    @Override
    public void loadPage(final int pageIndex) {
        // Requests 15 books per page for this username; the work runs on the io scheduler and
        // callbacks arrive on the Android main thread.
        BookRepository.getInstance().fetchBooksByRange(username, pageIndex, 15)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    // Not an Observer method; onNext() casts each emitted item to ListData and
                    // routes it here.
                    public void onSuccess(ListData<Books> listData) {
                        // The view is null after detach(), so a response arriving after the screen
                        // has closed is ignored.
                        if (view == null) {
                            return;
                        }
                        view.showBooks(listData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Uses the captured page argument: only a failed first page shows the
                        // error mask, while a failed later page keeps the list and toasts
                        // ApiException messages only; other errors show nothing.
                        if (pageIndex == 1) {
                            view.showLoadError();
                        } else {
                            if (e instanceof ApiException) {
                                DeviceUtils.showToast(view.getHostContext(), ((ApiException) e).getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((ListData) o);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        // Any request still in flight then finds a null view and returns without touching the
        // screen.
        view = null;
    }
}
