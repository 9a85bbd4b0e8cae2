/*
 * Shows the daily entry screen for one selected date: a swipeable strip of weeks at the top, a
 * day-of-week header with a marker under the selected day, and a vertical list of entry cards
 * built from a saved order preference. selectedDate, cell and currentWeek are the shared state.
 * Every path that changes the date (tapping a day, swiping a week, the title date picker, the
 * today button or menu item, or a result from another screen) updates them and calls refreshViews,
 * and most paths also rebuild the card list or the week pager. onCreate must run setupViews,
 * readIntentExtras and setupListeners in that order, because each one reads fields that the one
 * before it fills.
 */
package com.seltavio.periodtracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.seltavio.periodtracker.adapter.EntryAdapter;
import com.seltavio.periodtracker.adapter.NoteCalendarPagerAdapter;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.DiagnosticLogger;
import com.seltavio.periodtracker.dialog.NoteCallback;
import com.seltavio.periodtracker.dialog.PeriodDatePickerDialog;
import com.seltavio.periodtracker.dialog.WaterEditDialog;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ResultCodes;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.pill.Pill;
import com.seltavio.periodtracker.report.ChartTempActivity;
import com.seltavio.periodtracker.report.ChartWeightActivity;
import com.seltavio.periodtracker.theme.PetThemeUtils;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.view.LinearLayoutManagerWithScrollTop;
import com.seltavio.periodtracker.view.PCRecyclerView;
import com.seltavio.periodtracker.view.PCViewPager;
import com.seltavio.periodtracker.view.calendar.month.month.MonthCalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.StringTokenizer;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * Builds on ToolbarActivity, which supplies analyticsName, navIconStyle and dateFormat, since
 * these are used here but not declared. State lives in plain fields that many callbacks mutate, so
 * every method assumes it runs on the UI thread.
 */
public class EntryActivity extends ToolbarActivity {

    /**
     * Entry-card list. Its adapter is replaced, not updated, each time buildEntryList runs.
     */
    private PCRecyclerView recyclerView;
    private LinearLayoutManagerWithScrollTop layoutManager;
    private EntryAdapter entryAdapter;
    /**
     * Data for selectedDate, loaded through PeriodPrefs.dateUtils.getCell and handed to
     * entryAdapter. The adapter can edit it and return it through its change listener, and most
     * onActivityResult branches reload it from storage.
     */
    private Cell cell;
    /**
     * Loaded in readIntentExtras and reloaded only when request code 16 returns. It is passed to
     * each new EntryAdapter.
     */
    private ArrayList<Pill> pills;

    /**
     * Day whose entries are shown. Each `selectedDate <= todayMillis` test below treats anything
     * later than todayMillis as a future day, which gets a reduced card list and the visible today
     * button.
     */
    private long selectedDate;
    /**
     * Assigned only in readIntentExtras, so it stays fixed for the life of this activity instance.
     */
    private long todayMillis;
    /**
     * Start of the week shown on pager page 0. Page i covers the seven days from startMillis + 7*i
     * days.
     */
    private long startMillis;
    /**
     * Label passed to EntryAdapter, chosen from the intent's "from" extra in readIntentExtras.
     */
    private String source;

    private PCViewPager datePager;
    private NoteCalendarPagerAdapter dateAdapter;
    /**
     * Index of the pager page currently shown. The initial 1 is always overwritten in
     * readIntentExtras before the pager is built.
     */
    private int currentWeek = 1;
    /**
     * Page index of the week that contains today. The pager gets totalWeeks + 1 pages, so today's
     * week is always the last page and no later week can be swiped to.
     */
    private int totalWeeks = 0;

    private TextView firstOfWeekText;
    private TextView secondOfWeekText;
    private TextView thirdOfWeekText;
    private TextView fourthOfWeekText;
    private TextView fifthOfWeekText;
    private TextView sixthOfWeekText;
    private TextView seventhOfWeekText;

    /**
     * Week-start setting from PeriodPrefs. updateTodayMarker and updateWeekLabels handle only 0, 1
     * and 6 (Sunday, Monday and Saturday starts). For any other value they leave the marker and
     * labels as they were.
     */
    private int weekStart = 0;

    private RelativeLayout todayLayout;
    private LinearLayout item1Layout;
    private LinearLayout item2Layout;
    private LinearLayout item3Layout;
    private LinearLayout item4Layout;
    private LinearLayout item5Layout;
    private LinearLayout item6Layout;
    private LinearLayout item7Layout;
    private ImageView todayIcon1;
    private ImageView todayIcon2;
    private ImageView todayIcon3;
    private ImageView todayIcon4;
    private ImageView todayIcon5;
    private ImageView todayIcon6;
    private ImageView todayIcon7;

    private TextView dateText;
    /**
     * List index that buildEntryList scrolls to after attaching a new adapter. Zero means no
     * scroll.
     */
    private int scrollPosition = 0;
    /**
     * Entry type that the list should open at, taken from the "position" extra. It is matched
     * against the absolute "type" value of each entry and is reset to 0 whenever the user changes
     * the date.
     */
    private int initialPosition;
    /**
     * Cached size in sp for the "TODAY" label. Zero means it has not been measured yet, and
     * adjustTodayTextSize fills it in once after layout.
     */
    private float titleTextSize;
    /**
     * Column (1 to 7) of the last selected-day marker, used by animateSlide to work out how far
     * the new marker slides. The default 0 means no marker has been placed yet.
     */
    private int lastAnimOffset;
    /**
     * One-shot flag. When false, the next onPageSelected keeps the current card list instead of
     * rebuilding it, then sets the flag back to true.
     */
    private boolean reloadOnPageChange = true;

    @Override
    public void setPageName() {
        // Used as the analytics category in every EventLogger.logEvent call in this activity.
        analyticsName = "Entry页";
    }

    @Override
    public void goBack() {
        // Always reports RESULT_OK to the caller, whether or not anything was edited.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setupViews() {
        // The current theme name is the key into the blur-image map below.
        String colorTheme = ThemeResources.getThemePackageName(this);
        View rootBlur = findViewById(R.id.root_blur);
        // On Lollipop and later, the top padding keeps the blurred backdrop's content below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rootBlur.setPadding(0, ScreenUtils.getStatusBarHeight((Context) this), 0, 0);
        }
        try {
            Object skin = null;
            // The map value may be an Integer drawable resource or a String that BitmapLoader
            // loads as a bitmap. The branch below depends on that type.
            skin = PetThemeUtils.getThemeBlurImages(this).get(colorTheme);
            // An unknown theme name is replaced in the stored preference by "skin.white.purple",
            // so later screens also see a theme that has a blur image.
            if (skin == null) {
                ThemeResources.setThemePackageName(this, "skin.white.purple");
                skin = PetThemeUtils.getThemeBlurImages(this).get("skin.white.purple");
            }
            if (skin instanceof Integer) {
                rootBlur.setBackgroundResource((int) skin);
            } else {
                // Any value that is not an Integer is cast to String here. A different type would
                // throw ClassCastException and fall into the catch below.
                rootBlur.setBackground(new BitmapDrawable(BitmapLoader.loadBitmap((String) skin)));
            }
        } catch (Exception | Error error) {
            rootBlur.setBackgroundResource(ThemeResources.getMensesColorRes(this));
            EventLogger.logEvent(this, "OOM", "EntryActivity");
        }


        // Read here but used only later in setupActionBar. Zero, the default, selects the back
        // arrow.
        navIconStyle = getIntent().getIntExtra("action_bar_type", 0);

        firstOfWeekText = (TextView) findViewById(R.id.first_of_week);
        secondOfWeekText = (TextView) findViewById(R.id.second_of_week);
        thirdOfWeekText = (TextView) findViewById(R.id.third_of_week);
        fourthOfWeekText = (TextView) findViewById(R.id.fourth_of_week);
        fifthOfWeekText = (TextView) findViewById(R.id.fifth_of_week);
        sixthOfWeekText = (TextView) findViewById(R.id.sixth_of_week);
        seventhOfWeekText = (TextView) findViewById(R.id.seventh_of_week);

