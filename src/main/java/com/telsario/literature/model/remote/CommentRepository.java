package com.telsario.literature.model.remote;

import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.CommentReply;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.ResultData;
import com.telsario.literature.model.api.CommentService;
import com.telsario.literature.request.ApiClient2;

import io.reactivex.q;

/**
 * description: 负责数据读取及存储.
 */

public class CommentRepository {

    private CommentService commentService;

    public static CommentRepository getInstance() {
        return CommentRepository.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final CommentRepository instance = new CommentRepository();
    }

    private CommentRepository() {
        commentService = ApiClient2.getInstance().createService(CommentService.class);
    }


    /**
     * loginName, page and size are sent as given. No defaults are applied here.
     */
    public q<BaseListData<Comment>> getComments(String loginName, String type, String id, String tag, int page, int size) {
        return commentService.getComments(loginName, type, id, tag, page, size);
    }

    public q<BaseDetailData<Comment>> getCommentDetail(String loginName, String commentId) {
        return commentService.getCommentDetail(loginName, commentId);
    }

    /**
     * No user name is passed for replies, only the target type, id and comment id.
     */
    public q<BaseListData<CommentReply>> getReplies(String type, String id, String commentId, int page, int size) {
        return commentService.getCommentReplies(type, id, commentId, page, size);
    }

    public q<ResultData> replyComment(String type, String id, String commentId, String content) {
        return commentService.sendComment(type, id, commentId, content);
    }

    public q<ResultData> deleteComment(String type, String id, String commentId, String replyId) {
        return commentService.sendCommentReply(type, id, commentId, replyId);
    }

    public q<ResultData> likeComment(String type, String commentId) {
        // Forwards both values on every call. No local like state is kept, so repeated calls are
        // each sent.
        return commentService.toggleCommentLike(type, commentId);
    }
}
