/*
 * Narrows the shared list contract to earnings screens without adding any methods.
 */
package com.telsario.literature.ui.mine.getwelfare.invite.earnings;

import com.telsario.literature.base.normallist.ListContract;

/**
 * Des  收益明细Contract
 */
public interface EarningsContract extends ListContract {

    interface Presenter extends ListContract.ListPresenter {

    }

    interface View extends ListContract.ListView {


    }
}
