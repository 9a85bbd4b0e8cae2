/*
 * Singleton that draws the app's four home-screen widget kinds. refreshAll is the entry point: it
 * logs, asks for period data and the prediction cache to be brought up to date, and then
 * refreshWidgets reads the next-period and next-ovulation day counts from that cache, applies the
 * saved language and runs one update method per widget kind. Each update method asks
 * AppWidgetManager for the ids bound to its provider class, builds a RemoteViews whose tap opens
 * AdActivity, pushes it, and adds those ids to a widget-result JSON array kept by
 * AutoCheckManager. Exceptions are caught inside each step and dropped.
 */
package com.seltavio.periodtracker.view.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.autocheck.AutoCheckManager;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.PeriodDataChecker;

import meldero.period.tracker.cycle.ovulationcalendar.AdActivity;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WidgetUpdater {
    /**
     * Created lazily by getInstance and, being static, kept for the life of the process.
     */
    private static WidgetUpdater instance;

    /**
     * Synchronized on the class so two threads racing on the first call cannot build two
     * instances.
     */
    public static synchronized WidgetUpdater getInstance() {
        if(instance == null) {
            instance = new WidgetUpdater();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the updater.
     */
    private WidgetUpdater(){
    }

    /**
     * Synchronized on the instance, as refreshAll is, so overlapping refreshes run one after
     * another. Cache text that is not valid JSON throws and is swallowed at the end, leaving every
     * widget as it was. A missing next_period_days key reads as -1, which the widgets show as a
     * blank count.
     */
    private synchronized void refreshWidgets(Context context) {
        try {
            String dataStr = PeriodCacheManager.getInstance().loadCache(context);
            JSONObject dataObj = new JSONObject(dataStr);
            int nextPeriodDays = dataObj.optInt("next_period_days", -1);
            // Invalid cached value: recompute the countdown from the stored periods
            if (nextPeriodDays < -1) {
                try {
                    PeriodPrefs.ensurePeriodsLoaded(context);
                    long todayMillis = System.currentTimeMillis();
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(todayMillis);
                    // Today is reduced to its year, month and day before being turned back into
                    // millis, so the countdown is measured between dates and the time of day plays
                    // no part.
                    long today = PeriodPrefs.DateUtils.toMillis(c.get(Calendar.YEAR),
                            c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    Period nextPeriod = PeriodPrefs.DateUtils.getNextPeriod(context, today);
                    // With no upcoming period the whole method returns here, so none of the four
                    // widget kinds is redrawn on this pass.
                    if (nextPeriod == null) {
                        return;
                    }
                    Period lastPeriod = PeriodPrefs.DateUtils.getCurrentPeriod(context, today);
                    if (nextPeriod != null) {
                        nextPeriodDays = PeriodPrefs.DateUtils.daysBetween(today, nextPeriod.getMenses_start());
                        if (lastPeriod != null) {
                            // When the countdown equals the current period's length it is forced
                            // to 0; for example, a next start 5 days away with a 5-day current
                            // period gives 0.
                            if (nextPeriodDays == lastPeriod.getPeriod_length()) {
                                nextPeriodDays = 0;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A failure while recomputing keeps the cached value, and drawing carries on
                    // with it.
                    ex.printStackTrace();
                }
            }
            // The ovulation count has no recompute step: a missing key gives -1, which shows as
            // blank.
            int ovulationDays = dataObj.optInt("next_ovulation_days", -1);

            // Applied before any widget is built, because the builders below read string resources
            // and the default locale.
            LanguageUtils.applyLocale(context, PeriodPrefs.getLanguage(context));

            // Each update method catches its own exceptions, so an exception in one does not stop
            // the ones after it.
            updateAllWidgets(context, nextPeriodDays, ovulationDays);
            updatePeriodWidget(context, nextPeriodDays);
            updateOvulationWidget(context, ovulationDays);
            updateCycleDayWidget(context);
        } catch (Throwable ex) {
        }
    }

    /**
     * Derives the cycle day from the stored periods rather than the cache, then picks one of six
     * layouts: pregnancy, menses ("red") or plain, each in a normal and a small size.
     */
    private void updateCycleDayWidget(Context context) {
        try {
            int cycleDay = -1;
            boolean isRedCycle = false;
            boolean isPregnancy = false;
            long now = System.currentTimeMillis();
            ArrayList<PeriodCompat> periods = PeriodPrefs.getPeriods(context);
            if (periods != null && PeriodPrefs.getPeriods(context).size() > 0) {
                // The first listed period that has already started gives the cycle day
                for (int i = 0, size = PeriodPrefs.getPeriods(context).size(); i < size; i++) {
                    PeriodCompat period = PeriodPrefs.getPeriods(context).get(i);
                    // A period starting in the future gives a negative value and the loop moves
                    // on. If no period qualifies, cycleDay keeps the last negative value, both
                    // flags stay false and the count is blank.
                    cycleDay = PeriodPrefs.DateUtils.daysBetween(period.getMenses_start(), now);
                    if (cycleDay >= 0) {
                        isPregnancy = period.isPregnancy();
                        if (isPregnancy) {
                            // In pregnancy the count is shifted back by getPregnancyDate. Once now
                            // is past start plus period length it becomes -1, which blanks the
                            // number while the pregnancy layout is still chosen.
                            cycleDay -= period.getPregnancyDate();
                            long periodEnd = PeriodPrefs.DateUtils.addDays(period.getMenses_start(), period.getPeriod_length());
                            if(now > periodEnd){
                                cycleDay = -1;
                            }
                        }
                        // Days up to the absolute menses length select the red layout; for
                        // example, cycleDay 3 with a menses length of 5 is red.
                        if (cycleDay <= Math.abs(period.getMensesLength(true))) {
                            isRedCycle = true;
                        }
                        break;
                    }
                }
            }
            // The zero-based count is shown one-based and only within 0 to 349, so a period
            // started today shows "1", day 349 shows "350" and anything outside the range is
            // blank.
            String countStr = (cycleDay >= 0 && cycleDay <= 349) ? String.valueOf(cycleDay + 1) : "";
            RemoteViews remoteViews;
            Intent intent1;
            AppWidgetManager appWidgetManager;
            ComponentName componentName;
            int widgetIds[];
            appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null)
                appWidgetManager = AppWidgetManager.getInstance(context);
            componentName = new ComponentName(context, PCWidgetProviderCycleday.class);
            widgetIds = appWidgetManager.getAppWidgetIds(componentName);

            for (int appWidgetId : widgetIds) {
                intent1 = new Intent(context, AdActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 and an equal AdActivity intent for every id, so all widgets share
                // one pending intent that starts the activity in a new task.
                PendingIntent pi = PendingIntent.getActivity(context, 0, intent1, 0);
                if (isPregnancy) {
                    // Above 98 the shown number has three digits (cycleDay 99 shows "100"), so the
                    // small layout is used.
                    if (cycleDay > 98) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cycle_day_pregnancy_small);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cycle_day_pregnancy);
                    }
                } else if (isRedCycle) {
                    if (cycleDay > 98) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cycle_day_red_small);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cycle_day_red);
                    }
                } else {
                    if (cycleDay > 98) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cycle_day_white_small);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cycle_day_white);
                    }
                }
                remoteViews.setOnClickPendingIntent(R.id.widget_cycle_day_layout, pi);
                remoteViews.setTextViewText(R.id.widget_cycle_day, countStr);
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
            // Records each drawn id in the shared widget-result array as {"id":n}, skipping ids
            // already listed; this code only appends. Its own catch keeps a bad stored value from
            // affecting the widgets already pushed above.
            try {
                String resultStr = AutoCheckManager.getInstance().loadWidgetResult(context);
                JSONArray resultArray;
                // A stored value not starting with "[" starts a new array; one that starts with
                // "[" but does not parse throws, and the save is skipped.
                if (resultStr.startsWith("[")) {
                    resultArray = new JSONArray(resultStr);
                } else {
                    resultArray = new JSONArray();
                }

                for (int appWidgetId : widgetIds) {
                    boolean found = false;
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject o = (JSONObject) resultArray.get(i);
                        if (o.getInt("id") == appWidgetId) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        JSONObject obj = new JSONObject();
                        obj.put("id", appWidgetId);
                        resultArray.put(obj);
                    }
                }
                AutoCheckManager.getInstance().saveWidgetResult(context, resultArray.toString());
                CrashReporter.getInstance().appendToLog(context, "widget - result - CD:" + resultArray.toString());
            } catch (Exception ex) {

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Called from every provider's onUpdate. The data check and the cache refresh run first
     * because refreshWidgets reads its counts from that cache.
     */
    public synchronized void refreshAll(Context context) {
        CrashReporter.getInstance().appendToLog(context, "widget-update-receiver");
        PeriodDataChecker.getInstance().ensurePeriodData(context);
        PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, false);

        refreshWidgets(context);
    }

    /**
     * Draws the combined widget: the ovulation countdown in the top slot and the period countdown
     * in the bottom slot, each with a label and a unit word.
     */
    private void updateAllWidgets(Context context, int nextPeriodDays, int ovulationDays) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null)
                appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, PCWidgetProviderAll.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            Intent intent;
            PendingIntent pi;
            RemoteViews remoteViews;
            for (int appWidgetId : appWidgetIds) {
                intent = new Intent(context, AdActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pi = PendingIntent.getActivity(context, 0, intent, 0);

                remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_all);
                try {
                    // Label sizing and text sit in their own try, so a failure here still lets the
                    // counts, unit words and click handler be set below.
                    String lang = Locale.getDefault().getLanguage().toLowerCase();
                    if (lang.equals("it")
                            || lang.equals("fa")
                            || lang.equals("nb")
                            || lang.equals("pt")
                            || lang.equals("sv")
                            || lang.equals("ur")) {
                        remoteViews.setTextViewTextSize(R.id.widget_all_unit_tip_bottom, TypedValue.COMPLEX_UNIT_SP, 10);
                    }
                    remoteViews.setTextViewText(R.id.widget_all_unit_tip_bottom, context.getString(R.string.widget_next_period));
                    if (lang.equals("ar")
                            || lang.equals("sv")
                            || lang.equals("ur")) {
                        remoteViews.setTextViewTextSize(R.id.widget_all_unit_tip_top, TypedValue.COMPLEX_UNIT_SP, 10);
                    }
                    remoteViews.setTextViewText(R.id.widget_all_unit_tip_top, context.getString(R.string.widget_next_ovulation));
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch(Error e) {
                    e.printStackTrace();
                }
                // Generic unit words are set first. They stay when a count is blank or "--", and
                // are replaced by a count-specific word otherwise.
                remoteViews.setTextViewText(R.id.widget_all_unit_days_top, context.getString(R.string.day));
                remoteViews.setTextViewText(R.id.widget_all_unit_days_bottom, context.getString(R.string.day));

                remoteViews.setOnClickPendingIntent(R.id.widget_all_layout, pi);
                // Pregnancy takes precedence over both display settings and shows "--" in both
                // slots.
                if (PeriodPrefs.isPregnant(context)) {
                    remoteViews.setTextViewText(R.id.widget_all_period_countdown, "--");
                    remoteViews.setTextViewText(R.id.widget_all_ovulation_countdown, "--");
                } else {
                    if (PeriodPrefs.isShowPredictPeriod(context)) {
                        // A negative count, such as the -1 default, shows blank; a count of 3
                        // shows "3" with getDayWord's word for 3 as its unit.
                        if (nextPeriodDays < 0) {
                            remoteViews.setTextViewText(R.id.widget_all_period_countdown, "");
                        } else {
                            remoteViews.setTextViewText(R.id.widget_all_period_countdown, String.valueOf(nextPeriodDays));
                            remoteViews.setTextViewText(R.id.widget_all_unit_days_bottom, LanguageUtils.getDayWord(nextPeriodDays, context));
                        }
                    } else {
                        // When isShowPredictPeriod is off the slot shows "--", unlike the blank
                        // used for an unknown count.
                        remoteViews.setTextViewText(R.id.widget_all_period_countdown, "--");
                    }
                    // The ovulation slot follows the same rules, gated by isShowOvulation.
                    if (PeriodPrefs.isShowOvulation(context)) {
                        if (ovulationDays < 0) {
                            remoteViews.setTextViewText(R.id.widget_all_ovulation_countdown, "");
                        } else {
                            remoteViews.setTextViewText(R.id.widget_all_ovulation_countdown, String.valueOf(ovulationDays));
                            remoteViews.setTextViewText(R.id.widget_all_unit_days_top, LanguageUtils.getDayWord(ovulationDays, context));
                        }
                    } else {
                        remoteViews.setTextViewText(R.id.widget_all_ovulation_countdown, "--");
                    }
                }

                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }

            // Same id bookkeeping as for the cycle-day widget, logged with the P&O tag.
            try {
                String resultStr = AutoCheckManager.getInstance().loadWidgetResult(context);
                JSONArray resultArray;
                if (resultStr.startsWith("[")) {
                    resultArray = new JSONArray(resultStr);
                } else {
                    resultArray = new JSONArray();
                }

                for (int appWidgetId : appWidgetIds) {
                    boolean found = false;
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject o = (JSONObject) resultArray.get(i);
                        if (o.getInt("id") == appWidgetId) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        JSONObject obj = new JSONObject();
                        obj.put("id", appWidgetId);
                        resultArray.put(obj);
                    }
                }
                AutoCheckManager.getInstance().saveWidgetResult(context, resultArray.toString());
                CrashReporter.getInstance().appendToLog(context, "widget - result - P&O:" + resultArray.toString());
            } catch (Exception ex) {

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Draws the period-only widget: the countdown, blank when negative, or "--" when pregnant or
     * when period prediction is turned off.
     */
    private void updatePeriodWidget(Context context, int nextPeriodDays) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null)
                appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, PCWidgetProviderPeriod.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            for (int appWidgetId : appWidgetIds) {
                Intent intent = new Intent(context, AdActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_period);
                remoteViews.setOnClickPendingIntent(R.id.widget_period_layout, pi);
                if (!PeriodPrefs.isPregnant(context) && PeriodPrefs.isShowPredictPeriod(context)) {
                    // Concatenating with the empty string turns either branch of the conditional
                    // into text, so -1 becomes "" and 4 becomes "4".
                    remoteViews.setTextViewText(R.id.widget_period_countdown, "" + (nextPeriodDays < 0 ? "" : nextPeriodDays));
                } else {
                    remoteViews.setTextViewText(R.id.widget_period_countdown, "--");
                }
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }

            // Appends this provider's ids to the shared widget-result array, skipping ids already
            // present, then logs the array with the P tag.
            try {
                String resultStr = AutoCheckManager.getInstance().loadWidgetResult(context);
                JSONArray resultArray;
                if (resultStr.startsWith("[")) {
                    resultArray = new JSONArray(resultStr);
                } else {
                    resultArray = new JSONArray();
                }
                for (int appWidgetId : appWidgetIds) {
                    boolean found = false;
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject o = (JSONObject) resultArray.get(i);
                        if (o.getInt("id") == appWidgetId) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        JSONObject obj = new JSONObject();
                        obj.put("id", appWidgetId);
                        resultArray.put(obj);
                    }
                }
                AutoCheckManager.getInstance().saveWidgetResult(context, resultArray.toString());
                CrashReporter.getInstance().appendToLog(context, "widget - result - P:" + resultArray.toString());
            } catch (Exception ex) {

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Ovulation counterpart of updatePeriodWidget, gated by isShowOvulation instead of
     * isShowPredictPeriod and fed the cached ovulation count.
     */
    private void updateOvulationWidget(Context context, int ovulationDays) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null)
                appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, PCWidgetProviderOvulation.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            for (int appWidgetId : appWidgetIds) {
                Intent intent = new Intent(context, AdActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_ovulation);
                remoteViews.setOnClickPendingIntent(R.id.widget_ovulation_layout, pi);
                if (!PeriodPrefs.isPregnant(context) && PeriodPrefs.isShowOvulation(context)) {
                    // A negative count becomes an empty string; a count of 0 or more is shown as
                    // its number.
                    remoteViews.setTextViewText(R.id.widget_ovulation_countdown, "" + (ovulationDays < 0 ? "" : ovulationDays));
                } else {
                    remoteViews.setTextViewText(R.id.widget_ovulation_countdown, "--");
                }
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }

            // Same widget-result merge as the other widget kinds; a malformed stored array skips
            // the save without affecting the widgets already drawn.
            try {
                String resultStr = AutoCheckManager.getInstance().loadWidgetResult(context);
                JSONArray resultArray;
                if (resultStr.startsWith("[")) {
                    resultArray = new JSONArray(resultStr);
                } else {
                    resultArray = new JSONArray();
                }
                for (int appWidgetId : appWidgetIds) {
                    boolean found = false;
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject o = (JSONObject) resultArray.get(i);
                        if (o.getInt("id") == appWidgetId) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        JSONObject obj = new JSONObject();
                        obj.put("id", appWidgetId);
                        resultArray.put(obj);
                    }
                }
                AutoCheckManager.getInstance().saveWidgetResult(context, resultArray.toString());
                CrashReporter.getInstance().appendToLog(context, "widget - result - O:" + resultArray.toString());
            } catch (Exception ex) {

            }
        } catch (Exception ex) {

        }
    }
}
