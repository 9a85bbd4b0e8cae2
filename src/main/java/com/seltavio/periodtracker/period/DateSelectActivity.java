/*
 * Lets the user pick one past-period start date on a scrolling month calendar, or mark it as
 * unknown, and returns the choice to the caller in the long extra "select_date". onCreate runs
 * setupViews to bind views, then initData to read the incoming "not_sure" flag and any preselected
 * date into selectedDays, then initViews, which needs both. initViews builds the bottom bar and a
 * CalendarAdapter that shares the selectedDays map. Date taps come back through the adapter
 * listener into updateDoneButton, which swaps the "not sure" row for a save bar. The returned
 * values are -1 for unknown, 0 for no day, or the one selected day's key.
 */
package com.seltavio.periodtracker.period;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.CalendarAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.DisplayFlags;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.TypefaceCache;
import com.seltavio.periodtracker.view.PCRecyclerView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.Serializable;
import java.util.HashMap;

public class DateSelectActivity extends ToolbarActivity {

    private CalendarAdapter adapter;
    /**
     * One label per weekday column, bound in setupViews in the layout's first-to-seventh order and
     * labelled by setWeekDayNames in that same order.
     */
    private TextView[] weekTextViews = new TextView[7];

    /**
     * Taken from the intent and cleared by the not-sure toggle; while true, the save handler
     * returns -1 whatever days are selected.
     */
    private boolean notSure;
    /**
     * Chosen days keyed by date value. The same map instance is handed to CalendarAdapter, so taps
     * on the calendar change it, and the save handler reads its size and keys.
     */
    private HashMap<Long, DisplayFlags> selectedDays;
    private long today;
    private View weekLayout;
    private PCRecyclerView calendarLayout;
    private View notSureLayout;
    private ImageView notSureImg;
    private RelativeLayout doneLayout;
    private TextView doneText;
    private View bottomLayout;
    private View notSureLayout2;
    private ImageView notSureImg2;
    /**
     * Milliseconds used by both bottom-bar slide animations.
     */
    private long animDuration = 400;


    /**
     * Expects getWeekdayNames to return at least seven names; name i goes to column i.
     */
    private void setWeekDayNames() {
        String[] nameWeeks = LanguageUtils.getWeekdayNames(this);
        for (int i = 0; i < 7; i++) {
            weekTextViews[i].setText(nameWeeks[i]);
        }
    }


