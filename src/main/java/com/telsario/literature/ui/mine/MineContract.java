/*
 * Pairs a view that renders an unread count, a user profile or logged-out placeholders, and an
 * advert with a presenter that loads user info and screen data; the view also extends LoadingHost.
 */
package com.telsario.literature.ui.mine;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.UnReadCount;
import com.telsario.literature.model.bean.UserInfo;

public interface MineContract {
    interface View extends LoadingHost{
        void showUnReadCount(UnReadCount count);
        void showUserInfo(UserInfo userInfo);
        void showNoUser();

        void showAdverts(Adverts adverts);
    }

    interface Presenter  extends com.telsario.literature.base.Presenter{

        void loadUserInfo();

        void loadMineData();
    }
}
