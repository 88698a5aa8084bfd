/*
 * Pairs a pay-record view, which receives one page of records with its page index and page count,
 * with a presenter that loads pages by index.
 */
package com.telsario.literature.ui.mine.payrecord;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.model.bean.AddMoneyInfo;

import java.util.List;

public class PayRecordContract {

    interface View extends LoadingHost {


        void showRecords(List<AddMoneyInfo> recordInfos, int pageIndex, int pageCount);
    }

    interface Presenter extends com.telsario.literature.base.Presenter {
        void loadPage(int pageIndex);
    }

}
