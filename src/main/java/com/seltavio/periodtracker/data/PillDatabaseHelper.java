/*
 * Creates and upgrades the medicine database through the platform's SQLiteOpenHelper. Each table's
 * columns are declared once, as name and type pairs, so that creating and upgrading read the same
 * lists. The platform calls onCreate when the file does not exist yet and onUpgrade when the
 * stored version is below DATABASE_VERSION. Both hand the lists to DatabaseHelper's createTable
 * and addMissingColumns.
 */
package com.seltavio.periodtracker.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The medicine database "PC_PILL.db": pill (the reminders, _id given by the caller), pill_record
 * (taken or skipped doses) and pill_old_pc (pills imported from the older PC format), as PillDao,
 * BackupHelper and RestoreMerger use them. start_date and end_date are yyyyMMdd numbers.
 */
public class PillDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "PC_PILL.db";
    /**
     * Raising this number makes the platform call onUpgrade the next time an existing file is
     * opened; a column added to one of the arrays below reaches older installs only that way.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Each row is a column name followed by its SQL type, and the same array is passed to both
     * createTable and addMissingColumns for the pill table.
     */
    private static final String[][] PILL_COLUMNS = {
            {"uid", "INTEGER"}, {"name", "TEXT"}, {"pill_type", "INTEGER"}, {"start_date", "INTEGER"},
            {"status", "INTEGER"}, {"isRepeatRemind", "INTEGER"}, {"isVibrate", "INTEGER"},
            {"ringUrl", "TEXT"}, {"ringPath", "TEXT"}, {"pill_type_json", "TEXT"}};

    private static final String[][] PILL_RECORD_COLUMNS = {
            {"uid", "INTEGER"}, {"pill_id", "INTEGER"}, {"take_time", "INTEGER"},
            {"take_state", "INTEGER"}, {"temp1", "TEXT"}};

    private static final String[][] PILL_OLD_PC_COLUMNS = {
            {"uid", "INTEGER"}, {"name", "TEXT"}, {"classify", "INTEGER"}, {"date", "INTEGER"},
            {"memo", "TEXT"}, {"pill_extension_json", "TEXT"}, {"pill_type", "INTEGER"},
            {"notification_switch", "INTEGER"}, {"start_date", "INTEGER"}, {"end_date", "INTEGER"},
            {"pill_type_json", "TEXT"}, {"temp1", "TEXT"}};

    public PillDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DatabaseHelper.createTable(db, "pill", PILL_COLUMNS);
        DatabaseHelper.createTable(db, "pill_record", PILL_RECORD_COLUMNS);
        DatabaseHelper.createTable(db, "pill_old_pc", PILL_OLD_PC_COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading first reuses onCreate for the tables, then passes each column list to
        // addMissingColumns, so the three arrays stay the one description of the schema at every
        // version.
        onCreate(db);
        DatabaseHelper.addMissingColumns(db, "pill", PILL_COLUMNS);
        DatabaseHelper.addMissingColumns(db, "pill_record", PILL_RECORD_COLUMNS);
        DatabaseHelper.addMissingColumns(db, "pill_old_pc", PILL_OLD_PC_COLUMNS);
    }
}
