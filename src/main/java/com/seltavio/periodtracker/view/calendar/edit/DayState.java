/*
 * Plain holder of one day cell's display values, built by CalendarEditHelper and passed to
 * DayView; all four fields are public and set by the constructor.
 */
package com.seltavio.periodtracker.view.calendar.edit;

/**
 * What one DayView shows: the day of the month (0 or less for an empty cell), whether it is today
 * (highlighted), whether it lies in the future (dimmed) and whether it shows the circle that can
 * be checked.
 */
public class DayState {

    public int day;
    public boolean highlighted;
    public boolean dimmed;
    public boolean showIcon;

    public DayState(int day, boolean highlighted, boolean dimmed, boolean showIcon) {
        this.day = day;
        this.highlighted = highlighted;
        this.dimmed = dimmed;
        this.showIcon = showIcon;
    }
}
