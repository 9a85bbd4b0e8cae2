/*
 * Merges the users, periods, notes and pills of a backup at a Uri into the app's data. restoreFrom
 * reads the backup type. Type 0 may first swap roles: it restores the file over the app and then
 * treats a fresh backup of the former app data as the source. Type 1 merges straight from the file
 * and skips pills. In both branches users are matched first, filling the shared userMap of source
 * uid to app uid plus a copy or merge flag, which mergePeriods, mergeNotes and mergePills then
 * read, so the user step must run before them. For existing users a set of display and unit
 * preferences is kept in memory during the merge and written back afterwards.
 */
package com.seltavio.periodtracker.merge;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.DatabaseHelper;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.data.PillDatabaseHelper;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.BackupHelper;
import com.seltavio.periodtracker.util.BackupUtils;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.PeriodDataChecker;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.pill.Pill;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its state in fields, so one instance serves one restoreFrom call at a time; a second call
 * replaces userMap, both user lists and the preference snapshot.
 */
public class RestoreMerger {
    /**
     * Maps each backup-side uid to an IntPair. first is the app-side uid; second is 1 when the two
     * users' data are merged and 0 when the backup user was added as a new app user and its data
     * is copied. Built by mapUsers or mapUsersById and read by every merge method.
     */
    HashMap<Integer, IntPair> userMap;

    /**
     * Kept as fields, not locals, because mergePeriods reads both lists to check and copy the
     * is_pregnant setting.
     */
    ArrayList<User> trunkUsers = null;
    ArrayList<User> branchUsers = null;

    /**
     * Snapshot built by backupLocale: each map holds a type code, a preference key and its value.
     * restoreLocale writes by code: 1 int, 2 string, 3 boolean, 4 long, 5 float. The value's
     * runtime type must match its code or the cast on restore throws.
     */
    ArrayList<HashMap<String, Object>> localeSettings;

