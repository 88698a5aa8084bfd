/*
 * Declares the two halves of the home screen's view–presenter pair. The view receives the cached
 * bottom-menu list and a loaded advert. The presenter reports the push client id, fetches an
 * advert and hands it back.
 */
package com.telsario.literature.ui.home;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.Menu;

import java.util.List;

public class HomeContract {
    interface HomeView extends LoadingHost {
        void onAdvertLoaded(Adverts advert);

        void onMenusLoaded(List<Menu> menus);
    }

    interface HomePresenter extends Presenter {
        //向后台上报标识
        void reportEvent(String clientId);

        void showAdvert();

        Adverts getAdvert();
    }
}
