/*
 * Tests that reminder alarms are rebuilt in the background, driven through the app's real
 * broadcasts and Robolectric's alarm shadow. Each test starts from reset settings and a fresh
 * AppHost, logs a period and sends ACTION_BOOT_COMPLETED. It then lets the main looper settle and
 * waits for the app's threads before reading the scheduled alarms. The second test fires the
 * update alarm itself and checks that reminders are recomputed from settings changed in the
 * meantime.
 */
package com.seltavio.periodtracker;

import static com.seltavio.periodtracker.notification.ReminderFixtures.alarmFor;
import static com.seltavio.periodtracker.notification.ReminderFixtures.alarmManager;
import static com.seltavio.periodtracker.notification.ReminderFixtures.alarms;
import static com.seltavio.periodtracker.notification.ReminderFixtures.at;
import static com.seltavio.periodtracker.notification.ReminderFixtures.awaitAppThreads;
import static com.seltavio.periodtracker.notification.ReminderFixtures.logPeriod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.DeviceTimeZone;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Keeping reminders current in the background: after the device starts, and at the
 * update just after midnight.
 */
@RunWith(RobolectricTestRunner.class)
public class BootJobsTest {
    /** The device's clock reads 08:xx local time. */
    @Rule
    public DeviceTimeZone zone = new DeviceTimeZone(8);

    private AppHost host;

    @Before
    public void newProcess() {
        // Settings kept in the process are cleared first, so each test begins as a newly started
        // app.
        AppSettings.reset();
        host = new AppHost();
    }

    @Test
    public void bootSetsTheAlarmsAgain() throws Exception {
        logPeriod(26, 28);
        PeriodPrefs.setWaterNotificationOn(host.app, true);
        // The device restarts: its alarms are gone, and the app's process starts anew.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            alarmManager().cancel(alarm.operation);
        }
        // Clearing the in-process settings after cancelling the alarms means the boot broadcast
        // finds nothing cached, as in a fresh process.
        AppSettings.reset();
        // Read just before the broadcast, so the daily alarm can be measured from the moment of
        // boot.
        long boot = System.currentTimeMillis();
        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.settle();
        // Scheduling may finish off the main thread, so both the looper and the app's threads are
        // waited on before any alarm is read.
        awaitAppThreads();

        ShadowAlarmManager.ScheduledAlarm daily = alarmFor(0);
        assertNotNull(daily);
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
        // The daily alarm must lie within one minute of twelve hours after boot; with the clock at
        // 08:xx that is 20:xx the same day.
        assertTrue(Math.abs(daily.triggerAtTime - boot - 12 * AlarmManager.INTERVAL_HOUR) < 60 * 1000);
        ShadowAlarmManager.ScheduledAlarm update = updateAlarm();
        assertNotNull(update);
        // The update alarm is checked against a window, from at(1, 0, 5, 0) up to at(1, 0, 55, 0),
        // not a single instant.
        assertTrue(update.triggerAtTime >= at(1, 0, 5, 0) && update.triggerAtTime < at(1, 0, 55, 0));
        assertEquals(at(0, 12, 0, 40), alarmFor(1).triggerAtTime);
        assertEquals(at(0, 10, 0, 0), alarmFor(11).triggerAtTime);
    }

    @Test
    public void updateAfterMidnightReschedulesFromTheSettingsAndSetsTheNextUpdate() throws Exception {
        logPeriod(26, 28);
        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.settle();
        ShadowAlarmManager.ScheduledAlarm update = updateAlarm();
        // Changed since the reminders were scheduled, with nothing rescheduled yet.
        PeriodPrefs.setPeriodReminderJson(host.app, "{\"hour\":11,\"minute\":0,\"day\":2,"
                + "\"describe\":\"Period in 2 days\",\"ringUrl\":\"\",\"ringPath\":\"\"}");

        shadowOf(alarmManager()).fireAlarm(update);
        // The fired alarm leaves the scheduled list until the looper settles, so the update alarm
        // found at the end is a newly set one.
        assertNull(updateAlarm());
        host.settle();
        awaitAppThreads();

        // The reminder now follows the changed JSON: its hour of 11 gives at(0, 11, 0, 40) where
        // the boot schedule gave at(0, 12, 0, 40).
        assertEquals(at(0, 11, 0, 40), alarmFor(1).triggerAtTime);
        assertNotNull(updateAlarm());
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent carries the app's update action, read
     * from its string resource, or null when none does.
     */
    private ShadowAlarmManager.ScheduledAlarm updateAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            if (host.app.getString(R.string.action_updatedata).equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }
}
