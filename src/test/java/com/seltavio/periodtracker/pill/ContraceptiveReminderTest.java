/*
 * Tests of the contraceptive pill reminder under Robolectric, with the device clock fixed at 08:xx
 * local time. Each test resets the app settings and gets a new AppHost. It then drives the screens
 * or stores a pill directly, and checks the stored pill and the alarm kept for type 3. The helper
 * addPill moves the pack's start date so that today falls on a chosen pack day. This lets the
 * active and break day rules be checked without moving the clock.
 */
package com.seltavio.periodtracker.pill;

import static com.seltavio.periodtracker.notification.ReminderFixtures.alarmFor;
import static com.seltavio.periodtracker.notification.ReminderFixtures.alarmManager;
import static com.seltavio.periodtracker.notification.ReminderFixtures.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.seltavio.periodtracker.AlertBroadcastReceiver;
import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.setting.ReminderActivity;
import com.seltavio.periodtracker.util.MedicationDialog;

import java.util.ArrayList;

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
 * A contraceptive and its daily reminder, and the pill cycle of active and break days
 * the reminder follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ContraceptiveReminderTest {
    /** The device's clock reads 08:xx local time. */
    @Rule
    public DeviceTimeZone zone = new DeviceTimeZone(8);

    private AppHost host;

    @Before
    public void newProcess() {
        // The settings are static, so they are reset before each test to keep one test's pills and
        // order out of the next.
        AppSettings.reset();
        host = new AppHost();
    }

    @Test
    public void contraceptiveSetUpGetsItsDailyReminder() throws Exception {
        host.startLauncher();
        host.tap(R.id.welcome_start);
        host.scrollTo(R.id.nav_reminder);
        host.tap(R.id.nav_reminder);
        host.tap(R.id.btn_add);
        host.tapText(host.app.getString(R.string.contracptive_pill));
        host.tap(R.id.notification_time_layout);
        host.pickTime(11, 30);
        host.menu(1);

        // The pill is read back from storage rather than from the screen, so this checks what the
        // save step wrote.
        ArrayList<Pill> pills = PeriodPrefs.cycleCalculator.loadActivePills(host.app, PeriodPrefs.getUid(host.app));
        assertEquals(1, pills.size());
        PillContraceptive pill = new PillContraceptive(pills.get(0));
        assertEquals(3, pill.getPillType());
        assertEquals(11, pill.getHour());
        assertEquals(30, pill.getMinute());
        // Only the time was picked, so 21 active days and 7 break days are the values a new
        // contraceptive gets without further input.
        assertEquals(21, pill.getContinuePillDays());
        assertEquals(7, pill.getBreakDays());
        // Day 1 of the pack: reminded today at the time set.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(3);
        assertNotNull(alarm);
        // The clock reads 08:xx, so 11:30 is still ahead today and the first alarm falls on day 0
        // rather than tomorrow.
        assertEquals(at(0, 11, 30, 0), alarm.triggerAtTime);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlertBroadcastReceiver.class.getName(), intent.getComponent().getClassName());
        // The reminder list shows the pill with its time.
        assertEquals(ReminderActivity.class, host.front().getClass());
        assertNotNull(host.scrollToText(R.id.recycle_view_layout, "11:30 AM"));
    }

    @Test
    public void pillsAreRemindedOnActiveDaysAndOnBreakDaysOnlyWithPlacebos() throws Exception {
        BaseActivity activity = (BaseActivity) host.start(new Intent(host.app, ReminderActivity.class));
        // A 21 + 7 pack: day 21 is the last active day, day 22 the first break day.
        addPill(activity, 21, 0);
        assertNotNull(alarmFor(3));
        addPill(activity, 22, 0);
        assertNull(alarmFor(3));
        // Day 28 is the last break day; a reminder is kept on break days only when the placebo
        // switch is 1.
        addPill(activity, 28, 1);
        assertNotNull(alarmFor(3));
        // Day 29 starts the next pack.
        addPill(activity, 29, 0);
        assertNotNull(alarmFor(3));
    }

    @Test
    public void switchingThePillReminderOffTakesItsAlarmAway() throws Exception {
        addPill((BaseActivity) host.start(new Intent(host.app, ReminderActivity.class)), 1, 0);
        assertNotNull(alarmFor(3));
        host.start(new Intent(host.app, ReminderActivity.class));
        host.tapBeside(host.app.getString(R.string.contracptive_pill), R.id.item_swich);

        // Switching the item off removes the pill from the active list, not just from the alarms.
        assertEquals(0, PeriodPrefs.cycleCalculator.loadActivePills(host.app, PeriodPrefs.getUid(host.app)).size());
        assertNull(alarmFor(3));
    }

    /** With the pill section taken off the day's entries, the pill's alarm posts nothing. */
    @Test
    public void aHiddenPillSectionSilencesItsReminder() throws Exception {
        addPill((BaseActivity) host.start(new Intent(host.app, ReminderActivity.class)), 1, 0);
        PeriodPrefs.setEntryOrder(host.app, "1#-9");

        // The alarm is fired by hand and settle lets its broadcast run before the notification is
        // looked up.
        shadowOf(alarmManager()).fireAlarm(alarmFor(3));
        host.settle();

        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(3));
    }

    /**
     * Saves a new pill whose pack is on the given day today, reminding at 11:30, as the pill
     * screen saves one (which replaces the stored pill and reschedules).
     */
    private void addPill(BaseActivity activity, int day, int placebo) throws InterruptedException {
        Pill pill = new MedicationDialog().createPill(activity, 3);
        PillContraceptive contraceptive = new PillContraceptive(pill);
        // The start is set to today + (1 - day); for example, day 21 puts it 20 days back, since
        // the start itself counts as day 1.
        contraceptive.setDate(PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.getToday(), 1 - day));
        contraceptive.setHour(11);
        contraceptive.setMinute(30);
        contraceptive.setPlaceboSwitch(placebo);
        // The extra is set after the setters, so its JSON carries the new date, time and placebo
        // choice.
        contraceptive.setExtra(contraceptive.toJsonString());
        // Deleting type 3 first leaves at most one contraceptive stored.
        PeriodPrefs.cycleCalculator.deletePill(activity, 3);
        PeriodPrefs.cycleCalculator.addPill(activity, contraceptive);
    }
}