    /**
     * Reads the current language, unit, water, date, week, display and theme settings into a new
     * localeSettings list, so restoreFrom can write them back after the merge and undo any change
     * the restore made to these keys.
     */
    private void backupLocale(Context context){
        Log.e("merge", "backup locale setting");
        localeSettings = new ArrayList<>();
        HashMap<String, Object> dic = new HashMap<>();
        dic.put("type", 1);
        dic.put("key", "language");
        // Type 1 entries are written back with putInt, so each of these getters must return an
        // int-compatible value.
        dic.put("value", PeriodPrefs.getLanguage(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 1);
        dic.put("key", "weight_unit");
        dic.put("value", PeriodPrefs.getWeightUnit(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 1);
        dic.put("key", "temperature_unit");
        dic.put("value", PeriodPrefs.getTemperatureUnit(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 1);
        dic.put("key", "water_cup_size");
        dic.put("value", PeriodPrefs.getWaterCupSize(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 1);
        dic.put("key", "water_target");
        dic.put("value", PeriodPrefs.getWaterTarget(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 1);
        dic.put("key", "water_unit");
        dic.put("value", PeriodPrefs.getWaterUnit(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 1);
        dic.put("key", "date_format");
        dic.put("value", PeriodPrefs.getDateFormat(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 1);
        dic.put("key", "first_day_of_week");
        dic.put("value", PeriodPrefs.getFirstDayOfWeek(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 1);
        dic.put("key", "condom_option");
        // The boolean is kept under an int key: 0 when condoms are allowed and 2 otherwise, and
        // that int is what restoreLocale writes back under condom_option.
        dic.put("value", PeriodPrefs.isCondomAllowed(context) ? 0 : 2);
        localeSettings.add(dic);

        dic = new HashMap<>();
        // Type 3 entries hold booleans and go back through putBoolean.
        dic.put("type", 3);
        dic.put("key", "intercourse_option");
        dic.put("value", PeriodPrefs.isIntercourseOption(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 3);
        dic.put("key", "show_pregnancy_chance");
        dic.put("value", PeriodPrefs.isShowPregnancyChance(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 3);
        dic.put("key", "show_ovulation");
        dic.put("value", PeriodPrefs.isShowOvulation(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 3);
        dic.put("key", "show_predict_period");
        dic.put("value", PeriodPrefs.isShowPredictPeriod(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        dic.put("type", 3);
        dic.put("key", "show_age_ad");
        dic.put("value", PeriodPrefs.isShowAgeAd(context));
        localeSettings.add(dic);

        dic = new HashMap<>();
        // The theme package name is the only type 2, string, entry.
        dic.put("type", 2);
        dic.put("key", "theme_package_name");
        dic.put("value", ThemeResources.getThemePackageName(context));
        localeSettings.add(dic);
    }

    /**
     * Writes each saved entry back to PeriodPrefs, using one editor per entry with apply(), so the
     * writes are asynchronous. An unknown type code is skipped. It needs backupLocale to have run
     * first, because localeSettings is null until then.
     */
    private void restoreLocale(Context context){
        Log.e("merge", "restore locale setting");
        for (int i = 0; i < localeSettings.size(); i++) {
            HashMap<String, Object> dic = localeSettings.get(i);
            // The cast unboxes the stored Integer; any other stored type would throw
            // ClassCastException here.
            int type = (int)dic.get("type");
            String key = (String)dic.get("key");
            switch (type) {
                case 1:
                    PeriodPrefs.getPrefs(context).edit().putInt(key, (int)dic.get("value")).apply();
                    break;
                case 2:
                    PeriodPrefs.getPrefs(context).edit().putString(key, (String)dic.get("value")).apply();
                    break;
                case 3:
                    PeriodPrefs.getPrefs(context).edit().putBoolean(key, (boolean)dic.get("value")).apply();
                    break;
                case 4:
                    PeriodPrefs.getPrefs(context).edit().putLong(key, (long)dic.get("value")).apply();
                    break;
                case 5:
                    PeriodPrefs.getPrefs(context).edit().putFloat(key, (float)dic.get("value")).apply();
                    break;
            }
        }
    }

    /**
     * Dispatches on the backup type: -1 throws, 0 runs the full merge with a possible swap and
     * with pills, and 1 runs an id-based user match without pills. Any other value merges nothing
     * and only round-trips the preferences. Preferences are written back only when the method gets
     * past the branches. A thrown MergeException, or the early return for an empty user list,
     * leaves them as the restore left them.
     */
    public void restoreFrom(Context context, Uri uri) throws MergeException {
        // Read once and reused at the end, so the snapshot and its restore are decided by the same
        // value.
        boolean isNewUser = GlobalPrefs.isNewUser(context);
        if(!isNewUser){
            backupLocale(context);
        }
        int time = BackupHelper.getBackupVersion(context, uri);
        // One reader serves every read in both branches below.
        BackupDataUtils dataUtils = new BackupDataUtils();

        if(time == -1){
            EventLogger.logIssue(context, "RestoreUtils.TYPE_ERROR");
            throw new MergeException("restore", "Error Unknown");
        }

        if(time == 0) {

            Log.e("merge", "TYPE_FPC");

            try {
                // Probe read of the file's users. A non-null empty list means there is nothing to
                // merge and the method returns at once. A null list, or an exception, falls
                // through to the merge.
                ArrayList<User> users = dataUtils.readUsers(context, uri);
                if (users != null && users.size() == 0) {
                    return;
                }
            } catch (Exception e) {
                // Only logged here; the period read below reports its own failure as a
                // MergeException.
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "merge 1");
                e.printStackTrace();
            }

            // judge whether need exchange trunk and branch
            boolean exchange = false;

            // The period counts and the newest starts decide which side becomes the base. The
            // sides swap when the app has fewer periods, or equal non-zero counts with the app's
            // newest period starting earlier. Example: app 3 and file 5 swaps; app 5 and file 3
            // does not; app 0 and file 0 does not.
            ArrayList<PeriodCompat> trunkPeriods1 = PeriodPrefs.periodStore.queryPeriods(context, null, "", true);
            ArrayList<PeriodCompat> branchPeriods1 = null;
            try {
                branchPeriods1 = dataUtils.readPeriods(context, uri);
            } catch (StreamCorruptedException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "MergeException.ERROR_WRONG_FILE_FORMAT");
                throw new MergeException("restore", "wrong file format");
            } catch (IOException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "merge 2");
                throw new MergeException("restore", e);
            }
            Log.e("merge", "app period:" + trunkPeriods1.size() + " file period:" + branchPeriods1.size());
            if (trunkPeriods1.size() < branchPeriods1.size()) {
                Log.e("merge", "app period < file period # exchange");
                exchange = true;
            } else if (trunkPeriods1.size() == 0 || trunkPeriods1.size() != branchPeriods1.size()) {
                Log.e("merge", "app period > file period # not exchange");
                exchange = false;
            } else {
                // Reached only with equal non-zero counts, so both lists have an element at index
                // 0. After the newest-first sort that element is each side's most recent period.
                Collections.sort(trunkPeriods1, periodComparator);
                Collections.sort(branchPeriods1, periodComparator);
                // An app whose newest period starts before the file's newest is treated as the
                // older data, so the file becomes the base.
                if (trunkPeriods1.get(0).getMenses_start() < branchPeriods1.get(0).getMenses_start()) {
                    Log.e("merge", "app period = file period #exchange");
                    exchange = true;
                } else {
                    Log.e("merge", "app period = file period # not exchange");
                    exchange = false;
                }
            }

            String tempBackupPath = null;
            // On a swap the current app data is saved to the cloud directory first and the file is
            // restored over the app. Later steps then merge that saved copy back in as the branch.
            if (exchange) {
                Log.e("merge", "exchange backup app");
                BackupUtils backupUtils = new BackupUtils();
                String cloudPath = BackupUtils2.getCloudDir(context);
                String backupRet = backupUtils.backupToDir(context, PeriodPrefs.noteStore, PeriodPrefs.periodStore, cloudPath, false);

                // backupToDir returns a string. When isRecoverableError accepts it, the string is
                // kept as the temporary backup path; otherwise it becomes the MergeException
                // message, and nothing has been restored from the file yet.
                if (!backupUtils.isRecoverableError(backupRet)) {
                    throw new MergeException("backup", backupRet);
                }
                tempBackupPath = backupRet;

                Log.e("merge", "exchange restore file");
                // if exchange, restore from file first
                int ret = new BackupHelper().restoreFromUri(context, PeriodPrefs.periodStore, uri, false);

                // Any non-zero code from restoreFromUri ends the merge with a MergeException. The
                // temporary backup written above is left in the cloud directory in that case.
                if (ret != 0) {
                    String errorString = "";
                    switch (ret) {
                        case 4:
                            errorString = "Error No Space";
                            break;
                        case 3:
                            errorString = "Error Read Only";
                            break;
                        case 5:
                            errorString = "Error No Such File";
                            break;
                        case 1:
                            errorString = "need update app";
                            break;
                        case 2:
                            errorString = "wrong file format";
                            break;
                        default:
                            EventLogger.logIssue(context, "merge 3");
                            errorString = "Error Unknown";
                    }
                    throw new MergeException("restore", errorString);
                }
            }

            // exchange finish
            // branch is file, trunk is app
            // branch is temp backup file when exchanged
            Uri branchUri = uri;
            // After a swap, every later read of users, periods, notes and pills uses the temporary
            // backup of the former app data instead of the chosen file.
            if(tempBackupPath!=null){
                branchUri = Uri.fromFile(new File(tempBackupPath));
            }

            // merge user

            Log.e("merge", "merge user");
            // Read after any swap, so trunk users are the file's users when the file was restored
            // over the app.
            trunkUsers = PeriodPrefs.periodStore.getUsers(context, "", true);
            try {
                branchUsers = dataUtils.readUsers(context, branchUri);

                EventLogger.logEvent(context, "Merge", "FPC账户 " + branchUsers.size());
            } catch (StreamCorruptedException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "MergeException.ERROR_WRONG_FILE_FORMAT");
                throw new MergeException("restore", "wrong file format");
            } catch (IOException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "merge 4");
                throw new MergeException("restore", e);
            }
            Log.e("merge", "trunk user:" + trunkUsers.size() + " branch user:" + branchUsers.size());
            // mapUsers pairs both first users unconditionally, so each side must have at least one
            // user at this point.
            userMap = mapUsers(context, trunkUsers, branchUsers);

            // merge period

            Log.e("merge", "merge period");
            // Queried again instead of reusing the earlier list, because a swap replaced the app's
            // periods after that query.
            ArrayList<PeriodCompat> trunkPeriods = PeriodPrefs.periodStore.queryPeriods(context, null, "", true);
            ArrayList<PeriodCompat> branchPeriods = null;
            try {
                branchPeriods = dataUtils.readPeriods(context, branchUri);
            } catch (StreamCorruptedException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "MergeException.ERROR_WRONG_FILE_FORMAT");
                throw new MergeException("restore", "wrong file format");
            } catch (IOException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "merge 5");
                throw new MergeException("restore", e);
            }
            // Both lists are sorted newest first. mergePeriods relies on this: the last collected
            // new period is the one nearest the app's newest, and the first head period is the one
            // nearest its oldest.
            Collections.sort(trunkPeriods, periodComparator);
            Collections.sort(branchPeriods, periodComparator);
            Log.e("merge", "trunk period:" + trunkPeriods.size() + " branch period:" + branchPeriods.size());
            mergePeriods(context, trunkPeriods, branchPeriods);
            // Runs after mergePeriods has committed and closed its database, so PeriodPrefs
            // reloads the merged rows before the period data check.
            PeriodPrefs.reloadPeriods(context);
            PeriodDataChecker.getInstance().ensurePeriodData(context);

            // merge note

            Log.e("merge", "merge note");
            // Trunk notes are read once for all note files. The date check in mergeNotes therefore
            // only sees notes that existed before this loop, so two files holding a note for the
            // same merged user and date both insert it.
            ArrayList<Note> trunkNotes = PeriodPrefs.periodStore.getAllNotes(context);
            File[] noteFiles = null;
            try {
                noteFiles = dataUtils.listNoteFiles(context, branchUri);
                // A null or empty file array merges no notes. Each file is merged in its own
                // mergeNotes transaction.
                if (noteFiles != null && noteFiles.length > 0) {
                    for (File file : noteFiles) {
                        ArrayList<Note> branchNotes = dataUtils.readNotesFile(context, file);
                        Log.e("merge", "trunk note:" + trunkNotes.size() + " branch note:" + branchNotes.size());
                        mergeNotes(context, trunkNotes, branchNotes);
                    }
                }
            } catch (StreamCorruptedException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "MergeException.ERROR_WRONG_FILE_FORMAT");
                throw new MergeException("restore", "wrong file format");
            } catch (IOException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "merge 6");
                throw new MergeException("restore", e);
            }

            // merge pill

            Log.e("merge", "merge pill");
            // Pills are merged only for type 0 backups, and into their own database.
            ArrayList<Pill> trunkPills = PeriodPrefs.cycleCalculator.loadAllPills(context, false);
            ArrayList<Pill> branchPills = null;
            try {
                branchPills = dataUtils.readPills(context, branchUri);
            } catch (StreamCorruptedException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "MergeException.ERROR_WRONG_FILE_FORMAT");
                throw new MergeException("restore", "wrong file format");
            } catch (IOException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "merge 7");
                throw new MergeException("restore", e);
            }
            mergePills(context, trunkPills, branchPills);

        }else if(time == 1){

            // Type 1 backups are merged straight from the chosen file, with no swap and no
            // temporary backup.
            Log.e("merge", "TYPE_PC");

            // merge user

            Log.e("merge", "merge user");
            trunkUsers = PeriodPrefs.periodStore.getUsers(context, "", true);
            // An app without users gets a default user first, so mapUsersById has an app user to
            // pair with.
            if(trunkUsers.size() == 0){
                PeriodPrefs.noteStore.initDefaultUser(context, PeriodPrefs.periodStore);
                trunkUsers = PeriodPrefs.periodStore.getUsers(context, "", true);
            }
            try {
                branchUsers = dataUtils.readUsers(context, uri);
                EventLogger.logEvent(context, "Merge", "PC账户 " + branchUsers.size());
            } catch (StreamCorruptedException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "MergeException.ERROR_WRONG_FILE_FORMAT");
                throw new MergeException("restore", "wrong file format");
            } catch (IOException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "merge 8");
                throw new MergeException("restore", e);
            }
            Log.e("merge", "trunk user:" + trunkUsers.size() + " branch user:" + branchUsers.size());
            // The value read as the backup version is passed to mapUsersById, which compares it
            // with backup uids to pick the backup user.
            int version = dataUtils.readBackupVersion(context, uri);
            userMap = mapUsersById(context, trunkUsers, branchUsers, version);

            // merge period

            Log.e("merge", "merge period");
            ArrayList<PeriodCompat> trunkPeriods = PeriodPrefs.periodStore.queryPeriods(context, null, "", true);
            ArrayList<PeriodCompat> branchPeriods = null;
            try {
                branchPeriods = dataUtils.readPeriods(context, uri);
            } catch (StreamCorruptedException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "MergeException.ERROR_WRONG_FILE_FORMAT");
                throw new MergeException("restore", "wrong file format");
            } catch (IOException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "merge 9");
                throw new MergeException("restore", e);
            }
            Collections.sort(trunkPeriods, periodComparator);
            Collections.sort(branchPeriods, periodComparator);
            Log.e("merge", "trunk period:" + trunkPeriods.size() + " branch period:" + branchPeriods.size());
            mergePeriods(context, trunkPeriods, branchPeriods);
            PeriodPrefs.reloadPeriods(context);
            PeriodDataChecker.getInstance().ensurePeriodData(context);

