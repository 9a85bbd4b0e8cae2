/*
 * Drives reminder scheduling from end to end under Robolectric. Each test sets a reminder through
 * the fixtures, through stored prefs or through the screens. It then reads back the stored
 * reminder JSON, the alarm the shadow alarm manager holds for that reminder's id and the pending
 * intent the alarm carries. Where the alarm is fired, it also reads the notification that is
 * posted. Before each test the settings singleton is reset and a fresh AppHost is built. The clock
 * reads 08:xx, so times later the same day fall on day offset 0 of at(); the period reminder uses
 * alarm id 1 and the water reminder uses id 11.
 */
package com.seltavio.periodtracker.notification;

import static com.seltavio.periodtracker.notification.ReminderFixtures.alarmFor;
import static com.seltavio.periodtracker.notification.ReminderFixtures.at;
import static com.seltavio.periodtracker.notification.ReminderFixtures.logPeriod;
import static com.seltavio.periodtracker.notification.ReminderFixtures.turnOnPeriodReminder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.seltavio.periodtracker.AlertBroadcastReceiver;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.AdActivity;
import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.DeviceTimeZone;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Reminders: set on their screens, from the main screen's Reminder tab, scheduled
 * as alarms, and shown as notifications when the alarm goes off.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {
    /** The device's clock reads 08:xx local time. */
    @Rule
    public DeviceTimeZone zone = new DeviceTimeZone(8);

    /**
     * Rebuilt by newProcess before every test, so no host state carries from one test to the next.
     */
    private AppHost host;

    @Before
    public void newProcess() {
        // Each test is a new process: the app's settings singleton starts over.
        AppSettings.reset();
        // Built after the reset, so the new host's app reads the fresh settings.
        host = new AppHost();
    }

    @Test
    public void periodReminderTurnedOnIsScheduledForThePredictedDay() throws Exception {
        // The checks below read only what this leaves in prefs, in the alarm manager and on the
        // screen.
        turnOnPeriodReminder(host, 11, 30);

        JSONObject json = new JSONObject(PeriodPrefs.getPeriodReminderJson(host.app));
        assertEquals(11, json.getInt("hour"));
        assertEquals(2, json.getInt("day"));
        // Only bit 0 is checked, the bit this reminder's switch sets; masking keeps other
        // reminders' bits out of the result.
        assertEquals(1, PeriodPrefs.getNotificationModel(host.app) & 1);
        // The period is due in 2 days; the reminder comes 2 days before, today at 11:30.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(1);
        assertNotNull(alarm);
        // Day offset 0, because 11:30 is still ahead of the 08:xx clock.
        assertEquals(at(0, 11, 30, 40), alarm.triggerAtTime);
        // The alarm is set so it may fire while the device is idle.
        assertTrue(alarm.allowWhileIdle);
        ShadowPendingIntent pending = shadowOf(alarm.operation);
        assertTrue(pending.isBroadcast());
        // The request code equals the reminder id, so a later schedule of the same reminder
        // matches this pending intent.
        assertEquals(1, pending.getRequestCode());
        Intent intent = pending.getSavedIntent();
        assertEquals(AlertBroadcastReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(host.app.getString(R.string.action_alert_notification), intent.getAction());
        // days carries how far ahead of the period the reminder is, here 2; the receiver gets it
        // back when the alarm fires.
        assertEquals(2, intent.getIntExtra("days", -1));
        assertTrue(host.screenText().contains("11:30"));
        // The reminder's background job is due at the same time, not at once.
        JobScheduler jobs = (JobScheduler) host.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Time left until the alarm, for example about three hours at 08:30 for an 11:30 alarm.
        long due = alarm.triggerAtTime - System.currentTimeMillis();
        // A tolerance of one minute absorbs the clock moving between scheduling the job and
        // reading it here.
        assertEquals(due, jobs.getPendingJob(1).getMinLatencyMillis(), 60_000);
    }

    @Test
    public void periodAlarmGoingOffPostsTheReminder() throws Exception {
        // Stores the reminder directly, without its screen: 09:15, two days ahead, with its own
        // text and empty ring fields.
        PeriodPrefs.setPeriodReminderJson(host.app, "{\"hour\":9,\"minute\":15,\"day\":2,"
                + "\"describe\":\"2 days to go: pack supplies\",\"ringUrl\":\"\",\"ringPath\":\"\"}");
        PeriodPrefs.setNotificationModel(host.app, 1);
        // A period 26 days into a 28-day cycle leaves 2 days to the predicted day, which matches
        // the stored day of 2 and makes the app schedule alarm 1.
        logPeriod(26, 28);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(1);
        assertEquals(at(0, 9, 15, 40), alarm.triggerAtTime);

        // Fires the alarm as the system would, sending its pending broadcast to the receiver;
        // settle lets the app's work finish before the checks.
        shadowOf(ReminderFixtures.alarmManager()).fireAlarm(alarm);
        host.settle();

        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is 1, the same as the reminder's id.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals("1", notification.getChannelId());
        assertEquals(host.app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // The body is the reminder's describe text word for word, and the title is the app name.
        assertEquals("2 days to go: pack supplies", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The app is not running, so a tap opens the splash, which knows it came from a reminder.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AdActivity.class.getName(), tap.getComponent().getClassName());
        // These extras mark the launch as coming from a notification, with type 1 for the period
        // reminder.
        assertTrue(tap.getBooleanExtra("notification", false));
        assertEquals(1, tap.getIntExtra("notification_type", 0));
    }

    @Test
    public void waterReminderIsScheduledForTheNextTimeInItsWindow() throws Exception {
        // Goes through the real screens: the welcome screen, the Reminder tab, the water item and
        // its switch, then back.
        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.scrollTo(R.id.nav_reminder);
        host.tap(R.id.nav_reminder);
        host.scrollToText(R.id.recycle_view_layout, host.app.getString(R.string.water));
        host.tapText(host.app.getString(R.string.water));
        host.tap(R.id.notification_switch_layout);
        host.back();

        assertTrue(PeriodPrefs.isWaterNotificationOn(host.app));
        JSONObject json = new JSONObject(PeriodPrefs.getWaterReminderJson(host.app));
        // Times are stored as hhmm integers: 1000 is 10:00 and 2100 is 21:00.
        assertEquals(1000, json.getInt("startTime"));
        assertEquals(2100, json.getInt("endTime"));
        assertEquals(60, json.getInt("interval"));
        // At 08:xx the first reminder of the 10:00 to 21:00 window is next.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(11);
        assertNotNull(alarm);
        // At 08:xx the window has not opened yet, so its first slot, 10:00 today, is the next one.
        assertEquals(at(0, 10, 0, 0), alarm.triggerAtTime);
        assertEquals(AlertBroadcastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
