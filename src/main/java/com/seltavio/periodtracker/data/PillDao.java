/*
 * Reads and writes pill rows in SQLite, mapping each row of the pill table to a Pill through
 * readPillFromCursor, and also reads the pill_record and pill_old_pc tables. Each method opens its
 * own PillDatabaseHelper or database file and closes the cursor, database and helper in its
 * finally block, so no connection is kept between calls; every method except addPill and
 * deletePill is synchronized on the instance. Writes that succeed refresh the PillReminder cache,
 * and inserts and deletes can also set the auto-backup flag. Loaders that take lastTime first read
 * the database at the path from BackupUtils.findPillDbPath, and on an exception call themselves
 * once with lastTime true to read the helper's database.
 */
package com.seltavio.periodtracker.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.notification.FcmDataStore;
import com.seltavio.periodtracker.notification.PillReminder;
import com.seltavio.periodtracker.notification.ReminderCache;
import com.seltavio.periodtracker.pill.Pill;
import com.seltavio.periodtracker.pill.pc.PCPill;
import com.seltavio.periodtracker.pill.pc.PillRecord;
import com.seltavio.periodtracker.util.BackupUtils;

import java.util.ArrayList;

/**
 * 药物数据访问对象
 * 负责 pill 表的数据库操作
 */
public class PillDao {

