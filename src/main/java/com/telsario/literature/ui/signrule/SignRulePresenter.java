/*
 * Fetches the rule for the sign-activity id given at construction every time attach runs, on the
 * IO scheduler with delivery on the main thread. Success goes to view.showSignRule and failure
 * becomes a toast, and detach drops the view so later results are ignored.
 */
package com.telsario.literature.ui.signrule;

import com.telsario.literature.model.bean.SignRule;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SignRulePresenter implements SignRuleContract.Presenter {

    private String signActivityId;
    private SignRuleContract.View view;

    public SignRulePresenter(SignRuleContract.View view, String signActivityId) {
        this.signActivityId = signActivityId;
        this.view = view;
    }

    @Override
    public void attach() {
        //获取数据
        UserAccountRepository.getInstance()
                .fetchSignRule(signActivityId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignRule>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SignRule value) {
                        handleRule(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // An ApiException shows the result message the server returned; any other
                        // error shows a fixed network-error text.
                        DeviceUtils.showToast(view.getHostContext(),
                                e instanceof ApiException ? ((ApiException) e).getResultMsg() : "网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Skips delivery when the view was detached before the response arrived.
     */
    private void handleRule(SignRule value) {
        if (view != null) {
            view.showSignRule(value);
        }
    }

    @Override
    public void detach() {
        view = null;
    }
}
