/*
 * Drives pregnancy mode end to end through AppHost, which starts screens, taps views and text, and
 * reads the front activity, the dialog and the window text; the stored records are then checked
 * through PeriodPrefs. Each test either logs a period and enters pregnancy through More, or writes
 * a pregnancy record directly with logPregnancy and opens PregnancyActivity or
 * CalendarMonthActivity itself. Dates are day values from noteStore, offset from today. They are
 * set with pickDate on the showing dialog's DatePicker and matched as text through date. A record
 * keeps its pregnancy bit after the pregnancy ends, while the separate pregnant flag in
 * PeriodPrefs says whether the mode is on.
 */
package com.seltavio.periodtracker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.DatePicker;

import com.seltavio.periodtracker.CalendarMonthActivity;
import com.seltavio.periodtracker.MoreActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.DeviceTimeZone;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pregnancy mode started from More, shown in PregnancyActivity and ended there
 * (PregnancyEditDialog) or turned off (PregnancyDialog), with the limits on its end date.
 */
@RunWith(RobolectricTestRunner.class)
public class PregnancyTest {

    // Noon on the device, so no test runs across a midnight.
    @Rule
    public final DeviceTimeZone noon = new DeviceTimeZone(12);
    private AppHost host;
    /**
     * Today's day value, read once per test; every date in a test is an offset from it through
     * noteStore.addDays.
     */
    private long today;

    @Before
    public void setUp() {
        host = new AppHost();
        // Read after the host is built and inside the noon rule, so offsets such as -20 land on
        // whole calendar days.
        today = PeriodPrefs.noteStore.getToday();
    }

    @Test
    public void aPregnancyStartedFromMoreIsShownAndEndedOnADate() {
        // A period 20 days ago is recent enough for More to make it the pregnancy's start without
        // asking for a date, unlike the 400-day case in the last test.
        host.logPeriod(-20, 4, 28);
        host.startLauncher();
        host.scrollTo(R.id.nav_setting);
        host.tap(R.id.nav_setting);
        host.tapText(host.app.getString(R.string.pregnancy));
        assertTrue(host.windowText().contains(host.app.getString(R.string.pregnancy_begin)));
        host.tapText(host.app.getString(R.string.continue_text));

        assertEquals(PregnancyActivity.class, host.front().getClass());
        assertTrue(PeriodPrefs.isPregnant(host.app));
        PeriodCompat pregnancy = PeriodPrefs.getPeriods(host.app).get(0);
        assertTrue(pregnancy.isPregnancy());
        // A running pregnancy is stored with 280 days, so the screen shows the date 280 days after
        // the start: -20 + 280 = 260, hence date(260).
        assertEquals(280, pregnancy.getPeriod_length());
        String screen = host.screenText();
        // 20 days have passed since the start at offset -20, which reads as 2 weeks 6 days (14 +
        // 6).
        assertTrue(screen, screen.contains("2 weeks 6 days"));
        assertTrue(screen, screen.contains(date(-20)));
        assertTrue(screen, screen.contains(date(260)));

        host.tap(R.id.pregnancy_end_layout);
        // Ends on today itself; the end dialog's picker is the one pickDate finds through
        // host.dialog().
        pickDate(today);
        host.tapText(host.app.getString(R.string.save));

        // Saving the end closes PregnancyActivity back to More and turns the pregnant flag off,
        // but the record stays marked as a pregnancy.
        assertEquals(MoreActivity.class, host.front().getClass());
        assertFalse(PeriodPrefs.isPregnant(host.app));
        // Worked out for the length below: offset 0 minus offset -20 is 20 days, plus one for the
        // start day, gives 21.
        pregnancy = PeriodPrefs.getPeriods(host.app).get(0);
        assertTrue(pregnancy.isPregnancy());
        // From its start to today, both counted.
        assertEquals(21, pregnancy.getPeriod_length());
    }

    @Test
    public void endDatesBeforeTheStartOrPast50WeeksAreRefused() {
        // Written straight to the store, starting 20 days ago with the running 280-day length, so
        // no screen is needed to set it up.
        logPregnancy(-20);
        host.start(new Intent(host.app, PregnancyActivity.class).putExtra("from", 0));

        host.tap(R.id.pregnancy_end_layout);
        // Offset -21 is the day just before the start at -20.
        pickDate(PeriodPrefs.noteStore.addDays(today, -21));
        host.tapText(host.app.getString(R.string.save));
        assertTrue(host.windowText().contains("must be after the start date"));
        // re_enter dismisses the refusal and leaves the date picker showing, which the next
        // pickDate needs.
        host.tapText(host.app.getString(R.string.re_enter));

        // 50 weeks from the start is the last day allowed.
        pickDate(PeriodPrefs.noteStore.addDays(today, -20 + 350));
        // The end picked is 350 days after the start, offset 330 from today, and the dialog
        // answers with the too-long message.
        host.tapText(host.app.getString(R.string.save));
        assertTrue(host.windowText().contains(host.app.getString(R.string.pregnancy_end_input_date_too_long)));
        host.tapText(host.app.getString(R.string.cancel));

        // Neither refused date was saved: the screen is still open, the mode is on and the record
        // keeps its 280 days.
        assertEquals(PregnancyActivity.class, host.front().getClass());
        assertTrue(PeriodPrefs.isPregnant(host.app));
        assertEquals(280, PeriodPrefs.getPeriods(host.app).get(0).getPeriod_length());
    }

