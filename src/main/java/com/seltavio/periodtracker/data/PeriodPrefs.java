/*
 * Keeps the app's settings in a private SharedPreferences file named "PC", and keeps two
 * process-wide static caches: one of period records and one of notes. Most methods get or set a
 * single key through getPrefs. Each getter supplies its default at read time, so a key is absent
 * from the file until its setter runs, and each write goes through apply(). The period cache is
 * filled from periodStore by reloadPeriods or ensurePeriodsLoaded, then read through getPeriods,
 * getPeriodsBeforePregnancy and getAverageCycleText; reloadNotes fills the note cache and getNotes
 * reads it. A few readers also clean up stored values: they reset out-of-range lengths, remove
 * keys stored with the wrong type, or turn the older long/short-cycle flags into the
 * irregular-cycle value.
 */
package com.seltavio.periodtracker.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.notification.UpdateScheduler;
import com.seltavio.periodtracker.util.EventLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 封装 SharedPreferences 和静态数据管理
 * <p>
 * 该类管理应用偏好设置和内存缓存（周期、笔记），
 * 提供访问和修改用户设置、周期和笔记的方法。
 */
public class PeriodPrefs {

    // 静态缓存
    private static ArrayList<PeriodCompat> periodCache = new ArrayList<>();
    /**
     * Starts as an empty list and is replaced whole by reloadNotes. getNotes returns this same
     * list, so changes made by callers change the cache itself.
     */
    private static ArrayList<Note> noteCache = new ArrayList<>();

    /**
     * The data source for both caches: reloadPeriods and ensurePeriodsLoaded query periods from
     * it, reloadNotes queries notes, and DataCleaner reads notes by date range through it.
     */
    public static RecordDao periodStore = new RecordDao();
    public static PillDao cycleCalculator = new PillDao();
    public static DateKeyFormatter noteStore = new DateKeyFormatter();
    /**
     * These final aliases take the instance held by noteStore when the class is initialised. If
     * noteStore is reassigned later, the aliases still point at the old instance.
     */
    public static final DateKeyFormatter DateUtils = noteStore, dateUtils = noteStore, dateUtil = noteStore, noteManager = noteStore;
    /**
     * Bound once at class initialisation like the aliases above, so it keeps the original instance
     * even if cycleCalculator is reassigned.
     */
    public static final PillDao PillRepository = cycleCalculator;


    /**
     * Besides the settings screen, switchWaterUnit writes this key, and getWeekStartDirection
     * reads it as one of its three votes.
     */
    public static void setTemperatureUnit(Context context, int unit) {
        getPrefs(context).edit().putInt("temperature_unit", unit).apply();
    }

    public static boolean isPregnant(Context context) {
        return getPrefs(context).getBoolean("is_pregnant", false);
    }


    public static void setUid(Context context, int value) {
        getPrefs(context).edit().putInt("uid", value).apply();
    }

