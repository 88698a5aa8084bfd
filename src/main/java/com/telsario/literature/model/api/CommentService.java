package com.telsario.literature.model.api;

import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.CommentReply;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.ResultData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 评论相关的网络请求
 */
public interface CommentService {

  /**
   * 作品评论列表
   */
  @GET("Product/Comment/List.aspx")
  Observable<BaseListData<Comment>> getComments(@Query("UN") String username, @Query("Type") String type,
                                       @Query("AuthorId") String authorId, @Query("NovelId") String novelId, @Query("pageindex") int pageIndex, @Query("pagesize") int pageSize);

  /**
   * 切换评论点赞状态
   */
  @GET("Product/Comment/Good/ModifyStatus.aspx")
  Observable<ResultData> toggleCommentLike(@Query("UN") String username, @Query("CommentId") String commendId);

  /**
   * 发表评论
   */
  @FormUrlEncoded
  @POST("Product/Comment/Send.aspx")
  Observable<ResultData> sendComment(@Field("UN") String username, @Field("NovelId") String novelid,
                            @Field("Message") String message, @Field("ImageList") String imageList);

  /**
   * 获取评论回复
   */
  @GET("Product/Comment/Reply/List.aspx")
  Observable<BaseListData<CommentReply>> getCommentReplies(@Query("UN") String username, @Query("CommentId") String commentId,
                                                  @Query("ReplyId") String replyId, @Query("pageindex") int pageIndex, @Query("pagesize") int pageSize);

  /**
   * 回复评论
   */
  @FormUrlEncoded
  @POST("Product/Comment/Reply/Send.aspx")
  Observable<ResultData> sendCommentReply(@Field("UN") String username, @Field("CommentId") String commentId,
                                 @Field("ReplyId") String replyId, @Field("Message") String message);

  /**
   * 获取评论详情
   */
  @GET("Product/Comment/Detail.aspx")
  Observable<BaseDetailData<Comment>> getCommentDetail(@Query("UN") String username, @Query("CommentId") String commentId);
}
