/*
 * Drives the phone-binding screen with three requests through UserAccountRepository: fetching a
 * verification code, binding a phone number with that code, and fetching bind info to claim a
 * gift. Each request runs on the IO scheduler and is observed on the Android main thread, so
 * handlers can update the view directly. Results reach onNext as Object and are cast to the type
 * each handler expects. Every success and error handler returns early when the view is null.
 * attach and detach are empty, and the view reference is only assigned in the constructor.
 */
package com.telsario.literature.ui.mine.setting.bindphone;

import android.content.Context;

import com.telsario.literature.model.bean.BindInfo;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.StringCipher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class BindPhonePresenter implements BindPhoneContract.Presenter {

    /**
     * Used only for toasts from the verification-code request; the other two requests take their
     * toast context from the view instead.
     */
    private Context context;
    private BindPhoneContract.View view;

    public BindPhonePresenter(BindPhoneContract.View view, Context context){
        this.view = view;
        this.context = context;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void requestVerifyCode(String phoneNumber) {
        // The two fixed string arguments are passed to the repository unchanged; only the phone
        // number comes from the caller.
        UserAccountRepository.getInstance().getValidateCode("changephone",phoneNumber,"aliyun")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    // Only an explicit false reacts: phone input is re-enabled and a failure toast
                    // is shown, while true does nothing here and null is ignored.
                    private void handleCodeResult(Boolean object) {
                        if (view == null || object == null){
                            return;
                        }
                        if (!object){
                            view.enablePhone();
                            DeviceUtils.showToast(context,"获取验证码失败");

                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object object) {
                        // Assumes the repository emits a Boolean for this request.
                        handleCodeResult((Boolean)object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null){
                            return;
                        }
                        // Re-enabling phone input lets the user request a code again after any
                        // failure, the same as a false result.
                        view.enablePhone();
                        DeviceUtils.showToast(context, "获取验证码失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void bindPhone(String phone, String verifyCode) {
        // Only the user name is encrypted before sending; the code and phone go as plain strings,
        // and the order is user, code, phone, unlike this method's parameters.
        UserAccountRepository.getInstance().bindPhone(StringCipher.encryptUserData(view.getCurrentUserName()),verifyCode,phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    private void handleBindResult(BaseDetailData<BindInfo> data) {
                        if (view == null || data == null){
                            return;
                        }
                        // Success needs both retCode "1" and a detail; retCode "1" with a null
                        // detail still reports failure, using the server's retMsg.
                        if (data.result.getRetCode().equals("1") && data.detail!= null){
                            view.onBindSuccess(data.detail);
                        }
                        else{
                            view.onBindFailed(data.result.getRetMsg());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object baseDetailData) {
                        handleBindResult((BaseDetailData<BindInfo>)baseDetailData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null){
                            return;
                        }
                        // With no network, a fixed message is shown instead of the exception text;
                        // with network, e.getMessage() is passed on and may be null.
                        if (!DeviceUtils.checkNetwork(false)) {
                            view.onBindFailed("绑定手机号失败");
                        }
                        else{
                            view.onBindFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void receiveGift() {
        // Sends the user name as is, unlike bindPhone, which encrypts it first.
        UserAccountRepository.getInstance().fetchBindInfo(view.getCurrentUserName())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    private void handleGiftResult(BaseDetailData<BindInfo> data) {
                        if (view == null ||  data == null){
                            return;
                        }
                        // Uses the same success rule as binding: retCode "1" and a non-null
                        // detail; anything else shows a failure toast rather than calling back the
                        // view.
                        if (data.result.getRetCode().equals("1")&&data.detail!=null){
                            view.onGiftReceived(data.detail);
                        }
                        else{
                            DeviceUtils.showToast(view.getHostContext(), "领取失败");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object baseDetailData) {
                        handleGiftResult((BaseDetailData<BindInfo>)baseDetailData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null){
                            return;
                        }
                        // Mirrors the bind error path but reports through a toast on the view's
                        // host context instead of a view callback.
                        if (!DeviceUtils.checkNetwork(false)) {
                            DeviceUtils.showToast(view.getHostContext(),"领取失败");

                        }
                        else {
                            DeviceUtils.showToast(view.getHostContext(),e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
