/*
 * Shows a swipeable month calendar in which each pager position maps to one month, and the adapter
 * keeps its selected cell in step with selectedTime. onCreate finds the views, then initViews
 * fills in the weekday names, creates the adapter with a tap callback, jumps to today's month and
 * only then attaches the page listener. Taps, swipes and the bottom-bar buttons all feed
 * selectedTime and displayedMonth, which updateTitle and updateBottomBar render. Returns from the
 * editors call loadMonth or refreshCalendar to reload the cells, and the today menu item jumps
 * back through loadMonth.
 */
package com.seltavio.periodtracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.PregnancyDialog;
import com.seltavio.periodtracker.period.PeriodStartCalendarActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.view.calendar.month.month.IntercourseChartData;
import com.seltavio.periodtracker.view.calendar.month.month.MonthCalendarAdapter;
import com.seltavio.periodtracker.view.calendar.month.month.MonthView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * The month calendar: a pager of MonthViews with the current month in the middle. A tap selects a
 * day; a tap on the selected day opens its Entry. The bottom bar edits the periods around the
 * selected day, logs it, or opens the legend. Opened from the home screen with "from" 1,
 * request 1; it always answers RESULT_OK so the home screen reloads.
 */
public class CalendarMonthActivity extends ToolbarActivity {

    /**
     * Entry (1), the period editor (101) and the legend (2) are started for a result; the month
     * is read again when they return.
     */
    private static final int REQUEST_ENTRY = 1;
    private static final int REQUEST_LEGEND = 2;
    private static final int REQUEST_EDIT_PERIOD = 101;

    /**
     * The bar under the calendar. ErrorReporter lifts its snackbar above it while it is visible.
     */
    public LinearLayout bottomBarLayout;
    /**
     * Local midnight of the 1st of the month on screen.
     */
    public long displayedMonth;
    /**
     * Local midnight of the selected day.
     */
    public long selectedTime;

