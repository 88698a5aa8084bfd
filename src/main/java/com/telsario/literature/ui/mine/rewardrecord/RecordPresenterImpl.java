/*
 * Loads cost records one page at a time for the record view, starting with page 1 on attach. Each
 * request fetches ten items for the view's current user on an I/O thread and delivers the result
 * on the Android main thread. A non-empty page goes to the view with the server's page index and
 * page count. An empty page, a null result or an error is reported as no items. Detaching clears
 * the view, and every step checks it, so results that arrive late are dropped.
 */
package com.telsario.literature.ui.mine.rewardrecord;

import com.telsario.literature.model.bean.CostInfo;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.network.UserAccountRepository;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RecordPresenterImpl implements RecordContract.RecordPresenter {

    private RecordContract.RecordView view;

    private List<CostInfo> records = new ArrayList<>();

    public RecordPresenterImpl(RecordContract.RecordView view) {
        this.view = view;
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
    public void loadPage(final int pageIndex) {
        // Calls after detach do nothing, since the user name for the request comes from the view.
        if (view == null)
            return;
        UserAccountRepository.getInstance()
                .fetchCostInfos(view.getCurrentUserName(), pageIndex, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleData(ListData<CostInfo> result) {
                        if (view == null)
                            return;
                        if (result == null || result.list == null || result.list.size() <= 0) {
                            // No items: the requested index is passed for both the page index and
                            // the total page count.
                            view.showRecords(null, pageIndex, pageIndex);
                            return;
                        }
                        view.showRecords(result.list, result.pageIndex, result.pageCount);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;
                        view.showRecords(null, pageIndex, pageIndex);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, so each item is cast to ListData
                        // before it is handled.
                        handleData((ListData) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }
}
