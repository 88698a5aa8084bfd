/*
 * Pairs the collected-books screen with its presenter: the view asks for a page by number, and the
 * presenter answers with showBooks() or showLoadError().
 */
package com.telsario.literature.ui.userdetail.collected;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;

public interface CollectedContract {

    interface CollectedPresenterContract extends Presenter {
        void loadPage(int pageIndex);
    }

    interface CollectedViewContract extends LoadingHost {
        void showLoadError();

        void showBooks(ListData<Books> data);
    }
}
