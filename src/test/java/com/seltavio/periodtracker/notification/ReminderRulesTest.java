/*
 * Checks the rules that decide whether the period reminder's alarm exists, and whether a fired
 * alarm posts anything. Tests change the stored reminder and log periods directly. They then force
 * the period cache to refresh and wait for the app's threads, so alarm 1 reflects the new state
 * before it is read. goOff sends the same broadcast the alarm carries, which lets the receiver's
 * conditions be tried one at a time: the switch, the days, and the app-wide notification setting.
 */
package com.seltavio.periodtracker.notification;

import static com.seltavio.periodtracker.notification.ReminderFixtures.alarmFor;
import static com.seltavio.periodtracker.notification.ReminderFixtures.at;
import static com.seltavio.periodtracker.notification.ReminderFixtures.logPeriod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.seltavio.periodtracker.AlertBroadcastReceiver;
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

/**
 * The rules the cycle reminders rest on: when before the predicted day they come, and that none
 * comes when it is switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {
    /** The device's clock reads 08:xx local time. */
    @Rule
    public DeviceTimeZone zone = new DeviceTimeZone(8);

    private AppHost host;

    @Before
    public void newProcess() {
        AppSettings.reset();
        host = new AppHost();
    }

    @Test
    public void periodReminderComesItsDaysBeforeThePredictedDayWhenThatIsWithinADay() throws Exception {
        // With nothing set, the period reminder comes 2 days before at 12:00.
        logPeriod(26, 28);
        // With the defaults the reminder is 2 days before at 12:00, and the period is 2 days away,
        // so it fires today.
        assertEquals(at(0, 12, 0, 40), alarmFor(1).triggerAtTime);

        // The period is now due in 3 days.
        logPeriod(25, 28);
        remindPeriod(3);
        // 3 days before a period that is 3 days away lands on today, at the 11:00 set by
        // remindPeriod.
        assertEquals(at(0, 11, 0, 40), alarmFor(1).triggerAtTime);
        assertEquals(3, shadowOf(alarmFor(1).operation).getSavedIntent().getIntExtra("days", 0));
        // One day before is two days away: it is set by a later refresh, not now.
        remindPeriod(1);
        // With one day before, the reminder falls 2 days out; only reminders falling within a day
        // get an alarm.
        assertNull(alarmFor(1));
        // More days before than are left: no reminder this cycle.
        remindPeriod(4);
        // With 4 days before, a period 3 days away puts the reminder in the past.
        assertNull(alarmFor(1));
    }

    @Test
    public void switchingThePeriodReminderOffTakesItsAlarmAway() throws Exception {
        host.startLauncher();
        host.tap(R.id.welcome_start);
        logPeriod(26, 28);
        assertNotNull(alarmFor(1));
        host.scrollTo(R.id.nav_reminder);
        host.tap(R.id.nav_reminder);
        // Taps the switch in the same row as the period legend text.
        host.tapBeside(host.app.getString(R.string.legend_period), R.id.item_swich);

        // Turning the switch off clears bit 0 and removes alarm 1 along with it.
        assertEquals(0, PeriodPrefs.getNotificationModel(host.app) & 1);
        assertNull(alarmFor(1));
    }

    @Test
    public void aPeriodAlarmShowsNothingWhenOffNotItsDayOrNotificationsAreDisabled() throws Exception {
        logPeriod(26, 28);
        PeriodPrefs.setNotificationModel(host.app, 0);
        // The switch is off, so a fired alarm is ignored.
        goOff(2);
        assertTrue(posted().isEmpty());

        PeriodPrefs.setNotificationModel(host.app, 1);
        remindPeriod(3);
        // The reminder is set for 3 days before but the alarm says 2, and that mismatch posts
        // nothing.
        goOff(2);
        assertTrue(posted().isEmpty());

        remindPeriod(2);
        // The app-wide setting on the singleton silences a reminder that is on and due.
        AppSettings.getInstance().notificationsEnabled = false;
        goOff(2);
        assertTrue(posted().isEmpty());

        AppSettings.getInstance().notificationsEnabled = true;
        goOff(2);
        // With every condition met exactly one notification appears, which shows that the three
        // earlier silences came from the conditions and not from the broadcast.
        assertEquals(1, posted().size());
    }

    /** Sets the period reminder to come days before the period, at 11:00, and lets the app reschedule. */
    private void remindPeriod(int days) throws InterruptedException {
        PeriodPrefs.setPeriodReminderJson(host.app, "{\"hour\":11,\"minute\":0,\"day\":" + days
                + ",\"describe\":\"Period in " + days + " days\",\"ringUrl\":\"\",\"ringPath\":\"\"}");
        // Refreshing the period cache is what reschedules alarm 1 from the stored reminder;
        // waiting on the app's threads makes the new alarm visible before the test reads it.
        PeriodCacheManager.getInstance().refreshCacheIfNeeded(host.app, true);
        ReminderFixtures.awaitAppThreads();
    }

    /** The period alarm goes off as the app sets it, with the days left then. */
    private void goOff(int days) {
        Intent intent = new Intent(host.app, AlertBroadcastReceiver.class);
        intent.setPackage(host.app.getPackageName());
        intent.setAction(host.app.getString(R.string.action_alert_notification));
        // The id of 1 and the days value match the extras the scheduled alarm carries.
        intent.putExtra("id", 1);
        intent.putExtra("days", days);
        host.app.sendBroadcast(intent);
        host.settle();
    }

    private java.util.List<android.app.Notification> posted() {
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification posted so far in this test.
        return shadowOf(manager).getAllNotifications();
    }
}
