/*
 * Loads the current user's voucher list in one request on an io thread and passes it to the view
 * on the Android main thread. attach starts the load, and the fragment calls attach on setup, on
 * becoming visible and on retry. detach drops the view, and each callback that would reach the
 * view returns early when it is null.
 */
package com.telsario.literature.ui.mine.voucher.voucherlist;

import com.telsario.literature.model.bean.Fans;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.network.UserAccountRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VoucherListPresenterImpl implements VoucherListContract.VoucherListPresenter {
    private VoucherListContract.VoucherListView view;
    /**
     * Not read or written anywhere in this class.
     */
    private List<Fans> fansList = new ArrayList<>();

    public VoucherListPresenterImpl(VoucherListContract.VoucherListView view) {
        this.view = view;
    }

    @Override
    public void attach() {
        // Every attach sends a new request; earlier ones are not cancelled.
        loadVouchers();
    }


    @Override
    public void detach() {
        this.view = null;

    }

    public void loadVouchers() {
        // Requests page 1 with `Integer.MAX_VALUE` as the third argument, and there is no paging.
        // `view.getCurrentUserName()` is read immediately, so this must not run after `detach`.
        UserAccountRepository.getInstance()
                .fetchTicketList(view.getCurrentUserName(), 1, Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseListData item) {
                        onDataLoaded(item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null){
                            return;
                        }
                        // An error reaches the view as null, which makes the fragment hide both
                        // voucher sections and show the no-data view.
                        view.onVoucherListLoaded(null);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Declared on the anonymous observer and called only from onNext.
                    public void onDataLoaded(BaseListData listData) {
                        if (view == null) {
                            return;
                        }
                        // A null item is ignored, so the screen keeps whatever it showed before.
                        if (listData == null) {
                            return;
                        }
                        view.onVoucherListLoaded(listData);
                    }
                });
    }
}
