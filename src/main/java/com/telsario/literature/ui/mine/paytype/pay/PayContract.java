/*
 * Contract between the recharge screen and its presenter. The presenter reports which pay methods
 * are enabled, payment outcomes and the ad. The view supplies loading and user context through
 * LoadingHost.
 */
package com.telsario.literature.ui.mine.paytype.pay;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.MoneyData;

public class PayContract {
    interface PayView extends LoadingHost {
        void showBothPayTypes();
        void showAlipayOnly();
        void showWechatOnly();
        void onPaySuccess();
        void onPayFail();
        void showAd(Adverts adverts);
    }

    interface PayPresenter extends Presenter {
        void loadPayTypes();
        void queryUserInfo();
        /**
         * payTag is sent to the order API. payType decides which vivo payment channel is opened.
         */
        void createOrder(MoneyData moneyData, String payTag, String sourceId, String payType);
        String getAlipayTypeId();
        String getWechatTypeId();
        String getKey();
    }
}
