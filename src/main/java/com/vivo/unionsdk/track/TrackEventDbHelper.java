/*
 * Owns the SQLite table that buffers tracked events until upload; each row keeps the event JSON,
 * the time it was stored and a type code. A process-wide instance from getInstance backs the
 * static helpers. These insert one row, read the newest batch split by type, delete a time range
 * of one type, or delete rows past an age limit. Each helper catches its own exceptions and prints
 * them instead of throwing. A schema downgrade drops all tables and recreates the event table.
 */
package com.vivo.unionsdk.track;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.unionsdk.Logger;

import java.util.ArrayList;

public class TrackEventDbHelper extends SQLiteOpenHelper {
  /**
   * Created on the first getInstance call and kept for the life of the process; it holds the
   * Context from that first call.
   */
  private static TrackEventDbHelper instance;
  private static final String DB_NAME = "trackevents.db";
  private static final int CURRENT_DB_VERSION = 1;
  public static final String TRACK_TABLE_NAME = "trackevent";
  public static final String EVENT_VALUE = "event_value";
  public static final String EVENT_TIME = "event_systime";
  public static final String EVENT_TYPE = "event_type";
  /**
   * Type codes stored in event_type; queryEvents routes 0, 1 and 2 to their lists and drops any
   * other value.
   */
  public static final int EVENT_TYPE_COMMON = 0;
  public static final int EVENT_TYPE_ACCOUNT = 1;
  public static final int EVENT_TYPE_ONLINE_PAY = 2;

  public TrackEventDbHelper(Context context) {
    super(context, DB_NAME, null, CURRENT_DB_VERSION);
  }

  private void dropTable(SQLiteDatabase db) {
    StringBuilder track_drop =
        new StringBuilder().append("DROP TABLE IF EXISTS ").append(TRACK_TABLE_NAME);
    db.execSQL(track_drop.toString());
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    Logger.d("TrackEventDbHelper", "onCreate--");
    StringBuilder sb = new StringBuilder();
    sb.append("CREATE TABLE IF NOT EXISTS ").append(TRACK_TABLE_NAME).append(" (");
    // Declaring _id as INTEGER PRIMARY KEY makes it an alias of the SQLite rowid, which is what
    // insert returns.
    sb.append("_id").append(" INTEGER PRIMARY KEY,");
    sb.append(EVENT_VALUE).append(" TEXT, ");
    sb.append(EVENT_TIME).append(" LONG, ");
    sb.append(EVENT_TYPE).append(" INTEGER");
    sb.append(" );");
    db.execSQL(sb.toString());
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }

