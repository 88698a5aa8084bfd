package com.telsario.literature.model.api;

import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.model.bean.Reward;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.ResultData;

import io.reactivex.q;

import retrofit2.b.f;
import retrofit2.b.t;

/**
 * 道具接口
 */
public interface PropsService {

  /**
   * 道具列表
   */
  @f(a = "Product/Props/List.aspx")
  q<BaseListData<Prop>> getProps();

  /**
   * 赠送道具
   */
  @f(a = "User/Order/Present.aspx")
  q<ResultData> presentProps(@t(a = "UN") String username, @t(a = "PropsId") String propsId,
                             @t(a = "NovelId") String novelId, @t(a = "Tag") String presentType,
                             @t(a = "PropsCount") String propsCount, @t(a = "PropsTicketId") String propsTicketId, @t(a = "PropType") int propType);

  /**
   * 作家打赏榜单
   */
  @f(a = "Rank/Author/List.aspx")
  q<BaseListData<Reward>> getAuthorRewards(@t(a = "AuthorId") String authorId, @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);

  /**
   * 作品打赏榜单
   */
  @f(a = "Rank/Novel/List.aspx")
  q<BaseListData<Reward>> getNovelRewards(@t(a = "UN") String username, @t(a = "NovelId") String novelId, @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);
}
