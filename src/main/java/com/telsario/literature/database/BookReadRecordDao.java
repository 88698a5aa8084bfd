/*
 * Reads a user's reading records from the BOOK_READ_RECORD table of the SQLite database opened
 * through SugarDb and turns each row into a BookReadRecord. One lazily created instance, returned
 * by getInstance, holds the database handle that queryReadRecords uses for every query.
 */
package com.telsario.literature.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telsario.literature.model.bean.BookReadRecord;

import java.util.ArrayList;
import java.util.List;

public class BookReadRecordDao {

    private SQLiteDatabase db;

    /**
     * The database handle is opened from ReaderApplication.instance, so the application object
     * must already be set when getInstance is first called.
     */
    private BookReadRecordDao() {

        db = new com.orm.SugarDb(com.telsario.literature.ReaderApplication.instance).getDB();
    }

    public static BookReadRecordDao getInstance() {
        return ReadRecordDaoHolder.instance;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single instance, only
     * on the first getInstance call and only once.
     */
    private static class ReadRecordDaoHolder {
        private static final BookReadRecordDao instance = new BookReadRecordDao();
    }


    /**
     * orderBy and limit go straight into the ORDER BY and LIMIT clauses, and null omits them. Any
     * exception is caught and printed, so the caller gets the rows read before the failure,
     * possibly an empty list, but never null.
     */
    public List<BookReadRecord> queryReadRecords(String userId, String orderBy,
                                                 String limit) {
        List<BookReadRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("BOOK_READ_RECORD", null,
                    "USER_ID = ?", new String[]{userId}, null, null,
                    orderBy, limit);
            while (cursor.moveToNext()) {
                BookReadRecord record = new BookReadRecord();
                // Columns are looked up by name for every row, so column order in the table does
                // not matter.
                record.userId = cursor.getString(cursor.getColumnIndex("USER_ID"));
                record.novelId = cursor.getString(cursor.getColumnIndex("NOVEL_ID"));
                record.title = cursor.getString(cursor.getColumnIndex("TITLE"));
                record.author = cursor.getString(cursor.getColumnIndex("AUTHOR"));
                record.smallCover = cursor.getString(cursor.getColumnIndex("SMALL_COVER"));
                record.thumbCover = cursor.getString(cursor.getColumnIndex("THUMB_COVER"));
                record.largeCover = cursor.getString(cursor.getColumnIndex("LARGE_COVER"));
                record.updateStatus = cursor.getString(cursor.getColumnIndex("UPDATE_STATUS"));
                record.chapterTotal = cursor.getInt(cursor.getColumnIndex("CHAPTER_TOTAL"));
                record.chapterName = cursor.getString(cursor.getColumnIndex("CHAPTER_NAME"));
                record.chapterCode = cursor.getInt(cursor.getColumnIndex("CHAPTER_CODE"));
                record.chapterCount = cursor.getInt(cursor.getColumnIndex("CHAPTER_COUNT"));
                record.position = cursor.getInt(cursor.getColumnIndex("POSITION"));
                record.lastReadTime = cursor.getString(cursor.getColumnIndex("LAST_READ_TIME"));
                record.addTime = cursor.getString(cursor.getColumnIndex("ADD_TIME"));
                record.reading = cursor.getString(cursor.getColumnIndex("READING"));
                record.isBookMark = cursor.getInt(cursor.getColumnIndex("IS_BOOK_MARK"));
                record.lastChapterName = cursor.getString(cursor.getColumnIndex("LAST_CHAPTER_NAME"));
                record.lastChapterCode = cursor.getString(cursor.getColumnIndex("LAST_CHAPTER_CODE"));
                records.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor stays null when db.query itself threw, which is why it is checked before
            // closing.
            if (cursor != null)
                cursor.close();
        }
        return records;
    }
}
