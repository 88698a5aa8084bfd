/*
 * Declares the two sides of a paged record list: the presenter loads one page by index, and the
 * view receives that page's items, its index and the total page count.
 */
package com.telsario.literature.ui.mine.rewardrecord;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.CostInfo;

import java.util.List;

public class RecordContract {

    interface RecordView extends LoadingHost {

        void showRecords(List<CostInfo> costInfoList, int pageIndex, int totalPage);


    }

    interface RecordPresenter extends Presenter {

        /**
         * 加载 指定页的记录
         *
         * @param pageIndex 分页页码
         */
        void loadPage(int pageIndex);


    }
}
