/*
 * Static accessors over one private SharedPreferences file named "Global", each reading a key with
 * a fixed default or writing it with apply(), so a key that was never written reads as its
 * default. Three flags (debug mode, ads removed, weekly report) are also cached as int states on
 * the AppSettings singleton, where -1 means not yet loaded. Their setters here write both the
 * cache and the stored value, and a write that skips the cache is not seen by readers until the
 * cache is reset. Some methods do more than store a value: checkVersionUpdated records the new
 * version code, and markInsightShown and recordDailyVisit log an event through EventLogger only
 * when their guard key changes. setSelectFolder also writes a backup index, and setDebugMode also
 * forwards the flag to InsightPrefs.
 */
package com.seltavio.periodtracker.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import app.insight.InsightPrefs;
import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.util.BackupUtils2;
import com.seltavio.periodtracker.util.EventLogger;

public class GlobalPrefs {

    public static String getTempBackupFilePath(Context context) {
        return getGlobalPrefs(context).getString("temp_backup_file_path", "");
    }

    public static int getUpdateLaterCount(Context context) {
        return getGlobalPrefs(context).getInt("update_later_count", 0);
    }

    public static int getUpdateVersion(Context context) {
        return getGlobalPrefs(context).getInt("update_version", 0);
    }

    /**
     * Holds a String under "versionCode", a key separate from the int "lastversionCode" that
     * checkVersionUpdated compares against.
     */
    public static String getSavedVersionCode(Context context) {
        return getGlobalPrefs(context).getString("versionCode", "");
    }

    public static int getWeeklyUpdatePosition(Context context) {
        // The default of -1 marks that no position has been stored yet, since real positions
        // written by setWeeklyUpdatePosition may include 0.
        return getGlobalPrefs(context).getInt("weekly_update_position", -1);
    }


    public static boolean isJobCrashed(Context context) {
        // getBoolean throws ClassCastException if "job_crash" holds a value of another type, and
        // removing the key makes the next read return the default false instead of throwing again.
        try {
            return getGlobalPrefs(context).getBoolean("job_crash", false);
        }catch (ClassCastException e) {
            getGlobalPrefs(context).edit().remove("job_crash").apply();
            return false;
        }
    }


    public static boolean isCalendarTipShown(Context context) {
        return getGlobalPrefs(context).getBoolean("show_calendar_tip", false);
    }

    public static void setCalendarTipShown(Context context, boolean show) {
        getGlobalPrefs(context).edit().putBoolean("show_calendar_tip", show).apply();
    }

    public static boolean isAskPermissionFirstTime(Context context) {
        return getGlobalPrefs(context).getBoolean("is_ask_permission_1st_time", true);
    }

    public static void setAskPermissionFirstTime(Context context, boolean is) {
        getGlobalPrefs(context).edit().putBoolean("is_ask_permission_1st_time", is).apply();
    }

    public static boolean isDebugMode(Context context) {
        // The first call reads "debug_mode" and caches it as 1 or 0, and later calls answer from
        // the cache without reading the preferences file.
        if (AppSettings.getInstance().debugModeState == -1) {
            boolean DEBUG_MODE = getGlobalPrefs(context).getBoolean("debug_mode", false);
            AppSettings.getInstance().debugModeState = DEBUG_MODE ? 1 : 0;
            return DEBUG_MODE;
        } else {
            if (AppSettings.getInstance().debugModeState == 1) {
                return true;
            } else {
                return false;
            }
        }
     }

     // cached state: -1 not loaded, 0 ads shown, 1 ads removed by purchase, 2 inside an ad-free period
     public static boolean isAdsRemoved(Context context) {
        // The ad-free date is checked before the purchase flag, so an active ad-free period yields
        // state 2 even when "remove_ads" is false. Once the state is above 0, later calls return
        // true from the cache without checking the date again.
        if (AppSettings.getInstance().adsRemovedState == -1) {
            boolean ADS_REMOVED;
            // Both sides are day starts, because setNoAdDate stores the day start, and this makes
            // the stored day itself count as ad-free. For example, with no_ad_date at the start of
            // some day, a call at 23:00 that day gets now equal to it, so now > date is false and
            // ads stay removed. With the default of 0, any current day is later, so the code falls
            // through to the purchase flag.
            long now = PeriodPrefs.dateUtils.getDayStart(System.currentTimeMillis());
            if (now > getNoAdDate(context)) {
                ADS_REMOVED = false;
            } else {
                ADS_REMOVED = true;
            }
            if (ADS_REMOVED) {
                AppSettings.getInstance().adsRemovedState = 2;
            } else {
                // Reached only when no ad-free period applies, so the cached state here is 1 for a
                // purchase or 0 for none.
                ADS_REMOVED = getGlobalPrefs(context).getBoolean("remove_ads", false);
                AppSettings.getInstance().adsRemovedState = ADS_REMOVED ? 1 : 0;
            }
            return ADS_REMOVED;
        } else {
            if (AppSettings.getInstance().adsRemovedState > 0) {
                return true;
            } else {
                return false;
            }
        }
     }

