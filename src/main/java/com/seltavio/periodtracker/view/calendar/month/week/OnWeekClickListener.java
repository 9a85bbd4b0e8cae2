/*
 * Callback that reports a week click as a year, month and day.
 */
package com.seltavio.periodtracker.view.calendar.month.week;

public interface OnWeekClickListener {
    void onWeekClick(int year, int month, int day);
}