            // merge note

            Log.e("merge", "merge note");
            // The same one-time trunk note read as in the type 0 branch, here listing the note
            // files of the chosen file itself.
            ArrayList<Note> trunkNotes = PeriodPrefs.periodStore.getAllNotes(context);
            File[] noteFiles2 = null;
            try {
                noteFiles2 = dataUtils.listNoteFiles(context, uri);
                if (noteFiles2 != null && noteFiles2.length > 0) {
                    for (File file : noteFiles2) {
                        ArrayList<Note> branchNotes = dataUtils.readNotesFile(context, file);
                        Log.e("merge", "trunk note:" + trunkNotes.size() + " branch note:" + branchNotes.size());
                        mergeNotes(context, trunkNotes, branchNotes);
                    }
                }
            } catch (StreamCorruptedException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "MergeException.ERROR_WRONG_FILE_FORMAT");
                throw new MergeException("restore", "wrong file format");
            } catch (IOException e) {
                CrashReporter2.getInstance().logException(context, e);
                EventLogger.logIssue(context, "merge 10");
                throw new MergeException("restore", e);
            }

        }

        // Skipped for new users, matching the snapshot that was skipped at the start.
        if(!isNewUser){

            // restore language
            restoreLocale(context);
        }
    }

    /**
     * Wraps a filesystem path in a file Uri and runs the same restore, with the same exceptions.
     */
    public void restoreFromPath(Context context, String filePath) throws MergeException {
        restoreFrom(context, Uri.fromFile(new File(filePath)));
    }

    /**
     * Orders periods newest first by menses_start. It never returns 0: equal starts give -1
     * whichever argument comes first.
     */
    Comparator<PeriodCompat> periodComparator = new Comparator<PeriodCompat>() {
        @Override
        public int compare(PeriodCompat p1, PeriodCompat p2) {
            return p1.getMenses_start()<p2.getMenses_start()?1:-1;
        }
    };

    /**
     * Pairs the two first users as a merge. For each later backup user it looks for an app user,
     * also skipping the first, with the same name or with a default name on both sides. A match
     * becomes a merge entry. Otherwise the backup user is inserted at once under the next uid
     * above the app's maximum and recorded as a copy. Example: app first uid 1, max 5, and
     * unmatched backup users 4 and 7 give {1:(1,1), 4:(6,0), 7:(7,0)}.
     */
    private HashMap<Integer, IntPair> mapUsers(Context context, ArrayList<User> trunkUsers, ArrayList<User> branchUsers){
        // Assigns the field as well as returning it, so the caller's assignment and the field hold
        // the same map.
        userMap = new HashMap<>();
        // master -> 1
        // new -> 0
        userMap.put(branchUsers.get(0).getUid(), new IntPair(trunkUsers.get(0).getUid(), 1));

        // The maximum covers every app user, including the first, so each new uid is above all
        // existing app uids.
        int maxUid = 0;

        for (User user : trunkUsers){
            Log.e("merge", "user:" + user.getUid() + " name:" + user.getUsername(context));
            if(user.getUid()>maxUid){
                maxUid = user.getUid();
            }
        }

        for (int i=1;i<branchUsers.size();i++) {
            // same username -> merge
            // different username -> copy
            User branchUser = branchUsers.get(i);
            Log.e("merge", "user:" + branchUser.getUid() + " name:" + branchUser.getUsername(context));
            User trunkUser = null;
            // skip first user
            for(int j=1;j<trunkUsers.size();j++){
                // A name match is tried first. The default-name rule only matters when the names
                // differ, such as default names in two languages.
                if(branchUser.getUsername(context).equals(trunkUsers.get(j).getUsername(context))){
                    trunkUser = trunkUsers.get(j);
                    break;
                } else if(isDefaultUser(context, branchUser) && isDefaultUser(context, trunkUsers.get(j))) {
                    // both are default users
                    trunkUser = trunkUsers.get(j);
                    break;
                }
            }
            if(trunkUser!=null){
                Log.e("merge", "same user, merge");
                userMap.put(branchUser.getUid(), new IntPair(trunkUser.getUid(), 1));
            } else {
                maxUid += 1;
                int oriUid = branchUser.getUid();
                // The backup User is changed in place, so branchUsers holds the new uid
                // afterwards. The map key keeps the original uid, which the backup's periods,
                // notes and pills still carry.
                branchUser.setUid(maxUid);
                // The insert is not part of any transaction opened in this class, so the new user
                // row does not depend on the later merge steps succeeding.
                PeriodPrefs.periodStore.insertUser(context, branchUser);
                Log.e("merge", "diff user, add to database uid " + maxUid);
                userMap.put(oriUid, new IntPair(maxUid, 0));
            }
        }

        return userMap;
    }

    /**
     * Returns true when the name equals the default_user string in any language counted by
     * AppSettings.languageNames. It builds one Resources object per language from the app's assets
     * and display metrics. The matching loops call it for candidate pairs whose names differ, so
     * its cost grows with both user counts and the language count.
     */
    public boolean isDefaultUser(Context context, User user){
        Configuration configuration = new Configuration();
        int count = AppSettings.getInstance().languageNames.length;
        for(int i=0;i<count;i++){
            configuration.locale = LanguageUtils.localeFromIndex(i);
            Resources r = new Resources(context.getResources().getAssets(), context.getResources().getDisplayMetrics(), configuration);
            String name = r.getString(R.string.default_user);
            if(user.getUsername(context).equals(name)){
                return true;
            }
        }
        return false;
    }

    /**
     * With exactly one user on each side the two are paired regardless of name. Otherwise at most
     * one pair is made: the app's current user, found through PeriodPrefs.getUid, with a backup
     * user whose uid equals the value passed as backupVersion. Failing that, the first backup user
     * with the same name or a default name on both sides is used. Every entry here is a merge;
     * backup users left out of the map have none of their data merged.
     */
    private HashMap<Integer, IntPair> mapUsersById(Context context, ArrayList<User> trunkUsers, ArrayList<User> branchUsers, int backupVersion){
        userMap = new HashMap<>();

        if(trunkUsers.size()==1&&branchUsers.size()==1){
            Log.e("merge", "single user, merge");
            userMap.put(branchUsers.get(0).getUid(), new IntPair(trunkUsers.get(0).getUid(), 1));
        } else {

            // may have multiple users, match by id

            // get current user
            User trunkUser = null;
            for(User user : trunkUsers){
                Log.e("merge", "user:" + user.getUid() + " name:" + user.getUsername(context));
                // The username fallback and the final pairing both use trunkUser, so they rely on
                // this loop finding the current user among the app users.
                if(user.getUid()==PeriodPrefs.getUid(context)){
                    trunkUser = user;
                    break;
                }
            }

            // match same id
            User branchUser = null;
            for(User user : branchUsers){
                if(user.getUid()==backupVersion){
                    branchUser = user;
                    break;
                }
            }

            if(branchUser==null){
                // match by username or not
                for(User user : branchUsers){
                    Log.e("merge", "user:" + user.getUid() + " name:" + user.getUsername(context));
                    if(user.getUsername(context).equals(trunkUser.getUsername(context))){
                        branchUser = user;
                        break;
                    } else if(isDefaultUser(context, user) && isDefaultUser(context, trunkUser)) {
                        // both are default users
                        branchUser = user;
                        break;
                    }
                }
            }

            // When nothing matches, the map stays empty and every merge method adds nothing.
            if(branchUser!=null){
                userMap.put(branchUser.getUid(), new IntPair(trunkUser.getUid(), 1));
            }

        }

        return userMap;
    }

    /**
     * Inserts backup pills for mapped users in one transaction on the pill database. For a copy
     * entry the user's first backup pill is inserted under the new uid. For a merge entry it is
     * inserted only if the app user had no pill at all, so existing app pills are never combined
     * with backup ones. Returns false in every path; an exception is logged and the transaction is
     * not marked successful.
     */
    private boolean mergePills(Context context, ArrayList<Pill> trunkPills, ArrayList<Pill> branchPills){

        PillDatabaseHelper databaseHelper = null;
        SQLiteDatabase db = null;
        try {
            databaseHelper = new PillDatabaseHelper(context);
            db = databaseHelper.getWritableDatabase();
            db.beginTransaction();


            for(Integer pillUid : userMap.keySet()){
                IntPair intPair = userMap.get(pillUid);
                for(Pill pill : branchPills){
                    if(pill.getUid()==pillUid){

                        if(intPair.second==0) {
                            ContentValues values = new ContentValues();
                            // The backup's _id is reused. An id already in the table makes
                            // SQLiteDatabase.insert return -1 instead of throwing, so that pill is
                            // skipped silently.
                            values.put("_id", pill.getId());
                            values.put("uid", intPair.first);
                            values.put("name", pill.getName());
                            values.put("pill_type", pill.getPillType());
                            values.put("start_date", pill.getStartDate());
                            values.put("status", pill.getStatus());
                            values.put("isRepeatRemind", pill.getRepeatRemind());
                            values.put("isVibrate", pill.getVibrate());
                            values.put("ringUrl", pill.getRingUrl());
                            values.put("ringPath", pill.getRingPath());
                            values.put("pill_type_json", pill.getPillTypeJson());
                            db.insert("pill", null, values);
                        } else if(intPair.second==1) {
                            boolean merge = false;
                            // Looks only at the pill list read before the merge, keyed by the
                            // app-side uid.
                            for(Pill pill1 : trunkPills){
                                if(pill1.getUid()==intPair.first){
                                    merge = true;
                                    break;
                                }
                            }

                            // merge pill
                            if(!merge){
                                ContentValues values = new ContentValues();
                                values.put("_id", pill.getId());
                                values.put("uid", intPair.first);
                                values.put("name", pill.getName());
                                values.put("pill_type", pill.getPillType());
                                values.put("start_date", pill.getStartDate());
                                values.put("status", pill.getStatus());
                                values.put("isRepeatRemind", pill.getRepeatRemind());
                                values.put("isVibrate", pill.getVibrate());
                                values.put("ringUrl", pill.getRingUrl());
                                values.put("ringPath", pill.getRingPath());
                                values.put("pill_type_json", pill.getPillTypeJson());
                                db.insert("pill", null, values);
                            }
                        }
                        // only the first matching pill of a user is merged
                        break;
                    }
                }
            }

            // Marked successful only when every insert above ran without an exception.
            db.setTransactionSuccessful();
            db.endTransaction();

            return false;
        } catch (Exception e) {
            CrashReporter2.getInstance().logException(context, e);
            EventLogger.logIssue(context, "merge 13");
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }
        return false;
    }

    /**
     * Copy entries get every backup period of that uid inserted under the new uid. Merge entries
     * use the app user's newest and oldest periods to bound its stored range. Backup periods
     * wholly after the newest period's end are appended, those wholly before the oldest start are
     * prepended, and those overlapping the range are dropped. An app user with no periods takes
     * all of the backup's. All writes share one transaction; returns false in every path and logs
     * exceptions.
     */
    private boolean mergePeriods(Context context, ArrayList<PeriodCompat> trunkPeriods, ArrayList<PeriodCompat> branchPeriods){

        DatabaseHelper databaseHelper = null;
        SQLiteDatabase db = null;
        try {
            databaseHelper = new DatabaseHelper(context);
            db = databaseHelper.getWritableDatabase();
            db.beginTransaction();

            for(Integer uid : userMap.keySet()){
                IntPair intPair = userMap.get(uid);
                Log.e("merge", "merge period of uid  " + uid);
                if(intPair.second==0){
                    Log.e("merge", "action copy");
                    for(PeriodCompat period : branchPeriods){
                        if(period.getUid()==uid.intValue()){
                            ContentValues values = buildPeriodValues(intPair.first, period);
                            db.insert("period", null, values);
                            values.clear();
                        }
                    }
                } else if(intPair.second==1){
                    // merge period
                    Log.e("merge", "action merge");
                    // Initialised before the range scan; the pregnancy value is only computed once
                    // the user is known to have periods.
                    boolean trunkUserIsPregnancy = false;
                    PeriodCompat latestPeriod = null;
                    Period oldestPeriod = null;
                    // The explicit comparisons find the newest and oldest periods of this app uid,
                    // independent of the list's order.
                    for(PeriodCompat period : trunkPeriods){
                        if(period.getUid()==intPair.first) {
                            if (latestPeriod == null || latestPeriod.getMenses_start() < period.getMenses_start()) {
                                latestPeriod = period;
                            }
                            if (oldestPeriod == null || oldestPeriod.getMenses_start() > period.getMenses_start()) {
                                oldestPeriod = period;
                            }

                        }
                    }

                    // latestPeriod and oldestPeriod are null together, only when the app user has
                    // no period. The pregnancy flag is then copied when the backup user's
                    // is_pregnant is true and branchPeriods.get(0) is a pregnancy; that element is
                    // the newest backup period of any uid, since the list is sorted but not
                    // filtered.
                    if(latestPeriod==null&&oldestPeriod==null){
                        // add all
                        if (branchPeriods.size() > 0 && branchPeriods.get(0).isPregnancy() && isPregnantForUser(branchUsers, uid)) {
                            // The preference flag belongs to the current app user only; the user
                            // row's setting is updated for whichever app user this is.
                            if (PeriodPrefs.getUid(context) == intPair.first) {
                                // current user
                                PeriodPrefs.setPregnant(context, true);
                            }
                            for(User user : trunkUsers){
                                if(user.getUid()==intPair.first){
                                    setPregnancy(db, user, true);
                                    break;
                                }
                            }
                        }
                        for(PeriodCompat period : branchPeriods){
                            if(period.getUid()==uid.intValue()) {
                                ContentValues values = buildPeriodValues(intPair.first, period);
                                db.insert("period", null, values);
                                values.clear();
                            }
                        }
                        // Skips the range logic below, which needs non-null bounds.
                        continue;
                    }

                    // App-side pregnancy comes from the stored user setting. For the current user
                    // it falls back to the preference when the setting does not say pregnant.
                    trunkUserIsPregnancy = isPregnantForUser(trunkUsers, intPair.first);
                    if(!trunkUserIsPregnancy){
                        // current user
                        if (intPair.first == PeriodPrefs.getUid(context)) {
                            trunkUserIsPregnancy = PeriodPrefs.isPregnant(context);
                        }
                    }

                    // Because the backup list is newest first, newPeriods is newest first and its
                    // last element is the earliest appended period, while headPeriods.get(0) is
                    // the latest prepended one.
                    ArrayList<PeriodCompat> newPeriods = new ArrayList<>();
                    ArrayList<PeriodCompat> headPeriods = new ArrayList<>();
                    for(PeriodCompat period : branchPeriods){
                        if(period.getUid()==uid.intValue()) {
                            // Comparisons are strict: a backup period starting exactly on the
                            // newest period's end date is not appended, and one ending exactly on
                            // the oldest start is not prepended.
                            if (period.getMenses_start() > latestPeriod.getEndDate()) {
                                newPeriods.add(period);
                            }
                            if(period.getEndDate() < oldestPeriod.getMenses_start()){
                                headPeriods.add(period);
                            }
                        }
                    }

                    // check overlap
                    // delete last period if overlap
                    if(newPeriods.size()>0){
                        // The gap from the app's newest start to the earliest new start decides
                        // overlap: under 11 days after a pregnancy period, or under 15 days
                        // otherwise, drops that single new period. Example: a gap of 12 drops it
                        // after a normal period but keeps it after a pregnancy. Only the earliest
                        // new period is tested.
                        int length1 = PeriodPrefs.noteStore.daysBetween(latestPeriod.getMenses_start(), newPeriods.get(newPeriods.size()-1).getMenses_start());
                        if((latestPeriod.isPregnancy()&&length1<11)||
                                (!latestPeriod.isPregnancy()&&length1<15)){
                            // overlap
                            newPeriods.remove(newPeriods.size()-1);
                        }
                    }

                    // check pregnancy
                    if(newPeriods.size()>0) {
                        // When periods are appended, the backup user's is_pregnant setting wins. A
                        // pregnant backup marks the app user pregnant and a non-pregnant backup
                        // clears an app pregnancy; nothing is written when both agree.
                        if (isPregnantForUser(branchUsers, uid)) {
                            if (!trunkUserIsPregnancy) {
                                if (PeriodPrefs.getUid(context) == intPair.first) {
                                    // current user
                                    PeriodPrefs.setPregnant(context, true);
                                }
                                for (User user : trunkUsers) {
                                    if (user.getUid() == intPair.first) {
                                        setPregnancy(db, user, true);
                                        break;
                                    }
                                }
                            }
                        } else {
                            if (trunkUserIsPregnancy) {
                                if (PeriodPrefs.getUid(context) == intPair.first) {
                                    // current user
                                    PeriodPrefs.setPregnant(context, false);
                                }
                                for (User user : trunkUsers) {
                                    if (user.getUid() == intPair.first) {
                                        setPregnancy(db, user, false);
                                        break;
                                    }
                                }
                            }
                        }

                        // update latest period period_length
                        int length1 = PeriodPrefs.noteStore.daysBetween(latestPeriod.getMenses_start(), newPeriods.get(newPeriods.size() - 1).getMenses_start());
                        // The gap is recomputed because the earliest new period may have been
                        // removed. A pregnancy period is only ever shortened, with pregnancyDate
                        // clamped to gap minus 1. Example: length 280, pregnancyDate 200 and a gap
                        // of 150 give pregnancyDate 149 and length 150. A normal period takes the
                        // gap as its length, longer or shorter.
                        if (latestPeriod.isPregnancy()) {
                            if (latestPeriod.getPeriod_length() > length1) {
                                if (latestPeriod.getPregnancyDate() >= length1) {
                                    latestPeriod.setPregnancyDate(length1 - 1);
                                }
                                latestPeriod.setPeriod_length(length1);
                            }
                        } else {
                            latestPeriod.setPeriod_length(length1);
                        }
                        ContentValues cv = buildPeriodValues(latestPeriod.getUid(), latestPeriod);
                        // The row is found by uid and the stored menses_start from
                        // getDBMenses_start, since no row id is carried. latestPeriod's own uid
                        // equals the mapped app uid, because it was selected by that uid.
                        db.update("period", cv, "uid = " + latestPeriod.getUid() + " and menses_start = " + latestPeriod.getDBMenses_start(), null);

                        // New periods are inserted after the update, in the same transaction,
                        // under the app uid.
                        for (PeriodCompat period : newPeriods) {
                            ContentValues values = buildPeriodValues(intPair.first, period);
                            db.insert("period", null, values);
                            values.clear();
                        }
                    }

                    // check overlap
                    // delete first period if overlap
                    if(headPeriods.size()>0){
                        // Mirrors the tail check. The gap from the latest head start to the app's
                        // oldest start, with the same 11 and 15 day limits, decides whether that
                        // head period is dropped.
                        int length1 = PeriodPrefs.noteStore.daysBetween(headPeriods.get(0).getMenses_start(), oldestPeriod.getMenses_start());
                        if((headPeriods.get(0).isPregnancy()&&length1<11)||
                                (!headPeriods.get(0).isPregnancy()&&length1<15)){
                            // overlap
                            headPeriods.remove(0);
                        }

                        // The head period now nearest the app's data gets the gap to the app's
                        // oldest start as its length, with the same shorten-only and pregnancyDate
                        // rule for pregnancy periods.
                        if(headPeriods.size()>0){
                            // update head first period period_length
                            int length2 = PeriodPrefs.noteStore.daysBetween(headPeriods.get(0).getMenses_start(), oldestPeriod.getMenses_start());
                            if (headPeriods.get(0).isPregnancy()) {
                                if (headPeriods.get(0).getPeriod_length() > length2) {
                                    if (headPeriods.get(0).getPregnancyDate() >= length2) {
                                        headPeriods.get(0).setPregnancyDate(length2 - 1);
                                    }
                                    headPeriods.get(0).setPeriod_length(length2);
                                }
                            } else {
                                headPeriods.get(0).setPeriod_length(length2);
                            }
                        }

                        // Head periods are inserted under the app uid; the app's oldest period row
                        // itself is left unchanged.
                        for(PeriodCompat period : headPeriods){
                            ContentValues values = buildPeriodValues(intPair.first, period);
                            db.insert("period", null, values);
                            values.clear();
                        }
                    }

                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            return false;
        } catch (Exception e) {
            CrashReporter2.getInstance().logException(context, e);
            EventLogger.logIssue(context, "merge 11");
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }
        return false;
    }

    /**
     * Inserts backup notes for mapped users in one transaction per call. A copied user gets all of
     * its notes. A merged user gets only notes on dates for which the app user has no note in
     * trunkNotes, so an existing app note for a date is kept and the backup's is skipped. Returns
     * false in every path and logs exceptions.
     */
    private boolean mergeNotes(Context context, ArrayList<Note> trunkNotes, ArrayList<Note> branchNotes){

        DatabaseHelper databaseHelper = null;
        SQLiteDatabase db = null;
        try {
            databaseHelper = new DatabaseHelper(context);
            db = databaseHelper.getWritableDatabase();
            db.beginTransaction();

            for(Integer uid : userMap.keySet()) {
                IntPair intPair = userMap.get(uid);
                if(intPair.second==0){
                    for(Note note : branchNotes){
                        if(note.getUid()==uid.intValue()) {
                            // No _id is put, unlike for pills, so backup note ids are not carried
                            // over.
                            ContentValues values = new ContentValues();

                            values.put("uid", intPair.first);
                            values.put("date", note.getDBDate());
                            values.put("intimate", note.isIntimate() ? 1 : 0);
                            values.put("note", note.getNote());
                            values.put("pill", note.getPill());
                            values.put("temperature", note.getTemperature());
                            values.put("weight", note.getWeight());
                            // The symptoms and moods columns each take the + of the app-format and
                            // PC-format getters, so both sources feed a single column.
                            values.put("symptoms", note.getSymptoms() + note.getPCSymptoms());
                            values.put("moods", note.getMoods() + note.getPCMoods());
                            values.put("sextimes", note.getSextimes());
                            values.put("organsm", note.getOrgansm());
                            values.put("condom", note.getCondom());
                            values.put("height", note.getHeight());
                            values.put("ovulation_test", note.getOvulation_test());
                            values.put("fertilityTest", note.getFertility_test());
                            values.put("pregnancyTest", note.getPregnancy_test());
                            values.put("cervicalFluid", note.getCervicalFluid());
                            values.put("lastTestInput", note.getLastTestInput());
                            values.put("lastCMInput", note.getLastCMInput());
                            values.put("lastCMSympInput", note.getLastCMSympInput());
                            values.put("cervicalPosition", note.getCervicalPosition());
                            values.put("cervicalTexture", note.getCervicalTexture());
                            values.put("cervix", note.getCervix());
                            values.put("frequencyTaken", note.getFrequencyTaken());
                            values.put("temp1", note.getTemp1());
                            values.put("editTime", note.getEditTime());
                            db.insert("note", null, values);
                            values.clear();
                        }
                    }
                } else if(intPair.second==1){
                    for(Note note : branchNotes){
                        if(note.getUid()==uid.intValue()) {
                            // merge note
                            boolean merge = false;
                            // Only app notes of the mapped app uid count. The scan is linear, so
                            // each backup note costs one pass over trunkNotes.
                            for(Note note1 : trunkNotes){
                                if(note1.getUid()==intPair.first && note1.getDate()==note.getDate()){
                                    merge = true;
                                    break;
                                }
                            }
                            if(!merge){
                                ContentValues values = new ContentValues();

                                values.put("uid", intPair.first);
                                values.put("date", note.getDBDate());
                                values.put("intimate", note.isIntimate() ? 1 : 0);
                                values.put("note", note.getNote());
                                values.put("pill", note.getPill());
                                values.put("temperature", note.getTemperature());
                                values.put("weight", note.getWeight());
                                values.put("symptoms", note.getSymptoms()+note.getPCSymptoms());
                                values.put("moods", note.getMoods()+note.getPCMoods());
                                values.put("sextimes", note.getSextimes());
                                values.put("organsm", note.getOrgansm());
                                values.put("condom", note.getCondom());
                                values.put("height", note.getHeight());
                                values.put("ovulation_test", note.getOvulation_test());
                                values.put("fertilityTest", note.getFertility_test());
                                values.put("pregnancyTest", note.getPregnancy_test());
                                values.put("cervicalFluid", note.getCervicalFluid());
                                values.put("lastTestInput", note.getLastTestInput());
                                values.put("lastCMInput", note.getLastCMInput());
                                values.put("lastCMSympInput", note.getLastCMSympInput());
                                values.put("cervicalPosition", note.getCervicalPosition());
                                values.put("cervicalTexture", note.getCervicalTexture());
                                values.put("cervix", note.getCervix());
                                values.put("frequencyTaken", note.getFrequencyTaken());
                                values.put("temp1", note.getTemp1());
                                values.put("editTime", note.getEditTime());
                                db.insert("note", null, values);
                                values.clear();
                            }
                        }
                    }
                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            return false;
        } catch (Exception e) {
            CrashReporter2.getInstance().logException(context, e);
            EventLogger.logIssue(context, "merge 12");
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }
        return false;
    }

    /**
     * The uid argument replaces the period's own uid, so copied periods land under the mapped app
     * user. No row id is included, so each insert creates a new row.
     */
    private ContentValues buildPeriodValues(int uid, PeriodCompat period){
        ContentValues values = new ContentValues();

        values.put("uid", uid);
        values.put("menses_start", period.getDBMenses_start());
        values.put("menses_length", period.getMensesLength(true));
        values.put("period_length", period.getPeriod_length());
        values.put("pregnancy", period.isPregnancy()?1:0);
        values.put("pregnancyDate", period.getPregnancyDate());
        values.put("editTime", period.getEditTime());
        return values;
    }

    /**
     * Reads is_pregnant from the first user with the uid. The setting is a JSON object whose key
     * "3" holds an array of key/value objects. A missing user, an empty setting or no entry gives
     * false, and when several is_pregnant entries exist the last one wins. On a JSONException the
     * value read so far is returned.
     */
    private boolean isPregnantForUser(ArrayList<User> users, int uid){
        boolean pregnancy = false;
        for(User user : users){
            if(user.getUid()==uid){
                String setting = user.getSetting();
                if(!TextUtils.isEmpty(setting)){
                    try {
                        JSONObject settingsObject = new JSONObject(setting);
                        if (settingsObject.has("3")) {
                            JSONArray array = settingsObject.getJSONArray("3");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                if (jsonObject.getString("key").equals("is_pregnant")) {
                                    pregnancy = jsonObject.getBoolean("value");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Stops at the first user with this uid, whether or not its setting held the flag.
                break;
            }
        }
        return pregnancy;
    }

    /**
     * Rewrites the setting JSON so that group "3" starts with is_pregnant followed by the other
     * old group "3" entries. Groups "1", "2", "4" and "5" are carried over and any other top-level
     * key is dropped. Only the row is updated, through the caller's db and so inside its
     * transaction; the in-memory User keeps its old setting, which later isPregnantForUser calls
     * on trunkUsers still read.
     */
    private void setPregnancy(SQLiteDatabase db, User user, boolean pregnancy){
        String setting = user.getSetting();
        JSONObject settings = new JSONObject();
        try {
            JSONArray settingArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("key", "is_pregnant");
            object.put("value", pregnancy);
            settingArray.put(object);

            // A null or empty setting starts from an empty object, so the result holds only group
            // "3" with the new flag.
            JSONObject settingsOldObject = null;
            if(setting==null||setting.equals("")) {
                settingsOldObject = new JSONObject();
            } else {
                settingsOldObject = new JSONObject(setting);
                // optJSONArray gives null for a missing group, and org.json put with a null value
                // removes the key, so absent groups stay absent.
                settings.put("1", settingsOldObject.optJSONArray("1"));
                settings.put("2", settingsOldObject.optJSONArray("2"));
                settings.put("4", settingsOldObject.optJSONArray("4"));
                settings.put("5", settingsOldObject.optJSONArray("5"));
            }
            if (settingsOldObject.has("3")) {
                JSONArray stats = settingsOldObject.getJSONArray("3");
                for (int i = 0; i < stats.length(); i++) {
                    JSONObject jsonObject = stats.getJSONObject(i);
                    if (!jsonObject.getString("key").equals("is_pregnant")){
                        settingArray.put(jsonObject);
                    }
                }
            }
            settings.put("3", settingArray);

        } catch (JSONException e) {
            // On a parse failure only what was already put into settings is written; for an
            // unparsable stored string that is an empty object.
            e.printStackTrace();
        }

        ContentValues values = new ContentValues();
        values.put("setting", settings.toString());
        Log.e("merge", "update pregnancy of uid " +user.getUid() + " " + pregnancy);
        // The where clause is built by concatenating the integer uid.
        db.update("user", values, "uid=" + user.getUid(), null);
    }
}
