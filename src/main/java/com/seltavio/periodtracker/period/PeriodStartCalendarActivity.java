/*
 * Lets the user edit period days on a month calendar and saves them on a background thread.
 * onCreate runs setupViews, then initData, then initViews. initViews builds a CalendarAdapter over
 * selectedDays, fills that map with existing days on a worker thread, and redraws on handler
 * message 102. The first date tap turns the bottom bar into a save button and sets hasChanges.
 * Saving syncs the map through PeriodEditUtil, and message 101 then sets RESULT_OK and calls
 * goBack. isSaving and hasChanges are static, so every instance in the process shares them.
 */
package com.seltavio.periodtracker.period;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.CalendarAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.model_compat.DisplayFlags;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.PeriodEditUtil;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.view.PCRecyclerView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.HashMap;

public class PeriodStartCalendarActivity extends ToolbarActivity {

    /**
     * Set by saveRecords and cleared by message 101; while true, save taps and goBack do nothing.
     */
    public static boolean isSaving = false;
    public static boolean hasChanges = false;
    /**
     * Chooses the title: 0 and 2 edit, 1 period end, any other value add.
     */
    private int editType = 0;
    private long today;
    /**
     * base_screen_width_dp divided by 360. For example, 411 gives about 1.14, so the 16 sp tip
     * becomes about 18.3 sp.
     */
    private float textScale;

    private PCRecyclerView calendarLayout;
    private CalendarAdapter adapter;
    private TextView[] weekTextViews = new TextView[7];
    private RelativeLayout doneLayout;
    private TextView doneText;

    private HashMap<Long, DisplayFlags> selectedDays = new HashMap<Long, DisplayFlags>();
    private long editTime;
    /**
     * Adapter index of today's month, computed once in initViews and used by the menu.
     */
    private int todayPosition;
    /**
     * True only while the list is known to sit at today, either at launch or after the today item;
     * any scroll state change clears it.
     */
    private boolean atToday = false;

