/*
 * Pairs the view and presenter for the category book list. The presenter reads the category id and
 * book type from the view for each request and reports back with one page of results or with an
 * error.
 */
package com.telsario.literature.ui.choiceness.recommendlist;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.RecommendBooks;

public interface RecommendListContract {
    interface RecommendListView extends LoadingHost {
        String getClassId();
        String getBookType();

        void showBooks(ListData<RecommendBooks> books);

        void showError(Exception e);
    }

    interface RecommendListPresenter extends Presenter {
        /**
         * Both methods take the page number to fetch; the activity calls refreshPage with 1 and
         * loadPage with the page after the current one.
         */
        void loadPage(int pageIndex);
        void refreshPage(int pageIndex);
    }
}
