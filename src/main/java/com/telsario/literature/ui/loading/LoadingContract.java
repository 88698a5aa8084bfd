/*
 * Pairs the loading screen's callback interface, through which the presenter reports
 * initialization, upgrade-check, advert and version results, with a presenter type that adds
 * nothing to the base Presenter.
 */
package com.telsario.literature.ui.loading;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.gsonData.VersionData;
import com.vivo.upgrade.library.data.AppUpgradeInfo;

public interface LoadingContract {
    interface LoadingView extends LoadingHost{

        void onTimeout();

        void onInitFinished();

        /**
         * 更新检查信息
         */
        void onUpgradeInfo(int upgradeResult, AppUpgradeInfo data);

        void onAdvertsLoaded(Adverts adverts);

        void onVersionLoaded(VersionData data);
    }

    interface LoadingPresenter extends Presenter {
    }
}
