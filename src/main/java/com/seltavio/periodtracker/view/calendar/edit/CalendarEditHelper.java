/*
 * Builds one month grid of the editing calendar from the shared map of DisplayFlags and turns taps
 * into saved toggles. The constructor fills the month at once. Each tappable cell calls
 * onDayTapped, which locks the adapter through its selectable flag, runs a DayView animation and
 * then toggleDay. toggleDay snapshots the checked days and runs the toggle. Its result callback
 * stores the newly checked days, apart from the tapped one, in the static fadeInDays before
 * calling onSaved, so the rebuilt months fade them in. The flag is released again once the last
 * fade has run.
 */
package com.seltavio.periodtracker.view.calendar.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.adapter.CalendarAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.DisplayFlags;
import com.seltavio.periodtracker.util.PeriodEditUtil;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.view.calendar.util.CalendarUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Fills one month of the editing calendar with DayViews, a row per week, and turns a tap on a day
 * into a toggle of that day in the shared day map, keyed by DateKeyFormatter.toDayKey. In period
 * mode the toggle goes through PeriodEditUtil.toggleCheck; in single-date mode (DateSelectActivity)
 * through toggleCheckInMap. Days after today can be tapped only when editable.
 */
public class CalendarEditHelper {

    public interface SaveCallback {
        void onSaved();
    }

    /**
     * Days that the last toggle checked besides the tapped one, such as the days a new period is
     * filled with. Their cells fade in when the months are bound again after the save.
     */
    private static HashSet<Long> fadeInDays = new HashSet<>();

    private CalendarAdapter adapter;
    private BaseActivity activity;
    private HashMap<Long, DisplayFlags> records;
    private boolean editable;
    private boolean singleDate;
    private SaveCallback callback;

    public CalendarEditHelper(CalendarAdapter adapter, BaseActivity activity, LinearLayout calendarLayout, long monthStart,
                              boolean editable, HashMap<Long, DisplayFlags> records, boolean singleDate, SaveCallback callback) {
        this.adapter = adapter;
        this.activity = activity;
        this.editable = editable;
        this.records = records;
        this.singleDate = singleDate;
        this.callback = callback;
        // The map is kept by reference, not copied, so the toggles below change the caller's map.
        fillMonth(calendarLayout, monthStart);
    }

    private void fillMonth(LinearLayout calendarLayout, long monthStart) {
        calendarLayout.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthStart);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayCount = CalendarUtil.getDaysInMonth(year, month);
        // Empty cells before the 1st, following the user's first day of the week.
        int leading = CalendarUtil.getFirstWeekdayOffset(activity, year, month) - 1;
        // Rounds the cells up to whole weeks: 3 leading cells and 31 days give (3 + 31 + 6) / 7 =
        // 5 rows.
        int rows = (leading + dayCount + 6) / 7;
        int width = ScreenUtils.getScreenWidth(activity) / 7;
        // Cells are a seventh of the screen width and a quarter taller; for example, 1080 px gives
        // 154 by 192.
        int height = (int) (width * 1.25f);
        long today = PeriodPrefs.noteStore.getToday();
        boolean rtl = PeriodPrefs.isRtlLayout(activity);
        DayView lastFadeIn = null;
        int lastFadeInDay = 0;

        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = new LinearLayout(activity);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Columns are mirrored here for right-to-left layouts, so the row itself stays
            // left-to-right.
            rowLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            for (int column = 0; column < 7; column++) {
                // With 3 leading cells, row 0 column 3 gives 0 + 3 - 3 + 1 = day 1. Values outside
                // 1..dayCount become blank spacer views.
                int day = row * 7 + column - leading + 1;
                View cell;
                if (day < 1 || day > dayCount) {
                    cell = new View(activity);
                    cell.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                } else {
                    long date = PeriodPrefs.noteStore.addDays(monthStart, day - 1);
                    final long dayKey = PeriodPrefs.noteStore.toDayKey(date);
                    // Future days respond only when editable; past days and today always do.
                    boolean tappable = editable || date <= today;
                    // HashSet.remove both tests for the entry and consumes it.
                    boolean fadeIn = fadeInDays.remove(dayKey);
                    final DayView dayView = new DayView(adapter, activity, width, height,
                            new DayState(day, date == today, date > today, tappable), records.get(dayKey), fadeIn, false);
                    if (fadeIn) {
                        lastFadeIn = dayView;
                        lastFadeInDay = day;
                    }
                    if (tappable) {
                        dayView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDayTapped(dayView, dayKey);
                            }
                        });
                    }
                    cell = dayView;
                }
                if (rtl) {
                    // Inserting at index 0 reverses the order, so column 0 ends up rightmost.
                    rowLayout.addView(cell, 0);
                } else {
                    rowLayout.addView(cell);
                }
            }
            calendarLayout.addView(rowLayout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // A fading cell blocks taps on the calendar from its first draw while it runs (DayView
        // staggers day n by (n - 1) * 20 ms and fades over about 130 ms). Posted on the last such
        // cell, the delay counts from when the month is attached, so taps are let through again
        // after its fade even when the month is drawn long after it was bound.
        if (lastFadeIn != null) {
            // A last fading day of 30 gives 30 * 20 + 300 = 900 ms after the cell is attached.
            lastFadeIn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setSelectable(true);
                }
            }, lastFadeInDay * 20 + 300);
        }
    }

    /**
     * A checked day plays the check-off animation and an unchecked one the press animation; the
     * toggle runs when the animation ends. Further taps are ignored until then.
     */
    private void onDayTapped(DayView dayView, final long dayKey) {
        // The flag lives on the adapter, so a tap in any month is ignored while another day's
        // animation runs.
        if (!adapter.isSelectable()) {
            return;
        }
        adapter.setSelectable(false);
        DayView.AnimationEndListener listener = new DayView.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                toggleDay(dayKey);
            }
        };
        // The choice follows the day's state before the toggle; a day with no flags counts as
        // unchecked.
        DisplayFlags flags = records.get(dayKey);
        if (flags != null && flags.isActive()) {
            dayView.setCheckOffAnimationListener(listener);
            dayView.startCheckOffAnimation();
        } else {
            dayView.setCheckOnAnimationListener(listener);
            dayView.startPressAnimation();
        }
    }

    private void toggleDay(final long dayKey) {
        // Snapshot taken before the toggle so the callback can tell which days it newly checked.
        final HashSet<Long> checkedBefore = checkedDays();
        // Taps are allowed again first, because toggleCheck returns without calling back while
        // editing is disabled.
        adapter.setSelectable(true);
        PeriodEditUtil.ResultCallback resultCallback = new PeriodEditUtil.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                // Only this toggle's days are kept: the set is cleared, then filled with days
                // checked now but not before. The tapped day is left out because it already
                // animated. onSaved is called whatever success says.
                fadeInDays.clear();
                for (long key : checkedDays()) {
                    if (key != dayKey && !checkedBefore.contains(key)) {
                        fadeInDays.add(key);
                    }
                }
                callback.onSaved();
            }
        };
        if (singleDate) {
            PeriodEditUtil.toggleCheckInMap(records, dayKey, true, resultCallback);
        } else {
            PeriodEditUtil.toggleCheck(activity, records, dayKey, true, resultCallback);
        }
    }

    /**
     * Days whose flags are present and active; null entries are skipped.
     */
    private HashSet<Long> checkedDays() {
        HashSet<Long> days = new HashSet<>();
        for (long key : records.keySet()) {
            DisplayFlags flags = records.get(key);
            if (flags != null && flags.isActive()) {
                days.add(key);
            }
        }
        return days;
    }
}
