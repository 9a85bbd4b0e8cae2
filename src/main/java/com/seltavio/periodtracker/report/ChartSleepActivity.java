/*
 * Shows sleep records as a scrolling list headed by a paged bar chart, loading note pages on a
 * background thread and handing them to the UI thread through a handler. A new time range
 * (startup, the today action, a chart page swipe or a successful edit) bumps a generation counter,
 * resets paging and shows a placeholder chart. Each worker result first posts a runnable that
 * stores notes, the has-more flag and the finished chart, then sends a message that rebuilds the
 * list or appends rows, and results from an older generation are dropped. Scrolling to the bottom
 * fetches the next page, and the menu, add button and chart highlights open the sleep editor for
 * the selected day.
 */
package com.seltavio.periodtracker.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.SleepAdapter;
import com.seltavio.periodtracker.ads.promo.InnerPromoAd;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.subnote.sleep.NoteSleepListActivity;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.view.chart.bar.BarChartCoverView;
import com.seltavio.periodtracker.view.chart.bar.BarChartPager;
import com.seltavio.periodtracker.view.chart.bar.sleep.SleepChart;
import com.seltavio.periodtracker.view.sticky.StickyHeaderDecoration;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

public class ChartSleepActivity extends ToolbarActivity {

    private RecyclerView dataList;
    private SleepAdapter sleepAdapter;
    private BarChartPager chartView;
    /**
     * First day of a month at midnight; paging moves it in twelve-month steps and it is the start
     * passed when reloading or fetching more pages.
     */
    private long monthStartMillis;
    private long todayMillis;
    /**
     * Day currently chosen on the chart; it drives the today icon and the date of a new sleep
     * entry.
     */
    private long selectedMillis;
    private SleepChart chartData;
    private View noDataView;
    /**
     * Every note loaded for the current generation across all pages; updateChart rebuilds the list
     * rows from it.
     */
    private ArrayList<Note> notes = new ArrayList<>();
    private boolean hasMoreData;
    /**
     * Last page requested; reset to 0 for a new range and pre-incremented, so the first request is
     * page 1.
     */
    private int pageIndex;
    private int fromSource;
    /**
     * True from resetToToday until the chart reports a selected page, keeping the today icon
     * hidden meanwhile.
     */
    private boolean pendingToday = false;
    /**
     * Incremented for each new range; worker results carry the value they started with and are
     * ignored once it has moved on.
     */
    private int loadGeneration;
    /**
     * Set while a page request is in flight so bottom-of-list scrolls don't start a second one.
     */
    private boolean loadingPage;

