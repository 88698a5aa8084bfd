/*
 * Defines the two sides of the user feed screen: the presenter loads one page of comments, and the
 * view supplies the user id and receives either the list or a load error.
 */
package com.telsario.literature.ui.userdetail.userFeed;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.ListData;

public interface FeedContract {

    interface FeedPresenter extends Presenter{

        /**
         * pageIndex is 1-based; both the activity and the presenter treat 1 as the first page.
         */
        void loadComments(int pageIndex);

    }
    interface FeedView extends LoadingHost {

        void showLoadError();

        String getFeedUserId();

        void showComments(ListData<Comment> comments);
    }
}
