/*
 * Computes how many days remain until the next predicted period, ovulation and fertile window, and
 * keeps the results as one JSON string in private preferences. refreshCache reloads periods and
 * returns early when the cache is already dated today, unless forced. It then fills
 * next_period_days, next_ovulation_days and next_fertile_days, using -1 where no prediction is
 * possible. Ovulation and fertile dates come first from the current period; once today has passed
 * them, they come from the next predicted period through the calc helpers. Each save also
 * refreshes widgets and alarms.
 */
package com.seltavio.periodtracker.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltavio.periodtracker.data.DateKeyFormatter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.data.RecordDao;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.view.widget.WidgetUpdater;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PeriodCacheManager {
    private static PeriodCacheManager instance;

    private PeriodCacheManager() {
    }

    public static PeriodCacheManager getInstance() {
        if (instance == null) {
            instance = new PeriodCacheManager();
        }
        return instance;
    }

    public SharedPreferences getCachePrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences("CacheData", 0);
    }

    /**
     * Returns false only when the stored update_time formats to today's date. An empty cache, a
     * missing or zero update_time, or unparseable JSON all count as stale.
     */
    public boolean isCacheStale(Context context) {
        try {
            String prevCache = loadCache(context);
            if (!prevCache.equals("")) {
                JSONObject cacheObj = new JSONObject(prevCache);
                long prevTime = cacheObj.optLong("update_time");
                if (prevTime != 0L) {
                    String prevDate = PeriodPrefs.noteStore.formatDate(prevTime);
                    String currentDate = PeriodPrefs.noteStore.formatDate(System.currentTimeMillis());
                    if (prevDate.equals(currentDate)) return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void refreshCacheIfNeeded(Context context, boolean force) {
        refreshCache(context, force, false);
    }

    public void refreshCache(Context context, boolean force, boolean skipAlarmRefresh) {
        // Periods are reloaded before the staleness check, so PeriodPrefs is current even when the
        // refresh is skipped.
        PeriodPrefs.reloadPeriods(context);
        if (!force && !isCacheStale(context)) return;

        JSONObject cacheObj = new JSONObject();
        long timeMillis = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        // update_time is built from today's year, month and day, so isCacheStale compares dates
        // rather than clock times.
        long todayMillis = PeriodPrefs.noteStore.toMillis(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        try {
            cacheObj.put("update_time", todayMillis);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Here, and in the two checks below (no periods before pregnancy, no next period), all
        // three counts are stored as -1 and saved at once. This first case needs both no periods
        // and no "uid" in preferences.
        if (PeriodPrefs.getPeriods(context).size() <= 0 && PeriodPrefs.getPrefs(context).getInt("uid", -1) == -1) {
            try {
                cacheObj.put("next_period_days", -1);
                cacheObj.put("next_ovulation_days", -1);
                cacheObj.put("next_fertile_days", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            saveCache(context, cacheObj.toString(), skipAlarmRefresh);
            return;
        }

        if (PeriodPrefs.getPeriodsBeforePregnancy(context).size() <= 0) {
            try {
                cacheObj.put("next_period_days", -1);
                cacheObj.put("next_ovulation_days", -1);
                cacheObj.put("next_fertile_days", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            saveCache(context, cacheObj.toString(), skipAlarmRefresh);
            return;
        }

        PeriodCompat period = PeriodPrefs.noteStore.getNextPeriod(context, todayMillis);
        if (period == null) {
            try {
                cacheObj.put("next_period_days", -1);
                cacheObj.put("next_ovulation_days", -1);
                cacheObj.put("next_fertile_days", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            saveCache(context, cacheObj.toString(), skipAlarmRefresh);
            return;
        }

        // The current period according to getCurrentPeriod; when it is null, only the period count
        // is stored below.
        PeriodCompat afterPeriod = PeriodPrefs.noteStore.getCurrentPeriod(context, todayMillis);

        int nextPeriodDays = 0;
        if (period != null) {
            int nextMenstrationDay = PeriodPrefs.noteStore.daysBetween(todayMillis, period.getMenses_start());
            // When the distance to the next start equals the current period's length, the count is
            // kept only if the first stored period starts on the same day as the current one;
            // otherwise nextPeriodDays stays 0.
            if (afterPeriod != null && nextMenstrationDay == afterPeriod.getPeriod_length()) {
                if (PeriodPrefs.getPeriods(context).get(0).getMenses_start() == afterPeriod.getMenses_start()) {
                    nextPeriodDays = nextMenstrationDay;
                }
            } else {
                nextPeriodDays = nextMenstrationDay;
            }
        } else {
            nextPeriodDays = -1;
        }

        try {
            cacheObj.put("next_period_days", nextPeriodDays);
            // next_period_time holds the next period's start and is written only on this path.
            cacheObj.put("next_period_time", period.getMenses_start());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (afterPeriod == null) {
            try {
                cacheObj.put("next_ovulation_days", -1);
                cacheObj.put("next_fertile_days", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            saveCache(context, cacheObj.toString(), skipAlarmRefresh);
            return;
        }

        // Example: cycleDays 28 and an ovulation offset of 14 give lutealPhaseDays 14. With
        // getLutealOffset(true) at -13, lutealPhaseLength is 14, so the test 14 >= 14 passes and
        // the date is menses start plus 14 days. A negative offset leaves both counts at -1.
        int currentDate = PeriodPrefs.noteStore.getOvulationOffset(context, PeriodPrefs.periodStore, afterPeriod);
        int cycleDays = afterPeriod.getPeriod_length();
        int lutealPhaseDays = cycleDays - currentDate;
        int lutealPhaseLength = Math.abs(afterPeriod.getLutealOffset(true)) + 1;

        int nextOvulationDays = -1;
        if (currentDate >= 0) {
            // Cycles under 21 days, or cycles too short for the luteal length, fall back to the
            // next period's prediction.
            if (cycleDays >= 21 && (lutealPhaseDays >= lutealPhaseLength)) {
                // While today is on or before that date, the count comes from the current period;
                // once it has passed, the next period is used.
                if (todayMillis <= PeriodPrefs.noteStore.addDays(afterPeriod.getMenses_start(), lutealPhaseDays)) {
                    nextOvulationDays = PeriodPrefs.noteStore.daysBetween(todayMillis,
                            PeriodPrefs.noteStore.addDays(afterPeriod.getMenses_start(), lutealPhaseDays));
                } else {
                    nextOvulationDays = calcOvulationDays(context, todayMillis,
                            PeriodPrefs.noteStore, PeriodPrefs.periodStore, period);
                }
            } else {
                nextOvulationDays = calcOvulationDays(context, todayMillis,
                        PeriodPrefs.noteStore, PeriodPrefs.periodStore, period);
            }
        }

        try {
            cacheObj.put("next_ovulation_days", nextOvulationDays);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int nextFertileDays = -1;
        if (currentDate >= 0) {
            // The fertile window opens five days before ovulation when there is room for it. In
            // the example above, 14 >= 19 fails, so the second branch puts the start at menses
            // start plus lutealPhaseLength, which is 14 days.
            if (cycleDays >= 21 && (lutealPhaseDays >= lutealPhaseLength + 5)) {
                if (todayMillis <= PeriodPrefs.noteStore.addDays(afterPeriod.getMenses_start(), lutealPhaseDays - 5)) {
                    nextFertileDays = PeriodPrefs.noteStore.daysBetween(todayMillis, PeriodPrefs.noteStore.addDays(afterPeriod.getMenses_start(), lutealPhaseDays - 5));
                } else {
                    nextFertileDays = calcFertileDays(context, todayMillis,
                            PeriodPrefs.noteStore, PeriodPrefs.periodStore, period);
                }
            } else if (cycleDays >= 21 && (lutealPhaseDays >= lutealPhaseLength)) {
                if (todayMillis <= PeriodPrefs.noteStore.addDays(afterPeriod.getMenses_start(), lutealPhaseLength)) {
                    nextFertileDays = PeriodPrefs.noteStore.daysBetween(todayMillis, PeriodPrefs.noteStore.addDays(afterPeriod.getMenses_start(), lutealPhaseLength));
                } else {
                    nextFertileDays = calcFertileDays(context, todayMillis,
                            PeriodPrefs.noteStore, PeriodPrefs.periodStore, period);
                }
            } else {
                nextFertileDays = calcFertileDays(context, todayMillis,
                        PeriodPrefs.noteStore, PeriodPrefs.periodStore, period);
            }
        }

        try {
            cacheObj.put("next_fertile_days", nextFertileDays);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        saveCache(context, cacheObj.toString(), skipAlarmRefresh);
    }

    /**
     * Stores the JSON first, then refreshes every widget and the alarms, passing skipAlarmRefresh
     * on. An IllegalArgumentException from any step is printed, and the steps after it are
     * skipped.
     */
    private void saveCache(Context context, String cacheString, boolean skipAlarmRefresh) {
        try {
            getCachePrefs(context).edit().putString("period_cache", cacheString).apply();
            WidgetUpdater.getInstance().refreshAll(context);
            AlarmScheduler.getInstance().refreshAlarms(context, skipAlarmRefresh);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when nothing has been saved yet, which isCacheStale treats as stale.
     */
    public String loadCache(Context context) {
        return getCachePrefs(context).getString("period_cache", "");
    }

    /**
     * Applies the same 21-day and luteal-length rules as refreshCache to the period passed in,
     * which refreshCache supplies as the next predicted period, without the on-or-before-today
     * check. Returns -1 when the offset is negative or a rule fails.
     */
    private int calcOvulationDays(Context context, long now, DateKeyFormatter formatter,
            RecordDao service, PeriodCompat prevPeriod) {
        int currentDate = formatter.getOvulationOffset(context, service, prevPeriod);
        if (currentDate < 0) {
            return -1;
        }
        PeriodCompat afterPeriod = prevPeriod;
        int cycleDays = afterPeriod.getPeriod_length();
        int lutealPhaseDays = cycleDays - currentDate;

        if (cycleDays >= 21 && (lutealPhaseDays >= Math.abs(afterPeriod.getLutealOffset(true)) + 1)) {
            return formatter.daysBetween(now, formatter.addDays(afterPeriod.getMenses_start(),
                    lutealPhaseDays));
        } else {
            return -1;
        }
    }

    /**
     * Mirrors calcOvulationDays. The window starts five days before ovulation when lutealPhaseDays
     * is at least the luteal length plus five, otherwise at menses start plus the luteal length.
     * Returns -1 when neither test holds.
     */
    private int calcFertileDays(Context context, long now, DateKeyFormatter formatter,
            RecordDao service, PeriodCompat prevPeriod) {
        int currentDate = formatter.getOvulationOffset(context, service, prevPeriod);
        if (currentDate < 0) {
            return -1;
        }
        PeriodCompat afterPeriod = prevPeriod;
        int cycleDays = afterPeriod.getPeriod_length();
        int lutealPhaseDays = cycleDays - currentDate;

        if (cycleDays >= 21 && (lutealPhaseDays >= Math.abs(afterPeriod.getLutealOffset(true)) + 1 + 5)) {
            return formatter.daysBetween(now, formatter.addDays(afterPeriod.getMenses_start(),
                    lutealPhaseDays - 5));
        } else if (cycleDays >= 21 && (lutealPhaseDays >= Math.abs(afterPeriod.getLutealOffset(true)) + 1)) {
            return formatter.daysBetween(now, formatter.addDays(afterPeriod.getMenses_start(),
                    Math.abs(afterPeriod.getLutealOffset(true)) + 1));
        }
        return -1;
    }
}
