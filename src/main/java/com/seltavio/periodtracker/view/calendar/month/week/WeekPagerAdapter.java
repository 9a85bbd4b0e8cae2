/*
 * Feeds a ViewPager with week pages, where the page at a position shows startDate plus (position -
 * weekOffset) weeks. createPage builds each WeekView on demand and caches it in pageViews by
 * position. instantiateItem also prebuilds both neighbours, and destroyItem drops the cached
 * entry. Every page reports clicks to the owning WeekCalendarView.
 */
package com.seltavio.periodtracker.view.calendar.month.week;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.seltavio.periodtracker.data.PeriodPrefs;

import org.joda.time.DateTime;

public class WeekPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private int pageCount = 480;

    private Context context;
    private TypedArray typedArray;
    private WeekCalendarView calendarView;
    private SparseArray<WeekView> pageViews;

    private DateTime startDate;
    private int weekOffset;


    public WeekPagerAdapter(Context context, TypedArray typedArray, WeekCalendarView calendarView, int weekCount, int startWeek) {
        this.context = context;
        this.typedArray = typedArray;
        this.calendarView = calendarView;
        pageViews = new SparseArray<>();
        initStartDate();
        pageCount = weekCount;
        weekOffset = startWeek;
    }

    private void createPage(int position) {
        if (pageViews.get(position) == null) {
            // Position weekOffset is the start week, e.g. weekOffset 240 and position 238 give two
            // weeks before startDate.
            WeekView weekView = new WeekView(context, typedArray, startDate.plusWeeks(position - weekOffset));
            weekView.setId(position);
            weekView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            weekView.setOnWeekClickListener(calendarView);
            weekView.invalidate();
            pageViews.put(position, weekView);
        }
    }

    // Shifts today's weekday by the week-start setting and moves startDate back by that many days.
    private void initStartDate() {
        startDate = new DateTime();
        int week = startDate.getDayOfWeek();

        int startDayOfWeek = PeriodPrefs.getFirstDayOfWeek(context);
        switch (startDayOfWeek) {
            case 1:
                week = week == 1 ? 7 : week - 1;
                break;
            case 0:
                week = week == 7 ? 1 : week + 1;
                break;
        }
        // (-week) % 7 lies in 0..-6, so the start is never after today and keeps the current time.
        // Traced: setting 1 lands on Monday (Tuesday gives 1, back one day; Monday gives 7, back
        // none), setting 0 lands on Saturday, and any other value lands on Sunday.
        startDate = startDate.plusDays(-week % 7);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Neighbours are only built ahead; only this position is added to the container, and the
        // bounds checks keep indexes within 0..pageCount-1.
        if (position > 0) {
            createPage(position - 1);
        }
        createPage(position);
        container.addView(pageViews.get(position));
        if (position < pageCount - 1) {
            createPage(position + 1);
        }
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // A revisited position then gets a freshly built WeekView.
        pageViews.remove(position);
    }

    public SparseArray<WeekView> getViews() {
        return pageViews;
    }
}
