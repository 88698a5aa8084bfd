/*
 * Defines the calls between the list screen and its presenter: the presenter loads pages by
 * number, and the view receives either fan or reminder pages with their index and total count.
 */
package com.telsario.literature.ui.mine.fans;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Fans;
import com.telsario.literature.model.bean.RemindInfo;

import java.util.List;

public class FansContract {
    interface FansView extends LoadingHost {
        void showFans(List<Fans> fansList,int pageIndex,int pageCount);
        void showRemindInfos(List<RemindInfo> remindInfos, int pageIndex, int pageCount);

    }
    interface FansPresenter extends Presenter {
        void loadPage(int page);
    }
}
