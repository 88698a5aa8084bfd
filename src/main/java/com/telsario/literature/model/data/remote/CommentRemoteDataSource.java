/*
 * Lazily created singleton that passes comment reads and writes straight to a service built once
 * by ApiClient2, returning its Observables unsubscribed. Unlike the book source it reads nothing
 * from the session, so every user name comes from the caller.
 */
package com.telsario.literature.model.data.remote;

import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.CommentReply;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.ResultData;
import com.telsario.literature.model.api.CommentService;
import com.telsario.literature.request.ApiClient2;

import io.reactivex.Observable;

/**
 * description: 负责数据读取及存储.
 */

public class CommentRemoteDataSource {

    /**
     * Set once in the private constructor and never replaced.
     */
    private CommentService commentService;

    public static CommentRemoteDataSource getInstance() {
        return CommentRemoteDataSource.InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance() call, and class
     * initialisation keeps it to one.
     */
    private static class InstanceHolder {
        private static final CommentRemoteDataSource instance = new CommentRemoteDataSource();
    }

    private CommentRemoteDataSource() {
        commentService = ApiClient2.getInstance().createService(CommentService.class);
    }


    /**
     * loginName, page and size are sent as given. No defaults are applied here.
     */
    public Observable<BaseListData<Comment>> getComments(String loginName, String type, String id, String tag, int page, int size) {
        return commentService.getComments(loginName, type, id, tag, page, size);
    }

    /**
     * Fetches one comment by id for the given user.
     */
    public Observable<BaseDetailData<Comment>> getComment(String loginName, String commentId) {
        return commentService.getCommentDetail(loginName, commentId);
    }

    /**
     * No user name is passed for replies, only the target type, id and comment id.
     */
    public Observable<BaseListData<CommentReply>> getCommentReplies(String type, String id, String commentId, int page, int size) {
        return commentService.getCommentReplies(type, id, commentId, page, size);
    }

    /**
     * imageList is a single string and is passed as given.
     */
    public Observable<ResultData> sendComment(String username, String novelId, String message, String imageList) {
        return commentService.sendComment(username, novelId, message, imageList);
    }

    /**
     * Forwards commentId and replyId together. Neither is checked here.
     */
    public Observable<ResultData> sendCommentReply(String username, String commentId, String replyId, String message) {
        return commentService.sendCommentReply(username, commentId, replyId, message);
    }

    public Observable<ResultData> toggleCommentLike(String username, String commentId) {
        // Forwards both values on every call. No local like state is kept, so repeated calls are
        // each sent.
        return commentService.toggleCommentLike(username, commentId);
    }
}