    /**
     * 加载pill列表
     */
    public synchronized ArrayList<Pill> loadUserPills(BaseActivity activity) {
        ArrayList<Pill> pillList = new ArrayList<>();
        SQLiteOpenHelper dbHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // A new helper is built on every call and closed in finally, so nothing is cached
            // between loads.
            dbHelper = new com.seltavio.periodtracker.data.PillDatabaseHelper(activity);
            db = dbHelper.getReadableDatabase();
            // Only rows whose uid matches the uid stored in PeriodPrefs are read, sorted by
            // pill_type ascending.
            cursor = db.query("pill", null, "uid = " + PeriodPrefs.getUid(activity), null,
                    null, null, "pill_type asc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Pill pill = readPillFromCursor(cursor);
                    pillList.add(pill);
                }
            }
        } catch (Exception e) {
            // An exception thrown partway through the loop leaves the rows already added in
            // pillList, so the caller can get a partial list rather than an empty one.
            e.printStackTrace();
            activity.reportException(e);
        } finally {
            // The cursor, the database and the helper are closed in that order, and each is
            // skipped if it was never opened.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return pillList;
    }

    /**
     * 加载全部pill列表
     * lastTime 为 false 时先读取 findPillDbPath 给出的数据库,出错后再读取默认数据库
     */
    public synchronized ArrayList<Pill> loadAllPills(Context context, boolean lastTime) {
        ArrayList<Pill> pillList = new ArrayList<>();
        SQLiteOpenHelper dbHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // With lastTime false the backup lookup path is tried first. The recursive retry below
            // passes true, so it always goes straight to the helper.
            if (!lastTime) {
                String path = com.seltavio.periodtracker.util.BackupUtils.findPillDbPath(context);
                if (!path.equals("")) {
                    // The file is opened directly with no helper, so dbHelper stays null and
                    // finally closes only the cursor and db.
                    db = SQLiteDatabase.openOrCreateDatabase(path, null);
                } else {
                    dbHelper = new com.seltavio.periodtracker.data.PillDatabaseHelper(context);
                    db = dbHelper.getReadableDatabase();
                }
            } else {
                dbHelper = new com.seltavio.periodtracker.data.PillDatabaseHelper(context);
                db = dbHelper.getReadableDatabase();
            }
            // No selection is given, so rows of every uid are returned in the order SQLite stores
            // them.
            cursor = db.query("pill", null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Pill pill = readPillFromCursor(cursor);
                    pillList.add(pill);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any rows read from the first database are thrown away and replaced by a full read of
            // the helper's database. When lastTime is already true, the partial list is returned.
            if (!lastTime) {
                pillList = loadAllPills(context, true);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return pillList;
    }

    /**
     * 从Cursor中读取唯一Pill
     */
    private synchronized Pill readPillFromCursor(Cursor cursor) {
        Pill pill = new Pill();
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, and every
        // caller catches it. The method is also synchronized, which is reentrant here because
        // callers already hold the same lock.
        pill.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        pill.setUid(cursor.getLong(cursor.getColumnIndexOrThrow("uid")));
        pill.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        pill.setPillType(cursor.getInt(cursor.getColumnIndexOrThrow("pill_type")));
        pill.setStartDate(cursor.getLong(cursor.getColumnIndexOrThrow("start_date")));
        pill.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        pill.setRepeatRemind(cursor.getInt(cursor.getColumnIndexOrThrow("isRepeatRemind")));
        pill.setVibrate(cursor.getInt(cursor.getColumnIndexOrThrow("isVibrate")));
        pill.setRingUrl(cursor.getString(cursor.getColumnIndexOrThrow("ringUrl")));
        pill.setRingPath(cursor.getString(cursor.getColumnIndexOrThrow("ringPath")));
        pill.setPillTypeJson(cursor.getString(cursor.getColumnIndexOrThrow("pill_type_json")));
        return pill;
    }

    /**
     * 加载单个药
     */
    public synchronized Pill getPillById(Context context, int id) {
        Cursor cursor = null;
        SQLiteOpenHelper dbHelper = null;
        SQLiteDatabase db = null;
        Pill pill = null;
        try {
            dbHelper = new PillDatabaseHelper(context);
            db = dbHelper.getReadableDatabase();
            // The id is matched against _id, the table's key column.
            cursor = db.query("pill", null, "_id = " + id, null,
                    null, null, null);
            if (cursor != null) {
                // If several rows matched, the last one read wins. If none matched, or the query
                // threw, pill stays null.
                while (cursor.moveToNext()) {
                    pill = readPillFromCursor(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error is reported only when the context is a BaseActivity. For any other Context
            // it is just printed.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).reportException(e);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return pill;
    }

    /**
     * 插入Pill
     */
    public synchronized boolean insertPill(BaseActivity context, Pill pill) {
        boolean insert = false;
        SQLiteDatabase db = null;
        SQLiteOpenHelper dbHelper = null;
        try {
            dbHelper = new com.seltavio.periodtracker.data.PillDatabaseHelper(context);
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The caller's id is written explicitly as _id instead of letting SQLite assign one.
            values.put("_id", pill.getId());
            values.put("uid", pill.getUid());
            values.put("name", pill.getName());
            values.put("pill_type", pill.getPillType());
            values.put("start_date", pill.getStartDate());
            values.put("status", pill.getStatus());
            values.put("isRepeatRemind", pill.getRepeatRemind());
            values.put("isVibrate", pill.getVibrate());
            values.put("ringUrl", pill.getRingUrl());
            values.put("ringPath", pill.getRingPath());
            values.put("pill_type_json", pill.getPillTypeJson());
            // SQLiteDatabase.insert returns the new row id, or -1 on failure. Success is counted
            // only when that id equals pill.getId(). For example, inserting id 5 returns 5 and
            // gives true, while a constraint failure returns -1 and gives false.
            if (db.insert("pill", null, values) == pill.getId()) {
                insert = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            context.reportException(e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        // These side effects run after the database is closed, and only for a successful insert
        // whose status is 1. A pill inserted with any other status triggers neither the cache
        // refresh nor the backup flag.
        if (insert && pill.getStatus() == 1) {
            PillReminder.getInstance().refreshPillCache(context, true);
            PeriodPrefs.setNeedAutoBackup(context, true);
        }
        return insert;
    }

    /**
     * This method is not synchronized itself, but it holds the lock through insertPill.
     */
    public boolean addPill(BaseActivity context, Pill pill) {
        return insertPill(context, pill);
    }

    /**
     * 读取用药记录
     */
    public synchronized ArrayList<PillRecord> loadPillRecords(Context context, boolean lastTime) {
        ArrayList<PillRecord> pillList = new ArrayList<>();
        SQLiteDatabase db = null;
        SQLiteOpenHelper dbHelper = null;
        Cursor cursor = null;
        try {
            if (!lastTime) {
                String path = BackupUtils.findPillDbPath(context);
                if (!path.equals("")) {
                    db = SQLiteDatabase.openOrCreateDatabase(path, null);
                } else {
                    dbHelper = new com.seltavio.periodtracker.data.PillDatabaseHelper(context);
                    db = dbHelper.getReadableDatabase();
                }
            } else {
                dbHelper = new com.seltavio.periodtracker.data.PillDatabaseHelper(context);
                db = dbHelper.getReadableDatabase();
            }
            // Counting pill_record entries in sqlite_master lets a database without that table
            // yield an empty list. Querying the table directly would throw and start the fallback
            // read instead.
            String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='pill_record';";
            cursor = db.rawQuery(sql, null);
            boolean isTableExists = false;
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        isTableExists = true;
                    }
                }
            }
            if (!isTableExists) {
                // Returning from inside try still runs finally, so the count cursor and the
                // database are closed.
                return pillList;
            }
            cursor = db.rawQuery("select * from pill_record", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PillRecord pillRecord = new PillRecord();
                    // The stored pill_id is read as an int and then widened to long for the
                    // record.
                    pillRecord.setPillId((long) cursor.getInt(cursor.getColumnIndex("pill_id")));
                    pillRecord.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                    pillRecord.setTakeTime(cursor.getLong(cursor.getColumnIndex("take_time")));
                    pillRecord.setTakeState(cursor.getInt(cursor.getColumnIndex("take_state")));
                    // The temp1 column carries the take-time JSON, which PillRecord parses.
                    pillRecord.setTakeTimeFromJson(cursor.getString(cursor.getColumnIndex("temp1")));
                    pillList.add(pillRecord);
                }
            }
        } catch (Exception e) {
            // Nothing is printed or reported here. With lastTime false the exception only starts
            // the retry against the helper's database, and with lastTime true the records read so
            // far are returned.
            if (!lastTime) {
                return loadPillRecords(context, true);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return pillList;
    }

    /**
     * 更新已经存在的Pill
     */
    public synchronized void updatePill(BaseActivity context, Pill pill) {
        // The pill's alarm is cancelled before the row changes. The cache refresh at the end
        // schedules again from the updated data.
        PillReminder.getInstance().cancelPillAlarm(context, pill.getId());
        SQLiteDatabase db = null;
        SQLiteOpenHelper dbHelper = null;
        try {
            dbHelper = new com.seltavio.periodtracker.data.PillDatabaseHelper(context);
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Only these seven columns are rewritten. The _id, uid, name and pill_type columns
            // keep their stored values.
            values.put("start_date", pill.getStartDate());
            values.put("status", pill.getStatus());
            values.put("isRepeatRemind", pill.getRepeatRemind());
            values.put("isVibrate", pill.getVibrate());
            values.put("ringUrl", pill.getRingUrl());
            values.put("ringPath", pill.getRingPath());
            values.put("pill_type_json", pill.getPillTypeJson());
            // The count of updated rows is not checked, so an id with no row changes nothing and
            // still reaches the refresh below.
            db.update("pill", values, "_id=" + pill.getId(), null);
        } catch (Exception e) {
            e.printStackTrace();
            context.reportException(e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        // This refresh runs even when the update threw, because it sits outside the try block.
        PillReminder.getInstance().refreshPillCache(context, true);
    }

    /**
     * 删除药. pillId is the pill's id, which is also its type.
     */
    public boolean deletePill(BaseActivity context, int pillId) {
        // If the delete throws, i stays 0 and the method returns false without touching the
        // reminder state.
        int i = 0;
        SQLiteOpenHelper dbHelper = null;
        SQLiteDatabase db = null;
        try {
            dbHelper = new PillDatabaseHelper(context);
            db = dbHelper.getWritableDatabase();
            // i is the number of rows deleted.
            i = db.delete("pill", "_id = ?", new String[]{String.valueOf(pillId)});
        } catch (Exception e) {
            e.printStackTrace();
            context.reportException(e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        // The cleanup below runs only when at least one row was deleted.
        if (i == 0) {
            return false;
        } else {
            // The reminder id is the pill id, so its cached reminder and message state go too.
            ReminderCache.getInstance().removeReminder(context, pillId);
            // The message tied to this id is marked done, so it is not acted on after the pill is
            // gone.
            FcmDataStore.getInstance().markMsgDone(context, pillId);
            // The pill cache is rebuilt and the auto-backup flag is set, the same follow-up a
            // successful insert of an active pill gets.
            PillReminder.getInstance().refreshPillCache(context, true);
            PeriodPrefs.setNeedAutoBackup(context, true);
            return true;
        }
    }

    /**
     * 加载有效的药
     */
    public synchronized ArrayList<Pill> loadActivePills(Context activity, int uid) {
        ArrayList<Pill> pillList = new ArrayList<>();
        SQLiteOpenHelper dbHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dbHelper = new com.seltavio.periodtracker.data.PillDatabaseHelper(activity);
            db = dbHelper.getReadableDatabase();
            // Rows must match the given uid, have status 1 and have a start_date no later than
            // today's date in database form. For example, a pill whose start_date is tomorrow is
            // left out until that day.
            cursor = db.query("pill", null, "uid = " + uid
                    + " and status = 1 and start_date <= "
                    + PeriodPrefs.DateUtils.toDbDate(System.currentTimeMillis()), null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Pill pill = readPillFromCursor(cursor);
                    pillList.add(pill);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As in getPillById, the failure is reported only when the Context is a BaseActivity.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).reportException(e);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return pillList;
    }

    /**
     * 加载旧的药
     */
    public synchronized ArrayList<com.seltavio.periodtracker.pill.pc.PCPill> loadOldPcPills(Context context, boolean lastTime) {
        ArrayList<com.seltavio.periodtracker.pill.pc.PCPill> pillList = new ArrayList<>();
        SQLiteOpenHelper dbHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            if (!lastTime) {
                String path = BackupUtils.findPillDbPath(context);
                if (!path.equals("")) {
                    db = SQLiteDatabase.openOrCreateDatabase(path, null);
                } else {
                    dbHelper = new com.seltavio.periodtracker.data.PillDatabaseHelper(context);
                    db = dbHelper.getReadableDatabase();
                }
            } else {
                dbHelper = new com.seltavio.periodtracker.data.PillDatabaseHelper(context);
                db = dbHelper.getReadableDatabase();
            }
            // The same sqlite_master check as in loadPillRecords. A database without pill_old_pc
            // returns an empty list instead of falling back.
            String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='pill_old_pc';";
            cursor = db.rawQuery(sql, null);
            boolean isTableExists = false;
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        isTableExists = true;
                    }
                }
            }
            if (!isTableExists) {
                return pillList;
            }
            // Every row of the table is read with no uid filter.
            cursor = db.query("pill_old_pc", null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    com.seltavio.periodtracker.pill.pc.PCPill pill = new com.seltavio.periodtracker.pill.pc.PCPill();
                    // The _id value is kept as the row id and read as a long, unlike Pill ids,
                    // which readPillFromCursor reads as int.
                    pill.setRowId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    pill.setUid(cursor.getLong(cursor.getColumnIndexOrThrow("uid")));
                    pill.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    pill.setClassify(cursor.getInt(cursor.getColumnIndexOrThrow("classify")));
                    pill.setDate(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
                    pill.setMemo(cursor.getString(cursor.getColumnIndexOrThrow("memo")));
                    pill.setPillExtensionJson(cursor.getString(cursor.getColumnIndexOrThrow("pill_extension_json")));
                    int temp = cursor.getInt(cursor.getColumnIndexOrThrow("pill_type"));
                    // 类型 10 按 8 处理
                    if (temp == 10) {
                        temp = 8;
                    }
                    pill.setPillType(temp);
                    pill.setNotificationSwitch(cursor.getInt(cursor.getColumnIndexOrThrow("notification_switch")));
                    pill.setStartDate(cursor.getLong(cursor.getColumnIndexOrThrow("start_date")));
                    pill.setEndDate(cursor.getLong(cursor.getColumnIndexOrThrow("end_date")));
                    pill.setPillType(temp);
                    pill.setPillTypeJson(cursor.getString(cursor.getColumnIndexOrThrow("pill_type_json")));
                    // The temp1 column holds start-date JSON that PCPill parses into its start
                    // date.
                    pill.setStartDateFromJson(cursor.getString(cursor.getColumnIndexOrThrow("temp1")));
                    pillList.add(pill);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is printed and then one retry runs against the helper's database. When
            // lastTime is already true, the rows collected so far are returned.
            if (!lastTime) {
                return loadOldPcPills(context, true);
            }
        } finally {
            // Unlike loadUserPills, the cursor is closed without checking isClosed, so close can
            // be called on a cursor that is already closed.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return pillList;
    }

}
