package com.telsario.literature.model.api;

import com.telsario.literature.model.bean.Channel;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.bean.SubjectInfo;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.ResultData;

import io.reactivex.g;
import io.reactivex.q;

import okhttp3.ab;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;
import retrofit2.b.x;

/**
 * 频道相关的接口
 */
public interface ChannelService {

  /**
   * 获取模板频道
   */
  @o(a = "/Template/GetTemplateChannelIds.aspx")
  q<BaseListData<Channel>> getTemplateChannelIds();

  /**
   * 推荐置顶列表
   */
  @f(a = "Product/Recommend/List.aspx")
  q<BaseListData<RecommendBooks>> getRecommendList(@t(a = "UN") String username, @t(a = "ClassId") String classId,
                                                   @t(a = "Type") String type, @t(a = "Sort") String sort,
                                                   @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);

  /**
   * 运营管理 - 类型管理列表
   */
  @e
  @o(a = "/Product/displayclass/list.aspx")
  q<BaseListData<RecommendBooks>> getDisplayClassList(@c(a = "ChannelId") String channelId, @c(a = "SpeType") String speType,
                                                      @c(a = "PageIndex") int pageIndex, @c(a = "PageSize") int pageSize);

  /**
   * 响应App端推送功能
   */
  @e
  @o(a = "/User/Push/PushLog.aspx")
  q<ResultData> pushLog(@c(a = "UN") String username, @c(a = "UshClientID") String clientId);

  /**
   * 频道日志
   */
  @f(a = "Product/channellog.aspx")
  q<ResultData> logChannel(@t(a = "TemplateChannelId") String templateChannelId, @t(a = "Fid") String fid,
                           @t(a = "FunctionType") String functionType, @t(a = "un") String un);

  /**
   * 文件下载
   */
  @f
  g<ab> downloadFile(@x String fileUrl);

  /**
   * 记录访问
   */
  @e
  @o(a = "/User/Visit.aspx")
  q<ResultData> recordVisit(@c(a = "UN") String un);

  /**
   * 专题列表
   */
  @f(a = "/Subject/GetSubjects.aspx")
  q<BaseListData<SubjectInfo>> getSubjects(@t(a = "UN") String username, @t(a = "TagName") String tagName,
                                           @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);
}
