/*
 * Wraps CommentRemoteDataSource as a single shared instance and reduces its responses for callers.
 * Write actions are mapped to a Boolean by ResultDataMapper, and lists are mapped by
 * ListDataMapper. Several calls fill in the user name from UserSession instead of taking it as a
 * parameter.
 */
package com.telsario.literature.model.network;

import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.CommentReply;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.data.remote.CommentRemoteDataSource;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.request.ListDataMapper;
import com.telsario.literature.request.ResultDataMapper;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observable;

/**
 * 评论数据统一仓库
 * 封装所有评论相关的网络数据源访问
 */
public class CommentRepository {

    private CommentRepository() {}

    /**
     * The instance is created on the first getInstance call, when this holder class is
     * initialized.
     */
    private static class SingletonHolder {
        private static final CommentRepository INSTANCE = new CommentRepository();
    }

    public static CommentRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The caller supplies the user name here; the result block is reduced to a Boolean.
     */
    public Observable<Boolean> toggleCommentLike(String username, String commentId) {
        return CommentRemoteDataSource.getInstance().toggleCommentLike(username, commentId)
                .map(new ResultDataMapper());
    }

    /**
     * Sends "" for both the iniWhere and keyword arguments, so only the sort and paging values
     * filter the list.
     */
    public Observable<ListData<Comment>> fetchComments(String filterRule, String sort, int ranking, int specialOrder) {
        return CommentRemoteDataSource.getInstance().getComments(filterRule, sort, "", "", ranking, specialOrder)
                .map(new ListDataMapper<Comment>());
    }

    public Observable<ListData<Comment>> fetchCommentsBySort(String filterRule, String iniWhere,
            String keyword, int ranking, int specialOrder) {
        // Sends "" as the sort, the reverse of fetchComments, so iniWhere and keyword drive the
        // query.
        return CommentRemoteDataSource.getInstance().getComments(filterRule, "", iniWhere, keyword, ranking, specialOrder)
                .map(new ListDataMapper<Comment>());
    }

    public Observable<Comment> fetchComment(String sortOrder) {
        return CommentRemoteDataSource.getInstance().getComment(UserSession.getInstance().getCurrentUserName(), sortOrder)
                .map(new io.reactivex.functions.Function<BaseDetailData<Comment>, Comment>() {
                    @Override
                    public Comment apply(BaseDetailData<Comment> data) throws Exception {
                        if (data != null && data.result != null) {
                            if ("1".equals(data.result.getRetCode())) {
                                return data.detail;
                            }
                            throw new ApiException(data.result.getRetCode(), data.result.getRetMsg());
                        }
                        throw new ApiException("9999", "网络错误");
                    }
                });
    }

    /**
     * The reply is sent as the current session user, unlike sendComment, which takes the user name
     * from the caller.
     */
    public Observable<Boolean> sendCommentReply(String commentId, String replyId, String message) {
        return CommentRemoteDataSource.getInstance()
                .sendCommentReply(UserSession.getInstance().getCurrentUserName(), commentId, replyId, message)
                .map(new ResultDataMapper());
    }

    public Observable<Boolean> sendComment(String username, String novelId, String message,
            String imageList) {
        return CommentRemoteDataSource.getInstance().sendComment(username, novelId, message, imageList)
                .map(new ResultDataMapper());
    }

    /**
     * The replies are requested for the current session user, paged by pageIndex and size.
     */
    public Observable<ListData<CommentReply>> fetchCommentReplies(String key, String identifier,
            int pageIndex, int size) {
        return CommentRemoteDataSource.getInstance()
                .getCommentReplies(UserSession.getInstance().getCurrentUserName(), key, identifier, pageIndex, size)
                .map(new ListDataMapper<CommentReply>());
    }
}
