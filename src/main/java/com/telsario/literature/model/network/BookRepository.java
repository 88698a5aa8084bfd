/*
 * Puts the remote and local book data sources behind one shared instance. Most fetch methods call
 * BookRemoteDataSource and map its wrapper (BaseListData, BaseDetailData or ResultData) into plain
 * models, throwing ApiException when the retCode or payload says the call failed. Some successful
 * responses are also written to BookLocalDataSource: the book detail, the shelf list, a removed
 * shelf entry and an uploaded read record. Local reads such as isOnShelf and getReadRecord then
 * reflect those writes. Shelf changes are announced on the default EventBus as
 * ActionHolder.FlagBox and FlagLabel events, and deleteBook and uploadReadRecord share a per-user
 * ConfigStore boolean stored under bookId + "_" + user name.
 */
package com.telsario.literature.model.network;

import android.support.v4.util.ArrayMap;

import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.BatchBuyFee;
import com.telsario.literature.model.bean.BatchPayChapter;
import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.BookType;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ChapterChildModel;
import com.telsario.literature.model.bean.ChapterDownloadModel;
import com.telsario.literature.model.bean.ChapterRange;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ResultBean;
import com.telsario.literature.model.bean.Search;
import com.telsario.literature.model.bean.UpdateCheck;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.BookChapterData;
import com.telsario.literature.model.bean.gsonData.BookDetailData;
import com.telsario.literature.model.bean.gsonData.ResultData;
import com.telsario.literature.model.local.BookLocalDataSource;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.data.remote.BookRemoteDataSource;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.request.ListDataMapper;
import com.telsario.literature.utils.DateUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍数据统一仓库
 * 封装所有书籍相关的网络/本地数据源访问
 */
public class BookRepository {

    /**
     * Private so that getInstance is the only way to get the repository.
     */
    private BookRepository() {}

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created then and not when BookRepository loads.
     */
    private static class SingletonHolder {
        private static final BookRepository INSTANCE = new BookRepository();
    }

    public static BookRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Maps the detail response to the Books it carries. Only retCode "1" counts as success; a null
     * detail on success reaches the subscriber as an error, because RxJava 2 rejects null values
     * from map.
     */
    public Observable<Books> fetchBookDetail(String bookId, String userName) {
        return BookRemoteDataSource.getInstance().getBookDetail(bookId, userName).map(new io.reactivex.functions.Function<BookDetailData, Books>() {
                    @Override
                    public Books apply(BookDetailData data) throws Exception {
                        if (data != null && data.getResult() != null) {
                            // Any other retCode becomes an ApiException that carries the server's
                            // code and message.
                            if ("1".equals(data.getResult().getRetCode())) {
                                Books bookDetail = data.getBookDetail();
                                if (bookDetail != null) {
                                    // Caches the detail locally before emitting it, so later
                                    // BookLocalDataSource reads already see it.
                                    BookLocalDataSource.getInstance().saveBookDetail(bookDetail);
                                }
                                return data.getBookDetail();
                            }
                            throw new ApiException(data.getResult().getRetCode(), data.getResult().getRetMsg());
                        }
                        // A missing response or a missing result block is reported as code "9999".
                        throw new ApiException("9999", "网络错误");
                    }
                });
    }

    /**
     * Forwards all four arguments unchanged to BookLocalDataSource.saveReadRecord; saveBookAsync
     * passes its bookName as data.
     */
    public void saveLocalBook(String oldBookId, Books newBook, int source, String data) {
        BookLocalDataSource.getInstance().saveReadRecord(oldBookId, newBook, source, data);
    }