    /**
     * Created while the activity is constructed, so it handles messages on the main thread, which
     * the worker threads post to.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // saveRecords cleared hasChanges, so goBack finishes directly unless a tap
                    // during the save set it again.
                    isSaving = false;
                    setResult(RESULT_OK);
                    goBack();
                    break;
                case 102:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    private void setWeekDayNames() {
        String[] nameWeeks = LanguageUtils.getWeekdayNames(this);
        for (int i = 0; i < 7; i++) {
            weekTextViews[i].setText(nameWeeks[i]);
        }
    }


    private void saveRecords() {
        // Both flags are changed before the thread starts, so a second tap or goBack during the
        // save is ignored.
        hasChanges = false;
        isSaving = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PeriodEditUtil.syncPeriods(PeriodStartCalendarActivity.this, selectedDays);
                handler.sendEmptyMessage(101);
            }
        }).start();
    }


    /**
     * Runs on every date tap; each call replaces the click handler and marks unsaved changes.
     */
    private void enableSaveButton() {
        doneLayout.setBackgroundResource(R.drawable.shape_btn_period_edit);
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSaving) {
                    saveRecords();
                }
            }
        });
        doneText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
        doneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * textScale);
        doneText.setText(getString(R.string.save).toUpperCase());
        hasChanges = true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_start_calendar);

        setupViews();

        initData();

        initViews();

    }


    @Override
    public void setupViews() {

        Intent intent = getIntent();
        // Read from the launch extra action_bar_type, default 0, and stored on the base class
        // before its setupViews call.
        super.navIconStyle = intent.getIntExtra("action_bar_type", 0);

        super.setupViews();

        weekTextViews[0] = (TextView) findViewById(R.id.first_of_week);
        weekTextViews[1] = (TextView) findViewById(R.id.second_of_week);
        weekTextViews[2] = (TextView) findViewById(R.id.third_of_week);
        weekTextViews[3] = (TextView) findViewById(R.id.fourth_of_week);
        weekTextViews[4] = (TextView) findViewById(R.id.fifth_of_week);
        weekTextViews[5] = (TextView) findViewById(R.id.sixth_of_week);
        weekTextViews[6] = (TextView) findViewById(R.id.seventh_of_week);
        int textColor = ThemeResources.getGrayColor(this);
        for (int i = 0;i<7;i++) {
            weekTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            weekTextViews[i].setTextColor(textColor);
        }

        calendarLayout = (PCRecyclerView) findViewById(R.id.calendar_layout);
        calendarLayout.setSpeedScale(0.5);

        doneLayout = (RelativeLayout) findViewById(R.id.done_layout);
        doneText = (TextView) findViewById(R.id.done);

    }


    public void initData() {

        isSaving = false;
        editType = getIntent().getIntExtra("edit_type", 0);
        today = PeriodPrefs.DateUtils.getToday();
        // Defaults to today. A value one day after today is lowered to today by the next line.
        editTime = getIntent().getLongExtra("edit_time", today);
        // Not allow edit future period
        editTime = Math.min(editTime, today);

        // Integer resource divided as float, so a 360 value gives exactly 1.0.
        textScale = getResources().getInteger(R.integer.base_screen_width_dp) / 360.0f;
    }


    public void initViews() {

        // The bar starts as a tip; enableSaveButton restyles it after the first tap.
        if (editType == 0) {
            setTitle(getString(R.string.edit_period));
        } else if (editType == 1) {
            setTitle(getString(R.string.main_period_end));
        } else if (editType == 2) {
            setTitle(getString(R.string.edit_period));
        } else {
            setTitle(getString(R.string.add_period));
        }

        setWeekDayNames();

        doneLayout.setBackgroundResource(R.drawable.shape_btn_add_note);
        doneText.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
        doneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * textScale);
        doneText.setText(getString(R.string.period_edit_tip));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        calendarLayout.setLayoutManager(linearLayoutManager);
        calendarLayout.setItemAnimator(null);
        adapter = new CalendarAdapter(this, false, selectedDays, false, new CalendarAdapter.OnDateClickListener() {
            @Override
            public void onClick() {
                enableSaveButton();
            }
        });
        calendarLayout.setAdapter(adapter);
        // Computed before the loading thread runs, from today's date alone.
        todayPosition = adapter.monthIndex(today);
        calendarLayout.scrollToPosition(0);
        Handler handler = new Handler();
        // After 200 ms, jumps from the first month to the month of editTime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                calendarLayout.scrollToPosition(adapter.monthIndex(editTime));
            }
        }, 200);

        // True only when the screen opens on today's date.
        atToday = today == editTime;
        calendarLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            // Any scroll state change rebuilds the menu so the today icon can be checked again.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                invalidateOptionsMenu();
                atToday = false;
            }
        });

        // Loads existing days off the main thread into the same map the adapter holds; message 102
        // then redraws the list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                selectedDays.clear();
                selectedDays.putAll(PeriodEditUtil.buildDayMap(PeriodStartCalendarActivity.this));
                PeriodStartCalendarActivity.this.handler.sendEmptyMessage(102);
            }
        }).start();
    }


    /**
     * Calls updateTodayMenuIcon only when atToday is false and today's month is not strictly
     * inside the visible range. For example, with visible positions 3 to 5 and today at 4 there is
     * no call; with 4 to 6 there is one, because first >= 4.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (calendarLayout != null) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) calendarLayout
                    .getLayoutManager();

            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            if (!atToday) {
                if (firstVisibleItem >= todayPosition || lastVisibleItem <= todayPosition) {
                    BitmapUtils.updateTodayMenuIcon(this, menu, PeriodPrefs.DateUtils.getToday(), ThemeResources.getAccentColor(this));
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_today:
                // Sets atToday and rebuilds the menu so the icon check runs again.
                calendarLayout.scrollToPosition(todayPosition);
                atToday = true;
                invalidateOptionsMenu();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setPageName() {

        pageName = "PeriodStartCalendarActivity";
    }


    /**
     * Does nothing while saving. With unsaved changes it asks whether to save: save calls
     * saveRecords, whose message 101 calls goBack again, and cancel finishes without a result.
     * With no changes it simply finishes.
     */
    @Override
    public void goBack() {
        if (!isSaving) {
            if (hasChanges) {
                androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(this);
                builder.setMessage(getString(R.string.save_changes));
                builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        saveRecords();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
                builder.create();
                builder.show();
            } else {
                finish();
            }
        }
    }
}
