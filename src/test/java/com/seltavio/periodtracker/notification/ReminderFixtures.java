/*
 * Static helpers shared by the reminder, boot and widget tests. logPeriod and turnOnPeriodReminder
 * put data in through the app's own data layer and screens, at builds a local time in
 * milliseconds, and awaitAppThreads waits for the app's worker threads. alarmFor and alarms read
 * the alarms Robolectric's ShadowAlarmManager holds. Alarms and posts can only be read reliably
 * after awaitAppThreads, since scheduling runs on new threads; logPeriod and alarmFor already call
 * it.
 */
package com.seltavio.periodtracker.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * What the reminder, boot and widget tests share: data put in through the app's own data layer,
 * and a look at the device's alarms.
 */
public final class ReminderFixtures {
    private ReminderFixtures() {
    }

    /**
     * Logs a period that started daysAgo days ago, 5 days long, in cycles of that length, as the
     * app's period editor saves one (which also refreshes the predictions, alarms and widgets).
     */
    public static void logPeriod(int daysAgo, int cycle) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PeriodCompat period = new PeriodCompat();
        // daysAgo is subtracted from today, so with a cycle of 28, daysAgo 26 puts the next period
        // 2 days ahead.
        period.setMenses_start(PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.getToday(), -daysAgo));
        period.setMenses_length(5);
        period.setPeriod_length(cycle);
        period.setUid(PeriodPrefs.getUid(context));
        // Saving through noteStore, rather than the store directly, is what refreshes predictions,
        // alarms and widgets. That work runs on threads the wait below covers.
        PeriodPrefs.noteStore.savePeriod(context, period);
        awaitAppThreads();
    }

    /**
     * From the app's start: logs a period due in 2 days and, on the reminder screen, turns the
     * period reminder on at that time.
     */
    public static void turnOnPeriodReminder(AppHost host, int hour, int minute) throws InterruptedException {
        host.startLauncher();
        host.tap(R.id.welcome_start);
        // The period is logged after the welcome screen and before the reminder screen opens, so a
        // period is already due when that screen shows.
        logPeriod(26, 28);
        host.scrollTo(R.id.nav_reminder);
        host.tap(R.id.nav_reminder);
        String period = host.app.getString(R.string.legend_period);
        // tapBeside finds the row labelled with the period legend and taps its switch.
        host.tapBeside(period, R.id.item_swich);
        host.tapBeside(period, R.id.item_swich);
        host.tap(R.id.notification_time_layout);
        host.pickTime(hour, minute);
        host.back();
    }

    /** Today plus days, at that local time. */
    public static long at(int days, int hour, int minute, int second) {
        // Calendar.getInstance uses the default time zone, so the result follows whatever zone a
        // test's rule has set. at(0, 11, 30, 0) is today at 11:30:00.000 local time.
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year ends.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Waits for the app's own worker threads (the schedulers set alarms on a new thread) to end.
     */
    public static void awaitAppThreads() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Unnamed threads get the default names Thread-N, which is how the app's workers are
            // picked out. The current thread is skipped, because joining itself would only wait
            // out the timeout.
            if (thread.getName().startsWith("Thread-") && thread != Thread.currentThread()) {
                // Each join waits at most 5 seconds, so a thread that never ends delays the caller
                // by that long and no more.
                thread.join(5000);
            }
        }
    }

    /** The alarm set to deliver reminder id, or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarmFor(int id) throws InterruptedException {
        awaitAppThreads();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // hasExtra is checked first because getIntExtra returns the default 0 for a missing
            // extra, which would otherwise match id 0.
            if (intent.hasExtra("id") && intent.getIntExtra("id", 0) == id) {
                return alarm;
            }
        }
        return null;
    }

    /** Every alarm the device holds for the app. */
    public static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf(alarmManager()).getScheduledAlarms();
    }

    public static AlarmManager alarmManager() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }
}
