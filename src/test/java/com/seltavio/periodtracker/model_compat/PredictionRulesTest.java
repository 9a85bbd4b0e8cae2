/*
 * Checks PeriodPredictor's phase, day count and ovulation marker against one saved period of a
 * 28-day cycle that started a given number of days ago. Each case saves a period through noteStore
 * and builds a new PeriodPredictor, which reads the saved periods. When a test needs a second
 * case, it first deletes the period it saved, so the predictor always sees a single period.
 */
package com.seltavio.periodtracker.model_compat;

import static org.junit.Assert.assertEquals;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.WelcomeActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Today's state on the main screen (PeriodPredictor): the phase, the day count and the ovulation
 * marker, for a 28-day cycle with 5 bleeding days that began some days ago.
 */
@RunWith(RobolectricTestRunner.class)
public class PredictionRulesTest {

    private BaseActivity activity;

    @Before
    public void start() {
        // Building WelcomeActivity provides a real activity context. Reloading the periods
        // afterwards starts each test from what the store holds.
        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        PeriodPrefs.reloadPeriods(activity);
    }

    @Test
    public void duringThePeriodItCountsItsDaysAndAwaitsOvulation() {
        PeriodPredictor state = stateForPeriodStarted(2);
        // Started 2 days ago, today is cycle day 3, hence dayCount 3. Ovulation is expected 14
        // days after the start, which is 12 days away.
        assertEquals(2, state.phase);
        assertEquals(3, state.dayCount);
        assertEquals(1, state.markerState);
        assertEquals(12, state.markerDay);
    }

    @Test
    public void theLeadInCountsDownToOvulationAndOvulationDayIsMarked() {
        PeriodPredictor leadIn = stateForPeriodStarted(10);
        assertEquals(3, leadIn.phase);
        // At 10 days in, dayCount 18 counts down to the next period (28 - 10), and markerDay 4
        // counts down to ovulation (14 - 10).
        assertEquals(18, leadIn.dayCount);
        assertEquals(2, leadIn.markerState);
        assertEquals(4, leadIn.markerDay);

        // Index 0 is the period just saved; removing it keeps the next case to a single period.
        PeriodPrefs.noteStore.deletePeriod(activity, PeriodPrefs.periodStore,
                PeriodPrefs.getPeriods(activity).get(0));
        PeriodPredictor ovulationDay = stateForPeriodStarted(14);
        assertEquals(3, ovulationDay.phase);
        assertEquals(14, ovulationDay.dayCount);
        // Exactly 14 days after the start is ovulation day itself, marked with markerState 4.
        assertEquals(4, ovulationDay.markerState);
    }

    @Test
    public void aMissedPeriodCountsTheDaysLateThenTheDaysSinceTheLast() {
        PeriodPredictor late = stateForPeriodStarted(30);
        assertEquals(1, late.phase);
        // At 30 days, which is 2 days past the 28-day cycle, the phase is 1 and dayCount holds the
        // days late.
        assertEquals(2, late.dayCount);

        PeriodPrefs.noteStore.deletePeriod(activity, PeriodPrefs.periodStore,
                PeriodPrefs.getPeriods(activity).get(0));
        PeriodPredictor longAgo = stateForPeriodStarted(45);
        assertEquals(7, longAgo.phase);
        // At 45 days the phase becomes 7, and dayCount counts all days since the start.
        assertEquals(45, longAgo.dayCount);
    }

    private PeriodPredictor stateForPeriodStarted(int daysAgo) {
        PeriodCompat period = new PeriodCompat();
        period.setUid(PeriodPrefs.getUid(activity));
        // The start is today minus daysAgo in noteStore's date form. The cycle length 28 set below
        // drives every expected number in the tests.
        period.setMenses_start(PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.getToday(), -daysAgo));
        period.setMenses_length(4);
        period.setPeriod_length(28);
        PeriodPrefs.noteStore.savePeriod(activity, PeriodPrefs.periodStore, period, false, false);
        return new PeriodPredictor(activity, null);
    }
}
