/*
 * Shows a scrollable chart of temperature notes with a panel of cycle details for the selected
 * day, and opens a temperature entry screen for adding or editing. Chart data loads in two stages:
 * an instant build on the UI thread, then a second build on a worker thread that is handed back
 * through a Handler along with a has-data flag. The chart controller reports scrolling, settling
 * and paging edges back here, which updates selectedTime, the menu and the detail panel.
 * pageStartTime tracks the first-of-month start of the loaded page; paging moves it by twelve
 * months, and returning from the entry screen reloads from it.
 */
package com.seltavio.periodtracker.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.subnote.NoteTempActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.view.chart.temp.ChartData;
import com.seltavio.periodtracker.view.chart.temp.ChartTempCoverView;
import com.seltavio.periodtracker.view.chart.temp.ChartTempPageController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * Screen hosting the temperature chart page controller and the details panel below it, built on
 * the shared toolbar activity.
 */
public class ChartTempActivity extends ToolbarActivity {

    private TextView datetimeText;
    private View cycleDayLayout;
    private ImageView cycleDayImage;
    private TextView cycleDayText;
    private ImageView cervixIcon;
    private TextView cervixValue;
    private ImageView textureIcon;
    private TextView textureValue;
    private ImageView intercourseIcon;
    private TextView intercourseKey1;
    private TextView intercourseKey2;
    private ImageView ovulationIcon;
    private TextView ovulationValue;
    private ImageView cmIcon;
    private TextView cmValue;
    /**
     * Replaced on each load, first by the synchronous build and then by the worker-thread build;
     * listeners read its start time and notes map to locate a day.
     */
    private ChartData chartData;
    private ChartTempPageController chartView;
    /**
     * Today's timestamp as reported by the note store, refreshed only in showToday; used as the
     * forward paging limit and to decide whether the today menu icon is drawn.
     */
    private long todayTime;
    /**
     * Midnight on the first day of the month that starts the current page; moved by twelve months
     * by the paging callbacks and reused when a result reloads the chart.
     */
    private long pageStartTime;
    /**
     * Day currently focused in the chart or panel; it decides which day a new temperature is added
     * for and whether the today icon is shown.
     */
    private long selectedTime;
    private ScrollView scrollView;
    private RelativeLayout chartLayout;
    private View noDataView;
    private LinearLayout cycleInfoLayout;
    /**
     * Becomes true after the first data is shown, so the panel reveal and auto-scroll to the
     * bottom happen once per activity instance.
     */
    private boolean scrolled = false;

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent i_resultIntent ) {
        // Request code 0 is used by both openAddNote and editTemperature, so any confirmed save or
        // edit reloads the current page from pageStartTime.
        switch (requestCode) {

            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    loadChartData(pageStartTime);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, i_resultIntent);

        }
        super.onActivityResult(requestCode, resultCode, i_resultIntent);
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        // setupViews must run before showToday, because loading the chart adds the chart view into
        // chartLayout and initListeners needs cycleInfoLayout already found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_temp);
        setupViews();
        showToday();
        initListeners();
    }

    @Override
    public boolean onCreateOptionsMenu ( Menu menu ) {
        // The today shortcut icon is only refreshed while another day is selected; onDateScrolled
        // and onDateSettled call invalidateOptionsMenu so this check reruns as selection changes.
        if(selectedTime!=todayTime){
            BitmapUtils.updateTodayMenuIcon( this,menu,todayTime, ThemeResources.getAccentColor(this));
        }
        // Item id 2 is matched by the case 2 branch in onOptionsItemSelected; the show-as-action
        // value 2 is the platform constant for always showing it in the bar.
        MenuItem item = menu.add(Menu.NONE, 2, Menu.NONE, R.string.add_temperature);
        item.setIcon(R.drawable.vector_add_purple);
        MenuItemCompat.setShowAsAction(item, 2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        int id = item.getItemId();
        switch (id) {
            case 2:
                EventLogger.logEvent(this,pageName, "click_menu-add_temp");
                openAddNote();
                break;
            case R.id.menu_today:
                // Scrolling is only possible when today lies within the loaded range; with no
                // data, today outside the range, or no controller yet, the whole page is reloaded
                // around today instead.
                if(chartData==null||todayTime<chartData.getStartTime()||todayTime>chartData.getEndTime()){
                    showToday();
                }else{
                    if(chartView!=null) {
                        chartView.scrollToDate(todayTime);
                    }else{
                        showToday();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds a temperature for selectedTime; the inherited navigating flag blocks a second launch
     * while a navigation is already under way.
     */
    private void openAddNote(){
        if(navigating){
            return;
        }
        beginNavigation();
        // A selected day after today gets a toast and no screen, so temperatures cannot be entered
        // for future days.
        if(selectedTime> PeriodPrefs.noteStore.today()){
            ToastHelper.showToast(new WeakReference<Context>(this), getString(R.string.ahead_dialog_tip), "输入未来的体温");
        }else {
            Intent i_intent = new Intent(this, NoteTempActivity.class);
            // The entry screen receives the note store's cell for the selected day, and request
            // code 0 ties its result to the reload in onActivityResult.
            i_intent.putExtra("cell", PeriodPrefs.noteStore.getCell(this, PeriodPrefs.periodStore,selectedTime));
            startActivityForResult(i_intent, 0);
        }
    }

    /**
     * Restores every panel row to its empty default before showNote fills it; this matters because
     * appendText adds to existing text, so without clearing, values from the previous day would
     * pile up.
     */
    private void resetCycleInfo(){
        // Detaches any click handler on the panel so a previous day's action does not stay
        // attached.
        cycleInfoLayout.setOnClickListener(null);
        cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_mm);
        cervixValue.setText("");
        textureIcon.setBackgroundResource(R.drawable.npc_ic_texture_f);
        textureValue.setText("");
        intercourseIcon.setBackgroundResource(R.drawable.npc_icon_sex_no_condom);
        intercourseKey1.setText(getString(R.string.notelist_intercourse));
        intercourseKey2.setVisibility(View.VISIBLE);
        ovulationIcon.setBackgroundResource(R.drawable.npc_icon_chart_positive);
        ovulationValue.setText("");
        cmIcon.setBackgroundResource(R.drawable.shape_round_white);
        cmValue.setText("");
    }

    @Override
    public void setupViews () {
        super.setupViews();
        // Looks up every view the other methods use and applies theme colours; it has to finish
        // before any note is shown, since showNote writes into these fields without null checks.
        scrollView = (ScrollView)findViewById(R.id.scrollview);
        chartLayout = (RelativeLayout)findViewById(R.id.chart_layout);
        noDataView = findViewById(R.id.ll_no_data);
        noDataView.setBackgroundColor(ThemeResources.getNoDataCoverColor(this));
        TextView noDateText = (TextView)findViewById(R.id.tv_no_data);
        noDateText.setTextColor(ThemeResources.getGrayTextColor(this));
        // consume clicks so the views underneath do not receive them
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        cycleInfoLayout = (LinearLayout)findViewById(R.id.cycle_info_layout);
        cycleInfoLayout.setBackgroundColor(ThemeResources.getBackgroundColor(this));
        datetimeText = (TextView)findViewById(R.id.datetime_text);
        cycleDayLayout = findViewById(R.id.ll_cycle_day);
        cycleDayImage = (ImageView) findViewById(R.id.cycle_day_img);
        cycleDayImage.setVisibility(View.GONE);
        cycleDayText = (TextView) findViewById(R.id.cycle_day_text);

        boolean showCervixView = true;
        boolean showCycleEvent = true;
        boolean showTesting = true;
        // entries are signed section ids; a negative id hides that section
        String entryOrder = PeriodPrefs.getEntryOrder(this);
        // With an empty preference all three optional sections keep their default of visible; a
        // malformed token is logged and skipped, leaving earlier choices intact.
        if(!entryOrder.equals("")){
            StringTokenizer token = new StringTokenizer(entryOrder, "#");
            while (token.hasMoreElements()) {
                try {
                    int entry = Integer.parseInt(token.nextElement().toString());
                    // Only ids 6, 7 and 8 matter here, and the sign gives visibility; for example
                    // "3#-7#8" hides the intercourse row through id 7 and leaves testing and
                    // cervix rows visible.
                    switch(Math.abs(entry)) {
                        case 6:
                            showTesting = entry>0;
                            break;
                        case 7:
                            showCycleEvent = entry>0;
                            break;
                        case 8:
                            showCervixView = entry>0;
                            break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // The cervix setting controls three rows together: position, texture and cervical mucus.
        findViewById(R.id.ll_cervix).setVisibility(showCervixView?View.VISIBLE:View.GONE);
        cervixIcon = (ImageView)findViewById(R.id.cervix_icon);
        cervixValue = (TextView)findViewById(R.id.cervix_value);
        findViewById(R.id.ll_texture).setVisibility(showCervixView?View.VISIBLE:View.GONE);
        textureIcon= (ImageView)findViewById(R.id.texture_icon);
        textureValue = (TextView)findViewById(R.id.texture_value);

        findViewById(R.id.ll_intercourse).setVisibility(showCycleEvent?View.VISIBLE:View.GONE);
        intercourseIcon = (ImageView)findViewById(R.id.intercourse_icon);
        intercourseKey1 = (TextView)findViewById(R.id.tv_intercourse_key1);
        intercourseKey2 = (TextView)findViewById(R.id.tv_intercourse_key2);
        findViewById(R.id.ll_ovulation).setVisibility(showTesting?View.VISIBLE:View.GONE);
        ovulationIcon = (ImageView)findViewById(R.id.ovulation_icon);
        ovulationValue = (TextView)findViewById(R.id.ovulation_value);
        findViewById(R.id.ll_cm).setVisibility(showCervixView?View.VISIBLE:View.GONE);
        cmIcon = (ImageView)findViewById(R.id.cm_icon);
        cmValue = (TextView)findViewById(R.id.cm_value);

        TextView tip1 = (TextView)findViewById(R.id.tv_tip1);
        TextView tip2 = (TextView)findViewById(R.id.tv_tip2);
        TextView tip3 = (TextView)findViewById(R.id.tv_tip3);
        TextView tip4 = (TextView)findViewById(R.id.tv_tip4);
        TextView tip5 = (TextView)findViewById(R.id.tv_tip5);
        TextView tip6 = (TextView)findViewById(R.id.tv_tip6);
        TextView tip7 = (TextView)findViewById(R.id.tv_tip7);
        TextView tip8 = (TextView)findViewById(R.id.tv_tip8);
        // One theme text colour is applied to every value label and tip label so the panel follows
        // the current theme.
        int defaultTextColor = ThemeResources.getTextColor(this);
        datetimeText.setTextColor(defaultTextColor);
        cycleDayText.setTextColor(defaultTextColor);
        cervixValue.setTextColor(defaultTextColor);
        textureValue.setTextColor(defaultTextColor);
        intercourseKey1.setTextColor(defaultTextColor);
        intercourseKey2.setTextColor(defaultTextColor);
        ovulationValue.setTextColor(defaultTextColor);
        cmValue.setTextColor(defaultTextColor);
        tip1.setTextColor(defaultTextColor);
        tip2.setTextColor(defaultTextColor);
        tip3.setTextColor(defaultTextColor);
        tip4.setTextColor(defaultTextColor);
        tip5.setTextColor(defaultTextColor);
        tip6.setTextColor(defaultTextColor);
        tip7.setTextColor(defaultTextColor);
        tip8.setTextColor(defaultTextColor);
    }

    /**
     * Resets both today and the selection to the note store's today and sets the page start to
     * midnight on the first of that month.
     */
    public void showToday(){
        todayTime = PeriodPrefs.noteStore.today();
        selectedTime = todayTime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(todayTime);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        pageStartTime = calendar.getTimeInMillis();
        // The load is anchored on todayTime itself, while pageStartTime holds the month start used
        // by later paging and reloads.
        loadChartData(todayTime);
    }

    /**
     * Sets the title, sizes the chart once layout is known, and wires the add button to the same
     * path as the menu item.
     */
    public void initListeners(){
        setTitle(R.string.chart_temp_title);
        cycleInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Makes the chart fill the scroll view except for half the panel height, so part
                // of the panel peeks below; for example a 1000 px scroll view and a 300 px panel
                // give a 850 px chart.
                int infoHeight = cycleInfoLayout.getMeasuredHeight();
                if(scrollView!=null){
                    int scrollViewHeight = scrollView.getMeasuredHeight();
                    ViewGroup.LayoutParams params = chartLayout.getLayoutParams();
                    params.height = scrollViewHeight-(int)(infoHeight*0.5);
                    chartLayout.setLayoutParams(params);
                    // The listener removes itself only after a pass where the scroll view exists,
                    // so the height is set once rather than on every layout.
                    cycleInfoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
        findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(ChartTempActivity.this,pageName, "click-add");
                openAddNote();
            }
        });
    }

    /**
     * Builds quick chart data at once so the chart can draw immediately, then builds it again on a
     * worker thread with the third argument set to true and posts message 1 with the
     * has-temperature-notes flag.
     */
    private void loadChartData(final long time){
        this.chartData = new ChartData(this, time, false);
        initChartView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                chartData = new ChartData(ChartTempActivity.this, time, true);
                // The flag tests all stored notes, not only this page, so the no-data cover
                // reflects whether any temperature has ever been entered.
                boolean hasData = PeriodPrefs.periodStore.hasTemperatureNotes(ChartTempActivity.this, PeriodPrefs.getNotes());
                Message message = Message.obtain();
                message.what = 1;
                message.obj = hasData;
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void setPageName() {
        pageName = "体温图表页面";
    }

    /**
     * Receives the worker's result on the thread this Handler is bound to; what 1 shows or hides
     * the no-data cover and passes the newer chartData to the chart.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    noDataView.setVisibility((boolean)msg.obj ?View.GONE:View.VISIBLE);
                    initChartView();
                    break;
            }
        }
    };

    /**
     * Feeds the current chartData to an existing controller, or on first call builds the
     * controller with its listeners and puts its view into chartLayout, replacing whatever was
     * there.
     */
    private void initChartView(){
        if(chartView!=null){
            chartView.setData(chartData);
        }else{
            ChartTempPageController.ChartScrollListener scrollListener = new ChartTempPageController.ChartScrollListener() {
                @Override
                public void onDateScrolled(final long time) {
                    // Fired while scrolling: records the day and refreshes the menu but leaves the
                    // panel alone until the chart settles.
                    selectedTime = time;
                    invalidateOptionsMenu();
                }

                @Override
                public void onDateSettled( final long time) {
                    ChartTempActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Settling is posted to the UI thread because it touches views; it
                            // maps the day to a 1-based position from the chart start, so the
                            // start day is 1 and two days later is 3.
                            selectedTime = time;
                            invalidateOptionsMenu();
                            int position = PeriodPrefs.noteStore.daysBetween(chartData.getStartTime(), time)+1;
                            Note note;
                            // A day without a stored note gets an empty Note dated to the selected
                            // day, so the panel still shows the date and cleared rows.
                            if(chartData.getNotes().containsKey(position)){
                                note = chartData.getNotes().get(position);
                            }else{
                                note = new Note();
                                note.setDate(selectedTime);
                            }
                            // The cover view supplies a list whose first item is the cycle day
                            // label and second an integer type, where 0 hides the cycle day image
                            // in showNote.
                            ArrayList<Object> cycleDateParams = ChartTempCoverView.getCycleDayInfo(ChartTempActivity.this,chartData,position);
                            String cycleDateText = (String)cycleDateParams.get(0);
                            int cycleDateType = (Integer)cycleDateParams.get(1);
                            showNote(note,cycleDateText,cycleDateType);
                        }
                    });
                }

                @Override
                public void onReachEnd() {
                    // Steps the page back by twelve months from its month start and reloads from
                    // there, for example a page starting on 1 March moves to 1 March of the year
                    // before.
                    Log.e("page", "prePage");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(pageStartTime);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    calendar.add(Calendar.MONTH, -12);
                    pageStartTime = calendar.getTimeInMillis();
                    loadChartData(pageStartTime);
                }

                @Override
                public void onReachStart() {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(pageStartTime);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    calendar.add(Calendar.MONTH, 12);
                    if(calendar.getTimeInMillis()<=todayTime) {
                        pageStartTime = calendar.getTimeInMillis();
                        Log.e("page", "nextPage");
                        loadChartData(pageStartTime);
                    }
                }
            };

            ChartTempCoverView.CoverListener coverListener = new ChartTempCoverView.CoverListener() {

                @Override
                public void onNoteSelected(Note note, String cycleDateText, int cycleDateType) {
                    showNote(note, cycleDateText, cycleDateType);
                }

                @Override
                public void onEditTemp(long time) {
                    EventLogger.logEvent(ChartTempActivity.this, pageName, "click_data-edit_temp");
                    editTemperature(time);
                }

                @Override
                public void onDateClick(long time) {
                    // Tapping a date scrolls to it through the controller; before the controller
                    // exists the tap is ignored.
                    if(chartView!=null){
                        chartView.scrollToDate(time);
                    }
                }

                @Override
                public void onFirstDataShown() {
                    // The first time data appears the panel is revealed and, after a 200 ms delay
                    // on the UI handler so layout can settle, the scroll view jumps to the bottom
                    // to bring the panel into view.
                    if(!scrolled) {
                        cycleInfoLayout.setVisibility(View.VISIBLE);
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(scrollView!=null)
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }, 200);
                        scrolled = true;
                    }
                }
            };

            chartView = new ChartTempPageController(ChartTempActivity.this, chartData, scrollListener, coverListener);
            chartLayout.removeAllViews();
            chartLayout.addView(chartView.createView());
        }
    }

    /**
     * Opens the entry screen in edit mode for the given day, using the same navigation guard and
     * request code 0 as adding, so a saved edit reloads the page.
     */
    private void editTemperature(long time) {
        if(navigating){
            return;
        }
        beginNavigation();
        Intent i_intent = new Intent(this, NoteTempActivity.class);
        i_intent.putExtra("cell", PeriodPrefs.noteStore.getCell(this, PeriodPrefs.periodStore, time));
        i_intent.putExtra("edit", true);
        startActivityForResult(i_intent, 0);
    }


    /**
     * Fills the panel for one note: the date, the cycle day label, then cervix, texture,
     * intercourse, ovulation test and mucus rows; values of zero or unknown codes leave the
     * defaults from resetCycleInfo in place.
     */
    private void showNote(Note note, String cycleDateText, int cycleDateType){
        // The note's own date becomes the selection, so a tap on the cover view also changes which
        // day a new temperature is added for.
        selectedTime = note.getDate();
        resetCycleInfo();
        String dateText = PeriodPrefs.noteStore.formatDate(this, selectedTime, locale);
        datetimeText.setText(dateText);
        if(cycleDateType==0){
            cycleDayImage.setVisibility(View.GONE);
        }else{
            cycleDayImage.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(cycleDateText)){
            cycleDayLayout.setVisibility(View.VISIBLE);
            cycleDayText.setText(cycleDateText);
        }else{
            cycleDayLayout.setVisibility(View.GONE);
        }

        int cervicalPosition = note.getCervicalPosition();
        int cervicalOpening = note.getCervix();
        // When both position and opening are zero the cervix row keeps its default icon and empty
        // text; otherwise position text comes first and opening text second, for example position
        // 3 and opening 1 give high then closed.
        if (cervicalPosition != 0 || cervicalOpening != 0){
            if (cervicalPosition == 1) {
                appendText(cervixValue, getString(R.string.cervix_low));
            } else if (cervicalPosition == 2) {
                appendText(cervixValue, getString(R.string.cervical_medium));
            } else if (cervicalPosition == 3) {
                appendText(cervixValue, getString(R.string.cervix_high));
            }
            if (cervicalOpening == 1) {
                appendText(cervixValue, getString(R.string.cervix_closed));
            } else if (cervicalOpening == 2) {
                appendText(cervixValue, getString(R.string.cervical_medium));
            } else if (cervicalOpening == 3) {
                appendText(cervixValue, getString(R.string.cervix_open));
            }


            // The icon is picked from both values together; each position maps opening 2 and 3,
            // and opening 1 for middle and high, to their own icons, and any other opening falls
            // back to that position's remaining icon.
            if (cervicalPosition == 1) {
                if (cervicalOpening == 2) {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_lm);
                }else if (cervicalOpening == 3) {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_lo);
                } else {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_lc);
                }
            } else if (cervicalPosition == 2) {
                if (cervicalOpening == 1) {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_mc);
                } else if (cervicalOpening == 3) {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_mo);
                } else {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_mm);
                }
            } else if (cervicalPosition == 3) {
                if (cervicalOpening == 1) {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_hc);
                }else if (cervicalOpening == 2) {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_hm);
                } else {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_ho);
                }
            } else {
                // With no position recorded, the icon is chosen by opening alone, and an opening
                // of 3 or any other value ends on the high-open icon.
                if (cervicalOpening == 1) {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_lc);
                } else if (cervicalOpening == 2) {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_mm);
                } else {
                    cervixIcon.setBackgroundResource(R.drawable.npc_ic_cervix_ho);
                }
            }
        }

        int cervix_texture = note.getCervicalTexture();

        // Texture codes 1 to 3 map to soft, medium and firm; other values keep the firm icon set
        // by the reset with an empty label.
        if (cervix_texture == 1) {
            textureValue.setText(getString(R.string.cervix_soft));
            textureIcon.setBackgroundResource(R.drawable.npc_ic_texture_s);
        } else if (cervix_texture == 2) {
            textureValue.setText(getString(R.string.cervical_medium));
            textureIcon.setBackgroundResource(R.drawable.npc_ic_texture_m);
        } else if (cervix_texture == 3) {
            textureValue.setText(getString(R.string.cervix_firm));
            textureIcon.setBackgroundResource(R.drawable.npc_ic_texture_f);
        }

        // For an intimate note the first label is replaced by the note's intercourse text and the
        // second label is hidden; otherwise both default labels stay.
        if(note.isIntimate()) {
            intercourseKey1.setText(note.getIntercourseText(this, true));
            intercourseKey2.setVisibility(View.GONE);
        }

        int ovulation_test = note.getOvulation_test();
        // An ovulation test of 1 is positive and -1 negative; any other value leaves the text
        // empty and the positive icon from the reset.
        if (ovulation_test == 1) {
            ovulationValue.setText(getString(R.string.result_positive));
            ovulationIcon.setBackgroundResource(R.drawable.npc_icon_chart_positive);
        }else if (ovulation_test == -1){
            ovulationValue.setText(getString(R.string.result_negative));
            ovulationIcon.setBackgroundResource(R.drawable.npc_icon_chart_negative);
        }

        String cmString =  note.getLastCMSympInput();
        // The icon comes from the numeric prefix of the last mucus entry, 1 to 5, while the text
        // lists every mucus type whose flag is nonzero, so dry and watery flags give dry, watery.
        if(!cmString.equals("")){
            if(cmString.startsWith("1:")) {
                cmIcon.setBackgroundResource(R.drawable.icon_symp_dry);
            }else if(cmString.startsWith("2:")) {
                cmIcon.setBackgroundResource(R.drawable.icon_symp_sticky);
            }else if(cmString.startsWith("3:")) {
                cmIcon.setBackgroundResource(R.drawable.icon_symp_creamy);
            }else if(cmString.startsWith("4:")) {
                cmIcon.setBackgroundResource(R.drawable.icon_symp_watery);
            }else if(cmString.startsWith("5:")) {
                cmIcon.setBackgroundResource(R.drawable.icon_symp_egg_white);
            }

            if (note.getDry() != 0){
                appendText(cmValue,getString(R.string.symp_dry));
            }
            if (note.getSticky() != 0){
                appendText(cmValue,getString(R.string.symp_sticky));
            }
            if (note.getCreamy() != 0){
                appendText(cmValue,getString(R.string.symp_creamy));
            }
            if (note.getWatery() != 0){
                appendText(cmValue,getString(R.string.symp_watery));
            }
            if (note.getEgg() != 0){
                appendText(cmValue,getString(R.string.symp_egg_white));
            }
        }

    }

    /**
     * Joins a new value to whatever the label already holds with a comma and space, so the label
     * must be cleared first, as resetCycleInfo does, to show only one note's values.
     */
    private void appendText(TextView textView, String text){
        String oldText = textView.getText().toString();
        if(oldText.equals("")){
            textView.setText(text);
        }else{
            textView.setText(oldText+", "+text);
        }
    }
}
