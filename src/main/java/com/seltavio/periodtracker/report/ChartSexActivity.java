/*
 * Loads intercourse records for a chart page and summary figures on a worker thread, then shows
 * them in a scrollable chart with an info panel for the selected day. onCreate binds and themes
 * the views, sets today and the page start, and starts the first load. loadChartData shows a
 * loading state and hands a Bundle of results to messageHandler, which fills the summary texts and
 * calls refreshCoverView to build or update the chart controller. Chart callbacks change
 * selectedMillis and pageStartMillis and trigger reloads, and the range popup and note dialogs
 * also reload. The options menu is rebuilt through invalidateOptionsMenu and stays empty while
 * loading is set.
 */
package com.seltavio.periodtracker.report;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.IntercourseDetailDialog;
import com.seltavio.periodtracker.dialog.IntercourseEditDialog;
import com.seltavio.periodtracker.dialog.ListPopup;
import com.seltavio.periodtracker.dialog.NoteCallback;
import com.seltavio.periodtracker.dialog.ActionCallback;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ScreenUtils;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.view.chart.intercourse.ChartIntercourseController;
import com.seltavio.periodtracker.view.chart.intercourse.ChartIntercourseCoverView;
import com.seltavio.periodtracker.view.chart.intercourse.ChartIntercourseData;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public class ChartSexActivity extends ToolbarActivity {

    private ScrollView contentScroll;
    private RelativeLayout chartLayout;
    private LottieAnimationView loadingAnimation;
    private TextView loadingText;
    private View noDataLayout;
    private LinearLayout cycleInfoLayout;
    private TextView dateTimeText;
    private View cycleDayLayout;
    private ImageView cycleDayImage;
    private TextView cycleDayText;
    private TextView detailText;
    private View dataTypeLayout;
    private TextView dataTypeText;
    private TextView orgasmValueText;
    private TextView intercourseCountText;
    private TextView orgasmCountText;

    /**
     * Read from AdConfig.isMutiIntercourseType. It decides whether updateCycleInfo shows the date,
     * cycle-day and detail rows, and it is passed to every ChartIntercourseData built.
     */
    private boolean showDetails;
    /**
     * Midnight on the first day of a month. The edge callbacks move it by twelve months, and it is
     * the anchor for every reload after an edit or a range change.
     */
    private long pageStartMillis;
    /**
     * Taken from noteManager.getToday in initData. It is the upper limit for paging forward and
     * the target of the today menu item.
     */
    private long todayMillis;
    /**
     * The day addNote edits. Chart callbacks change it, and onCreateOptionsMenu compares it with
     * todayMillis to decide whether to show the today icon.
     */
    private long selectedMillis;

    /**
     * Set at the start of loadChartData and cleared by handler message 1; while it is true,
     * onCreateOptionsMenu adds no items.
     */
    private boolean loading;

    /**
     * Replaced twice per load: first by a placeholder built on the UI thread, then by the full
     * object from the worker thread.
     */
    private ChartIntercourseData intercourseChartData;
    /**
     * Index of the range popup: 1, 2, 3 and 4 select the last 1, 3, 6 and 12 cycles, while 0 and
     * any other value show all data. It is persisted through PeriodPrefs.setFreqType.
     */
    private int dataType;
    /**
     * Created on the first refreshCoverView; later loads only pass it the new data.
     */
    private ChartIntercourseController coverView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_intercourse);
        // setupViews must run first because loadChartData, reached from initData, uses the scroll
        // and loading views. initViews comes last because it reads dataType, which initData sets.
        setupViews();
        initData();
        initViews();
    }

    /**
     * Either hands fresh data to the existing controller, or builds the controller with chart and
     * action listeners and puts its view into chartLayout.
     */
    private void refreshCoverView() {
        if (coverView != null) {
            coverView.setData(intercourseChartData);
        } else {
            ChartIntercourseController.ChartListener listener = new ChartIntercourseController.ChartListener() {
                @Override
                public void onDateSelected(long date) {
                    // Views change here, so the block runs through runOnUiThread. That runs it at
                    // once when already on the UI thread and posts it otherwise.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            selectedMillis = date;
                            // The notes map is keyed by 1-based day within the chart, so the day
                            // offset gets one added. Example: a date two days after the chart
                            // start gives position 2 and key 3.
                            int position = PeriodPrefs.noteManager.daysBetween(intercourseChartData.getStartMillis(), date);
                            Note note;
                            if (intercourseChartData.getNotes().containsKey(position + 1)) {
                                note = intercourseChartData.getNotes().get(position + 1);
                            } else {
                                // A day with no note still gets a blank note carrying the selected
                                // date, so the info panel can be filled.
                                note = new Note();
                                note.setDate(selectedMillis);
                            }
                            selectedMillis = note.getDate();
                            // The helper returns a list holding the cycle-day label at index 0 and
                            // the cycle-day number at index 1.
                            ArrayList<Object> result = ChartIntercourseCoverView.getCycleDayInfo(ChartSexActivity.this, intercourseChartData, position + 1);
                            String cycleDayStr = (String) result.get(0);
                            int cycleDay = (int) result.get(1);
                            updateCycleInfo(note, cycleDayStr, cycleDay);
                        }
                    });
                }

                @Override
                public void onDateChanged(long date) {
                    selectedMillis = date;
                }

                @Override
                public void onEdgeLeft() {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(pageStartMillis);
                    // Normalising to midnight on the first day keeps page starts aligned to month
                    // boundaries, so the comparison with todayMillis is consistent.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    calendar.add(Calendar.MONTH, 12);
                    if (calendar.getTimeInMillis() <= todayMillis) {
                        pageStartMillis = calendar.getTimeInMillis();
                        Log.e("page", "nextPage");
                        loadChartData(pageStartMillis);
                    }
                }

                @Override
                public void onEdgeRight() {
                    Log.e("page", "prePage");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(pageStartMillis);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    calendar.add(Calendar.MONTH, -12);
                    pageStartMillis = calendar.getTimeInMillis();
                    loadChartData(pageStartMillis);
                }
            };

            // Tapping a note fills the info panel and moves the selection. Scroll requests are
            // passed on to the controller once it exists.
            ChartIntercourseCoverView.CoverActionListener actionListener = new ChartIntercourseCoverView.CoverActionListener() {
                @Override
                public void onNoteClicked(Note note, String cycleDaySub, int cycleDay) {
                    updateCycleInfo(note, cycleDaySub, cycleDay);
                    selectedMillis = note.getDate();
                    // The menu is rebuilt so the today icon shows or hides for the new selection.
                    invalidateOptionsMenu();
                }
                @Override
                public void onScrollRequested(long time) {
                    if (coverView != null) {
                        coverView.scrollToDate(time);
                    }
                }
            };
            coverView = new ChartIntercourseController(this, intercourseChartData, listener, actionListener);
            // The layout is cleared first, so only the newly created chart view stays in it.
            chartLayout.removeAllViews();
            chartLayout.addView(coverView.createView());
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        contentScroll = (ScrollView) findViewById(R.id.scrollview);
        chartLayout = (RelativeLayout) findViewById(R.id.chart_layout);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lav_loading);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        noDataLayout = findViewById(R.id.ll_no_data);
        // The overlay shown when no intimate notes exist takes its colour from the theme.
        noDataLayout.setBackgroundColor(ThemeResources.getNoDataCoverColor(this));
        ((TextView) findViewById(R.id.tv_no_data)).setTextColor(ThemeResources.getGrayTextColor(this));
        // Consumes clicks so they do not reach the views behind the overlay
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        cycleInfoLayout = (LinearLayout) findViewById(R.id.cycle_info_layout);
        cycleInfoLayout.setBackgroundColor(ThemeResources.getBackgroundColor(this));
        dateTimeText = (TextView) findViewById(R.id.datetime_text);
        cycleDayLayout = findViewById(R.id.ll_cycle_day);
        cycleDayImage = (ImageView) findViewById(R.id.cycle_day_img);
        cycleDayText = (TextView) findViewById(R.id.cycle_day_text);
        detailText = (TextView) findViewById(R.id.tv_detail);
        dataTypeLayout = findViewById(R.id.data_type_layout);
        dataTypeText = (TextView) findViewById(R.id.data_type);
        dataTypeText.setTextColor(ThemeResources.getAccentColor(this));
        orgasmValueText = (TextView) findViewById(R.id.orgasm_value);
        intercourseCountText = (TextView) findViewById(R.id.intercourse_count_value);
        orgasmCountText = (TextView) findViewById(R.id.orgasm_count_value);
        TextView tipText1 = (TextView) findViewById(R.id.tv_tip1);
        TextView tipText2 = (TextView) findViewById(R.id.tv_tip2);
        TextView tipText3 = (TextView) findViewById(R.id.tv_tip3);
        TextView tipText4 = (TextView) findViewById(R.id.tv_tip4);

        // One theme text colour is applied to every text in the info panel and to the four tips.
        int monthTextColor = ThemeResources.getTextColor(this);
        dateTimeText.setTextColor(monthTextColor);
        cycleDayText.setTextColor(monthTextColor);
        detailText.setTextColor(monthTextColor);
        orgasmValueText.setTextColor(monthTextColor);
        intercourseCountText.setTextColor(monthTextColor);
        orgasmCountText.setTextColor(monthTextColor);
        tipText1.setTextColor(monthTextColor);
        tipText2.setTextColor(monthTextColor);
        tipText3.setTextColor(monthTextColor);
        tipText4.setTextColor(monthTextColor);
    }

    @Override
    public void setPageName() {
        // pageName is the label passed to EventLogger for the clicks on this screen.
        pageName = "做爱图表页面";
    }

    /**
     * Resets the selection to today and the page start to midnight on the first of the current
     * month, then loads. The first load is anchored at todayMillis itself, not pageStartMillis.
     * The today menu item calls this again when today is outside the loaded data.
     */
    public void initData() {
        showDetails = AdConfig.isMutiIntercourseType(this);
        dataType = PeriodPrefs.getFreqType(this);
        todayMillis = PeriodPrefs.noteManager.getToday();
        selectedMillis = todayMillis;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(todayMillis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        pageStartMillis = calendar.getTimeInMillis();

        loadChartData(todayMillis);
    }

    public void initViews() {
        ViewGroup.LayoutParams layoutParams = chartLayout.getLayoutParams();
        // The chart takes half the screen height.
        layoutParams.height = ScreenUtils.getScreenHeight(this) / 2;
        chartLayout.setLayoutParams(layoutParams);
        setTitle(R.string.notelist_intercourse);
        // The label matches the stored range; 0 and any unknown value fall into the default
        // branch.
        switch (dataType) {
            case 2:
                dataTypeText.setText(LanguageUtils.getRecentCyclesText(this, 3));
                break;
            case 3:
                dataTypeText.setText(LanguageUtils.getRecentCyclesText(this, 6));
                break;
            case 4:
                dataTypeText.setText(LanguageUtils.getRecentCyclesText(this, 12));
                break;
            case 1:
                dataTypeText.setText(LanguageUtils.getRecentCyclesText(this, 1));
                break;
            default:
                dataTypeText.setText(getString(R.string.all_data));
                break;
        }
        dataTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options are in the same order as the dataType values 0 to 4, so the index
                // the popup returns is stored directly as dataType.
                String[] contexts = {getString(R.string.all_data), LanguageUtils.getRecentCyclesText(ChartSexActivity.this, 1),
                        LanguageUtils.getRecentCyclesText(ChartSexActivity.this, 3),
                        LanguageUtils.getRecentCyclesText(ChartSexActivity.this, 6),
                        LanguageUtils.getRecentCyclesText(ChartSexActivity.this, 12)};
                ListPopup.showListPopup(ChartSexActivity.this, dataTypeText, contexts,
                        dataType, new ListPopup.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        dataType = which;
                        // Persisted so the chosen range is used again when the screen reopens.
                        PeriodPrefs.setFreqType(ChartSexActivity.this, dataType);
                        switch (dataType) {
                            case 2:
                                dataTypeText.setText(LanguageUtils.getRecentCyclesText(ChartSexActivity.this, 3));
                                break;
                            case 3:
                                dataTypeText.setText(LanguageUtils.getRecentCyclesText(ChartSexActivity.this, 6));
                                break;
                            case 4:
                                dataTypeText.setText(LanguageUtils.getRecentCyclesText(ChartSexActivity.this, 12));
                                break;
                            case 1:
                                dataTypeText.setText(LanguageUtils.getRecentCyclesText(ChartSexActivity.this, 1));
                                break;
                            default:
                                dataTypeText.setText(getString(R.string.all_data));
                                break;
                        }
                        // Reloads the current page with the new range.
                        loadChartData(pageStartMillis);
                    }
                });
            }
        });
        findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(ChartSexActivity.this, pageName, "click-add");
                addNote();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While a load runs, neither the today icon nor the add item is shown.
        if (!loading) {
            if (selectedMillis != todayMillis) {
                BitmapUtils.updateTodayMenuIcon(this, menu, todayMillis, ThemeResources.getAccentColor(this));
            }
            // Menu.NONE is 0, so the add item has id 2. onOptionsItemSelected matches it by the
            // same expression.
            MenuItem addItem = menu.add(0, Menu.NONE + 2, 0, R.string.notelist_intercourse);
            addItem.setIcon(R.drawable.vector_add_purple);
            // The value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the add icon always sits in the
            // toolbar.
            MenuItemCompat.setShowAsAction(addItem, 2);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case Menu.NONE + 2:
                EventLogger.logEvent(this, pageName, "click-menu-add");
                addNote();
                break;
            case R.id.menu_today:
                // A full reinitialisation resets the page and reloads when there is no data or no
                // controller yet, or when today lies outside the loaded range. Otherwise the chart
                // just scrolls to today.
                if (intercourseChartData == null || todayMillis < intercourseChartData.getStartMillis() ||
                        todayMillis > intercourseChartData.getEndMillis() || coverView == null) {
                    initData();
                } else {
                    coverView.scrollToDate(todayMillis);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the intercourse dialog for selectedMillis. It does nothing while isPaused is set and
     * shows a toast for a future day.
     */
    private void addNote() {
        if (isPaused) {
            return;
        }
        // beforeShowDialog runs before the future-date check, so it also runs when only the toast
        // appears.
        beforeShowDialog();
        // The check uses a fresh getToday rather than the cached todayMillis.
        if (selectedMillis > PeriodPrefs.noteManager.getToday()) {
            ToastHelper.showToast(new WeakReference<Context>(this), getString(R.string.ahead_dialog_tip), "输入未来的同房");
            return;
        }
        // An existing note for the selected day is edited in place; otherwise a new note dated to
        // that day is used.
        Note sex = PeriodPrefs.noteStore.getNote(this, selectedMillis, true);
        if (sex == null) {
            sex = new Note();
            sex.setDate(selectedMillis);
        }
        // The flag is read again here instead of using showDetails, and it picks which of the two
        // dialogs opens.
        if (AdConfig.isMutiIntercourseType(this)) {
            IntercourseDetailDialog dialog = new IntercourseDetailDialog(this, sex, new NoteCallback() {
                @Override
                public void onNoteSelected(Note note) {
                    // A note with at least one time stores 5 as the last edit type and is saved
                    // with true; a note with zero times is saved with false.
                    if (note.getSextimes() > 0) {
                        GlobalPrefs.setLastEditType(ChartSexActivity.this, 5);
                        PeriodPrefs.noteManager.saveNote(ChartSexActivity.this, PeriodPrefs.periodStore, note, true);
                    } else {
                        PeriodPrefs.noteManager.saveNote(ChartSexActivity.this, PeriodPrefs.periodStore, note, false);
                    }
                    // Both callbacks reload the current page so the chart and figures show the
                    // change.
                    loadChartData(pageStartMillis);
                }
            }, new ActionCallback() {
                @Override
                public void onAction() {
                    loadChartData(pageStartMillis);
                }
            });
            dialog.show();
        } else {
            IntercourseEditDialog dialog = new IntercourseEditDialog(this, sex, new NoteCallback() {
                @Override
                public void onNoteSelected(Note note) {
                    if (note.getSextimes() > 0) {
                        GlobalPrefs.setLastEditType(ChartSexActivity.this, 5);
                        PeriodPrefs.noteManager.saveNote(ChartSexActivity.this, PeriodPrefs.periodStore, note, true);
                    } else {
                        PeriodPrefs.noteManager.saveNote(ChartSexActivity.this, PeriodPrefs.periodStore, note, false);
                    }
                    loadChartData(pageStartMillis);
                }
            }, new ActionCallback() {
                @Override
                public void onAction() {
                    loadChartData(pageStartMillis);
                }
            });
            dialog.show();
        }
    }

    /**
     * Runs in three steps: show the loading state, build placeholder data at once, then compute
     * the real data and figures off the UI thread and post them to messageHandler.
     */
    private void loadChartData(final long time) {
        loading = true;
        // Rebuilding the menu while loading is set empties it.
        invalidateOptionsMenu();
        contentScroll.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
        // This placeholder, built with false, keeps intercourseChartData non-null until the worker
        // replaces it with the version built with true.
        intercourseChartData = new ChartIntercourseData(this, time, showDetails, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                intercourseChartData = new ChartIntercourseData(ChartSexActivity.this, time, showDetails, true);
                // Checks for intimate notes over all stored notes, not only the current page.
                boolean haveData = PeriodPrefs.periodStore.hasIntimateNotes(ChartSexActivity.this, PeriodPrefs.getNotes());
                bundle.putBoolean("haveData", haveData);
                ArrayList<Integer> ret = PeriodPrefs.noteStore.getOrgasmRate(ChartSexActivity.this);
                // A two-item result is read as orgasm count then intercourse count; any other size
                // stores 0 and 0, which the handler shows as 0%.
                if (ret.size() == 2) {
                    bundle.putInt("arg1", ret.get(0));
                    bundle.putInt("arg2", ret.get(1));
                } else {
                    bundle.putInt("arg1", 0);
                    bundle.putInt("arg2", 0);
                }
                ArrayList<Integer> intercourses = PeriodPrefs.noteStore.getAverageCounts(ChartSexActivity.this);
                // Without exactly two averages both values become -1, which the handler shows as
                // "-".
                if (intercourses.size() == 2) {
                    bundle.putInt("arg3", intercourses.get(0));
                    bundle.putInt("arg4", intercourses.get(1));
                } else {
                    bundle.putInt("arg3", -1);
                    bundle.putInt("arg4", -1);
                }

                Message message = Message.obtain();
                message.what = 1;
                message.setData(bundle);
                messageHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 更新周期信息
     */
    private void updateCycleInfo(Note note, String cycleDayStr, int cycleDay) {
        if (showDetails) {
            dateTimeText.setVisibility(View.VISIBLE);
            // The date text gets a " - N times" suffix only when the note has records.
            int recordCount = note.getIntercourseFPCItems().size();
            dateTimeText.setText(PeriodPrefs.noteManager.formatDate(this, selectedMillis, locale) +
                    (recordCount == 0 ? "" : (" - " + recordCount + " " + LanguageUtils.getTimesLabel(this, recordCount))));
            cycleDayLayout.setVisibility(View.VISIBLE);
            // The cycle-day image is hidden for cycle day 0.
            if (cycleDay == 0) {
                cycleDayImage.setVisibility(View.GONE);
            } else {
                cycleDayImage.setVisibility(View.VISIBLE);
            }
            // An empty label leaves the previous cycle-day text in place.
            if (!TextUtils.isEmpty(cycleDayStr)) {
                cycleDayLayout.setVisibility(View.VISIBLE);
                cycleDayText.setText(cycleDayStr);
            }
            if (recordCount > 0) {
                detailText.setVisibility(View.VISIBLE);
                detailText.setText(note.getIntercourseText(this, false));
            } else {
                detailText.setVisibility(View.GONE);
            }
        } else {
            dateTimeText.setVisibility(View.GONE);
            cycleDayLayout.setVisibility(View.GONE);
            detailText.setVisibility(View.GONE);
        }
    }


    /**
     * Message 1 ends a load and fills the screen from the Bundle; message 2 rebuilds the options
     * menu.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    loadingText.setVisibility(View.GONE);
                    loadingAnimation.setVisibility(View.GONE);
                    loadingAnimation.cancelAnimation();
                    contentScroll.setVisibility(View.VISIBLE);
                    // The content fades in over 500 ms.
                    final AlphaAnimation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(500);
                    contentScroll.clearAnimation();
                    contentScroll.startAnimation(animation);
                    loading = false;
                    // The menu is rebuilt 500 ms later through message 2, when the fade has
                    // finished.
                    messageHandler.sendEmptyMessageDelayed(2, 500);

                    boolean haveData = data.getBoolean("haveData");
                    noDataLayout.setVisibility(haveData ? View.GONE : View.VISIBLE);

                    int orgasm = data.getInt("arg1");
                    int intercourse = data.getInt("arg2");
                    int value = 0;
                    if (intercourse != 0) {
                        // The rate is rounded half up to a whole percent. Example: 2 orgasms in 3
                        // records gives 66.67, shown as 67%. With no records the text stays 0%.
                        value = new BigDecimal(orgasm * 100f / intercourse).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    }
                    orgasmValueText.setText(value + "%");

                    int intercourseCount = data.getInt("arg3");
                    int orgasmCount = data.getInt("arg4");
                    String language = locale.getLanguage().toLowerCase();
                    if (intercourseCount < 0) {
                        intercourseCountText.setText("-");
                    } else {
                        // Korean and Japanese use the times_a_day string, and other languages use
                        // a count-dependent label from LanguageUtils.
                        if (language.equals("ko")) {
                            intercourseCountText.setText(intercourseCount + " " + getString(R.string.times_a_day));
                        } else if (language.equals("ja")) {
                            intercourseCountText.setText(intercourseCount + " " + getString(R.string.times_a_day));
                        } else {
                            intercourseCountText.setText(intercourseCount + " " + LanguageUtils.getTimesLabel(ChartSexActivity.this, intercourseCount));
                        }
                    }
                    if (orgasmCount < 0) {
                        orgasmCountText.setText("-");
                    } else {
                        if (language.equals("ko")) {
                            orgasmCountText.setText(orgasmCount + " " + getString(R.string.times_a_day));
                        } else if (language.equals("ja")) {
                            // In Japanese the orgasm count gets a fixed suffix after the
                            // times_a_day string.
                            orgasmCountText.setText(orgasmCount + " " + getString(R.string.times_a_day) + " 感じた");
                        } else {
                            orgasmCountText.setText(orgasmCount + " " + LanguageUtils.getTimesLabel(ChartSexActivity.this, orgasmCount));
                        }
                    }


                    // The chart is refreshed last, after the worker has replaced
                    // intercourseChartData with the full data.
                    refreshCoverView();
                    break;
                case 2:
                    invalidateOptionsMenu();
                    break;
            }
        }
    };
}