    @Test
    public void theMonthCalendarLeavesPeriodsAloneWhilePregnantAndTurningOffMakesItAPeriodAgain() {
        logPregnancy(-20);
        // Started on the month calendar so that PregnancyActivity, opened above it later, closes
        // back onto it.
        host.start(new Intent(host.app, CalendarMonthActivity.class).putExtra("from", 1));
        // While pregnant, editing periods from the calendar is refused with the now_pregnancy
        // message, and cancelling leaves the mode on.
        host.tap(R.id.calendar_edit_period);
        assertEquals(CalendarMonthActivity.class, host.front().getClass());
        assertTrue(host.windowText().contains(host.app.getString(R.string.now_pregnancy)));
        host.tapText(host.app.getString(R.string.cancel));
        assertTrue(PeriodPrefs.isPregnant(host.app));

        host.start(new Intent(host.app, PregnancyActivity.class).putExtra("from", 0));
        host.tap(R.id.pregnancy_remove_layout);
        assertTrue(host.windowText().contains(host.app.getString(R.string.delete_pregnant_start_tip)));
        // Turning off, unlike ending, clears the pregnancy bit on the record itself, which becomes
        // a 28-day period in place of the 280-day one.
        host.tapText(host.app.getString(R.string.turn_off));

        assertEquals(CalendarMonthActivity.class, host.front().getClass());
        assertFalse(PeriodPrefs.isPregnant(host.app));
        PeriodCompat period = PeriodPrefs.getPeriods(host.app).get(0);
        assertFalse(period.isPregnancy());
        assertEquals(28, period.getPeriod_length());
    }

    @Test
    public void moreAsksForTheStartWhenTheLastPeriodIsOver350DaysOld() {
        // 400 days ago is past the 350 days named in the test, so the pregnancy cannot start from
        // that period.
        host.logPeriod(-400, 4, 28);
        host.startLauncher();
        host.scrollTo(R.id.nav_setting);
        host.tap(R.id.nav_setting);
        host.tapText(host.app.getString(R.string.pregnancy));
        // Instead of the begin confirmation a start-date picker is shown; date_time_set confirms
        // the day picked.
        assertTrue(host.windowText().contains(host.app.getString(R.string.start_date)));
        pickDate(PeriodPrefs.noteStore.addDays(today, -10));
        host.tapText(host.app.getString(R.string.date_time_set));

        assertEquals(PregnancyActivity.class, host.front().getClass());
        assertTrue(PeriodPrefs.isPregnant(host.app));
        // A new record is added, not the old one changed: two records, with the newest at index 0.
        assertEquals(2, PeriodPrefs.getPeriods(host.app).size());
        PeriodCompat pregnancy = PeriodPrefs.getPeriods(host.app).get(0);
        assertEquals(PeriodPrefs.noteStore.addDays(today, -10), pregnancy.getMenses_start());
        assertTrue(pregnancy.isPregnancy());
        assertEquals(280, pregnancy.getPeriod_length());
    }

    /**
     * Writes a running pregnancy as the app stores one, a record with 280 days and the pregnancy
     * bit set, and also sets the pregnant flag, since the first test shows the two are kept apart.
     */
    private void logPregnancy(int startOffset) {
        PeriodCompat period = new PeriodCompat();
        period.setUid(PeriodPrefs.getUid(host.app));
        period.setMenses_start(PeriodPrefs.noteStore.addDays(today, startOffset));
        period.setMenses_length(4);
        period.setPeriod_length(280);
        period.setPregnancy(true);
        PeriodPrefs.noteStore.savePeriod(host.app, PeriodPrefs.periodStore, period, false, true);
        PeriodPrefs.setPregnant(host.app, true);
    }

    /**
     * Turns a day value into year, month and day in the default time zone; Calendar.MONTH is
     * zero-based, as DatePicker expects, so it is passed unchanged.
     */
    private void pickDate(long day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        DatePicker picker = host.dialog().findViewById(R.id.date_pick);
        host.pickDate(picker, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Formats a day in the app's configured locale, as the screen does, so the text can be
     * searched for in screenText.
     */
    private String date(int offset) {
        return PeriodPrefs.noteStore.formatDate(host.app, PeriodPrefs.noteStore.addDays(today, offset),
                host.app.getResources().getConfiguration().locale);
    }
}
