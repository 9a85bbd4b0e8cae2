/*
 * Rebuilds the app's reminder alarms on a background thread. It cancels the four fixed reminder
 * ids, moves legacy "days#hour:minute" alert strings into JSON settings, then reads predicted day
 * counts from the period cache. For each bit set in the notification flag it computes a trigger
 * time and hands it to scheduleAlarm. scheduleAlarm keeps only times due within the next 24 hours
 * and registers them with AlarmManager, the FCM data store and ReminderCache, depending on
 * AppSettings. The alertAtMidnight field is shared across one refresh run and saved to PeriodPrefs
 * at its end.
 */
package com.seltavio.periodtracker.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.seltavio.periodtracker.AlertBroadcastReceiver;
import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmScheduler {
    private static AlarmScheduler instance;
    /**
     * Reset to false at the start of each refresh and set by any scheduling method whose
     * configured hour is 0. The check comes before the day comparison, so this holds even when no
     * alarm results.
     */
    private boolean alertAtMidnight = false;

    private AlarmScheduler() {
    }

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
     * create two.
     */
    public static synchronized AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }
        return instance;
    }

    /**
     * 刷新闹钟
     */
    public synchronized void refreshAlarms(final Context context, final boolean isVideo) {
        // The work runs on a new thread, so the method returns before any alarm is set; the lock
        // covers only starting that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cancelling every fixed id first means a kind whose bit is now off, or whose
                    // date no longer qualifies, keeps no alarm from an earlier refresh.
                    cancelAllAlarms(context);
                    alertAtMidnight = false;
                    int flag = PeriodPrefs.getNotificationModel(context);
                    // Migration runs before the bits are tested because it may clear bit 2 or bit
                    // 4 and persist the new flag.
                    flag = migrateLegacyAlerts(context, flag);
                    String json = PeriodCacheManager.getInstance().loadCache(context);
                    // A cache that does not parse as JSON throws here, and the catch below then
                    // skips all scheduling.
                    JSONObject cacheJson = new JSONObject(json);

                    // Each day count defaults to -1 when missing; the period check needs a
                    // non-negative value, while the ovulation and fertility checks exclude only
                    // exactly -1.
                    int next_period_days = cacheJson.optInt("next_period_days", -1);
                    // Bits: 1 period start, 2 fertile window, 4 ovulation, 64 missing period
                    // input; each is tested on its own, so any combination is scheduled in one
                    // pass.
                    if ((flag & 1) == 1) {
                        if (next_period_days >= 0) {
                            schedulePeriodStart(context, next_period_days, isVideo);
                        }
                    }
                    int next_ovulation_days = cacheJson.optInt("next_ovulation_days", -1);
                    if ((flag & 4) == 4) {
                        if (next_ovulation_days != -1) {
                            scheduleOvulation(context, next_ovulation_days, isVideo);
                        }
                    }
                    int next_fertile_days = cacheJson.optInt("next_fertile_days", -1);
                    if ((flag & 2) == 2) {
                        if (next_fertile_days != -1) {
                            scheduleFertility(context, next_fertile_days, isVideo);
                        }
                    }

                    if ((flag & 64) == 64) {
                        scheduleInputReminder(context, isVideo);
                    }
                    // Saved after every kind has run, so it records whether any configured
                    // reminder uses hour 0.
                    PeriodPrefs.setMidnightPeriodNotification(context, alertAtMidnight);
                    FcmSender.getInstance().sendNewData(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 安排经期提醒闹钟
     */
    private void schedulePeriodStart(Context context, int next_period_days, boolean isVideo) {

        // Settings are a JSON object with "day" (days before the event), "hour" and "minute"; an
        // empty string means no custom setting and falls to the default branch.
        String json = PeriodPrefs.getPeriodReminderJson(context);
        try {
            if (!json.equals("")) {
                JSONObject jlPeriod = new JSONObject(json);
                int offset = jlPeriod.optInt("day", 0);
                int hour = jlPeriod.optInt("hour", 0);
                int minute = jlPeriod.optInt("minute", 0);
                if (hour == 0) {
                    alertAtMidnight = true;
                }
                // Example: next_period_days 5 and day 2 give an alarm 3 days from today at
                // hour:minute; with day 6 the event is too close and nothing is scheduled.
                if (offset <= next_period_days) {
                    offset = next_period_days - offset;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.add(Calendar.DAY_OF_YEAR, offset);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    // The seconds field takes one of two fixed values chosen by isVideo, so the
                    // two modes trigger at different seconds of the same minute.
                    if (isVideo) {
                        calendar.set(Calendar.SECOND, 50);
                    } else {
                        calendar.set(Calendar.SECOND, 40);
                    }
                    calendar.set(Calendar.MILLISECOND, 0);
                    long time = calendar.getTimeInMillis();
                    // scheduleAlarm drops this time if it is past or more than a day ahead, so a
                    // reminder several days out is not registered by this call.
                    scheduleAlarm(context, time, 1, next_period_days);
                }
            } else {
                // Without a saved setting the default is two days before the predicted start at
                // 12:00; e.g. next_period_days 2 gives today at noon, dropped later if noon has
                // passed.
                int next_period_alert_days = 2;
                if (next_period_alert_days <= next_period_days) {
                    next_period_alert_days = next_period_days - next_period_alert_days;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.add(Calendar.DAY_OF_YEAR, next_period_alert_days);
                    calendar.set(Calendar.HOUR_OF_DAY, 12);
                    calendar.set(Calendar.MINUTE, 0);
                    if (isVideo) {
                        calendar.set(Calendar.SECOND, 50);
                    } else {
                        calendar.set(Calendar.SECOND, 40);
                    }
                    calendar.set(Calendar.MILLISECOND, 0);
                    long time = calendar.getTimeInMillis();
                    scheduleAlarm(context, time, 1, next_period_days);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 安排受孕期提醒闹钟
     */
    private void scheduleFertility(Context context, int next_fertile_days, boolean isVideo) {

        try {
            String json = PeriodPrefs.getFertilityReminderJson(context);
            // Unlike the period reminder there is no default here: an empty setting schedules
            // nothing.
            if (!json.equals("")) {
                JSONObject jlFertile = new JSONObject(json);
                int offset = jlFertile.optInt("day", 0);
                int hour = jlFertile.optInt("hour", 0);
                int minute = jlFertile.optInt("minute", 0);
                if (hour == 0) {
                    alertAtMidnight = true;
                }
                // Same arithmetic as the period reminder, counted from next_fertile_days and
                // scheduled under id 2.
                if (offset <= next_fertile_days) {
                    offset = next_fertile_days - offset;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.add(Calendar.DAY_OF_YEAR, offset);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    if (isVideo) {
                        calendar.set(Calendar.SECOND, 50);
                    } else {
                        calendar.set(Calendar.SECOND, 40);
                    }
                    calendar.set(Calendar.MILLISECOND, 0);
                    long time = calendar.getTimeInMillis();
                    scheduleAlarm(context, time, 2, next_fertile_days);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 安排排卵期提醒闹钟
     */
    private void scheduleOvulation(Context context, int next_ovulation_days, boolean isVideo) {

        try {
            String json = PeriodPrefs.getOvulationReminderJson(context);
            // An empty setting schedules nothing; otherwise the trigger is next_ovulation_days
            // minus the configured day, under id 4.
            if (!json.equals("")) {
                JSONObject jlOvulation = new JSONObject(json);
                int offset = jlOvulation.optInt("day", 0);
                int hour = jlOvulation.optInt("hour", 0);
                int minute = jlOvulation.optInt("minute", 0);
                if (hour == 0) {
                    alertAtMidnight = true;
                }
                if (offset <= next_ovulation_days) {
                    offset = next_ovulation_days - offset;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.add(Calendar.DAY_OF_YEAR, offset);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    if (isVideo) {
                        calendar.set(Calendar.SECOND, 50);
                    } else {
                        calendar.set(Calendar.SECOND, 40);
                    }
                    calendar.set(Calendar.MILLISECOND, 0);
                    long time = calendar.getTimeInMillis();
                    scheduleAlarm(context, time, 4, next_ovulation_days);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 安排经期未输入提醒闹钟
     */
    private void scheduleInputReminder(Context context, boolean isVideo) {
        // The first list entry is taken as the latest period; a null or empty list schedules
        // nothing.
        ArrayList<PeriodCompat> periodCompatList = PeriodPrefs.getPeriodsBeforePregnancy(context);
        if (periodCompatList != null && periodCompatList.size() > 0) {
            try {
                long lastStart = periodCompatList.get(0).getMenses_start();
                int period_length = periodCompatList.get(0).getPeriod_length();
                // A non-positive length stops here because the catch-up loop below adds it
                // repeatedly and would not move forward.
                if (period_length <= 0) {
                    return;
                }

                // A last start at or after the current time schedules nothing.
                if (System.currentTimeMillis() > lastStart) {
                    // Defaults of 2 days at 12:00 apply with no saved setting and to any key
                    // missing from a saved one.
                    int offset = 2;
                    int hour = 12;
                    int minute = 0;

                    String json = PeriodPrefs.getPeriodInputReminderJson(context);
                    if (!json.equals("")) {
                        JSONObject jlOvulation = new JSONObject(json);
                        offset = jlOvulation.optInt("day", 2);
                        hour = jlOvulation.optInt("hour", 12);
                        minute = jlOvulation.optInt("minute", 0);
                        if (hour == 0) {
                            alertAtMidnight = true;
                        }
                    }

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(lastStart);
                    // The trigger day is the last start plus the period length plus offset days.
                    calendar.add(Calendar.DAY_OF_YEAR, period_length + offset);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    if (isVideo) {
                        calendar.set(Calendar.SECOND, 50);
                    } else {
                        calendar.set(Calendar.SECOND, 40);
                    }
                    calendar.set(Calendar.MILLISECOND, 0);
                    long time = calendar.getTimeInMillis();

                    // Steps forward one period length at a time until the time is not past.
                    // Example: length 5, offset 2, last start 10 days ago gives day 7 (3 days
                    // ago), then day 12, 2 days ahead, which scheduleAlarm then drops as beyond
                    // one day.
                    while (time < System.currentTimeMillis()) {
                        calendar.add(Calendar.DAY_OF_YEAR, period_length);
                        time = calendar.getTimeInMillis();
                    }
                    // Days value 0 is passed because this reminder is not tied to a predicted
                    // date.
                    scheduleAlarm(context, time, 64, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void scheduleAlarm(Context context, long time, int flag, int next_days) {
        // Past times are dropped rather than fired at once.
        if (time < System.currentTimeMillis()) {
            return;
        }
        // Seconds until the trigger; with DAY_SECONDS of 86400, only reminders due within the next
        // 24 hours go on.
        int offset = (int) ((time - PeriodPrefs.DateUtils.getCurrentTime()) / 1000);
        final int DAY_SECONDS = 60 * 60 * 24;//一天的秒数
        if (offset > DAY_SECONDS) {
            return;
        }
        // One event counts every accepted reminder, then one per kind; id 11 and any other value
        // only log, as none of the schedule methods here pass them.
        EventLogger.logEvent(context, "通知", "安排-总计");
        switch (flag) {
            case 1:
                EventLogger.logEvent(context, "通知", "安排-经期开始");
                CrashReporter.getInstance().appendToLog(context, "add period start " + PeriodPrefs.DateUtils.formatDateTime(time));
                break;
            case 2:
                EventLogger.logEvent(context, "通知", "安排-受孕期");
                CrashReporter.getInstance().appendToLog(context, "add fertile " + PeriodPrefs.DateUtils.formatDateTime(time));
                break;
            case 4:
                EventLogger.logEvent(context, "通知", "安排-排卵日");
                CrashReporter.getInstance().appendToLog(context, "add ovulation " + PeriodPrefs.DateUtils.formatDateTime(time));
                break;
            case 64:
                EventLogger.logEvent(context, "通知", "安排-经期未输入");
                CrashReporter.getInstance().appendToLog(context, "add input period " + PeriodPrefs.DateUtils.formatDateTime(time));
                break;
            case 11:
                EventLogger.logEvent(context, "通知", "安排-喝水");
                break;
            default:
                EventLogger.logEvent(context, "通知", "安排-药物" + flag);
                break;
        }
        // The AlarmManager path runs only when enabled in AppSettings; the FCM store and
        // ReminderCache steps below do not depend on it.
        if (AppSettings.getInstance().alarmManagerNotificationEnabled) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlertBroadcastReceiver.class);
            intent.setPackage(context.getPackageName());
            intent.setAction(context.getString(R.string.action_alert_notification));
            intent.putExtra("id", flag);//每一种提醒，有唯一id,已取消的id再次安排闹钟时,会覆盖之前的
            intent.putExtra("days", next_days);
            // The request code equals the flag, so with FLAG_UPDATE_CURRENT there is one pending
            // broadcast per reminder kind and a new schedule replaces the previous one of that
            // kind.
            PendingIntent pi = PendingIntent.getBroadcast(context, flag, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // API 23 and above use setExactAndAllowWhileIdle so the alarm can fire while the
            // device idles; older versions use set, which the system may deliver inexactly.
            if (Build.VERSION.SDK_INT > 22) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, time, pi);
            }
        }
        // If any FCM variant is on, the reminder is added to or updated in FcmDataStore with a
        // push time derived from the trigger time.
        if (AppSettings.getInstance().fcm1NotificationEnabled || AppSettings.getInstance().fcm2NotificationEnabled
                || AppSettings.getInstance().fcm3NotificationEnabled || AppSettings.getInstance().fcmTestNotificationEnabled) {
            ReminderData reminderData = new ReminderData();
            reminderData.id = flag;
            reminderData.pushTime = PeriodPrefs.DateUtils.getPushTime(time);
            reminderData.days = next_days;
            FcmDataStore.getInstance().addOrUpdateMsg(context, reminderData);
        }

        // Every accepted reminder is saved to ReminderCache whatever the delivery settings; its
        // offset is in seconds from PeriodPrefs' today value rather than from now.
        ReminderCache reminderCache = ReminderCache.getInstance();
        ReminderCache.ReminderEntry reminderEntry = reminderCache.newReminder();
        reminderEntry.id = flag;
        reminderEntry.offset = (int) ((time - PeriodPrefs.DateUtils.getToday()) / 1000);
        reminderEntry.periodDays = next_days;
        reminderCache.saveReminder(context, reminderEntry, time, false);
    }

    /**
     * 取消所有设定的闹钟
     */
    private void cancelAllAlarms(Context context) {
        // Only ids 1, 2, 4 and 64 are cancelled; other ids are left in place.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        cancelAlarm(context, am, 1);
        cancelAlarm(context, am, 2);
        cancelAlarm(context, am, 4);
        cancelAlarm(context, am, 64);

        // Jobs with the same ids are cancelled too, but only when JobScheduling reports it can
        // schedule reminders.
        if (JobScheduling.getInstance().canScheduleReminders(context)) {
            JobScheduling.getInstance().cancelJob(context, 1);
            JobScheduling.getInstance().cancelJob(context, 2);
            JobScheduling.getInstance().cancelJob(context, 4);
            JobScheduling.getInstance().cancelJob(context, 64);
        }
    }

    /**
     * 取消某个闹钟
     */
    private void cancelAlarm(Context context, AlarmManager am, int id) {
        // Component, package, action and request code match those built in scheduleAlarm, which is
        // what AlarmManager.cancel compares; the extra plays no part in that match.
        Intent i = new Intent(context, AlertBroadcastReceiver.class);
        i.setPackage(context.getPackageName());
        i.setAction(context.getString(R.string.action_alert_notification));
        i.putExtra("id", id);
        PendingIntent pi = PendingIntent.getBroadcast(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
    }

    /**
     * 迁移旧版提醒设置，返回更新后的提醒标志
     */
    private int migrateLegacyAlerts(Context context, int flag) {
        // Kept so the flag is written back only when a bit was actually cleared.
        int oldFlag = flag;
        // Each legacy key is removed once read, so its migration happens at most once.
        if (PeriodPrefs.getPrefs(context).contains("period_alert")) {
            String alert = PeriodPrefs.getPrefs(context).getString("period_alert", "");
            if (!alert.equals("")) {
                saveAlertDescription(context, alert, 1);
            }
            PeriodPrefs.getPrefs(context).edit().remove("period_alert").apply();
        }
        if (PeriodPrefs.getPrefs(context).contains("fertility_alert")) {
            String alert = PeriodPrefs.getPrefs(context).getString("fertility_alert", "");
            // An empty legacy value with no JSON setting leaves no usable reminder, so the bit is
            // cleared; the period key has no such branch and bit 1 is never cleared here.
            if (!alert.equals("")) {
                saveAlertDescription(context, alert, 2);
            } else {
                String json = PeriodPrefs.getFertilityReminderJson(context);
                if (json.equals("")
                        && (flag & 2) == 2) {
                    flag = flag & (~2);
                }
            }
            PeriodPrefs.getPrefs(context).edit().remove("fertility_alert").apply();
        }
        if (PeriodPrefs.getPrefs(context).contains("ovulation_alert")) {
            String alert = PeriodPrefs.getPrefs(context).getString("ovulation_alert", "");
            if (!alert.equals("")) {
                saveAlertDescription(context, alert, 4);
            } else {
                String json = PeriodPrefs.getOvulationReminderJson(context);
                if (json.equals("")
                        && (flag & 4) == 4) {
                    flag = flag & (~4);
                }
            }
            PeriodPrefs.getPrefs(context).edit().remove("ovulation_alert").apply();
        }
        if (flag != oldFlag) {
            PeriodPrefs.setNotificationModel(context, flag);
        }
        return flag;
    }

    private void saveAlertDescription(Context context, String src_alert, int flag) {
        try {
            // Legacy format is "days#hour:minute"; e.g. "3#8:30" gives day 3, hour 8, minute 30. A
            // missing '#' or ':' or a non-number throws and is caught below, saving nothing.
            int next_days = Integer.parseInt(src_alert.substring(0, src_alert.indexOf("#")));
            src_alert = src_alert.substring(src_alert.indexOf("#") + 1);
            int hour = Integer.parseInt(src_alert.substring(0, src_alert.indexOf(":")));
            int minute = Integer.parseInt(src_alert.substring(src_alert.indexOf(":") + 1));
            try {
                JSONObject jl = new JSONObject();
                jl.put("hour", hour);
                jl.put("minute", minute);
                jl.put("day", next_days);
                // A flag other than 1, 2 or 4 builds the JSON but stores nothing.
                switch (flag) {
                    case 1:
                        // The description uses one of three plural string resources chosen by
                        // LanguageUtils for next_days, formatted with that count.
                        jl.put("describe", context.getString(LanguageUtils.pickPluralValue(context, next_days, R.string.period_is_coming_in_day, R.string.period_is_coming_in_days, R.string.period_is_coming_in_days_2), next_days));
                        PeriodPrefs.setPeriodReminderJson(context, jl.toString());
                        break;
                    case 2:
                        jl.put("describe", context.getString(LanguageUtils.pickPluralValue(context, next_days, R.string.fertility_is_coming_in_day, R.string.fertility_is_coming_in_days, R.string.fertility_is_coming_in_days_2), next_days));
                        PeriodPrefs.setFertilityReminderJson(context, jl.toString());
                        break;
                    case 4:
                        jl.put("describe", context.getString(LanguageUtils.pickPluralValue(context, next_days, R.string.ovulation_is_coming_in_day, R.string.ovulation_is_coming_in_days, R.string.ovulation_is_coming_in_days_2), next_days));
                        PeriodPrefs.setOvulationReminderJson(context, jl.toString());
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
