/*
 * Static calendar arithmetic for a month grid: days per month, a month's first-weekday column and
 * a day's grid row under the first-day-of-week preference from PeriodPrefs, and week or month
 * distances. Months are zero-based as in java.util.Calendar. getWeeksBetween moves both dates back
 * to the start of their week with getWeekStartMillis, then divides the zone-corrected difference
 * by one week.
 */
package com.seltavio.periodtracker.view.calendar.util;

import android.content.Context;

import com.seltavio.periodtracker.data.PeriodPrefs;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtil {

    public static int getDaysInMonth(int year, int month) {
        // month + 1 gives the calendar month, and values outside 0 to 11 return -1. February
        // follows the Gregorian rule: 2000 and 2024 give 29, 1900 gives 28.
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (((year % 4 == 0) && !(year % 100 == 0))
                        || (year % 400 == 0))
                    return 29;
                else
                    return 28;
            default:
                return -1;
        }
    }


    /**
     * Returns the zero-based grid row of the day, counted from the first-weekday offset. For
     * example, offset 3 and day 10 outside the last column give (3 + 10 - 1) / 7 = 1. In the last
     * column, day - 1 is used instead of day.
     */
    public static int getWeekOfMonth(Context context, int year, int month, int day) {
        int offset = getFirstWeekdayOffset(context, year, month);

        int extraDay = 0;
        // The column rule in the comment above: with offset 1 and day 7, (1 + 7 - 1) % 7 is 0, so
        // extraDay is 6 and the row is (1 + 6 - 1) / 7 = 0 rather than 1.
        if ((offset + day - 1) % 7 == 0) {
            extraDay = day - 1;
        } else {
            extraDay = day;
        }
        int week = (offset + extraDay - 1) / 7;
        return week;
    }

    /**
     * Returns the 1-based column of the month's first day. Preference 0 uses DAY_OF_WEEK as is
     * (Sunday 1), preference 1 makes Monday 1 and Sunday 7, and any other value makes Saturday 1
     * and Sunday 2.
     */
    public static int getFirstWeekdayOffset(Context context, int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        int i = 0;
        switch (PeriodPrefs.getFirstDayOfWeek(context)) {
            case 0:
                i = weekDay;
                break;
            case 1:
                i = weekDay != 1 ? weekDay - 1 : 7;
                break;
            default:
                i = weekDay != 7 ? weekDay + 1 : 1;
                break;
        }
        return i;
    }

    /**
     * Offset the <code>millis</code> by the users selected week start day.
     *
     * @param millis the time to offset
     * @return the new time in millis
     */
    public static long getWeekStartMillis(Context context, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millis);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);

        int firstDayOfWeek = PeriodPrefs.getFirstDayOfWeek(context);

        // Weekday becomes 0 for Sunday through 6 for Saturday; only the date moves below, and the
        // time of day stays.
        weekday -= 1;

        switch (firstDayOfWeek) {
            // Goes back to Saturday: Sunday moves back 1 day, Saturday stays, and Wednesday (3)
            // moves back 4.
            case 6:
                if (weekday == 0) {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                } else if (weekday != 6) {
                    calendar.add(Calendar.DAY_OF_MONTH, -1 - weekday);
                }
                break;
            // Goes back to Monday; Sunday moves back 6 days, and Thursday (4) moves back 3.
            case 1:
                if (weekday == 0) {
                    calendar.add(Calendar.DAY_OF_MONTH, -6);
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, 1 - weekday);
                }
                break;
            default:
                // Any other preference goes back to Sunday.
                calendar.add(Calendar.DAY_OF_MONTH, -weekday);
        }

        return calendar.getTimeInMillis();
    }

    private static long getDayMillisForWeekStart(Context context, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so both ends of getWeeksBetween fall at midnight before
        // being moved to their week start.
        calendar.clear();
        calendar.set(year, month, day);
        return getWeekStartMillis(context, calendar.getTimeInMillis());
    }

    public static int getWeeksBetween(Context context, int day1Year, int day1Month, int day1Day, int day2Year, int day2Month, int day2Day) {
        long startMillis = getDayMillisForWeekStart(context, day1Year, day1Month, day1Day);
        long endMillis = getDayMillisForWeekStart(context, day2Year, day2Month, day2Day);
        return getWeeksBetweenMillis(endMillis, startMillis);
    }

    public static int getWeeksBetweenMillis(long endMillis, long startMillis) {
        // 604800000 is 7 * 24 * 60 * 60 * 1000 ms. Integer division truncates toward zero.
        // Local zone offsets are added so a daylight-saving change does not shorten the span.
        TimeZone zone = TimeZone.getDefault();
        int weeks = (int)((endMillis + zone.getOffset(endMillis)
                - startMillis - zone.getOffset(startMillis)) / 604800000L);
        return weeks;
    }

    public static int getMonthsBetween(int year1, int month1, int year2, int month2) {
        // For example, year 2023 month 10 to year 2024 month 1 gives 12 + (1 - 10) = 3.
        return (year2 - year1) * 12 + (month2 - month1);
    }

}
