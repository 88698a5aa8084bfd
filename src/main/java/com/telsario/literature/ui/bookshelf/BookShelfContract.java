/*
 * Pairs a presenter with its view for the bookshelf screen: the presenter takes reload,
 * login-change, broadcast and page-shown triggers, and the view accepts books, banner ads, one
 * activity ad, an empty state and an update-mark refresh.
 */
package com.telsario.literature.ui.bookshelf;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.Books;

import java.util.List;

public interface BookShelfContract {
    interface BookShelfPresenter extends Presenter {
        void reloadBooks(boolean forceRefresh);
        void onLoginChanged();
        void onBroadcastReceived();
        void onPageShown();
    }
    interface BookShelfView extends LoadingHost {
        void showActivityAd(Adverts activityAd);
        void showBooks(List<Books> books);
        void showAds(List<Adverts> adverts);
        void showNoData();
        void refreshAdapter();
    }
}
