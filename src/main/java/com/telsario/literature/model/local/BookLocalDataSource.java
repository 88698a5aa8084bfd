/*
 * Local SugarRecord storage for per-user reader data: shelf entries, reading-progress records,
 * cached book details, update-check flags, search history and bookmarks. Most queries are scoped
 * by the id from getUserId, which falls back to "0" when no user name is set, so signed-out data
 * is kept under that id. Callers share the one instance from getInstance. Writes mostly follow a
 * find, delete, then save pattern so that one row per book and user remains. Queries run on the
 * calling thread, and getSearches runs its query before it builds the Observable it returns.
 */
package com.telsario.literature.model.local;

import android.text.TextUtils;

import com.telsario.literature.database.BookReadRecordDao;
import com.telsario.literature.model.bean.BookDetail;
import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.BookShelf;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.BooksMarkLocal;
import com.telsario.literature.model.bean.Search;
import com.telsario.literature.model.bean.UpdateCheck;
import com.telsario.literature.utils.DateUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.UserSession;
import com.orm.SugarRecord;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookLocalDataSource {

    private final String TAG = "BookLocalDataSource";

    private BookLocalDataSource() {
    }

    /**
     * Holder idiom: the instance is created when this is first called, and JVM class
     * initialisation makes that creation happen once.
     */
    public static BookLocalDataSource getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        private static final BookLocalDataSource INSTANCE = new BookLocalDataSource();
    }

    /**
     * An empty or null user name maps to "0", so every user-scoped query below gets a non-empty
     * id.
     */
    private String getUserId() {
        String userId = UserSession.getInstance().getCurrentUserName();
        return TextUtils.isEmpty(userId) ? "0" : userId;
    }

    /**
     * Only the current user's record for this novel is removed; other users' records stay.
     */
    public void deleteReadRecord(String novelId){
        BookReadRecord.deleteAll(BookReadRecord.class, "novel_id=? and user_id=?", novelId, getUserId());
    }

    public void deleteAllReadRecords(){
        BookReadRecord.deleteAll(BookReadRecord.class, "user_id=?", getUserId());
    }

    /**
     * A null list does nothing; each id is deleted in its own call, with no shared transaction.
     */
    public void deleteReadRecords(List<String> novelIds){
        if(novelIds==null){
            return;
        }
        for(String novelId : novelIds){
            deleteReadRecord(novelId);
        }
    }

    /**
     * Returns the first matching record, or null when the current user has none for this novel.
     */
    public BookReadRecord getReadRecord(String novelId){
        List<BookReadRecord> list = BookReadRecord.find(BookReadRecord.class, "novel_id=? and user_id=?",novelId, getUserId());
        if(list != null && list.size()>0){
            return list.get(0);
        }
        return null;
    }

    /**
     * Moving to the top works by stamping sortTime with the current millis. Shelf listings order
     * by sort_time descending, so this entry is listed first. Does nothing when the book is not on
     * the shelf.
     */
    public void moveToTop(String novelId){
        BookShelf bookShelf = getBookShelf(novelId);
        if(bookShelf != null){
            bookShelf.sortTime = new Date().getTime();
            bookShelf.save();
        }
    }

    /**
     * The ordering and "limit 1" are appended inside the where-clause string, so the first row is
     * the newest by last_read_time; returns null when there is none.
     */
    public BookReadRecord getLastReadRecord(){
        List<BookReadRecord> list = BookReadRecord.find(BookReadRecord.class,"user_id=? order by last_read_time desc limit 1", getUserId());
        if(list != null && list.size()>0){
            return list.get(0);
        }
        return null;
    }

    /**
     * True when at least one shelf row exists for this book and the current user.
     */
    public boolean isOnShelf(String novelId){
        return SugarRecord.count(BookShelf.class, "book_id=? and user_id=?",
                new String[]{novelId,getUserId()}) > 0;
    }

    /**
     * Cached details are keyed by book id only, not by user. The first existing row is deleted and
     * a fresh row built by toBookDetail is saved.
     */
    public void saveBookDetail (Books book) {
        List<BookDetail> bookDetails = BookDetail.find(BookDetail.class, "book_id=?", book.bookId);
        if (bookDetails != null && !bookDetails.isEmpty()) {
            BookDetail.delete(bookDetails.get(0));
        }
        BookDetail bookDetail = book.toBookDetail();
        BookDetail.save(bookDetail);
    }

    /**
     * Returns null when nothing is cached for this id; otherwise converts the first row back with
     * toBook.
     */
    public Books getBookDetail(String novelId) {
        List<BookDetail> bookDetails = BookDetail.find(BookDetail.class, "book_id=?", novelId);
        if (bookDetails == null || bookDetails.isEmpty()) {
            return null;
        }
        return bookDetails.get(0).toBook();
    }

    /**
     * Upserts a shelf entry. When a row already exists, the local fields chapterIndex, isUpdate
     * and sortTime are copied from it, so a refresh from fresh book data keeps the reading
     * position and shelf order. Returns 0 for null input and 1 otherwise.
     */
    public int saveBook(Books book){
        if(book == null){
            return 0;
        }

        BookShelf bookShelf = new BookShelf(book);
        bookShelf.userId = getUserId();

        List<BookShelf> localBookShelves = BookShelf.find(BookShelf.class, "book_id=? and user_id=?", book.bookId, getUserId());
        if( localBookShelves!= null && localBookShelves.size() > 0){
            bookShelf.chapterIndex = localBookShelves.get(0).chapterIndex;
            bookShelf.isUpdate = localBookShelves.get(0).isUpdate;
            bookShelf.sortTime = localBookShelves.get(0).sortTime;
            // deleteBookFromShelf removes every row for this book and user before the save, so the
            // save does not add a second row.
            deleteBookFromShelf(bookShelf.bookId);
        }

        BookShelf.save(bookShelf);
        return 1;
    }

    /**
     * Returns 0 only for a null list. Otherwise it returns 1, even when null elements are skipped
     * by saveBook.
     */
    public int saveBooks(List<Books> result) {
        if(result == null){
            return 0;
        }
        for (Books book : result) {
            saveBook(book);
        }
        return 1;
    }

    /**
     * Returns 1 whether or not ids were given or any rows were deleted.
     */
    public int deleteShelfBooks(List<String> bookIds) {
        if (bookIds != null) {
            for (int i=0;i<bookIds.size();i++) {
                deleteBookFromShelf(bookIds.get(i));
            }
        }
        return 1;
    }

    /**
     * First shelf row for the book and current user, or null.
     */
    public BookShelf getBookShelf(String novelId) {
        List<BookShelf> list = BookShelf.find(BookShelf.class, "book_id=? and user_id=?", novelId, getUserId());
        if( list!= null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    /**
     * The query runs now, not on subscription. fromArray with one list emits that list as a single
     * item, and the map passes it through unchanged. Rows come in descending id order.
     */
    public Observable<List<Search>> getSearches() {
        List<Search> list = SugarRecord.find(Search.class, "user_id=?", new String[]{getUserId()}, "", "id desc", "");
        return Observable.fromArray(list).map(new Function<List<Search>, List<Search>>() {
            @Override
            public List<Search> apply(List<Search> searches) throws Exception {
                return searches;
            }
        });
    }

    /**
     * Upserts the reading position for a novel. A new record copies title, cover and last-chapter
     * fields from book. An existing record keeps its title, only fills smallCover when it is
     * empty, and gets the new chapter and a fresh lastReadTime.
     */
    public void saveReadRecord(final String novelId, final Books book, final int chapterCode, final String chapterName){
        final List<BookReadRecord> records = SugarRecord.find(BookReadRecord.class, "novel_id=? and user_id=?", novelId, getUserId());
        if(records.size() == 0 && records.size() == 0){
            BookReadRecord record = new BookReadRecord();
            record.chapterCode = chapterCode;
            record.chapterName = chapterName;
            if ( book != null ) {
                record.chapterTotal = book.chapterCount;
                record.title = book.bookTitle;
                record.smallCover = book.smallCover;
                record.lastChapterName = book.lastChapterName;
                record.lastChapterCode = book.lastChapterCode;
            }
            record.novelId = novelId;
            record.userId = getUserId();
            record.lastReadTime = DateUtils.formatDateTime(System.currentTimeMillis());
            Logger.logDebugFormat(TAG, " add id="+record.novelId+" --- time="+record.lastReadTime);
            record.save();
        }else {
            BookReadRecord record = (BookReadRecord) records.get(0);
            // This logs the previous lastReadTime, since the update happens below.
            Logger.logDebugFormat(TAG, " update id="+record.novelId+" --- time="+record.lastReadTime);
                record.chapterCode = chapterCode;
                record.chapterName = chapterName;
                if ( book != null ) {
                    record.chapterTotal = book.chapterCount;
                    record.lastChapterName = book.lastChapterName;
                    record.lastChapterCode = book.lastChapterCode;
                    if ( TextUtils.isEmpty(record.smallCover) ) {
                        record.smallCover = book.smallCover;
                    }
                }
                record.lastReadTime = DateUtils.formatDateTime(System.currentTimeMillis());
                // With duplicates, every matching row is deleted and the first, updated in memory,
                // is saved again, leaving one record.
                if (records.size() > 1) {
                    BookReadRecord.deleteInTx(records);
                }
                BookReadRecord.save(record);

        }
    }

    /**
     * Same upsert as saveReadRecord, but it also stores the in-chapter position. On update it
     * changes only chapter code, name, total, time and position; title, cover and last-chapter
     * fields stay as they were.
     */
    public void saveReadRecordWithPosition(final String novelId, final Books book, final int chapterCode, final String chapterName, int position){
        final List<BookReadRecord> records = SugarRecord.find(BookReadRecord.class, "novel_id=? and user_id=?", novelId, getUserId());
        if(records == null || records.size() == 0){
            BookReadRecord record = new BookReadRecord();
            record.chapterCode = chapterCode;
            record.chapterName = chapterName;
            if ( book != null ) {
                record.chapterTotal = book.chapterCount;
                record.title = book.bookTitle;
                record.smallCover = book.smallCover;
            }
            record.novelId = novelId;
            record.position = position;
            record.userId = getUserId();
            record.lastReadTime = DateUtils.formatDateTime(System.currentTimeMillis());
            Logger.logDebugFormat(TAG, " add id="+record.novelId+" --- time="+record.lastReadTime);
            BookReadRecord.save(record);
        }else {
            BookReadRecord record = records.get(0);
            Logger.logDebugFormat(TAG, " update id=" + record.novelId + " --- time=" + record.lastReadTime);
            record.chapterCode = chapterCode;
            record.chapterName = chapterName;
            if ( book != null ) {
                record.chapterTotal = book.chapterCount;
            }
            record.lastReadTime = DateUtils.formatDateTime(System.currentTimeMillis());
            record.position = position;
            if (records.size() > 1) {
                BookReadRecord.deleteInTx(records);
            }
            BookReadRecord.save(record);
        }
    }

    /**
     * True when at least one update-check row exists for this novel and the current user.
     */
    public boolean isUpdateChecked(String novelId) {
        return UpdateCheck.count(UpdateCheck.class, "novel_id=? and user_id=?", new String[]{novelId, getUserId()}) > 0;
    }

    /**
     * For each item, existing rows for its novel and the current user are removed, the item is
     * stamped with the current user id and saved, so one row per novel remains.
     */
    public void saveUpdateChecks(List<UpdateCheck> updateChecks) {
        for (UpdateCheck updateCheck : updateChecks) {
            if (UpdateCheck.count(UpdateCheck.class, "novel_id=? and user_id=?", new String[]{updateCheck.novelId, getUserId()}) > 0) {
                UpdateCheck.deleteAll(UpdateCheck.class, "novel_id=? and user_id=?", updateCheck.novelId, getUserId());
            }
            updateCheck.userId = getUserId();
            UpdateCheck.save(updateCheck);
        }
    }

    public void deleteUpdateCheck(String novelId) {
        UpdateCheck.deleteAll(UpdateCheck.class, "novel_id=? and user_id=?", novelId, getUserId());
    }

    /**
     * Keeps search history free of repeats. Rows with the same name and user are deleted, then the
     * new row is saved, so it gets a new id and is listed first by getSearches.
     */
    public void saveSearch(String name) {
        Search search = new Search();
        search.name = name;
        search.userId = getUserId();
        Search.delete(search);
        SugarRecord.deleteAll(Search.class, "name=? and user_id=?", search.name, search.userId);
        SugarRecord.saveInTx(search);
    }

    /**
     * Returns how many history rows were deleted.
     */
    public int deleteAllSearches() {
        int s = SugarRecord.deleteAll(Search.class, "user_id=?", getUserId());
        return s;
    }

    /**
     * Does nothing when no bookmark has this id.
     */
    public void deleteBookmark(Long id) {
        BooksMarkLocal deleteBookmark = BooksMarkLocal.findById(BooksMarkLocal.class,id);
        if(deleteBookmark != null){
            deleteBookmark.delete();
        }
    }

    /**
     * Removes every shelf row for this book and user and returns how many were deleted.
     */
    public int deleteBookFromShelf(String novelId) {
        int s = SugarRecord.deleteAll(BookShelf.class, "book_id=? and user_id=?", novelId, getUserId());
        return s;
    }

    /**
     * A bookmark counts as the same when book id, chapter code and content text all match for the
     * current user.
     */
    public boolean isBookmarked(String bookId, String chapterCode, String chapterContent) {
        return !ValidateUtils.isNull(getBookmark(bookId, chapterCode, chapterContent));
    }

    /**
     * Skips the insert when an identical bookmark exists, so repeated adds do not create
     * duplicates.
     */
    public void addBookmark(String bookId, String chapterCode, String chapterName, String chapterContent, int chapterPosInResource, int startPos) {
        if(!isBookmarked(bookId, chapterCode, chapterContent)) {
            BooksMarkLocal bookmark = new BooksMarkLocal(getUserId(), bookId, chapterCode, chapterName, chapterContent, chapterPosInResource, startPos);
            bookmark.save();
        }
    }

    /**
     * Returns the first match or null.
     */
    public BooksMarkLocal getBookmark(String bookId, String chapterCode, String chapterContent) {
        List<BooksMarkLocal> bookmarks = SugarRecord.find(BooksMarkLocal.class,
                "bookId = ? and chapterCode = ? and chapterContent = ? and userId = ?",
                bookId, chapterCode, chapterContent, getUserId());
        if (!ValidateUtils.isListEmpty(bookmarks)) {
            return bookmarks.get(0);
        }
        return null;
    }

    /**
     * Returns null when either id is empty; otherwise returns whatever the query yields.
     */
    public List<BooksMarkLocal> getBookmarks(String bookId, String chapterCode) {
        if(!TextUtils.isEmpty(bookId)
                && !TextUtils.isEmpty(chapterCode)) {
            List<BooksMarkLocal> markLocals = SugarRecord.find(BooksMarkLocal.class,
                    "bookId = ? and chapterCode = ? and userId = ?", bookId, chapterCode, getUserId());
            return markLocals;
        }
        return null;
    }

    /**
     * Newest addTime first.
     */
    public List<BooksMarkLocal> getBookmarkList(String bookId) {
        List<BooksMarkLocal> markLocals = SugarRecord.find(BooksMarkLocal.class,
                "bookId = ? and userId = ?", new String[]{bookId, getUserId()}, "", "addTime desc", "");

        return markLocals;
    }

    /**
     * Pages are 1-based: page 2 with pageSize 20 gives offset 20, which is rows 21–40 by sort_time
     * descending. Returns an empty list, not null, when the page has no rows.
     */
    public List<Books> getShelfBooksPage(int page,int pageSize){
        if(TextUtils.isEmpty(getUserId())){
            return null;
        }
        // Limit and offset are bound as string arguments into the where clause.
        List<BookShelf> list = SugarRecord.find(
                BookShelf.class,"user_id=? order by sort_time desc limit ? offset ?"
                ,getUserId()
                ,String.valueOf(pageSize)
                ,String.valueOf((page-1)*pageSize));

        List<Books> booksList  = null;
        if(list != null && list.size()>0){
            booksList = new ArrayList<>();
            for(BookShelf bookshelf:list){
                booksList.add(bookshelf.toBooks());
            }
        }
        return booksList == null ? new ArrayList<Books>() : booksList;
    }


    /**
     * Delegates to saveBooks, so each book is upserted and keeps its local progress and sort
     * order. Shelf books missing from freshBooks are not removed.
     */
    public void refreshShelf(List<Books> freshBooks) {
        UserSession.getInstance().getCurrentUserName();
        saveBooks(freshBooks);

    }

    /**
     * Whole shelf for the current user, newest sortTime first; an empty list when there are no
     * rows.
     */
    public List<Books> getShelfList(){
        if(TextUtils.isEmpty(getUserId())){
            return null;
        }
        List<BookShelf> list = SugarRecord.find(
                BookShelf.class,"user_id=?"
                ,new String[]{getUserId()},"","sort_time desc","");
        List<Books> booksList  = null;
        if(list != null && list.size()>0){
            booksList = new ArrayList<>();
            for(BookShelf bookshelf:list){
                booksList.add(bookshelf.toBooks());
            }
        }
        return booksList == null ? new ArrayList<Books>() : booksList;
    }

    /**
     * Merges incoming records into local storage. Each is stamped with the current user id and an
     * addTime. With no local match it is saved as new. With one match that differs in last chapter
     * name, bookmark flag or cover, those fields (and lastChapterCode) are copied onto the local
     * row, which is saved. With an identical match it is skipped. With several matches, all are
     * deleted and the incoming record is saved.
     */
    public void saveReadRecords(List<BookReadRecord> readRecords) {
        if(readRecords==null){
            return;
        }
        if (readRecords.size()==0) {
            return;
        }

        for (BookReadRecord readRecord :readRecords) {
            readRecord.userId = getUserId();
            readRecord.addTime = DateUtils.formatDateTime(System.currentTimeMillis());
            List<BookReadRecord> list = SugarRecord.find(BookReadRecord.class, "novel_id=? and user_id=?", readRecord.novelId, readRecord.userId);
            if (list != null && list.size() > 0) {
                if (list.size() > 1) {
                    BookReadRecord.deleteInTx(list);
                } else {
                    // An empty stored lastChapterName or smallCover always counts as a change, so
                    // such rows get refilled.
                    if(TextUtils.isEmpty(list.get(0).lastChapterName)
                            || !list.get(0).lastChapterName.equals(readRecord.lastChapterName)
                            || list.get(0).isBookMark != readRecord.isBookMark
                            || TextUtils.isEmpty(list.get(0).smallCover)
                            || !list.get(0).smallCover.equals(readRecord.smallCover)){
                        list.get(0).smallCover = readRecord.smallCover;
                        list.get(0).lastChapterName = readRecord.lastChapterName;
                        list.get(0).lastChapterCode = readRecord.lastChapterCode;
                        list.get(0).isBookMark = readRecord.isBookMark;
                        // The local row replaces the loop variable, so the save below updates the
                        // existing row and keeps its chapter position.
                        readRecord = list.get(0);
                    }else {
                        continue;
                    }
                }
            }
            BookReadRecord.save(readRecord);
        }
    }

    /**
     * Newest LAST_READ_TIME first. Returns null rather than an empty list when the user has no
     * records.
     */
    public List<BookReadRecord> getReadRecords() {
        BookReadRecordDao dao = BookReadRecordDao.getInstance();
        List<BookReadRecord> list = dao.queryReadRecords(getUserId(), "LAST_READ_TIME DESC", null);
        if (list == null || list.size() <= 0) {
            return null;
        }

        return list;
    }
}
