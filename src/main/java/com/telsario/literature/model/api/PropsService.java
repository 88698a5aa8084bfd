package com.telsario.literature.model.api;

import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.model.bean.Reward;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.ResultData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 道具接口
 */
public interface PropsService {

  /**
   * 道具列表
   */
  @GET("Product/Props/List.aspx")
  Observable<BaseListData<Prop>> getProps();

  /**
   * 赠送道具
   */
  @GET("User/Order/Present.aspx")
  Observable<ResultData> presentProps(@Query("UN") String username, @Query("PropsId") String propsId,
                             @Query("NovelId") String novelId, @Query("Tag") String presentType,
                             @Query("PropsCount") String propsCount, @Query("PropsTicketId") String propsTicketId, @Query("PropType") int propType);

  /**
   * 作家打赏榜单
   */
  @GET("Rank/Author/List.aspx")
  Observable<BaseListData<Reward>> getAuthorRewards(@Query("AuthorId") String authorId, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

  /**
   * 作品打赏榜单
   */
  @GET("Rank/Novel/List.aspx")
  Observable<BaseListData<Reward>> getNovelRewards(@Query("UN") String username, @Query("NovelId") String novelId, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);
}