  /**
   * Returns the new row id, -1 if SQLite rejects the insert, or 0 if opening the database or
   * inserting throws.
   */
  static long insertEvent(Context context, ContentValues values) {
    try {
      SQLiteDatabase db = TrackEventDbHelper.getInstance(context).getWritableDatabase();
      return db.insert(TrackEventDbHelper.TRACK_TABLE_NAME, "", values);
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * Reads at most limit rows stored at or before startTime, newest first, and appends each JSON
   * string to the list for its type. Returns 0 when nothing matches or the query throws; the lists
   * keep whatever was added before a failure.
   */
  static long queryEvents(Context context, ArrayList accountEvents, ArrayList onlinePayEvents,
      ArrayList commonEvents, long startTime, int limit) {
    SQLiteDatabase db = TrackEventDbHelper.getInstance(context).getReadableDatabase();
    long lastEventSystime = 0;
    Cursor cursor = null;
    try {
      cursor = db.query(TrackEventDbHelper.TRACK_TABLE_NAME, null,
          TrackEventDbHelper.EVENT_TIME + " <= ? ", new String[] {String.valueOf(startTime)}, null,
          null, TrackEventDbHelper.EVENT_TIME + " DESC ", String.valueOf(limit));
      if (cursor != null && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          int eventType = cursor.getInt(cursor.getColumnIndex(TrackEventDbHelper.EVENT_TYPE));
          // This value is overwritten on every row, so with descending order it ends as the oldest
          // time in the batch: rows at 300, 200 and 100 with startTime 400 return 100.
          lastEventSystime =
              cursor.getLong(cursor.getColumnIndex(TrackEventDbHelper.EVENT_TIME));
          String eventValue =
              cursor.getString(cursor.getColumnIndex(TrackEventDbHelper.EVENT_VALUE));
          if (eventType == 1) {
            accountEvents.add(eventValue);
          } else if (eventType == 2) {
            onlinePayEvents.add(eventValue);
          } else if (eventType == 0) {
            commonEvents.add(eventValue);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return lastEventSystime;
  }

  /**
   * Synchronized so that concurrent first calls cannot create two helpers.
   */
  public static synchronized TrackEventDbHelper getInstance(Context context) {
    if (instance == null) {
      instance = new TrackEventDbHelper(context);
    }
    return instance;
  }

  /**
   * Deletes rows of one type whose time lies between firstEventSystime and lastEventSystime
   * inclusive; the upper bound comes first in the parameter list.
   */
  static void deleteEvents(Context context, int eventType, long lastEventSystime,
      long firstEventSystime) {
    try {
      SQLiteDatabase db = TrackEventDbHelper.getInstance(context).getWritableDatabase();
      // The values are bound as strings, and the columns' numeric affinity makes SQLite compare
      // them as numbers.
      int count = db.delete(TrackEventDbHelper.TRACK_TABLE_NAME,
          TrackEventDbHelper.EVENT_TIME + " <= ? AND "
              + TrackEventDbHelper.EVENT_TIME + " >= ? AND "
              + TrackEventDbHelper.EVENT_TYPE + " = ? ",
          new String[] {String.valueOf(lastEventSystime), String.valueOf(firstEventSystime),
              String.valueOf(eventType)});
      Logger.d("TrackManager", "deleteEvents count = " + count + ", eventType = " + eventType);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Removes rows stored strictly before now minus overdueTime. With the 30-day default and now at
   * 3,000,000,000 ms, the cutoff is 408,000,000. When the cutoff is zero or below, the method
   * returns without touching the table.
   */
  static void deleteOverdueEvents(Context context, long overdueTime) {
    long currentTime = System.currentTimeMillis();
    long time = currentTime - overdueTime;
    if (time <= 0) {
      return;
    }
    try {
      Logger.d("TrackEventDbHelper", "deleteOverdueEvents, overdue = " + overdueTime);
      SQLiteDatabase db = TrackEventDbHelper.getInstance(context).getWritableDatabase();
      int count = db.delete(TrackEventDbHelper.TRACK_TABLE_NAME,
          TrackEventDbHelper.EVENT_TIME + " < ? ",
          new String[] {String.valueOf(time)});
      Logger.d("TrackManager", "deleteOverdueEvents count = " + count);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // A database file from a newer schema version is wiped, not migrated.
    resetDatabase(db);
  }

  /**
   * Runs in one transaction. It drops each table listed in sqlite_master except android_metadata,
   * the platform's locale table, then recreates the event table. Errors while dropping are printed
   * and creation still runs. If anything else fails, only the event table is dropped and
   * recreated, and the transaction is still marked successful so that endTransaction commits.
   */
  private void resetDatabase(SQLiteDatabase db) {
    db.beginTransaction();
    try {
      Cursor c = db.query("sqlite_master", new String[] {"name"}, "type=?",
          new String[] {"table"}, null, null, null);
      try {
        while (c != null && c.moveToNext()) {
          String tableName = c.getString(0);
          if ("android_metadata".equals(tableName)) {
            continue;
          }
          db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (c != null) {
          c.close();
        }
      }

      onCreate(db);

      db.setTransactionSuccessful();
    } catch (Exception e) {
      dropTable(db);
      onCreate(db);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

}
