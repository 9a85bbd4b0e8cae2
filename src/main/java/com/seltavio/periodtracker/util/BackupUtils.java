/*
 * Builds the app's ".fpc" backup archives and checks them after writing. backupToDir and
 * autoBackup hold a shared lock, choose a file name from the app name, date and a generation
 * number, and call writeBackupFile. writeBackupFile first locates a checked copy of the main
 * database. It then writes each data kind (users, periods, notes, pills, timezone and others) as a
 * numbered part file into a cache directory and zips that directory. It writes three header ints
 * followed by the zip bytes, and finally calls verifyBackup, which extracts the archive again and
 * compares record counts. Results travel as strings: an absolute file path on success, or one of
 * the codes "EROFS", "ENOSPC", "ENOENT" or "UNKNOWN".
 */
package com.seltavio.periodtracker.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.DateKeyFormatter;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.data.RecordDao;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.pill.Pill;
import com.seltavio.periodtracker.pill.pc.PCPill;
import com.seltavio.periodtracker.pill.pc.PillRecord;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

import ltd.simpledesign.encryptlib.EncryptUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackupUtils {

    /**
     * Returns the path of a copy of PC_PILL.db that holds the pill table, or "" when neither
     * location works. The copy goes first into the internal backup directory and, only if that
     * copy fails or lacks the table, into the external one while storage is mounted.
     */
    public static String findPillDbPath(Context context) {
        boolean success = false;

        // The copy target and the path returned are the same string, so callers read the copy
        // rather than the live database.
        String backupPillDbPath = BackupUtils2.getInternalBackupDbDir(context) + "/" + "PC_PILL.db";
        File originalPillDb = context.getDatabasePath("PC_PILL.db");
        if (BackupUtils2.copyFile(originalPillDb.getAbsolutePath(), backupPillDbPath) && BackupUtils2.hasPillTable(backupPillDbPath)) {
            success = true;
        }

        if (!success && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            backupPillDbPath = BackupUtils2.getExternalBackupDbDir()  + "/" + "PC_PILL.db";
            if (BackupUtils2.copyFile(originalPillDb.getAbsolutePath(), backupPillDbPath) && BackupUtils2.hasPillTable(backupPillDbPath)) {
                success = true;
            }
        }

        // The path is only reset to "" here, so a failed external attempt must not leak its path
        // to the caller.
        return success ? backupPillDbPath : "";
    }

    /**
     * Serializes every user from the DAO into one JSON array and writes it as part "1.user". It
     * returns the user count, which verifyBackup later compares against the archive.
     */
    private int saveUsers(Context context, RecordDao recordDao, String useSeparateDb, boolean generation, boolean back_auto) throws IOException {
        JSONArray usersArray = new JSONArray();

        ArrayList<User> users = recordDao.getUsers(context, useSeparateDb, generation);
        for (User user : users) {
            JSONObject userJson = user.toJSONObject();
            usersArray.put(userJson);
        }

        // Each part goes through decryptBackup before writing, and verifyBackup reverses this with
        // BackupUtils2.decryptContent when it counts entries.
        String userString = decryptBackup(context, usersArray.toString());
        writeBackupPart(context, userString.getBytes(), 1, ".user", back_auto);
        return users.size();
    }

    /**
     * Copies all PeriodPrefs entries into one JSON object whose keys "1" to "5" hold arrays of
     * {"key","value"} pairs grouped by value type. It stores the text through updateUserSetting
     * against the given database path, so it runs before the user and period parts are read from
     * that database.
     */
    public void savePreferences(Context context, RecordDao recordDao, String useSeparateDb, boolean generation) {
        final JSONObject settings = new JSONObject(); // SharedPreferences settings

        final JSONArray integers = new JSONArray(); // integers
        final JSONArray strings = new JSONArray(); // strings
        final JSONArray booleans = new JSONArray(); // booleans
        final JSONArray longs = new JSONArray(); // Longs
        final JSONArray floats = new JSONArray(); // floats
        final JSONArray others = new JSONArray(); // no values are written here

        try {
            settings.put("1", integers); // 1:integers
            settings.put("2", strings); // 2:strings
            settings.put("3", booleans); // 3:booleans
            settings.put("4", longs); // 4:longs
            settings.put("5", floats); // 5:floats
            settings.put("6", others); // 6:others
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: prefs {"uid":3, "name":"a"} give
        // {"1":[{"key":"uid","value":3}],"2":[{"key":"name","value":"a"}],"3":[],"4":[],"5":[],"6":[]}.
        // A value of a type outside the five checks is put in no array.
        Map<String, ?> prefsMap = PeriodPrefs.getPrefs(context).getAll();
        for (String key : prefsMap.keySet()) {
            try {
                // The cast happens before the type checks, so a value that is not Serializable
                // throws ClassCastException, which the JSONException catch does not handle.
                Serializable value = (Serializable) prefsMap.get(key);

                JSONObject object = new JSONObject();
                object.put("key", key);
                object.put("value", value);
                if (value instanceof Integer) {
                    settings.getJSONArray("1").put(object);
                } else if (prefsMap.get(key) instanceof String) {
                    settings.getJSONArray("2").put(object);
                } else if (prefsMap.get(key) instanceof Boolean) {
                    settings.getJSONArray("3").put(object);
                } else if (prefsMap.get(key) instanceof Long) {
                    settings.getJSONArray("4").put(object);
                } else if (prefsMap.get(key) instanceof Float) {
                    settings.getJSONArray("5").put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The JSON is saved through the DAO, not written as a part file, so it reaches the archive
        // only through whatever the DAO stores.
        recordDao.updateUserSetting(context, settings.toString() + "", useSeparateDb, generation);
    }

    /**
     * Same pattern as saveUsers for periods, written to "1.period". The returned count becomes
     * verifyBackup's expected period size.
     */
    private int savePeriods(Context context, RecordDao recordDao, String useSeparateDb, boolean generation, boolean back_auto) throws IOException {
        JSONArray periodArray = new JSONArray();

        ArrayList<PeriodCompat> periods = recordDao.queryUserPeriods(context, useSeparateDb, generation);
        for (PeriodCompat period : periods) {
            JSONObject padJson = period.toJSONObject();
            periodArray.put(padJson);
        }

        String periodString = decryptBackup(context, periodArray.toString());
        writeBackupPart(context, periodString.getBytes(), 1, ".period", back_auto);
        return periods.size();
    }

    /**
     * Loads pills from the pill repository, not the DAO, so the copied database path plays no part
     * here. The count is checked later against "*.pill" files.
     */
    private int savePills(Context context, boolean generation, boolean back_auto) throws IOException {
        JSONArray medicineArray = new JSONArray();

        ArrayList<Pill> medicines = PeriodPrefs.PillRepository.loadAllPills(context, generation);
        for (Pill medicine : medicines) {
            JSONObject padJson = medicine.toJsonObject();
            medicineArray.put(padJson);
        }

        String medicineString = decryptBackup(context, medicineArray.toString());
        writeBackupPart(context, medicineString.getBytes(), 1, ".pill", back_auto);
        return medicines.size();
    }

    /**
     * Writes the older pill format to "1.pill_other". Its count is ignored by writeBackupFile and
     * not verified, because ".pill_other" does not end with ".pill".
     */
    private int savePillOthers(Context context, boolean generation, boolean back_auto) throws IOException {
        JSONArray medicineArray = new JSONArray();

        ArrayList<PCPill> medicineOthers = PeriodPrefs.PillRepository.loadOldPcPills(context, generation);
        for (PCPill months : medicineOthers) {
            JSONObject padJson = months.toJson();
            medicineArray.put(padJson);
        }

        String medicineOtherString = decryptBackup(context, medicineArray.toString());
        writeBackupPart(context, medicineOtherString.getBytes(), 1, ".pill_other", back_auto);
        return medicineOthers.size();
    }

    /**
     * Writes pill records to "1.pill_record", which is also excluded from verification.
     */
    private int savePillRecords(Context context, boolean generation, boolean back_auto) throws IOException {
        JSONArray medicineRecordArray = new JSONArray();

        ArrayList<PillRecord> medicineRecords = PeriodPrefs.PillRepository.loadPillRecords(context, generation);
        for (PillRecord record : medicineRecords) {
            JSONObject padJson = record.toJson();
            medicineRecordArray.put(padJson);
        }

        String medRecordString = decryptBackup(context, medicineRecordArray.toString());
        writeBackupPart(context, medRecordString.getBytes(), 1, ".pill_record", back_auto);
        return medicineRecords.size();
    }

    /**
     * Writes notes in pages of 100, one part per non-empty page, and returns how many notes were
     * actually read.
     */
    private int saveNotes(Context context, RecordDao recordDao, String useSeparateDb, boolean generation, boolean back_auto) throws IOException {
        int counter = 0;
        long all_count = recordDao.getNoteCount(context);

        long limit = 100;
        // Page count is count/100 plus one. For 250 notes that gives 3 pages at offsets 0, 100 and
        // 200. For 200 notes it also gives 3, and the third page comes back empty.
        long all_pages_num = all_count / limit; //all_count 总数据条数
        all_pages_num++;
        int fileCounter = 0;

        // fileCounter grows only for non-empty pages, so parts are numbered 1.note, 2.note and
        // onward without gaps. With zero notes no ".note" file is written, and verifyBackup then
        // sees 0 matching 0.
        for (int i = 0; i < all_pages_num; i++) {
            JSONArray notesArray = new JSONArray();
            String condition = "LIMIT "
                    + limit
                    + " OFFSET " + i * limit;//获取分页查询实现语句

            ArrayList<Note> notes = recordDao.queryNotes(context, null, condition, useSeparateDb, generation);
            // counter sums the rows returned, not getNoteCount, so the expected size matches what
            // really went into the files.
            counter += notes.size();
            if (notes != null && notes.size() > 0) {
                for (Note note : notes) {
                    JSONObject noteJson = note.toJSONObject();
                    notesArray.put(noteJson);
                }
                String periodString = decryptBackup(context, notesArray.toString());
                fileCounter++;
                writeBackupPart(context, periodString.getBytes(), fileCounter, ".note", back_auto);
            }
        }
        return counter;
    }

    /**
     * Manual backup into the directory passed as useSeparateDb, which is used here as a plain
     * folder path. With generation true it also advances the stored generation and leaves an
     * ".auto.fpc" copy in the app backup directory.
     */
    public String backupToDir(Context context, DateKeyFormatter dateKeyFormatter, RecordDao recordDao, String useSeparateDb, boolean generation) {
        // Both backupToDir and autoBackup lock this same object, so the two never interleave their
        // cache writes or generation updates.
        synchronized (StateHolder.getInstance()) {
            // When no uid is stored, a default user is created and uid 0 is saved, so the header's
            // uid and the user part are both filled.
            if (PeriodPrefs.getPrefs(context).getInt("uid", -1) == -1) {
                boolean initialized = PeriodPrefs.DateUtils.initDefaultUser(context, PeriodPrefs.periodStore);
                if (!initialized) {
                    PeriodPrefs.DateUtils.initDefaultUser(context, PeriodPrefs.periodStore);
                }
                PeriodPrefs.setUid(context, 0);
            }

            int generationCount = GlobalPrefs.getGeneration(context);

            // Only a generation backup moves the number forward. Otherwise the file carries the
            // current stored generation.
            if (generation) {
                generationCount += 1;
            }

            String fileName;
            // If reading the app name throws, the name falls back to just date and generation.
            try {
                fileName = context.getString(R.string.app_name) + "-" + dateKeyFormatter.formatFileNameDate(System.currentTimeMillis()) + "-" + generationCount;
            } catch (Exception e) {
                fileName = dateKeyFormatter.formatFileNameDate(System.currentTimeMillis()) + "-" + generationCount;
            }
            String dir = useSeparateDb;
            File backupFile = new File(dir + "/" + fileName + ".fpc");
            // Avoids overwriting: if "X.fpc" exists, it tries "X(1).fpc", then "X(2).fpc", and so
            // on until a free name is found.
            int i = 1;
            while (backupFile.exists()) {
                backupFile = new File(dir + "/" + fileName + "(" + i + ").fpc");
                i++;
            }

            // flag is passed as true, so a missing valid database copy does not abort;
            // writeBackupFile then continues with an empty database path.
            String msg = writeBackupFile(context, backupFile, recordDao, generationCount, true, false);
            if (generation) {
                try {
                    // isRecoverableError is true exactly when msg is none of the four error codes,
                    // meaning msg holds the written file's path.
                    if (isRecoverableError(msg)) {
                        recordGeneration(context, dateKeyFormatter, generationCount);

                        // The copy goes to the directory autoBackup scans, so this generation
                        // becomes a candidate in the next autoBackup run.
                        String backupDir = BackupUtils2.getBackupDir(context);
                        File autoBackupFile = new File(backupDir + "/" + fileName + ".auto" + ".fpc");
                        int count = 1;
                        while (autoBackupFile.exists()) {
                            autoBackupFile = new File(backupDir + "/" + fileName + "(" + count + ").auto" + ".fpc");
                            count++;
                        }
                        // msg is the path of the backup just written, used as the copy source.
                        BackupUtils2.copyFile(msg, autoBackupFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return msg;
        }
    }

    /**
     * Saves the new generation together with a "lastGeneration:VersionCode_<code>_Time_<time>"
     * line. The next backup writes that line into its ".info" part.
     */
    private void recordGeneration(Context context, DateKeyFormatter dateKeyFormatter, int generationCount) {
        GlobalPrefs.setGenerationChangeInfo(context, "lastGeneration:"
                + "VersionCode_" + GlobalPrefs.getSavedVersionCode(context)
                + "_"
                + "Time_" + dateKeyFormatter.formatDateTime(System.currentTimeMillis()));
        GlobalPrefs.setGeneration(context, generationCount);
    }

    /**
     * Compares exact strings. Any other value, including a file path, counts as recoverable, so
     * callers use it as a success test.
     */
    public boolean isRecoverableError(String message) {
        return !message.equals("ENOSPC") && !message.equals("EROFS") && !message.equals("UNKNOWN") && !message.equals("ENOENT");
    }

    /**
     * Keeps one rolling automatic backup. It finds the newest ".auto.fpc", restores from it via
     * copyLatestAutoBackup when it is ahead of the stored generation, removes all old auto files,
     * then writes a new one at stored generation plus one. Any exception yields null.
     */
    public String autoBackup(Context context, DateKeyFormatter dateKeyFormatter, RecordDao recordDao, boolean generation) {
        synchronized (StateHolder.getInstance()) {
            try {
                // Read once; later steps use this local value even after copyLatestAutoBackup.
                int currentGeneration = GlobalPrefs.getGeneration(context);
                String latestPath = null;
                int latestGeneration = 0;
                File dir = new File(BackupUtils2.getBackupDir(context));
                if (dir.exists()) {
                    long timestamp = 0;
                    File[] files = dir.listFiles();
                    if (files != null){
                        // Picks the highest generation, and among equals the latest lastModified.
                        // Example: gen 3 at t=100, gen 5 at t=50 and gen 5 at t=80 select the gen
                        // 5 file at t=80. Since latestGeneration starts at 0, a file whose
                        // generation is below 0 is never chosen.
                        for (File f : files) {
                            String name = f.getName();
                            if (name.contains(".auto.fpc")) {
                                int fileGeneration = BackupUtils2.readFileGeneration(context, f.getAbsolutePath()).getPriority();
                                if (fileGeneration > latestGeneration) {
                                    latestPath = f.getAbsolutePath();
                                    latestGeneration = fileGeneration;
                                    timestamp = f.lastModified();
                                } else if (fileGeneration == latestGeneration) {
                                    long lastModified = f.lastModified();
                                    if (lastModified > timestamp) {
                                        timestamp = lastModified;
                                        latestPath = f.getAbsolutePath();
                                    }
                                }
                            }
                        }
                    }
                }

                if (latestPath != null) {
                    File lastFile = new File(latestPath);
                    // Only a file ahead of the app's stored generation triggers the restore copy.
                    // An equal or older one is simply dropped.
                    if (currentGeneration < latestGeneration) {
                        BackupUtils2.copyLatestAutoBackup(context);
                    }
                    // The chosen file is removed right after use, and the loop below removes every
                    // other auto file, so the folder holds no old auto backups before the new one
                    // is written.
                    lastFile.delete();
                }

                if (dir.exists()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            String name = f.getName();
                            if (name.contains(".auto.fpc") && !f.getAbsolutePath().equals(latestPath)) {
                                f.delete();
                            }
                        }
                    }
                }


                // Example: stored generation 4 names the new file "<app>-<date>-5.auto.fpc", and 5
                // is written into its ".generation" part.
                currentGeneration += 1;
                String fileName = context.getString(R.string.app_name) + "-" + dateKeyFormatter.formatFileNameDate(System.currentTimeMillis()) + "-" + currentGeneration;
                File backupFile = new File(BackupUtils2.getBackupDir(context) + "/" + fileName + ".auto.fpc");

                // resource is true, so the "auto_backup" cache is used and the manual "backup"
                // cache is untouched.
                String msg = writeBackupFile(context, backupFile, recordDao, currentGeneration, generation, true);
                // The generation is recorded only when the file was written and verified.
                if (isRecoverableError(msg)) {
                    recordGeneration(context, dateKeyFormatter, currentGeneration);
                }

                return msg;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("BackupUtils", "autoBackup...Exception");
                return null;
            }
        }
    }

    /**
     * Same two-location lookup as findPillDbPath, for PC.db, with the copy-and-check step done by
     * isValidBackupDb.
     */
    public static String findDbPath(Context context) {
        String backupDbDir = BackupUtils2.getInternalBackupDbDir(context)
                + "/" + "PC.db";
        File originalDb = context.getDatabasePath("PC.db");

        boolean success = BackupUtils2.isValidBackupDb(originalDb, backupDbDir);
        if (!success) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // we can get external backup dir
                backupDbDir = BackupUtils2.getExternalBackupDbDir()
                        + "/" + "PC.db";
                success = BackupUtils2.isValidBackupDb(originalDb, backupDbDir);
            }
        }
        return success ? backupDbDir : "";
    }

    /**
     * Returns the backup path on success, or an error code. flag decides whether to continue
     * without a database copy and is forwarded as the DAO's generation argument. resource selects
     * the "auto_backup" or "backup" cache.
     */
    private String writeBackupFile(Context context, File f, RecordDao recordDao, int generation, boolean flag, boolean resource) {
        File backupFile = f;
        FileOutputStream fosh = null;
        ObjectOutputStream oost = null;
        FileInputStream fis = null;

        // This block repeats findDbPath inline, trying internal then external storage.
        try {
            String useDb = BackupUtils2.getInternalBackupDbDir(context)
                    + "/" + "PC.db";
            File originalDb = context.getDatabasePath("PC.db");
            boolean success = BackupUtils2.isValidBackupDb(originalDb, useDb);
            if (!success) {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // we can get external backup dir
                    useDb = BackupUtils2.getExternalBackupDbDir()
                            + "/" + "PC.db";
                    success = BackupUtils2.isValidBackupDb(originalDb, useDb);
                }
            }

            // Without a valid copy, flag true proceeds with an empty path and flag false stops
            // with "UNKNOWN" before anything is written.
            if (!success) {
                if (flag) {
                    useDb = "";
                } else {
                    Log.e("BackupUtils", "save...useOriginalDb");
                    return "UNKNOWN";
                }
            }

            // Clearing first keeps part files from an earlier run out of the zip, which would
            // otherwise skew the counts verifyBackup checks.
            BackupUtils2.clearCacheDir(context, resource ? "auto_backup" : "backup"); // 先清除编码后的备份文件缓存再进行备份

            // Runs before the parts are written because it stores settings through the DAO against
            // useDb.
            savePreferences(context, recordDao, useDb, flag);

            int userSize = 0;
            int periodSize = 0;
            int noteSize = 0;
            int pillSize = 0;

            // Parts are written as "1.timezone", "1.generation" and "1.info". The info holds the
            // version code, " _ ", and the last generation-change line.
            writeBackupPart(context, getTimeZoneInfo().getBytes(), 1, ".timezone", resource);
            writeBackupPart(context, String.valueOf(generation).getBytes(), 1, ".generation", resource);
            writeBackupPart(context, (GlobalPrefs.getSavedVersionCode(context) + " _ " + GlobalPrefs.getGenerationChangeInfo(context)).getBytes(), 1, ".info", resource);
            // These four sizes are the expected counts handed to verifyBackup. Pill others and
            // pill records are not counted.
            userSize = saveUsers(context, recordDao, useDb, flag, resource);
            periodSize = savePeriods(context, recordDao, useDb, flag, resource);
            noteSize = saveNotes(context, recordDao, useDb, flag, resource);
            pillSize = savePills(context, flag, resource);
            savePillOthers(context, flag, resource);
            savePillRecords(context, flag, resource);

            // 删除复制的数据库文件
            File database = new File(useDb);
            // Removes the whole folder holding the copied database once all parts have been read
            // from it.
            if (database.exists()) {
                BackupUtils2.deleteFiles(database.getParentFile());
            }

            // temp.zip is created inside the same cache folder that holds the parts.
            String tempZipFilePath = zipBackup(context, resource);
            if (tempZipFilePath.equals("")) {
                Log.e("BackupUtils", "save...temp_zip");
                return "UNKNOWN";
            }

            if (!backupFile.exists()) {
                backupFile.createNewFile();
            }

            // 写头
            fosh = new FileOutputStream(backupFile);
            // Raw bytes written through ObjectOutputStream are framed as block data after its
            // stream header, so the file must be read back with ObjectInputStream, as verifyBackup
            // does.
            oost = new ObjectOutputStream(fosh);
            // Three header ints are written: -1, 2 and the uid. verifyBackup skips exactly three
            // reads, so adding or removing one breaks verification.
            oost.writeInt(-1);
            oost.writeInt(2);
            oost.writeInt(PeriodPrefs.getUid(context));

            // 写文件块
            fis = new FileInputStream(new File(tempZipFilePath));
            // Copies the zip in 8 KB chunks after the header.
            byte[] buff = new byte[8192];
            int len;
            while ((len = fis.read(buff)) != -1) {
                oost.write(buff, 0, len);
            }
            // Flushing before verifyBackup makes sure the reader sees the full file while these
            // streams are still open.
            oost.flush();
            fosh.flush();

            // 检验数据正确性
            if (verifyBackup(context, backupFile.getAbsolutePath(), userSize, periodSize, noteSize, pillSize, resource)) {
                return backupFile.getAbsolutePath();
            }
            // A file that fails verification is deleted, and control falls through to the final
            // "UNKNOWN".
            if (backupFile.exists()) {
                backupFile.delete();
            }

        } catch (IOException e) {
            // The "" suffix turns a null message into the text "null", so the contains checks
            // below cannot throw.
            String readException = e.getMessage() + "";

            if (backupFile.exists()) {
                backupFile.delete();
                Log.e("BackupUtils", "save...file.delete");
            }

            e.printStackTrace();
            // Maps errno names or their usual message text to codes. EACCES and "Permission
            // denied" are reported as "EROFS" too. writeBackupPart's rethrow keeps the original
            // message, so these matches still see it.
            if (readException.contains("EROFS") || readException.contains("Read-only") ||
                    readException.contains("EACCES") || readException.contains("Permission denied")) {
                return "EROFS";
            } else if (readException.contains("ENOSPC") || readException.contains("No space left")) {
                return "ENOSPC";
            } else if (readException.contains("ENOENT") || readException.contains("No such file or directory")) {
                return "ENOENT";
            } else {
                return "UNKNOWN";
            }
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (oost != null) {
                    oost.close();
                }
                if (fosh != null) {
                    fosh.close();
                }
                // Runs on every exit, including success, so neither the part files nor temp.zip
                // stay in the cache.
                BackupUtils2.clearCacheDir(context, resource ? "auto_backup" : "backup"); // 删除备份文件缓存
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after a failed verification.
        return "UNKNOWN";
    }

    /**
     * Returns JSON for the device's default zone, or "" if building it fails.
     */
    private String getTimeZoneInfo() {
        String timeZoneInfo = "";
        try {
            JSONObject json = new JSONObject();
            TimeZone timeZone = TimeZone.getDefault();
            // The short display name for standard time (the false argument), not the daylight one.
            json.put("displayName", timeZone.getDisplayName(false, TimeZone.SHORT));
            // rawoffset excludes daylight saving, while offset at the current time includes it.
            // For a UTC+1 zone in summer time, these are 3600000 and 7200000 ms.
            json.put("rawoffset", timeZone.getRawOffset());
            long time = System.currentTimeMillis();
            json.put("offset", timeZone.getOffset(time));
            timeZoneInfo = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return timeZoneInfo;
    }

    /**
     * Writes bytes to "<cache>/<number><suffix>", for example "3.note", replacing any earlier
     * content of that name.
     */
    private void writeBackupPart(Context context, byte[] bytes, int number, String suffix, boolean resource) throws IOException {
        String path = BackupUtils2.getFpcCacheDir(context, resource ? "auto_backup" : ("backup")) + "/" + number + suffix;
        FileOutputStream fos = null;
        File userFile = new File(path);
        try {
            if (!userFile.exists()) {
                userFile.createNewFile();
            }
            fos = new FileOutputStream(userFile);
            fos.write(bytes);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The rethrown message keeps the original text plus the path and its read/write state,
            // so errno names stay visible to writeBackupFile's mapping.
            throw new IOException("BackupUtils save " + suffix + " IOException:" + e.getMessage() + "\n" + path + "\n write:" + userFile.canWrite() + "   read:" + userFile.canRead() + "");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Zips the whole cache folder into temp.zip there, returning "" on failure, which
     * writeBackupFile treats as "UNKNOWN".
     */
    private String zipBackup(Context context, boolean resource) {
        ZipHelper zipHelper = new ZipHelper();
        String backupPath = BackupUtils2.getFpcCacheDir(context, resource ? "auto_backup" : ("backup"));
        String zipPath = backupPath + "/" + "temp.zip";
        boolean b = zipHelper.zipFiles(context, backupPath, zipPath);
        if (!b) {
            return "";
        }
        return zipPath;
    }

    /**
     * Passes the JSON text through EncryptUtils.b and returns whatever string comes back. If that
     * string contains "Please contact the developer", an event is logged and the string is still
     * returned and written as the part.
     */
    public String decryptBackup(Context context, String s) {
        EncryptUtils encryptUtils = new EncryptUtils();
        String result = encryptUtils.b(context, s);
        if (result.contains("Please contact the developer")) {
            EventLogger.logEvent(context, "加密解密", "加密-失败-签名错误");
        }
        return result;
    }

    /**
     * Extracts the just-written .fpc into the cache and sums JSON array lengths over all ".user",
     * ".period", ".note" and ".pill" files. It returns false when any total differs from the
     * expected count, a listing is null, or reading or parsing fails.
     */
    private boolean verifyBackup(Context context, String filePath, int expectUserSize, int expectPeriodSize, int expectNoteSize, int expectPillSize, boolean resource) {
        boolean valid = true;
        ArrayList<String> files = new ArrayList<>();
        files.add(filePath);

        FileInputStream fis;
        ObjectInputStream inputStream;
        FileOutputStream zipOutStream;

        fis = null;
        inputStream = null;
        zipOutStream = null;
        int userSize = 0;
        int periodSize = 0;
        int noteSize = 0;
        int pillSize = 0;

        try {
            // Clears the cache writeBackupFile filled, so only files extracted from the archive
            // are counted.
            BackupUtils2.clearCacheDir(context, resource ? "auto_backup" : "backup");
            // 导入 zip
            //读生成文件.fpc
            fis = new FileInputStream(filePath);
            // Reads back through ObjectInputStream to match how the file was written, then skips
            // the three header ints.
            inputStream = new ObjectInputStream(fis);
            // 跳过文件头
            inputStream.readInt();
            inputStream.readInt();
            inputStream.readInt();
            // 读到 temp.zip
            int len;
            byte[] buffer = new byte[8192];
            String backupPath = BackupUtils2.getFpcCacheDir(context, resource ? "auto_backup" : ("backup"));
            String zipFile = backupPath + "/" + "temp.zip";
            File file1 = new File(zipFile);
            if (!file1.exists()) {
                file1.createNewFile();
            }
            zipOutStream = new FileOutputStream(file1);
            // The remainder of the stream is the zip written after the header, and it is restored
            // as temp.zip.
            while ((len = inputStream.read(buffer)) != -1) {
                zipOutStream.write(buffer, 0, len);
            }
            zipOutStream.flush();

            // Streams are closed before unzipping so temp.zip is complete on disk. The finally
            // block closes them again.
            zipOutStream.close();
            inputStream.close();
            fis.close();

            // An unzip failure returns false straight away, without a report.
            boolean b = BackupUtils2.unzipBackup(context, resource ? "auto_backup" : "backup");
            if (!b) {
                return false;
            }

            // Every matching file adds its array length, so multi-page notes such as 1.note,
            // 2.note and 3.note sum to the total note count.
            File zippedDir = new File(backupPath);
            File[] users = zippedDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".user");
                }
            });
            if (users != null) {
                for (File f : users) {
                    files.add(f.getAbsolutePath());
                    String userContent = BackupUtils2.readFileToString(f);
                    String user = BackupUtils2.decryptContent(context, userContent);
                    JSONArray array = new JSONArray(user);
                    userSize += array.length();
                }
                // An exact match is required. One missing note among 250 marks the backup invalid.
                if (userSize != expectUserSize) {
                    valid = false;
                }
            } else {
                // A null listing means the folder could not be read, and that also fails the
                // check.
                valid = false;
            }

            File[] periods = zippedDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".period");
                }
            });
            if (periods != null) {
                for (File f : periods) {
                    files.add(f.getAbsolutePath());
                    String periodContent = BackupUtils2.readFileToString(f);
                    String period = BackupUtils2.decryptContent(context, periodContent);
                    JSONArray array = new JSONArray(period);
                    periodSize += array.length();
                }
                if (periodSize != expectPeriodSize) {
                    valid = false;
                }
            } else {
                valid = false;
            }

            File[] notes = zippedDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".note");
                }
            });
            if (notes != null) {
                for (File f : notes) {
                    files.add(f.getAbsolutePath());
                    String noteContent = BackupUtils2.readFileToString(f);
                    String note = BackupUtils2.decryptContent(context, noteContent);
                    JSONArray array = new JSONArray(note);
                    noteSize += array.length();
                }
                if (noteSize != expectNoteSize) {
                    valid = false;
                }
            } else {
                valid = false;
            }


            // endsWith(".pill") matches "1.pill" only, not ".pill_other" or ".pill_record".
            File[] pills = zippedDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".pill");
                }
            });
            if (pills != null) {
                for (File f : pills) {
                    files.add(f.getAbsolutePath());
                    String pillContent = BackupUtils2.readFileToString(f);
                    String pill = BackupUtils2.decryptContent(context, pillContent);
                    JSONArray array = new JSONArray(pill);
                    pillSize += array.length();
                }
                if (pillSize != expectPillSize) {
                    valid = false;
                }
            } else {
                valid = false;
            }

            // 发送报告
            if (!valid) {
                // Only failures are reported. The report lists the archive and part paths with the
                // counts found in files and those expected.
                String report = buildSummary(files, expectUserSize, expectPeriodSize, expectNoteSize, expectPillSize, userSize, periodSize, noteSize, pillSize);
                CrashReporter.getInstance().sendReport(context, report, false);
            }

        } catch (FileNotFoundException e) {
            valid = false;
            e.printStackTrace();
        } catch (IOException e) {
            valid = false;
            e.printStackTrace();
        } catch (JSONException e) {
            valid = false;
            e.printStackTrace();
        } finally {
            try {
                if (zipOutStream != null) {
                    zipOutStream.flush();
                    zipOutStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A JSON parse error in any part also yields false, which makes writeBackupFile delete the
        // archive.
        return valid;
    }

    /**
     * Example output ends with "file count: user 1 period 12 note 249 pill 2" on one line and "db
     * count:user 1 period 12  note 250  pill 2" on the next, after one path per line.
     */
    private String buildSummary(ArrayList<String> paths, int expectUser, int expectPeriod, int expectNote, int expectPill, int userSize, int periodSize, int noteSize, int pillSize) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < paths.size(); i++) {
            result.append(paths.get(i)).append("\n");
        }
        result.append("file count: ")
                .append("user " + userSize).append(" ")
                .append("period " + periodSize).append(" ")
                .append("note " + noteSize).append(" ")
                .append("pill " + pillSize).append("\n")
                .append("db count:")
                .append("user " + expectUser).append(" ")
                .append("period " + expectPeriod).append("  ")
                .append("note " + expectNote).append("  ")
                .append("pill " + expectPill);
        return result.toString();
    }
}
