/*
 * Centres a ViewPager of weeks on the current week and keeps the selected date in step across
 * every week page the adapter has built.
 */
package com.seltavio.periodtracker.view.calendar.month.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of WeekViews, WEEK_COUNT weeks with the current week in the middle. A date tapped in one
 * week becomes the selection of every built week, so the weeks swiped to next agree with it.
 */
public class WeekCalendarView extends ViewPager implements OnWeekClickListener {

    private static final int WEEK_COUNT = 480;

    private WeekPagerAdapter weekAdapter;

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The week views take no attributes of their own, so the array is empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[0]);
        // This view is the adapter's week-click listener, so taps in any page come back to
        // onWeekClick.
        weekAdapter = new WeekPagerAdapter(context, typedArray, this, WEEK_COUNT, WEEK_COUNT / 2);
        setAdapter(weekAdapter);
        // Starts on the middle page without a scroll animation, leaving WEEK_COUNT / 2 weeks on
        // each side.
        setCurrentItem(WEEK_COUNT / 2, false);
    }

    /**
     * The tapped week selects the date itself after this returns; the others are updated here.
     */
    @Override
    public void onWeekClick(int year, int month, int day) {
        // Only the weeks the adapter currently holds are updated, and each is invalidated so it
        // redraws.
        SparseArray<WeekView> views = weekAdapter.getViews();
        for (int i = 0; i < views.size(); i++) {
            WeekView weekView = views.valueAt(i);
            weekView.setSelectedDate(year, month, day);
            weekView.invalidate();
        }
    }
}
