/*
 * Moves a period's start date by offset days and saves it through PeriodPrefs.DateUtils. When the
 * new length is non-negative, it also saves the matching end date and logs the old and new ranges.
 * It then reloads the month when called from CalendarMonthActivity and returns whether the save
 * happened.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;

import com.seltavio.periodtracker.CalendarMonthActivity;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;

public class PeriodStartUpdater {
    private DoneCallback callback;
    public boolean updatePeriodStart(Context context, PeriodCompat period, int offset, int times) {
        long oldStart = period.getMenses_start();
        // The old end is computed before anything changes and is used only for the replacement
        // log. Math.abs keeps a negative length from pointing the end before the start.
        long oldEnd = PeriodPrefs.DateUtils.addDays(oldStart, Math.abs(period.getMensesLength(true)));
        boolean canMove = PeriodPrefs.DateUtils.isMovable(context,PeriodPrefs.periodStore, period);
        // saved starts as canMove, so an unmovable period returns false without any save attempt.
        boolean saved = canMove;
        if (canMove) {
            period.setMenses_start(PeriodPrefs.DateUtils.addDays(period.getMenses_start(), offset));
            // The length is read after the start has moved, so the end is rebuilt from the new
            // start and this length, for example a start moved +2 days with length 4 gives an end
            // 4 days after the new start.
            int length = period.getMensesLength(true);
            saved = PeriodPrefs.DateUtils.savePeriod(context, PeriodPrefs.periodStore, period, true, false);
            if (saved) {
                // A negative length skips saving an end and skips the replacement log, even though
                // the start itself was saved.
                if (length >= 0) {
                    long end = PeriodPrefs.DateUtils.addDays(period.getMenses_start(), length);
                    PeriodPrefs.DateUtils.saveEnd(context, PeriodPrefs.periodStore, end);
                    TrackLogger.getInstance().logReplacePeriod(context, oldStart, oldEnd, period.getMenses_start(), end);
                }
            }
        }
        // The month is reloaded whether or not the move succeeded.
        if (context instanceof CalendarMonthActivity) {
            CalendarMonthActivity activity = (CalendarMonthActivity) context;
            activity.loadMonth(activity.selectedTime);
        }
        
        if (callback != null) {
            callback.onDone();
        }
        return saved;
    }

}
