/*
 * Declares the contract between the book comment list screen and its presenter. The view receives
 * the book, pages of comments, like results, a changed flag and load failures. The presenter is
 * asked to page, refresh, like and send.
 */
package com.telsario.literature.ui.bookdetail.Comment;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.ListData;

public class CommentContract {

    interface CommentView extends LoadingHost{
        void showBook(Books book);
        void showComments(ListData<Comment> listData);
        void onLikeResult(int position, boolean success);
        void markCommentChanged(boolean status);
        void onLoadFailed();
    }

    interface CommentPresenter extends Presenter{
        void loadNextPage();
        void refresh();

        void likeComment(int position, String commentId);
        void sendComment(String content);
    }
}
