/*
 * Defines the two sides of the fans list screen. The presenter fetches a numbered page of rewards,
 * and the view shows that page or a load error.
 */
package com.telsario.literature.ui.bookdetail.fans;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Reward;

public class FansContract {
    interface Presenter extends com.telsario.literature.base.Presenter {

        void requestPage(int page);
    }

    interface View extends LoadingHost {

        void showLoadError();

        void showRewards(ListData<Reward> data);
    }
}
