/*
 * Serves month pages to a ViewPager by mapping each position to a month offset from the month that
 * was current at construction, which sits at position MONTH_COUNT / 2. instantiateItem builds a
 * MonthView, fills its cell map from loadCells and marks the selected day if it falls in that
 * month. pageViews tracks only the pages currently built, so setSelectedTime and reloadCells
 * update those and leave the rest to be built fresh. getPosition and monthAt are inverse mappings
 * and must agree for a selection to land on the right page.
 */
package com.seltavio.periodtracker.view.calendar.month.month;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.util.CellBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * The month calendar's pager: MONTH_COUNT months, with the current month in the middle.
 * EntryActivity starts its week strip MONTH_COUNT / 2 months back to cover the same span.
 * Each page is a MonthView fed with the month's cells from CellBuilder, keyed by date key.
 */
public class MonthCalendarAdapter extends PagerAdapter {

    // Ten years on each side of the current month.
    public static final int MONTH_COUNT = 240;

    private Context context;
    // MonthView takes no attributes of its own, so the array is empty.
    private TypedArray typedArray;
    private IntercourseChartData dateClickListener;
    /**
     * Keyed by position; filled in instantiateItem and emptied in destroyItem, so it holds only
     * the pages the pager keeps alive.
     */
    private SparseArray<MonthView> pageViews = new SparseArray<>();
    /**
     * Fixed at construction; positions stay relative to this month even if the calendar month
     * changes while the adapter lives.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * The selected day; the month that holds it shows it selected when its page is built.
     */
    private long selectedTime;

    public MonthCalendarAdapter(Context context, IntercourseChartData dateClickListener) {
        this.context = context;
        this.dateClickListener = dateClickListener;
        typedArray = context.obtainStyledAttributes(new int[0]);
        Calendar today = Calendar.getInstance();
        currentYear = today.get(Calendar.YEAR);
        currentMonth = today.get(Calendar.MONTH);
        selectedTime = PeriodPrefs.noteStore.getToday();
    }

    @Override
    public int getCount() {
        return MONTH_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar month = monthAt(position);
        MonthView monthView = new MonthView(context, typedArray, month.get(Calendar.YEAR), month.get(Calendar.MONTH));
        monthView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        monthView.setOnDateClickListener(dateClickListener);
        monthView.setCellMap(loadCells(month.getTimeInMillis()));
        // Only the page of the selected month gets a selection. The date is passed as year,
        // 0-based month and day of month.
        if (getPosition(selectedTime) == position) {
            Calendar selected = Calendar.getInstance();
            selected.setTimeInMillis(selectedTime);
            monthView.setSelectedDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        }
        container.addView(monthView);
        pageViews.put(position, monthView);
        return monthView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pageViews.remove(position);
    }

    /**
     * The built MonthView of the position, or null while it is not built.
     */
    public MonthView getMonthView(int position) {
        return pageViews.get(position);
    }

    /**
     * Local midnight of the 1st of the position's month.
     */
    public long getMonthStart(int position) {
        return monthAt(position).getTimeInMillis();
    }

    /**
     * The position of the month that holds time, kept within 0..MONTH_COUNT-1.
     */
    public int getPosition(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Counts months from the current month: with month index 10 current and a time in month 0
        // of the next year, 120 + 12 + 0 - 10 = 122.
        int position = MONTH_COUNT / 2 + (calendar.get(Calendar.YEAR) - currentYear) * 12
                + calendar.get(Calendar.MONTH) - currentMonth;
        // Times more than ten years away land on page 0 or MONTH_COUNT - 1.
        return Math.max(0, Math.min(MONTH_COUNT - 1, position));
    }

    /**
     * Selects the day of time in the month that holds it, if that page is built.
     */
    public void setSelectedTime(long time) {
        selectedTime = time;
        // Only a built page is updated; otherwise instantiateItem applies selectedTime later.
        MonthView monthView = pageViews.get(getPosition(time));
        if (monthView != null) {
            Calendar selected = Calendar.getInstance();
            selected.setTimeInMillis(time);
            monthView.setSelectedDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
            monthView.invalidate();
        }
    }

    /**
     * Reads the cells of every built month again, after periods or notes changed.
     */
    public void reloadCells() {
        for (int i = 0; i < pageViews.size(); i++) {
            MonthView monthView = pageViews.valueAt(i);
            // keyAt gives the position, from which the month start is recomputed.
            monthView.setCellMap(loadCells(getMonthStart(pageViews.keyAt(i))));
            monthView.invalidate();
        }
    }

    private Calendar monthAt(int position) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight. Setting day 1 before
        // add keeps the month step from clamping a late day such as the 31st.
        calendar.clear();
        calendar.set(currentYear, currentMonth, 1);
        calendar.add(Calendar.MONTH, position - MONTH_COUNT / 2);
        return calendar;
    }

    /**
     * One cell per day of the month, keyed by the day's date key. The cycle day comes from the
     * builder's day numbers and the flow (symptom 24) sets the cell's position, as the legend
     * screens read them.
     */
    private HashMap<String, Cell> loadCells(long monthStart) {
        CellBuilder builder = new CellBuilder();
        ArrayList<Cell> cells = builder.getMonthCells(context, PeriodPrefs.noteStore, PeriodPrefs.periodStore, monthStart);
        // Maps a cell's cycle day to the number it shows; cells whose cycle day is not in it are
        // left as built.
        HashMap<Integer, Integer> dayNumbers = builder.pregnancyDayByCell;
        HashMap<String, Cell> cellMap = new HashMap<>();
        for (int i = 0; i < cells.size(); i++) {
            Cell cell = cells.get(i);
            if (dayNumbers.containsKey(cell.getCycleDay())) {
                cell.setCycleNumber(dayNumbers.get(cell.getCycleDay()));
            }
            String symptoms = cell.getNote().getSymptoms();
            if (symptoms != null) {
                // Symptoms are '#'-separated 'type:value' pairs. The type is everything before the
                // last colon, so '24:2' gives type 24 and position 2. Only the first type-24 entry
                // counts, and a part without a colon is skipped.
                StringTokenizer st = new StringTokenizer(symptoms, "#");
                while (st.hasMoreElements()) {
                    String symptom = st.nextElement().toString();
                    if (symptom.contains(":")) {
                        // Integer.valueOf throws NumberFormatException if the text before the
                        // colon is not a number.
                        int type = Integer.valueOf(symptom.substring(0, symptom.lastIndexOf(":")));
                        if (type == 24) {
                            cell.setPosition(Integer.valueOf(symptom.substring(symptom.lastIndexOf(":") + 1)));
                            break;
                        }
                    }
                }
            }
            // Cell i is keyed as monthStart plus i days, so the builder's list is taken as running
            // in order from the 1st.
            cellMap.put(PeriodPrefs.noteStore.formatKey(PeriodPrefs.noteStore.addDays(monthStart, i)), cell);
        }
        return cellMap;
    }
}
