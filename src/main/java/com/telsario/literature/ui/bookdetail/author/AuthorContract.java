/*
 * Pairs the author screen's view with its presenter: the presenter loads the author's profile and
 * paged book list and hands each result to the view.
 */
package com.telsario.literature.ui.bookdetail.author;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.UserInfo;

public interface AuthorContract {

    interface AuthorView extends LoadingHost{
        void showBooks(ListData<Books> books);
        void showUserInfo(UserInfo userInfo);
    }

    interface AuthorPresenter extends Presenter{
        void loadUserInfo();
        void refreshBooks();
        void loadMoreBooks();
    }
}
