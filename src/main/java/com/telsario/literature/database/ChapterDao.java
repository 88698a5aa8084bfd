/*
 * Reads and writes chapter rows in two tables of the SugarDb SQLite database: CHAPTER_TABLE, a
 * novel's chapter list, and CHAPTER_CACHE, chapters stored per user. One lazily created instance
 * holds the single database handle that every method uses. insertChapters runs repeated
 * insertChapter calls inside one transaction, so a batch is kept or rolled back as a whole. The
 * query methods catch and print their exceptions, so single-row lookups return null and list
 * queries return a possibly empty list. insertChapter and deleteChapters do not catch, so their
 * failures reach the caller.
 */
package com.telsario.literature.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ChapterCache;
import com.telsario.literature.model.bean.ChapterTable;

import java.util.ArrayList;
import java.util.List;

public class ChapterDao {

    private SQLiteDatabase db;

    /**
     * The handle comes from ReaderApplication.instance, which must be set before the first
     * getInstance call.
     */
    private ChapterDao() {
        db = new com.orm.SugarDb(com.telsario.literature.ReaderApplication.instance).getDB();
    }

    public static ChapterDao getInstance() {
        return ChapterDaoHolder.instance;
    }

    /**
     * The JVM creates the instance once, when getInstance first touches this holder class.
     */
    private static class ChapterDaoHolder {
        private static final ChapterDao instance = new ChapterDao();
    }


