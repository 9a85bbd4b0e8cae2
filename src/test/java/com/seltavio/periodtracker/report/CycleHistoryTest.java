/*
 * Robolectric tests drive the cycle history through AppHost the way a user would. Each test logs
 * periods at day offsets from today and opens the history. It taps a row by its shown date to open
 * the edit dialog, then works the dialog's pickers and buttons. It then reads the stored periods
 * back through PeriodPrefs, which lists them newest first. The checks cover the start, the
 * bleeding days (stored as days minus one) and the cycle lengths that the edit rewrote in the
 * periods beside it. The day and rowDate helpers both count from the today captured in setUp.
 */
package com.seltavio.periodtracker.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.seltavio.periodtracker.ReportActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.LanguageUtils;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.DeviceTimeZone;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Past cycles edited in the cycle history (ChartPeriodActivity, PeriodListAdapter,
 * PeriodEditDialog), and the limits the dialog keeps between neighbouring periods.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleHistoryTest {

    // Noon on the device, so no test runs across a midnight.
    @Rule
    public final DeviceTimeZone noon = new DeviceTimeZone(12);
    /**
     * A new host for each test; it drives the activities and dialogs and gives the app context
     * used for strings and stores.
     */
    private AppHost host;
    /**
     * Start of today as the note store gives it; every offset in these tests is added to it in
     * whole days.
     */
    private long today;

    @Before
    public void setUp() {
        host = new AppHost();
        today = PeriodPrefs.noteStore.getToday();
    }

    @Test
    public void aPastCycleEditedInTheHistoryIsStoredWithItsNewDays() {
        // Offsets are days from today, so the history holds starts at -70, -40 and -12, newest
        // first.
        host.logPeriod(-70, 4, 30);
        host.logPeriod(-40, 4, 28);
        host.logPeriod(-12, -4, 28);
        host.startLauncher();
        host.scrollTo(R.id.nav_report);
        host.tap(R.id.nav_report);
        assertEquals(ReportActivity.class, host.front().getClass());
        // ll_status is the chart centre's cycle tile, which opens the history.
        host.tap(R.id.ll_status);
        assertEquals(ChartPeriodActivity.class, host.front().getClass());

        host.tapText(rowDate(-40));
        NumberPicker start = host.dialog().findViewById(R.id.date_pick);
        // The start picker counts in days here: plus 2 moves the start from -40 to -38.
        host.turnPicker(start, start.getValue() + 2);
        // Each data_down takes one bleeding day off, from 4 stored to 2.
        host.dialog().findViewById(R.id.data_down).performClick();
        host.dialog().findViewById(R.id.data_down).performClick();
        host.tapText(host.app.getString(R.string.save));

        List<PeriodCompat> periods = PeriodPrefs.getPeriods(host.app);
        assertEquals(3, periods.size());
        // The edited period stays at index 1, between the -12 and -70 ones. Its cycle now runs 26
        // days to -12, and the older cycle runs 32 days from -70 to -38.
        assertEquals(day(-38), periods.get(1).getMenses_start());
        // Three bleeding days.
        assertEquals(2, periods.get(1).getMenses_length());
        // The cycles beside it run to the moved start and from it.
        assertEquals(32, periods.get(2).getPeriod_length());
        assertEquals(26, periods.get(1).getPeriod_length());
        String shown = host.screenText();
        // The row is found by its new start date, and no row keeps the old one.
        assertTrue(shown.contains(rowDate(-38)));
        assertFalse(shown.contains(rowDate(-40)));
    }

    @Test
    public void startsTooCloseToANeighbourWarnAndOnlyContinueSaves() {
        host.logPeriod(-40, 4, 28);
        host.logPeriod(-12, 4, 28);
        host.start(new Intent(host.app, ChartPeriodActivity.class));

        // Ten days after the earlier period's start.
        host.tapText(rowDate(-12));
        NumberPicker start = host.dialog().findViewById(R.id.date_pick);
        // Minus 18 moves -12 to -30, ten days after -40. Cancel on the warning leaves the stored
        // start at -12.
        host.turnPicker(start, start.getValue() - 18);
        host.tapText(host.app.getString(R.string.save));
        assertTrue(host.windowText().contains("only 10 days apart"));
        host.tapText(host.app.getString(R.string.cancel));
        assertEquals(day(-12), PeriodPrefs.getPeriods(host.app).get(0).getMenses_start());

        // Twelve days before the later period's start.
        host.tapText(rowDate(-40));
        start = host.dialog().findViewById(R.id.date_pick);
        // Plus 16 moves -40 to -24, twelve days before -12. Continue on the warning stores it,
        // with the bleeding days left at 4.
        host.turnPicker(start, start.getValue() + 16);
        host.tapText(host.app.getString(R.string.save));
        assertTrue(host.windowText().contains("only 12 days apart"));
        host.tapText(host.app.getString(R.string.continue_text));
        List<PeriodCompat> periods = PeriodPrefs.getPeriods(host.app);
        assertEquals(2, periods.size());
        assertEquals(day(-24), periods.get(1).getMenses_start());
        assertEquals(4, periods.get(1).getMenses_length());
    }

    @Test
    public void bleedingDaysStayFromOneToTheNextStartAndEndAWeekAheadAtMost() {
        host.logPeriod(-40, 4, 28);
        host.logPeriod(-3, 4, 28);
        host.start(new Intent(host.app, ChartPeriodActivity.class));

        host.tapText(rowDate(-3));
        Dialog edit = host.dialog();
        // The period starts at -3 with 4 stored, shown as 5 days. Seven taps would reach 12, but
        // the count stops at 11, because day 11 is today plus 7.
        for (int i = 0; i < 7; i++) {
            edit.findViewById(R.id.data_up).performClick();
        }
        // The eleventh day is a week from today; the twelfth is refused.
        assertEquals(days(11), text(edit, R.id.data));
        assertTrue(host.windowText().contains(host.app.getString(R.string.ahead_dialog_tip)));
        host.tapText(host.app.getString(R.string.ok));
        // Twelve taps down go past the bottom, so the count rests at 1 day, which is saved as 0.
        for (int i = 0; i < 12; i++) {
            edit.findViewById(R.id.data_down).performClick();
        }
        assertEquals(days(1), text(edit, R.id.data));
        host.tapText(host.app.getString(R.string.save));
        assertEquals(0, PeriodPrefs.getPeriods(host.app).get(0).getMenses_length());

        // Moved to four days before the later start, five bleeding days no longer fit.
        host.tapText(rowDate(-40));
        edit = host.dialog();
        NumberPicker start = edit.findViewById(R.id.date_pick);
        // The picker's maximum puts the start at -7, four days before -3. The shown bleeding days
        // drop from 5 to 4 so that they end before the later start.
        host.turnPicker(start, start.getMaxValue());
        assertEquals(days(4), text(edit, R.id.data));
        // The first Delete is the edit dialog's and the second confirms it, leaving only the -3
        // period.
        host.tapText(host.app.getString(R.string.delete));
        host.tapText(host.app.getString(R.string.delete));
        assertEquals(1, PeriodPrefs.getPeriods(host.app).size());
        assertFalse(host.screenText().contains(rowDate(-40)));
    }

    @Test
    public void aPastPregnancyEndsNoLaterThanTheNextPeriod() {
        PeriodCompat pregnancy = new PeriodCompat();
        pregnancy.setUid(PeriodPrefs.getUid(host.app));
        pregnancy.setMenses_start(day(-300));
        pregnancy.setMenses_length(4);
        pregnancy.setPeriod_length(260);
        pregnancy.setPregnancy(true);
        // A pregnancy starting at -300 and running 260 days, saved directly through the note store
        // so that its pregnancy flag is set.
        PeriodPrefs.noteStore.savePeriod(host.app, PeriodPrefs.periodStore, pregnancy, false, true);
        host.logPeriod(-40, 4, 28);
        host.start(new Intent(host.app, ChartPeriodActivity.class));

        host.tapText(rowDate(-300));
        // In the pregnancy dialog date_pick is a DatePicker holding the end day. -30 lies after
        // the next period at -40, so saving is refused.
        pickDate(-30);
        host.tapText(host.app.getString(R.string.save));
        assertTrue(host.windowText().contains("must end before your next period"));
        host.tapText(host.app.getString(R.string.re_enter));
        pickDate(-45);
        host.tapText(host.app.getString(R.string.save));

        // The pregnancy is older than the -40 period, so it sits at index 1. 256 is one more than
        // the 255 days from -300 to -45.
        pregnancy = PeriodPrefs.getPeriods(host.app).get(1);
        assertTrue(pregnancy.isPregnancy());
        assertEquals(256, pregnancy.getPeriod_length());
    }

    /**
     * Sets the open dialog's DatePicker to that offset's calendar day; Calendar months count from
     * 0, as DatePicker takes them.
     */
    private void pickDate(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day(offset));
        host.pickDate((DatePicker) host.dialog().findViewById(R.id.date_pick),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String days(int count) {
        return LanguageUtils.getDaysCountText(host.app, count);
    }

    /**
     * A history row's text: the month as the note store formats it in the app's locale, a line
     * break, then the day of month. tapText finds the row by this text.
     */
    private String rowDate(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day(offset));
        return PeriodPrefs.noteStore.formatMonth(day(offset), host.app.getResources().getConfiguration().locale)
                + "\n" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whole days from today, counted by the note store so the result stays on a day start.
     */
    private long day(int offset) {
        return PeriodPrefs.noteStore.addDays(today, offset);
    }
}
