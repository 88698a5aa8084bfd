/*
 * Loads invite data for the current user and hands it to the view. `attach` queries the repository
 * on the IO scheduler and delivers the result on the Android main thread. Success passes the data
 * through, and an error passes null. After `detach` clears the view, late results are dropped.
 */
package com.telsario.literature.ui.mine.getwelfare.invite;

import com.telsario.literature.model.bean.InviteData;
import com.telsario.literature.model.network.UserAccountRepository;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class InvitePresenterImpl implements InviteContract.InvitePresenter{
    private InviteContract.InviteView view;

    public InvitePresenterImpl(InviteContract.InviteView view){
        this.view = view;
    }

    @Override
    public void attach() {
        // With no view, nothing is fetched, so `attach` after `detach` does nothing.
        if (view == null) {
            return;
        }
        String channelName = view.getCurrentUserName();
        // The current user name is sent to the repository. Work runs on the IO scheduler and
        // results are observed on the main thread, so the view can update widgets directly.
        UserAccountRepository.getInstance().fetchInviteData(channelName).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<InviteData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(InviteData userAccount) {
                handleInviteData(userAccount);
            }

            public void handleInviteData(InviteData userAccount) {
                // The view is checked again at delivery time, because `detach` may run while the
                // request is still in flight.
                if (view == null) {
                    return;
                }
                view.showInviteData(userAccount);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are turned into null, which makes the view hide its content and show the
                // no-data view.
                handleInviteData(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void detach() {
        // Clearing the view makes both `attach` and any pending callback skip their work.
        view = null;
    }
}
