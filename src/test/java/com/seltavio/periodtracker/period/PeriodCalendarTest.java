/*
 * Exercises the scrolling period calendar by tapping real day cells, then reads back the stored
 * periods and the prediction. PeriodPrefs returns periods newest first, so index 0 is the latest
 * start. A negative menses length marks days that were filled in rather than entered. dayView
 * scrolls the RecyclerView of months until the month whose tag is its first day is attached, then
 * centres the cell so a screen tap lands on it.
 */
package com.seltavio.periodtracker.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.view.calendar.edit.DayView;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.DeviceTimeZone;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Periods started, ended and added on the scrolling calendar (PeriodStartCalendarActivity),
 * and the day-tap rules of PeriodEditUtil that decide whether a day joins a period or starts one.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodCalendarTest {

    // Noon on the device, so no test runs across a midnight.
    @Rule
    public final DeviceTimeZone noon = new DeviceTimeZone(12);
    private AppHost host;
    /**
     * The start of today as the note store counts it; every day in these tests is an offset from
     * it.
     */
    private long today;

    @Before
    public void setUp() {
        host = new AppHost();
        today = PeriodPrefs.noteStore.getToday();
    }

    @Test
    public void startingAPeriodTodayMovesThePrediction() {
        // A period that started 35 days ago is past its prediction, so the main screen says late.
        host.logPeriod(-35, 4, 28);
        host.startLauncher();
        assertTrue(host.screenText().contains("late"));

        // This opens the start calendar, which the next line checks.
        host.tap(R.id.type_layout);
        assertEquals(PeriodStartCalendarActivity.class, host.front().getClass());
        // dayView scrolls first, so today's cell is on screen when it is tapped.
        host.tapOnScreen(dayView(today));
        host.tap(R.id.done_layout);

        assertEquals(MainActivity.class, host.front().getClass());
        PeriodCompat latest = PeriodPrefs.getPeriods(host.app).get(0);
        assertEquals(today, latest.getMenses_start());
        // Five bleeding days filled in (negative: not entered), the cycle as predicted from the
        // 35 days of the one before.
        assertEquals(-4, latest.getMenses_length());
        assertEquals(35, latest.getPeriod_length());
        // The earlier logged period plus the new one.
        assertEquals(2, PeriodPrefs.getPeriods(host.app).size());
        // The next start is today plus 35, the cycle carried over from the period before.
        assertEquals(PeriodPrefs.noteStore.addDays(today, 35),
                PeriodPrefs.noteStore.getNextPeriod(host.app, today).getMenses_start());
        String screen = host.screenText();
        assertFalse(screen, screen.contains("late"));
        assertTrue(screen, screen.contains("Ovulation: 21 days left"));
    }

    @Test
    public void periodsLoggedOnSeparateVisitsKeepTheirRealCyclesAndThePredictionFollowsThem() {
        // The latest start is the last Saturday, tapped as a finger does in its column of the grid.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(today);
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so mod 7 gives the days since the
        // last Saturday: 0 on a Saturday, 1 on a Sunday, 6 on a Friday.
        long saturday = PeriodPrefs.noteStore.addDays(today, -(calendar.get(Calendar.DAY_OF_WEEK) % 7));
        // Starts 96, 65, 32 and 0 days before that Saturday, each logged on its own visit, which
        // gives gaps of 31, 33 and 32 days.
        for (int start : new int[] {-96, -65, -32, 0}) {
            openCalendar();
            host.tapOnScreen(dayView(PeriodPrefs.noteStore.addDays(saturday, start)));
            host.tap(R.id.done_layout);
        }

        List<PeriodCompat> periods = PeriodPrefs.getPeriods(host.app);
        assertEquals(4, periods.size());
        // Each period's cycle is the gap to the next start: index 1 runs from -32 to 0, index 2
        // from -65 to -32, and index 3 from -96 to -65.
        assertEquals(32, periods.get(1).getPeriod_length());
        assertEquals(33, periods.get(2).getPeriod_length());
        assertEquals(31, periods.get(3).getPeriod_length());
        // The smart prediction: the mean of the three.
        assertEquals(32, periods.get(0).getPeriod_length());
        // (31 + 33 + 32) / 3 = 32, so the next start falls 32 days after that Saturday.
        assertEquals(PeriodPrefs.noteStore.addDays(saturday, 32),
                PeriodPrefs.noteStore.getNextPeriod(host.app, today).getMenses_start());
    }

    @Test
    public void aDayWithinAWeekOfTheLastStartJoinsItAndALaterDayStartsANewPeriod() {
        // Starts 12 days ago and lasts 2 days.
        host.logPeriod(-12, 2, 28);
        openCalendar();

        // Five days after the end but six after the start: the period is extended to it.
        host.tapOnScreen(dayView(PeriodPrefs.noteStore.addDays(today, -6)));
        // Eleven days after the start: a new period, with the two average days filled after it.
        host.tapOnScreen(dayView(PeriodPrefs.noteStore.addDays(today, -1)));
        host.tap(R.id.done_layout);

        List<PeriodCompat> periods = PeriodPrefs.getPeriods(host.app);
        assertEquals(2, periods.size());
        assertEquals(PeriodPrefs.noteStore.addDays(today, -1), periods.get(0).getMenses_start());
        // The new period gets two filled days, the length taken from the period already logged.
        assertEquals(-2, periods.get(0).getMenses_length());
        assertEquals(PeriodPrefs.noteStore.addDays(today, -12), periods.get(1).getMenses_start());
        assertEquals(6, periods.get(1).getMenses_length());
        // The old cycle ends where the new period starts: from -12 to -1 is 11 days.
        assertEquals(11, periods.get(1).getPeriod_length());
    }

    @Test
    public void aNewPeriodIsFilledNoFurtherThanAWeekAheadAndBackOffersToSave() {
        // Starts with no periods and a menses length of 10 days set.
        PeriodPrefs.reloadPeriods(host.app);
        PeriodPrefs.setMensesLength(host.app, 10);
        openCalendar();

        host.tapOnScreen(dayView(today));
        // Going back before tapping done makes the calendar offer to save.
        host.back();
        host.tapText(host.app.getString(R.string.save));

        // Saving closes the calendar, which leaves no activity in front.
        assertNull(host.front());
        List<PeriodCompat> periods = PeriodPrefs.getPeriods(host.app);
        assertEquals(1, periods.size());
        assertEquals(today, periods.get(0).getMenses_start());
        // Today and the seven days after it, not the ten set.
        assertEquals(-7, periods.get(0).getMenses_length());
    }

    private void openCalendar() {
        android.content.Intent intent = new android.content.Intent(host.app, PeriodStartCalendarActivity.class);
        intent.putExtra("edit_type", 0);
        host.start(intent);
    }

    /**
     * The calendar cell of that day on the screen in front, scrolling the calendar as a finger does
     * until the cell shows. A month's cells are its DayViews in order.
     */
    static View dayView(AppHost host, long day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // The first day of the target day's month, for example 16 days back from the 17th; month
        // items carry this value as their tag.
        Long monthStart = PeriodPrefs.noteStore.addDays(day, 1 - dayOfMonth);
        Activity screen = host.front();
        RecyclerView list = screen.findViewById(R.id.calendar_layout);
        // Gives up after 20 scrolls of half a screen each.
        for (int tries = 0; tries < 20; tries++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View month = list.getChildAt(i);
                // monthStart is boxed, so equals matches only a Long tag with the same value.
                if (monthStart.equals(month.getTag())) {
                    List<View> days = new ArrayList<>();
                    collectDays(month, days);
                    // The 1st of the month is cell 0.
                    View cell = days.get(dayOfMonth - 1);
                    // Brought to the middle of the list, where the finger taps it.
                    int[] at = new int[2];
                    int[] top = new int[2];
                    cell.getLocationInWindow(at);
                    list.getLocationInWindow(top);
                    // Scrolls by the cell's offset below the top of the list minus half the list's
                    // height, which brings the cell to the middle; a negative value scrolls up.
                    list.scrollBy(0, at[1] - top[1] - list.getHeight() / 2);
                    host.settle();
                    return cell;
                }
            }
            // Compares the target with the first attached month: a later month scrolls down, while
            // an earlier month or an empty list scrolls up.
            boolean later = list.getChildCount() > 0 && monthStart > (Long) list.getChildAt(0).getTag();
            list.scrollBy(0, (later ? 1 : -1) * list.getHeight() / 2);
            host.settle();
        }
        // Reached only when 20 scrolls never attach the target month.
        throw new AssertionError("the calendar does not show the month of " + day);
    }

    private View dayView(long day) {
        return dayView(host, day);
    }

    private static void collectDays(View view, List<View> out) {
        // Walks the views depth-first, so cells are collected in layout order.
        if (view instanceof DayView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectDays(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
