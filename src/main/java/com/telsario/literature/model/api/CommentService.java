package com.telsario.literature.model.api;

import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.CommentReply;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.ResultData;

import io.reactivex.q;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;

/**
 * 评论相关的网络请求
 */
public interface CommentService {

  /**
   * 作品评论列表
   */
  @f(a = "Product/Comment/List.aspx")
  q<BaseListData<Comment>> getComments(@t(a = "UN") String username, @t(a = "Type") String type,
                                       @t(a = "AuthorId") String authorId, @t(a = "NovelId") String novelId, @t(a = "pageindex") int pageIndex, @t(a = "pagesize") int pageSize);

  /**
   * 切换评论点赞状态
   */
  @f(a = "Product/Comment/Good/ModifyStatus.aspx")
  q<ResultData> toggleCommentLike(@t(a = "UN") String username, @t(a = "CommentId") String commendId);

  /**
   * 发表评论
   */
  @e
  @o(a = "Product/Comment/Send.aspx")
  q<ResultData> sendComment(@c(a = "UN") String username, @c(a = "NovelId") String novelid,
                            @c(a = "Message") String message, @c(a = "ImageList") String imageList);

  /**
   * 获取评论回复
   */
  @f(a = "Product/Comment/Reply/List.aspx")
  q<BaseListData<CommentReply>> getCommentReplies(@t(a = "UN") String username, @t(a = "CommentId") String commentId,
                                                  @t(a = "ReplyId") String replyId, @t(a = "pageindex") int pageIndex, @t(a = "pagesize") int pageSize);

  /**
   * 回复评论
   */
  @e
  @o(a = "Product/Comment/Reply/Send.aspx")
  q<ResultData> sendCommentReply(@c(a = "UN") String username, @c(a = "CommentId") String commentId,
                                 @c(a = "ReplyId") String replyId, @c(a = "Message") String message);

  /**
   * 获取评论详情
   */
  @f(a = "Product/Comment/Detail.aspx")
  q<BaseDetailData<Comment>> getCommentDetail(@t(a = "UN") String username, @t(a = "CommentId") String commentId);
}
