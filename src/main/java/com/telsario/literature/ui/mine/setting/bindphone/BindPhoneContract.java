/*
 * Defines the bind-phone contract: the presenter requests a code, binds a phone with its code and
 * claims the reward, and the view gets each result back through the callbacks.
 */
package com.telsario.literature.ui.mine.setting.bindphone;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.model.bean.BindInfo;

public interface BindPhoneContract {
    interface View extends LoadingHost {
        /**
         * Called to unlock the phone field, which also ends the running countdown early.
         */
        void enablePhone();

        void onBindSuccess(BindInfo bindInfo);

        void onBindFailed(String msg);

        void onGiftReceived(BindInfo bindInfo);

    }

    interface Presenter extends com.telsario.literature.base.Presenter {
        void requestVerifyCode(String phone);

        void bindPhone(String phone,String verifyCode);

        void receiveGift();
    }

}
