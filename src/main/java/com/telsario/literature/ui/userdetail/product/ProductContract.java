/*
 * Declares the view and presenter sides of an author's product list. Unlike the collected-books
 * pair, the presenter owns the page number, and the view reads it through getPageIndex() when
 * deciding whether an empty response is the first page.
 */
package com.telsario.literature.ui.userdetail.product;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;

public class ProductContract {

    interface ProductViewContract extends LoadingHost {
        void showError();

        void showBooks(ListData<Books> data);
    }

    interface ProductPresenterContract extends Presenter {
        void refresh();

        void loadMore();

        int getPageIndex();
    }
}