    // 查询章节缓存
    public ChapterCache getChapterCache(String novelId, String chapterCode, String userId) {
        ChapterCache cache = null;
        Cursor cursor = null;
        try {
            // A null or empty userId is queried as the user "-1", so rows stored under "-1" are
            // what such callers see.
            if (TextUtils.isEmpty(userId)) {
                userId = "-1";
            }
            cursor = db.query("CHAPTER_CACHE", null, "NOVEL_ID = ? AND CHAPTER_CODE = ? AND USER_ID = ?",
                    new String[]{novelId, chapterCode, userId},
                    null, null, null);
            // Only the first matching row is read. With no match, or when the query throws, the
            // method returns null.
            if (cursor.moveToNext()) {
                cache = new ChapterCache();
                cache.novelId = cursor.getString(cursor.getColumnIndex("NOVEL_ID"));
                cache.chapterId = cursor.getString(cursor.getColumnIndex("CHAPTER_ID"));
                cache.chapterCode = cursor.getString(cursor.getColumnIndex("CHAPTER_CODE"));
                cache.chapterName = cursor.getString(cursor.getColumnIndex("CHAPTER_NAME"));
            } else {
                cache = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return cache;
    }

    /**
     * Looks up one chapter of a novel by its code and also copies the row ID into the bean. It
     * returns null when no row matches or on any exception.
     */
    public ChapterTable getChapterTable(String novelId, String chapterCode) {
        ChapterTable table = null;
        Cursor cursor = null;
        try {
            cursor = db.query("CHAPTER_TABLE", null, "NOVEL_ID = ? AND CHAPTER_CODE = ?",
                    new String[]{novelId, chapterCode}, null, null, null);
            if (cursor.moveToNext()) {
                table = new ChapterTable();
                table.setId(cursor.getLong(cursor.getColumnIndex("ID")));
                table.novelId = cursor.getString(cursor.getColumnIndex("NOVEL_ID"));
                table.chapterId = cursor.getString(cursor.getColumnIndex("CHAPTER_ID"));
                table.chapterName = cursor.getString(cursor.getColumnIndex("CHAPTER_NAME"));
                // Here CHAPTER_CODE is read as an int, whereas the cache lookup above reads the
                // same column name as a string.
                table.chapterCode = cursor.getInt(cursor.getColumnIndex("CHAPTER_CODE"));
                table.isFree = cursor.getString(cursor.getColumnIndex("IS_FREE"));
                table.onlineStatus = cursor.getString(cursor.getColumnIndex("ONLINE_STATUS"));
                table.updateTime = cursor.getString(cursor.getColumnIndex("UPDATE_TIME"));
                table.preUpdateTime = cursor.getString(cursor.getColumnIndex("PRE_UPDATE_TIME"));
            } else {
                table = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return table;
    }


    // 获取章节列表
    public List<Chapter> getChapters(String novelId) {

        List<Chapter> chapterList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows come back ordered by CHAPTER_CODE ascending, so the list follows chapter order.
            cursor = db.query("CHAPTER_TABLE", null, "NOVEL_ID = ?",
                    new String[]{novelId}, null, null, "CHAPTER_CODE ASC ");
            while (cursor.moveToNext()) {
                Chapter chapter = new Chapter();
                chapter.novelId = cursor.getString(cursor.getColumnIndex("NOVEL_ID"));
                chapter.chapterId = cursor.getString(cursor.getColumnIndex("CHAPTER_ID"));
                chapter.chapterName = cursor.getString(cursor.getColumnIndex("CHAPTER_NAME"));
                // The integer code is turned back into the string field, for example 12 becomes
                // "12".
                chapter.chapterCode = String.valueOf(cursor.getInt(cursor.getColumnIndex("CHAPTER_CODE")));
                chapter.isFree = cursor.getString(cursor.getColumnIndex("IS_FREE"));
                chapter.onlineStatus = cursor.getString(cursor.getColumnIndex("ONLINE_STATUS"));
                chapter.updateTime = cursor.getString(cursor.getColumnIndex("UPDATE_TIME"));
                chapter.preUpdateTime = cursor.getString(cursor.getColumnIndex("PRE_UPDATE_TIME"));
                chapterList.add(chapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return chapterList;
    }

    /**
     * A null chapter is skipped without inserting anything. chapterCode is parsed as an Integer,
     * so a null or non-numeric code throws NumberFormatException to the caller. PRE_UPDATE_TIME is
     * always written as an empty string.
     */
    public void insertChapter(String novelId, Chapter chapter) {
        ContentValues cv = new ContentValues();
        if (chapter != null) {
            cv.put("NOVEL_ID", novelId);
            cv.put("CHAPTER_ID", chapter.chapterId);
            cv.put("CHAPTER_CODE", Integer.valueOf(chapter.chapterCode));
            cv.put("CHAPTER_NAME", chapter.chapterName);
            cv.put("IS_FREE", chapter.isFree);
            cv.put("UPDATE_TIME", chapter.updateTime);
            cv.put("ONLINE_STATUS", chapter.onlineStatus);
            cv.put("PRE_UPDATE_TIME", "");
            db.insert("CHAPTER_TABLE", null, cv);
        }
    }


    // 添加章节数据
    public void insertChapters(String novelId, List<Chapter> chapterList) {

        try {
            // If any insert throws, for example on a non-numeric chapterCode or a null
            // chapterList, setTransactionSuccessful is skipped. endTransaction then rolls back
            // every row of the batch, and the exception is only printed.
            db.beginTransaction();
            for (Chapter chapter : chapterList) {
                insertChapter(novelId, chapter);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    // 获取缓存章节
    public List<ChapterCache> getChapterCaches(String novelId, String userId) {
        List<ChapterCache> caches = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The same "-1" substitution as in getChapterCache applies, so both lookups agree on
            // which user's cache rows they see.
            if (TextUtils.isEmpty(userId)) {
                userId = "-1";
            }
            // All of one user's cached chapters for a novel are returned, ordered by CHAPTER_CODE
            // ascending, with the code kept as a string.
            cursor = db.query("CHAPTER_CACHE", null, "NOVEL_ID = ? AND USER_ID = ?", new String[]{novelId, userId}, null, null, "CHAPTER_CODE ASC ");
            while (cursor.moveToNext()) {
                ChapterCache chapterCache = new ChapterCache();
                chapterCache.setId(cursor.getLong(cursor.getColumnIndex("ID")));
                chapterCache.novelId = cursor.getString(cursor.getColumnIndex("NOVEL_ID"));
                chapterCache.chapterId = cursor.getString(cursor.getColumnIndex("CHAPTER_ID"));
                chapterCache.chapterCode = cursor.getString(cursor.getColumnIndex("CHAPTER_CODE"));
                chapterCache.chapterName = cursor.getString(cursor.getColumnIndex("CHAPTER_NAME"));
                caches.add(chapterCache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return caches;
    }

    // 删除一本小说的所有章节（删除当前小说的所有章节目录）
    public void deleteChapters(String novelId) {

        // Removes every CHAPTER_TABLE row of the novel and leaves CHAPTER_CACHE untouched. It is
        // not wrapped in try, so a database error reaches the caller.
        db.delete("CHAPTER_TABLE", "NOVEL_ID = ?", new String[]{novelId});
    }
}