    /**
     * Message what 1 means a new range finished loading, what 2 means an extra page of notes
     * arrived.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1 != loadGeneration) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The runnable posted just before this message has already stored the notes
                    // and the finished chart, so updateChart(true) rebuilds from them.
                    boolean hasData = (boolean) msg.obj;
                    noDataView.setVisibility(hasData?View.GONE:View.VISIBLE);
                    updateChart(true);
                    break;
                case 2:
                    ArrayList<Note> loadedData = (ArrayList<Note>)msg.obj;
                    // Appends rows in the same shape updateChart builds: a note that has sleep
                    // minutes, then its sleep items; notes with zero minutes add nothing.
                    for (int i = 0; i < loadedData.size(); i++) {
                        Note note = loadedData.get(i);
                        if(note.getTotalSleepMinutes() > 0) {
                            sleepAdapter.getItems().add(note);
                            sleepAdapter.getItems().addAll(note.getSleepItems());
                        }
                    }
                    sleepAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void setPageName() {
        screenName = "SleepChart";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-read so the today icon and the future-date check compare against the current day.
        todayMillis = PeriodPrefs.noteStore.getTodayMillis();

        invalidateOptionsMenu();
        // Request code 0 comes from addSleepNote; only a successful edit reloads the range from
        // the current month start.
        if(requestCode == 0) {
            if(resultCode == RESULT_OK) {
                loadData(monthStartMillis, true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        toolbarStyle = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_sleep);

        // Defaults to 1 when the extra is absent; 0 hides the add menu item and disables highlight
        // taps.
        fromSource = getIntent().getIntExtra("from", 1);
        setupViews();
        // Must follow setupViews, because loading immediately rebuilds the list and uses the
        // no-data view.
        resetToToday();
        setupListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The today icon appears only once the chart has settled on a day other than today.
        if(!pendingToday && selectedMillis != todayMillis) {
            BitmapUtils.updateTodayMenuIcon(this, menu, todayMillis, getResources().getColor(R.color.white));
        }
        if(fromSource != 0) {
            // Item id 2 is the one matched in onOptionsItemSelected.
            MenuItem menuItem = menu.add(Menu.NONE, 2, 0, R.string.add_sleep);
            menuItem.setIcon(R.drawable.vector_add_white);
            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch(menuItem.getItemId()) {
            case R.id.menu_today:
                EventLogger.logEvent(this, screenName, "click_menu-today");
                // If today lies within the loaded chart's start and end, scrolling the existing
                // pager is enough; otherwise the whole range is rebuilt around today.
                if(chartData != null && todayMillis >= chartData.getStartTime() && todayMillis <= chartData.getEndTime()) {
                    if(chartView != null) {
                        chartView.scrollToDate(todayMillis);
                    } else {
                        resetToToday();
                    }
                } else {
                    resetToToday();
                }
                dataList.scrollToPosition(0);
                break;
            case 2:
                EventLogger.logEvent(this, screenName, "click_menu-add_sleep");
                addSleepNote();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        InnerPromoAd.showPromo(this);
    }

    private void addSleepNote() {
        if(clickLocked) {
            return;
        }

        lockClick();

        // Dates after today get a toast instead of opening the editor.
        if(selectedMillis > todayMillis) {
            ToastHelper.showToast(new WeakReference<Context>(this), getString(R.string.ahead_dialog_tip), "输入未来的体重");
            return;
        }

        Intent it = new Intent(this, NoteSleepListActivity.class);
        // The editor receives the cell for the selected day; request code 0 routes its result back
        // to onActivityResult.
        it.putExtra("cell", PeriodPrefs.noteStore.getCell(ChartSleepActivity.this, PeriodPrefs.periodStore, selectedMillis));
        it.putExtra("from", 1);
        startActivityForResult(it, 0);
    }

    @Override
    public void setupViews() {
        super.setupViews();

        dataList = (RecyclerView) findViewById(R.id.data_list);
        noDataView = findViewById(R.id.ll_no_data);
        // An empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void resetToToday() {
        todayMillis = PeriodPrefs.noteStore.getTodayMillis();
        selectedMillis = todayMillis;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(todayMillis);
        // Truncates to the first of today's month at midnight, e.g. a time on the 15th at 14:30
        // becomes the 1st at 00:00:00.000.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        monthStartMillis = cal.getTimeInMillis();
        pendingToday = true;
        // The first chart is built from todayMillis, while later reloads use monthStartMillis.
        loadData(todayMillis, true);
    }

    public void setupListeners() {
        setTitle(R.string.sleep);
        dataList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Only when scrolling stops and the list can't move further down does it ask for
                // the next page, and only if the last page reported more and none is in flight.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(!dataList.canScrollVertically(1)) {
                        //reach bottom
                        if(hasMoreData && !loadingPage) {
                            loadData(monthStartMillis, false);
                        }
                    }
                }
            }
        });

        findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(ChartSleepActivity.this, screenName, "click-add");
                addSleepNote();
            }
        });
    }

    private void loadData(final long millis, final boolean isNewStartTime) {
        // A new range discards paging state and shows a chart built on the UI thread at once; the
        // generation bump makes any older load in flight get ignored.
        if(isNewStartTime) {
            chartData = new SleepChart(this, millis, false);
            updateChart(false);
            pageIndex = 0;
            notes.clear();
            loadGeneration++;
        }
        loadingPage = true;
        // Captured as finals so the worker uses this request's page and generation even if the
        // fields change meanwhile.
        final int page = ++pageIndex;
        final int generation = loadGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Note> loadedData = PeriodPrefs.periodStore.getNotesPage(ChartSleepActivity.this, 30, page, "", true);
                final boolean more;
                // An extra note beyond 30 signals another page and is removed, e.g. 31 returned
                // gives more = true with 30 kept, while 30 returned gives more = false.
                if(loadedData.size() > 30) {
                    more = true;
                    loadedData.remove(loadedData.size() - 1);
                } else {
                    more = false;
                }

                // Built off the UI thread with the flag true and swapped in by the posted
                // runnable.
                final SleepChart builtChart = isNewStartTime ? new SleepChart(ChartSleepActivity.this, millis, true) : null;

                Message msg = Message.obtain();
                msg.arg1 = generation;

                // A new range answers whether any sleep notes exist, to toggle the empty view; a
                // later page answers with the notes to append.
                if(isNewStartTime) {
                    boolean hasNoteData = PeriodPrefs.periodStore.hasSleepNotes(ChartSleepActivity.this, PeriodPrefs.getNotes());
                    //setup list
                    msg.what = 1;
                    msg.obj = hasNoteData;
                } else {
                    msg.what = 2;
                    msg.obj = loadedData;
                }
                // Posted before sendMessage on the same handler, so this runs first and the
                // message handler sees the updated notes and chart.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A stale result leaves loadingPage alone, since the newer load has
                        // already set it.
                        if(generation != loadGeneration) {
                            return;
                        }
                        hasMoreData = more;
                        // Keeps every loaded note, including ones without sleep; filtering happens
                        // when rows are built.
                        notes.addAll(loadedData);
                        if(builtChart != null) {
                            chartData = builtChart;
                        }
                        loadingPage = false;
                    }
                });
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void updateChart(boolean scrollToToday) {
        //setup chart
        if(chartView != null) {
            // Later calls reuse the pager and only swap its chart, so the listeners below are
            // attached once.
            chartView.setChart(chartData);
        } else {
            chartView = new BarChartPager(this, chartData, new BarChartPager.PageListener() {
                    @Override
                    public void onPageSelected(final long millis) {
                        // A settled selection clears pendingToday, letting the menu show the today
                        // icon when the day isn't today.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selectedMillis = millis;
                                pendingToday = false;
                                invalidateOptionsMenu();
                            }
                        });
                    }

                    @Override
                    public void onPageChanged(final long millis) {
                        // Unlike onPageSelected, this leaves pendingToday unchanged.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selectedMillis = millis;
                                invalidateOptionsMenu();
                            }
                        });
                    }

                    @Override
                    public void onPageBack() {
                        Log.e("page", "nextPage--");
                        // Moves the range twelve months later to day 1, e.g. a start on the 1st of
                        // a month becomes the 1st of the same month a year on.
                        Calendar toCal = Calendar.getInstance();
                        toCal.setTimeInMillis(monthStartMillis);
                        toCal.set(Calendar.HOUR_OF_DAY, 0);
                        toCal.set(Calendar.MINUTE, 0);
                        toCal.set(Calendar.SECOND, 0);
                        toCal.set(Calendar.MILLISECOND, 0);
                        toCal.add(Calendar.MONTH, 12);
                        toCal.set(Calendar.DAY_OF_MONTH, 1);

                        // Stops when the new start would fall after today, so the range never
                        // begins in the future.
                        if (toCal.getTimeInMillis() > todayMillis) {
                            return;
                        }

                        Log.e("page", "nextPage");
                        monthStartMillis = toCal.getTimeInMillis();
                        loadData(monthStartMillis, true);
                    }

                    @Override
                    public void onPageForward() {
                        Log.e("page", "prePage--");
                        Log.e("page", "prePage");

                        // Moves twelve months earlier, then to the last day of that month, e.g. a
                        // start in February lands on its 28th or 29th.
                        Calendar toCal = Calendar.getInstance();
                        toCal.setTimeInMillis(monthStartMillis);
                        toCal.set(Calendar.HOUR_OF_DAY, 0);
                        toCal.set(Calendar.MINUTE, 0);
                        toCal.set(Calendar.SECOND, 0);
                        toCal.set(Calendar.MILLISECOND, 0);
                        toCal.add(Calendar.MONTH, -12);
                        toCal.set(Calendar.DAY_OF_MONTH, toCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                        monthStartMillis = toCal.getTimeInMillis();
                        loadData(monthStartMillis, true);
                    }
            }, new BarChartCoverView.DateSelectListener() {
                @Override
                public void onDateClick(long millis) {
                    if (chartView != null) {
                        chartView.scrollToDate(millis);
                    }
                }

                @Override
                public void onHighlightClick(long millis) {
                    // Follows the same fromSource rule as the add menu item.
                    if(fromSource != 0) {
                        EventLogger.logEvent(ChartSleepActivity.this, screenName, "click_data-edit_sleep");
                        addSleepNote();
                    }
                }
            });
        }

        // Rows given to the adapter: index 0 holds the integer 0, index 1 the chart view, then
        // each note with sleep minutes followed by its sleep items.
        ArrayList<Object> data = new ArrayList<>();
        data.add(0);
        data.add(chartView.createView());
        for(int i  =0; i < notes.size(); i++) {
            Note note = notes.get(i);
            if(note.getTotalSleepMinutes() > 0) {
                data.add(note);
                data.addAll(note.getSleepItems());
            }
        }

        dataList.setLayoutManager(new LinearLayoutManager(this));
        dataList.addItemDecoration(new StickyHeaderDecoration());

        // A fresh adapter each call replaces rows appended by page messages with rows rebuilt from
        // notes.
        sleepAdapter = new SleepAdapter(this, data);
        dataList.setAdapter(sleepAdapter);

        // -1: the chart has no selected position yet
        if(chartView.getEdgeState() == -1 && scrollToToday) {
            // scrollToToday is false for the placeholder chart shown by loadData and true once
            // loading completes.
            chartView.scrollToDate(todayMillis);
        }
    }
}
