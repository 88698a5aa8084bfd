/*
 * Fetches one page of props for the current user, ten per page, from UserAccountRepository on an
 * io thread and delivers the result to the view on the Android main thread. attach starts at page
 * 1, and the fragment asks for further pages through loadPage. detach drops the view reference,
 * and each callback that would reach the view returns early when it is null.
 */
package com.telsario.literature.ui.mine.voucher.product;

import com.telsario.literature.model.bean.CostInfo;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.model.network.UserAccountRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductPresenterImpl implements ProductContract.ProductPresenter {
    private ProductContract.ProductView view;
    /**
     * Not read or written anywhere in this class.
     */
    private List<CostInfo> costInfos = new ArrayList<>();

    public ProductPresenterImpl(ProductContract.ProductView view) {
        this.view = view;
    }

    @Override
    public void attach() {
        // Page 1 makes the view replace any list it already shows.
        loadPage(1);
    }

    @Override
    public void loadPage(int pageIndex) {
        // `view.getCurrentUserName()` is read when the request starts, so this must not be called
        // after `detach`. The Disposable is not kept, which means `detach` does not stop a request
        // already running.
        UserAccountRepository.getInstance()
                .fetchProps(view.getCurrentUserName(), pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Prop>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<Prop> item) {
                        onDataLoaded(item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // An error is reported as an empty result with page 0 and count 0; the
                        // view treats it like an empty page, keeping shown items or showing the
                        // no-data or network error view.
                        view.onPropsLoaded(null,0,0);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Declared on the anonymous observer and called only from onNext.
                    public void onDataLoaded(ListData<Prop> listData) {
                        if (view == null) {
                            return;
                        }
                        // A null item sends nothing to the view, so its refresh and load-more
                        // indicators are left as they were.
                        if (listData == null) {
                            return;
                        }
                        view.onPropsLoaded(listData.list, listData.pageIndex, listData.pageCount);
                    }
                });
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