    /**
     * Runs the save and the event posts on an io thread and returns at once, so callers cannot
     * wait for the write or observe its outcome.
     */
    public void saveBookAsync(final String bookId, Books book, final int source, final String bookName, final boolean notifyEvent) {
        Observable.just(book).subscribeOn(Schedulers.io()).subscribe(new Observer<Books>() {
            @Override
            public void onSubscribe(Disposable disposable) {}

            @Override
            public void onNext(Books book) {
                saveLocalBook(bookId, book, source, bookName);
                // FlagBox(true) is posted after every save, whatever notifyEvent is.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ActionHolder.FlagBox(true));
                // FlagLabel(true) also needs notifyEvent and the book being on the shelf, either
                // in the local source or in ConfigStore.
                if (notifyEvent && (BookLocalDataSource.getInstance().isOnShelf(bookId) || ConfigStore.getInstance().isBookInShelf(bookId))) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ActionHolder.FlagLabel(true));
                }
            }

            @Override
            public void onError(Throwable throwable) {}

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Always asks for page 1 with 100 rows.
     */
    public Observable<ListData<Search>> fetchSearchList() {
        return BookRemoteDataSource.getInstance().searchBooks(1, 100).map(new ListDataMapper<Search>());
    }

    /**
     * Starts two independent requests, deleteBook and deleteReadRecords. Neither waits for the other, so
     * their events can arrive in either order. Errors from both are dropped.
     */
    public void removeBookFromShelf(final String bookId) {
        // deleteBook posts its own FlagLabel(true, "") first, either when it is called or inside
        // its map on the io thread. Only then can this observer post FlagLabel(false) on the main
        // thread.
        deleteBook(bookId).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {}

            @Override
            public void onNext(ResultBean bean) {
                if (bean.isOk()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ActionHolder.FlagLabel(false));
                }
            }

            @Override
            public void onError(Throwable throwable) {}

            @Override
            public void onComplete() {}
        });

        // Builds the payload by string concatenation, so bookId "42" yields " [ {"novelid":42}]".
        String jsonArray = " [ {\"novelid\":" + bookId + "}]";

        // Uses the current session user. The local read record is removed in onNext only when the
        // server reports success.
        UserAccountRepository.getInstance()
                .deleteReadRecords(UserSession.getInstance().getCurrentUserName(), jsonArray)
                .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            markBookDeleted(bookId);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ActionHolder.FlagBox(false));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {}

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Loads page 1 of up to 100 shelf books for the current user and mirrors the result into the
     * local shelf.
     */
    public Observable<ListData<Books>> fetchShelfBooks() {
        return BookRemoteDataSource.getInstance().getBookListByType(
                UserSession.getInstance().getCurrentUserName(), 1, 100)
                .map(new io.reactivex.functions.Function<BaseListData<Books>, ListData<Books>>() {
                    @Override
                    public ListData<Books> apply(BaseListData<Books> data) throws Exception {
                        if (data != null && data.result != null) {
                            if ("1".equals(data.result.getRetCode())) {
                                if (data.list != null) {
                                    // On retCode "1" the local shelf is always refreshed, with the
                                    // inner list, or with null when the response has no list.
                                    BookLocalDataSource.getInstance().refreshShelf(data.list.list);
                                } else {
                                    BookLocalDataSource.getInstance().refreshShelf(null);
                                }
                                return data.list;
                            }
                            // A non-"1" retCode leaves the local shelf untouched and fails the
                            // stream.
                            throw new ApiException(data.result.getRetCode(), data.result.getRetMsg());
                        }
                        // When the result block is missing, the list is returned without any local
                        // refresh.
                        return data.list;
                    }
                });
    }

    public boolean isBookRecorded(String bookId) {
        return BookLocalDataSource.getInstance().isOnShelf(bookId);
    }

    /**
     * Same check as isBookRecorded: both read BookLocalDataSource.isOnShelf.
     */
    public boolean hasBook(String bookId) {
        return BookLocalDataSource.getInstance().isOnShelf(bookId);
    }

    public String getReadProgress(String bookId) {
        BookReadRecord record = BookLocalDataSource.getInstance().getReadRecord(bookId);
        // Formats the stored chapterCode against chapterTotal as a percentage; a book with no read
        // record reports "0.00%".
        return (record != null)
                ? DeviceUtils.formatPercentFromString("" + record.chapterCode, record.chapterTotal)
                : "0.00%";
    }

    public BookReadRecord getReadRecord(String bookId) {
        return BookLocalDataSource.getInstance().getReadRecord(bookId);
    }

    /**
     * Removes every local read record, whatever the book or user.
     */
    public void clearLocal() {
        BookLocalDataSource.getInstance().deleteAllReadRecords();
    }

    /**
     * Deletes every stored search and returns the number of rows removed.
     */
    public int deleteAllSearches() {
        return BookRemoteDataSource.getInstance().deleteAllSearches();
    }

    public void saveBook(Books book) {
        BookLocalDataSource.getInstance().saveBook(book);
    }

    public Observable<ListData<UpdateCheck>> fetchUpdateChecks() {
        return BookRemoteDataSource.getInstance().getUpdateChecks().map(new ListDataMapper<UpdateCheck>());
    }

    /**
     * Only the local read record is deleted; shelf entries are left as they are.
     */
    public void markBookDeleted(String bookId) {
        BookLocalDataSource.getInstance().deleteReadRecord(bookId);
    }

    /**
     * Removes the local update-check entry; isBookUpdated reads the same store through
     * isUpdateChecked.
     */
    public void markBookUpdated(String bookId) {
        BookLocalDataSource.getInstance().deleteUpdateCheck(bookId);
    }

    public boolean isBookUpdated(String bookId) {
        return BookLocalDataSource.getInstance().isUpdateChecked(bookId);
    }

    /**
     * Runs moveToTop on an io thread. subscribe() has no error consumer, so a failure goes to the
     * RxJavaPlugins error handler.
     */
    public void removeLocalBookAsync(final String bookId) {
        Observable.just(bookId).subscribeOn(Schedulers.io())
                .doOnNext(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String bookId) throws Exception {
                        BookLocalDataSource.getInstance().moveToTop(bookId);
                    }
                }).subscribe();
    }

    public void saveSearchHistory(String keyword) {
        BookRemoteDataSource.getInstance().saveSearchHistory(keyword);
    }

    public Observable<ListData<Books>> fetchBooksByParams(Map<String, String> params) {
        return BookRemoteDataSource.getInstance().searchBooksByFilter(params).map(new ListDataMapper<Books>());
    }

    /**
     * Success here means a non-null detail, whatever the retCode; a missing detail turns the
     * result block into an ApiException.
     */
    public Observable<BatchBuyFee> queryBatchBuyFee(String bookId, int chapterType, String startNo, String endNo,
            String strategy, String userName) {
        return BookRemoteDataSource.getInstance().getBookBatchBuyFee(bookId, chapterType, startNo, endNo, strategy,
                userName)
                .map(new io.reactivex.functions.Function<BaseDetailData<BatchBuyFee>, BatchBuyFee>() {
                    @Override
                    public BatchBuyFee apply(BaseDetailData<BatchBuyFee> data) throws Exception {
                        if (data != null && data.result != null) {
                            if (data.detail != null) {
                                return data.detail;
                            }
                            throw new ApiException(data.result.getRetCode(), data.result.getRetMsg());
                        }
                        throw new ApiException("9999", "网络错误");
                    }
                });
    }

    /**
     * Builds the filter map for searchBooksByFilter, the same call that fetchBooksByParams uses
     * with caller-supplied keys.
     */
    public Observable<ListData<Books>> fetchBooksSorted(String classId, String sort, int pageSize, int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("ClassId", classId);
        params.put("Sort", sort);
        // Integers are sent as strings, e.g. pageSize 20 and pageIndex 1 become "20" and "1".
        params.put("PageSize", "" + pageSize);
        params.put("PageIndex", "" + pageIndex);
        return BookRemoteDataSource.getInstance().searchBooksByFilter(params).map(new ListDataMapper<Books>());
    }

    public Observable<ListData<Books>> fetchBooks(String novelId, int sort) {
        return BookRemoteDataSource.getInstance().getBooks(novelId, sort).map(new ListDataMapper<Books>());
    }

    public Observable<ListData<Books>> fetchBooksPaged(String channelId, int pageSize, int pageIndex) {
        return BookRemoteDataSource.getInstance().getBooksPaged(channelId, pageSize, pageIndex).map(new ListDataMapper<Books>());
    }

    public Observable<ListData<Books>> fetchBooksByTag(String classId, String tag, int pageback) {
        return BookRemoteDataSource.getInstance().getBooksByTag(classId, tag, pageback).map(new ListDataMapper<Books>());
    }

    /**
     * Calls the same getBookListByType as fetchShelfBooks, but with caller arguments, no local
     * refresh and the generic ListDataMapper.
     */
    public Observable<ListData<Books>> fetchBooksByRange(String startNo, int numStr, int rows) {
        return BookRemoteDataSource.getInstance().getBookListByType(startNo, numStr, rows)
                .map(new ListDataMapper<Books>());
    }

    /**
     * startNo is sent under "Sign", userName under "novelId" and signStatus under "UN".
     */
    public Observable<ResultData> fetchBookSign(String startNo, String userName, String signStatus) {
        Map<String, String> extra = new ArrayMap<>();
        extra.put("Sign", startNo);
        extra.put("novelId", userName);
        extra.put("UN", signStatus);
        return BookRemoteDataSource.getInstance().submitBookSign(extra);
    }

    /**
     * startNo goes under "Sign", userName under "ChapterCode", signStatus under "novelId" and
     * extra under "UN".
     */
    public Observable<ResultData> fetchChapterSign(String startNo, String userName, String signStatus, String extra) {
        Map<String, String> extras = new ArrayMap<>();
        extras.put("Sign", startNo);
        extras.put("ChapterCode", userName);
        extras.put("novelId", signStatus);
        extras.put("UN", extra);
        return BookRemoteDataSource.getInstance().submitChapterSign(extras);
    }

    public Observable<ListData<Chapter>> fetchChaptersByRange(String startNo, String bookCode, String bookName,
            String chapterCode) {
        return BookRemoteDataSource.getInstance().getChaptersByRange(startNo, bookCode, bookName, chapterCode)
                .map(new ListDataMapper<Chapter>());
    }

    public Observable<ListData<Chapter>> fetchChapterList(String startNo, String bookCode, String bookName,
            String chapterCode) {
        return BookRemoteDataSource.getInstance().getChapterList(startNo, bookCode, bookName, chapterCode)
                .map(new ListDataMapper<Chapter>());
    }

    public Observable<ListData<Chapter>> fetchChapters(String bookId, String range, String search_by,
            String sortOrder, int page, int limit) {
        return BookRemoteDataSource.getInstance()
                .getChapters(bookId, range, search_by, sortOrder, page, limit)
                .map(new ListDataMapper<Chapter>());
    }

    /**
     * Returns the raw wrapper unmapped, so callers must check its result block themselves;
     * fetchBookChapterData works the same way.
     */
    public Observable<BaseDetailData<ChapterRange>> fetchChapterRange(String bookId) {
        return BookRemoteDataSource.getInstance().getChapterRange(bookId);
    }

    public Observable<BookChapterData> fetchBookChapterData(Map<String, String> params) {
        return BookRemoteDataSource.getInstance().getBookChapters(params);
    }

    public Observable<ListData<ChapterChildModel>> fetchChapterChildren(String bookId, String range, String search_by) {
        return BookRemoteDataSource.getInstance().getChapterChildren(bookId, range, search_by)
                .map(new ListDataMapper<ChapterChildModel>());
    }

    /**
     * Same mapping rule as queryBatchBuyFee, without a bookId: a non-null detail is success.
     */
    public Observable<BatchBuyFee> fetchBatchBuyFee(int chapterType, String startDate, String endDate,
            String strategy, String userName) {
        return BookRemoteDataSource.getInstance().getBatchBuyFee(chapterType, startDate, endDate, strategy,
                userName)
                .map(new io.reactivex.functions.Function<BaseDetailData<BatchBuyFee>, BatchBuyFee>() {
                    @Override
                    public BatchBuyFee apply(BaseDetailData<BatchBuyFee> data) throws Exception {
                        if (data != null && data.result != null) {
                            if (data.detail != null) {
                                return data.detail;
                            }
                            throw new ApiException(data.result.getRetCode(), data.result.getRetMsg());
                        }
                        throw new ApiException("9999", "网络错误");
                    }
                });
    }

    public Observable<ListData<BookType>> fetchBookTypes(String params) {
        return BookRemoteDataSource.getInstance().getBookTypes(params).map(new ListDataMapper<BookType>());
    }

    public Observable<List<Search>> fetchSearchKeywords() {
        return BookRemoteDataSource.getInstance().getSearchHistory();
    }

    /**
     * Queries for the current session user.
     */
    public Observable<ListData<BatchPayChapter>> fetchBatchPayChapters(String bookId, String startDate) {
        return BookRemoteDataSource.getInstance().getBatchPayChapters(bookId, startDate,
                UserSession.getInstance().getCurrentUserName())
                .map(new io.reactivex.functions.Function<BaseListData<BatchPayChapter>, ListData<BatchPayChapter>>() {
                    @Override
                    public ListData<BatchPayChapter> apply(BaseListData<BatchPayChapter> data)
                            throws Exception {
                        if (data != null && data.result != null) {
                            // Both "1" and "10395" are accepted; any other code fails the stream
                            // with the server message.
                            if (!"1".equals(data.result.getRetCode()) && !"10395".equals(data.result.getRetCode())) {
                                throw new ApiException(data.result.getRetCode(), data.result.getRetMsg());
                            }
                            if (data.list == null) {
                                // A success without a list becomes an empty ListData, so
                                // subscribers never get null, which RxJava 2 would reject.
                                return new ListData<BatchPayChapter>();
                            }
                            return data.list;
                        }
                        throw new ApiException("9999", "网络错误");
                    }
                });
    }

    public void saveUpdateChecks(List<UpdateCheck> checks) {
        BookLocalDataSource.getInstance().saveUpdateChecks(checks);
    }

    /**
     * Deletes local read records for the ids; shelf entries are not touched.
     */
    public void deleteLocalBooks(List<String> bookIds) {
        BookLocalDataSource.getInstance().deleteReadRecords(bookIds);
    }

    public List<Books> getLocalBooks() {
        return BookLocalDataSource.getInstance().getShelfList();
    }

    public List<BookReadRecord> getLocalRecords() {
        return BookLocalDataSource.getInstance().getReadRecords();
    }

    public void saveReadRecords(List<BookReadRecord> records) {
        BookLocalDataSource.getInstance().saveReadRecords(records);
    }

    /**
     * Has three paths: a blank id fails at once; a ConfigStore shelf book whose user flag is still
     * true is handled locally once; anything else goes to the server.
     */
    public Observable<ResultBean> deleteBook(final String bookId) {
        if (ValidateUtils.isBlank(bookId)) {
            // Emits one result with retCode "0" without calling the server.
            return new Observable<ResultBean>() {
                @Override
                protected void subscribeActual(Observer<? super ResultBean> observer) {
                    ResultBean result = new ResultBean();
                    result.setRetCode("0");
                    result.setRetMsg("失败");
                    observer.onNext(result);
                }
            };
        }

        // This loop runs when deleteBook is called, not on subscription, so the flag change and
        // event happen even if nobody subscribes.
        List<Books> shelfBooks = ConfigStore.getInstance().getBookshelfBooks();
        if (shelfBooks != null) {
            for (Books book : shelfBooks) {
                // The key is bookId + "_" + current user, e.g. "42_u1", and defaults to true.
                // After this sets it to false, the next delete of that book goes to the server.
                if (bookId.equals(book.bookId) && ConfigStore.getInstance()
                        .getBoolean(bookId + "_" + UserSession.getInstance().getCurrentUserName(), true)) {
                    ConfigStore.getInstance()
                            .putBoolean(bookId + "_" + UserSession.getInstance().getCurrentUserName(), false);
                    // This path posts FlagLabel(true, "") and returns retCode "1" without a
                    // network call.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ActionHolder.FlagLabel(true, ""));
                    return new Observable<ResultBean>() {
                        @Override
                        protected void subscribeActual(Observer<? super ResultBean> observer) {
                            ResultBean result = new ResultBean();
                            result.setRetCode("1");
                            result.setRetMsg("成功");
                            observer.onNext(result);
                        }
                    };
                }
            }
        }

        // Sends a one-element array such as [{"novelid":"42"}] for the current user.
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("novelid", bookId);
            array.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return BookRemoteDataSource.getInstance()
                .deleteShelfBooks(UserSession.getInstance().getCurrentUserName(), array.toString())
                .map(new io.reactivex.functions.Function<ResultData, ResultBean>() {
                    @Override
                    public ResultBean apply(ResultData data) throws Exception {
                        // Only retCode "1" removes the book from the local shelf and posts
                        // FlagLabel(true, ""); other results are returned unchanged for the caller
                        // to inspect.
                        if (data != null && "1".equals(data.result.getRetCode())) {
                            BookLocalDataSource.getInstance().deleteBookFromShelf(bookId);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ActionHolder.FlagLabel(true, ""));
                        }
                        return data.result;
                    }
                });
    }

    /**
     * A null list sends the empty array "[]". On retCode "1" the same ids are passed to the local
     * deleteShelfBooks.
     */
    public Observable<ResultBean> deleteBooksFromShelf(final List<String> bookIds) {
        JSONArray array = new JSONArray();
        if (bookIds != null) {
            try {
                // One object per id, so ["7","9"] becomes [{"novelid":"7"},{"novelid":"9"}].
                for (String id : bookIds) {
                    JSONObject obj = new JSONObject();
                    obj.put("novelid", id);
                    array.put(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return BookRemoteDataSource.getInstance()
                .deleteShelfBooks(UserSession.getInstance().getCurrentUserName(), array.toString())
                .map(new io.reactivex.functions.Function<ResultData, ResultBean>() {
                    @Override
                    public ResultBean apply(ResultData data) throws Exception {
                        // Without a "1" the local shelf stays as it is, and the server result is
                        // returned in both cases.
                        if (data.result != null && "1".equals(data.result.getRetCode())) {
                            BookLocalDataSource.getInstance().deleteShelfBooks(bookIds);
                        }
                        return data.result;
                    }
                });
    }

    /**
     * Uploads the book's current chapter and position as a one-element array and, on success,
     * saves the book locally and posts a FlagLabel event. A missing response is still answered
     * with a ResultBean rather than an error.
     */
    public Observable<ResultBean> uploadReadRecord(final Books book) {
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("novelid", book.bookId);
            obj.put("chapterid", book.chapterId);
            obj.put("chaptercode", book.chapterCode);
            obj.put("position", book.readPosition);
            // Sets the book's recentReadTime before the request, so the book saved on success
            // carries the same timestamp that was sent.
            book.recentReadTime = DateUtils.formatDateTime(System.currentTimeMillis());
            obj.put("recentreadtime", book.recentReadTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is added even if a put failed, so a partly filled record can still be sent.
        array.put(obj);

        return BookRemoteDataSource.getInstance()
                .uploadReadRecords(UserSession.getInstance().getCurrentUserName(), array.toString())
                .map(new io.reactivex.functions.Function<ResultData, ResultBean>() {
                    @Override
                    public ResultBean apply(ResultData data) throws Exception {
                        if (data != null && data.result != null) {
                            if ("1".equals(data.result.getRetCode())) {
                                BookLocalDataSource.getInstance().saveBook(book);
                                // Clearing the per-user flag means a later deleteBook for this
                                // book goes to the server rather than the ConfigStore path.
                                if (ConfigStore.getInstance().isBookInShelf(book.bookId)) {
                                    ConfigStore.getInstance().putBoolean(
                                            book.bookId + "_" + UserSession.getInstance().getCurrentUserName(),
                                            false);
                                }
                                org.greenrobot.eventbus.EventBus.getDefault().post(
                                        new ActionHolder.FlagLabel(true, data.result.getRetMsg()));
                            } else {
                                // A rejected upload posts FlagLabel(false) carrying the server
                                // message.
                                org.greenrobot.eventbus.EventBus.getDefault().post(
                                        new ActionHolder.FlagLabel(false, data.result.getRetMsg()));
                            }
                            return data.result;
                        }
                        // With no response or no result block, FlagLabel(false, "添加失败") is posted
                        // and a result with retCode "9999" is returned instead of an error.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ActionHolder.FlagLabel(false, "添加失败"));
                        ResultBean result = new ResultBean();
                        result.setRetCode("9999");
                        result.setRetMsg("网络错误");
                        return result;
                    }
                });
    }

    /**
     * Same rule as the batch fee methods: a non-null detail is success, a missing detail raises
     * ApiException with the server code.
     */
    public Observable<ChapterDownloadModel> fetchChapterDownload(String bookId) {
        return BookRemoteDataSource.getInstance().getChapterDownloads(bookId)
                .map(new io.reactivex.functions.Function<BaseDetailData<ChapterDownloadModel>, ChapterDownloadModel>() {
                    @Override
                    public ChapterDownloadModel apply(BaseDetailData<ChapterDownloadModel> data)
                            throws Exception {
                        if (data != null && data.result != null) {
                            if (data.detail != null) {
                                return data.detail;
                            }
                            throw new ApiException(data.result.getRetCode(), data.result.getRetMsg());
                        }
                        throw new ApiException("9999", "网络错误");
                    }
                });
    }
}
