/*
 * Reads a backup document chosen through a content Uri and turns it into users, periods, notes and
 * pills for merging. extractBackupFiles reads a three-int header, copies the remaining bytes into
 * a zip in a restore cache folder, unzips it and returns the entries with a requested suffix.
 * Along the way it sets the backupVersion and currentUid fields, and for format 0 backups the
 * timezoneOffset field. Each read method decrypts the returned files, parses each as a JSON array
 * and hands it to the parser for the backup format. These fields are shared instance state, so
 * every parse relies on the extraction run just before it on the same object.
 */
package com.seltavio.periodtracker.merge;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.seltavio.periodtracker.util.BackupHelper;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.SleepItem;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.model.WaterItem;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.pc.NoteCompat;
import com.seltavio.periodtracker.model_compat.pc.PCPeriodCompat;
import com.seltavio.periodtracker.model_compat.pc.UserCompat;
import com.seltavio.periodtracker.pill.Pill;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackupDataUtils {


    /**
     * Name of the cache subfolder the backup is unpacked into; the same name is passed to every
     * clearCacheDir, getFpcCacheDir and unzipBackup call.
     */
    String restoreFolder = "restore";
    /**
     * Backup format as returned by BackupHelper.normalizeFlag from the header flag; the parsers
     * handle 0 and 1, and for any other value the read methods add nothing from that file.
     */
    int backupVersion = 0;
    /**
     * Milliseconds added to format 0 timestamps that lack a db_ field; -1 until the first format 0
     * extraction, then the backup raw offset minus the device raw offset, or 0 when the backup
     * held none.
     */
    long timezoneOffset = -1;
    /**
     * Uid read from the backup header; readUsers moves the first user with this uid to the front.
     */
    int currentUid = 0;

    /**
     * 无法打开或解压备份时返回null
     */
    private File[] extractBackupFiles(Context context, Uri uri, final String suffix) throws IOException, MergeException {
        ObjectInputStream ois = null;
        InputStream inputStream = null;
        ContentResolver cr = context.getContentResolver();
        try {
            // A FileNotFoundException from the resolver yields null instead of an exception; other
            // IO errors from here on propagate to the caller.
            inputStream = cr.openInputStream(uri);
        } catch (FileNotFoundException e) {
            CrashReporter2.getInstance().logException(context, e);
            EventLogger.logIssue(context, "BackupDataUtils 1");
            e.printStackTrace();
            return null;
        }
        // The header is three ints in this order: a version code that is read but not used, the
        // format flag, and the uid; all three must be consumed before the remaining bytes, which
        // are the zip.
        ois = new ObjectInputStream(inputStream);
        int verionCode = ois.readInt();
        int flagName = ois.readInt();
        // Flags above 2 are rejected with MergeException after both streams are closed, so such a
        // backup never reaches unzipping.
        if (flagName > 2) {
            ois.close();
            inputStream.close();
            throw new MergeException("restore", "need update app");
        }
        backupVersion = BackupHelper.normalizeFlag(flagName);
        currentUid = ois.readInt();

        // The restore folder is cleared before each extraction, so files returned by an earlier
        // call on this object may no longer be there.
        BackupUtils2.clearCacheDir(context, restoreFolder);
        String cacheDirPath = BackupUtils2.getFpcCacheDir(context, restoreFolder);
        String cacheFilePath = cacheDirPath + "/temp.zip";
        File cacheFile = new File(cacheFilePath);
        if (!cacheFile.exists()) {
            cacheFile.createNewFile();
        }
        int n;
        FileOutputStream fos = new FileOutputStream(cacheFile);

        byte[] buffer = new byte[8192];
        // Copies everything after the header in 8 KB blocks; read returns -1 at the end of the
        // stream, which ends the loop.
        while ((n = ois.read(buffer)) != -1) {

            fos.write(buffer, 0, n);
        }
        fos.flush();
        fos.close();
        ois.close();
        inputStream.close();

        // A false result from unzipping gives null, the same as a stream that could not be opened,
        // so callers treat both cases as no files.
        boolean result = BackupUtils2.unzipBackup(context, restoreFolder);

        if (!result) {
            return null;
        }

        // Entries are looked for in the folder that received temp.zip.
        File backupDir = new File(cacheDirPath);

        // listFiles returns null if the folder cannot be listed, and the callers check for null
        // before looping.
        File[] files = backupDir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(suffix)) {
                    return true;
                }
                return false;
            }
        });

        File[] timezoneFiles = backupDir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".timezone")) {
                    return true;
                }
                return false;
            }
        });

        // Only format 0 backups get a timezone correction; for other formats timezoneOffset keeps
        // whatever value it already had.
        if (backupVersion == 0) {
            timezoneOffset = -1;
            if (timezoneFiles != null && timezoneFiles.length > 0) {
                // If several .timezone files exist, the one read last that has a rawoffset key
                // wins, and a JSON error resets the offset to -1.
                for (File f : timezoneFiles) {
                    String timezoneFileStr = BackupUtils2.readFileToString(f);
                    if (timezoneFileStr != null) {
                        Log.e("backupFileTimezone", timezoneFileStr);
                        try {
                            JSONObject jo = new JSONObject(timezoneFileStr);
                            if (jo.has("rawoffset")) {
                                timezoneOffset = jo.optLong("rawoffset");
                            }
                        } catch (JSONException e) {
                            CrashReporter2.getInstance().logException(context, e);
                            EventLogger.logIssue(context, "BackupDataUtils 2");
                            timezoneOffset = -1;
                        }

                    }
                }
            }

            // Raw offsets leave out daylight saving, so only standard offsets are compared.
            TimeZone tz = TimeZone.getDefault();
            long currentTimezoneOffset = tz.getRawOffset();
            if (timezoneOffset != currentTimezoneOffset) {
                EventLogger.logEvent(context, "恢复数据", "时区不同-" + ((timezoneOffset - currentTimezoneOffset) / (1000f * 3600)) + "小时");
            }
            // Example: a backup rawoffset of 28800000 and a device offset of 3600000 give 25200000
            // ms, logged above as 7.0 hours; parsePeriods and parseNotes later add this to start
            // and date values.
            timezoneOffset = timezoneOffset == -1 ? 0 : timezoneOffset - currentTimezoneOffset;
        }


        return files;
    }


    /**
     * Maps each JSON object to a User; absent keys give empty strings or 0 through optString and
     * optInt, and an element that is not an object is logged and skipped.
     */
    public ArrayList<User> parseUsers(Context context, JSONArray ja) {
        ArrayList<User> users = new ArrayList<User>();
        for (int i = 0; i < ja.length(); i++) {
            try {
                JSONObject jo = ja.getJSONObject(i);
                User user = new User();
                user.setAnswer(jo.optString("answer"));
                user.setEmail(jo.optString("email"));
                user.setPassword(jo.optString("password"));
                user.setQuestion(jo.optString("question"));
                user.setSetting(jo.optString("setting"));
                user.setUid(jo.optInt("uid"));
                user.setUsername(jo.optString("name"));
                user.setPwdType(jo.optInt("pwdType"));
                user.setAvatar(jo.optString("avatar"));
                users.add(user);
            } catch (JSONException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "BackupDataUtils 4");
                e.printStackTrace();
            }
        }
        return users;
    }

    /**
     * Builds each Note from a NoteCompat, then sets moods, symptoms, pill, pill_new and both
     * frequency fields to empty strings, replacing anything the Note constructor took over for
     * them; an entry whose object cannot be read is logged and skipped.
     */
    public ArrayList<Note> parseNoteCompats(Context context, JSONArray ja) {
        ArrayList<Note> notes = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            try {
                JSONObject jo = ja.getJSONObject(i);
                NoteCompat noteCompat = new NoteCompat(jo);
                Note note = new Note(noteCompat);
                note.setMoods("");
                note.setSymptoms("");
                note.setPill("");

                note.setPill_new("");
                note.setFrequencyTaken("");
                note.setFrequencyTakenId("");
                notes.add(note);
            } catch (JSONException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "BackupDataUtils 13");
                e.printStackTrace();
            }
        }
        return notes;
    }

    /**
     * Extracts the .user files and combines the users from all of them; for formats 0 and 1, the
     * first user in each file whose uid equals currentUid is inserted at index 0 and the others
     * keep their order. For example, uids 3, 1, 1 with currentUid 1 give 1, 3, 1.
     */
    public ArrayList<User> readUsers(Context context, Uri uri) throws IOException, MergeException {
        ArrayList<User> resultList = new ArrayList<>();
        File[] files = extractBackupFiles(context, uri, ".user");
        if (files != null) {
            for (File file : files) {
                try {
                    // Any failure while reading, decrypting or parsing one file is logged and that
                    // file is skipped, while users from the other files are kept.
                    String jsonStr = BackupUtils2.readFileToString(file);
                    jsonStr = BackupUtils2.decryptContent(context, jsonStr);
                    JSONArray ja = new JSONArray(jsonStr);
                    if (backupVersion == 0) {
                        ArrayList<User> result = parseUsers(context, ja);
                        User cU = null;
                        for (User rU : result) {
                            if (rU.getUid() == currentUid && cU == null) {
                                cU = rU;
                            } else {
                                resultList.add(rU);
                            }
                        }
                        if (cU != null) {
                            // With several files, each file's match goes to index 0, so the match
                            // from the last file processed ends up first.
                            resultList.add(0, cU);
                        }
                    } else if (backupVersion == 1) {
                        ArrayList<User> userCompats = parseUserCompats(context, ja);
                        User cU = null;
                        for (User uC : userCompats) {
                            if (uC.getUid() == currentUid && cU == null) {
                                cU = uC;
                            } else {
                                resultList.add(uC);
                            }
                        }
                        if (cU != null) {
                            resultList.add(0, cU);
                        }
                    }
                } catch (Exception e) {
                    CrashReporter2.getInstance().logException(context, e);
                    EventLogger.logIssue(context, "BackupDataUtils 3");
                    e.printStackTrace();
                }

            }
        }
        // The restore folder is cleared after reading, so the extracted files do not outlive this
        // call; readPills and readPeriods do the same.
        BackupUtils2.clearCacheDir(context, restoreFolder);
        return resultList;
    }

    /**
     * Reads only the backup header, without unzipping; it sets the backupVersion field from the
     * flag and returns the third header int, the uid. The local currentUid hides the field, which
     * this method leaves unchanged. Every exception, including MergeException for a flag above 2,
     * is logged here and not rethrown.
     */
    public int readBackupVersion(Context context, Uri uri) {
        int currentUid = 0;
        ObjectInputStream ois = null;
        InputStream inputStream = null;

        try {
            ContentResolver cr = context.getContentResolver();
            try {
                // On FileNotFoundException inputStream stays null, and the ObjectInputStream
                // constructor below then throws and lands in the outer catch, so 0 is returned.
                inputStream = cr.openInputStream(uri);
            } catch (FileNotFoundException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "BackupDataUtils 6");
                e.printStackTrace();
            }

            ois = new ObjectInputStream(inputStream);
            // if a later read fails, this first value is what gets returned
            currentUid = ois.readInt();

            int flagName = ois.readInt();
            if (flagName > 2) {
                ois.close();
                inputStream.close();
                throw new MergeException("restore", "need update app");
            }
            backupVersion = BackupHelper.normalizeFlag(flagName);
            currentUid = ois.readInt();

        } catch (Exception e) {
            CrashReporter2.getInstance().logException(context, e);
            EventLogger.logIssue(context, "BackupDataUtils 7");
            e.printStackTrace();

        } finally {
            // Closing runs on every path, including after the early close above for a flag over 2;
            // errors while closing are only printed.
            try {
                if (ois != null) {
                    ois.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return currentUid;
    }

    /**
     * Only format 0 backups yield pills; for any other format the files are read and decrypted but
     * nothing is added, so the list comes back empty.
     */
    public ArrayList<Pill> readPills(Context context, Uri uri) throws IOException, MergeException {
        ArrayList<Pill> resultList = new ArrayList<>();
        File[] files = extractBackupFiles(context, uri, ".pill");
        if (files != null) {
            for (File file : files) {
                try {
                    String jsonStr = BackupUtils2.readFileToString(file);
                    jsonStr = BackupUtils2.decryptContent(context, jsonStr);
                    JSONArray ja = new JSONArray(jsonStr);
                    if (backupVersion == 0) {
                        ArrayList<Pill> result = parsePills(context, ja);
                        resultList.addAll(result);
                    }
                } catch (Exception e) {
                    CrashReporter2.getInstance().logException(context, e);
                    EventLogger.logIssue(context, "BackupDataUtils 14");
                    e.printStackTrace();
                }

            }
        }
        BackupUtils2.clearCacheDir(context, restoreFolder);
        return resultList;
    }

    /**
     * Format 0 entries go through parsePeriods with the timezone correction computed during
     * extraction, and format 1 entries go through parsePeriodCompats, which applies none.
     */
    public ArrayList<PeriodCompat> readPeriods(Context context, Uri uri) throws IOException, MergeException {
        ArrayList<PeriodCompat> resultList = new ArrayList<>();
        File[] files = extractBackupFiles(context, uri, ".period");
        if (files != null) {
            for (File file : files) {
                try {
                    String jsonStr = BackupUtils2.readFileToString(file);
                    jsonStr = BackupUtils2.decryptContent(context, jsonStr);
                    JSONArray ja = new JSONArray(jsonStr);
                    if (backupVersion == 0) {
                        ArrayList<PeriodCompat> result = parsePeriods(context, ja, timezoneOffset);
                        resultList.addAll(result);
                    } else if (backupVersion == 1) {
                        ArrayList<PeriodCompat> result = parsePeriodCompats(context, ja);
                        resultList.addAll(result);
                    }
                } catch (Exception e) {
                    CrashReporter2.getInstance().logException(context, e);
                    EventLogger.logIssue(context, "BackupDataUtils 8");
                    e.printStackTrace();
                }

            }
        }
        BackupUtils2.clearCacheDir(context, restoreFolder);
        return resultList;
    }

    /**
     * Builds a UserCompat from the same keys that parseUsers reads and converts it with the User
     * constructor; entries whose object cannot be read are logged and skipped.
     */
    public ArrayList<User> parseUserCompats(Context context, JSONArray ja) {
        ArrayList<User> users = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            try {
                JSONObject jo = ja.getJSONObject(i);
                UserCompat userCompat = new UserCompat();
                userCompat.setAnswer(jo.optString("answer"));
                userCompat.setEmail(jo.optString("email"));
                userCompat.setPassword(jo.optString("password"));
                userCompat.setQuestion(jo.optString("question"));
                userCompat.setSetting(jo.optString("setting"));
                userCompat.setUid(jo.optInt("uid"));
                userCompat.setUsername(jo.optString("name"));
                userCompat.setAge(jo.optInt("pwdType"));
                User user = new User(userCompat);
                users.add(user);
            } catch (JSONException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "BackupDataUtils 5");
                e.printStackTrace();
            }
        }
        return users;
    }

    /**
     * Each entry is dated either by date_str, parsed to a timestamp and set as start time, or,
     * when date_str is empty or absent, by the numeric start value turned into a Calendar through
     * DateUtils.fromTime.
     */
    private ArrayList<PeriodCompat> parsePeriodCompats(Context context, JSONArray ja) {
        ArrayList<PeriodCompat> periodCompats = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            try {
                JSONObject jo = ja.getJSONObject(i);
                PCPeriodCompat periodCompat = new PCPeriodCompat();
                String date_str = jo.optString("date_str", "");
                if (!date_str.equals("")) {
                    long calendar = com.seltavio.periodtracker.data.PeriodPrefs.DateUtils.parseDate(date_str);
                    periodCompat.setStartTime(calendar);
                } else {
                    Calendar c = com.seltavio.periodtracker.data.PeriodPrefs.DateUtils.fromTime
                            (jo.optLong("start"), 12);
                    periodCompat.setDate(c);
                }

                periodCompat.setPeriodLength(jo.optInt("period"));
                periodCompat.setCycleLength(jo.optInt("cycle"));
                // A pregnancy flag stored as true or as the number 1 both end up true: optBoolean
                // gives false for a number and optInt gives 0 for a boolean, so each check catches
                // one form.
                periodCompat.setPregnancy(jo.optBoolean("pregnancy"));
                if (jo.optInt("pregnancy") == 1) {
                    periodCompat.setPregnancy(true);
                }
                periodCompat.setUid(jo.optInt("uid"));

                periodCompat.setDayOffset(jo.optInt("pregnancy_date"));

                periodCompat.setLastUpdate(jo.optLong("createDate"));
                // The PCPeriodCompat only carries the values; the list holds PeriodCompat objects
                // built from it.
                PeriodCompat periodCompat1 = new PeriodCompat(periodCompat);
                periodCompats.add(periodCompat1);
            } catch (JSONException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "BackupDataUtils 10");
                e.printStackTrace();
            }
        }
        return periodCompats;
    }

    /**
     * Converts format 0 period objects; the JSON key period fills the menses length and cycle
     * fills the period length, and absent numeric keys give 0 or false.
     */
    private ArrayList<PeriodCompat> parsePeriods(Context context, JSONArray ja, long timeZoneOffset) {
        ArrayList<PeriodCompat> periodCompats = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            try {
                JSONObject jo = ja.getJSONObject(i);
                PeriodCompat period = new PeriodCompat();
                // A db_start value is stored as it is, and only the older start value gets
                // timeZoneOffset added; for example, start 1000000000000 with offset 25200000
                // becomes 1000025200000.
                if (jo.has("db_start")) {
                    period.setDBMenses_start(jo.optLong("db_start"));
                } else {
                    period.setMenses_start(jo.optLong("start") + timeZoneOffset);
                }

                period.setMenses_length(jo.optInt("period"));
                period.setPeriod_length(jo.optInt("cycle"));
                period.setUid(jo.optInt("uid"));
                period.setPregnancy(jo.optBoolean("pregnancy"));
                period.setPregnancyDate(jo.optInt("pregnancy_date"));
                period.setEditTime(jo.optLong("editTime"));
                periodCompats.add(period);
            } catch (JSONException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "BackupDataUtils 9");
                e.printStackTrace();
            }
        }
        return periodCompats;
    }

    /**
     * Extracts the .note files and returns them, or null, without clearing the restore folder, so
     * they stay available for readNotesFile. readNotesFile reads backupVersion and timezoneOffset
     * as this extraction left them, so call this first for the same backup.
     */
    public File[] listNoteFiles(Context context, Uri uri) throws IOException, MergeException {
        ArrayList<File> resultList = new ArrayList<File>();
        File[] temps = extractBackupFiles(context, uri, ".note");


        return temps;
    }

    /**
     * Reads one extracted note file, decrypts it and parses it according to backupVersion; any
     * exception is logged and an empty list is returned.
     */
    public ArrayList<Note> readNotesFile(Context context, File file) {
        ArrayList<Note> resultList = new ArrayList<>();

        try {
            JSONArray ja = null;
            String jsonStr = BackupUtils2.readFileToString(file);
            StringBuffer sb = new StringBuffer();
            if (jsonStr.length() > 12000) {
                // long content is decrypted in chunks of 12000 characters
                sb.append(BackupUtils2.decryptContent(context, jsonStr.substring(0, 12000)));
                // Example: 30000 characters are decrypted as 0 to 12000, then 12000 to 24000 when
                // f is 0, then 24000 to the end when f is 1, the last pass; 12001 characters give
                // 0 to 12000 and then the single last character. The decrypted pieces are joined
                // before the JSON is parsed once.
                for (int f = 0; f < jsonStr.length() / 12000; f += 1) {
                    if (f == jsonStr.length() / 12000 - 1) {
                        sb.append(BackupUtils2.decryptContent(context, jsonStr.substring((f + 1) * 12000)));
                    } else {
                        sb.append(BackupUtils2.decryptContent(context, jsonStr.substring((f + 1) * 12000,
                                (f + 2) * 12000)));
                    }
                }

                ja = new JSONArray(sb.toString());
            } else {
                jsonStr = BackupUtils2.decryptContent(context, jsonStr);
                ja = new JSONArray(jsonStr);
            }
            // Format 0 notes get the timezone correction, format 1 notes are converted through
            // NoteCompat, and any other format gives an empty list.
            if (backupVersion == 0) {
                ArrayList<Note> result = parseNotes(context, ja, timezoneOffset);
                resultList.addAll(result);
            } else if (backupVersion == 1) {
                ArrayList<Note> result = parseNoteCompats(context, ja);
                resultList.addAll(result);
            }
        } catch (Exception e) {
            CrashReporter2.getInstance().logException(context, e);
            EventLogger.logIssue(context, "BackupDataUtils 11");
            e.printStackTrace();
        }


        return resultList;
    }

    /**
     * Maps each format 0 note object field by field; missing keys fall back either to the org.json
     * defaults, so absent doubles such as temperature, weight and height become NaN, or to the
     * explicit defaults given here.
     */
    public ArrayList<Note> parseNotes(Context context, JSONArray ja, long timeZoneOffset) {
        ArrayList<Note> notes = new ArrayList<Note>();
        for (int i = 0; i < ja.length(); i++) {
            try {
                JSONObject jo = ja.getJSONObject(i);
                Note note = new Note();
                note.setUid(jo.optInt("uid"));
                // As with periods, db_date is kept unchanged and only date gets timeZoneOffset
                // added.
                if (jo.has("db_date")) note.setDBDate(jo.optLong("db_date"));
                else note.setDate(jo.optLong("date") + timeZoneOffset);
                note.setIntimate(jo.optBoolean("intimate"));
                note.setNote(jo.optString("note"));
                String pillString = jo.optString("pill");
                note.setPill(pillString);

                note.setTemperature(jo.optDouble("temperature"));
                note.setWeight(jo.optDouble("weight"));

                // The symptom and symptom_fpc strings are joined directly, with no separator
                // between them.
                String symptoms = jo.optString("symptom") + jo.optString("symptom_fpc");
                note.setSymptoms(symptoms);
                String moods = jo.optString("mood");
                note.setMoods(moods);
                // Defaults when absent: sextimes 1, organsm 0, condom -1.
                note.setSextimes(jo.optInt("sextimes", 1));
                note.setOrgansm(jo.optInt("organsm", 0));
                note.setCondom(jo.optInt("condom", -1));
                note.setHeight(jo.optDouble("height"));
                note.setOvulation_test(jo.optInt("ovulation_test"));


                note.setFertility_test(jo.optInt("fertilityTest"));
                note.setPregnancy_test(jo.optInt("pregnancyTest"));
                String cervicalFluid = jo.optString("cervicalFluid", "0,0,0,0,0,");
                note.setCervicalFluid(cervicalFluid);

                note.setLastCMInput(jo.optString("lastCMInput", "0:0"));
                note.setCmFpc(jo.optString("cm_fpc", ""));

                note.setLastCMSympInput(jo.optString("lastCMSympInput", "0:0"));
                note.setLastTestInput(jo.optString("lastTestInput", "0:0"));

                note.setCervicalPosition(jo.optInt("cervicalPosition"));
                note.setCervicalTexture(jo.optInt("cervicalTexture"));
                note.setCervix(jo.optInt("cervix"));

                note.setFrequencyTaken(jo.optString("frequencyTaken", ""));

                note.setEditTime(jo.optLong("editTime"));


                // Objects with a temp1 key get only temp1 here; masturbation, water, sleep, the
                // measurements and the other fields in the else branch stay at the Note defaults.
                if (jo.has("temp1")) {
                    note.setTemp1(jo.optString("temp1", ""));
                } else {
                    note.setMasturbation(jo.optInt("masturbate") == 1);
                    JSONArray waterJA = null;
                    ArrayList<WaterItem> items = new ArrayList<>();
                    try {
                        waterJA = new JSONArray(jo.optString("water", ""));
                        for (int j = 0; j < waterJA.length(); j++) {
                            JSONObject waterO = (JSONObject) waterJA.get(j);
                            WaterItem item = new WaterItem(waterO);
                            items.add(item);
                        }
                    } catch (JSONException e) {
                        // missing or malformed water data is ignored
                    }

                    // Items added before a JSON error in the loop stay in the list, and the list
                    // is set even when it is empty.
                    note.setWaterItems(items);

                    JSONArray sleepJA = null;
                    ArrayList<SleepItem> sleepItems = new ArrayList<>();
                    try {
                        sleepJA = new JSONArray(jo.optString("sleep", ""));
                        for (int j = 0; j < sleepJA.length(); j++) {
                            JSONObject sleepO = (JSONObject) sleepJA.get(j);
                            SleepItem item = new SleepItem(sleepO);
                            sleepItems.add(item);
                        }
                    } catch (JSONException e) {
                        // missing or malformed sleep data is ignored
                    }
                    // Sleep items are put in SleepItem's own compareTo order before being stored.
                    Collections.sort(sleepItems);
                    note.setSleepItems(sleepItems);
                    note.setFrequencyTakenId(jo.optString("frequency_taken_id", ""));
                    note.setPill_new(jo.optString("pill_new", ""));

                    note.setNeck(jo.optDouble("neck"));
                    note.setWaist(jo.optDouble("waist"));
                    note.setHip(jo.optDouble("hip"));
                    note.setNeWeight(jo.optString("neWeight", ""));
                    note.setLochia(jo.optInt("lochia"));
                    note.setIntercourseFPC(jo.optString("intercourse_fpc", ""));
                }


                notes.add(note);
            } catch (JSONException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "BackupDataUtils 12");
                e.printStackTrace();
            }
        }
        return notes;
    }

    /**
     * Maps each pill object with explicit defaults for absent keys, such as status 1, start_date
     * 19700101 and 0 for the id, uid and flags; entries that are not objects are logged and
     * skipped.
     */
    public ArrayList<Pill> parsePills(Context context, JSONArray result) {
        ArrayList<Pill> pills = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject pillObject = result.getJSONObject(i);

                Pill pill = new Pill();

                pill.setId(pillObject.optInt("_id", 0));
                pill.setUid(pillObject.optLong("uid", 0L));
                pill.setName(pillObject.optString("name", ""));
                pill.setPillType(pillObject.optInt("pill_type", 0));
                pill.setStartDate(pillObject.optLong("start_date", 19700101L));
                pill.setStatus(pillObject.optInt("status", 1));

                pill.setRepeatRemind(pillObject.optInt("isRepeatRemind", 0));
                pill.setVibrate(pillObject.optInt("isVibrate", 0));
                pill.setRingUrl(pillObject.optString("ringUrl", ""));
                pill.setRingPath(pillObject.optString("ringPath", ""));

                pill.setPillTypeJson(pillObject.optString("pill_type_json", ""));

                pills.add(pill);
            } catch (JSONException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "BackupDataUtils 15");
                e.printStackTrace();
            }
        }

        return pills;
    }


}
