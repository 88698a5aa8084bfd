/*
 * Pairs the recharge-amount presenter with its view: the view extends LoadingHost and receives the
 * fetched fee list together with whether first-recharge pricing applies.
 */
package com.telsario.literature.ui.mine.paytype.pay.payfragment;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.MoneyData;

import java.util.List;

public class PayContract {

    interface PayPresenter extends Presenter {}

    interface PayView extends LoadingHost {
        /**
         * 展示充值记录的信息
         */
        void showMoneyList(boolean isFirstRecharge, List<MoneyData> monthlyFees);

    }
}
