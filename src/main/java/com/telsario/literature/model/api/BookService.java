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

import io.reactivex.q;

import java.util.Map;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;
import retrofit2.b.u;

/**
 * 作品接口
 */
public interface BookService {

    //获取子类
    @f(a = "/Product/Class/SubClassList.aspx")
    q<BaseListData<BookType>> getSubClasses(@t(a = "ClassId") String classId);

    /**
     * 热搜列表
     */
    @f(a = "Product/HotSearch/List.aspx")
    q<BaseListData<Search>> getHotSearch(@t(a = "UN") String username, @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);

    /**
     * 作品详情
     */
    @f(a = "Product/Detail.aspx")
    q<BookDetailData> getBookDetail(@t(a = "UN") String username, @t(a = "novelid") String novelid);

    /**
     * 扫描变更(检查更新)
     */
    @f(a = "Product/CheckList.aspx")
    q<BaseListData<UpdateCheck>> getUpdateCheckList(@t(a = "UN") String username, @t(a = "Date") String date, @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);

    /**
     * 获取批量购买信息
     */
    @f(a = "/Product/BatchBuy/GetFee.aspx")
    q<BaseDetailData<BatchBuyFee>> getBatchBuyFee(@t(a = "BatchBuyCount") int count, @t(a = "BatchBuyId") String pid,
                                                  @t(a = "ChapterCode") String startChapterCode, @t(a = "UN") String username, @t(a = "NovelId") String novelId);

    /**
     * 批量购买
     */
    @f(a = "/Product/BatchBuy/buy.aspx")
    q<BaseDetailData<BatchBuyFee>> batchBuy(@t(a = "Sign") String sign, @t(a = "BatchBuyCount") int count, @t(a = "BatchBuyId") String pid,
                                            @t(a = "ChapterCode") String startChapterCode, @t(a = "UN") String username, @t(a = "NovelId") String novelId);

    /**
     * 获取批量购买需要批量购买的章节
     */
    @f(a = "/Product/BatchBuy/GetBuyInfos.aspx")
    q<BaseListData<BatchPayChapter>> getBatchBuyInfos(@t(a = "ChapterCode") String startChapterCode, @t(a = "NovelId") String novelId, @t(a = "UN") String username);

    /**
     * 根据章节范围查询批量下载信息
     */
    @f(a = "/Product/BatchDownLoad/ChapterList.aspx")
    q<BaseListData<ChapterChildModel>> getBatchChapterList(@t(a = "StartNum") String start, @t(a = "EndNum") String end, @t(a = "un") String un, @t(a = "novelid") String novelid);

    /**
     * 章节列表(分页)
     */
    @f(a = "Product/Chapter/NewList.aspx")
    q<BaseListData<Chapter>> getChapters(@t(a = "NovelId") String novelId, @t(a = "ChapterCode") String chapterCode,
                                         @t(a = "Sort") String sort, @t(a = "RecordTime") String recordTime, @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);

    /**
     * 作品列表
     */
    @f(a = "Product/NewList.aspx")
    q<BaseListData<Books>> getBooks(@u Map<String, String> map);

    /**
     * 搜索作品列表
     */
    @f(a = "Product/NewList.aspx")
    q<BaseListData<Books>> searchBooks(@t(a = "Keyword") String keyword, @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);

    /**
     * 排行列表
     */
    @f(a = "/Product/Rank/List.aspx")
    q<BaseListData<Books>> getRankBooks(@t(a = "type") String type, @t(a = "classSpeType") String classSpeType, @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);

    /**
     * 加入收藏
     */
    @o(a = "User/Bookmark/Add.aspx")
    q<ResultData> addBookmark(@t(a = "UN") String username, @t(a = "JsonData") String jsonData);

    /**
     * 标签作品列表
     */
    @f(a = "Product/TagBookList.aspx")
    q<BaseListData<Books>> getTagBooks(@t(a = "TagName") String tag, @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);

    /**
     * 作品收藏列表
     */
    @o(a = "User/Bookmark/List.aspx")
    q<BaseListData<Books>> getBookmarks(@t(a = "UN") String username, @t(a = "PageIndex") int pageIndex, @t(a = "PageSize") int pageSize);

    /**
     * 删除收藏
     */
    @o(a = "User/Bookmark/Delete.aspx")
    q<ResultData> deleteBookmark(@t(a = "UN") String username, @t(a = "jsondata") String jsondata);

    /**
     * 作品章节内容
     */
    @f(a = "Product/Chapter/Content.aspx")
    q<BookChapterData> getChapterContent(@u Map<String, String> map);

    /**
     * 购买章节
     */
    @f(a = "User/Order/Chapter.aspx")
    q<ResultData> getChapterOrder(@u Map<String, String> map);

    /**
     * 购买作品
     */
    @f(a = "/User/Order/Novel.aspx")
    q<ResultData> getNovelOrder(@u Map<String, String> map);

    /**
     * 获取作品章节范围
     */
    @f(a = "Product/Chapter/Range.aspx")
    q<BaseDetailData<ChapterRange>> getChapterRange(@t(a = "UN") String username, @t(a = "NovelId") String novelId);

    /**
     * 获取章节范围内的章节列表,用于下载
     */
    @f(a = "/Product/BatchDownLoad/DownLoadNew.aspx")
    q<BaseListData<Chapter>> downloadNewChapters(@t(a = "MinChapterCode") String startChapterCode, @t(a = "MaxChapterCode") String endChapterCode, @t(a = "NovelId") String novelId, @t(a = "UN") String username);

    /**
     * 获取下载信息
     */
    @f(a = "/Product/BatchDownLoad/list.aspx")
    q<BaseDetailData<ChapterDownloadModel>> getDownloadList(@t(a = "UN") String username, @t(a = "novelid") String bookId);

    /**
     * 批量下载
     */
    @e
    @o(a = "/Product/BatchDownLoad/DownLoadChapter.aspx")
    q<BaseListData<Chapter>> downloadChapters(@c(a = "Sign") String sign, @c(a = "ChapterCode") String startChapterCode,
                                              @c(a = "novelid") String novelId, @c(a = "un") String username);
}