    /**
     * 检查当前语言环境是否为从右到左（RTL）布局。
     */
    public static boolean isRtlLayout(Context context) {
        // Reads the layout direction of the current resource configuration, so the answer follows
        // the active locale and not any value stored in the preferences.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Switches three unit keys together. Unit 1 sets weight 0, temperature 1 and water 1; any
     * other value sets weight 1, temperature 0 and water 0. The water target and cup size are
     * converted only when the stored water unit actually changes, so calling this twice with the
     * same unit does not convert the amounts a second time. All three amounts are read before any
     * write, so the conversions use the values from before the switch.
     */
    public static void switchWaterUnit(Context context, int unit) {
        int previousUnit = getWaterUnit(context);
        int target = getWaterTarget(context);
        int cupSize = getWaterCupSize(context);
        if (unit == 1) {
            setWeightUnit(context, 0);
            setTemperatureUnit(context, 1);
            if (previousUnit != 1) {
                setWaterUnit(context, 1);
                // Maps 1000 to 32 and adds 8 for each whole 250 step, using integer division.
                // Example: 2000 gives 32 + 4 * 8 = 64, and 2100 also gives 64, because the
                // leftover 100 is dropped.
                setWaterTarget(context, 32 + ((target - 1000) / 250) * 8);
                // Each whole 50 above 100 counts as 1, offset by 6. Example: the default 300 gives
                // 200 / 50 + 6 = 10.
                setWaterCupSize(context, (cupSize - 100) / 50 * 1 + 6);
            }
        } else {
            setWeightUnit(context, 1);
            setTemperatureUnit(context, 0);
            if (previousUnit != 0) {
                setWaterUnit(context, 0);
                // The reverse of the mapping above. Example: 64 gives 1000 + (32 / 8) * 250 =
                // 2000, so 2000 survives a round trip, while 2100 comes back as 2000.
                setWaterTarget(context, 1000 + ((target - 32) / 8) * 250);
                // Example: 10 gives 100 + 4 * 50 = 300. Values below 6 give amounts below 100.
                setWaterCupSize(context, 100 + (cupSize - 6) * 50);
            }
        }
    }

    public static boolean isFingerprintEnabled(Context context) {
        return getPrefs(context).getBoolean("user_fingerprint", true);
    }

    public static String getOvulationReminderJson(Context context) {
        return getPrefs(context).getString("ovulation_reminder_json", "");
    }

    /**
     * Always queries again and replaces the cache, unlike ensurePeriodsLoaded, which queries only
     * when the cache is null or empty. As a static synchronized method it holds the class lock, so
     * getPeriods and the other synchronized readers cannot see the new list before repairPeriods
     * has run on it.
     */
    public static synchronized void reloadPeriods(Context context) {
        periodCache = periodStore.queryUserPeriods(context, "", true);
        periodStore.repairPeriods(context, periodCache);
    }

    public static int getForecastOvulation(Context context) {
        int value = getPrefs(context).getInt("forecast_ovulation", 1);
        // Stored values 2 and 3 are read back as 1; any other stored value, and the default 1, is
        // returned unchanged.
        return (value == 3 || value == 2) ? 1 : value;
    }

    public static void markReminderTipClicked(Context context) {
        getPrefs(context).edit().putBoolean("has_click_reminder_tip_b", true).apply();
    }

    public static String getPwdCache(Context context) {
        return getPrefs(context).getString("pwd_cache", "");
    }

    /**
     * Stores wall-clock milliseconds. getLastBackupTime returns -1 until this has run once.
     */
    public static void updateLastBackupTime(Context context) {
        getPrefs(context).edit().putLong("last_backup_time", System.currentTimeMillis()).apply();
    }

    public static String getPeriodInputReminderJson(Context context) {
        return getPrefs(context).getString("period_input_reminder_json", "");
    }

    /**
     * The field starts as an empty list, so the null branch runs only after a query has left it
     * null. An empty but non-null cache is returned as it is, without loading; call
     * ensurePeriodsLoaded or reloadPeriods first if an empty result should trigger a query.
     */
    public static synchronized ArrayList<PeriodCompat> getPeriods(Context context) {
        if (periodCache == null) {
            ensurePeriodsLoaded(context);
        }
        // If loading still leaves null, the issue is logged and an empty list is put in its place,
        // so callers never receive null.
        if (periodCache == null) {
            EventLogger.logIssue(context, "获取经期数据为空");
            periodCache = new ArrayList<>();
        }
        // The shared cache itself is returned, not a copy: changes made by callers change what
        // every later reader sees, until the next reload replaces the list.
        return periodCache;
    }

    public static float getLastInputTemp(Context context) {
        return getPrefs(context).getFloat("last_input_temp", 37f);
    }


    public static String getPeriodReminderJson(Context context) {
        return getPrefs(context).getString("period_reminder_json", "");
    }


    public static int getForecastPeriod127(Context context) {
        return getPrefs(context).getInt("forecast_period_127", 1);
    }


    public static int getPregnantType(Context context) {
        return getPrefs(context).getInt("pregnant_type", 1);
    }


    public static String getReportOrder(Context context) {
        return getPrefs(context).getString("report_order", "");
    }

    /**
     * The single entry point to the "PC" preferences file in private mode; every other accessor in
     * this class reads and writes through it.
     */
    public static SharedPreferences getPrefs(Context context) {
        SharedPreferences prefs;
        try {
            prefs = context.getSharedPreferences("PC", Activity.MODE_PRIVATE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            prefs = context.getSharedPreferences("PC", Activity.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean isShowAgeAd(Context context) {
        return getPrefs(context).getBoolean("show_age_ad", true);
    }

    public static boolean isCalendarShowCycleDay(Context context) {
        return getPrefs(context).getBoolean("calendar_show_cycle_day", true);
    }

    public static boolean isCalendarShowMedicine(Context context) {
        return getPrefs(context).getBoolean("calendar_show_medicine", true);
    }

    public static int getShowMsgId(Context context) {
        return getPrefs(context).getInt("show_msg_id", -1);
    }

    public static boolean isCalendarShowNote(Context context) {
        return getPrefs(context).getBoolean("calendar_show_note", true);
    }


    public static boolean isShowOvulation(Context context) {
        return getPrefs(context).getBoolean("show_ovulation", true);
    }


    public static boolean isCalendarShowPeriod(Context context) {
        return getPrefs(context).getBoolean("calendar_show_period", true);
    }


    public static boolean isShowPredictPeriod(Context context) {
        return getPrefs(context).getBoolean("show_predict_period", true);
    }


    public static boolean isCalendarShowPregnancy(Context context) {
        return getPrefs(context).getBoolean("calendar_show_pregnancy", true);
    }


    public static boolean isShowPregnancyChance(Context context) {
        return getPrefs(context).getBoolean("show_pregnancy_chance", true);
    }


    public static boolean isShowQuitInfo(Context context) {
        return getPrefs(context).getBoolean("show_quit_info", true);
    }


    public static boolean isShowWaterOnMain(Context context) {
        return getPrefs(context).getBoolean("show_water_on_main", false);
    }


    public static String getSkuDetailList(Context context) {
        return getPrefs(context).getString("sku_detail_list", "");
    }


    /**
     * Not synchronized and never queries: it returns whatever reloadNotes last stored, or an empty
     * list if nothing has been loaded.
     */
    public static ArrayList<Note> getNotes() {
        if (noteCache == null) {
            noteCache = new ArrayList<>();
        }
        return noteCache;
    }


    public static float getTargetSleep(Context context) {
        return getPrefs(context).getFloat("target_sleep", 8f);
    }


    public static void setLastInputWeight(Context context, float lastInputWeight) {
        getPrefs(context).edit().putFloat("last_input_weight", lastInputWeight).apply();
    }


    /**
     * The defaults 2000 and 300 (below) are on the water-unit-0 scale that switchWaterUnit
     * converts from.
     */
    public static int getWaterTarget(Context context) {
        return getPrefs(context).getInt("water_target", 2000);
    }


    public static void setFertilityReminderJson(Context context, String json) {
        getPrefs(context).edit().putString("fertility_reminder_json", json).apply();
    }


    public static float getTargetWeight(Context context) {
        return getPrefs(context).getFloat("target_weight", 0.0F);
    }


    public static int getDateFormat(Context context) {
        return getPrefs(context).getInt("date_format", 9);
    }


    public static int getTempFormat(Context context) {
        return getPrefs(context).getInt("temp_format", 2);
    }


    public static void setCondomOption(Context context, int option) {
        getPrefs(context).edit().putInt("condom_option", option).apply();
    }


    /**
     * Builds a new list of the leading cached periods, in cache order, and stops at the first one
     * marked as a pregnancy. Example: normal, normal, pregnancy, normal gives the first two. If
     * the first entry is a pregnancy, the result is empty.
     */
    public static synchronized ArrayList<PeriodCompat> getPeriodsBeforePregnancy(Context context) {
        ArrayList<PeriodCompat> result = new ArrayList<>();
        try {
            if (periodCache == null) {
                ensurePeriodsLoaded(context);
            }
            if (periodCache != null) {
                for (int i = 0; i < periodCache.size(); i++) {
                    PeriodCompat period = periodCache.get(i);
                    if (period.isPregnancy()) {
                        // Stops at the first pregnancy and does not skip it, so periods that come
                        // after it are never included.
                        break;
                    }
                    result.add(period);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while loading or reading discards the partly built list and returns an
            // empty one.
            result = new ArrayList<>();
        }
        return result;
    }


    public static void setPeriodInputReminderJson(Context context, String json) {
        getPrefs(context).edit().putString("period_input_reminder_json", json).apply();
    }


    public static int getTemperatureUnit(Context context) {
        return getPrefs(context).getInt("temperature_unit", 0);
    }


    public static void setDateFormat(Context context, int format) {
        getPrefs(context).edit().putInt("date_format", format).apply();
    }


    public static int getUid(Context context) {
        return getPrefs(context).getInt("uid", 0);
    }


    public static int getFirstDayOfWeek(Context context) {
        return getPrefs(context).getInt("first_day_of_week", 0);
    }


    // 三项单位（体重 0、温度 1、饮水 1）全部一致时返回 1，全部相反时返回 0，混合时返回 -1
    public static int getWeekStartDirection(Context context) {
        // Each unit adds 1 when it matches the set that switchWaterUnit(1) writes and subtracts 1
        // otherwise, so the score is -3, -1, 1 or 3. Example: weight 0, temperature 1, water 0
        // gives 1 + 1 - 1 = 1, which is mixed, so the result is -1.
        int score = 0;
        if (getWeightUnit(context) == 0) {
            score++;
        } else {
            score--;
        }
        if (getTemperatureUnit(context) == 1) {
            score++;
        } else {
            score--;
        }
        if (getWaterUnit(context) == 1) {
            score++;
        } else {
            score--;
        }
        // Only the extreme scores count as consistent: 3 right after switchWaterUnit(1), -3 right
        // after switchWaterUnit(0).
        if (score != -3) {
            return score != 3 ? -1 : 1;
        }
        return 0;
    }


    public static void setFirstDayOfWeek(Context context, int day) {
        getPrefs(context).edit().putInt("first_day_of_week", day).apply();
    }


    /**
     * A missing or empty key gives an empty list. If the JSON fails to parse, the error is printed
     * and any ids read before the failure are kept.
     */
    public static ArrayList<Integer> getUnlockedPetIds(Context context) {
        String json = getPrefs(context).getString("unlock_pets_ids", "");
        ArrayList<Integer> petIds = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    petIds.add(array.getInt(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return petIds;
    }


    /**
     * The unsync time is stamped only if it is still 0, so repeated true calls keep the earliest
     * time. Passing false clears only the flag and leaves the stored time as it is.
     */
    public static void setNeedAutoBackup(Context context, boolean needBackup) {
        if (needBackup && getLastUnSyncTime(context) == 0L) {
            setLastUnSyncTime(context, noteStore.getCurrentTime());
        }
        getPrefs(context).edit().putBoolean("need_start_auto_backup", needBackup).apply();
    }


    /**
     * Same parsing as getUnlockedPetIds, but the entries are read as strings.
     */
    public static ArrayList<String> getUnlockedThemeIds(Context context) {
        String json = getPrefs(context).getString("unlock_themes_ids", "");
        ArrayList<String> themeIds = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    themeIds.add(array.getString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return themeIds;
    }


    public static void setPregnant(Context context, boolean pregnant) {
        getPrefs(context).edit().putBoolean("is_pregnant", pregnant).apply();
    }


    /**
     * Returns a single backslash when there are fewer than two cached periods. Under forecast
     * model 4, it averages getPeriod_length over the entries from index 1 onward (index 0 is
     * skipped) and stops at the first pregnancy. Any other model takes the value from
     * noteStore.getCycleLength.
     */
    public static String getAverageCycleText(Context context) {
        int cycleCount = getPeriods(context).size();
        if (cycleCount <= 1) {
            return "\\";
        }

        if (getForecastModel127(context) == 4) {
            double sum = 0.0;
            int count = 0;
            // getPeriods is called on each pass; every call takes the class lock again and returns
            // the same cached list.
            for (int i = 1; i < cycleCount && !getPeriods(context).get(i).isPregnancy(); i++) {
                double cycleLength = getPeriods(context).get(i).getPeriod_length();
                sum += cycleLength;
                count++;
            }
            if (count > 0) {
                // The mean is rounded half up to a whole number. Example: lengths 28 and 29 give
                // 28.5, which becomes "29"; 28, 30 and 29 give exactly "29". If index 1 is already
                // a pregnancy, count stays 0 and the backslash is returned.
                BigDecimal bd = new BigDecimal(sum / count);
                return String.valueOf(bd.setScale(0, BigDecimal.ROUND_HALF_UP));
            }
            return "\\";
        } else {
            // Passes a new, empty PeriodCompat; the result is turned into text without further
            // rounding.
            int avgLength = noteStore.getCycleLength(context, new PeriodCompat());
            return String.valueOf(avgLength);
        }
    }


    public static void setIgnoreIrregularCycle(Context context, int value) {
        getPrefs(context).edit().putInt("ignore_irregular_cycle", value).apply();
    }


    public static int getWaterCupSize(Context context) {
        return getPrefs(context).getInt("water_cup_size", 300);
    }

    /**
     * 获取忽略长周期设置，默认为true
     *
     * @param context 应用上下文
     */
    private static boolean isIgnoreLongCycle(Context context) {
        // The default true means a user who never stored this key counts as having it on, which
        // lets the migration in isIgnoreIrregularCycle run.
        return getPrefs(context).getBoolean("ignore_long_cycle", true);
    }


    public static int getWaterCupType(Context context) {
        return getPrefs(context).getInt("water_cup_type", 0);
    }


    private static boolean isIgnoreShortCycle(Context context) {
        return getPrefs(context).getBoolean("ignore_short_cycle", true);
    }


    public static boolean isWaterNotificationOn(Context context) {
        return getPrefs(context).getBoolean("water_notification_on", false);
    }

    /**
     * 获取是否忽略不规律周期的设置
     */
    public static boolean isIgnoreIrregularCycle(Context context) {
        // The default -1 means the value has never been stored; after that, only a stored 1 means
        // "ignore".
        int storedValue = getPrefs(context).getInt("ignore_irregular_cycle", -1);

        // 如果未初始化且旧的长/短周期设置任一开启，则迁移为忽略
        if (storedValue == -1 && (isIgnoreLongCycle(context) || isIgnoreShortCycle(context))) {
            setIgnoreIrregularCycle(context, 1);
            return true;
        }

        return storedValue == 1;
    }


    public static String getWaterReminderJson(Context context) {
        return getPrefs(context).getString("water_reminder_json", "");
    }


    public static void setOvulationDays(Context context, int value) {
        getPrefs(context).edit().putInt("ovulation_days", value).apply();
    }


    public static int getWaterUnit(Context context) {
        return getPrefs(context).getInt("water_unit", 0);
    }


    public static void setShowOvulation(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("show_ovulation", isShow).apply();
    }


    public static String getWeeklyRecentOrder(Context context) {
        return getPrefs(context).getString("weekly_recent_order", "");
    }


    public static void setPwdCacheType(Context context, int value) {
        getPrefs(context).edit().putInt("pwd_cache_type", value).apply();
    }


    public static int getWeightFormat(Context context) {
        // The getter and setWeightFormat use this exact key; changing its spelling in only one of
        // them would hide values that are already stored.
        return getPrefs(context).getInt("weigth_format", 2);
    }


    public static void setShowPredictPeriod(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("show_predict_period", isShow).apply();
    }


    public static int getWeightUnit(Context context) {
        return getPrefs(context).getInt("weight_unit", 0);
    }


    public static void setForecastPeriod127(Context context, int value) {
        getPrefs(context).edit().putInt("forecast_period_127", value).apply();
    }


    public static boolean hasClickedReminderTip(Context context) {
        return getPrefs(context).getBoolean("has_click_reminder_tip_b", false);
    }


    public static long getLastBackupTime(Context context) {
        // -1 means no backup time has been recorded yet.
        return getPrefs(context).getLong("last_backup_time", -1L);
    }


    public static boolean hasMidnightPeriodNotification(Context context) {
        return getPrefs(context).getBoolean("has_midnight_period_notification", false);
    }


    public static void setPregnantType(Context context, int value) {
        getPrefs(context).edit().putInt("pregnant_type", value).apply();
    }


    public static boolean hasMidnightPillNotification(Context context) {
        return getPrefs(context).getBoolean("has_midnight_pill_notification", false);
    }


    public static float getLastInputWeight(Context context) {
        return getPrefs(context).getFloat("last_input_weight", 110f);
    }


    /**
     * Queries only when the cache is null or empty. Once it holds at least one period, later calls
     * do nothing; use reloadPeriods to force a fresh query.
     */
    public static synchronized void ensurePeriodsLoaded(Context context) {
        if (periodCache == null || periodCache.size() == 0) {
            periodCache = periodStore.queryUserPeriods(context, "", true);
            periodStore.repairPeriods(context, periodCache);
        }
    }

    public static synchronized void reloadNotes(Context context) {
        // Replaces the note cache with a new query result. Lists that callers got earlier from
        // getNotes are not updated.
        noteCache = periodStore.queryNotes(context, null, "", "", true);
    }


    public static long getLastMensesModifyTime(Context context) {
        long value = 0L;
        try {
            value = getPrefs(context).getLong("last_menses_modify_time", 0L);
        } catch (ClassCastException e) {
            getPrefs(context).edit().remove("last_menses_modify_time").apply();
            e.printStackTrace();
        }
        return value;
    }


    public static boolean isEntryMed58(Context context) {
        return getPrefs(context).getBoolean("entry_med_58", false);
    }


    public static void setTempFormat(Context context, int value) {
        getPrefs(context).edit().putInt("temp_format", value).apply();
    }


    public static boolean isAutoBackupNeeded(Context context) {
        return getPrefs(context).getBoolean("need_start_auto_backup", false);
    }


    /**
     * The default is 3; any stored value above 99 is treated as invalid. Values of 99 or below,
     * including negative ones, are returned as they are.
     */
    public static int getMensesLength(Context context) {
        SharedPreferences prefs = getPrefs(context);
        int length = prefs.getInt("menses_length", 3);
        if (length > 99) {
            length = 3;
            // setMensesLength stores its argument minus one, so passing 4 stores 3, which matches
            // the 3 returned here.
            setMensesLength(context, 4);
        }
        return length;
    }


    public static int getNotificationModel(Context context) {
        // The default, 0 or 65, is chosen again on every read from AdConfig.isReminderDefaultType
        // and is not saved until setNotificationModel runs.
        return getPrefs(context).getInt("notification_model", AdConfig.isReminderDefaultType(context) ? 0 : 65);
    }


    public static void setWaterCupSize(Context context, int value) {
        getPrefs(context).edit().putInt("water_cup_size", value).apply();
    }


    public static void setWaterCupType(Context context, int value) {
        getPrefs(context).edit().putInt("water_cup_type", value).apply();
    }


    public static void setWaterUnit(Context context, int value) {
        getPrefs(context).edit().putInt("water_unit", value).apply();
    }


    public static void setWeightFormat(Context context, int value) {
        getPrefs(context).edit().putInt("weigth_format", value).apply();
    }


    public static boolean isCondomAllowed(Context context) {
        boolean isAllowed = true;
        try {
            // Only a stored option of 2 turns this off; a missing key and any other value count as
            // allowed.
            if (getPrefs(context).getInt("condom_option", 0) == 2) {
                isAllowed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the read throws, for example because the key holds another type, the key is
            // removed and true is returned.
            getPrefs(context).edit().remove("condom_option").apply();
        }
        return isAllowed;
    }


    /**
     * The caller supplies the default, so different callers can get different values while the key
     * is unset.
     */
    public static int getPeriodLength(Context context, int defaultValue) {
        return getPrefs(context).getInt("period_length", defaultValue);
    }


    public static void setOvulationReminderJson(Context context, String json) {
        getPrefs(context).edit().putString("ovulation_reminder_json", json).apply();
    }


    public static void setPwdCache(Context context, String pwd) {
        getPrefs(context).edit().putString("pwd_cache", pwd).apply();
    }


    public static void setForecastModel127(Context context, int value) {
        getPrefs(context).edit().putInt("forecast_model_127", value).apply();
    }


    public static void setIntercourseOption(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("intercourse_option", value).apply();
    }


    public static void setReportOrder(Context context, String order) {
        getPrefs(context).edit().putString("report_order", order).apply();
    }


    public static int getFreqType(Context context) {
        return getPrefs(context).getInt("freq_type", 1);
    }


    public static boolean hasViewedCalendar(Context context) {
        return getPrefs(context).getBoolean("has_view_calendar", false);
    }


    public static void setShowAgeAd(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("show_age_ad", isShow).apply();
    }


    public static void setShowBmi(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("show_bmi", isShow).apply();
    }


    public static void setMensesLength(Context context, int length) {
        // Stores one less than the given length: passing 5 stores 4, and getMensesLength returns
        // the stored value without adding anything back.
        getPrefs(context).edit().putInt("menses_length", length - 1).apply();
    }


    public static void setCalendarShowNote(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("calendar_show_note", isShow).apply();
    }


    public static void setForecastOvulation(Context context, int value) {
        getPrefs(context).edit().putInt("forecast_ovulation", value).apply();
    }


    public static void setCalendarShowPeriod(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("calendar_show_period", isShow).apply();
    }


    public static boolean isIntercourseOption(Context context) {
        return getPrefs(context).getBoolean("intercourse_option", true);
    }


    public static int getLanguage(Context context) {
        return getPrefs(context).getInt("language", -1);
    }


    public static void setShowPregnancyChance(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("show_pregnancy_chance", isShow).apply();
    }


    public static long getLastPeriodModifyTime(Context context) {
        long value = 0L;
        try {
            value = getPrefs(context).getLong("last_period_modify_time", 0L);
        } catch (ClassCastException e) {
            // Same recovery as getLastMensesModifyTime: a value of the wrong type is removed and 0
            // is returned.
            getPrefs(context).edit().remove("last_period_modify_time").apply();
            e.printStackTrace();
        }
        return value;
    }


    public static void setShowWaterOnMain(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("show_water_on_main", isShow).apply();
    }


    public static void setSleepTip(Context context, int value) {
        getPrefs(context).edit().putInt("sleep_tip", value).apply();
    }


    public static long getLastUnSyncTime(Context context) {
        return getPrefs(context).getLong("last_un_sync_time", 0L);
    }


    public static int getForecastModel127(Context context) {
        return getPrefs(context).getInt("forecast_model_127", 1);
    }


    public static void setCalendarLengthSetStep(Context context, int step) {
        getPrefs(context).edit().putInt("calendar_length_set_step", step).apply();
    }


    public static int getEntryMedType(Context context) {
        return getPrefs(context).getInt("entry_med_type", -1);
    }


    public static String getEntryOrder(Context context) {
        return getPrefs(context).getString("entry_order", "");
    }


    public static void setPeriodReminderJson(Context context, String json) {
        getPrefs(context).edit().putString("period_reminder_json", json).apply();
    }


    public static void setMidnightPeriodNotification(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("has_midnight_period_notification", enable).apply();
        // Only enabling schedules the update through UpdateScheduler; disabling just stores the
        // flag.
        if (enable) {
            UpdateScheduler.getInstance().scheduleUpdateData(context);
        }
    }


    public static void setMidnightPillNotification(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("has_midnight_pill_notification", enable).apply();
        if (enable) {
            UpdateScheduler.getInstance().scheduleUpdateData(context);
        }
    }


    public static void setIapType(Context context, int value) {
        // iap_type values 10, 11 and 12 count as ads removed; any other value sets the global flag
        // to false and logs that change. The global flag is written before iap_type itself is
        // saved.
        boolean adsRemoved = value == 10 || value == 11 || value == 12;
        GlobalPrefs.setAdsRemoved(context, adsRemoved);
        if (!adsRemoved) {
            EventLogger.logEvent(context, "付费去广告", "置为-false");
        }
        getPrefs(context).edit().putInt("iap_type", value).apply();
    }


    public static int getIapType(Context context) {
        return getPrefs(context).getInt("iap_type", 0);
    }


    public static void setLanguage(Context context, int languageCode) {
        getPrefs(context).edit().putInt("language", languageCode).apply();
    }


    public static void setCalendarShowCycleDay(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("calendar_show_cycle_day", isShow).apply();
    }


    public static boolean isInputCm(Context context) {
        return getPrefs(context).getBoolean("input_cm", false);
    }


    public static boolean isInputFlow(Context context) {
        return getPrefs(context).getBoolean("input_flow", false);
    }


    public static boolean isInputLochia(Context context) {
        return getPrefs(context).getBoolean("input_lochia", false);
    }


    public static void setPeriodLength(Context context, int length) {
        getPrefs(context).edit().putInt("period_length", length).apply();
    }


    public static void setCalendarShowPregnancy(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("calendar_show_pregnancy", isShow).apply();
    }


    public static void setPetIndex(Context context, int index) {
        getPrefs(context).edit().putInt("pet_index", index).apply();
    }


    public static void setShowMsgId(Context context, int msgId) {
        getPrefs(context).edit().putInt("show_msg_id", msgId).apply();
    }


    public static void setUserFingerprint(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("user_fingerprint", enable).apply();
    }


    public static void setLastInputTemp(Context context, float temp) {
        getPrefs(context).edit().putFloat("last_input_temp", temp).apply();
    }


    public static void setHasViewedCalendar(Context context, boolean hasViewed) {
        getPrefs(context).edit().putBoolean("has_view_calendar", hasViewed).apply();
    }


    public static void setTargetWeight(Context context, float weight) {
        getPrefs(context).edit().putFloat("target_weight", weight).apply();
    }


    public static void setInputFlow(Context context, boolean isInputFlow) {
        getPrefs(context).edit().putBoolean("input_flow", isInputFlow).apply();
    }


    public static void setInputLochia(Context context, boolean isInputLochia) {
        getPrefs(context).edit().putBoolean("input_lochia", isInputLochia).apply();
    }



    public static String getFertilityReminderJson(Context context) {
        return getPrefs(context).getString("fertility_reminder_json", "");
    }


    public static boolean hasSetCycle(Context context) {
        return getPrefs(context).getBoolean("has_set_cycle", false);
    }


    public static void setNotificationModel(Context context, int model) {
        getPrefs(context).edit().putInt("notification_model", model).apply();
    }


    public static void setWaterTarget(Context context, int target) {
        getPrefs(context).edit().putInt("water_target", target).apply();
    }


    /**
     * Compares only the language subtag, lower-cased, against en, zh, ko and ru; the region is
     * ignored.
     */
    public static boolean isEnglishLikeLocale(Locale locale) {
        String language = locale.getLanguage().toLowerCase();
        return language.equals("en") || language.equals("zh") || language.equals("ko") || language.equals("ru");
    }


    /**
     * Matches the language subtags ms and fi, ignoring the region.
     */
    public static boolean isMalayOrFinnish(Locale locale) {
        String language = locale.getLanguage().toLowerCase();
        return language.equals("ms") || language.equals("fi");
    }


    public static void setTargetSleep(Context context, float sleep) {
        getPrefs(context).edit().putFloat("target_sleep", sleep).apply();
    }


    public static void setInputCm(Context context, boolean unit) {
        getPrefs(context).edit().putBoolean("input_cm", unit).apply();
    }


    public static void setEntryMedType(Context context, int type) {
        getPrefs(context).edit().putInt("entry_med_type", type).apply();
    }


    public static void setSkuDetailList(Context context, String detailList) {
        getPrefs(context).edit().putString("sku_detail_list", detailList).apply();
    }


    public static void setWaterReminderJson(Context context, String json) {
        getPrefs(context).edit().putString("water_reminder_json", json).apply();
    }


    public static void setCalendarShowMedicine(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("calendar_show_medicine", isShow).apply();
    }


    public static void setShowQuitInfo(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("show_quit_info", isShow).apply();
    }


    public static void setWaterNotificationOn(Context context, boolean isOn) {
        getPrefs(context).edit().putBoolean("water_notification_on", isOn).apply();
    }


    public static void setFreqType(Context context, int freqType) {
        getPrefs(context).edit().putInt("freq_type", freqType).apply();
    }


    public static void setWeightUnit(Context context, int unit) {
        getPrefs(context).edit().putInt("weight_unit", unit).apply();
    }


    public static int getCalendarLengthSetStep(Context context) {
        return getPrefs(context).getInt("calendar_length_set_step", -1);
    }


    public static void setHasSetCycle(Context context, boolean hasSetCycle) {
        getPrefs(context).edit().putBoolean("has_set_cycle", hasSetCycle).apply();
    }


    public static int getPetIndexForLocale(Context context, Locale locale) {
        // A stored pet_index always wins; the locale only picks the default: 9 for Japanese, 0
        // otherwise.
        if (locale.getLanguage().toLowerCase().equals("ja")) {
            return getPrefs(context).getInt("pet_index", 9);
        }
        return getPrefs(context).getInt("pet_index", 0);
    }


    public static void setEntryOrder(Context context, String order) {
        getPrefs(context).edit().putString("entry_order", order).apply();
    }


    /**
     * Keeps a JSON array of weekdays with the most recently added one at the end. Example: stored
     * [1,3,5] and weekday 3 give [1,5,3]; adding 6 gives [1,5,3,6].
     */
    public static void addRecentWeekly(Context context, int weekday) {
        String currentOrder = getWeeklyRecentOrder(context);
        try {
            if (!currentOrder.equals("")) {
                ArrayList<Integer> weekdays = new ArrayList<>();
                JSONArray array = new JSONArray(currentOrder);
                for (int i = 0; i < array.length(); i++) {
                    int day = array.getInt(i);
                    // Every earlier copy of the weekday is dropped, so it appears only once, at
                    // the end.
                    if (day != weekday) {
                        weekdays.add(day);
                    }
                }
                weekdays.add(weekday);
                JSONArray newArray = new JSONArray();
                for (int i = 0; i < weekdays.size(); i++) {
                    newArray.put(weekdays.get(i));
                }
                getPrefs(context).edit().putString("weekly_recent_order", newArray.toString()).apply();
            } else {
                JSONArray array = new JSONArray();
                array.put(weekday);
                getPrefs(context).edit().putString("weekly_recent_order", array.toString()).apply();
            }
        } catch (Exception e) {
            // If the stored JSON cannot be parsed, the list is reset to an empty string, and the
            // weekday passed to this call is not recorded either.
            getPrefs(context).edit().putString("weekly_recent_order", "").apply();
        }
    }


    /**
     * Appends the pet id to the stored JSON array unless it is already there, so ids are never
     * duplicated. If the stored JSON cannot be parsed, the error is printed and the stored string
     * is left unchanged.
     */
    public static void unlockPet(Context context, int petId) {
        String json = getPrefs(context).getString("unlock_pets_ids", "");
        try {
            JSONArray array = !TextUtils.isEmpty(json) ? new JSONArray(json) : new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                if (array.getInt(i) == petId) {
                    return;
                }
            }
            array.put(petId);
            getPrefs(context).edit().putString("unlock_pets_ids", array.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The default is 14. A stored value above 99 is replaced with 14, and that 14 is written back,
     * so the reset happens only once.
     */
    public static int getOvulationDaysClamped(Context context) {
        SharedPreferences prefs = getPrefs(context);
        int days = prefs.getInt("ovulation_days", 14);
        if (days > 99) {
            days = 14;
            setOvulationDays(context, days);
        }
        return days;
    }


    /**
     * Works like unlockPet but compares theme ids with equals. A parse failure leaves the stored
     * list unchanged.
     */
    public static void unlockTheme(Context context, String themeId) {
        String json = getPrefs(context).getString("unlock_themes_ids", "");
        try {
            JSONArray array = !TextUtils.isEmpty(json) ? new JSONArray(json) : new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                if (array.getString(i).equals(themeId)) {
                    return;
                }
            }
            array.put(themeId);
            getPrefs(context).edit().putString("unlock_themes_ids", array.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setLastUnSyncTime(Context context, long time) {
        getPrefs(context).edit().putLong("last_un_sync_time", time).apply();
    }


    public static void setEntryMed58(Context context, boolean isEntryMed58) {
        getPrefs(context).edit().putBoolean("entry_med_58", isEntryMed58).apply();
    }


    /**
     * Reads the same input_cm key as isInputCm.
     */
    public static boolean isCervicalMucusShown(Context context) {
        return isInputCm(context);
    }


    /**
     * The item last logged on the Entry screen: a symptom or cervical mucus type, 1001 + flow or
     * 1009 - lochia.
     */
    public static void setLastEntryItem(Context context, int item) {
        getPrefs(context).edit().putInt("last_entry_item", item).apply();
    }


    public static void setPregnancyEnded(Context context, boolean ended) {
        getPrefs(context).edit().putBoolean("pregnancy_ended", ended).apply();
    }


    /**
     * What a restore keeps, and notes for a date range. Existing records and pills are kept, and
     * the import adds to them, only while a password taken over from a PC backup is cached
     * (pwd_cache set with pwd_cache_type 1); otherwise the tables are emptied before the import.
     */
    public static class DataCleaner {

        /**
         * Both conditions must hold: pwd_cache_type equal to 1, and a non-empty pwd_cache. If
         * either key is unset, the result is false, because the defaults are 0 and "".
         */
        public static boolean shouldKeepRecords(Context context) {
            return getPrefs(context).getInt("pwd_cache_type", 0) == 1 && !getPwdCache(context).equals("");
        }

        /**
         * Pills follow exactly the same rule as records, so the two are either both kept or both
         * emptied.
         */
        public static boolean shouldKeepPills(Context context) {
            return shouldKeepRecords(context);
        }

        /**
         * One note per day between start and end, read from the database, in date order.
         */
        public static ArrayList<Note> getNotesInRange(Context context, long start, long end) {
            // Copies the values of the map that periodStore returns into a new list, keeping the
            // map's iteration order.
            return new ArrayList<>(periodStore.getNotesByDateRange(context, start, end).values());
        }

        /**
         * Applies the same date-range lookup to a list the caller supplies instead of the
         * database, and returns periodStore's map as it is.
         */
        public static LinkedHashMap<String, Note> filterNotesByRange(Context context, ArrayList<Note> notes, long start, long end) {
            return periodStore.getNotesByDateRange(context, notes, start, end);
        }
    }
}
