/*
 * Restores the app's period, user, note and pill data from a backup stream. The stream begins with
 * three ints: a skipped value, a format flag and a user id. The rest is zip bytes. restoreFromPath
 * and restoreFromUri open the source and pass it to restoreFromStream, which unpacks the zip into
 * a cache folder and groups the extracted files by extension. It then takes one of two branches by
 * the flag: flag 0 parses current-format JSON and can shift dates by the backup's time-zone
 * difference, while flag 1 parses the older compat classes. Each branch imports records and pills
 * in separate transactions, rebuilds SharedPreferences from the restored user's setting JSON, sets
 * the generation and refreshes the period and pill caches, while findLatestAutoBackup and
 * findBackupInDir pick an automatic backup file by priority, then by modification time.
 */
package com.seltavio.periodtracker.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.seltavio.periodtracker.data.DatabaseHelper;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.data.PillDatabaseHelper;
import com.seltavio.periodtracker.data.RecordDao;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.SleepItem;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.model.WaterItem;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.ScheduledItem;
import com.seltavio.periodtracker.model_compat.pc.NoteCompat;
import com.seltavio.periodtracker.model_compat.pc.PCPeriodCompat;
import com.seltavio.periodtracker.model_compat.pc.UserCompat;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.notification.PillReminder;
import com.seltavio.periodtracker.pill.Pill;
import com.seltavio.periodtracker.pill.pc.PCPill;
import com.seltavio.periodtracker.pill.pc.PillRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so every method works only from its arguments and the app's shared stores.
 * Restores are kept apart by the lock taken in restoreFromStream, not by instance state.
 */
public class BackupHelper {

    /**
     * Reads only the stream header: the first int is skipped and the second is folded by
     * normalizeFlag into 0 or 1. The stream is opened through the ContentResolver, so both file
     * and content URIs work.
     */
    public static int getBackupVersion(Context context, Uri uri) {
        ContentResolver cr = context.getContentResolver();
        try {
            InputStream isP = cr.openInputStream(uri);
            ObjectInputStream ois = new ObjectInputStream(isP);
            // The first header int carries nothing this method uses; it is read only so the next
            // read lands on the format flag, matching the layout restoreFromStream expects.
            ois.readInt();
            return normalizeFlag(ois.readInt());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unopenable URI or a header that is not an object stream,
            // reports 1, so a caller treats an unreadable file as the older format.
            return 1;
        }
    }

