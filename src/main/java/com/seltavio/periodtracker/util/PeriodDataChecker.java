/*
 * Shared helper that reloads period data when a user id exists but the loaded list is empty or
 * cannot be read. It also provides a date-window test.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;

import com.seltavio.periodtracker.data.PeriodPrefs;

import java.util.List;

public class PeriodDataChecker {

    private PeriodDataChecker() {}

    private static PeriodDataChecker mInstance;
    public static synchronized PeriodDataChecker getInstance() {
        if (mInstance == null) {
            mInstance = new PeriodDataChecker();
        }
        return mInstance;
    }

    public void ensurePeriodData(Context context) {
        int uid = PeriodPrefs.getUid(context);
        if (uid == -1) {
            return;
        }

        try {
            List<?> periods = PeriodPrefs.getPeriods(context);
            if (periods.size() == 0) {
                PeriodPrefs.reloadPeriods(context);
            }
        } catch (Exception e) {
            PeriodPrefs.reloadPeriods(context);
        }
    }

    /**
     * True when date is at most start plus index+10 days and before start plus 14 days; with index
     * 2 the bound is start+12 inclusive, and for larger index values the 14-day limit decides.
     */
    public boolean isWithinCycle(long start, long date, int index) {
        return date <= PeriodPrefs.dateUtils.addDays(start, index + 10)
                && date < PeriodPrefs.dateUtils.addDays(start, 14);
    }
}
