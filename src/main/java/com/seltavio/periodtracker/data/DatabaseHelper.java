/*
 * Creates and maintains the SQLite file behind the period, note and user tables, driving table
 * creation and repair from one column list per table. onCreate builds any table that is absent,
 * and onUpgrade reruns it and then adds any listed column the file lacks. Every table gets an
 * autoincrement _id ahead of its listed columns.
 */
package com.seltavio.periodtracker.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The record database "PC.db" with the tables period, note and user, as RecordDao, BackupHelper
 * and RestoreMerger read and write them. Dates in menses_start and note.date are the stored day
 * values (toDbDate); editTime is epoch millis, negated on periods added by hand.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "PC.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Each entry is a column name and its SQLite type, in table order. createTable and
     * addMissingColumns both read these arrays, so a column added here reaches new files and,
     * through onUpgrade, existing ones.
     */
    private static final String[][] PERIOD_COLUMNS = {
            {"menses_start", "INTEGER"}, {"menses_length", "INTEGER"}, {"period_length", "INTEGER"},
            {"uid", "INTEGER"}, {"pregnancy", "INTEGER"}, {"pregnancyDate", "INTEGER"},
            {"editTime", "INTEGER"}};

    private static final String[][] NOTE_COLUMNS = {
            {"uid", "INTEGER"}, {"date", "INTEGER"}, {"intimate", "INTEGER"}, {"note", "TEXT"},
            {"pill", "TEXT"}, {"temperature", "REAL"}, {"weight", "REAL"}, {"height", "REAL"},
            {"symptoms", "TEXT"}, {"moods", "TEXT"}, {"sextimes", "INTEGER"}, {"organsm", "INTEGER"},
            {"condom", "INTEGER"}, {"ovulation_test", "INTEGER"}, {"fertilityTest", "INTEGER"},
            {"pregnancyTest", "INTEGER"}, {"cervicalFluid", "TEXT"}, {"lastTestInput", "TEXT"},
            {"lastCMInput", "TEXT"}, {"lastCMSympInput", "TEXT"}, {"cervicalPosition", "INTEGER"},
            {"cervicalTexture", "INTEGER"}, {"cervix", "INTEGER"}, {"frequencyTaken", "TEXT"},
            {"temp1", "TEXT"}, {"editTime", "INTEGER"}};

    private static final String[][] USER_COLUMNS = {
            {"uid", "INTEGER"}, {"username", "TEXT"}, {"password", "TEXT"}, {"pwdType", "INTEGER"},
            {"email", "TEXT"}, {"question", "TEXT"}, {"answer", "TEXT"}, {"avatar", "TEXT"},
            {"setting", "TEXT"}, {"temp1", "TEXT"}, {"editTime", "INTEGER"}};

    public DatabaseHelper(Context context) {
        // No CursorFactory is passed, so the default cursors are used; a change of
        // DATABASE_VERSION is what makes onUpgrade run on an existing file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, "period", PERIOD_COLUMNS);
        createTable(db, "note", NOTE_COLUMNS);
        createTable(db, "user", USER_COLUMNS);
    }

    /**
     * A database file copied in from a backup may lack a table or a column; what is missing is
     * added and the rows are kept.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Safe to rerun on a populated file because every CREATE uses IF NOT EXISTS. It must run
        // before addMissingColumns, whose SELECT fails on a missing table.
        onCreate(db);
        addMissingColumns(db, "period", PERIOD_COLUMNS);
        addMissingColumns(db, "note", NOTE_COLUMNS);
        addMissingColumns(db, "user", USER_COLUMNS);
    }

    static void createTable(SQLiteDatabase db, String table, String[][] columns) {
        // _id is not in the column arrays, so addMissingColumns never checks or adds it; a table
        // lacking it keeps that shape.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String[] column : columns) {
            sql.append(", ").append(column[0]).append(' ').append(column[1]);
        }
        db.execSQL(sql.append(")").toString());
    }

    static void addMissingColumns(SQLiteDatabase db, String table, String[][] columns) {
        // LIMIT 0 fetches no rows, but the cursor still carries the table's column names for
        // getColumnIndex.
        Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        try {
            for (String[] column : columns) {
                if (cursor.getColumnIndex(column[0]) == -1) {
                    // SQLite adds the column to existing rows with NULL, so earlier rows stay
                    // readable without a rewrite.
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column[0] + " " + column[1]);
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when an ALTER throws.
            cursor.close();
        }
    }
}
