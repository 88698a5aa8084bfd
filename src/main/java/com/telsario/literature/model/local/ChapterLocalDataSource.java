/*
 * Local cache for chapter lists and download records. BookTable keeps one row per novel with its
 * last refresh time and server request time. saveChapterList and updateChapters keep that row and
 * the ChapterDao chapter rows in step, and trimBookTable caps the table at 100 novels by evicting
 * the least recently refreshed along with their chapters. ChapterCache rows record which chapters
 * a user downloaded, and getCachedChapterCodes checks them against the files in the DataCache
 * directory. saveChapter and the final save in saveChapterCache run on the RxJava io scheduler
 * with errors ignored, so callers cannot observe when they finish.
 */
package com.telsario.literature.model.local;

import android.text.TextUtils;

import com.telsario.literature.database.ChapterDao;
import com.telsario.literature.model.bean.BookTable;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ChapterCache;
import com.telsario.literature.model.bean.ChapterTable;
import com.telsario.literature.utils.DataCache;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChapterLocalDataSource {


    private ChapterLocalDataSource() {
    }

    public static ChapterLocalDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ChapterLocalDataSource INSTANCE = new ChapterLocalDataSource();
    }

    /**
     * Writes a chapter only when its novel already has a BookTable row; otherwise the chapter is
     * dropped silently. preUpdateTime is reset to the incoming updateTime. When a stored row has
     * the same novel and chapter code, its id is reused.
     */
    private void saveChapterTable(String novelId, ChapterTable chapterTempTable) {
        if (TextUtils.isEmpty(novelId) || chapterTempTable == null) {
            return;
        }

        List<BookTable> books = BookTable.find(BookTable.class, "novelId=?", novelId);
        if (books == null) {
            return;
        }
        if (books.size() == 0) {
            return;
        }

        chapterTempTable.novelId = novelId;

        // 删除多余的数据
        if (books.size() > 1) {
            // Keeps only the first BookTable row for the novel.
            BookTable.deleteInTx(books.subList(1, books.size()));
        }

        ChapterTable localChapterTempTable = ChapterDao.getInstance().getChapterTable(novelId, String.valueOf(chapterTempTable.chapterCode));

        chapterTempTable.preUpdateTime = chapterTempTable.updateTime;

        if (localChapterTempTable == null) {
            chapterTempTable.save();
        } else {
            // Reusing the stored id makes save overwrite that row instead of inserting a second
            // one.
            chapterTempTable.setId(localChapterTempTable.getId());
            chapterTempTable.save();
        }
    }
    /**
     * 保证bookTable最多只存100条数据
     */
    private void trimBookTable() {
        // Sorted oldest refreshTime first, so the leading sublist holds the novels to evict. With
        // 103 rows, the first 3 are deleted together with their chapters.
        List<BookTable> tables = BookTable.find(BookTable.class, "", new String[]{}, "", "refreshTime asc", "");
        if (tables != null && tables.size() > 100) {
            List<BookTable> deleteBooks = tables.subList(0, tables.size() - 100);
            BookTable.deleteInTx(deleteBooks);
            for (BookTable table : deleteBooks) {
                ChapterDao.getInstance().deleteChapters(table.getNovelId());
            }
        }
    }

    /**
     * 列出本地缓存目录中的章节标识（.dat文件名）
     * @param novelId
     * @return
     */
    private List<String> listCacheFiles(String novelId) {
        // Null when the directory is missing or empty. Each file is named by its chapter code.
        String url = DataCache.buildUrl(novelId);
        File file = new File(url);
        if (!file.exists()) {
            return null;
        }

        // File.list returns null when the path is not a directory or cannot be read. The names
        // come back unfiltered and are later compared literally with chapter codes.
        String[] chapterCodes = file.list();

        if (chapterCodes == null || chapterCodes.length == 0) {
            return null;
        }

        List<String> list = new ArrayList<>();
        for (int i=0; i<chapterCodes.length; i++) {
            list.add(chapterCodes[i]);
        }
        return list;
    }

    /**
     * 获取章节缓存信息
     * @param novelId
     * @param chapterCode
     * @return
     */
    public ChapterCache getChapterCache(String novelId, String chapterCode) {
         return ChapterDao.getInstance().getChapterCache(novelId,chapterCode, UserSession.getInstance().getUserId());
    }

    /**
     * Returns an empty string, never null, when there is no BookTable row or no stored request
     * time.
     */
    public String getRequestTime(String novelId) {
        List<BookTable> books = BookTable.find(BookTable.class, "novelId=?", novelId);
        if (books == null || books.size() == 0) {
            return "";
        }

        if (TextUtils.isEmpty(books.get(0).getRequestTime())) {
            return "";
        } else {
            return books.get(0).getRequestTime();
        }
    }

    /**
     * novelId is set on the caller's object right away. The conversion and save run on the io
     * scheduler, and any error is swallowed.
     */
    public void saveChapter(String novelId,Chapter chapter){
        chapter.novelId = novelId;
        Observable<Chapter> observable = Observable.just(chapter);
        observable
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Chapter>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Chapter chapter) {
                        saveChapterTable(chapter.novelId
                                , ChapterTable.fromChapter(chapter));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * An empty user id is stored as "-1". The rejected-input checks and the duplicate cleanup run
     * on the caller's thread; only the final save is asynchronous.
     */
    public void saveChapterCache(String userId, final String novelId, String chapterId, final String chapterCode,String chapterName){
        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(novelId)
                || TextUtils.isEmpty(chapterId)
                || TextUtils.isEmpty(chapterCode)) {
            return;
        }

        List<ChapterCache> caches = ChapterCache.find(ChapterCache.class, "user_id=? and novel_id=? and chapter_code=?", userId, novelId, chapterCode);

        ChapterCache cache = new ChapterCache();
        // Reusing the first row's id makes the later save overwrite it; any further rows for the
        // same user, novel and code are deleted.
        if (caches.size() > 0) {
            cache.setId(caches.get(0).getId());
            if (caches.size() > 1) {
                ChapterCache.deleteInTx(caches.subList(1, caches.size()));
            }
        }
        cache.userId = userId;
        cache.novelId = novelId;
        cache.chapterId = chapterId;
        cache.chapterCode = chapterCode;
        cache.chapterName = chapterName;

        Observable.just(cache)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ChapterCache>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ChapterCache cache) {
                        cache.save();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Replaces a novel's whole chapter list. It makes sure there is one BookTable row with the
     * refresh time set to now and the given request time, deletes the stored chapters, then
     * inserts the new ones. Null, empty or id-less input leaves everything untouched.
     */
    public void saveChapterList(final String novelId, String requestTime, final List<Chapter> chapters) {

        if (TextUtils.isEmpty(novelId)) {
            return;
        }

        if (chapters == null) {
            return;
        }

        if (chapters.size() == 0) {
            return;
        }

        List<BookTable> bookTables = BookTable.find(BookTable.class, "novelId=?", novelId);

        if (bookTables == null || bookTables.size() == 0) {
            BookTable table = new BookTable();
            table.setNovelId(novelId);
            table.setRefreshTime(System.currentTimeMillis());
            table.setRequestTime(requestTime);
            table.save();
            // Trimming runs after the new row is saved. That row has the newest refreshTime, so it
            // is never the one evicted.
            trimBookTable();
        } else {
            // 删除多余的数据
            if (bookTables.size() > 1) {
                BookTable.deleteInTx(bookTables.subList(1, bookTables.size()));
            }

            BookTable bookTable = bookTables.get(0);
            bookTable.setRefreshTime(System.currentTimeMillis());
            bookTable.setRequestTime(requestTime);
            bookTable.save();
        }

        List<Chapter> localChapters = ChapterDao.getInstance().getChapters(novelId);
        if ( localChapters != null && localChapters.size() != 0 ) {
            ChapterDao.getInstance().deleteChapters(novelId);
        }

        ChapterDao.getInstance().insertChapters(novelId,chapters);
    }

    /**
     * Emits an empty list, never null, when the id is empty, the novel has no BookTable row, or no
     * chapters are stored. The lookups run when this is called, not on subscription.
     */
    public Observable<List<Chapter>> getChapterListObservable(final String novelId){

        List<Chapter> result = new ArrayList<>();
        if (TextUtils.isEmpty(novelId)) {
            return Observable.just(result);
        }

        List<BookTable> books = BookTable.find(BookTable.class, "novelId=?", novelId);

        if (books == null || books.size() == 0) {
            return Observable.just(result);
        }
        // 删除多余的数据
        if (books.size() > 1) {
            BookTable.deleteInTx(books.subList(1, books.size()));
        }

        List<Chapter> chapters = ChapterDao.getInstance().getChapters(novelId);
        if(chapters != null && chapters.size()!=0){
            return Observable.just(chapters);
        }

        return Observable.just(result) ;
    }

    public Observable<List<Chapter>> loadChapters(final String novelId){

        // Wrapping in just and flatMap defers the lookups in getChapterListObservable until
        // subscription, on whatever scheduler the subscriber picks.
        return Observable.just(novelId).flatMap(new Function<String, ObservableSource<List<Chapter>>>() {
            @Override
            public ObservableSource<List<Chapter>> apply(String novelId) throws Exception {
                return getChapterListObservable(novelId);
            }
        });

    }

    /**
     * Merges changed chapters into an existing list. It does nothing without a BookTable row, and
     * it stamps refresh and request time before checking the chapter input. For each chapter,
     * onlineStatus "1" overwrites a stored row or inserts a new one; any other status deletes a
     * stored row and is ignored otherwise.
     */
    public void updateChapters(final String novelId, String requestTime, final List<Chapter> chapters) {
        List<BookTable> bookTables = BookTable.find(BookTable.class, "novelId=?", novelId);
        if(bookTables == null || bookTables.size() ==0){
            return;
        }

        BookTable bookTable = bookTables.get(0);
        bookTable.setRefreshTime(System.currentTimeMillis());
        bookTable.setRequestTime(requestTime);
        bookTable.save();

        if (TextUtils.isEmpty(novelId)) {
            return;
        }

        if (chapters == null) {
            return;
        }

        if (chapters.size() == 0) {
            return;
        }

        // 删除多余的数据
        if (bookTables.size() > 1) {
            BookTable.deleteInTx(bookTables.subList(1, bookTables.size()));
        }

        for(Chapter chapter :chapters){
            ChapterTable chapterTable = ChapterDao.getInstance().getChapterTable(novelId,chapter.chapterCode);
            if(chapterTable != null){
                if("1".equals(chapter.onlineStatus)){
                    chapter.novelId = novelId;
                    // Keeps the stored preUpdateTime instead of resetting it, unlike
                    // saveChapterTable.
                    chapter.preUpdateTime = chapterTable.preUpdateTime;
                    ChapterTable chapterTable1 = ChapterTable.fromChapter(chapter);
                    chapterTable1.setId(chapterTable.getId());
                    chapterTable1.save();
                }else{
                    chapterTable.delete();
                }
            }else{
                //未下架 插到数据库中
                if("1".equals(chapter.onlineStatus)){
                    ChapterDao.getInstance().insertChapter(novelId,chapter);
                }
            }

        }
    }

    /**
     * Returns codes that have both a cache row and a chapter file. A row whose file is gone is
     * deleted as a side effect. With files 1 and 2 and rows 1 and 3, it returns [1] and
     * deletes row 3. Null, not empty, when no files or no rows exist.
     */
    public List<String> getCachedChapterCodes(String novelId) {
        List<String> list = listCacheFiles(novelId);
        if (list == null || list.size() == 0) {
            return null;
        }

        List<ChapterCache> chapters = ChapterDao.getInstance().getChapterCaches(novelId, UserSession.getInstance().getUserId());
        if (chapters == null || chapters.size() == 0) {
            return null;
        }

        List<String> cachedChapters = new ArrayList<>();

        for (ChapterCache chapter : chapters) {
            // contains scans the file-name list for each row, so the cost grows with files times
            // rows.
            if ( list.contains(chapter.chapterCode)) {
                cachedChapters.add(chapter.chapterCode);
            } else {
                // Removing a row whose file is gone keeps the download records in line with what
                // is on disk.
                chapter.delete();
            }
        }

        return cachedChapters;
    }
}