    private ViewPager monthPager;
    private MonthCalendarAdapter monthAdapter;
    /**
     * initViews puts the i-th weekday name into slot i, in the layout order first_of_week to
     * seventh_of_week.
     */
    private TextView[] weekTextViews = new TextView[7];
    private TextView selectedDateText;
    private TextView editPeriodText;
    private TextView logDayText;
    private TextView legendText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ToolbarActivity's onCreate runs first, so the theme, locale and pageName are set before
        // the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_month);
        // initViews uses the views found here, so it must run after setupViews.
        setupViews();
        initViews();
    }

    @Override
    public void setPageName() {
        pageName = "CalendarMonthActivity";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        weekTextViews[0] = (TextView) findViewById(R.id.first_of_week);
        weekTextViews[1] = (TextView) findViewById(R.id.second_of_week);
        weekTextViews[2] = (TextView) findViewById(R.id.third_of_week);
        weekTextViews[3] = (TextView) findViewById(R.id.fourth_of_week);
        weekTextViews[4] = (TextView) findViewById(R.id.fifth_of_week);
        weekTextViews[5] = (TextView) findViewById(R.id.sixth_of_week);
        weekTextViews[6] = (TextView) findViewById(R.id.seventh_of_week);
        // The weekday header is restyled in code: 13sp in the theme's gray.
        int textColor = ThemeResources.getGrayColor(this);
        for (int i = 0; i < 7; i++) {
            weekTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            weekTextViews[i].setTextColor(textColor);
        }
        monthPager = (ViewPager) findViewById(R.id.month_pager);
        bottomBarLayout = (LinearLayout) findViewById(R.id.bottom_bar_layout);
        selectedDateText = (TextView) findViewById(R.id.selected_date);
        selectedDateText.setTextColor(ThemeResources.getTextColor(this));
        editPeriodText = (TextView) findViewById(R.id.calendar_edit_period);
        logDayText = (TextView) findViewById(R.id.calendar_log_day);
        legendText = (TextView) findViewById(R.id.calendar_legend);
        int accentColor = ThemeResources.getAccentColor(this);
        editPeriodText.setTextColor(accentColor);
        logDayText.setTextColor(accentColor);
        legendText.setTextColor(accentColor);
    }

    public void initViews() {
        // getWeekdayNames must give at least seven entries for the loop below.
        String[] nameWeeks = LanguageUtils.getWeekdayNames(this);
        for (int i = 0; i < 7; i++) {
            weekTextViews[i].setText(nameWeeks[i]);
        }

        // The screen opens with today selected, and the pager is positioned from this value.
        selectedTime = PeriodPrefs.noteStore.getToday();
        monthAdapter = new MonthCalendarAdapter(this, new IntercourseChartData() {
            @Override
            public void onDateClick(int year, int month, int day) {
                // MonthView reports the tap before it stores the selection, so a tap on the day
                // that is already selected opens that day; any other day becomes the selection.
                long time = PeriodPrefs.noteStore.toMillis(year, month, day);
                if (time == selectedTime) {
                    openEntry();
                } else {
                    selectedTime = time;
                    // The adapter is told as well, so the newly tapped cell is drawn as selected.
                    monthAdapter.setSelectedTime(selectedTime);
                    updateBottomBar();
                }
            }
        });
        monthPager.setAdapter(monthAdapter);
        // Set before the listener, so the opening month keeps today selected.
        int position = monthAdapter.getPosition(selectedTime);
        // false jumps straight to the page, without the swipe animation.
        monthPager.setCurrentItem(position, false);
        displayedMonth = monthAdapter.getMonthStart(position);
        updateTitle();
        updateBottomBar();
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                displayedMonth = monthAdapter.getMonthStart(position);
                // A month swiped to keeps the day it shows selected: today in the current month,
                // else the 1st or the day tapped there before.
                MonthView monthView = monthAdapter.getMonthView(position);
                if (monthView != null) {
                    selectedTime = PeriodPrefs.noteStore.toMillis(monthView.getSelectYear(), monthView.getSelectMonth(), monthView.getSelectDay());
                } else if (monthAdapter.getPosition(selectedTime) != position) {
                    selectedTime = displayedMonth;
                }
                monthAdapter.setSelectedTime(selectedTime);
                updateTitle();
                updateBottomBar();
                // Whether the today icon shows depends on the page, so the menu is built again.
                invalidateOptionsMenu();
            }
        });
        editPeriodText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that is already on its way to another screen is ignored until onResume
                // clears the lock.
                if (clickLocked) {
                    return;
                }
                EventLogger.logEvent(CalendarMonthActivity.this, pageName, "click-edit period");
                // While pregnant the periods are not edited; the dialog offers to end pregnancy
                // mode and then refreshes this calendar itself.
                if (PeriodPrefs.isPregnant(CalendarMonthActivity.this)) {
                    // No lock is taken here, so the button works again as soon as the pregnancy
                    // dialog closes.
                    new PregnancyDialog().showPregnancyDialog(CalendarMonthActivity.this, 0);
                    return;
                }
                lockClick();
                Intent intent = new Intent(CalendarMonthActivity.this, PeriodStartCalendarActivity.class);
                // edit_type 0 and edit_time give the editor the day to work around; its RESULT_OK
                // reloads the month at that day.
                intent.putExtra("edit_type", 0);
                intent.putExtra("edit_time", selectedTime);
                startActivityForResult(intent, REQUEST_EDIT_PERIOD);
            }
        });
        logDayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(CalendarMonthActivity.this, pageName, "click-log day");
                // openEntry does the clickLocked check for this button.
                openEntry();
            }
        });
        legendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked) {
                    return;
                }
                lockClick();
                EventLogger.logEvent(CalendarMonthActivity.this, pageName, "click-legend");
                // The lock is taken above, so a second tap can't open the legend twice.
                startActivityForResult(new Intent(CalendarMonthActivity.this, LegendActivity.class), REQUEST_LEGEND);
            }
        });
    }

    /**
     * Opens the Entry of the selected day ("from" 2 is the calendar). Days after today can't be
     * logged.
     */
    private void openEntry() {
        if (clickLocked) {
            return;
        }
        // Both values are midnights, so today itself passes and only later days are refused;
        // tomorrow's midnight is greater than today's.
        if (selectedTime > PeriodPrefs.noteStore.getToday()) {
            ToastHelper.showToast(new WeakReference<android.content.Context>(this), getString(R.string.ahead_dialog_tip));
            return;
        }
        // Locked before starting, so a double tap can't open two Entry screens; onResume unlocks.
        lockClick();
        Intent intent = new Intent(this, EntryActivity.class);
        intent.putExtra("date", selectedTime);
        intent.putExtra("from", 2);
        startActivityForResult(intent, REQUEST_ENTRY);
    }

    private void updateTitle() {
        // The title follows the month on screen and uses the chosen language for the month name.
        setTitle(PeriodPrefs.noteStore.formatMonthYear(this, displayedMonth, locale));
    }

    private void updateBottomBar() {
        // Formatted with locale, not with dateFormat.
        selectedDateText.setText(PeriodPrefs.noteStore.formatDate(this, selectedTime, locale));
    }

    /**
     * Reads the periods and notes again and shows the month that holds time, with that day
     * selected.
     */
    public void loadMonth(long time) {
        // time may be any moment of the day; trimming it to midnight keeps later equality checks
        // against toMillis values working.
        selectedTime = PeriodPrefs.noteStore.getDayStart(time);
        monthAdapter.setSelectedTime(selectedTime);
        // The cells are reloaded before the jump, so the target page is drawn from fresh data.
        monthAdapter.reloadCells();
        int position = monthAdapter.getPosition(selectedTime);
        // Setting the page that is already current fires no page change, so the jump and the
        // re-selection are only needed when the page differs.
        if (monthPager.getCurrentItem() != position) {
            monthPager.setCurrentItem(position, false);
            // The page listener takes the new page's own selection; the loaded day wins.
            selectedTime = PeriodPrefs.noteStore.getDayStart(time);
            monthAdapter.setSelectedTime(selectedTime);
        }
        displayedMonth = monthAdapter.getMonthStart(position);
        updateTitle();
        updateBottomBar();
    }

    /**
     * Reads the periods and notes again and shows the month that holds month, keeping the
     * selection.
     */
    public void refreshCalendar(long month) {
        monthAdapter.reloadCells();
        // getPosition accepts any day in a month, so the 1st stored in displayedMonth maps to its
        // own page.
        int position = monthAdapter.getPosition(month);
        if (monthPager.getCurrentItem() != position) {
            monthPager.setCurrentItem(position, false);
        }
        displayedMonth = monthAdapter.getMonthStart(position);
        updateTitle();
        updateBottomBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EDIT_PERIOD:
                // A cancelled edit changed nothing, so the month is reloaded only on RESULT_OK,
                // with the same day kept selected.
                if (resultCode == Activity.RESULT_OK) {
                    loadMonth(selectedTime);
                }
                break;
            case REQUEST_ENTRY:
            case REQUEST_LEGEND:
                // Entry and the legend always reload, whatever their result, and keep the current
                // page and selection.
                refreshCalendar(displayedMonth);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The today icon shows while another month is on screen.
        if (monthAdapter != null && monthPager.getCurrentItem() != monthAdapter.getPosition(PeriodPrefs.noteStore.getToday())) {
            BitmapUtils.updateTodayMenuIcon(this, menu, PeriodPrefs.noteStore.getToday(), ThemeResources.getAccentColor(this));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_today) {
            // Goes back to today's page with today selected; rebuilding the menu here also covers
            // the case where the page did not change and no page listener ran.
            loadMonth(PeriodPrefs.noteStore.getToday());
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always reports RESULT_OK, so the home screen reloads what the calendar may have changed.
     */
    @Override
    public void goBack() {
        // The result is set before finish so the home screen receives it.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