    public static void setFirebaseDataVersion(Context context, String v) {
        getGlobalPrefs(context).edit().putString("firebase_data_version", v).apply();
    }


    public static boolean isSendNoPermissionGa(Context context) {
        return getGlobalPrefs(context).getBoolean("send_no_permission_ga", false);
    }

    public static void setSendNoPermissionGa(Context context, boolean is) {
        getGlobalPrefs(context).edit().putBoolean("send_no_permission_ga", is).apply();
    }

    public static boolean isFbLoginPointShown(Context context) {
        return getGlobalPrefs(context).getBoolean("show_fb_login_point", false);
    }

    /**
     * Stores the installed versionCode whenever it differs from the saved one, so only the first
     * call after an install, upgrade or downgrade returns true and later calls return false. With
     * the stored default of 0, a fresh install whose versionCode is not 0 reports true once.
     */
    public static boolean checkVersionUpdated(Context context) {
        try {
            int v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            int lastV = getGlobalPrefs(context).getInt("lastversionCode", 0);
            if (v != lastV) {
                setLastVersionCode(context, v);
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isPetUnlockExpired(Context context) {
        // The window is 24*60*60*1000 = 86,400,000 ms, which fits in an int, measured from the
        // wall-clock time of the unlock rather than a day start. An unlock at 15:00 therefore
        // expires just after 15:00 the next day, and with no stored time (0) the unlock counts as
        // expired.
        long t = getGlobalPrefs(context).getLong("last_unlock_pet_time", 0);
        return System.currentTimeMillis() - t > 24*60*60*1000;
    }


    public static void setFbLoginPointShown(Context context, boolean show) {
        getGlobalPrefs(context).edit().putBoolean("show_fb_login_point", show).apply();
    }

    public static boolean isMainPetButtonShown(Context context) {
        // Defaults to true, so the button counts as shown until setShowMainPetButton(context,
        // false) is called.
        return getGlobalPrefs(context).getBoolean("show_main_pet_btn", true);
    }

    public static void setShowMainPetButton(Context context, boolean show) {
        getGlobalPrefs(context).edit().putBoolean("show_main_pet_btn", show).apply();
    }

    public static boolean isNewUser(Context context) {
        // Defaults to true, so a fresh install counts as new until setNewUser(context, false) is
        // called.
        return getGlobalPrefs(context).getBoolean("is_new_user", true);
    }

    public static boolean hasViewedReport(Context context) {
        return getGlobalPrefs(context).getBoolean("has_view_report", false);
    }

    public static void setHasViewedReport(Context context, boolean view) {
        getGlobalPrefs(context).edit().putBoolean("has_view_report", view).apply();
    }


    public static boolean isMainScrollTipShown(Context context) {
        return getGlobalPrefs(context).getBoolean("show_main_scroll_tip", true);
    }

    public static void setMainScrollTipShown(Context context, boolean show) {
        getGlobalPrefs(context).edit().putBoolean("show_main_scroll_tip", show).apply();
    }

    public static void setClickPromotePetPatch(Context context, int time) {
        getGlobalPrefs(context).edit().putInt("click_promote_pet_patch", time).apply();
    }

    public static boolean isWeeklySympPredictionShown(Context context) {
        return getGlobalPrefs(context).getBoolean("show_weekly_symp_prediction", false);
    }

    public static void setWeeklySympPredictionShown(Context context, boolean show) {
        getGlobalPrefs(context).edit().putBoolean("show_weekly_symp_prediction", show).apply();
    }

    public static boolean isReloginNeeded(Context context) {
        return getGlobalPrefs(context).getBoolean("need_relogin", false);
    }

    public static String getLastAutoRestore(Context context) {
        return getGlobalPrefs(context).getString("last_auto_restore", "");
    }

    public static long getLastNetworkTime(Context context) {
        return getGlobalPrefs(context).getLong("last_network_time", 0);
    }


    /**
     * Takes no value and stamps the current wall-clock time in milliseconds, the value
     * getLastNetworkTime later returns.
     */
    public static void setLastNetworkTime(Context context) {
        getGlobalPrefs(context).edit().putLong("last_network_time", System.currentTimeMillis()).apply();
    }

    public static long getLastOpenTime(Context context) {
        return getGlobalPrefs(context).getLong("last_open_time", 0);
    }

    public static void setLastOpenTime(Context context) {
        getGlobalPrefs(context).edit().putLong("last_open_time", System.currentTimeMillis()).apply();
    }

    public static long getKeyLastShowTime(Context context) {
        return getGlobalPrefs(context).getLong("key_last_show_time", 0);
    }

    public static String getPetsConfig(Context context) {
        return getGlobalPrefs(context).getString("pets_config", "");
    }

    public static long getNoAdDate(Context context) {
        return getGlobalPrefs(context).getLong("no_ad_date", 0);
    }


    public static String getNotificationList(Context context) {
        return getGlobalPrefs(context).getString("notification_list", "");
    }

    public static long getPetFullAdLastLoadTime(Context context) {
        return getGlobalPrefs(context).getLong("pet_full_ad_last_load_time", 0);
    }

    public static void setJobCrash(Context context, boolean crash) {
        getGlobalPrefs(context).edit().putBoolean("job_crash", crash).apply();
    }

    public static void setLastUnlockPetTime(Context context) {
        getGlobalPrefs(context).edit().putLong("last_unlock_pet_time", System.currentTimeMillis()).apply();
    }

    public static void setReloginNeeded(Context context, boolean needed) {
        getGlobalPrefs(context).edit().putBoolean("need_relogin", needed).apply();
    }

    public static void setLastAutoRestore(Context context, String autoRestore) {
        getGlobalPrefs(context).edit().putString("last_auto_restore", autoRestore).apply();
    }

    public static int getClickPromotePetPatch(Context context) {
        return getGlobalPrefs(context).getInt("click_promote_pet_patch", 0);
    }

    public static void setNotificationList(Context context, String list) {
        getGlobalPrefs(context).edit().putString("notification_list", list).apply();
    }

    public static int getUseCount(Context context) {
        return getGlobalPrefs(context).getInt("use_count", 0);
    }

    public static String getFirebaseDataVersion(Context context) {
        return getGlobalPrefs(context).getString("firebase_data_version", "");
    }

    public static int getRecentLoggedDataType(Context context) {
        // Returns 3 when no type has been recorded through setRecentLoggedDataType.
        return getGlobalPrefs(context).getInt("recent_logged_data_type", 3);
    }

    public static String getGenerationChangeInfo(Context context) {
        return getGlobalPrefs(context).getString("generationChangeInfo", "");
    }

    public static void setWeeklyUpdatePosition(Context context, int p) {
        getGlobalPrefs(context).edit().putInt("weekly_update_position", p).apply();
    }

    public static void setUpdateLaterCount(Context context, int v) {
        getGlobalPrefs(context).edit().putInt("update_later_count", v).apply();
    }

    public static void setUpdateVersion(Context context, int v) {
        getGlobalPrefs(context).edit().putInt("update_version", v).apply();
    }

    public static void setKeyLastShowTime(Context context, long t) {
        getGlobalPrefs(context).edit().putLong("key_last_show_time", t).apply();
    }

    public static void markInsightShown(Context context) {
        // The "show_insight" flag makes the "insight_user" event log only on the first call, and
        // later calls do nothing.
        boolean mark = getGlobalPrefs(context).getBoolean("show_insight", false);
        if (!mark) {
            getGlobalPrefs(context).edit().putBoolean("show_insight", true).apply();
            EventLogger.logEvent(context, "insight_user", "1.0.0");
        }
    }

    public static void setGeneration(Context context, int generation) {
          getGlobalPrefs(context).edit().putInt("generation", generation).apply();
    }

    public static int getGeneration(Context context) {
        return getGlobalPrefs(context).getInt("generation", 0);
    }

    public static void setGenerationChangeInfo(Context context, String change) {
        getGlobalPrefs(context).edit().putString("generationChangeInfo", change).apply();
    }

    public static void setNewUser(Context context, boolean newUser) {
        getGlobalPrefs(context).edit().putBoolean("is_new_user", newUser).apply();
    }

    public static void setLastVersionCode(Context context, int lastVersionCode) {
        getGlobalPrefs(context).edit().putInt("lastversionCode", lastVersionCode).apply();
    }

    public static void setUseCount(Context context, int count) {
        getGlobalPrefs(context).edit().putInt("use_count", count).apply();
    }

    public static void setPetsConfig(Context context, String v) {
        getGlobalPrefs(context).edit().putString("pets_config", v).apply();
    }
    public static void setPetFullAdLastLoadTime(Context context, long t) {
        getGlobalPrefs(context).edit().putLong("pet_full_ad_last_load_time", t).apply();
    }


    public static int getBackupTipBasePeriodCount(Context context) {
        // Defaults to 1, while getBackupTipCount defaults to -1, so an unset tip count stays
        // distinct from any count that was stored.
        return getGlobalPrefs(context).getInt("backup_tip_base_period_count", 1);
    }

    public static void setBackupTipBasePeriodCount(Context context, int count) {
        getGlobalPrefs(context).edit().putInt("backup_tip_base_period_count", count).apply();
    }

    public static int getBackupTipCount(Context context) {
        return getGlobalPrefs(context).getInt("backup_tip_count", -1);
    }

    public static void setBackupTipCount(Context context, int count) {
        getGlobalPrefs(context).edit().putInt("backup_tip_count", count).apply();
    }

    /**
     * Every accessor in this class goes through here, and on Android the platform keeps one
     * SharedPreferences instance per name within a process, so repeated calls share state and
     * in-memory values.
     */
    public static SharedPreferences getGlobalPrefs(Context c) {
        try {
            return c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        }
    }

    public static String getGoogleDriveAccountName(Context context) {
        return getGlobalPrefs(context).getString("google_drive_account_name", "");
    }

    public static void setGoogleDriveAccountName(Context context, String paraAccountName) {
        getGlobalPrefs(context).edit().putString("google_drive_account_name", paraAccountName).apply();
    }

    public static void setWeeklyReportIntroShown(Context context, boolean show) {
        getGlobalPrefs(context).edit().putBoolean("show_weekly_report_intro", show).apply();
    }

    public static int getExitCardSelfAdShowTimes(Context context) {
        return getGlobalPrefs(context).getInt("exit_card_selfad_show_times", 0);
    }

    /**
     * The cache is set straight from the purchase flag, without checking no_ad_date, so after this
     * call isAdsRemoved answers 1 or 0 until the cache is reloaded.
     */
    public static void setAdsRemoved(Context context, boolean removed) {
        getGlobalPrefs(context).edit().putBoolean("remove_ads", removed).apply();
        AppSettings.getInstance().adsRemovedState = removed ? 1 : 0;
    }

    public static void setNoAdDate(Context context, long checkTime) {
        // Passing 0 stores 0, which isAdsRemoved treats as a date already past, but the cached
        // state is left as it is.
        if (checkTime == 0) {
            getGlobalPrefs(context).edit().putLong("no_ad_date", 0).apply();
        } else {
            // The time is cut to its day start before storing, and the cache is set to 2 at once.
            // For example, a checkTime of 18:30 on some day stores the start of that day, which
            // keeps ads removed through the rest of that day.
            long changeTime = PeriodPrefs.dateUtils.getDayStart(checkTime);
            getGlobalPrefs(context).edit().putLong("no_ad_date", changeTime).apply();
            AppSettings.getInstance().adsRemovedState = 2;
        }
    }

    public static void incrementExitCardSelfAdShowTimes(Context context) {
        // Reads, pre-increments and writes back, so the first call on an unset key stores 1.
        int times = getGlobalPrefs(context).getInt("exit_card_selfad_show_times", 0);
        getGlobalPrefs(context).edit().putInt("exit_card_selfad_show_times", ++times).apply();
    }

    public static int getWeeklyReport(BaseActivity activity) {
        String lang = activity.locale.getLanguage().toLowerCase();
        // Returns 0 for any language other than English, or when AdConfig does not enable the
        // report type, and in those cases neither the stored value nor the cache is read.
        if (!(lang.equals("en") && AdConfig.isWeeklyReportType(activity))) {
            return 0;
        } else {
            if (AppSettings.getInstance().weeklyReportState == -1) {
                // Loaded once with a default of 3, and after that the cached value is returned
                // until setWeeklyReport changes it.
                AppSettings.getInstance().weeklyReportState = getGlobalPrefs(activity).getInt("show_weekly_report", 3);
            }
            return AppSettings.getInstance().weeklyReportState;
        }
    }

    public static void setWeeklyReport(Context context, int i) {
        // The cache is updated together with the stored value, so getWeeklyReport sees the new
        // value at once.
        AppSettings.getInstance().weeklyReportState = i;
        getGlobalPrefs(context).edit().putInt("show_weekly_report", i).apply();
    }

    public static boolean isAdReasonShown(BaseActivity activity) {
        return getGlobalPrefs(activity).getBoolean("show_ad_reason", false);
    }

    public static void setAdReasonShown(Context context, boolean show) {
        getGlobalPrefs(context).edit().putBoolean("show_ad_reason", show).apply();
    }

    public static void setRecentLoggedDataType(Context context, int logDataType) {
        getGlobalPrefs(context).edit().putInt("recent_logged_data_type", logDataType).apply();
    }

    public static void recordCalendarNoteEntry(BaseActivity activity) {
        // Each record method passes the activity's screenName as the event category and a fixed
        // action name, plus its own key, so each action is counted once per day on its own.
        recordDailyVisit(activity, "last_calendar_enter_entry_time", activity.screenName, "添加备注");
    }

    public static void recordEnterEntry(BaseActivity activity) {
        recordDailyVisit(activity, "last_enter_entry_time", activity.screenName, "进入Entry");
    }

    public static void recordSympSaved(BaseActivity activity) {
        recordDailyVisit(activity, "last_input_symp_time", activity.screenName, "saveSymp");
    }

    public static void recordMainpageAddNote(BaseActivity activity) {
        recordDailyVisit(activity, "last_mainpage_enter_entry_time", activity.screenName, "click-Add note");
    }

    // logs the event at most once per day, remembering the day under the given key
    private static void recordDailyVisit(Context context, String key, String category, String action) {
        // The day start of now is compared with the stored day start, and with the default of 0
        // the first call logs. For example, two saves on the same day find lastDay == today the
        // second time, so only one event is logged, with "-uv" appended to the action.
        long today = PeriodPrefs.dateUtils.getDayStart(System.currentTimeMillis());
        long lastDay = getGlobalPrefs(context).getLong(key, 0);
        if (lastDay != today) {
            getGlobalPrefs(context).edit().putLong(key, today).apply();
            EventLogger.logEvent(context, category, action + "-uv");
        }
    }

    public static boolean shouldShowWeeklyReportIntro(BaseActivity activity) {
        String lang = activity.locale.getLanguage().toLowerCase();
        // Only English locales can show the intro, and there it stays shown (default true) until
        // setWeeklyReportIntroShown(context, false) stores false.
        if (!(lang.equals("en") )) {
            return false;
        } else {
            return getGlobalPrefs(activity).getBoolean("show_weekly_report_intro", true);
        }
    }

    public static void setSelectFolder(Context context, String folder) {
        getGlobalPrefs(context).edit().putString("select_folder", folder).apply();
        // The folder is stored first and then passed to BackupUtils2.writeBackupIndex, so each
        // change of folder also writes a backup index for the new folder.
        BackupUtils2.writeBackupIndex(context, folder);
    }

    public static void setDebugMode(Context context, boolean on) {
        // Updates the cache, the stored flag and InsightPrefs in turn, so isDebugMode and the
        // insight code agree without a reload.
        AppSettings.getInstance().debugModeState = on ? 1 : 0;
        getGlobalPrefs(context).edit().putBoolean("debug_mode", on).apply();
        InsightPrefs.getInstance().setDebugMode(context, on);
    }

    public static String getSelectFolder(Context context) {
        return getGlobalPrefs(context).getString("select_folder", "");
    }

    public static void setTempBackupFilePath(Context context, String filePath) {
        getGlobalPrefs(context).edit().putString("temp_backup_file_path", filePath).apply();
    }

    public static void setSavedVersionCode(Context context, String versionCode) {
        getGlobalPrefs(context).edit().putString("versionCode", versionCode).apply();
    }

    /**
     * What was logged last: 2 for flow, lochia, a symptom or cervical mucus, 5 for intercourse,
     * 9 for water.
     */
    public static void setLastEditType(Context context, int type) {
        // The type is stored under "last_edit_type" and is not read anywhere in this class.
        getGlobalPrefs(context).edit().putInt("last_edit_type", type).apply();
    }

    /**
     * A rewarded video unlocked a pet or theme; the unlock counts from now (isPetUnlockExpired).
     */
    public static void markRewardUnlocked(Context context) {
        // Stamps the current time through setLastUnlockPetTime, which starts the 24-hour window
        // that isPetUnlockExpired measures.
        setLastUnlockPetTime(context);
    }

    public static void setLoginEmail(Context context, String email) {
        getGlobalPrefs(context).edit().putString("login_email", email).apply();
    }
}
