/*
 * Defines the ranking-list presenter and view types: the presenter adds nothing to the base
 * Presenter, and the view receives pages of books.
 */
package com.telsario.literature.ui.choiceness.ranklists;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;

public class RankListsContract {

    public interface Presenter extends com.telsario.literature.base.Presenter {
    }

    public interface View extends LoadingHost {

        /**
         * The presenter passes null for an empty page and for a failed request alike.
         */
        public void onBooksLoaded(ListData<Books> receData);
    }
}
