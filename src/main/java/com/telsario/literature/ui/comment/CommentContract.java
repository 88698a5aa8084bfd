/*
 * Declares the view and presenter pair for the comment detail screen. The presenter takes requests
 * to load a book, send a reply, page through replies and like the comment. The view receives the
 * results through its show methods and onReplySent, and also acts as a LoadingHost.
 */
package com.telsario.literature.ui.comment;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.CommentReply;
import com.telsario.literature.model.bean.ListData;

public interface CommentContract {
    interface CommentPresenterContract extends Presenter {
        void loadBook(String bookId);

        void sendReply(String commentId, String replyTarget, String reply);

        void refreshReplies();

        void loadMoreReplies();

        void praiseComment();
    }

    interface CommentViewContract extends LoadingHost {
        void showBook(Books book);

        void showComment(Comment comment);

        void showReplies(ListData<CommentReply> replies);

        void showPraiseResult(boolean result);

        /**
         * Called with the outcome of sendReply; true means the reply was accepted.
         */
        void onReplySent(boolean success);
    }
}
