/*
 * UI tests set the period, cycle and luteal lengths through their More screens and pickers, then
 * check the stored values and the predictions built from them. Each test logs a period with
 * AppHost, opens the matching activity, and drives its picker or stepper dialog. Warnings come up
 * for lengths outside the accepted range, and the test answers them by going back or by
 * continuing. The today value is read once in setUp and is the base for every expected date.
 */
package com.seltavio.periodtracker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.seltavio.periodtracker.MoreActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.LanguageUtils;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.DeviceTimeZone;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The period, cycle and luteal lengths set from More (MensesPredictionActivity,
 * PeriodPredictionActivity with CycleLengthDialog, OvulationPredictionActivity), the predictions
 * that follow them, and the limits their pickers and warnings keep.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleSettingsTest {

    // Noon on the device, so no test runs across a midnight.
    @Rule
    public final DeviceTimeZone noon = new DeviceTimeZone(12);
    /**
     * A new host per test, with no launcher start in setUp; each test starts its own screen.
     */
    private AppHost host;
    /**
     * Captured while the device clock sits at the noon rule's time, so it agrees with the app's
     * own today for the whole test.
     */
    private long today;

    @Before
    public void setUp() {
        host = new AppHost();
        today = PeriodPrefs.noteStore.getToday();
    }

    @Test
    public void periodLengthSetFromMoreShapesThePredictedPeriods() {
        // Started three days ago, its bleeding days filled in.
        host.logPeriod(-3, -4, 28);
        // The path through the launcher and More checks the More row as well as the prediction
        // screen it opens.
        openMoreRow(R.string.period_length);
        assertEquals(MensesPredictionActivity.class, host.front().getClass());

        host.tap(R.id.period_set_layout);
        host.tapText(days(6));
        // The back press closes the picker; Save on the screen beneath it then commits the choice.
        host.back();
        host.tapText(host.app.getString(R.string.save));

        assertEquals(MoreActivity.class, host.front().getClass());
        // The pick of 6 days is asserted as -5 on the logged period, and the next predicted period
        // carries the same value.
        assertEquals(-5, PeriodPrefs.getPeriods(host.app).get(0).getMenses_length());
        assertEquals(-5, PeriodPrefs.noteStore.getNextPeriod(host.app, today).getMenses_length());
    }

    @Test
    public void cycleLengthSetFromMoreMovesTheNextPeriod() {
        host.logPeriod(-3, -4, 28);
        openMoreRow(R.string.cycle_length);
        assertEquals(PeriodPredictionActivity.class, host.front().getClass());

        host.tap(R.id.cycle_set_layout);
        // Each up click raises the dialog's stepper by one day: 28 becomes 29, then 30.
        host.dialog().findViewById(R.id.data_up).performClick();
        host.dialog().findViewById(R.id.data_up).performClick();
        host.tapText(host.app.getString(R.string.date_time_set));

        assertEquals(MoreActivity.class, host.front().getClass());
        assertEquals(30, PeriodPrefs.getPeriods(host.app).get(0).getPeriod_length());
        // The period started three days ago, so a 30-day cycle puts the next start at -3 + 30 = 27
        // days from today.
        assertEquals(PeriodPrefs.noteStore.addDays(today, 27),
                PeriodPrefs.noteStore.getNextPeriod(host.app, today).getMenses_start());
    }

    @Test
    public void lutealLengthSetFromMoreMovesTheOvulationDay() {
        host.logPeriod(-3, -4, 28);
        openMoreRow(R.string.set_ovulation_length);
        assertEquals(OvulationPredictionActivity.class, host.front().getClass());

        // Picking 12 days and saving leads straight back to More, with no warning.
        host.tap(R.id.ovulation_set_layout);
        host.tapText(days(12));
        host.back();
        host.tapText(host.app.getString(R.string.save));

        assertEquals(MoreActivity.class, host.front().getClass());
        assertEquals(12, PeriodPrefs.getOvulationDaysClamped(host.app));
        // Ovulation 12 days before the next start: cycle day 28 - 12 + 1.
        assertEquals(17, (int) PeriodPrefs.noteStore.getOvulationInfo(host.app, PeriodPrefs.getPeriods(host.app).get(0)).get(1));
    }

    @Test
    public void periodLengthStopsBelowTheCycleAndTenDaysOrMoreAskFirst() {
        host.logPeriod(-3, -4, 28);
        host.start(new Intent(host.app, MensesPredictionActivity.class));

        host.tap(R.id.period_set_layout);
        String offered = host.windowText();
        // The trailing newline pins 27 as a whole entry, so the picker's last offer is one day
        // under the 28-day cycle.
        assertTrue(offered.contains(days(27) + "\n"));
        assertFalse(offered.contains(days(28)));
        host.tapText(days(12));
        host.back();
        host.tapText(host.app.getString(R.string.save));
        // Choosing Change declines the warning and goes back to the editor, with nothing stored.
        host.tapText(host.app.getString(R.string.change));
        assertEquals(MensesPredictionActivity.class, host.front().getClass());
        assertEquals(days(4), text(R.id.period_length));
        // After the declined change, the screen shows 4 days while getMensesLength returns 3.
        assertEquals(3, PeriodPrefs.getMensesLength(host.app));

        host.tap(R.id.period_set_layout);
        host.tapText(days(12));
        host.back();
        host.tapText(host.app.getString(R.string.save));
        // The second try at 12 days takes Continue, so the stored length becomes 11 and the period
        // record -11.
        host.tapText(host.app.getString(R.string.continue_text));
        assertEquals(11, PeriodPrefs.getMensesLength(host.app));
        assertEquals(-11, PeriodPrefs.getPeriods(host.app).get(0).getMenses_length());
    }

    @Test
    public void cycleLengthStepperStopsAtOneAndLengthsOutside21To36AskFirst() {
        host.logPeriod(-3, -4, 28);
        host.start(new Intent(host.app, PeriodPredictionActivity.class));

        host.tap(R.id.cycle_set_layout);
        // Thirty down clicks is more than the 27 steps from 28 to 1, which shows the stepper stops
        // at 1 instead of going to zero or below.
        for (int i = 0; i < 30; i++) {
            host.dialog().findViewById(R.id.data_down).performClick();
        }
        assertEquals(days(1), ((TextView) host.dialog().findViewById(R.id.data)).getText().toString());
        host.tapText(host.app.getString(R.string.date_time_set));
        // A one-day cycle is outside 21 to 36, so saving it asks first.
        assertTrue(host.windowText().contains("only 1 day long"));
        host.tapText(host.app.getString(R.string.change));
        // Change reopens the stepper at the old 28, not at the rejected 1.
        assertEquals(days(28), ((TextView) host.dialog().findViewById(R.id.data)).getText().toString());
        assertEquals(PeriodPredictionActivity.class, host.front().getClass());

        host.dialog().findViewById(R.id.data_up).performClick();
        // 29 lies inside 21 to 36, so it saves without a prompt.
        host.tapText(host.app.getString(R.string.date_time_set));
        assertEquals(29, PeriodPrefs.getPeriodLength(host.app, 28));
        assertEquals(29, PeriodPrefs.getPeriods(host.app).get(0).getPeriod_length());
    }

    @Test
    public void lutealLengthsOver20AskFirstUpTo99() {
        host.logPeriod(-3, -4, 28);
        host.start(new Intent(host.app, OvulationPredictionActivity.class));

        host.tap(R.id.ovulation_set_layout);
        // The picker's list ends with 99 days, its largest offer.
        assertTrue(host.windowText().endsWith(days(99) + "\n"));
        host.tapText(days(25));
        host.back();
        host.tapText(host.app.getString(R.string.save));
        assertTrue(host.windowText().contains(host.app.getString(R.string.luteal_too_long_tip)));
        // Re-enter drops the 25 and leaves the earlier 14 both on screen and in the store.
        host.tapText(host.app.getString(R.string.re_enter));
        assertEquals(days(14), text(R.id.ovulation_length));
        assertEquals(14, PeriodPrefs.getOvulationDaysClamped(host.app));

        host.tap(R.id.ovulation_set_layout);
        host.tapText(days(25));
        host.back();
        host.tapText(host.app.getString(R.string.save));
        // The Continue button's label carries the chosen count, so the test formats it with 25 to
        // find it.
        host.tapText(host.app.getString(R.string.continue_with_set_days, 25));
        assertEquals(25, PeriodPrefs.getOvulationDaysClamped(host.app));
    }

    /**
     * Reads the text of a view on whichever activity is in front.
     */
    private String text(int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }

    /**
     * Reaches More from a fresh launcher start and taps the row whose title is given.
     */
    private void openMoreRow(int title) {
        host.startLauncher();
        host.scrollTo(R.id.nav_setting);
        host.tap(R.id.nav_setting);
        assertEquals(MoreActivity.class, host.front().getClass());
        host.tapText(host.app.getString(title));
    }

    /**
     * Uses the app's own day-count wording, so matches against screen text hold for any count.
     */
    private String days(int count) {
        return LanguageUtils.getDaysCountText(host.app, count);
    }
}
