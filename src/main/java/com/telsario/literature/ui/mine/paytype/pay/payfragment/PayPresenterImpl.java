/*
 * Loads the recharge amounts for the current user, for a given type id and payment type, and hands
 * them to the view. The request runs on the RxJava IO scheduler and its result is delivered on the
 * Android main thread, so the view is only called on the UI thread. detach only nulls the view
 * reference and the subscription is never disposed, so each callback checks for a missing view
 * first. A failure clears the list and shows the exception text as a toast.
 */
package com.telsario.literature.ui.mine.paytype.pay.payfragment;

import android.app.Activity;
import android.content.Context;

import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.MoneyData;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PayPresenterImpl implements PayContract.PayPresenter {

    private PayContract.PayView view;
    private Context context;
    private List<MoneyData> moneyList = new ArrayList<>();
    private Activity activity;

    public PayPresenterImpl(Activity activity, Context context, PayContract.PayView view) {
        this.view = view;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        // Pending replies are filtered out by the null checks in the observer below.
        view = null;
    }

    public void loadMoneyList(String activityTypeId, String type) {
        // No request is made once detached, and getCurrentUserName needs a live view.
        if (view == null) {
            return;
        }
        UserAccountRepository.getInstance()
                .fetchMoneyRecords(view.getCurrentUserName(), activityTypeId, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<MoneyData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<MoneyData> o) {
                        handleData(o);
                    }

                    void handleData(ListData<MoneyData> listData) {
                        // A reply can land after detach; with no view it is discarded.
                        if (view == null) {
                            return;
                        }
                        // Only the exact string "yes" counts as a first recharge; any other value
                        // passes false.
                        if (listData.isFirstRecharge.equals("yes")) {
                            view.showMoneyList(true, listData.list);
                        } else {
                            view.showMoneyList(false, listData.list);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // Passing null makes PayFragment empty its list and adapter.
                            view.showMoneyList(false, null);
                        }
                        // The toast still appears after detach, because it only needs the context.
                        DeviceUtils.showToast(context, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
