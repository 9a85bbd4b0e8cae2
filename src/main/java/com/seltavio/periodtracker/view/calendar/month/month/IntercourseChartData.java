/*
 * Single-method listener that MonthCalendarAdapter hands to every MonthView page it builds.
 */
package com.seltavio.periodtracker.view.calendar.month.month;

/**
 * Receives the date tapped in a MonthView, with month 0-based as in Calendar.MONTH. (MonthView's
 * date-click listener, kept under the name MonthView uses for it.)
 */
public interface IntercourseChartData {
    void onDateClick(int year, int month, int day);
}