        item1Layout = (LinearLayout) findViewById(R.id.item_1);
        todayIcon1 = (ImageView) findViewById(R.id.card_item_today_1);
        item2Layout = (LinearLayout) findViewById(R.id.item_2);
        todayIcon2 = (ImageView) findViewById(R.id.card_item_today_2);
        item3Layout = (LinearLayout) findViewById(R.id.item_3);
        todayIcon3 = (ImageView) findViewById(R.id.card_item_today_3);
        item4Layout = (LinearLayout) findViewById(R.id.item_4);
        todayIcon4 = (ImageView) findViewById(R.id.card_item_today_4);
        item5Layout = (LinearLayout) findViewById(R.id.item_5);
        todayIcon5 = (ImageView) findViewById(R.id.card_item_today_5);
        item6Layout = (LinearLayout) findViewById(R.id.item_6);
        todayIcon6 = (ImageView) findViewById(R.id.card_item_today_6);
        item7Layout = (LinearLayout) findViewById(R.id.item_7);
        todayIcon7 = (ImageView) findViewById(R.id.card_item_today_7);

        // All seven markers get the same themed drawable. updateTodayMarker later makes only the
        // selected day's marker visible.
        todayIcon1.setImageResource(ThemeResources.getTodayEntryBackground(this));
        todayIcon2.setImageResource(ThemeResources.getTodayEntryBackground(this));
        todayIcon3.setImageResource(ThemeResources.getTodayEntryBackground(this));
        todayIcon4.setImageResource(ThemeResources.getTodayEntryBackground(this));
        todayIcon5.setImageResource(ThemeResources.getTodayEntryBackground(this));
        todayIcon6.setImageResource(ThemeResources.getTodayEntryBackground(this));
        todayIcon7.setImageResource(ThemeResources.getTodayEntryBackground(this));

        datePager = (PCViewPager) findViewById(R.id.date_list_layout);
        recyclerView = (PCRecyclerView) findViewById(R.id.recycle_view_layout);
        // Scales the recycler's scroll speed by 1.5, as defined by PCRecyclerView.
        recyclerView.setSpeedScale(1.5d);
        layoutManager = new LinearLayoutManagerWithScrollTop(this);
        // 1 is the vertical orientation constant of LinearLayoutManager.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, EntryAdapter updates after setCell redraw without change
        // animations.
        recyclerView.setItemAnimator(null);

        todayLayout = (RelativeLayout) findViewById(R.id.today_layout);

