package com.telsario.literature.model.api;

import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.Channel;
import com.telsario.literature.model.bean.Keys;
import com.telsario.literature.model.bean.Menu;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.BaseTemplateList;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 模板接口
 */
public interface TemplateService {

  /**
   * 获取模板(左菜单)
   */
  @GET("/Template/GetMenu.aspx")
  Observable<BaseListData<Menu>> getMenu(@Query("ChannelId") String channelId);

  /**
   * 获取模板子菜单category
   */
  @GET("/Template/GetChannelItem.aspx")
  Observable<BaseListData<Channel>> getChannelItem(@Query("ChannelId") String channelId);

  /**
   * 获取模板关联分类
   */
  @GET("/Template/RelationClassList.aspx")
  Observable<BaseListData<ModelClass>> getRelationClasses(@Query("TemplateChannelId") String templateChannelId,
                                                 @Query("TemplateId") String templateId, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

  /**
   * 获取推荐置顶详情
   */
  @GET("/Template/RelationClassDetail.aspx")
  Observable<BaseTemplateList<RecommendBooks>> getRelationRecommendDetail(@Query("ClassType") String classType, @Query("ClassId") String classId,
                                                                 @Query("ID") String id, @Query("ChannelId") String channelId);

  /**
   * 获取轮播栏详情
   */
  @GET("/Template/RelationClassDetail.aspx")
  Observable<BaseTemplateList<Adverts>> getRelationAdvertDetail(@Query("ClassType") String classType, @Query("ClassId") String classId,
                                                       @Query("ID") String id, @Query("ChannelId") String channelId);

  /**
   * 获取模板关键词
   */
  @GET("/Template/GetIds.aspx")
  Observable<BaseDetailData<Keys>> getKeys(@Query("PageFlag") String webpageType, @Query("TemplateChannelId") String templateChannelId,
                                  @Query("ChannelId") String channelId);
}
