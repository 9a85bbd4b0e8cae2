/*
 * Drives the month calendar through an AppHost as a user would: reaching it from the launcher's
 * bottom bar or starting it directly, swiping its ViewPager between months and tapping day cells.
 * today is read once in setUp, and every picked day is built from it with java.util.Calendar. This
 * keeps the chosen days in the previous or next month whatever the current date. tapDay turns a
 * day into a touch point on the matching MonthView page, and both tests rely on it for selecting
 * and opening days.
 */
package com.seltavio.periodtracker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.period.PeriodStartCalendarActivity;
import com.seltavio.periodtracker.view.calendar.month.month.MonthView;
import com.seltavio.periodtracker.view.calendar.util.CalendarUtil;

import meldero.period.tracker.cycle.ovulationcalendar.AppHost;
import meldero.period.tracker.cycle.ovulationcalendar.DeviceTimeZone;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The month calendar (CalendarMonthActivity): months swiped through, a day picked and, on
 * a second tap, logged in its Entry; the period editor and the legend reached from its bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarMonthTest {

    // Noon on the device, so no test runs across a midnight.
    @Rule
    public final DeviceTimeZone noon = new DeviceTimeZone(12);
    private AppHost host;
    private long today;

    @Before
    public void setUp() {
        host = new AppHost();
        // Taken once, before any swipe, so all month arithmetic in a test starts from the same
        // day.
        today = PeriodPrefs.noteStore.getToday();
    }

    @Test
    public void aDayPickedInTheMonthBeforeOpensItsEntry() {
        host.logPeriod(-20, 4, 28);
        host.startLauncher();
        host.scrollTo(R.id.nav_calendar);
        host.tap(R.id.nav_calendar);
        assertEquals(CalendarMonthActivity.class, host.front().getClass());

        ViewPager pager = host.front().findViewById(R.id.month_pager);
        // A swipe of -1 moves the pager back one month; the title then names that month in the
        // activity's own locale.
        host.swipe(pager, -1);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.setTimeInMillis(today);
        lastMonth.add(Calendar.MONTH, -1);
        assertEquals(PeriodPrefs.noteStore.formatMonthYear(host.app, lastMonth.getTimeInMillis(), ((BaseActivity) host.front()).locale),
                host.front().getTitle().toString());

        // Calendar.MONTH is zero-based and passed unchanged, so this is the 15th of the previous
        // month, clear of both month edges.
        long picked = PeriodPrefs.noteStore.toMillis(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), 15);
        // The first tap only selects the day and shows its date below the grid.
        tapDay(pager, picked);
        assertEquals(picked, ((CalendarMonthActivity) host.front()).selectedTime);
        assertEquals(PeriodPrefs.noteStore.formatDate(host.app, picked, ((BaseActivity) host.front()).locale),
                ((android.widget.TextView) host.front().findViewById(R.id.selected_date)).getText().toString());

        // A second tap on the already selected day opens its Entry, carrying the day as the date
        // extra and 2 as the from extra.
        tapDay(pager, picked);
        assertEquals(EntryActivity.class, host.front().getClass());
        assertEquals(picked, host.front().getIntent().getLongExtra("date", 0));
        assertEquals(2, host.front().getIntent().getIntExtra("from", 0));
    }

    @Test
    public void aFutureDayIsNotLoggedAndTheBarOpensTheEditorOnThePickedDayAndTheLegend() {
        host.logPeriod(-20, 4, 28);
        // Started directly with a from extra of 1 instead of through the launcher.
        host.start(new Intent(host.app, CalendarMonthActivity.class).putExtra("from", 1));
        ViewPager pager = host.front().findViewById(R.id.month_pager);

        host.swipe(pager, 1);
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.setTimeInMillis(today);
        nextMonth.add(Calendar.MONTH, 1);
        // Any 15th of next month lies after today, so this day is always in the future.
        long future = PeriodPrefs.noteStore.toMillis(nextMonth.get(Calendar.YEAR), nextMonth.get(Calendar.MONTH), 15);
        tapDay(pager, future);
        // Logging a future day leaves the calendar in front and only shows the ahead-of-time
        // toast.
        host.tap(R.id.calendar_log_day);
        assertEquals(CalendarMonthActivity.class, host.front().getClass());
        assertEquals(host.app.getString(R.string.ahead_dialog_tip), ShadowToast.getTextOfLatestToast());

        // Two swipes back from next month land on the previous month.
        host.swipe(pager, -1);
        host.swipe(pager, -1);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.setTimeInMillis(today);
        lastMonth.add(Calendar.MONTH, -1);
        long past = PeriodPrefs.noteStore.toMillis(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), 3);
        tapDay(pager, past);
        // The edit button opens the period editor on the picked day, with an edit_type of 0.
        host.tap(R.id.calendar_edit_period);
        assertEquals(PeriodStartCalendarActivity.class, host.front().getClass());
        assertEquals(past, host.front().getIntent().getLongExtra("edit_time", 0));
        assertEquals(0, host.front().getIntent().getIntExtra("edit_type", -1));

        // Back returns to the calendar, whose bar then opens the legend.
        host.back();
        host.tap(R.id.calendar_legend);
        assertEquals(LegendActivity.class, host.front().getClass());
        assertEquals(host.app.getString(R.string.icons_shown_on_calendar), host.front().getTitle().toString());
    }

    /**
     * Taps the day's cell in the month the pager shows: a grid of six weeks, the month's first day
     * in its weekday's column.
     */
    private void tapDay(ViewPager pager, long day) {
        // Looks for the page showing the day's year and month among the pager's children.
        // ViewPager keeps only pages near the current one as children, so the day must be in the
        // shown or an adjacent month. Otherwise month stays null and the width lookup throws.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        MonthView month = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            MonthView page = (MonthView) pager.getChildAt(i);
            if (page.getSelectYear() == calendar.get(Calendar.YEAR) && page.getSelectMonth() == calendar.get(Calendar.MONTH)) {
                month = page;
            }
        }
        // The offset is taken as the one-based column of the month's first day, which makes the
        // cell index zero-based. With an offset of 3 and day 15, cell = 2 + 14 = 16, giving column
        // 16 % 7 = 2 and row 16 / 7 = 2.
        int cell = CalendarUtil.getFirstWeekdayOffset(host.app, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)) - 1
                + calendar.get(Calendar.DAY_OF_MONTH) - 1;
        float cellWidth = month.getWidth() / 7f;
        float cellHeight = month.getHeight() / 6f;
        // The touch lands in the centre of the cell, half a cell in from its left and top edges;
        // for cell 16 that is 2.5 cell widths across and 2.5 cell heights down.
        host.tapAt(month, (cell % 7 + 0.5f) * cellWidth, (cell / 7 + 0.5f) * cellHeight);
    }
}
