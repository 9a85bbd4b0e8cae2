/*
 * Pins the date arithmetic and cycle predictions of DateKeyFormatter against a Robolectric app
 * context. Months given to toMillis are zero-based, so toMillis(2026, 11, 31) is 31 December.
 * toDbDate returns yyyyMMdd as a long. Tests save periods through savePeriod, which wraps period()
 * to fill in uid, start, menses length and cycle length. The @Before hook reloads periods before
 * each test so predictions read the store afresh.
 */
package com.seltavio.periodtracker.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The date and cycle rules of DateKeyFormatter (PeriodPrefs.noteStore) that the start, the main
 * screen and the onboarding rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final DateKeyFormatter dates = PeriodPrefs.noteStore;

    @Before
    public void freshData() {
        PeriodPrefs.reloadPeriods(app);
    }

    @Test
    public void dayKeysAndDbDatesCrossMonthAndYearEnds() {
        // 86399000 ms after midnight is 23:59:59, the last second of the day, so every conversion
        // below must stay on 31 December.
        long newYearsEve = dates.toMillis(2026, 11, 31) + 86399000L;
        assertEquals(20261231L, dates.toDbDate(newYearsEve));
        assertEquals("2026-12-31", dates.formatDate(newYearsEve));
        // The day-key round trip returns the day's midnight, not the time that went in.
        assertEquals(dates.toMillis(2026, 11, 31), dates.fromDayKey(dates.toDayKey(newYearsEve)));
        assertEquals(20270101L, dates.toDbDate(dates.addDays(newYearsEve, 1)));
        assertEquals(20270201L, dates.toDbDate(dates.addDays(dates.toMillis(2027, 0, 31), 1)));
        // 2027 is no leap year, so 28 February plus one day is 1 March. The 2028 case gives 29
        // February.
        assertEquals(20270301L, dates.toDbDate(dates.addDays(dates.toMillis(2027, 1, 28), 1)));
        assertEquals(20280229L, dates.toDbDate(dates.addDays(dates.toMillis(2028, 1, 28), 1)));
        assertEquals(dates.toMillis(2027, 0, 1), dates.fromDbDate(20270101L));
        assertEquals(dates.toMillis(2027, 0, 1), dates.parseDate("2027-01-01"));
        // A date not in yyyy-MM-dd form parses to 0 rather than throwing.
        assertEquals(0, dates.parseDate("01.01.2027"));
        assertEquals(1, dates.daysBetween(newYearsEve, dates.toMillis(2027, 0, 1)));
        // The result is negative when the second date is earlier, and 2026 has 365 days.
        assertEquals(-365, dates.daysBetween(dates.toMillis(2027, 0, 1), dates.toMillis(2026, 0, 1)));
    }

    @Test
    public void dayArithmeticKeepsCalendarDaysAcrossDaylightSaving() {
        TimeZone zone = TimeZone.getDefault();
        // Switches to a zone with daylight saving; the finally block puts the old default back for
        // later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 14 March 2027 has 23 hours, 7 November 2027 has 25.
            assertEquals(31, dates.daysBetween(dates.toMillis(2027, 2, 1), dates.toMillis(2027, 3, 1)));
            // 23:00 on 6 November and 00:30 on 7 November are only 1.5 hours apart, yet they lie
            // one calendar day apart.
            assertEquals(1, dates.daysBetween(dates.toMillis(2027, 10, 6) + 23 * 3600000L, dates.toMillis(2027, 10, 7) + 1800000L));
            // Two days from midnight on 13 March land on midnight of the 15th. Adding a fixed 48
            // hours would give 01:00, because the 14th is one hour short.
            long afterSpringForward = dates.addDays(dates.toMillis(2027, 2, 13), 2);
            assertEquals(dates.toMillis(2027, 2, 15), afterSpringForward);
            assertEquals(20270315L, dates.toDbDate(afterSpringForward));
            // 7 November has 25 hours, so midnight plus 24 hours is still 23:00 that day, and
            // getDayStart maps it back to that midnight.
            assertEquals(dates.toMillis(2027, 10, 7), dates.getDayStart(dates.toMillis(2027, 10, 7) + 24 * 3600000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cycleLengthFollowsThePredictionSetting() {
        // Recorded cycles, latest first: 30, 45 (irregular), 27; the latest period's own length is
        // a prediction.
        savePeriod(dates.toMillis(2026, 9, 1), 4, 28);
        savePeriod(dates.toMillis(2026, 8, 1), 4, 30);
        savePeriod(dates.toMillis(2026, 6, 18), 4, 45);
        savePeriod(dates.toMillis(2026, 5, 21), 4, 27);

        // Smart (the default) leaves irregular cycles out: (30 + 27) / 2 = 28.5.
        assertEquals(29, dates.getCycleLength(app, new PeriodCompat()));
        // The last 3, irregular ones left out as set by default, then kept.
        PeriodPrefs.setForecastModel127(app, 3);
        // Model 3 takes the last three cycles, 30, 45 and 27. Dropping the irregular 45 again
        // averages to 28.5, which becomes 29.
        assertEquals(29, dates.getCycleLength(app, new PeriodCompat()));
        PeriodPrefs.setIgnoreIrregularCycle(app, 0);
        // With irregular cycles kept, (30 + 45 + 27) / 3 = 34.
        assertEquals(34, dates.getCycleLength(app, new PeriodCompat()));
        PeriodPrefs.setForecastModel127(app, 0);
        // Model 0 yields 30, the latest recorded cycle's length. With model 4 the set period
        // length of 31 is returned as it stands.
        assertEquals(30, dates.getCycleLength(app, new PeriodCompat()));
        PeriodPrefs.setForecastModel127(app, 4);
        PeriodPrefs.setPeriodLength(app, 31);
        assertEquals(31, dates.getCycleLength(app, new PeriodCompat()));
    }

    @Test
    public void cycleAndPeriodLengthsFallBackToTheSetValues() {
        // With nothing stored, the defaults 28 and 3 come back.
        assertEquals(28, dates.getCycleLength(app, new PeriodCompat()));
        assertEquals(3, dates.getStoredMensesLength(app));
        // A predicted (negative) length and a very long one don't count in the smart average.
        savePeriod(dates.toMillis(2026, 9, 1), -6, 28);
        savePeriod(dates.toMillis(2026, 8, 3), 12, 28);
        savePeriod(dates.toMillis(2026, 7, 6), 4, 28);
        savePeriod(dates.toMillis(2026, 6, 9), 5, 28);
        // Only the 4- and 5-day periods count: they average 4.5, which becomes 5.
        assertEquals(5, dates.getStoredMensesLength(app));
    }

    @Test
    public void nextPeriodIsChainedFromTheLatestAcrossTheYearEnd() {
        savePeriod(dates.toMillis(2026, 9, 23), 4, 28);
        savePeriod(dates.toMillis(2026, 10, 20), 4, 28);

        // The latest period starts 20 November with 28 days, so the next starts 18 December. Asked
        // from 31 December, it chains once more: 18 December plus 28 days is 15 January.
        assertEquals(20261218L, dates.getNextPeriod(app, dates.toMillis(2026, 11, 17)).getDBMenses_start());
        PeriodCompat next = dates.getNextPeriod(app, dates.toMillis(2026, 11, 31));
        assertEquals(20270115L, next.getDBMenses_start());
        // A predicted period carries the stored menses length negated.
        assertEquals(-dates.getStoredMensesLength(app), next.getMenses_length());
        // 14 January still falls in the cycle predicted from 18 December, and 19 November in the
        // one that started 23 October.
        assertEquals(20261218L, dates.getCurrentPeriod(app, dates.toMillis(2027, 0, 14)).getDBMenses_start());
        assertEquals(20261023L, dates.getCurrentPeriod(app, dates.toMillis(2026, 10, 19)).getDBMenses_start());
        assertEquals(20261120L, dates.getNextPeriod(app, dates.toMillis(2026, 10, 1)).getDBMenses_start());

        PeriodCompat pregnancy = period(dates.toMillis(2026, 11, 1), 4, 280);
        pregnancy.setPregnancy(true);
        dates.savePeriod(app, PeriodPrefs.periodStore, pregnancy, false, false);
        // A 280-day pregnancy saved from 1 December means no next period is predicted on 31
        // December.
        assertNull(dates.getNextPeriod(app, dates.toMillis(2026, 11, 31)));
    }

    @Test
    public void ovulationFallsALutealPhaseBeforeTheNextPeriod() {
        // Fertile from cycle day 10, ovulation on day 15, fertile to day 16.
        assertEquals(Arrays.asList(10, 15, 16), dates.getOvulationInfo(app, period(dates.toMillis(2026, 11, 20), 4, 28)));
        PeriodPrefs.setOvulationDays(app, 12);
        // Setting ovulation days to 12 moves all three days two later.
        assertEquals(Arrays.asList(12, 17, 18), dates.getOvulationInfo(app, period(dates.toMillis(2026, 11, 20), 4, 28)));
        // Too short a cycle shows no ovulation.
        assertEquals(Arrays.asList(-1, -1, -1), dates.getOvulationInfo(app, period(dates.toMillis(2026, 11, 20), 4, 20)));

        // A positive ovulation test on 2 January puts ovulation on 3 January in the cycle
        // that started on 20 December and runs 32 days.
        PeriodCompat cycle = period(dates.toMillis(2026, 11, 20), 4, 32);
        dates.savePeriod(app, PeriodPrefs.periodStore, cycle, false, false);
        Note test = new Note();
        test.setUid(PeriodPrefs.getUid(app));
        test.setDate(dates.toMillis(2027, 0, 2));
        test.setOvulation_test(1);
        dates.saveNote(app, PeriodPrefs.periodStore, test, true);
        assertEquals(18, dates.getOvulationOffset(app, PeriodPrefs.periodStore, cycle));
        // Day 15, counting 20 December as day 1, is 3 January.
        assertEquals(Arrays.asList(10, 15, 16), dates.getOvulationInfo(app, cycle));
    }

    @Test
    public void pregnancyChanceFollowsTheFertileDaysAcrossTheYearEnd() {
        // Bleeding 28 December to 1 January; ovulation on 11 January; the next period on 25.
        savePeriod(dates.toMillis(2026, 11, 28), 4, 28);

        // Twelve days, 5 to 16 January, stored at index day − 5.
        int[] chances = new int[12];
        for (int day = 5; day <= 16; day++) {
            chances[day - 5] = chance(dates.toMillis(2027, 0, day));
        }
        // The chance is 0 on the 5th and 1 from the 6th to the 8th. It is 2 from the 9th to the
        // 11th, 1 from the 12th to the 15th, and 0 again on the 16th.
        assertArrayEquals(new int[]{0, 1, 1, 1, 2, 2, 2, 1, 1, 1, 1, 0}, chances);
        // 1 January, the last bleeding day, is excluded while 2 January is not. The predicted
        // start on the 25th is excluded too, and the 24th is not.
        assertTrue(dates.getCell(app, PeriodPrefs.periodStore, dates.toMillis(2027, 0, 1)).isExcluded());
        assertFalse(dates.getCell(app, PeriodPrefs.periodStore, dates.toMillis(2027, 0, 2)).isExcluded());
        Cell predicted = dates.getCell(app, PeriodPrefs.periodStore, dates.toMillis(2027, 0, 25));
        assertTrue(predicted.isExcluded() && predicted.isPredicted());
        assertFalse(dates.getCell(app, PeriodPrefs.periodStore, dates.toMillis(2027, 0, 24)).isExcluded());
    }

    /**
     * Builds an unsaved PeriodCompat for the current uid; the cycle length goes into
     * period_length.
     */
    private PeriodCompat period(long start, int mensesLength, int cycleLength) {
        PeriodCompat period = new PeriodCompat();
        period.setUid(PeriodPrefs.getUid(app));
        period.setMenses_start(start);
        period.setMenses_length(mensesLength);
        period.setPeriod_length(cycleLength);
        return period;
    }

    /**
     * getPregnancyChance takes the day's Cell as well as the date, so the cell is looked up first.
     */
    private int chance(long date) {
        Cell cell = dates.getCell(app, PeriodPrefs.periodStore, date);
        return dates.getPregnancyChance(app, PeriodPrefs.periodStore, cell, date);
    }

    private void savePeriod(long start, int mensesLength, int cycleLength) {
        dates.savePeriod(app, PeriodPrefs.periodStore, period(start, mensesLength, cycleLength), false, false);
    }
}
