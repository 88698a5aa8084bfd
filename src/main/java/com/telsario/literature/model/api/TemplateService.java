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

import io.reactivex.q;

import retrofit2.b.f;
import retrofit2.b.t;

/**
 * 模板接口
 */
public interface TemplateService {

  /**
   * 获取模板(左菜单)
   */
  @f(a = "/Template/GetMenu.aspx")
  q<BaseListData<Menu>> getMenu(@t(a = "ChannelId") String channelId);

  /**
   * 获取模板子菜单category
   */
  @f(a = "/Template/GetChannelItem.aspx")
  q<BaseListData<Channel>> getChannelItem(@t(a = "ChannelId") String channelId);

  /**
   * 获取模板关联分类
   */
  @f(a = "/Template/RelationClassList.aspx")
  q<BaseListData<ModelClass>> getRelationClasses(@t(a = "TemplateChannelId") String templateChannelId,
                                                 @t(a = "TemplateId") String templateId, @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);

  /**
   * 获取推荐置顶详情
   */
  @f(a = "/Template/RelationClassDetail.aspx")
  q<BaseTemplateList<RecommendBooks>> getRelationRecommendDetail(@t(a = "ClassType") String classType, @t(a = "ClassId") String classId,
                                                                 @t(a = "ID") String id, @t(a = "ChannelId") String channelId);

  /**
   * 获取轮播栏详情
   */
  @f(a = "/Template/RelationClassDetail.aspx")
  q<BaseTemplateList<Adverts>> getRelationAdvertDetail(@t(a = "ClassType") String classType, @t(a = "ClassId") String classId,
                                                       @t(a = "ID") String id, @t(a = "ChannelId") String channelId);

  /**
   * 获取模板关键词
   */
  @f(a = "/Template/GetIds.aspx")
  q<BaseDetailData<Keys>> getKeys(@t(a = "PageFlag") String webpageType, @t(a = "TemplateChannelId") String templateChannelId,
                                  @t(a = "ChannelId") String channelId);
}
