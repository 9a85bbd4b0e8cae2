/*
 * Displays a chart screen as a vertical RecyclerView of ChartCardAdapter cards backed by one
 * SortedPeriods instance. onCreate sets up the views, creates chartData and then calls reloadData.
 * With no stored periods, reloadData fills chartData with empty lists at once; otherwise a
 * background thread loads the recorded periods and up to twelve predictions. That thread then
 * posts message 1, and the handler calls refreshAdapter. Toggling a card and some returning
 * activity results call reloadData again.
 */
package com.seltavio.periodtracker.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.ChartCardAdapter;
import com.seltavio.periodtracker.adapter.PeriodListHolder;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.SortedPeriods;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ChartPeriodActivity extends ToolbarActivity {

    private RecyclerView recyclerView;
    private ChartCardAdapter adapter;
    private ArrayList<Integer> legendItems;
    private SortedPeriods chartData;
    private boolean needsRefresh;

    /**
     * The Handler is created while the activity is constructed, so handleMessage runs on that
     * thread's looper, letting refreshAdapter touch views after the background load. Messages
     * other than 1 are ignored.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if( msg.what == 1 ) {
                refreshAdapter();
            }
        }

    };

    @Override
    public void setPageName() {
        pageName = "log经期界面";
    }

    @Override
    public void setupViews() {
        super.setupViews();

        recyclerView = findViewById(R.id.recycle_view_layout);

        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
    }

    /**
     * For example, a chart height of 1020 px and a cell width of 56 give 5.5 * 1020 / 7.8 / 56 ≈
     * 12.84, computed in float because the expression starts with 5.5F.
     */
    public float getChartScale() {
        int chartHeight = getChartHeight();
        float scale = 5.5F * chartHeight/ 7.8F / getCellWidth();
        return scale;
    }

    public int getCellWidth() {
        // The cell width is twice the cycle length, so 28 days gives 56.
        int width = (PeriodPrefs.noteStore.getCycleLength(this, new PeriodCompat())) * 2;
        return width;
    }

    public int getChartHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The height reserves 300 dp for the rest of the screen: 1920 px at density 3 gives 1920 -
        // 900 = 1020. The result is negative on screens shorter than 300 dp.
        int result = (int) (dm.heightPixels - 300 * dm.density);
        return result;
    }

    public void initChartData() {
        chartData = new SortedPeriods();

        legendItems = new ArrayList<>();
        legendItems.add(1);
        legendItems.add(0);
        legendItems.add(2);
    }

    public void refreshAdapter() {
        setTitle(getString(R.string.legend_period));

        // The adapter is built only on the first call or when needsRefresh is true; later calls
        // reuse it and just notify it, so chartData must be updated in place beforehand.
        if(adapter != null && !needsRefresh) {
            adapter.notifyDataSetChanged();
        } else {
            needsRefresh = false;
            adapter = new ChartCardAdapter(ChartPeriodActivity.this, legendItems, chartData);
            adapter.setListener(new ChartCardAdapter.ChartCardListener() {

                @Override
                public void onToggled(boolean addDrug) {
                    reloadData();
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * A fresh PeriodListHolder replaces the store on every call, so each selected index and period
     * list set below goes into the new holder.
     */
    public void reloadData() {

        PeriodListHolder store = new PeriodListHolder(PeriodPrefs.getPeriods(ChartPeriodActivity.this));
        chartData.setStore(store);

        // With no stored periods, all the work runs synchronously. The same empty list becomes the
        // store's periods, the chart periods and the predictions, and then the adapter is
        // refreshed directly.
        if (PeriodPrefs.getPeriods(ChartPeriodActivity.this).size() == 0) {
            setCycleLength(PeriodPrefs.getAverageCycleText(this));
            ArrayList<PeriodCompat> periods = new ArrayList<>();
            chartData.getStore().setPeriods(periods);
            chartData.setPeriods(periods);
            chartData.refreshPeriods(periods);
            refreshAdapter();
        } else {
            Thread th = new Thread() {
                @Override
                public void run() {
                    setCycleLength(PeriodPrefs.getAverageCycleText(ChartPeriodActivity.this));
                    loadPeriods();
                    loadPredictions();
                    updateHandler.sendEmptyMessage(1);
                }
            };
            th.start();
        }
    }

    /**
     * Copies the stored periods into a new list, and the same copy is given to both the store and
     * chartData.
     */
    private void loadPeriods() {
        ArrayList<PeriodCompat> temp = new ArrayList<>();
        if (PeriodPrefs.getPeriods(this) != null) {
            int size = PeriodPrefs.getPeriods(this).size();
            for (int i = 0; i < size; i++) {
                temp.add(PeriodPrefs.getPeriods(this).get(i));
            }
        }
        chartData.getStore().setPeriods(temp);
        chartData.setPeriods(temp);
    }

    /**
     * Load predictions of period.
     */
    private void loadPredictions() {
        ArrayList<PeriodCompat> predictions = new ArrayList<>();

        // Predictions are empty when there are no periods, when showing predictions is turned off,
        // or when the first stored period is a pregnancy.
        if (PeriodPrefs.getPeriods(this).size() > 0 && PeriodPrefs.isShowPredictPeriod(this)) {
            Period tPeriod = PeriodPrefs.getPeriods(this).get(0);
            if (tPeriod.isPregnancy()) {
                chartData.refreshPeriods(predictions);
                return;
            } else {
                long timeStamp = tPeriod.getMenses_start();
                int cycle_length = tPeriod.getPeriod_length();
                int period_length = -PeriodPrefs.noteStore.getMensesLength(this);

                Calendar cTmp = Calendar.getInstance();
                cTmp.setTimeInMillis(tPeriod.getMenses_start());

                // The loop runs for i from 1 to 12 and builds twelve predictions. Each is chained
                // from the previous start: a start D with length 28 gives D+28, D+56 and so on up
                // to D+336.
                for (int i = 1; i < 13; i++) {
                    PeriodCompat newPd = new PeriodCompat();
                    long nextTime = PeriodPrefs.noteStore.addDays(timeStamp, cycle_length);
                    newPd.setMenses_start(nextTime);
                    newPd.setMenses_length(period_length);
                    newPd.setPeriod_length(cycle_length);

                    Calendar.getInstance().setTimeInMillis(newPd.getMenses_start());
                    predictions.add(newPd);
                    timeStamp = newPd.getMenses_start();
                }
                chartData.refreshPeriods(predictions);
            }
        } else {
            chartData.refreshPeriods(predictions);
            return;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1 and 2 reload only when the result is RESULT_OK, requests 4 and 5 reload for
        // any result, and other codes are ignored.
        switch (requestCode) {
            case 1:
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    reloadData();
                }
                break;
            case 4:
            case 5:
                reloadData();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_period);
        setupViews();

        // initChartData must run before reloadData, because reloadData and refreshAdapter
        // dereference chartData and legendItems.
        initChartData();

        reloadData();

    }

    private void setCycleLength(String averageCycleLength) {
        // The default of 29 is kept when the text is "/" or "\\" or is not a number. For example,
        // "31" becomes 31, while "abc" prints the NumberFormatException and keeps 29. The value is
        // then stored as the store's selected index.
        int cycleLength = 29;
        try {
            if (!averageCycleLength.equals("/") && !averageCycleLength.equals("\\")) {
                cycleLength = (int) Integer.parseInt(averageCycleLength);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        chartData.getStore().setSelectedIndex(cycleLength);
    }
}
