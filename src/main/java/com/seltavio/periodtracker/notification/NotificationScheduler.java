/*
 * Builds the day's local reminders. scheduleAll runs on a background thread: it loads the user's
 * active pills, cancels their earlier alarms and jobs, and hands each pill to a per-type method
 * that checks the start date and cycle settings to see whether a reminder falls on today. Every
 * reminder, including the water one, goes through scheduleAtTime into showAlarm, which registers
 * an AlarmManager broadcast and/or an FCM record, caches the reminder and arms an auto-check. The
 * shared needsRefresh flag records whether any reminder sits at hour zero, and it is saved so that
 * UpdateScheduler can choose its post-midnight delay.
 */
package com.seltavio.periodtracker.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.seltavio.periodtracker.AlertBroadcastReceiver;
import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.autocheck.AutoCheckManager;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.pill.Pill;
import com.seltavio.periodtracker.pill.PillContraceptive;
import com.seltavio.periodtracker.pill.PillImplant;
import com.seltavio.periodtracker.pill.PillInjection;
import com.seltavio.periodtracker.pill.PillIud;
import com.seltavio.periodtracker.pill.PillPatch;
import com.seltavio.periodtracker.pill.PillVRing;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationScheduler {
    private static NotificationScheduler instance;

    private NotificationScheduler(){

    }

    /**
     * Daily pill: scheduled every day in everyday mode. Otherwise it is scheduled on the pill days
     * of a course of getContinuePillDays pill days plus getBreakDays break days, and on break days
     * as well when the placebo switch is 1.
     */
    private void scheduleContraceptive(Context context, Pill p, long today){
        boolean send = false;
        PillContraceptive pillContraceptive = new PillContraceptive(p);
        if (pillContraceptive.getEverydayPill() == 1){
            send = true;
        }
        else {
            // dayIndex is 1-based, so the start date is day 1. With 21 pill days and 7 break days
            // the cycle is 28: day 21 gives 21 (take), day 22 gives 22 > 21 (break), day 28 gives
            // 0 (break) and day 29 wraps to 1. The sum must be nonzero, or the modulo throws and
            // the catch in scheduleAll ends the whole run.
            int dayIndex = PeriodPrefs.DateUtils.daysBetween(pillContraceptive.getStartTime(), today) + 1;
            int days = dayIndex % (pillContraceptive.getContinuePillDays() + pillContraceptive.getBreakDays());
            if (days == 0 || days > pillContraceptive.getContinuePillDays()) {
                if (pillContraceptive.getPlaceboSwitch() == 1) {
                    send = true;
                }
            }
            else {
                send = true;
            }

            // The same test for tomorrow only logs an analytics event and schedules nothing.
            int daysAfter = (dayIndex + 1) % (pillContraceptive.getContinuePillDays() + pillContraceptive.getBreakDays());
            if (daysAfter == 0 || daysAfter > pillContraceptive.getContinuePillDays()) {
                if (pillContraceptive.getPlaceboSwitch() == 1) {
                    EventLogger.logEvent(context, "通知", "标记-明天服药");
                }
            }
            else {
                EventLogger.logEvent(context, "通知", "标记-明天服药");
            }
        }
        // A midnight reminder sets the flag that scheduleAll saves, so UpdateScheduler picks its
        // short post-midnight delay.
        if (pillContraceptive.getHour() == 0) {
            needsRefresh = true;
        }
        if (send) {
            Calendar pillDate = Calendar.getInstance();
            pillDate.setTimeInMillis(today);
            // Only the hour and minute are passed on; scheduleAtTime applies them to the current
            // date.
            pillDate.set(Calendar.HOUR_OF_DAY, pillContraceptive.getHour());
            pillDate.set(Calendar.MINUTE, pillContraceptive.getMinute());

            scheduleAtTime(context, pillContraceptive.getId(), pillDate.get(Calendar.HOUR_OF_DAY), pillDate.get(Calendar.MINUTE));
        }
    }

    /**
     * Over a cycle of continueValue plus breakValue days, day 1 gets a reminder under the pill's
     * id. The first day after continueValue gets a second reminder under the negated id, so each
     * has its own PendingIntent request code.
     */
    private void scheduleVRing(Context context, Pill p, long today) {
        PillVRing pillVRing = new PillVRing(p);
        int continueValue = pillVRing.getContinueValue();
        int breakValue = pillVRing.getBreakValue();
        int days = PeriodPrefs.DateUtils.daysBetween(pillVRing.getStartTime(), today) + 1;
        days = days % (continueValue + breakValue);
        if (pillVRing.getHour() == 0) {
            needsRefresh = true;
        }
        if (days == 1) {
            Calendar pillDate = Calendar.getInstance();
            pillDate.setTimeInMillis(today);
            pillDate.set(Calendar.HOUR_OF_DAY, pillVRing.getHour());
            pillDate.set(Calendar.MINUTE, pillVRing.getMinute());
            scheduleAtTime(context, pillVRing.getId(), pillDate.get(Calendar.HOUR_OF_DAY), pillDate.get(Calendar.MINUTE));
        }
        else if ((days == 0 && breakValue == 1) || (days == continueValue + 1)) {
            Calendar pillDate = Calendar.getInstance();
            pillDate.setTimeInMillis(today);
            pillDate.set(Calendar.HOUR_OF_DAY, pillVRing.getHour());
            pillDate.set(Calendar.MINUTE, pillVRing.getMinute());
            scheduleAtTime(context, -pillVRing.getId(), pillDate.get(Calendar.HOUR_OF_DAY), pillDate.get(Calendar.MINUTE));
        }
    }

    /**
     * Uses a fixed 21-day wear phase plus getBreakValue break days, with a reminder on days 1, 8
     * and 15, one per week. With a break of 7 the cycle is 28: days 22 to 27 and day 0 get
     * nothing, and day 29 wraps to 1.
     */
    private void schedulePatch(Context context, Pill p, long today) {
        PillPatch pillPatch = new PillPatch(p);
        int days = PeriodPrefs.DateUtils.daysBetween(pillPatch.getStartTime(), today) + 1;
        days = days % (21 + pillPatch.getBreakValue());
        if (pillPatch.getHour() == 0) {
            needsRefresh = true;
        }
        if (days < 22) {
            if (days % 7 == 1) {
                Calendar pillDate = Calendar.getInstance();
                pillDate.setTimeInMillis(today);
                pillDate.set(Calendar.HOUR_OF_DAY, pillPatch.getHour());
                pillDate.set(Calendar.MINUTE, pillPatch.getMinute());
                scheduleAtTime(context, pillPatch.getId(), pillDate.get(Calendar.HOUR_OF_DAY), pillDate.get(Calendar.MINUTE));
            }
        }
    }

    /**
     * Makes two checks. First it tests whether today is a whole multiple of getEffectiveValue
     * years after the start, and if so schedules under the negated id. Only if that fails does it
     * test whether today falls on a check interval (days, weeks or months for getCheckUnit 0, 1 or
     * 2), which schedules under the positive id.
     */
    private void scheduleIud(Context context, Pill p, long today) {
        PillIud pillIud = new PillIud(p);
        int validYears = pillIud.getEffectiveValue();
        Calendar testDate = Calendar.getInstance();
        long start = pillIud.getStartTime();
        long timeInMillis = 0;
        boolean applied = false;
        int years = 0;
        if (pillIud.getHour() == 0) {
            needsRefresh = true;
        }
        // Steps the candidate through start, start + n years, start + 2n years, and so on, until
        // one passes today. Matching needs exact millisecond equality, so today and the start time
        // must share the same time of day. validYears must be positive: at zero the candidate
        // stays at the start date, and the loop only ends if today is that date.
        while (today >= start) {
            testDate.setTimeInMillis(pillIud.getStartTime());
            testDate.add(Calendar.YEAR, validYears * years);
            timeInMillis = testDate.getTimeInMillis();
            start = timeInMillis;
            if (timeInMillis == today) {
                applied = true;
                Calendar pillDate = Calendar.getInstance();
                pillDate.setTimeInMillis(today);
                pillDate.set(Calendar.HOUR_OF_DAY, pillIud.getHour());
                pillDate.set(Calendar.MINUTE, pillIud.getMinute());
                scheduleAtTime(context, -pillIud.getId(), pillDate.get(Calendar.HOUR_OF_DAY), pillDate.get(Calendar.MINUTE));
                break;
            } else {
                years++;
            }
        }
        if (!applied) {
            long timeInMillis2 = pillIud.getStartTime();
            long timeInMillis3 = timeInMillis2;
            int unitValue = pillIud.getCheckValue();
            int unit = pillIud.getCheckUnit();
            int times = 0;
            // Uses the same stepping for check intervals; for example, unit 1 with value 4 tests
            // start, +28 and +56 days. An unknown unit or a zero value leaves the candidate at the
            // start date, so the same non-ending case applies.
            while (today >= timeInMillis3) {
                testDate.setTimeInMillis(p.getStartTime());
                switch (unit) {
                    case 0:
                        testDate.add(Calendar.DAY_OF_YEAR, unitValue * times);
                        break;
                    case 1:
                        testDate.add(Calendar.DAY_OF_YEAR, unitValue * times * 7);
                        break;
                    case 2:
                        testDate.add(Calendar.MONTH, unitValue * times);
                        break;
                }
                timeInMillis = testDate.getTimeInMillis();
                timeInMillis3 = timeInMillis;
                if (timeInMillis == today) {
                    Calendar pillDate = Calendar.getInstance();
                    pillDate.setTimeInMillis(today);
                    pillDate.set(Calendar.HOUR_OF_DAY, pillIud.getHour());
                    pillDate.set(Calendar.MINUTE, pillIud.getMinute());
                    scheduleAtTime(context, pillIud.getId(), pillDate.get(Calendar.HOUR_OF_DAY), pillDate.get(Calendar.MINUTE));
                    break;
                } else {
                    times++;
                }
            }
        }
    }

    /**
     * Repeats every getEffectiveValue weeks when getUnit is 0, and every that many months
     * otherwise; for example, 12 in weeks tests start, +84 and +168 days. The exact-match and
     * positive-value rules of scheduleIud apply here too.
     */
    private void scheduleInjection(Context context, Pill p, long today) {
        PillInjection pillInjection = new PillInjection(p);
        Calendar testDate = Calendar.getInstance();
        long timeInMillis = pillInjection.getStartTime();
        long timeInMillis2 = timeInMillis;
        int times = 0;
        if (pillInjection.getHour() == 0) {
            needsRefresh = true;
        }
        while (today >= timeInMillis2) {
            testDate.setTimeInMillis(pillInjection.getStartTime());
            if (pillInjection.getUnit() == 0) {
                testDate.add(Calendar.DAY_OF_YEAR, pillInjection.getEffectiveValue() * times * 7);
            }
            else {
                testDate.add(Calendar.MONTH, pillInjection.getEffectiveValue() * times);
            }
            timeInMillis = testDate.getTimeInMillis();
            timeInMillis2 = timeInMillis;
            if (timeInMillis == today) {
                Calendar pillDate = Calendar.getInstance();
                pillDate.setTimeInMillis(today);
                pillDate.set(Calendar.HOUR_OF_DAY, pillInjection.getHour());
                pillDate.set(Calendar.MINUTE, pillInjection.getMinute());
                scheduleAtTime(context, pillInjection.getId(), pillDate.get(Calendar.HOUR_OF_DAY), pillDate.get(Calendar.MINUTE));
                break;
            } else {
                times++;
            }
        }
    }

    /**
     * Repeats every getEffectiveValue years from the start and schedules on each exact multiple
     * under the pill's own id, with the same exact-match rule as scheduleIud.
     */
    private void scheduleImplant(Context context, Pill p, long today){
        PillImplant pillImplant = new PillImplant(p);
        Calendar testDate = Calendar.getInstance();
        long timeInMillis = pillImplant.getStartTime();
        long timeInMillis2 = timeInMillis;
        int years = 0;
        if (pillImplant.getHour() == 0) {
            needsRefresh = true;
        }

        while (today >= timeInMillis2){
            testDate.setTimeInMillis(pillImplant.getStartTime());
            testDate.add(Calendar.YEAR, pillImplant.getEffectiveValue() * years);
            timeInMillis = testDate.getTimeInMillis();
            timeInMillis2 = timeInMillis;
            if (timeInMillis == today) {
                Calendar pillDate = Calendar.getInstance();
                pillDate.setTimeInMillis(today);
                pillDate.set(Calendar.HOUR_OF_DAY, pillImplant.getHour());
                pillDate.set(Calendar.MINUTE, pillImplant.getMinute());
                scheduleAtTime(context, pillImplant.getId(), pillDate.get(Calendar.HOUR_OF_DAY), pillDate.get(Calendar.MINUTE));
                break;
            } else {
                years++;
            }
        }
    }

    /**
     * Cleared at the start of each run and set when any pill hour or the water start time is 0.
     * Its final value is stored through setMidnightPillNotification.
     */
    private boolean needsRefresh = false;

    public static synchronized NotificationScheduler getInstance(){
        if (instance == null) {
            instance = new NotificationScheduler();
        }
        return instance;
    }

    /**
     * Returns at once, and the work runs on a new thread. cancelAlarms runs first so that a pill
     * with no reminder today loses its earlier alarm; running it later would cancel the new ones.
     * Types other than 3 and 5 to 9 get no reminder. Any throwable is printed and ends the run,
     * skipping the steps after it.
     */
    public synchronized void scheduleAll(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int uid = PeriodPrefs.getUid(context);
                    ArrayList<Pill> pillList = PeriodPrefs.cycleCalculator.loadActivePills(context, uid);
                    cancelAlarms(context, pillList);
                    needsRefresh = false;
                    long today = PeriodPrefs.DateUtils.getToday();
                    Pill pill;
                    for (int i = 0; i < pillList.size(); i++) {
                        pill = (Pill) pillList.get(i);
                        switch (pill.getPillType()) {
                            case 9:
                                scheduleImplant(context, pill, today);
                                break;
                            case 8:
                                scheduleIud(context, pill, today);
                                break;
                            case 7:
                                schedulePatch(context, pill, today);
                                break;
                            case 6:
                                scheduleVRing(context, pill, today);
                                break;
                            case 5:
                                scheduleInjection(context, pill, today);
                                break;
                            case 3:
                                scheduleContraceptive(context, pill, today);
                                break;
                        }
                    }

                    if (PeriodPrefs.isWaterNotificationOn(context)) {
                        scheduleWaterReminder(context);
                        EventLogger.logEvent(context, "通知", "标记-明天喝水");
                    }

                    PeriodPrefs.setMidnightPillNotification(context, needsRefresh);

                    // Called once, after every showAlarm of the run has stored its FCM record.
                    FcmSender.getInstance().sendNewData(context);
                } catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Times are HHMM integers. The defaults are 1000 to 2100 (10:00 to 21:00) every 60 minutes,
     * used when nothing is stored or the JSON fails to parse; missing keys fall back to the same
     * values through optInt.
     */
    private void scheduleWaterReminder(Context context){
        int waterStarTime;
        float waterEndTime;
        int waterItl;
        int notificationM;
        String waterReminderJsonStr = PeriodPrefs.getWaterReminderJson(context);
        if (waterReminderJsonStr.equals("")) {
            waterStarTime = 1000;
            waterEndTime = 2100;
            waterItl = 60;
        } else {
            try {
                JSONObject waterJson = new JSONObject(waterReminderJsonStr);
                waterStarTime = waterJson.optInt("startTime", 1000);
                waterEndTime = waterJson.optInt("endTime", 2100);
                waterItl = waterJson.optInt("interval", 60);
            } catch (JSONException e) {
                waterStarTime = 1000;
                waterEndTime = 2100;
                waterItl = 60;
                e.printStackTrace();
            }
        }
        if (waterStarTime == 0) {
            needsRefresh = true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        // Gives the current time as HHMM plus a fraction of a minute; for example, 14:30:30 gives
        // 1430.5, so a slot at the current minute counts as past.
        float todayDate = ((float) (calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE))) + (((float) calendar.get(Calendar.SECOND)) / 60.0f);
        calendar.set(Calendar.HOUR_OF_DAY, waterStarTime / 100);
        calendar.set(Calendar.MINUTE, waterStarTime % 100);
        float nextTime = ((float) (calendar.get(Calendar.HOUR_OF_DAY) * 100)) + ((float) calendar.get(Calendar.MINUTE));
        // a reminder at 00:00 is compared as 50 seconds past midnight
        if (nextTime == 0.0f) {
            nextTime = 50.0f / 60.0f;
            // An end time of 0 gets the same value, so the midnight slot still passes the end
            // check.
            if (((float)waterEndTime) == 0.0f) {
                waterEndTime = 50.0f / 60.0f;
            }
        }

        // Advances by the interval until a slot lies after now or the calendar rolls into
        // tomorrow. With start 1000, interval 60 and now 1430.5, the slots 1000 through 1400 are
        // passed and 1500 remains. waterItl must be positive, or a past slot never advances.
        while (today == calendar.get(Calendar.DAY_OF_YEAR) && nextTime <= todayDate) {
            calendar.add(Calendar.MINUTE, waterItl);
            nextTime = ((float) (calendar.get(Calendar.HOUR_OF_DAY) * 100)) + ((float) calendar.get(Calendar.MINUTE));
        }
        // A slot that rolled past midnight or lies after the end time means no more water
        // reminders today. For example, 1500 ≤ 2100 schedules 15:00 under id 11.
        if (today == calendar.get(Calendar.DAY_OF_YEAR) && nextTime <= ((float)waterEndTime)) {
            if (waterStarTime != 0) {
                notificationM = (int) nextTime;
            } else if (nextTime < 1.0f) {
                notificationM = 0;
            } else {
                notificationM = (int) nextTime;
            }
            scheduleAtTime(context, 11, notificationM / 100, notificationM % 100);
        }
    }

    /**
     * Builds today's date at hour:minute with zero milliseconds. 00:00 and 24:00 get 50 seconds,
     * and because Calendar is lenient by default, hour 24 lands on 00:00:50 of the next day.
     */
    private void scheduleAtTime(Context context, int id, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if ((hour == 0 || hour == 24) && minute == 0) {
            calendar.set(Calendar.SECOND, 50);
        } else {
            calendar.set(Calendar.SECOND, 0);
        }
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        showAlarm(context, timeInMillis, id, hour, minute);
    }

    /**
     * Times already past are dropped, so a reminder set for earlier today is never registered. Ids
     * 1, 2, 4, 11 and 64 get their own analytics label; every other id, including negated pill
     * ids, is logged as a pill.
     */
    private void showAlarm(Context context, long date, int id, int hour, int minute) {
        if (date >= System.currentTimeMillis()) {
            EventLogger.logEvent(context, "通知", "安排-总计");
            switch (id) {
                case 1:
                    EventLogger.logEvent(context, "通知", "安排-经期开始");
                    break;
                case 2:
                    EventLogger.logEvent(context, "通知", "安排-受孕期");
                    break;
                case 4:
                    EventLogger.logEvent(context, "通知", "安排-排卵日");
                    break;
                case 11:
                    EventLogger.logEvent(context, "通知", "安排-喝水");
                    CrashReporter.getInstance().appendToLog(context, "add water notification " + id + " " + hour + ":" + minute);
                    break;
                case 64:
                    EventLogger.logEvent(context, "通知", "安排-经期未输入");
                    break;
                default:
                    EventLogger.logEvent(context, "通知", "安排-药物" + id);
                    CrashReporter.getInstance().appendToLog(context, "add pill notification " + id + " " + hour + ":" + minute);
                    break;
            }
            if (AppSettings.getInstance().alarmManagerNotificationEnabled) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, AlertBroadcastReceiver.class);
                intent.setAction(context.getString(R.string.action_alert_notification));
                intent.putExtra("id", id);
                // The request code is the id, and FLAG_UPDATE_CURRENT reuses a matching
                // PendingIntent, so scheduling the same id again replaces its earlier alarm.
                PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // setExactAndAllowWhileIdle exists from API 23 and can fire while the device is
                // idle; older releases fall back to set.
                if (Build.VERSION.SDK_INT > 22) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, date, pi);
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, date, pi);
                }
            }
            if (AppSettings.getInstance().fcm1NotificationEnabled ||
                    AppSettings.getInstance().fcm2NotificationEnabled ||
                    AppSettings.getInstance().fcm3NotificationEnabled ||
                    AppSettings.getInstance().fcmTestNotificationEnabled) {
                ReminderData reminderData = new ReminderData();
                reminderData.id = id;
                reminderData.pushTime = PeriodPrefs.DateUtils.getPushTime(date);
                FcmDataStore.getInstance().addOrUpdateMsg(context, reminderData);
            }
            ReminderCache reminderCache = ReminderCache.getInstance();
            ReminderCache.ReminderEntry reminder = reminderCache.newReminder();
            reminder.id = id;
            // Stores the offset in seconds from getToday(); for example, 15:00 gives 54000 when
            // getToday() is midnight.
            reminder.offset = (int) ((date - PeriodPrefs.DateUtils.getToday()) / 1000);
            reminderCache.saveReminder(context, reminder, date, true);

            AutoCheckManager.getInstance().checkAt(context, id, hour, minute);
        }
    }

    /**
     * Rebuilds the same component, action and request code used by showAlarm, so the PendingIntent
     * matches and cancel removes it; extras play no part in the match. A null list cancels
     * nothing, and jobs are removed only when canScheduleReminders allows.
     */
    private void cancelAlarms(Context context, ArrayList<Pill> pillList) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent;
        PendingIntent pi;
        int i;
        if (pillList != null) {
            for (i = 0; i < pillList.size(); i++) {
                Pill pill = pillList.get(i);
                CrashReporter.getInstance().appendToLog(context, "cancel " + pill.getId());
                intent = new Intent(context, AlertBroadcastReceiver.class);
                intent.setAction(context.getString(R.string.action_alert_notification));
                intent.putExtra("id", pill.getId());
                pi = PendingIntent.getBroadcast(context, pill.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                am.cancel(pi);
            }
        }
        if (JobScheduling.getInstance().canScheduleReminders(context)) {
            if (pillList != null) {
                for (i = 0; i < pillList.size(); i++) {
                    int id = pillList.get(i).getId();
                    JobScheduling.getInstance().cancelJob(context, id);
                }
            }
        }
    }

}
