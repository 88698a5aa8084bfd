package com.telsario.literature.model.api;

import com.telsario.literature.model.bean.BatchBuyFee;
import com.telsario.literature.model.bean.BatchPayChapter;
import com.telsario.literature.model.bean.BookType;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ChapterChildModel;
import com.telsario.literature.model.bean.ChapterDownloadModel;
import com.telsario.literature.model.bean.ChapterRange;
import com.telsario.literature.model.bean.Search;
import com.telsario.literature.model.bean.UpdateCheck;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.BookChapterData;
import com.telsario.literature.model.bean.gsonData.BookDetailData;
import com.telsario.literature.model.bean.gsonData.ResultData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 作品接口
 */
public interface BookService {

    //获取子类
    @GET("/Product/Class/SubClassList.aspx")
    Observable<BaseListData<BookType>> getSubClasses(@Query("ClassId") String classId);

    /**
     * 热搜列表
     */
    @GET("Product/HotSearch/List.aspx")
    Observable<BaseListData<Search>> getHotSearch(@Query("UN") String username, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

    /**
     * 作品详情
     */
    @GET("Product/Detail.aspx")
    Observable<BookDetailData> getBookDetail(@Query("UN") String username, @Query("novelid") String novelid);

    /**
     * 扫描变更(检查更新)
     */
    @GET("Product/CheckList.aspx")
    Observable<BaseListData<UpdateCheck>> getUpdateCheckList(@Query("UN") String username, @Query("Date") String date, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

    /**
     * 获取批量购买信息
     */
    @GET("/Product/BatchBuy/GetFee.aspx")
    Observable<BaseDetailData<BatchBuyFee>> getBatchBuyFee(@Query("BatchBuyCount") int count, @Query("BatchBuyId") String pid,
                                                  @Query("ChapterCode") String startChapterCode, @Query("UN") String username, @Query("NovelId") String novelId);

    /**
     * 批量购买
     */
    @GET("/Product/BatchBuy/buy.aspx")
    Observable<BaseDetailData<BatchBuyFee>> batchBuy(@Query("Sign") String sign, @Query("BatchBuyCount") int count, @Query("BatchBuyId") String pid,
                                            @Query("ChapterCode") String startChapterCode, @Query("UN") String username, @Query("NovelId") String novelId);

    /**
     * 获取批量购买需要批量购买的章节
     */
    @GET("/Product/BatchBuy/GetBuyInfos.aspx")
    Observable<BaseListData<BatchPayChapter>> getBatchBuyInfos(@Query("ChapterCode") String startChapterCode, @Query("NovelId") String novelId, @Query("UN") String username);

    /**
     * 根据章节范围查询批量下载信息
     */
    @GET("/Product/BatchDownLoad/ChapterList.aspx")
    Observable<BaseListData<ChapterChildModel>> getBatchChapterList(@Query("StartNum") String start, @Query("EndNum") String end, @Query("un") String un, @Query("novelid") String novelid);

    /**
     * 章节列表(分页)
     */
    @GET("Product/Chapter/NewList.aspx")
    Observable<BaseListData<Chapter>> getChapters(@Query("NovelId") String novelId, @Query("ChapterCode") String chapterCode,
                                         @Query("Sort") String sort, @Query("RecordTime") String recordTime, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

    /**
     * 作品列表
     */
    @GET("Product/NewList.aspx")
    Observable<BaseListData<Books>> getBooks(@QueryMap Map<String, String> map);

    /**
     * 搜索作品列表
     */
    @GET("Product/NewList.aspx")
    Observable<BaseListData<Books>> searchBooks(@Query("Keyword") String keyword, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

    /**
     * 排行列表
     */
    @GET("/Product/Rank/List.aspx")
    Observable<BaseListData<Books>> getRankBooks(@Query("type") String type, @Query("classSpeType") String classSpeType, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

    /**
     * 加入收藏
     */
    @POST("User/Bookmark/Add.aspx")
    Observable<ResultData> addBookmark(@Query("UN") String username, @Query("JsonData") String jsonData);

    /**
     * 标签作品列表
     */
    @GET("Product/TagBookList.aspx")
    Observable<BaseListData<Books>> getTagBooks(@Query("TagName") String tag, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

    /**
     * 作品收藏列表
     */
    @POST("User/Bookmark/List.aspx")
    Observable<BaseListData<Books>> getBookmarks(@Query("UN") String username, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

    /**
     * 删除收藏
     */
    @POST("User/Bookmark/Delete.aspx")
    Observable<ResultData> deleteBookmark(@Query("UN") String username, @Query("jsondata") String jsondata);

    /**
     * 作品章节内容
     */
    @GET("Product/Chapter/Content.aspx")
    Observable<BookChapterData> getChapterContent(@QueryMap Map<String, String> map);

    /**
     * 购买章节
     */
    @GET("User/Order/Chapter.aspx")
    Observable<ResultData> getChapterOrder(@QueryMap Map<String, String> map);

    /**
     * 购买作品
     */
    @GET("/User/Order/Novel.aspx")
    Observable<ResultData> getNovelOrder(@QueryMap Map<String, String> map);

    /**
     * 获取作品章节范围
     */
    @GET("Product/Chapter/Range.aspx")
    Observable<BaseDetailData<ChapterRange>> getChapterRange(@Query("UN") String username, @Query("NovelId") String novelId);

    /**
     * 获取章节范围内的章节列表,用于下载
     */
    @GET("/Product/BatchDownLoad/DownLoadNew.aspx")
    Observable<BaseListData<Chapter>> downloadNewChapters(@Query("MinChapterCode") String startChapterCode, @Query("MaxChapterCode") String endChapterCode, @Query("NovelId") String novelId, @Query("UN") String username);

    /**
     * 获取下载信息
     */
    @GET("/Product/BatchDownLoad/list.aspx")
    Observable<BaseDetailData<ChapterDownloadModel>> getDownloadList(@Query("UN") String username, @Query("novelid") String bookId);

    /**
     * 批量下载
     */
    @FormUrlEncoded
    @POST("/Product/BatchDownLoad/DownLoadChapter.aspx")
    Observable<BaseListData<Chapter>> downloadChapters(@Field("Sign") String sign, @Field("ChapterCode") String startChapterCode,
                                              @Field("novelid") String novelId, @Field("un") String username);
}
