/*
 * Fetches one page of category books from the recommendation repository on the io scheduler and
 * delivers it to the view on the main thread. loadPage, refreshPage and attach all end in the same
 * request, and attach always asks for page 1. The view reference is the only state: detach nulls
 * it and the result callbacks check it before use, so a response that arrives after detach is
 * dropped.
 */
package com.telsario.literature.ui.choiceness.recommendlist;

import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.network.RecommendRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RecommendListPresenterImpl implements RecommendListContract.RecommendListPresenter {
    private RecommendListContract.RecommendListView view;

    public RecommendListPresenterImpl(RecommendListContract.RecommendListView view) {
        this.view = view;
    }

    @Override
    public void attach() {
        refreshPage(1);
    }

    @Override
    public void loadPage(int pageIndex) {
        refreshPage(pageIndex);
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void refreshPage(int pageIndex) {
        // Reads the category id and book type from the view when the request is built, so the view
        // must still be attached at call time; each page holds 20 books, and the current user name
        // is sent with every request.
        RecommendRepository.getInstance()
                   .fetchRecommendBooksByFilter(
                           UserSession.getInstance().getCurrentUserName(),
                           view.getClassId(),
                           view.getBookType(),
                           "",
                           pageIndex,
                           20
                   )
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<ListData<RecommendBooks>>() {
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       public void handleData(ListData<RecommendBooks> books) {
                           if (view == null) return;
                           view.showBooks(books);
                       }

                       @Override
                       public void onNext(ListData<RecommendBooks> value) {
                           handleData(value);
                       }

                       @Override
                       public void onError(Throwable e) {
                           // Only ApiException errors reach the view; any other throwable returns
                           // here without calling it.
                           if (!(e instanceof ApiException)) return;
                           if (view != null) {
                               ApiException ex = (ApiException) e;
                               view.showError(ex);
                           }
                       }

                       @Override
                       public void onComplete() {

                       }
                   });
    }
}
