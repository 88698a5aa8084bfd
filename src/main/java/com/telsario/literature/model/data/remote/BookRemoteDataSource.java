/*
 * Lazily created singleton that forwards each book request to a service interface built once by
 * ApiClient2. It returns that service's Observable without subscribing, so callers choose the
 * schedulers and handle errors. Some methods fill in the session's login or display name, or a
 * fixed page size, at call time. The search-history methods go to BookLocalDataSource instead of
 * the network.
 */
package com.telsario.literature.model.data.remote;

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
import com.telsario.literature.model.api.BookService;
import com.telsario.literature.model.local.BookLocalDataSource;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.request.ApiClient2;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * description: 负责数据读取及存储.
 */

public class BookRemoteDataSource {

    /**
     * Set only in the constructor, and every remote method below goes through it.
     */
    private BookService bookService;

    public static BookRemoteDataSource getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Initialisation-on-demand holder: the JVM initialises this class at most once, on the first
     * getInstance() call, so the instance and its service are built exactly once even with
     * concurrent callers.
     */
    private static class InstanceHolder {
        private static final BookRemoteDataSource instance = new BookRemoteDataSource();
    }

    private BookRemoteDataSource() {
        // The service is built once, in the private constructor of the singleton.
        bookService = ApiClient2.getInstance().createService(BookService.class);
    }

    public Observable<BaseListData<Books>> getBooks(String className, int page) {
        // The page size is fixed at 10, and callers only choose the page.
        return bookService.searchBooks(className, page, 10);
    }

    public Observable<BaseListData<Books>> getBooksByTag(String className, String fine, int page) {
        // The page size is fixed at 20 here.
        return bookService.getRankBooks(className, fine, page, 20);
    }

    /**
     * Unlike getBooks and getBooksByTag, the caller chooses the page size here.
     */
    public Observable<BaseListData<Books>> getBooksPaged(String tags, int page, int size) {
        return bookService.getTagBooks(tags, page, size);
    }

    public Observable<BaseListData<Search>> searchBooks(int page, int size) {
        // The user name is read from UserSession when this method is called, not later.
        return bookService.getHotSearch(UserSession.getInstance().getCurrentUserName(), page, size);
    }

    /**
     * Inserts the current login name between the chapter id and num. num stays a string and is not
     * parsed.
     */
    public Observable<BaseListData<ChapterChildModel>> getChapterChildren(String bookId, String chapterId, String num) {
        return bookService.getBatchChapterList(bookId, chapterId, UserSession.getInstance().getCurrentUserName(), num);
    }

    /**
     * The caller builds the whole parameter map, and it is forwarded as given.
     */
    public Observable<BookChapterData> getBookChapters(Map<String, String> map) {
        return bookService.getChapterContent(map);
    }

    /**
     * Display size, app key and session id pass through unchanged, and no user name is added.
     */
    public Observable<BaseDetailData<BatchBuyFee>> getBookBatchBuyFee(String bookId, int adall, String width, String height, String appKey, String sId) {
        return bookService.batchBuy(bookId, adall, width, height, appKey, sId);
    }

    /**
     * Filtered search. Every query key comes from the caller's map.
     */
    public Observable<BaseListData<Books>> searchBooksByFilter(Map<String, String> map) {
        return bookService.getBooks(map);
    }

    /**
     * Same fee request as getBookBatchBuyFee, but without a book id.
     */
    public Observable<BaseDetailData<BatchBuyFee>> getBatchBuyFee(int adAll, String width, String height, String appKey, String sId) {
        return bookService.getBatchBuyFee(adAll, width, height, appKey, sId);
    }

    /**
     * Stored on the device only. Nothing is sent to the server.
     */
    public void saveSearchHistory(String name) {
        BookLocalDataSource.getInstance().saveSearch(name);
    }

    /**
     * Read from the local store, not the network.
     */
    public Observable<List<Search>> getSearchHistory() {
        return BookLocalDataSource.getInstance().getSearches();
    }

    /**
     * Runs synchronously on the caller's thread and returns the local store's result directly.
     */
    public int deleteAllSearches() {
        return BookLocalDataSource.getInstance().deleteAllSearches();
    }

    /**
     * Chapter range for the login name read from the session at call time.
     */
    public Observable<BaseDetailData<ChapterRange>> getChapterRange(String bookId) {
        return bookService.getChapterRange(UserSession.getInstance().getCurrentUserName(), bookId);
    }

    /**
     * size is a string and is forwarded without parsing.
     */
    public Observable<BaseListData<Chapter>> getChaptersByRange(String bookId, String startChapterId, String endChapterId, String size) {
        return bookService.downloadNewChapters(bookId, startChapterId, endChapterId, size);
    }

    /**
     * type, page and size go straight through to getBookmarks.
     */
    public Observable<BaseListData<Books>> getBookListByType(String type, int page, int size) {
        return bookService.getBookmarks(type, page, size);
    }

    /**
     * Uses the login name passed in, not the session's. books is a single string built by the
     * caller.
     */
    public Observable<ResultData> uploadReadRecords(String loginName, String books) {
        return bookService.addBookmark(loginName, books);
    }

    /**
     * Same arguments as uploadReadRecords, sent to the delete call instead.
     */
    public Observable<ResultData> deleteShelfBooks(String loginName, String books) {
        return bookService.deleteBookmark(loginName, books);
    }

    public Observable<BaseListData<UpdateCheck>> getUpdateChecks() {
        // Sends the display name, not the login name, and the stored bookshelf update time. That
        // time is "now" if never saved. Only page 1 with size 100 is requested.
        return bookService.getUpdateCheckList(UserSession.getInstance().getEncryptedUserName(), ConfigStore.getInstance().getBookshelfUpdateTime(), 1, 100);
    }

    public Observable<BaseDetailData<ChapterDownloadModel>> getChapterDownloads(String bookId) {
        // Uses the current login name read at call time.
        return bookService.getDownloadList(UserSession.getInstance().getCurrentUserName(), bookId);
    }

    /**
     * The caller builds the full parameter map.
     */
    public Observable<ResultData> submitBookSign(Map<String, String> map) {
        return bookService.getNovelOrder(map);
    }

    /**
     * Same pattern as submitBookSign, sent to the chapter call.
     */
    public Observable<ResultData> submitChapterSign(Map<String, String> map) {
        return bookService.getChapterOrder(map);
    }

    /**
     * Uses the login name passed in rather than reading UserSession.
     */
    public Observable<BaseListData<BatchPayChapter>> getBatchPayChapters(String loginName, String bookId, String chapterId) {
        return bookService.getBatchBuyInfos(loginName, bookId, chapterId);
    }

    public Observable<BaseListData<BookType>> getBookTypes(String type) {
        return bookService.getSubClasses(type);
    }

    /**
     * num and size are strings and are passed through unparsed.
     */
    public Observable<BaseListData<Chapter>> getChapterList(String loginName, String bookId, String num, String size) {
        return bookService.downloadChapters(loginName, bookId, num, size);
    }

    /**
     * Same as getChapterList, plus page and limit.
     */
    public Observable<BaseListData<Chapter>> getChapters(String loginName, String bookId, String num, String size, int page, int limit) {
        return bookService.getChapters(loginName, bookId, num, size, page, limit);
    }

    /**
     * loginName comes from the caller and is sent as given.
     */
    public Observable<BookDetailData> getBookDetail(String bookId, String loginName) {
        return bookService.getBookDetail(bookId, loginName);
    }

}