    /**
     * Slides bottomLayout down by half its own height. The rows are swapped only when the slide
     * ends, so the done bar stays visible while it moves out. Because fillAfter is not set, the
     * bar then snaps back to its place, now showing the second not-sure row.
     */
    private void showNotSureLayout() {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(animDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notSureLayout2.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bottomLayout.startAnimation(animation);
    }


    /**
     * Reverse of showNotSureLayout: the rows are swapped before the slide starts, so the done bar
     * is visible as the bar rises from half its height back to rest.
     */
    private void showDoneLayout() {
        notSureLayout2.setVisibility(View.GONE);
        doneLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(animDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notSureLayout2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bottomLayout.startAnimation(animation);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is shared with PeriodStartCalendarActivity; this screen also shows the tip
        // view and the not-sure rows.
        setContentView(R.layout.activity_add_start_calendar);

        setupViews();

        // initViews reads notSure, selectedDays and today, so initData must run before it.
        initData();

        initViews();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Draws the icon from today, which initData sets during onCreate.
        BitmapUtils.updateTodayMenuIcon(this, menu, today, getResources().getColor(R.color.npc_white_purple));

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Closes without calling setResult, so the caller gets the default cancelled result.
            case KeyEvent.KEYCODE_BACK:
                finish();

                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_today:
                // Guards against a menu tap before initViews has built the list and adapter; the
                // break still falls through to the base handler.
                if (calendarLayout != null && adapter != null) {
                    calendarLayout.scrollToPosition(adapter.monthIndex(System.currentTimeMillis()));
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setPageName() {

        pageName = "DateSelectActivity";
    }


    @Override
    public void setupViews() {

        super.setupViews();

        findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);

        weekLayout = findViewById(R.id.week_layout);
        weekTextViews[0] = (TextView) findViewById(R.id.first_of_week);
        weekTextViews[1] = (TextView) findViewById(R.id.second_of_week);
        weekTextViews[2] = (TextView) findViewById(R.id.third_of_week);
        weekTextViews[3] = (TextView) findViewById(R.id.fourth_of_week);
        weekTextViews[4] = (TextView) findViewById(R.id.fifth_of_week);
        weekTextViews[5] = (TextView) findViewById(R.id.sixth_of_week);
        weekTextViews[6] = (TextView) findViewById(R.id.seventh_of_week);
        weekTextViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        weekTextViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        weekTextViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        weekTextViews[3].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        weekTextViews[4].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        weekTextViews[5].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        weekTextViews[6].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        calendarLayout = (PCRecyclerView) findViewById(R.id.calendar_layout);
        calendarLayout.setSpeedScale(0.5);

        bottomLayout = findViewById(R.id.ll_buttom);
        notSureLayout = findViewById(R.id.not_sure_layout);
        notSureImg = (ImageView) findViewById(R.id.not_sure_img);
        doneLayout = (RelativeLayout) findViewById(R.id.done_layout);
        doneText = (TextView) findViewById(R.id.done);
        notSureLayout2 = findViewById(R.id.not_sure_layout_2);
        notSureImg2 = (ImageView) findViewById(R.id.not_sure_img_2);

    }


    public void initData() {

        today = PeriodPrefs.DateUtils.getToday();
        Intent intent = getIntent();
        notSure = intent.getBooleanExtra("not_sure", false);
        // Defaults to 0 when the extra is absent.
        long selectDate = intent.getLongExtra("select_date", 0);
        selectedDays = new HashMap<Long, DisplayFlags>();
        // 0 (no date) and -1 (unknown) are the sentinels this screen itself returns, so neither
        // becomes a selected day; an incoming -1 leaves the map empty.
        if (selectDate != 0 && selectDate != -1) {
            DisplayFlags flag = new DisplayFlags();
            selectedDays.put(selectDate, flag);
        }

    }


    public void initViews() {


        setTitle("");
        setWeekDayNames();


        doneLayout.setVisibility(View.VISIBLE);
        notSureLayout.setVisibility(View.VISIBLE);
        // Shared by both not-sure rows. When notSure is set, a tap clears it, shows the calendar
        // and slides the save bar out. Otherwise the tap returns -1 straight away and closes the
        // screen.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notSure) {
                    EventLogger.logEvent(DateSelectActivity.this, pageName, "开始日期不确定-取消");
                    notSure = false;
                    notSureImg.setImageResource(R.drawable.vector_circle_black);
                    notSureImg2.setImageResource(R.drawable.vector_circle_black);
                    weekLayout.setVisibility(View.VISIBLE);
                    calendarLayout.setVisibility(View.VISIBLE);
                    showNotSureLayout();
                } else {
                    EventLogger.logEvent(DateSelectActivity.this, pageName, "开始日期不确定");
                    calendarLayout.setVisibility(View.INVISIBLE);
                    // -1 marks an unknown start date
                    Intent intent = new Intent();
                    intent.putExtra("select_date", (long) -1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };
        notSureLayout.setOnClickListener(clickListener);
        notSureLayout2.setOnClickListener(clickListener);

        // Opened as unknown: the calendar is hidden, both icons are checked, and the save bar is
        // enabled without animation so the user can confirm -1.
        if (notSure) {
            notSureLayout2.setVisibility(View.GONE);
            notSureImg.setImageResource(R.drawable.vector_circle_check_black);
            notSureImg2.setImageResource(R.drawable.vector_circle_check_black);

            weekLayout.setVisibility(View.INVISIBLE);
            calendarLayout.setVisibility(View.INVISIBLE);
            updateDoneButton(false);
        } else {

            // Opened with a known or empty date: the done bar is hidden and acts as a prompt until
            // a day is tapped.
            notSureLayout2.setVisibility(View.VISIBLE);
            doneLayout.setVisibility(View.GONE);
            notSureImg.setImageResource(R.drawable.vector_circle_black);
            notSureImg2.setImageResource(R.drawable.vector_circle_black);

            weekLayout.setVisibility(View.VISIBLE);
            calendarLayout.setVisibility(View.VISIBLE);
            doneLayout.setBackgroundResource(R.drawable.bg_done_bar_prompt);
            doneText.setTypeface(TypefaceCache.getInstance().getRegularTypeface());
            doneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // English locales get a fixed prompt; other languages use the string resource. locale
            // is inherited from the base activity.
            if (locale.getLanguage().toLowerCase().equals("en")) {
                doneText.setText("The start date of your last period ?");
            } else {
                doneText.setText(getString(R.string.set_last_period_tip));
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        calendarLayout.setLayoutManager(linearLayoutManager);
        calendarLayout.setItemAnimator(null);
        // Every date tap calls updateDoneButton(true), which reads the map the adapter has just
        // changed.
        adapter = new CalendarAdapter(this, false, selectedDays, true, new CalendarAdapter.OnDateClickListener() {
            @Override
            public void onClick() {
                updateDoneButton(true);
            }
        });
        calendarLayout.setAdapter(adapter);
        // Starts at the first month. After 200 ms a runnable posted on this thread's looper moves
        // to today's month.
        calendarLayout.scrollToPosition(0);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                calendarLayout.scrollToPosition(adapter.monthIndex(today));
            }
        }, 200);
    }


    /**
     * With animate, an empty selection slides the save bar out and a non-empty one slides it in
     * unless it is already visible; without animate there is no slide. In both cases the done bar
     * is then restyled as a save button and given its click handler.
     */
    private void updateDoneButton(boolean animate) {

        if (animate) {
            if (selectedDays.size() == 0) {
                showNotSureLayout();
            } else {
                if (doneLayout.getVisibility() != View.VISIBLE) {
                    showDoneLayout();
                }
            }
        }
        doneLayout.setBackgroundResource(R.drawable.shape_btn_period_edit);
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Checked in this order: unknown gives -1, no day gives 0, exactly one day gives
                // that day's key. Each branch then closes the screen.
                if (notSure) {
                    intent.putExtra("select_date", (long) -1);
                    setResult(RESULT_OK, intent);
                } else if (selectedDays.size() == 0) {
                    intent.putExtra("select_date", (long) 0);
                    setResult(RESULT_OK, intent);
                } else if (selectedDays.size() == 1) {
                    // The key is a boxed Long passed through the Serializable overload, so it
                    // stays a Long and a caller's getLongExtra can read it.
                    intent.putExtra("select_date", (Serializable) selectedDays.keySet().iterator().next());
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        doneText.setTypeface(TypefaceCache.getInstance().getMediumTypeface());
        doneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        doneText.setText(getString(R.string.save).toUpperCase());

    }
}
