package com.seltavio.periodtracker.view.calendar.month.month;

/**
 * The month calendar's pager: MONTH_COUNT months, with the current month in the middle.
 * EntryActivity starts its week strip MONTH_COUNT / 2 months back to cover the same span.
 */
public class MonthCalendarAdapter {

    // Ten years on each side of the current month.
    public static final int MONTH_COUNT = 240;
}
