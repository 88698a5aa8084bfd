/*
 * Loads an author's works page by page and keeps the current page number. refresh() and loadMore()
 * set pageIndex and then call loadBooks(), which sends it with the author id and page size. A
 * success replaces pageIndex with the server's value before the view sees the data, and a failure
 * on a later page moves it back by one. The view reference, cleared by detach(), gates every
 * callback.
 */
package com.telsario.literature.ui.userdetail.product;

import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class ProductPresenter implements ProductContract.ProductPresenterContract {
    private ProductContract.ProductViewContract view;
    /**
     * Page to request next; the view reads it through getPageIndex() while handling showBooks().
     */
    private int pageIndex = 1;
    private String authorId;

    public ProductPresenter(ProductContract.ProductViewContract view, String authorId) {
        this.authorId = authorId;
        this.view = view;
    }

    private void loadBooks(){
        // Request parameters are all strings, so the page number is converted and the page size is
        // fixed at 20.
        Map<String,String> params = new HashMap<>();
        params.put("AuthorId",authorId);
        params.put("PageIndex",""+pageIndex);
        params.put("PageSize","20");
        BookRepository.getInstance().fetchBooksByParams(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    // Called from onNext(), which casts each emitted item; it is not part of the
                    // Observer interface.
                    public void onSuccess(ListData<Books> listData) {
                        if (view == null) {
                            return;
                        }
                        if (listData != null){
                            // Taking the server's page number keeps load-more in step with what
                            // was actually returned; a null response leaves pageIndex unchanged.
                            pageIndex = listData.pageIndex;
                        }
                        view.showBooks(listData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Reads the field, already advanced by loadMore() or reset by refresh();
                        // only a first-page failure shows the error view, later ones step
                        // pageIndex back and toast ApiException messages only.
                        if (pageIndex == 1) {
                            view.showError();
                        } else {
                            // For example, loadMore() raised pageIndex from 2 to 3 and that
                            // request failed, so it returns to 2 and the next loadMore() asks for
                            // page 3 again.
                            pageIndex--;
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
        // attach() reloads from page 1; the activity calls it after the network comes back.
        refresh();
    }

    @Override
    public void detach() {
        // Later responses then see a null view and are dropped.
        view = null;
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        loadBooks();
    }

    @Override
    public void loadMore() {
        // Raised before loading so the request asks for the next page; onError() undoes this if
        // that page fails.
        pageIndex ++;
        loadBooks();
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }
}