    /**
     * Restores from a file path and returns restoreFromStream's code, or -1 when the path is null
     * or the file cannot be opened. Around the restore it looks for a PC.db copy, first in the
     * internal backup folder and then, if external storage is mounted, in the external one. It
     * passes whether that copy exists as dbExist, which decides whether the import may keep
     * existing rows. Afterwards it deletes the folder holding that copy.
     */
    public int restoreFromPath(Context context, RecordDao recordDao, String externalBackupPath) {
        if (externalBackupPath == null) {
            return -1;
        }
        int rs;
        FileInputStream fis = null;
        try {
            // The internal backup folder is tried first. The external path below is used only when
            // the internal check returns false and the storage state string equals "mounted".
            String path = BackupUtils2.getInternalBackupDbDir(context) + "/PC.db";
            File oldDbFile = context.getDatabasePath("PC.db");
            // The result feeds restoreFromStream as dbExist; the import methods consult the
            // DataCleaner keep-flags only when it is true.
            boolean dbExist = BackupUtils2.isValidBackupDb(oldDbFile, path);
            if (!dbExist && Environment.getExternalStorageState().equals("mounted")) {
                path = BackupUtils2.getExternalBackupDbDir() + "/PC.db";
                dbExist = BackupUtils2.isValidBackupDb(oldDbFile, path);
            }
            // Looked up before the restore so that, on a non-zero result, the file it names can be
            // copied over PC_PILL.db.
            String oldPillDbPath = BackupUtils.findPillDbPath(context);
            fis = new FileInputStream(externalBackupPath);
            // Any code other than 0 counts as failure here: -1, 1, 2, 3, 4 and 5 all take the
            // recovery steps below.
            rs = restoreFromStream(context, recordDao, fis, dbExist);
            File dbFile = new File(path);
            // The recovery call runs only when a PC.db copy was found and the restore did not
            // return 0. It uses the same helper with the copy's path first and the live database
            // path second, the reverse of the earlier calls.
            if (dbExist && rs != 0) {
                BackupUtils2.isValidBackupDb(dbFile, oldDbFile.getAbsolutePath());
            }
            // Copies the pill database found earlier over PC_PILL.db, but only after a non-zero
            // result and only when findPillDbPath returned a non-empty path.
            if (rs != 0 && !oldPillDbPath.equals("")) {
                String newPillDbPath = context.getDatabasePath("PC_PILL.db").getAbsolutePath();
                BackupUtils2.copyFile(oldPillDbPath, newPillDbPath);
            }
            // The whole parent folder of the PC.db copy is removed, whether the restore succeeded
            // or failed, so a later restore starts without it.
            if (dbFile.exists()) {
                BackupUtils2.deleteFiles(dbFile.getParentFile());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return rs;
    }

    /**
     * Opens the URI through the ContentResolver and returns restoreFromStream's code unchanged. If
     * the URI cannot be opened it reports the exception, logs the "restore 1" issue and returns
     * -1. The caller supplies dbExist directly, unlike restoreFromPath, which works it out.
     */
    public int restoreFromUri(Context context, RecordDao recordDao, Uri uri, boolean dbExist) {
        ContentResolver cr = context.getContentResolver();
        try {
            InputStream isP = cr.openInputStream(uri);
            int rs = restoreFromStream(context, recordDao, isP, dbExist);
            return rs;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            CrashReporter2.getInstance().logException(context, e);
            EventLogger.logIssue(context, "restore 1");
            return -1;
        }
    }

    /**
     * Restores one backup stream and returns 0 on success, -1 on a failed import or unexpected
     * error, 2 when the header is not a Java object stream, and 3, 4 or 5 for IO errors whose
     * message names a read-only or permission error, a full disk, or a missing file. The flag from
     * the header picks the import path.
     */
    public int restoreFromStream(Context context, RecordDao recordDao, InputStream is, boolean dbExist) {
        // The whole restore holds the StateHolder singleton's monitor, so it cannot run at the
        // same time as other code that locks that object.
        synchronized (StateHolder.getInstance()) {
            // Read before anything is imported; it is written back afterwards when the backup
            // supplies no usable generation.
            int preGeneration = GlobalPrefs.getGeneration(context);
            try {
                // Header layout: a skipped int, the format flag and the uid of the backed-up user.
                // The uid is later set as the current uid and used to look up that user's
                // settings.
                ObjectInputStream ois = new ObjectInputStream(is);
                ois.readInt();
                int version = ois.readInt();
                int backupVersion = normalizeFlag(version);
                int oldUid = ois.readInt();
                // Emptying the restore cache first keeps files left by an earlier restore out of
                // the extension listings below.
                BackupUtils2.clearCacheDir(context, "restore");
                String backupPathInCache = BackupUtils2.getFpcCacheDir(context, "restore");
                String backupFilePath = backupPathInCache + "/temp.zip";
                File backupFile = new File(backupFilePath);
                if (!backupFile.exists()) {
                    backupFile.createNewFile();
                }
                FileOutputStream output = new FileOutputStream(backupFile);
                byte[] buffer = new byte[8192];
                int n;
                // Copies everything after the three header ints, in 8 KB reads, into temp.zip; the
                // loop ends when read returns -1 at end of stream.
                while ((n = ois.read(buffer)) != -1) {
                    output.write(buffer, 0, n);
                }
                output.flush();
                output.close();
                ois.close();
                is.close();
                // If unzipping fails, the method returns -1 at once, before any table or
                // preference is touched.
                if (!BackupUtils2.unzipBackup(context, "restore")) {
                    EventLogger.logIssue(context, "restore 3");
                    return -1;
                }
                File backupFolder = new File(backupPathInCache);
                // Each listing keeps only files whose names end with one extension. listFiles
                // returns null if the folder cannot be read, which is why some arrays are
                // null-checked.
                File[] users = backupFolder.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".user");
                    }
                });
                File[] periods = backupFolder.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".period");
                    }
                });
                File[] notes = backupFolder.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".note");
                    }
                });
                File[] pills = backupFolder.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".pill");
                    }
                });
                File[] otherPills = backupFolder.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".pill_other");
                    }
                });
                File[] generationFiles = backupFolder.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".generation");
                    }
                });
                File[] pillRecords = backupFolder.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // Two spellings of the pill-record extension are accepted, so both name
                        // forms feed the same pill_record import.
                        return name.endsWith(".pill_record") || name.endsWith(".pillRecord");
                    }
                });
                File[] timeZoneFiles = backupFolder.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".timezone");
                    }
                });
                File[] backupInfoFiles = backupFolder.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".info");
                    }
                });
                // The .info files are only written to the log; they play no part in what gets
                // imported.
                if (backupInfoFiles != null && backupInfoFiles.length > 0) {
                    for (File info : backupInfoFiles) {
                        String s = BackupUtils2.readFileToString(info);
                        if (s != null) {
                            Log.e("backupFileInfo", s);
                        }
                    }
                }
                // Format 0 reads current-format JSON and is the only branch that adjusts dates for
                // the time zone.
                if (backupVersion == 0) {
                    // -1 marks "no offset found". If no timezone file carries rawoffset, the shift
                    // passed below is 0.
                    long offset = -1;
                    if (timeZoneFiles != null && timeZoneFiles.length > 0) {
                        for (File timeZone : timeZoneFiles) {
                            String s2 = BackupUtils2.readFileToString(timeZone);
                            if (s2 != null) {
                                Log.e("backupFileTimezone", s2);
                                try {
                                    JSONObject jObj = new JSONObject(s2);
                                    // When several timezone files exist, the last one with a
                                    // rawoffset key wins. A file that is not valid JSON resets the
                                    // offset to -1, which cancels any value read earlier.
                                    if (jObj.has("rawoffset")) {
                                        offset = jObj.optLong("rawoffset");
                                    }
                                } catch (JSONException e) {
                                    offset = -1;
                                }
                            }
                        }
                    }
                    // Example: a backup rawoffset of 28800000 ms with a local raw offset of
                    // 3600000 ms logs a difference of 7 hours (25200000 / 3600000) and shifts
                    // dates by 25200000 ms. A missing offset (-1) also differs from any real local
                    // offset, so the event is logged even though the shift stays 0.
                    long localOffset = TimeZone.getDefault().getRawOffset();
                    if (offset != localOffset) {
                        EventLogger.logEvent(context, "恢复数据",
                                "时区不同-" + (offset - localOffset) / 3.6E06F + "小时");
                    }
                    // dates in the backup are shifted by the difference between its timezone and the local one
                    boolean importSuccess = importRecordsWithOffset(context, periods, users, notes,
                            offset == -1 ? 0L : offset - localOffset, dbExist);
                    // The pill import reports no result, so a pill failure never turns a
                    // successful record import into an error code.
                    importPillTables(context, pills, otherPills, pillRecords, dbExist);
                    int generation = 0;
                    // Generation files are read only after a successful record import. Each
                    // non-empty file is parsed in turn, so the last one wins. A non-numeric value
                    // throws NumberFormatException, which ends in the generic catch and returns
                    // -1.
                    if (importSuccess) {
                        if (generationFiles.length > 0) {
                            for (File generationFile : generationFiles) {
                                String s = BackupUtils2.readFileToString(generationFile);
                                if (s != null && !s.equals("")) {
                                    generation = Integer.parseInt(s);
                                }
                            }
                        } else {
                            // With no generation file in the backup, copyLatestAutoBackup runs
                            // instead and the generation stays 0.
                            BackupUtils2.copyLatestAutoBackup(context);
                        }
                    }
                    // The cache is cleared before the preference work; the finally block clears it
                    // again on every exit.
                    BackupUtils2.clearCacheDir(context, "restore");
                    if (importSuccess) {
                        // Setting the uid first and then reading that user from the just-imported
                        // user table ties the restored preferences to the account the backup was
                        // made from.
                        PeriodPrefs.setUid(context, oldUid);
                        User user = recordDao.getUser(context, oldUid);
                        if (user != null) {
                            String setting = user.getSetting();
                            // This variant keeps the newer of the local and backed-up last-backup
                            // times. The format 1 branch calls restorePreferences instead, which
                            // takes everything from the backup.
                            restorePreferencesWithBackupTime(context, setting);
                        }
                        PeriodPrefs.reloadPeriods(context);
                        // A generation of 0 means none was read, so the value captured before the
                        // import is restored. This matters because the preference rewrite clears
                        // PeriodPrefs storage, whichever store GlobalPrefs uses.
                        if (generation == 0) {
                            GlobalPrefs.setGeneration(context, preGeneration);
                        } else {
                            GlobalPrefs.setGeneration(context, generation);
                        }
                        // Auto backup is switched off so the restored state is not backed up
                        // straight away. Both caches are then force-refreshed so reminders use the
                        // new data.
                        PeriodPrefs.setNeedAutoBackup(context, false);
                        PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, true);
                        PillReminder.getInstance().refreshPillCache(context, true);
                    }
                    // The logged message carries the raw header version, not the normalized flag,
                    // plus a success or failure suffix.
                    String msg = "FPC备份文件-" + version;
                    if (importSuccess) {
                        msg = msg + "-成功";
                    } else {
                        msg = msg + "-失败";
                    }
                    EventLogger.logEvent(context, "恢复数据", msg);
                    return importSuccess ? 0 : -1;
                }
                // Format 1 imports through the compat parsers without any date shift. The timezone
                // files are only logged.
                if (backupVersion == 1) {
                    if (timeZoneFiles != null && timeZoneFiles.length > 0) {
                        for (File timeZone : timeZoneFiles) {
                            String s2 = BackupUtils2.readFileToString(timeZone);
                            if (s2 != null) {
                                Log.e("backupFileTimezone", s2);
                            }
                        }
                    }
                    boolean importSuccess = importRecords(context, periods, users, notes, dbExist);
                    // The first two arrays are passed in the opposite order to the format 0
                    // branch: the .pill_other files go to the pill table's parser and the .pill
                    // files to the pill_old_pc parser.
                    importPillTables(context, otherPills, pills, pillRecords, dbExist);
                    int generation = 0;
                    if (importSuccess) {
                        if (generationFiles.length > 0) {
                            for (File generationFile : generationFiles) {
                                String s = BackupUtils2.readFileToString(generationFile);
                                if (s != null && !s.equals("")) {
                                    generation = Integer.parseInt(s);
                                }
                            }
                        } else {
                            BackupUtils2.copyLatestAutoBackup(context);
                        }
                    }
                    BackupUtils2.clearCacheDir(context, "restore");
                    if (importSuccess) {
                        PeriodPrefs.setUid(context, oldUid);
                        User user2 = recordDao.getUser(context, oldUid);
                        if (user2 != null) {
                            String setting2 = user2.getSetting();
                            restorePreferences(context, setting2);
                        }
                        PeriodPrefs.reloadPeriods(context);
                        if (generation == 0) {
                            GlobalPrefs.setGeneration(context, preGeneration);
                        } else {
                            GlobalPrefs.setGeneration(context, generation);
                        }
                        PeriodPrefs.setNeedAutoBackup(context, false);
                        // Unlike the format 0 branch, this path also resets the password cache to
                        // an empty value after restoring preferences.
                        PeriodPrefs.setPwdCache(context, "");
                        PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, true);
                        PillReminder.getInstance().refreshPillCache(context, true);
                    }
                    String msg = "PC备份文件-" + version;
                    if (importSuccess) {
                        msg = msg + "-成功";
                    } else {
                        msg = msg + "-失败";
                    }
                    EventLogger.logEvent(context, "恢复数据", msg);
                    return importSuccess ? 0 : -1;
                }
                ois.close();
                is.close();
                return 1;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return -1;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
                return 2;
            } catch (IOException e) {
                e.printStackTrace();
                String error = "" + e.getMessage();
                if (error.contains("EROFS") || error.contains("Read-only")
                        || error.contains("EACCES") || error.contains("Permission denied")) {
                    return 3;
                }
                if (error.contains("ENOSPC") || error.contains("No space left")) {
                    return 4;
                }
                if (error.contains("ENOENT") || error.contains("No such file or directory")) {
                    return 5;
                }
                // Only IO errors that match none of the patterns are reported to the crash
                // reporter and logged as "restore 2".
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "restore 2");
                return -1;
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "restore 3");
                return -1;
            } finally {
                // Runs on every exit, including the early returns above, so extracted backup files
                // never outlive the call.
                BackupUtils2.clearCacheDir(context, "restore");
            }
        }
    }

    /**
     * Rebuilds PeriodPrefs storage from a user's setting JSON. The JSON is an object whose keys
     * "1" to "5" hold arrays of key/value items, typed in that order as int, string, boolean, long
     * and float. A bad item is skipped, but a failure to parse the object or fetch an array drops
     * every staged write, leaving storage cleared.
     */
    private void restorePreferences(Context context, String setting) {
        SharedPreferences prefs = PeriodPrefs.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Clearing happens before the empty check, so a user without settings ends up with empty
        // preferences rather than the previous ones.
        editor.clear().apply();
        if (setting == null || setting.equals("")) {
            return;
        }
        // A second editor holds the restored values; nothing is written until commit at the end of
        // the try block.
        SharedPreferences.Editor editor2 = PeriodPrefs.getPrefs(context).edit();
        try {
            JSONObject jSettings = new JSONObject(setting);
            JSONArray items = new JSONArray();
            // Group "1" holds ints, with two exceptions: last_period_modify_time is stored as a
            // long, and md_pet_index is remapped and saved under the key pet_index instead. Items
            // with an empty key are ignored.
            if (jSettings.has("1")) {
                items = jSettings.getJSONArray("1");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    try {
                        String key = item.optString("key");
                        if (!TextUtils.isEmpty(key)) {
                            if (key.equals("last_period_modify_time")) {
                                editor2.putLong(key, item.getLong("value"));
                            } else if (!key.equals("md_pet_index")) {
                                editor2.putInt(key, item.getInt("value"));
                            } else {
                                // map the old pet index to the current one
                                int oldIndex = item.getInt("value");
                                // Worked examples of the mapping: 0 becomes 5, 3 becomes 7, 101
                                // becomes 3. Values with no case, such as 4 or 10, are stored
                                // unchanged.
                                switch (oldIndex) {
                                    case 0:
                                        oldIndex = 5;
                                        break;
                                    case 1:
                                        oldIndex = 6;
                                        break;
                                    case 2:
                                        oldIndex = 8;
                                        break;
                                    case 3:
                                        oldIndex = 7;
                                        break;
                                    case 5:
                                        oldIndex = 0;
                                        break;
                                    case 6:
                                        oldIndex = 1;
                                        break;
                                    case 7:
                                        oldIndex = 2;
                                        break;
                                    case 8:
                                        oldIndex = 9;
                                        break;
                                    case 9:
                                        oldIndex = 11;
                                        break;
                                    case 11:
                                        oldIndex = 12;
                                        break;
                                    case 12:
                                        oldIndex = 13;
                                        break;
                                    case 101:
                                        oldIndex = 3;
                                        break;
                                    default:
                                        break;
                                }
                                editor2.putInt("pet_index", oldIndex);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jSettings.has("2")) {
                items = jSettings.getJSONArray("2");
                for (int i2 = 0; i2 < items.length(); i2++) {
                    JSONObject item2 = items.getJSONObject(i2);
                    try {
                        String key2 = item2.optString("key");
                        // The two hidden-list keys are stored with a leading comma. For example,
                        // "3,5," is saved as ",3,5,", a value already starting with "," is kept as
                        // it is, and an empty value stays empty.
                        if (key2.equals("symp_hiden_list") || key2.equals("mood_hiden_list")) {
                            String defaultValue = item2.optString("value", "");
                            if (defaultValue.length() > 0 && !defaultValue.startsWith(",")) {
                                editor2.putString(key2, "," + defaultValue);
                            } else {
                                editor2.putString(key2, defaultValue);
                            }
                        } else {
                            // Every other string item is copied unchanged; a missing key or value
                            // skips just this item.
                            editor2.putString(item2.getString("key"), item2.getString("value"));
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Group "3" holds booleans; each item is applied on its own, so one bad entry does not
            // stop the rest.
            if (jSettings.has("3")) {
                JSONArray items2 = jSettings.getJSONArray("3");
                for (int i3 = 0; i3 < items2.length(); i3++) {
                    JSONObject item3 = items2.getJSONObject(i3);
                    try {
                        editor2.putBoolean(item3.getString("key"), item3.getBoolean("value"));
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                }
            }
            // Group "4" holds longs. Here last_backup_time gets no special handling, unlike the
            // time-aware variant below.
            if (jSettings.has("4")) {
                JSONArray items3 = jSettings.getJSONArray("4");
                for (int i4 = 0; i4 < items3.length(); i4++) {
                    JSONObject item4 = items3.getJSONObject(i4);
                    try {
                        editor2.putLong(item4.getString("key"), item4.getLong("value"));
                    } catch (JSONException e4) {
                        e4.printStackTrace();
                    }
                }
            }
            if (jSettings.has("5")) {
                JSONArray items4 = jSettings.getJSONArray("5");
                for (int i5 = 0; i5 < items4.length(); i5++) {
                    JSONObject item5 = items4.getJSONObject(i5);
                    try {
                        // The JSON value is read as a double and narrowed to float, since
                        // SharedPreferences stores floats; for example 36.65 is kept at float
                        // precision.
                        editor2.putFloat(item5.getString("key"), (float) item5.getDouble("value"));
                    } catch (JSONException e5) {
                        e5.printStackTrace();
                    }
                }
            }
            // commit writes synchronously. When it returns, restoreFromStream's following calls,
            // such as reloadPeriods, see the new values.
            editor2.commit();
        } catch (JSONException e6) {
        }
    }

    /**
     * Same rebuild as restorePreferences, but with no per-item catch, no pet-index remap and no
     * hidden-list prefixing. It also keeps last_backup_time at the newer of the local and
     * backed-up values. Any JSON error abandons all staged writes and leaves storage cleared,
     * because apply is never reached.
     */
    private void restorePreferencesWithBackupTime(Context context, String setting) {
        // Read before the clear below, which would otherwise erase the local value this method
        // compares against.
        long temLastBackupTime = PeriodPrefs.getLastBackupTime(context);
        SharedPreferences prefs = PeriodPrefs.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear().apply();
        if (setting == null || setting.equals("")) {
            return;
        }
        SharedPreferences.Editor editor2 = PeriodPrefs.getPrefs(context).edit();
        try {
            JSONObject jSettings = new JSONObject(setting);
            JSONArray items = new JSONArray();
            if (jSettings.has("1")) {
                items = jSettings.getJSONArray("1");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // Any item lacking key or value throws here and aborts the whole restore of
                    // preferences, not just this item.
                    if (item.getString("key").equals("last_period_modify_time")) {
                        editor2.putLong(item.getString("key"), item.getLong("value"));
                    } else {
                        editor2.putInt(item.getString("key"), item.getInt("value"));
                    }
                }
            }
            if (jSettings.has("2")) {
                items = jSettings.getJSONArray("2");
                for (int i2 = 0; i2 < items.length(); i2++) {
                    JSONObject item2 = items.getJSONObject(i2);
                    editor2.putString(item2.getString("key"), item2.getString("value"));
                }
            }
            if (jSettings.has("3")) {
                JSONArray items2 = jSettings.getJSONArray("3");
                for (int i3 = 0; i3 < items2.length(); i3++) {
                    JSONObject item3 = items2.getJSONObject(i3);
                    editor2.putBoolean(item3.getString("key"), item3.getBoolean("value"));
                }
            }
            boolean flag = false;
            if (jSettings.has("4")) {
                JSONArray items3 = jSettings.getJSONArray("4");
                for (int i4 = 0; i4 < items3.length(); i4++) {
                    JSONObject item4 = items3.getJSONObject(i4);
                    String key = item4.getString("key");
                    long lbt = item4.getLong("value");
                    // Example: a local value of 1000 and a backed-up value of 900 store 1000; a
                    // backed-up value of 1200 stores 1200. The flag records that the key was
                    // present.
                    if (key.equals("last_backup_time")) {
                        if (temLastBackupTime > lbt) {
                            lbt = temLastBackupTime;
                        }
                        flag = true;
                    }
                    editor2.putLong(key, lbt);
                }
            }
            // If the backup has no last_backup_time, the local value is written back so the clear
            // above does not lose it.
            if (!flag) {
                editor2.putLong("last_backup_time", temLastBackupTime);
            }
            if (jSettings.has("5")) {
                JSONArray items4 = jSettings.getJSONArray("5");
                for (int i5 = 0; i5 < items4.length(); i5++) {
                    JSONObject item5 = items4.getJSONObject(i5);
                    editor2.putFloat(item5.getString("key"), (float) item5.getDouble("value"));
                }
            }
            // apply writes asynchronously, unlike the commit used by restorePreferences.
            editor2.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports format 1 period, user and note files into the main database in a single transaction,
     * turning each compat object into the current model before insertion. Returns true only when
     * every file parses; any exception returns false without marking the transaction successful.
     * Database and helper are closed in every case.
     */
    private boolean importRecords(final Context context, File[] periodFiles, File[] userFiles, File[] noteFiles, boolean dbExist) {
        SQLiteDatabase db = null;
        SQLiteOpenHelper dh = null;
        try {
            boolean isFromPCWithPwd;
            // Existing rows are kept only when a PC.db copy was found and the DataCleaner says to
            // keep records; otherwise each table is emptied before its files are inserted.
            if (dbExist) {
                isFromPCWithPwd = PeriodPrefs.DataCleaner.shouldKeepRecords(context);
            } else {
                isFromPCWithPwd = false;
            }
            dh = new DatabaseHelper(context);
            db = dh.getWritableDatabase();
            // One transaction covers all three tables, so an exception in, say, the notes leaves
            // the period and user inserts uncommitted as well.
            db.beginTransaction();
            if (!isFromPCWithPwd) {
                db.delete("period", null, null);
            }
            if (periodFiles != null) {
                for (File periodF : periodFiles) {
                    String contentString = BackupUtils2.readFileToString(periodF);
                    String contentString2 = BackupUtils2.decryptContent(context, contentString);
                    // Each .period file's text goes through decryptContent and must give a JSON
                    // array; anything else throws and fails the whole import.
                    JSONArray periods = new JSONArray(contentString2);
                    ArrayList<PCPeriodCompat> periodResults = parsePCPeriods(periods);
                    for (PCPeriodCompat period : periodResults) {
                        // The compat period is converted to PeriodCompat so the same getters fill
                        // the row as in importRecordsWithOffset.
                        PeriodCompat periodCompat = new PeriodCompat(period);
                        ContentValues values = new ContentValues();
                        values.put("menses_start", Long.valueOf(periodCompat.getDBMenses_start()));
                        values.put("menses_length", Integer.valueOf(periodCompat.getMensesLength(true)));
                        values.put("period_length", Integer.valueOf(periodCompat.getPeriod_length()));
                        values.put("uid", Integer.valueOf(periodCompat.getUid()));
                        values.put("pregnancy", Integer.valueOf(periodCompat.isPregnancy() ? 1 : 0));
                        values.put("pregnancyDate", Integer.valueOf(periodCompat.getPregnancyDate()));
                        values.put("editTime", Long.valueOf(periodCompat.getEditTime()));
                        db.insert("period", null, values);
                        values.clear();
                    }
                    periodResults.clear();
                }
            }
            if (!isFromPCWithPwd) {
                db.delete("user", null, null);
            }
            if (userFiles != null) {
                for (File userF : userFiles) {
                    String contentString3 = BackupUtils2.readFileToString(userF);
                    String contentString4 = BackupUtils2.decryptContent(context, contentString3);
                    JSONArray users = new JSONArray(contentString4);
                    ArrayList<UserCompat> userResults = parseUserCompats(users);
                    for (UserCompat userC : userResults) {
                        ContentValues values2 = new ContentValues();
                        // The User built from the compat object supplies the row, including the
                        // setting string that restoreFromStream later reads back for preferences.
                        User user = new User(userC);
                        values2.put("uid", Integer.valueOf(user.getUid()));
                        values2.put("answer", user.getAnswer());
                        values2.put("email", user.getEmail());
                        values2.put("password", user.getPassword());
                        values2.put("question", user.getQuestion());
                        values2.put("setting", user.getSetting());
                        values2.put("username", user.getDBUsername());
                        values2.put("editTime", Long.valueOf(user.getEditTime()));
                        values2.put("pwdType", Integer.valueOf(user.getPwdType()));
                        db.insert("user", null, values2);
                        values2.clear();
                    }
                    userResults.clear();
                }
            }
            if (!isFromPCWithPwd) {
                db.delete("note", null, null);
            }
            if (noteFiles != null) {
                for (File noteF : noteFiles) {
                    String contentString5 = BackupUtils2.readFileToString(noteF);
                    JSONArray notes = null;
                    // long note content is decrypted in chunks of 12000 characters
                    if (contentString5.length() > 12000) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(BackupUtils2.decryptContent(context, contentString5.substring(0, 12000)));
                        // Example for a 30000-character file: after the first 12000 characters,
                        // i=0 takes characters 12000 to 24000 and i=1, the last pass, takes 24000
                        // to the end. For 20000 characters the single pass takes 12000 to the end.
                        // The decrypted pieces are joined before JSON parsing.
                        for (int i = 0; i < contentString5.length() / 12000; i++) {
                            if (i == (contentString5.length() / 12000) - 1) {
                                buffer.append(BackupUtils2.decryptContent(context, contentString5.substring((i + 1) * 12000)));
                            } else {
                                buffer.append(BackupUtils2.decryptContent(context, contentString5.substring((i + 1) * 12000, (i + 2) * 12000)));
                            }
                        }
                        notes = new JSONArray(buffer.toString());
                    } else {
                        String contentString6 = BackupUtils2.decryptContent(context, contentString5);
                        notes = new JSONArray(contentString6);
                    }
                    ArrayList<NoteCompat> noteResults = parseNoteCompats(notes);
                    for (NoteCompat noteC : noteResults) {
                        Note note = new Note(noteC);
                        ContentValues values3 = new ContentValues();
                        values3.put("uid", Integer.valueOf(note.getUid()));
                        values3.put("date", Long.valueOf(note.getDBDate()));
                        values3.put("intimate", Integer.valueOf(note.isIntimate() ? 1 : 0));
                        values3.put("note", note.getNote());
                        values3.put("pill", note.getPill());
                        values3.put("temperature", Double.valueOf(note.getTemperature()));
                        values3.put("weight", Double.valueOf(note.getWeight()));
                        // Both symptom columns are built by concatenating the note's two symptom
                        // strings, and likewise the two mood strings.
                        values3.put("symptoms", note.getSymptoms() + note.getPCSymptoms());
                        values3.put("moods", note.getMoods() + note.getPCMoods());
                        values3.put("sextimes", Integer.valueOf(note.getSextimes()));
                        values3.put("organsm", Integer.valueOf(note.getOrgansm()));
                        values3.put("condom", Integer.valueOf(note.getCondom()));
                        values3.put("height", Double.valueOf(note.getHeight()));
                        values3.put("ovulation_test", Integer.valueOf(note.getOvulation_test()));
                        values3.put("fertilityTest", Integer.valueOf(note.getFertility_test()));
                        values3.put("pregnancyTest", Integer.valueOf(note.getPregnancy_test()));
                        values3.put("cervicalFluid", note.getCervicalFluid());
                        values3.put("lastTestInput", note.getLastTestInput());
                        values3.put("lastCMInput", note.getLastCMInput());
                        values3.put("lastCMSympInput", note.getLastCMSympInput());
                        values3.put("cervicalPosition", Integer.valueOf(note.getCervicalPosition()));
                        values3.put("cervicalTexture", Integer.valueOf(note.getCervicalTexture()));
                        values3.put("cervix", Integer.valueOf(note.getCervix()));
                        values3.put("frequencyTaken", note.getFrequencyTaken());
                        values3.put("temp1", note.getTemp1());
                        values3.put("editTime", Long.valueOf(note.getEditTime()));
                        db.insert("note", null, values3);
                        values3.clear();
                    }
                    noteResults.clear();
                }
            }
            // Marked successful and ended only after every table is written; an exception jumps
            // past both calls.
            db.setTransactionSuccessful();
            db.endTransaction();
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            // Closing both in finally releases the database on success and failure alike.
            if (db != null) {
                db.close();
            }
            if (dh != null) {
                dh.close();
            }
        }
    }

    /**
     * Imports format 0 period, user and note files in one transaction. Dates stored without a db_
     * field are shifted by offset milliseconds. Same structure as importRecords, but it parses
     * straight into current models, and on failure it reports the exception and logs "restore 4"
     * before returning false.
     */
    private boolean importRecordsWithOffset(final Context context, File[] periodFiles, File[] userFiles, File[] noteFiles, long offset, boolean dbExist) {
        SQLiteDatabase db = null;
        SQLiteOpenHelper dh = null;
        try {
            boolean shouldKeepSettings;
            if (dbExist) {
                // As in importRecords, only an existing PC.db copy combined with the keep-records
                // setting spares the current rows.
                shouldKeepSettings = PeriodPrefs.DataCleaner.shouldKeepRecords(context);
            } else {
                shouldKeepSettings = false;
            }
            dh = new DatabaseHelper(context);
            db = dh.getWritableDatabase();
            db.beginTransaction();
            if (!shouldKeepSettings) {
                db.delete("period", null, null);
            }
            if (periodFiles != null) {
                for (File periodF : periodFiles) {
                    String periodJson = BackupUtils2.readFileToString(periodF);
                    String decryptJson = BackupUtils2.decryptContent(context, periodJson);
                    JSONArray periods = new JSONArray(decryptJson);
                    // The offset reaches only periods whose JSON lacks db_start; see parsePeriods.
                    ArrayList<PeriodCompat> periodResults = parsePeriods(periods, offset);
                    for (PeriodCompat period : periodResults) {
                        ContentValues values = new ContentValues();
                        values.put("menses_start", Long.valueOf(period.getDBMenses_start()));
                        values.put("menses_length", Integer.valueOf(period.getMensesLength(true)));
                        values.put("period_length", Integer.valueOf(period.getPeriod_length()));
                        values.put("uid", Integer.valueOf(period.getUid()));
                        values.put("pregnancy", Integer.valueOf(period.isPregnancy() ? 1 : 0));
                        values.put("pregnancyDate", Integer.valueOf(period.getPregnancyDate()));
                        values.put("editTime", Long.valueOf(period.getEditTime()));
                        db.insert("period", null, values);
                        values.clear();
                    }
                    periodResults.clear();
                }
            }
            if (!shouldKeepSettings) {
                db.delete("user", null, null);
            }
            if (userFiles != null) {
                for (File userF : userFiles) {
                    String userJson = BackupUtils2.readFileToString(userF);
                    String decryptJson2 = BackupUtils2.decryptContent(context, userJson);
                    JSONArray users = new JSONArray(decryptJson2);
                    // Users need no conversion step here; parseUsers builds User objects directly
                    // from the JSON keys.
                    ArrayList<User> userResults = parseUsers(users);
                    for (User user : userResults) {
                        ContentValues values2 = new ContentValues();
                        values2.put("uid", Integer.valueOf(user.getUid()));
                        values2.put("answer", user.getAnswer());
                        values2.put("email", user.getEmail());
                        values2.put("password", user.getPassword());
                        values2.put("question", user.getQuestion());
                        values2.put("setting", user.getSetting());
                        values2.put("username", user.getDBUsername());
                        values2.put("editTime", Long.valueOf(user.getEditTime()));
                        values2.put("pwdType", Integer.valueOf(user.getPwdType()));
                        db.insert("user", null, values2);
                        values2.clear();
                    }
                    userResults.clear();
                }
            }
            if (!shouldKeepSettings) {
                db.delete("note", null, null);
            }
            if (noteFiles != null) {
                for (File noteF : noteFiles) {
                    String notesString = BackupUtils2.readFileToString(noteF);
                    JSONArray notes = null;
                    // long note content is decrypted in chunks of 12000 characters
                    if (notesString.length() > 12000) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(BackupUtils2.decryptContent(context, notesString.substring(0, 12000)));
                        for (int i = 0; i < notesString.length() / 12000; i++) {
                            if (i == (notesString.length() / 12000) - 1) {
                                buffer.append(BackupUtils2.decryptContent(context, notesString.substring((i + 1) * 12000)));
                            } else {
                                buffer.append(BackupUtils2.decryptContent(context, notesString.substring((i + 1) * 12000, (i + 2) * 12000)));
                            }
                        }
                        notes = new JSONArray(buffer.toString());
                    } else {
                        String decryptJson3 = BackupUtils2.decryptContent(context, notesString);
                        notes = new JSONArray(decryptJson3);
                    }
                    // As with periods, the offset applies only to notes without db_date; see
                    // parseNotes.
                    ArrayList<Note> noteResults = parseNotes(notes, offset);
                    for (Note note : noteResults) {
                        ContentValues values3 = new ContentValues();
                        values3.put("uid", Integer.valueOf(note.getUid()));
                        values3.put("date", Long.valueOf(note.getDBDate()));
                        values3.put("intimate", Integer.valueOf(note.isIntimate() ? 1 : 0));
                        values3.put("note", note.getNote());
                        values3.put("pill", note.getPill());
                        values3.put("temperature", Double.valueOf(note.getTemperature()));
                        values3.put("weight", Double.valueOf(note.getWeight()));
                        values3.put("symptoms", note.getSymptoms() + note.getPCSymptoms());
                        values3.put("moods", note.getMoods() + note.getPCMoods());
                        values3.put("sextimes", Integer.valueOf(note.getSextimes()));
                        values3.put("organsm", Integer.valueOf(note.getOrgansm()));
                        values3.put("condom", Integer.valueOf(note.getCondom()));
                        values3.put("height", Double.valueOf(note.getHeight()));
                        values3.put("ovulation_test", Integer.valueOf(note.getOvulation_test()));
                        values3.put("fertilityTest", Integer.valueOf(note.getFertility_test()));
                        values3.put("pregnancyTest", Integer.valueOf(note.getPregnancy_test()));
                        values3.put("cervicalFluid", note.getCervicalFluid());
                        values3.put("lastTestInput", note.getLastTestInput());
                        values3.put("lastCMInput", note.getLastCMInput());
                        values3.put("lastCMSympInput", note.getLastCMSympInput());
                        values3.put("cervicalPosition", Integer.valueOf(note.getCervicalPosition()));
                        values3.put("cervicalTexture", Integer.valueOf(note.getCervicalTexture()));
                        values3.put("cervix", Integer.valueOf(note.getCervix()));
                        values3.put("frequencyTaken", note.getFrequencyTaken());
                        values3.put("temp1", note.getTemp1());
                        values3.put("editTime", Long.valueOf(note.getEditTime()));
                        db.insert("note", null, values3);
                        values3.clear();
                    }
                    noteResults.clear();
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            return true;
        } catch (Exception ex) {
            CrashReporter2.getInstance().logException(context, ex);
            EventLogger.logIssue(context, "restore 4");
            ex.printStackTrace();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
            if (dh != null) {
                dh.close();
            }
        }
    }

    /**
     * Searches three folders for automatic backup files and returns the path of the best one:
     * highest priority first, then latest modification time. It returns null when nothing is found
     * or the winner's interval is -1. In that second case it deletes the winning file and logs an
     * event.
     */
    public String findLatestAutoBackup(Context context) {
        ArrayList<String> backupDirs = new ArrayList<>();
        backupDirs.add(BackupUtils2.getBackupDir(context));
        backupDirs.add(BackupUtils2.getAutoBackupDir(context));
        // The third folder comes from readBackupIndex, so the search covers whatever location that
        // index records alongside the two fixed folders.
        backupDirs.add(BackupUtils2.readBackupIndex(context));
        String latestLabel = null;
        ScheduledItem latestBackup = null;
        for (int i = 0; i < backupDirs.size(); i++) {
            String dir = backupDirs.get(i);
            ScheduledItem localLatestItem = findBackupInDir(context, dir);
            // A folder's best item replaces the current one only if it has a higher priority, or
            // the same priority and a later timestamp. For example, priority 3 at time 100 beats
            // priority 2 at time 500.
            if (localLatestItem != null && (latestBackup == null
                    || localLatestItem.getPriority() > latestBackup.getPriority()
                    || localLatestItem.getPriority() == latestBackup.getPriority()
                    && localLatestItem.getTimestamp() > latestBackup.getTimestamp())) {
                latestBackup = localLatestItem;
            }
        }
        // An interval of -1 from readFileGeneration marks the file as unusable, so its path is not
        // returned and the file is removed below.
        if (latestBackup != null && latestBackup.getInterval() != -1) {
            latestLabel = latestBackup.getLabel();
        } else {
            try {
                new File(latestBackup.getLabel()).delete();
                EventLogger.logEvent(context, "首页", "自动恢复20-失败-错误的自动备份文件-删除");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return latestLabel;
    }

    /**
     * Scans one folder for files whose names contain "auto.fpc" and returns the best as a
     * ScheduledItem. It returns null if the folder does not exist or holds no match. The label is
     * the absolute path and the timestamp is the file's last-modified time.
     */
    private ScheduledItem findBackupInDir(Context context, String folder) {
        ScheduledItem latestBackup = null;
        File dirFile = new File(folder);
        if (dirFile.exists()) {
            File[] files = dirFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Priority and interval come from readFileGeneration for each candidate; only
                    // the path and modification time come from the file system.
                    if (file.getName().contains("auto.fpc")) {
                        ScheduledItem labelItem = BackupUtils2.readFileGeneration(context, file.getAbsolutePath());
                        if (latestBackup == null) {
                            latestBackup = new ScheduledItem(file.getAbsolutePath(), labelItem.getPriority(), file.lastModified(), labelItem.getInterval());
                        } else if (labelItem.getPriority() > latestBackup.getPriority() || (labelItem.getPriority() == latestBackup.getPriority() && file.lastModified() > latestBackup.getTimestamp())) {
                            latestBackup = new ScheduledItem(file.getAbsolutePath(), labelItem.getPriority(), file.lastModified(), labelItem.getInterval());
                        }
                    }
                }
            }
        }
        return latestBackup;
    }

    /**
     * Folds the raw header flag into the two formats restoreFromStream handles: 1 stays 1 and
     * every other value, such as 0, 2 or -5, becomes 0.
     */
    public static int normalizeFlag(int backupMode) {
        if (backupMode != 1) {
            return 0;
        }
        return 1;
    }

    /**
     * Imports pill definitions into pill, older-format pills into pill_old_pc and intake records
     * into pill_record, in one transaction on the pill database. All exceptions are printed and
     * swallowed; no result is returned, so callers cannot tell whether pills were restored.
     */
    private void importPillTables(Context context, File[] pFiles, File[] otherFiles, File[] PillReocrdFiles, boolean dbExist) {
        SQLiteDatabase db = null;
        SQLiteOpenHelper dh = null;
        try {
            boolean shouldKeepSettings;
            // Uses the pill-specific keep-flag from DataCleaner, separate from the one that guards
            // period, user and note rows.
            if (dbExist) {
                shouldKeepSettings = PeriodPrefs.DataCleaner.shouldKeepPills(context);
            } else {
                shouldKeepSettings = false;
            }
            dh = new PillDatabaseHelper(context);
            db = dh.getWritableDatabase();
            db.beginTransaction();
            if (!shouldKeepSettings) {
                db.delete("pill", null, null);
                // These two deletes are guarded separately, so a failure on either table does not
                // stop the rest of the import.
                try {
                    db.delete("pill_old_pc", null, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    db.delete("pill_record", null, null);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            if (pFiles != null) {
                for (File pillF : pFiles) {
                    String contentString = BackupUtils2.readFileToString(pillF);
                    String contentString2 = BackupUtils2.decryptContent(context, contentString);
                    JSONArray pills = new JSONArray(contentString2);
                    ArrayList<Pill> pillResults = parsePills(pills);
                    for (Pill pill : pillResults) {
                        ContentValues values = new ContentValues();
                        // The backed-up _id is inserted as is, preserving row ids.
                        values.put("_id", Integer.valueOf(pill.getId()));
                        values.put("uid", Long.valueOf(pill.getUid()));
                        values.put("name", pill.getName());
                        values.put("pill_type", Integer.valueOf(pill.getPillType()));
                        values.put("start_date", Long.valueOf(pill.getStartDate()));
                        values.put("status", Integer.valueOf(pill.getStatus()));
                        values.put("isRepeatRemind", Integer.valueOf(pill.getRepeatRemind()));
                        values.put("isVibrate", Integer.valueOf(pill.getVibrate()));
                        values.put("ringUrl", pill.getRingUrl());
                        values.put("ringPath", pill.getRingPath());
                        values.put("pill_type_json", pill.getPillTypeJson());
                        db.insert("pill", null, values);
                        values.clear();
                    }
                    pillResults.clear();
                }
            }
            if (otherFiles != null) {
                for (File pillOtherF : otherFiles) {
                    String contentString3 = BackupUtils2.readFileToString(pillOtherF);
                    String contentString4 = BackupUtils2.decryptContent(context, contentString3);
                    JSONArray pills2 = new JSONArray(contentString4);
                    ArrayList<PCPill> pillResults2 = parsePCPills(pills2);
                    for (PCPill pill2 : pillResults2) {
                        ContentValues values2 = new ContentValues();
                        values2.put("_id", Long.valueOf(pill2.getRowId()));
                        values2.put("uid", Long.valueOf(pill2.getUid()));
                        values2.put("name", pill2.getName());
                        values2.put("classify", Integer.valueOf(pill2.getClassify()));
                        values2.put("date", Long.valueOf(pill2.getDate()));
                        values2.put("memo", pill2.getMemo());
                        values2.put("pill_extension_json", pill2.getPillExtensionJson());
                        values2.put("notification_switch", Integer.valueOf(pill2.getNotificationSwitch()));
                        values2.put("start_date", Long.valueOf(pill2.getStartDate()));
                        values2.put("end_date", Long.valueOf(pill2.getEndDate()));
                        values2.put("pill_type", Integer.valueOf(pill2.getPillType()));
                        String pillTypeJson = pill2.getPillTypeJson();
                        // For pill type 3, every occurrence of placebo_switch in the type JSON is
                        // renamed to break_days_alert before storing; other types keep their JSON
                        // unchanged.
                        if (pill2.getPillType() == 3 && pillTypeJson.contains("placebo_switch")) {
                            pillTypeJson = pillTypeJson.replace("placebo_switch", "break_days_alert");
                        }
                        values2.put("pill_type_json", pillTypeJson);
                        // temp1 receives the pill's toDateJson output.
                        values2.put("temp1", pill2.toDateJson());
                        db.insert("pill_old_pc", null, values2);
                        values2.clear();
                    }
                    pillResults2.clear();
                }
            }
            if (PillReocrdFiles != null) {
                for (File prFile : PillReocrdFiles) {
                    String contentString5 = BackupUtils2.readFileToString(prFile);
                    String contentString6 = BackupUtils2.decryptContent(context, contentString5);
                    JSONArray pillRecords = new JSONArray(contentString6);
                    ArrayList<PillRecord> prResults = parsePillRecords(pillRecords);
                    for (PillRecord pillRecord : prResults) {
                        ContentValues values3 = new ContentValues();
                        values3.put("pill_id", Long.valueOf(pillRecord.getPillId()));
                        values3.put("uid", Integer.valueOf(pillRecord.getUid()));
                        values3.put("take_state", Integer.valueOf(pillRecord.getTakeState()));
                        values3.put("take_time", Long.valueOf(pillRecord.getTakeTime()));
                        values3.put("temp1", pillRecord.toDateJson());
                        db.insert("pill_record", null, values3);
                        values3.clear();
                    }
                    prResults.clear();
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The isOpen check keeps close from being called on a database that is already closed.
            if (db != null && db.isOpen()) {
                db.close();
            }
            if (dh != null) {
                dh.close();
            }
        }
    }

    /**
     * Builds Pill objects from JSON with defaults for every missing field; an array element that
     * is not an object is skipped and the loop continues.
     */
    public ArrayList<Pill> parsePills(JSONArray pArray) {
        ArrayList<Pill> resList = new ArrayList<>();
        for (int i = 0; i < pArray.length(); i++) {
            try {
                JSONObject p = pArray.getJSONObject(i);
                Pill pill = new Pill();
                pill.setId(p.optInt("_id", 0));
                pill.setUid(p.optLong("uid", 0L));
                pill.setName(p.optString("name", ""));
                pill.setPillType(p.optInt("pill_type", 0));
                // Missing fields fall back to fixed defaults: start date 19700101, status 1, and 0
                // or empty for everything else.
                pill.setStartDate(p.optLong("start_date", 19700101L));
                pill.setStatus(p.optInt("status", 1));
                pill.setRepeatRemind(p.optInt("isRepeatRemind", 0));
                pill.setVibrate(p.optInt("isVibrate", 0));
                pill.setRingUrl(p.optString("ringUrl", ""));
                pill.setRingPath(p.optString("ringPath", ""));
                pill.setPillTypeJson(p.optString("pill_type_json", ""));
                resList.add(pill);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resList;
    }

    /**
     * Each element is handed whole to the PillRecord JSON constructor; elements that are not
     * objects, or that make that constructor throw JSONException, are dropped.
     */
    public ArrayList<PillRecord> parsePillRecords(JSONArray pr_array) {
        ArrayList<PillRecord> prList = new ArrayList<>();
        for (int i = 0; i < pr_array.length(); i++) {
            try {
                JSONObject pillRecord = pr_array.getJSONObject(i);
                prList.add(new PillRecord(pillRecord));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return prList;
    }

    /**
     * Builds older-format pills from JSON, skipping elements that are not objects. Start and end
     * dates are converted through PeriodPrefs.DateUtils rather than stored as raw numbers.
     */
    public ArrayList<PCPill> parsePCPills(JSONArray ppArray) {
        ArrayList<PCPill> resList = new ArrayList<>();
        for (int i = 0; i < ppArray.length(); i++) {
            try {
                JSONObject p = ppArray.getJSONObject(i);
                PCPill pill = new PCPill();
                // A non-empty date_str takes precedence over the numeric start_date; only when it
                // is missing or empty is the timestamp converted with fromTimestamp(…, 12).
                String temp = p.optString("date_str", "");
                if (!temp.equals("")) {
                    pill.setStartDate(PeriodPrefs.DateUtils.parseDate(temp));
                } else {
                    pill.setStartDate(PeriodPrefs.DateUtils.fromTimestamp(p.optLong("start_date", 0L), 12));
                }
                pill.setRowId(p.optLong("_id", 0L));
                pill.setUid(p.optLong("uid", 0L));
                pill.setName(p.optString("name", ""));
                pill.setClassify(p.optInt("classify", 0));
                pill.setDate(p.optLong("date", 0L));
                pill.setMemo(p.optString("memo", ""));
                pill.setPillExtensionJson(p.optString("pill_extension_json", ""));
                pill.setNotificationSwitch(p.optInt("notification_switch", 0));
                // The end date has no string form and is always converted from the end_date
                // timestamp, defaulting to 0.
                pill.setEndDate(PeriodPrefs.DateUtils.fromTimestamp(p.optLong("end_date", 0L), 12));
                pill.setPillType(p.optInt("pill_type", 0));
                pill.setPillTypeJson(p.optString("pill_type_json", ""));
                resList.add(pill);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resList;
    }

    /**
     * Builds current-format users. The JSON key "name" fills the username, and every field uses
     * optString or optInt, so missing keys give empty strings or 0 rather than errors.
     */
    public ArrayList<User> parseUsers(JSONArray uArray) {
        ArrayList<User> resList = new ArrayList<>();
        for (int i = 0; i < uArray.length(); i++) {
            try {
                JSONObject u = uArray.getJSONObject(i);
                User user = new User();
                user.setAnswer(u.optString("answer"));
                user.setEmail(u.optString("email"));
                user.setPassword(u.optString("password"));
                user.setQuestion(u.optString("question"));
                user.setSetting(u.optString("setting"));
                user.setUid(u.optInt("uid"));
                user.setUsername(u.optString("name"));
                user.setPwdType(u.optInt("pwdType"));
                user.setAvatar(u.optString("avatar"));
                resList.add(user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resList;
    }

    /**
     * Builds notes from JSON, shifting legacy dates by initialOffset. When temp1 is present it
     * alone is kept; otherwise the extended fields (water, sleep, body measurements and others)
     * are read from their own keys. Elements that are not objects are skipped.
     */
    public ArrayList<Note> parseNotes(JSONArray nArray, long initialOffset) {
        ArrayList<Note> resList = new ArrayList<>();
        for (int i = 0; i < nArray.length(); i++) {
            try {
                JSONObject n = nArray.getJSONObject(i);
                Note note = new Note();
                note.setUid(n.optInt("uid"));
                // A db_date is used exactly as stored; only the plain date is shifted. Example: a
                // date of 1000000 with an offset of 3600000 becomes 4600000.
                if (!n.has("db_date")) {
                    note.setDate(n.optLong("date") + initialOffset);
                } else {
                    note.setDBDate(n.optLong("db_date"));
                }
                note.setIntimate(n.optBoolean("intimate"));
                note.setNote(n.optString("note"));
                note.setPill(n.optString("pill"));
                note.setTemperature(n.optDouble("temperature"));
                note.setWeight(n.optDouble("weight"));
                // The two symptom strings are joined with no separator, so any delimiters must
                // already be part of the stored values.
                String symptom = n.optString("symptom");
                String symptomFPC = n.optString("symptom_fpc");
                note.setSymptoms(symptom + symptomFPC);
                note.setMoods(n.optString("mood"));
                // Missing values get non-zero defaults here: sextimes 1 and condom -1, while
                // organsm defaults to 0.
                note.setSextimes(n.optInt("sextimes", 1));
                note.setOrgansm(n.optInt("organsm", 0));
                note.setCondom(n.optInt("condom", -1));
                note.setHeight(n.optDouble("height"));
                note.setOvulation_test(n.optInt("ovulation_test"));
                note.setFertility_test(n.optInt("fertilityTest"));
                note.setPregnancy_test(n.optInt("pregnancyTest"));
                // The default string "0,0,0,0,0," is used when cervicalFluid is missing; the three
                // last-input fields default to "0:0".
                note.setCervicalFluid(n.optString("cervicalFluid", "0,0,0,0,0,"));
                note.setCmFpc(n.optString("cm_fpc", ""));
                note.setLastCMInput(n.optString("lastCMInput", "0:0"));
                note.setLastCMSympInput(n.optString("lastCMSympInput", "0:0"));
                note.setLastTestInput(n.optString("lastTestInput", "0:0"));
                note.setCervicalPosition(n.optInt("cervicalPosition"));
                note.setCervicalTexture(n.optInt("cervicalTexture"));
                note.setCervix(n.optInt("cervix"));
                note.setFrequencyTaken(n.optString("frequencyTaken", ""));
                note.setEditTime(n.optLong("editTime"));
                // With temp1 present the extended fields below are not read at all, so they keep
                // the Note's own defaults.
                if (n.has("temp1")) {
                    note.setTemp1(n.optString("temp1", ""));
                } else {
                    note.setMasturbation(n.optInt("masturbate") == 1);
                    ArrayList<WaterItem> waterItems = new ArrayList<>();
                    try {
                        // A missing or malformed water value makes JSONArray throw. The empty
                        // catch keeps whatever items were added before the failure, which is none
                        // when the string does not parse.
                        JSONArray wateritem = new JSONArray(n.optString("water", ""));
                        for (int k = 0; k < wateritem.length(); k++) {
                            Object wo = wateritem.get(k);
                            WaterItem item = new WaterItem((JSONObject) wo);
                            waterItems.add(item);
                        }
                    } catch (JSONException e) {
                    }
                    note.setWaterItems(waterItems);
                    ArrayList<SleepItem> sleepItems = new ArrayList<>();
                    try {
                        JSONArray sleepitem = new JSONArray(n.optString("sleep", ""));
                        for (int k2 = 0; k2 < sleepitem.length(); k2++) {
                            Object so = sleepitem.get(k2);
                            SleepItem item2 = new SleepItem((JSONObject) so);
                            sleepItems.add(item2);
                        }
                    } catch (JSONException e2) {
                    }
                    // Sleep items are sorted by their own ordering before being set, so the note
                    // holds them in sorted order whatever order the backup used.
                    Collections.sort(sleepItems);
                    note.setSleepItems(sleepItems);
                    note.setFrequencyTakenId(n.optString("frequency_taken_id", ""));
                    note.setPill_new(n.optString("pill_new", ""));
                    note.setNeck(n.optDouble("neck"));
                    note.setWaist(n.optDouble("waist"));
                    note.setHip(n.optDouble("hip"));
                    note.setNeWeight(n.optString("neWeight", ""));
                    note.setLochia(n.optInt("lochia"));
                    note.setIntercourseFPC(n.optString("intercourse_fpc", ""));
                }
                resList.add(note);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        return resList;
    }

    /**
     * Builds current-format periods; the JSON "period" key is the menses length and "cycle" is the
     * period length. Elements that are not objects are skipped.
     */
    private ArrayList<PeriodCompat> parsePeriods(JSONArray pArray, long initialOffset) {
        ArrayList<PeriodCompat> resList = new ArrayList<>();
        for (int i = 0; i < pArray.length(); i++) {
            try {
                JSONObject p = pArray.getJSONObject(i);
                PeriodCompat period = new PeriodCompat();
                // As with notes, only periods without db_start are shifted. Example: start 1000000
                // with offset -3600000 becomes -2600000.
                if (!p.has("db_start")) {
                    period.setMenses_start(p.optLong("start") + initialOffset);
                } else {
                    period.setDBMenses_start(p.optLong("db_start"));
                }
                period.setMenses_length(p.optInt("period"));
                period.setPeriod_length(p.optInt("cycle"));
                period.setUid(p.optInt("uid"));
                period.setPregnancy(p.optBoolean("pregnancy"));
                period.setPregnancyDate(p.optInt("pregnancy_date"));
                period.setEditTime(p.optLong("editTime"));
                resList.add(period);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resList;
    }

    /**
     * Builds older-format periods for format 1 backups, using a date string when present and
     * otherwise a converted timestamp. There is no time-zone shift. Elements that are not objects
     * are skipped.
     */
    private ArrayList<PCPeriodCompat> parsePCPeriods(JSONArray pArray) {
        ArrayList<PCPeriodCompat> resList = new ArrayList<>();
        for (int i = 0; i < pArray.length(); i++) {
            try {
                JSONObject p = pArray.getJSONObject(i);
                PCPeriodCompat period = new PCPeriodCompat();
                // A non-empty date_str wins over the numeric start, just as in parsePCPills.
                String temp = p.optString("date_str", "");
                if (!temp.equals("")) {
                    period.setStartTime(PeriodPrefs.DateUtils.parseDate(temp));
                } else {
                    period.setStartTime(PeriodPrefs.DateUtils.fromTimestamp(p.optLong("start"), 12));
                }
                period.setPeriodLength(p.optInt("period"));
                period.setCycleLength(p.optInt("cycle"));
                period.setPregnancy(p.optBoolean("pregnancy"));
                // The second check covers backups that store pregnancy as the number 1, which
                // optBoolean does not read as true.
                if (p.optInt("pregnancy") == 1) {
                    period.setPregnancy(true);
                }
                period.setUid(p.optInt("uid"));
                period.setDayOffset(p.optInt("pregnancy_date"));
                // The createDate value becomes the last-update time; pregnancy_date is stored as
                // the day offset.
                period.setLastUpdate(p.optLong("createDate"));
                resList.add(period);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resList;
    }

    /**
     * Each element is passed whole to the NoteCompat JSON constructor; elements that are not
     * objects, or that make it throw JSONException, are dropped.
     */
    public ArrayList<NoteCompat> parseNoteCompats(JSONArray nArray) {
        ArrayList<NoteCompat> resList = new ArrayList<>();
        for (int i = 0; i < nArray.length(); i++) {
            try {
                JSONObject n = nArray.getJSONObject(i);
                NoteCompat note = new NoteCompat(n);
                resList.add(note);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resList;
    }

    /**
     * Builds compat users for format 1 backups with the same key names as parseUsers; missing keys
     * give empty strings or 0.
     */
    public ArrayList<UserCompat> parseUserCompats(JSONArray uArray) {
        ArrayList<UserCompat> resList = new ArrayList<>();
        for (int i = 0; i < uArray.length(); i++) {
            try {
                JSONObject u = uArray.getJSONObject(i);
                UserCompat user = new UserCompat();
                user.setAnswer(u.optString("answer"));
                user.setEmail(u.optString("email"));
                user.setPassword(u.optString("password"));
                user.setQuestion(u.optString("question"));
                user.setSetting(u.optString("setting"));
                user.setUid(u.optInt("uid"));
                user.setUsername(u.optString("name"));
                user.setAge(u.optInt("pwdType"));
                resList.add(user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resList;
    }
}
