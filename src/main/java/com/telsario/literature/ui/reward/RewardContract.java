/*
 * Contract between the reward list screen and its presenter: the view asks for a page by number
 * and gets back either a page object or an error.
 */
package com.telsario.literature.ui.reward;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Reward;

public interface RewardContract {
    interface RewardView extends LoadingHost {
        void showError();

        void showRewards(ListData<Reward> rewardListData);

    }

    interface RewardPresenter extends Presenter {
        void loadPage(int page);
    }
}