        TextView btnToday = (TextView) findViewById(R.id.btn_today);
        // The button text color depends on whether the theme is dark.
        btnToday.setTextColor(this.getResources().getColor(ThemeResources.isDarkTheme(this) ?
                R.color.npc_white_purple_dark : R.color.main_text_2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If inflating the layout fails, the error is logged through DiagnosticLogger and all view
        // setup is skipped, leaving an empty screen instead of a crash from findViewById returning
        // null.
        boolean isInflateError = false;
        try {
            setContentView(R.layout.activity_entry);
        } catch (Exception e) {
            e.printStackTrace();
            DiagnosticLogger diagnosticLogger = new DiagnosticLogger(this);
            diagnosticLogger.log("日历项layout加载");
            isInflateError = true;
        }

        if (!isInflateError) {
            this.setupViews();
            this.readIntentExtras();
            this.setupListeners();
            GlobalPrefs.recordEnterEntry(this);
        }
        // Screen tracking runs even when the layout failed to inflate.
        TrackLogger.getInstance().enterScreen(this, "Entry            ");
    }

    public void readIntentExtras() {

        Intent intent = getIntent();
        // Today comes from dateUtils, and the selected day defaults to it. Its cell is loaded
        // immediately so the list and dialogs below have data.
        todayMillis = PeriodPrefs.dateUtils.getToday();
        selectedDate = intent.getLongExtra("date", todayMillis);
        initialPosition = intent.getIntExtra("position", 0);
        cell = PeriodPrefs.dateUtils.getCell(this, PeriodPrefs.periodStore, selectedDate);


        // Maps the caller's "from" code to the source label. Codes 2 to 5 name specific callers,
        // and 1 or any other value falls back to "entry".
        int entryFrom = intent.getIntExtra("from", 1);
        switch (entryFrom) {
            case 5:
                source = "report weekly";
                break;

            case 4:
                source = "report sym2";
                break;

            case 3:
                source = "report sym1";
                break;

            case 2:
                source = "calendar";
                break;

            default:
                source = "entry";
                break;

        }

        //setup top date picker area
        weekStart = PeriodPrefs.getFirstDayOfWeek(this);

        // Builds midnight on the first of today's month, then steps back
        // MonthCalendarAdapter.MONTH_COUNT / 2 months, which is integer division. The week
        // containing that day becomes page 0.
        Calendar firstWeekDay = Calendar.getInstance();
        firstWeekDay.setTimeInMillis(todayMillis);
        firstWeekDay.set(firstWeekDay.get(Calendar.YEAR),
                firstWeekDay.get(Calendar.MONTH),
                1, 0, 0, 0);
        firstWeekDay.set(Calendar.MILLISECOND, 0);
        firstWeekDay.add(Calendar.MONTH, -MonthCalendarAdapter.MONTH_COUNT / 2);
        // getFirstDayOfWeek respects the user's week-start setting, so startMillis always falls on
        // the first column of the header.
        startMillis = PeriodPrefs.dateUtils.fromTimestamp(
                PeriodPrefs.dateUtils.getFirstDayOfWeek(this, firstWeekDay.getTimeInMillis())
                , 0);
        // Whole weeks from page 0 to today's week. For example, if today's week starts 70 days
        // after startMillis, then totalWeeks = 10, the pager has 11 pages and today sits on page
        // 10.
        totalWeeks = PeriodPrefs.dateUtils.daysBetween(startMillis, PeriodPrefs.dateUtils.getFirstDayOfWeek(this, todayMillis)) / 7;
        // Page of the selected day's week, found the same way. If the selected date is later than
        // today, this can exceed totalWeeks, which lies beyond the pager's last page.
        currentWeek = PeriodPrefs.dateUtils.daysBetween(startMillis, PeriodPrefs.dateUtils.getFirstDayOfWeek(this, selectedDate)) / 7;

        pills = PeriodPrefs.cycleCalculator.loadUserPills(this);

        // Position 11 opens the water dialog at once and retargets the initial scroll to entries
        // whose type is 5 or -5.
        if (initialPosition == 11) {
            initialPosition = 5;
            // The callback runs only after the user confirms the dialog. By then setupListeners
            // has built entryAdapter, which the callback updates.
            WaterEditDialog dialog = new WaterEditDialog(this, cell.getNote(), new NoteCallback() {
                @Override
                public void onNoteSelected(Note note) {
                    cell.setNote(note);
                    // Only a nonzero water total records edit type 9 as the last edit. The note is
                    // saved in both cases, and the boolean passed to saveNote follows the same
                    // test.
                    if (note.getTotalWater(EntryActivity.this) != 0) {
                        GlobalPrefs.setLastEditType(EntryActivity.this, 9);
                        PeriodPrefs.dateUtils.saveNote(EntryActivity.this, PeriodPrefs.periodStore, cell.getNote(), true);
                    } else {
                        PeriodPrefs.dateUtils.saveNote(EntryActivity.this, PeriodPrefs.periodStore, cell.getNote(), false);
                    }
                    entryAdapter.setCell(cell);
                }
            });
            dialog.show();
        }
    }

    public void setupListeners() {

        // setupActionBar must run before refreshViews, because updateDateTitle writes to the
        // dateText view that setupActionBar inflates.
        setupActionBar();

        buildEntryList();

        // The pager adapter gets page 0's start, the highlighted day and totalWeeks + 1 pages.
        // Tapping a day reloads the cell, refreshes the header and rebuilds the list from the top,
        // with any initial scroll target cleared.
        dateAdapter = new NoteCalendarPagerAdapter(this, startMillis, selectedDate, totalWeeks + 1,
                new NoteCalendarPagerAdapter.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(long date) {

                        selectedDate = date;
                        cell = PeriodPrefs.dateUtils.getCell(EntryActivity.this, PeriodPrefs.periodStore, selectedDate);
                        refreshViews();

                        initialPosition = 0;
                        scrollPosition = 0;

                        buildEntryList();
                    }
                });

        // The header and labels are filled before the pager is attached. Both read currentWeek and
        // totalWeeks, which readIntentExtras already set.
        refreshViews();
        datePager.setAdapter(dateAdapter);
        // Jumps without a smooth scroll to the selected day's week.
        datePager.setCurrentItem(currentWeek, false);

        datePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                // Swiping keeps the same weekday. For example, with currentWeek = 10 and a swipe
                // to page 9, (9 - 10) * 7 = -7, so a Thursday moves to the previous Thursday. The
                // shift uses the old currentWeek, so this must run before currentWeek is updated
                // below.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(selectedDate);
                calendar.add(Calendar.DAY_OF_MONTH, (i - currentWeek) * 7);

                selectedDate = calendar.getTimeInMillis();
                dateAdapter.setSelectedDate(selectedDate);

                // Looks up the page view by an id equal to its position. If that page is already
                // created, it is rebound with its week start so the new highlight shows at once.
                View pageView = datePager.findViewById(i);
                if (pageView != null) {
                    long date = PeriodPrefs.dateUtils.addDays(startMillis, i * 7);
                    dateAdapter.bindPage(pageView, date);
                }

                currentWeek = i;
                cell = PeriodPrefs.dateUtils.getCell(EntryActivity.this, PeriodPrefs.periodStore, selectedDate);
                refreshViews();
                // Code that rebuilds the pager only to redraw it (setupDatePager after an edit)
                // clears this flag first. That way, if a page selection is reported while the
                // pager is rebuilt, the list and its scroll position stay in place.
                if (reloadOnPageChange) {
                    initialPosition = 0;
                    scrollPosition = 0;
                    buildEntryList();
                } else {
                    reloadOnPageChange = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        todayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logEvent(EntryActivity.this, analyticsName, "buttom-点击today");
                // Ignored when the selected day is already today.
                if (selectedDate != todayMillis) {
                    selectDate(todayMillis);
                }
            }

        });
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Style 0 shows a back arrow and 1 a close icon. Any other value keeps the toolbar's
        // default up indicator.
        switch (navIconStyle) {
            case 0:
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.vector_back_purple);
                break;

            case 1:
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.vector_close_purple);
                break;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent. Its size comes from the layout params passed to setCustomView
        // below.
        View v = inflater.inflate(R.layout.layout_actionbar_entry, null);
        dateText = (TextView) v.findViewById(R.id.date_text);

        dateText.setText("");
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(EntryActivity.this, analyticsName, "点击title切换日期");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(selectedDate);
                // Opens on the selected day, and Calendar.MONTH's zero-based month matches what
                // the picker expects. Both 0L arguments and the result code are passed as they
                // stand. The chosen date reaches selectDate through datePickerListener.
                PeriodDatePickerDialog dateSelectDialog = new PeriodDatePickerDialog(
                        EntryActivity.this, datePickerListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), 0L, 0L,
                        ResultCodes.getSharedInstance().code30000);
                // Future days are allowed, so the screen can show a date after todayMillis with
                // its reduced card list.
                dateSelectDialog.setAllowFuture(true);
                dateSelectDialog.setDialogTexts("", getString(R.string.date_time_set), getString(R.string.cancel));
                dateSelectDialog.show();
            }
        });

        dateText.setTextColor(ThemeResources.getPrimaryColor(this));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        getSupportActionBar().setCustomView(v, layoutParams);
    }

    private void buildEntryList() {

        // Each entry maps "root" and "type" to integers that EntryAdapter interprets. "type" picks
        // the card. For types 1, 3, 4, 8 and 12 in a saved order, the sign of "root" follows the
        // sign of the token, while for types 2 and 7 the whole value carries the sign.
        ArrayList<HashMap<String, Integer>> entries = new ArrayList<>();

        // The first card (root 0, type 0) appears only for today or an earlier day, and always
        // comes before the ordered cards.
        if (selectedDate <= todayMillis) {
            HashMap<String, Integer> itemPeriod = new HashMap<String, Integer>();
            itemPeriod.put("root", 0);
            itemPeriod.put("type", 0);
            entries.add(itemPeriod);
        }

        // An empty order string selects the built-in order below. Any other value is read as a
        // '#'-separated list of signed type numbers.
        String order = PeriodPrefs.getEntryOrder(this);

        // Built-in order for a past or current day: type 0, 1, ±7, 5, 31 to 34, 41 to 43, 2, 6,
        // 81, 82, 9, 12, then 99. A future day gets only type 2.
        if (order.equals("")) {

            if (selectedDate <= todayMillis) {
                HashMap<String, Integer> itemIntercourse = new HashMap<String, Integer>();
                itemIntercourse.put("root", 98);
                itemIntercourse.put("type", 1);
                entries.add(itemIntercourse);

                HashMap<String, Integer> itemDrawer = new HashMap<String, Integer>();
                // The sign of both root and type depends on the intercourse option, not on any
                // order token.
                itemDrawer.put("root", PeriodPrefs.isIntercourseOption(this) ? 7 : -7);
                itemDrawer.put("type", PeriodPrefs.isIntercourseOption(this) ? 7 : -7);
                entries.add(itemDrawer);

                HashMap<String, Integer> cervicalProfile = new HashMap<String, Integer>();
                cervicalProfile.put("root", 5);
                cervicalProfile.put("type", 5);
                entries.add(cervicalProfile);

                HashMap<String, Integer> b1 = new HashMap<String, Integer>();
                b1.put("root", 98);
                b1.put("type", 31);
                entries.add(b1);

                HashMap<String, Integer> b2 = new HashMap<String, Integer>();
                b2.put("root", 98);
                b2.put("type", 32);
                entries.add(b2);

                HashMap<String, Integer> b3 = new HashMap<String, Integer>();
                b3.put("root", 98);
                b3.put("type", 33);
                entries.add(b3);

                HashMap<String, Integer> b4 = new HashMap<String, Integer>();
                b4.put("root", 98);
                b4.put("type", 34);
                entries.add(b4);

                HashMap<String, Integer> w1 = new HashMap<String, Integer>();
                w1.put("root", 98);
                w1.put("type", 41);
                entries.add(w1);

                HashMap<String, Integer> w2 = new HashMap<String, Integer>();
                w2.put("root", 98);
                w2.put("type", 42);
                entries.add(w2);

                HashMap<String, Integer> w3 = new HashMap<String, Integer>();
                w3.put("root", 98);
                w3.put("type", 43);
                entries.add(w3);
            }

            // Symptoms (type 2) is the only card added for future days as well.
            HashMap<String, Integer> itemSymptoms = new HashMap<String, Integer>();
            itemSymptoms.put("root", 2);
            itemSymptoms.put("type", 2);
            entries.add(itemSymptoms);

            if(selectedDate <= todayMillis) {
                HashMap<String, Integer> prescription = new HashMap<String, Integer>();
                prescription.put("root", 6);
                prescription.put("type", 6);
                entries.add(prescription);

                HashMap<String, Integer> waterItemHeader = new HashMap<String, Integer>();
                waterItemHeader.put("root", 98);
                waterItemHeader.put("type", 81);
                entries.add(waterItemHeader);

                HashMap<String, Integer> waterItem = new HashMap<String, Integer>();
                waterItem.put("root", 82);
                waterItem.put("type", 82);
                entries.add(waterItem);

                HashMap<String, Integer> item = new HashMap<String, Integer>();
                item.put("root", 9);
                item.put("type", 9);
                entries.add(item);

                HashMap<String, Integer> collapsedItem = new HashMap<String, Integer>();
                // Here the collapsed card's root is -98, unlike the +98 used for the other grouped
                // headers in this branch.
                collapsedItem.put("root", -98);
                collapsedItem.put("type", 12);
                entries.add(collapsedItem);
            }

        } else {

            // Worked example for a past day: the order "1#-3#2" yields [0/0], root 98 type 1, four
            // entries with root -98 and types 31 to 34, 2/2, then 99/99. The sign of "-3" carries
            // into root, while the type stays positive.
            StringTokenizer st = new StringTokenizer(order, "#");

            while (st.hasMoreElements()) {
                try {
                    // The absolute value picks the card group, and the sign is kept in temp for
                    // the root values below.
                    int temp = Integer.parseInt(st.nextElement().toString());
                    int index = Math.abs(temp);
                    if (index == 1) {
                        if (selectedDate <= todayMillis) {
                            HashMap<String, Integer> itemIntercourse = new HashMap<String, Integer>();
                            itemIntercourse.put("root", 98 * (temp > 0 ? 1 : -1));
                            itemIntercourse.put("type", 1);
                            entries.add(itemIntercourse);
                        }
                    } else if (index == 2) {
                        HashMap<String, Integer> itemSymptoms = new HashMap<String, Integer>();
                        itemSymptoms.put("root", temp);
                        itemSymptoms.put("type", temp);
                        entries.add(itemSymptoms);
                    } else if (index == 3) {
                        if (selectedDate <= todayMillis) {
                            HashMap<String, Integer> b1 = new HashMap<String, Integer>();
                            b1.put("root", 98 * (temp > 0 ? 1 : -1));
                            b1.put("type", 31);
                            entries.add(b1);

                            HashMap<String, Integer> b2 = new HashMap<String, Integer>();
                            b2.put("root", 98 * (temp > 0 ? 1 : -1));
                            b2.put("type", 32);
                            entries.add(b2);

                            HashMap<String, Integer> b3 = new HashMap<String, Integer>();
                            b3.put("root", 98 * (temp > 0 ? 1 : -1));
                            b3.put("type", 33);
                            entries.add(b3);

                            HashMap<String, Integer> b4 = new HashMap<String, Integer>();
                            b4.put("root", 98 * (temp > 0 ? 1 : -1));
                            b4.put("type", 34);
                            entries.add(b4);
                        }
                    } else if (index == 4) {
                        if (selectedDate <= todayMillis) {
                            HashMap<String, Integer> w1 = new HashMap<String, Integer>();
                            w1.put("root", 98 * (temp > 0 ? 1 : -1));
                            w1.put("type", 41);
                            entries.add(w1);

                            HashMap<String, Integer> w2 = new HashMap<String, Integer>();
                            w2.put("root", 98 * (temp > 0 ? 1 : -1));
                            w2.put("type", 42);
                            entries.add(w2);

                            HashMap<String, Integer> w3 = new HashMap<String, Integer>();
                            w3.put("root", 98 * (temp > 0 ? 1 : -1));
                            w3.put("type", 43);
                            entries.add(w3);
                        }
                    } else if (index == 7) {
                        if (selectedDate <= todayMillis) {
                            HashMap<String, Integer> itemDrawer = new HashMap<String, Integer>();
                            itemDrawer.put("root", PeriodPrefs.isIntercourseOption(this) ? 7 : -7);
                            itemDrawer.put("type", PeriodPrefs.isIntercourseOption(this) ? 7 : -7);
                            entries.add(itemDrawer);
                        }
                    } else if (index == 8) {
                        // Token 8 adds a header (type 81) and its water card (type 82), with both
                        // roots signed by the token.
                        if (selectedDate <= todayMillis) {
                            HashMap<String, Integer> waterItemHeader = new HashMap<String, Integer>();
                            waterItemHeader.put("root", 98 * (temp > 0 ? 1 : -1));
                            waterItemHeader.put("type", 81);
                            entries.add(waterItemHeader);

                            HashMap<String, Integer> waterItem = new HashMap<String, Integer>();
                            waterItem.put("root", 82 * (temp > 0 ? 1 : -1));
                            waterItem.put("type", 82);
                            entries.add(waterItem);
                        }
                    } else if (index == 11) {
                        // 11 adds no item to this list
                    } else if (index == 12) {
                        // Token 12 adds the collapsed card with root ±98 following the token's
                        // sign. The built-in order always uses -98.
                        if (selectedDate <= todayMillis) {
                            HashMap<String, Integer> collapsedItem = new HashMap<String, Integer>();
                            collapsedItem.put("root", 98 * (temp > 0 ? 1 : -1));
                            collapsedItem.put("type", 12);
                            entries.add(collapsedItem);
                        }
                    } else {
                        // Any other number, such as 0, 5, 6 or 9, is stored unchanged as both root
                        // and type, but only for today or earlier. A token of 0 would add a second
                        // type-0 card after the one added at the top.
                        if(selectedDate <= todayMillis) {
                            HashMap<String, Integer> item = new HashMap<String, Integer>();
                            item.put("root", temp);
                            item.put("type", temp);
                            entries.add(item);
                        }
                    }
                } catch (NumberFormatException e) {
                    // A token that is not an integer, for example an empty piece from "1##2", is
                    // skipped and the loop moves on to the next token.
                    e.printStackTrace();
                }
            }
        }

        // The type-99 card always ends the list for today or earlier days and is left out for
        // future days.
        if(selectedDate <= todayMillis) {
            HashMap<String, Integer> ads = new HashMap<String, Integer>();
            ads.put("root", 99);
            ads.put("type", 99);
            entries.add(ads);
        }

        // Finds the first entry whose absolute type equals initialPosition, so a negative type
        // still matches. If nothing matches, scrollPosition keeps its earlier value, and every
        // caller that changes the date sets it to 0 first.
        if (initialPosition != 0) {
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).containsKey("type")
                        && initialPosition == Math.abs(entries.get(i).get("type"))) {
                    scrollPosition = i;
                    break;
                }
            }
        }


        // A fresh adapter is created on every call, so state held in the old adapter is dropped.
        entryAdapter = new EntryAdapter(this, entries, cell, pills, source);
        entryAdapter.setChangeListener(new EntryAdapter.OnChangeListener() {
            @Override
            public void onClick() {
                // The flag is cleared before setupDatePager so that a page selection from the
                // rebuilt pager does not replace the list the user is editing. The edited cell is
                // taken from the adapter so the header and week strip show the change.
                reloadOnPageChange = false;
                cell = entryAdapter.getCell();
                setupDatePager();
                refreshViews();

            }
        });
        recyclerView.setAdapter(entryAdapter);

        // The scroll is posted 500 ms later on this thread's message queue rather than run
        // directly after setAdapter. It targets scrollPosition as it is when the delay ends.
        if (this.scrollPosition != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(scrollPosition);
                }
            }, 500);
        }

        // The today button appears only for future dates. For earlier days the toolbar's today
        // menu item is the way back to today.
        if (this.selectedDate <= todayMillis) {
            todayLayout.setVisibility(View.GONE);
        } else {
            todayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the title date picker's year, zero-based month and day, builds a timestamp through
     * dateUtils.getDate and jumps there with selectDate.
     */
    private PeriodDatePickerDialog.DateSetListener datePickerListener = new PeriodDatePickerDialog.DateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            long date = PeriodPrefs.dateUtils.getDate(year, monthOfYear, dayOfMonth);

            selectDate(date);
        }

    };

    private void updateDateTitle() {
        // dateFormat comes from the superclass. Appending "" turns the result into a String.
        dateText.setText(PeriodPrefs.dateUtils.formatDate(this, selectedDate, dateFormat) + "");
    }

    private void setupDatePager() {

        // Rebuilds the week pager around the current selectedDate, with the same day-tap behavior
        // as in setupListeners. Callers use it to redraw the week strip after data changes,
        // usually with reloadOnPageChange cleared first.
        dateAdapter = new NoteCalendarPagerAdapter(this, startMillis, selectedDate, totalWeeks + 1,
                new NoteCalendarPagerAdapter.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(long date) {
                        selectedDate = date;
                        cell = PeriodPrefs.dateUtils.getCell(EntryActivity.this, PeriodPrefs.periodStore, selectedDate);
                        refreshViews();

                        initialPosition = 0;
                        scrollPosition = 0;

                        buildEntryList();

                    }
                });

        datePager.setAdapter(dateAdapter);

        // Without an animated scroll, this returns to the page of the current week.
        datePager.setCurrentItem(currentWeek, false);
    }

    private void updateTodayMarker() {
        // Invalidating the menu makes onCreateOptionsMenu run again, so the today menu icon
        // follows each date change.
        invalidateOptionsMenu();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        // Shows exactly one marker under the selected day's column and slides that column's layout
        // into place. The Calendar constants passed to animateSlide are used only for their values
        // 1 to 7, which equal the column number, not the weekday.
        switch (weekStart) {
            // Monday start: the column is DAY_OF_WEEK - 1, and Sunday (1) wraps to column 7. For
            // example, a Wednesday (4) shows marker 3 and calls animateSlide(item3Layout, 3).
            case 1:
                switch (day) {
                    case 1:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.VISIBLE);
                        animateSlide(item7Layout, Calendar.SATURDAY);
                        break;
                    case 2:
                        todayIcon1.setVisibility(View.VISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item1Layout, Calendar.SUNDAY);
                        break;
                    case 3:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.VISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item2Layout, Calendar.MONDAY);
                        break;
                    case 4:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.VISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item3Layout, Calendar.TUESDAY);
                        break;
                    case 5:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.VISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item4Layout, Calendar.WEDNESDAY);
                        break;
                    case 6:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.VISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item5Layout, Calendar.THURSDAY);
                        break;
                    case 7:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.VISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item6Layout, Calendar.FRIDAY);
                        break;
                }
                break;

            // Saturday start: the column is DAY_OF_WEEK + 1, and Saturday (7) wraps to column 1.
            // For example, a Sunday (1) shows marker 2 and slides item2Layout with value 2.
            case 6:
                switch (day) {
                    case 1:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.VISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item2Layout, Calendar.MONDAY);
                        break;
                    case 2:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.VISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item3Layout, Calendar.TUESDAY);
                        break;
                    case 3:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.VISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item4Layout, Calendar.WEDNESDAY);
                        break;
                    case 4:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.VISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item5Layout, Calendar.THURSDAY);
                        break;
                    case 5:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.VISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item6Layout, Calendar.FRIDAY);
                        break;
                    case 6:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.VISIBLE);
                        animateSlide(item7Layout, Calendar.SATURDAY);
                        break;
                    case 7:
                        todayIcon1.setVisibility(View.VISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item1Layout, Calendar.SUNDAY);
                        break;
                }
                break;

            // Sunday start: the column equals DAY_OF_WEEK, so a Friday (6) shows marker 6.
            case 0:
                switch (day) {
                    case 1:
                        todayIcon1.setVisibility(View.VISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item1Layout, Calendar.SUNDAY);
                        break;
                    case 2:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.VISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item2Layout, Calendar.MONDAY);
                        break;
                    case 3:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.VISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item3Layout, Calendar.TUESDAY);
                        break;
                    case 4:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.VISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item4Layout, Calendar.WEDNESDAY);
                        break;
                    case 5:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.VISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item5Layout, Calendar.THURSDAY);
                        break;
                    case 6:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.VISIBLE);
                        todayIcon7.setVisibility(View.INVISIBLE);
                        animateSlide(item6Layout, Calendar.FRIDAY);
                        break;
                    case 7:
                        todayIcon1.setVisibility(View.INVISIBLE);
                        todayIcon2.setVisibility(View.INVISIBLE);
                        todayIcon3.setVisibility(View.INVISIBLE);
                        todayIcon4.setVisibility(View.INVISIBLE);
                        todayIcon5.setVisibility(View.INVISIBLE);
                        todayIcon6.setVisibility(View.INVISIBLE);
                        todayIcon7.setVisibility(View.VISIBLE);
                        animateSlide(item7Layout, Calendar.SATURDAY);
                        break;
                }
        }
    }

    private void updateWeekLabels() {

        // Every label is first reset to the light typeface and gray color. Only today's label is
        // switched to medium below, so a previous "TODAY" styling never carries over.
        firstOfWeekText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
        secondOfWeekText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
        thirdOfWeekText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
        fourthOfWeekText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
        fifthOfWeekText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
        sixthOfWeekText.setTypeface(TypefaceCache.getInstance().getLightTypeface());
        seventhOfWeekText.setTypeface(TypefaceCache.getInstance().getLightTypeface());

        int gray = ThemeResources.getGrayColor(this);

        firstOfWeekText.setTextColor(gray);
        secondOfWeekText.setTextColor(gray);
        thirdOfWeekText.setTextColor(gray);
        fourthOfWeekText.setTextColor(gray);
        fifthOfWeekText.setTextColor(gray);
        sixthOfWeekText.setTextColor(gray);
        seventhOfWeekText.setTextColor(gray);

        // Today's weekday, not the selected day's, decides which label may read "TODAY".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(todayMillis);
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        // Each week-start case writes the seven weekday names in column order. The weekday whose
        // column holds today reads "TODAY" in medium type, but only when the pager shows today's
        // week, meaning currentWeek equals totalWeeks.
        switch (weekStart) {

            //weekstart Sunday
            case 0:
                switch (day) {
                    case 1:
                        // Any other page shows plain weekday names, since today is not in that
                        // week.
                        if (currentWeek == totalWeeks) {
                            firstOfWeekText.setText(getString(R.string.today).toUpperCase());
                            firstOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            firstOfWeekText.setText(getString(R.string.sunday));
                        }
                        secondOfWeekText.setText(getString(R.string.monday));
                        thirdOfWeekText.setText(getString(R.string.tuesday));
                        fourthOfWeekText.setText(getString(R.string.wednesday));
                        fifthOfWeekText.setText(getString(R.string.thursday));
                        sixthOfWeekText.setText(getString(R.string.friday));
                        seventhOfWeekText.setText(getString(R.string.saturday));
                        break;
                    case 2:
                        firstOfWeekText.setText(getString(R.string.sunday));
                        if (currentWeek == totalWeeks) {
                            secondOfWeekText.setText(getString(R.string.today).toUpperCase());
                            secondOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            secondOfWeekText.setText(getString(R.string.monday));
                        }
                        thirdOfWeekText.setText(getString(R.string.tuesday));
                        fourthOfWeekText.setText(getString(R.string.wednesday));
                        fifthOfWeekText.setText(getString(R.string.thursday));
                        sixthOfWeekText.setText(getString(R.string.friday));
                        seventhOfWeekText.setText(getString(R.string.saturday));
                        break;
                    case 3:
                        firstOfWeekText.setText(getString(R.string.sunday));
                        secondOfWeekText.setText(getString(R.string.monday));
                        if (currentWeek == totalWeeks) {
                            thirdOfWeekText.setText(getString(R.string.today).toUpperCase());
                            thirdOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            thirdOfWeekText.setText(getString(R.string.tuesday));
                        }
                        fourthOfWeekText.setText(getString(R.string.wednesday));
                        fifthOfWeekText.setText(getString(R.string.thursday));
                        sixthOfWeekText.setText(getString(R.string.friday));
                        seventhOfWeekText.setText(getString(R.string.saturday));
                        break;
                    case 4:
                        firstOfWeekText.setText(getString(R.string.sunday));
                        secondOfWeekText.setText(getString(R.string.monday));
                        thirdOfWeekText.setText(getString(R.string.tuesday));
                        if (currentWeek == totalWeeks) {
                            fourthOfWeekText.setText(getString(R.string.today).toUpperCase());
                            fourthOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            fourthOfWeekText.setText(getString(R.string.wednesday));
                        }
                        fifthOfWeekText.setText(getString(R.string.thursday));
                        sixthOfWeekText.setText(getString(R.string.friday));
                        seventhOfWeekText.setText(getString(R.string.saturday));
                        break;
                    case 5:
                        firstOfWeekText.setText(getString(R.string.sunday));
                        secondOfWeekText.setText(getString(R.string.monday));
                        thirdOfWeekText.setText(getString(R.string.tuesday));
                        fourthOfWeekText.setText(getString(R.string.wednesday));
                        if (currentWeek == totalWeeks) {
                            fifthOfWeekText.setText(getString(R.string.today).toUpperCase());
                            fifthOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            fifthOfWeekText.setText(getString(R.string.thursday));
                        }
                        sixthOfWeekText.setText(getString(R.string.friday));
                        seventhOfWeekText.setText(getString(R.string.saturday));
                        break;
                    case 6:
                        firstOfWeekText.setText(getString(R.string.sunday));
                        secondOfWeekText.setText(getString(R.string.monday));
                        thirdOfWeekText.setText(getString(R.string.tuesday));
                        fourthOfWeekText.setText(getString(R.string.wednesday));
                        fifthOfWeekText.setText(getString(R.string.thursday));
                        if (currentWeek == totalWeeks) {
                            sixthOfWeekText.setText(getString(R.string.today).toUpperCase());
                            sixthOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            sixthOfWeekText.setText(getString(R.string.friday));
                        }
                        seventhOfWeekText.setText(getString(R.string.saturday));
                        break;
                    case 7:
                        firstOfWeekText.setText(getString(R.string.sunday));
                        secondOfWeekText.setText(getString(R.string.monday));
                        thirdOfWeekText.setText(getString(R.string.tuesday));
                        fourthOfWeekText.setText(getString(R.string.wednesday));
                        fifthOfWeekText.setText(getString(R.string.thursday));
                        sixthOfWeekText.setText(getString(R.string.friday));
                        if (currentWeek == totalWeeks) {
                            seventhOfWeekText.setText(getString(R.string.today).toUpperCase());
                            seventhOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            seventhOfWeekText.setText(getString(R.string.saturday));
                        }
                        break;
                }
                break;

            // Monday start: columns run Monday to Sunday, so today's column is DAY_OF_WEEK - 1,
            // with Sunday in column 7.
            case 1:
                switch (day) {
                    case 1:
                        firstOfWeekText.setText(getString(R.string.monday));
                        secondOfWeekText.setText(getString(R.string.tuesday));
                        thirdOfWeekText.setText(getString(R.string.wednesday));
                        fourthOfWeekText.setText(getString(R.string.thursday));
                        fifthOfWeekText.setText(getString(R.string.friday));
                        sixthOfWeekText.setText(getString(R.string.saturday));
                        if (currentWeek == totalWeeks) {
                            seventhOfWeekText.setText(getString(R.string.today).toUpperCase());
                            seventhOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            seventhOfWeekText.setText(getString(R.string.sunday));
                        }
                        break;
                    case 2:
                        if (currentWeek == totalWeeks) {
                            firstOfWeekText.setText(getString(R.string.today).toUpperCase());
                            firstOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            firstOfWeekText.setText(getString(R.string.monday));
                        }
                        secondOfWeekText.setText(getString(R.string.tuesday));
                        thirdOfWeekText.setText(getString(R.string.wednesday));
                        fourthOfWeekText.setText(getString(R.string.thursday));
                        fifthOfWeekText.setText(getString(R.string.friday));
                        sixthOfWeekText.setText(getString(R.string.saturday));
                        seventhOfWeekText.setText(getString(R.string.sunday));
                        break;
                    case 3:
                        firstOfWeekText.setText(getString(R.string.monday));
                        if (currentWeek == totalWeeks) {
                            secondOfWeekText.setText(getString(R.string.today).toUpperCase());
                            secondOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            secondOfWeekText.setText(getString(R.string.tuesday));
                        }
                        thirdOfWeekText.setText(getString(R.string.wednesday));
                        fourthOfWeekText.setText(getString(R.string.thursday));
                        fifthOfWeekText.setText(getString(R.string.friday));
                        sixthOfWeekText.setText(getString(R.string.saturday));
                        seventhOfWeekText.setText(getString(R.string.sunday));
                        break;
                    case 4:
                        firstOfWeekText.setText(getString(R.string.monday));
                        secondOfWeekText.setText(getString(R.string.tuesday));
                        if (currentWeek == totalWeeks) {
                            thirdOfWeekText.setText(getString(R.string.today).toUpperCase());
                            thirdOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            thirdOfWeekText.setText(getString(R.string.wednesday));
                        }
                        fourthOfWeekText.setText(getString(R.string.thursday));
                        fifthOfWeekText.setText(getString(R.string.friday));
                        sixthOfWeekText.setText(getString(R.string.saturday));
                        seventhOfWeekText.setText(getString(R.string.sunday));
                        break;
                    case 5:
                        firstOfWeekText.setText(getString(R.string.monday));
                        secondOfWeekText.setText(getString(R.string.tuesday));
                        thirdOfWeekText.setText(getString(R.string.wednesday));
                        if (currentWeek == totalWeeks) {
                            fourthOfWeekText.setText(getString(R.string.today).toUpperCase());
                            fourthOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            fourthOfWeekText.setText(getString(R.string.thursday));
                        }
                        fifthOfWeekText.setText(getString(R.string.friday));
                        sixthOfWeekText.setText(getString(R.string.saturday));
                        seventhOfWeekText.setText(getString(R.string.sunday));
                        break;
                    case 6:
                        firstOfWeekText.setText(getString(R.string.monday));
                        secondOfWeekText.setText(getString(R.string.tuesday));
                        thirdOfWeekText.setText(getString(R.string.wednesday));
                        fourthOfWeekText.setText(getString(R.string.thursday));
                        if (currentWeek == totalWeeks) {
                            fifthOfWeekText.setText(getString(R.string.today).toUpperCase());
                            fifthOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            fifthOfWeekText.setText(getString(R.string.friday));
                        }
                        sixthOfWeekText.setText(getString(R.string.saturday));
                        seventhOfWeekText.setText(getString(R.string.sunday));
                        break;
                    case 7:
                        firstOfWeekText.setText(getString(R.string.monday));
                        secondOfWeekText.setText(getString(R.string.tuesday));
                        thirdOfWeekText.setText(getString(R.string.wednesday));
                        fourthOfWeekText.setText(getString(R.string.thursday));
                        fifthOfWeekText.setText(getString(R.string.friday));
                        if (currentWeek == totalWeeks) {
                            sixthOfWeekText.setText(getString(R.string.today).toUpperCase());
                            sixthOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            sixthOfWeekText.setText(getString(R.string.saturday));
                        }
                        seventhOfWeekText.setText(getString(R.string.sunday));
                        break;
                }
                break;

            //weekstart Saturday
            case 6:
                // Saturday start: columns run Saturday to Friday, so today's column is DAY_OF_WEEK
                // + 1, with Saturday in column 1.
                switch (day) {
                    case 1:
                        firstOfWeekText.setText(getString(R.string.saturday));
                        if (currentWeek == totalWeeks) {
                            secondOfWeekText.setText(getString(R.string.today).toUpperCase());
                            secondOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            secondOfWeekText.setText(getString(R.string.sunday));
                        }
                        thirdOfWeekText.setText(getString(R.string.monday));
                        fourthOfWeekText.setText(getString(R.string.tuesday));
                        fifthOfWeekText.setText(getString(R.string.wednesday));
                        sixthOfWeekText.setText(getString(R.string.thursday));
                        seventhOfWeekText.setText(getString(R.string.friday));
                        break;
                    case 2:
                        firstOfWeekText.setText(getString(R.string.saturday));
                        secondOfWeekText.setText(getString(R.string.sunday));
                        if (currentWeek == totalWeeks) {
                            thirdOfWeekText.setText(getString(R.string.today).toUpperCase());
                            thirdOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            thirdOfWeekText.setText(getString(R.string.monday));
                        }
                        fourthOfWeekText.setText(getString(R.string.tuesday));
                        fifthOfWeekText.setText(getString(R.string.wednesday));
                        sixthOfWeekText.setText(getString(R.string.thursday));
                        seventhOfWeekText.setText(getString(R.string.friday));
                        break;
                    case 3:
                        firstOfWeekText.setText(getString(R.string.saturday));
                        secondOfWeekText.setText(getString(R.string.sunday));
                        thirdOfWeekText.setText(getString(R.string.monday));
                        if (currentWeek == totalWeeks) {
                            fourthOfWeekText.setText(getString(R.string.today).toUpperCase());
                            fourthOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            fourthOfWeekText.setText(getString(R.string.tuesday));
                        }
                        fifthOfWeekText.setText(getString(R.string.wednesday));
                        sixthOfWeekText.setText(getString(R.string.thursday));
                        seventhOfWeekText.setText(getString(R.string.friday));
                        break;
                    case 4:
                        firstOfWeekText.setText(getString(R.string.saturday));
                        secondOfWeekText.setText(getString(R.string.sunday));
                        thirdOfWeekText.setText(getString(R.string.monday));
                        fourthOfWeekText.setText(getString(R.string.tuesday));
                        if (currentWeek == totalWeeks) {
                            fifthOfWeekText.setText(getString(R.string.today).toUpperCase());
                            fifthOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            fifthOfWeekText.setText(getString(R.string.wednesday));
                        }
                        sixthOfWeekText.setText(getString(R.string.thursday));
                        seventhOfWeekText.setText(getString(R.string.friday));
                        break;
                    case 5:
                        firstOfWeekText.setText(getString(R.string.saturday));
                        secondOfWeekText.setText(getString(R.string.sunday));
                        thirdOfWeekText.setText(getString(R.string.monday));
                        fourthOfWeekText.setText(getString(R.string.tuesday));
                        fifthOfWeekText.setText(getString(R.string.wednesday));
                        if (currentWeek == totalWeeks) {
                            sixthOfWeekText.setText(getString(R.string.today).toUpperCase());
                            sixthOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            sixthOfWeekText.setText(getString(R.string.thursday));
                        }
                        seventhOfWeekText.setText(getString(R.string.friday));
                        break;
                    case 6:
                        firstOfWeekText.setText(getString(R.string.saturday));
                        secondOfWeekText.setText(getString(R.string.sunday));
                        thirdOfWeekText.setText(getString(R.string.monday));
                        fourthOfWeekText.setText(getString(R.string.tuesday));
                        fifthOfWeekText.setText(getString(R.string.wednesday));
                        sixthOfWeekText.setText(getString(R.string.thursday));
                        if (currentWeek == totalWeeks) {
                            seventhOfWeekText.setText(getString(R.string.today).toUpperCase());
                            seventhOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            seventhOfWeekText.setText(getString(R.string.friday));
                        }
                        break;
                    case 7:
                    // The default case is unreachable for valid DAY_OF_WEEK values, but it shares
                    // the Saturday layout.
                    default:
                        if (currentWeek == totalWeeks) {
                            firstOfWeekText.setText(getString(R.string.today).toUpperCase());
                            firstOfWeekText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
                        } else {
                            firstOfWeekText.setText(getString(R.string.saturday));
                        }
                        secondOfWeekText.setText(getString(R.string.sunday));
                        thirdOfWeekText.setText(getString(R.string.monday));
                        fourthOfWeekText.setText(getString(R.string.tuesday));
                        fifthOfWeekText.setText(getString(R.string.wednesday));
                        sixthOfWeekText.setText(getString(R.string.thursday));
                        seventhOfWeekText.setText(getString(R.string.friday));
                        break;
                }
                break;
        }
        // Runs for all seven labels so that the one reading "TODAY" gets its fitted size and the
        // others go back to 13 sp.
        adjustTodayTextSize(firstOfWeekText);
        adjustTodayTextSize(secondOfWeekText);
        adjustTodayTextSize(thirdOfWeekText);
        adjustTodayTextSize(fourthOfWeekText);
        adjustTodayTextSize(fifthOfWeekText);
        adjustTodayTextSize(sixthOfWeekText);
        adjustTodayTextSize(seventhOfWeekText);
    }

    private void refreshViews() {
        // Refreshes the title, the day marker and the weekday labels from selectedDate,
        // currentWeek and todayMillis. It does not reload the cell or rebuild the card list.
        updateDateTitle();
        updateTodayMarker();
        updateWeekLabels();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // BitmapUtils.updateTodayMenuIcon is called only when another day is selected, passing
        // today's date and the accent color.
        if (selectedDate != todayMillis) {
            BitmapUtils.updateTodayMenuIcon(this, menu, todayMillis, ThemeResources.getAccentColor(this));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The today menu item jumps to today unless it is already selected. It returns true
            // here instead of passing the item on to the superclass.
            case R.id.menu_today:{
                EventLogger.logEvent(this, analyticsName, "点击today");
                if (selectedDate != todayMillis) {
                    selectDate(todayMillis);
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void selectDate(long date) {
        selectedDate = date;
        // currentWeek is updated before the pager is rebuilt. Any page selection the pager then
        // reports for this page shifts selectedDate by (currentWeek - currentWeek) * 7 = 0 days,
        // and the listener's reload and rebuild then use the new date.
        currentWeek = PeriodPrefs.dateUtils.daysBetween(startMillis,
                PeriodPrefs.dateUtils.getFirstDayOfWeek(this, selectedDate)) / 7;

        // Neither cell nor the list is reloaded directly here. That happens through the pager's
        // page-change listener or a later day tap.
        dateAdapter = new NoteCalendarPagerAdapter(this, startMillis, selectedDate, totalWeeks + 1,
                new NoteCalendarPagerAdapter.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(long date) {
                        selectedDate = date;
                        cell = PeriodPrefs.dateUtils.getCell(EntryActivity.this, PeriodPrefs.periodStore, selectedDate);
                        refreshViews();
                        initialPosition = 0;
                        scrollPosition = 0;
                        buildEntryList();
                    }
                });

        // setAdapter followed by setCurrentItem without animation shows the target week at once.
        datePager.setAdapter(dateAdapter);
        datePager.setCurrentItem(currentWeek, false);
    }

    private void adjustTodayTextSize(final TextView todayWeekText) {
        // The comparison uses the same uppercased string that updateWeekLabels writes, so both
        // depend on the same locale-dependent toUpperCase result.
        if (todayWeekText.getText().toString().equals(getString(R.string.today).toUpperCase())) {
            // After the first measurement, the cached size is reused without waiting for another
            // layout.
            if (titleTextSize != 0) {
                todayWeekText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            } else {
                // Before the first measurement, the label's line count is not known yet, so the
                // size is chosen in a one-time layout listener.
                todayWeekText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // If "TODAY" wraps at the default size, 8 sp is used, otherwise 13 sp. For
                        // example, a label that lays out on two lines caches 8, and all later
                        // "TODAY" labels use 8 sp directly.
                        if (todayWeekText.getLineCount() > 1) {
                            titleTextSize = 8;
                        } else {
                            titleTextSize = 13;
                        }
                        todayWeekText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
                        // Removing the listener makes it run only once, so the size change it
                        // makes does not trigger it again.
                        todayWeekText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            // Plain weekday labels always use 13 sp, which undoes any smaller size left from an
            // earlier "TODAY".
            todayWeekText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 16 is handled whatever the result code: pills are reloaded and pushed into the
        // current adapter, and the week strip is redrawn without rebuilding the list.
        if(requestCode == 16) {
            reloadOnPageChange = false;
            pills = PeriodPrefs.cycleCalculator.loadUserPills(this);
            entryAdapter.setPills(pills);
            setupDatePager();
        } else if (resultCode == Activity.RESULT_OK) {
            // Request 99 comes from the chart screens started from the snackbars below. It reloads
            // the cell only, in the else branch.
            if (requestCode != 99) {
                switch (requestCode) {
                    // Request 12 refreshes the header and swaps in a freshly loaded cell without
                    // rebuilding the list.
                    case 12:
                        reloadOnPageChange = false;
                        this.refreshViews();
                        this.cell = PeriodPrefs.dateUtils.getCell(this, PeriodPrefs.periodStore, this.selectedDate);
                        this.entryAdapter.setCell(this.cell);
                        break;
                    case 3:
                        // The result may name another day. If it is still the cell's day, the note
                        // text and database id are patched in place and the list is kept.
                        // Otherwise the flag stays true and the cell is reloaded, so a page
                        // selection from setupDatePager below would rebuild the list for the new
                        // day.
                        this.selectedDate = data.getLongExtra("date", this.selectedDate);
                        this.refreshViews();
                        long cellDate = this.cell.getNote().getDate();
                        if (cellDate == this.selectedDate) {
                            reloadOnPageChange = false;
                            this.cell.getNote().setNote(data.getStringExtra("note"));
                            this.cell.getNote().setDb_id(data.getLongExtra("_id", -1));
                        } else {
                            this.cell = PeriodPrefs.dateUtils.getCell(this, PeriodPrefs.periodStore, this.selectedDate);
                        }
                        this.entryAdapter.setCell(this.cell);
                        break;

                    case 7:
                        // Weight results follow the same pattern as note results. When data is
                        // null, only setupDatePager below runs.
                        if (data != null) {
                            this.selectedDate = data.getLongExtra("date", this.selectedDate);
                            this.refreshViews();
                            cellDate = this.cell.getNote().getDate();
                            if (cellDate == this.selectedDate) {
                                reloadOnPageChange = false;
                                cell.getNote().setWeight(data.getDoubleExtra("weight", 0));
                                cell.getNote().setDb_id(data.getLongExtra("_id", -1));
                            } else {
                                cell = PeriodPrefs.dateUtils.getCell(this, PeriodPrefs.periodStore, this.selectedDate);
                            }
                            this.entryAdapter.setCell(this.cell);

                            try {
                                // A snackbar confirms the save and offers the weight chart. Any
                                // exception while building or styling it is printed and ignored,
                                // so the data update above still stands.
                                final Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbarCoordinatorLayout),
                                        getString(R.string.weight_saved), Snackbar.LENGTH_LONG);
                                snackbar.setAction(getString(R.string.main_chart),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent tempIntent = new Intent(EntryActivity.this,
                                                        ChartWeightActivity.class);
                                                // Started with request code 99, so returning from
                                                // the chart reloads the cell in the RESULT_OK
                                                // branch.
                                                startActivityForResult(tempIntent, 99);
                                            }
                                        });
                                snackbar.setActionTextColor(
                                        getResources().getColor(R.color.snack_bar_action_text_color));
                                TextView textView = (TextView) snackbar.getView()
                                        .findViewById(R.id.snackbar_text);
                                textView.setSingleLine();
                                snackbar.getView()
                                        .findViewById(R.id.snackbar_action);
                                View snackbarView = snackbar.getView();
                                ViewGroup.MarginLayoutParams layoutParams =
                                        (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
                                // The cast applies to density before the multiplication. For
                                // example, with a density of 2.75 the margin is 2 * 10 = 20 pixels
                                // on each side.
                                int margin = (int) getResources().getDisplayMetrics().density * 10;
                                layoutParams.setMargins(margin, margin, margin, margin);
                                snackbarView.setLayoutParams(layoutParams);
                                snackbar.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        break;

                    // Temperature results mirror the weight branch, reading the "temp" extra and
                    // offering the temperature chart.
                    case 8:
                        if (data != null) {
                            this.selectedDate = data.getLongExtra("date", this.selectedDate);
                            this.refreshViews();
                            cellDate = this.cell.getNote().getDate();
                            if (cellDate == this.selectedDate) {
                                reloadOnPageChange = false;
                                cell.getNote().setTemperature(data.getDoubleExtra("temp", 0));
                                cell.getNote().setDb_id(data.getLongExtra("_id", -1));
                            } else {
                                cell = PeriodPrefs.dateUtils.getCell(this, PeriodPrefs.periodStore, this.selectedDate);
                            }
                            this.entryAdapter.setCell(this.cell);

                            try {
                                final Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbarCoordinatorLayout),
                                        getString(R.string.temp_saved), Snackbar.LENGTH_LONG);
                                snackbar.setAction(getString(R.string.main_chart),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent tempIntent = new Intent(EntryActivity.this,
                                                        ChartTempActivity.class);
                                                startActivityForResult(tempIntent, 99);
                                            }
                                        });
                                snackbar.setActionTextColor(
                                        getResources().getColor(R.color.snack_bar_action_text_color));
                                TextView textView =
                                        (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                textView.setSingleLine();
                                snackbar.getView()
                                        .findViewById(R.id.snackbar_action);
                                View snackbarView = snackbar.getView();
                                ViewGroup.MarginLayoutParams layoutParams =
                                        (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
                                int margin = (int) getResources().getDisplayMetrics().density * 10;
                                layoutParams.setMargins(margin, margin, margin, margin);
                                snackbarView.setLayoutParams(layoutParams);
                                snackbar.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        break;

                    // Request 13 reloads the cell and rebuilds the whole list, then jumps to its
                    // last entry.
                    case 13:
                        reloadOnPageChange = false;
                        this.cell = PeriodPrefs.dateUtils.getCell(this, PeriodPrefs.periodStore, this.selectedDate);
                        this.refreshViews();
                        initialPosition = 0;
                        scrollPosition = 0;
                        buildEntryList();
                        // This scroll runs immediately, unlike the delayed scroll in
                        // buildEntryList, and targets the last item of the new adapter.
                        layoutManager.scrollToPosition(entryAdapter.getItemCount() - 1);
                        break;

                    // Requests 14 and 15 only swap in a freshly loaded cell.
                    case 14:
                    case 15:
                        reloadOnPageChange = false;
                        this.cell = PeriodPrefs.dateUtils.getCell(this, PeriodPrefs.periodStore, this.selectedDate);
                        this.entryAdapter.setCell(this.cell);
                        break;
                }
            } else {
                // Request 99 returns from a chart, and reloading the cell picks up any change made
                // there.
                reloadOnPageChange = false;
                this.cell = PeriodPrefs.dateUtils.getCell(this, PeriodPrefs.periodStore, this.selectedDate);
                this.entryAdapter.setCell(this.cell);
            }
            // Every RESULT_OK result except request 16 ends with the week strip redrawn from the
            // current selectedDate.
            setupDatePager();
        } else if (requestCode != 13) {
            reloadOnPageChange = false;
            this.refreshViews();
            this.cell = PeriodPrefs.dateUtils.getCell(this, PeriodPrefs.periodStore, this.selectedDate);
            this.entryAdapter.setCell(this.cell);
        }
    }

    private void animateSlide(View v, int swipeTo) {
        // Columns are always 1 to 7, so once set, lastAnimOffset never returns to 0 and later
        // calls always animate.
        if (lastAnimOffset == 0) { // no animation for first load
            lastAnimOffset = swipeTo;
            return;
        }
        // The distance is measured in the view's own widths. For example, moving from column 2 to
        // column 5 gives 2 - 5 = -3, so the layout starts three widths to the left and slides
        // right into place.
        int offset = lastAnimOffset - swipeTo;
        // In right-to-left layouts the columns run the other way, so the direction is flipped.
        if (PeriodPrefs.isRtlLayout(this)) {
            offset = -offset;
        }
        // Only the horizontal start offset is nonzero, and each animation ends at the view's own
        // position.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, offset,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        // Each slide lasts 400 ms, and the new column is stored so the next slide starts from
        // here.
        anim.setDuration(400);
        v.startAnimation(anim);
        lastAnimOffset = swipeTo;
    }
}
