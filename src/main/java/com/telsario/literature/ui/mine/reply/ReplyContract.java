/*
 * Contract pairing the reply-list view with its presenter: the view receives pages of comments and
 * like results, and the presenter loads pages and likes comments.
 */
package com.telsario.literature.ui.mine.reply;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Comment;

import java.util.List;

public class ReplyContract {
    interface ReplyView extends LoadingHost {
        /**
         * comments may be null; pageIndex decides whether the view clears its list, and pageCount
         * decides whether load-more stays on.
         */
        void showComments(List<Comment> comments, int pageIndex, int pageCount);

        /**
         * position is the adapter index passed to likeComment.
         */
        void onLikeSuccess(int position);
    }

    interface ReplyPresenter extends Presenter {
        void loadPage(int page);

        void likeComment(String commentId,int pos);
    }
}
