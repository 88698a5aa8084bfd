/*
 * Loads AddMoneyInfo pages for the view's current user, ten per page, and passes each result to
 * showRecords. attach starts at page 1; after detach clears view, loadPage does nothing and late
 * replies are dropped.
 */
package com.telsario.literature.ui.mine.payrecord;

import com.telsario.literature.model.bean.AddMoneyInfo;
import com.telsario.literature.model.bean.CostInfo;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.network.UserAccountRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

class PayRecordPresenter implements PayRecordContract.Presenter {

    private PayRecordContract.View view;
    private List<CostInfo> costList = new ArrayList<>();

    public PayRecordPresenter(PayRecordContract.View costView) {
        view = costView;
    }


    @Override
    public void attach() {
        loadPage(1);
    }


    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void loadPage(final int page) {
        if (view == null) {
            return;
        }
        // The request runs on the io scheduler and results arrive on the main thread, where
        // showRecords touches views.
        UserAccountRepository.getInstance().fetchAddMoneyRecords(view.getCurrentUserName(), page, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<AddMoneyInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ListData<AddMoneyInfo> response) {
                        if (view == null) {
                            return;
                        }
                        // Null, list-less or empty replies count as no data for the requested
                        // page, e.g. page 3 becomes showRecords(null, 3, 3), which lets the
                        // activity roll its page index back.
                        if (response == null || response.list == null || response.list.size() <= 0) {
                            view.showRecords(null, page, page);
                        } else {
                            view.showRecords(response.list, response.pageIndex, response.pageCount);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Errors are reported the same way as an empty page.
                        view.showRecords(null, page, page);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


}
