/*
 * Defines the settings screen's view and presenter roles: the view shows upgrade results, cache
 * size text and toasts on top of LoadingHost, and the presenter adds nothing to the base
 * presenter.
 */
package com.telsario.literature.ui.mine.setting;

import com.telsario.literature.base.LoadingHost;
import com.vivo.upgrade.library.data.AppUpgradeInfo;

public interface SettingContract {

    interface View extends LoadingHost {

        void showUpgradeInfo(int res, AppUpgradeInfo info);

        void showCacheSize(String size);

        void showToast(String content);
    }

    interface Presenter extends com.telsario.literature.base.Presenter {

    }

}
