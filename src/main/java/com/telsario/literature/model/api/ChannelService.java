package com.telsario.literature.model.api;

import com.telsario.literature.model.bean.Channel;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.bean.SubjectInfo;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.ResultData;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 频道相关的接口
 */
public interface ChannelService {

  /**
   * 获取模板频道
   */
  @POST("/Template/GetTemplateChannelIds.aspx")
  Observable<BaseListData<Channel>> getTemplateChannelIds();

  /**
   * 推荐置顶列表
   */
  @GET("Product/Recommend/List.aspx")
  Observable<BaseListData<RecommendBooks>> getRecommendList(@Query("UN") String username, @Query("ClassId") String classId,
                                                   @Query("Type") String type, @Query("Sort") String sort,
                                                   @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

  /**
   * 运营管理 - 类型管理列表
   */
  @FormUrlEncoded
  @POST("/Product/displayclass/list.aspx")
  Observable<BaseListData<RecommendBooks>> getDisplayClassList(@Field("ChannelId") String channelId, @Field("SpeType") String speType,
                                                      @Field("PageIndex") int pageIndex, @Field("PageSize") int pageSize);

  /**
   * 响应App端推送功能
   */
  @FormUrlEncoded
  @POST("/User/Push/PushLog.aspx")
  Observable<ResultData> pushLog(@Field("UN") String username, @Field("UshClientID") String clientId);

  /**
   * 频道日志
   */
  @GET("Product/channellog.aspx")
  Observable<ResultData> logChannel(@Query("TemplateChannelId") String templateChannelId, @Query("Fid") String fid,
                           @Query("FunctionType") String functionType, @Query("un") String un);

  /**
   * 文件下载
   */
  @GET
  Flowable<ResponseBody> downloadFile(@Url String fileUrl);

  /**
   * 记录访问
   */
  @FormUrlEncoded
  @POST("/User/Visit.aspx")
  Observable<ResultData> recordVisit(@Field("UN") String un);

  /**
   * 专题列表
   */
  @GET("/Subject/GetSubjects.aspx")
  Observable<BaseListData<SubjectInfo>> getSubjects(@Query("UN") String username, @Query("TagName") String tagName,
                                           @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);
}
