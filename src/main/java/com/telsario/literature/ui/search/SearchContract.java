/*
 * Defines the two sides of the search screen: a presenter that loads history, hot searches and
 * paged results and saves or clears keywords, and a view that receives those results.
 */
package com.telsario.literature.ui.search;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Search;

import java.util.List;

public interface SearchContract {

    /**
     * Implemented by SearchPresenter; page numbers passed to loadSearchResult start at 1.
     */
    interface SearchPresenter extends Presenter {

        void loadHistory();

        void loadSearchResult(String keyword, int page);


        void refreshHotSearch();

        void saveKeyword(String keyword);

        void clearHistory();
    }

    /**
     * Implemented by SearchActivity, which renders each callback.
     */
    interface SearchView extends LoadingHost {

        void showNetworkError();

        void onKeywordLoaded(String lastKeyword);

        void showLocalHistory(List<Search> localData);

        void showHotSearch(List<Search> hot, boolean needShowTv);

        void showSearchResult(ListData<Books> data);
    }

}
