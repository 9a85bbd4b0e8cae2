/*
 * Shows one symptom's chart across up to three cycles. The symptom arrives as a serialized
 * SympCompat extra, and fillCycleData derives three consecutive date windows from the stored
 * periods. It writes each window's bounds, its symptom data and its per-day marker maps back into
 * that same object, which a SympChartAdapter on a vertical RecyclerView then renders. onCreate
 * must run setupViews, loadIntentData and setupView in that order. The add action opens
 * EntryActivity with request code 0, and onActivityResult then recomputes the symptom and refills
 * the windows.
 */
package com.seltavio.periodtracker.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.EntryActivity;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.SympChartAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.CellBuilder;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.SympCompat;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ChartSympActivity extends ToolbarActivity {

    private RecyclerView recyclerView;
    private SympChartAdapter adapter;
    /**
     * The symptom being charted; fillCycleData mutates this object in place, and onActivityResult
     * may swap it for a freshly computed one with the same symptom id.
     */
    private SympCompat sympCompat;
    /**
     * Built in loadIntentData as the two values 0 and 1 and handed unchanged to the
     * SympChartAdapter.
     */
    private ArrayList<Integer> symptomDays;

    // Fills the last three cycles; where periods are missing, 30-day ranges are used instead
    private SympCompat fillCycleData(SympCompat s) {
        // Windows are walked backwards from the newest: each earlier window ends one calendar day
        // before the later one starts, and a made-up window spans 30 days inclusive because its
        // start is its end minus 29 days. The code treats period index 0 as the latest cycle,
        // since the window taken from index 1 is made to end the day before index 0 starts.
        Calendar c = Calendar.getInstance();

        // Every case sets all six window bounds and the three data sets; only cases with at least
        // one period also build marker maps, one map per window backed by a real period.
        switch (PeriodPrefs.getPeriods(this).size()) {
            case 0:
                // With no periods, the three windows are fixed 30-day blocks counted from today:
                // day offsets -29..0, then -59..-30, then -89..-60.
                long endDate = PeriodPrefs.noteStore.getToday();
                s.setFirstEnd(endDate);
                c.setTimeInMillis(endDate);
                c.add(Calendar.DATE, -29);

                long startDate = c.getTimeInMillis();
                s.setFirstStart(startDate);

                c.setTimeInMillis(startDate);
                // Stepping back one day from the later window's start keeps adjacent windows from
                // sharing a day.
                c.add(Calendar.DATE, -1);
                long endDate2 = c.getTimeInMillis();
                s.setSecondEnd(endDate2);

                c.add(Calendar.DATE, -29);

                long startDate2 = c.getTimeInMillis();
                s.setSecondStart(startDate2);


                c.setTimeInMillis(startDate2);
                c.add(Calendar.DATE, -1);
                long endDate3 = c.getTimeInMillis();
                s.setThirdEnd(endDate3);

                c.add(Calendar.DATE, -29);

                long startDate3 = c.getTimeInMillis();
                s.setThirdStart(startDate3);

                // Each window's notes are fetched separately and reduced by collectSymptom
                // together with that window's own start date.
                LinkedHashMap<String, Note> notes1 = PeriodPrefs.periodStore.getNotesInRange(this, startDate, endDate);
                LinkedHashMap<String, Note> notes2 = PeriodPrefs.periodStore.getNotesInRange(this, startDate2, endDate2);
                LinkedHashMap<String, Note> notes3 = PeriodPrefs.periodStore.getNotesInRange(this, startDate3, endDate3);


                s.setFirstData(PeriodPrefs.periodStore.collectSymptom(notes1, s.getSympId(), startDate));
                s.setSecondData(PeriodPrefs.periodStore.collectSymptom(notes2, s.getSympId(), startDate2));
                s.setThirdData(PeriodPrefs.periodStore.collectSymptom(notes3, s.getSympId(), startDate3));
                break;
            case 1:
                // With one period, the first window is that real cycle, from menses start to cycle
                // end, and the two earlier windows are the made-up 30-day blocks used in case 0.
                PeriodCompat period = (PeriodCompat) PeriodPrefs.getPeriods(this).get(0);

                endDate = period.getCycleEnd();
                s.setFirstEnd(endDate);
                startDate = period.getMenses_start();
                s.setFirstStart(startDate);

                c.setTimeInMillis(startDate);
                c.add(Calendar.DATE, -1);
                endDate2 = c.getTimeInMillis();
                s.setSecondEnd(endDate2);

                c.add(Calendar.DATE, -29);
                startDate2 = c.getTimeInMillis();
                s.setSecondStart(startDate2);

                c.setTimeInMillis(startDate2);
                c.add(Calendar.DATE, -1);
                endDate3 = c.getTimeInMillis();
                s.setThirdEnd(endDate3);

                c.add(Calendar.DATE, -29);

                startDate3 = c.getTimeInMillis();
                s.setThirdStart(startDate3);

                notes1 = PeriodPrefs.periodStore.getNotesInRange(this, startDate, endDate);
                notes2 = PeriodPrefs.periodStore.getNotesInRange(this, startDate2, endDate2);
                notes3 = PeriodPrefs.periodStore.getNotesInRange(this, startDate3, endDate3);


                s.setFirstData(PeriodPrefs.periodStore.collectSymptom(notes1, s.getSympId(), startDate));
                s.setSecondData(PeriodPrefs.periodStore.collectSymptom(notes2, s.getSympId(), startDate2));
                s.setThirdData(PeriodPrefs.periodStore.collectSymptom(notes3, s.getSympId(), startDate3));


                // The cell map spans from the third window's start to the first window's end, but
                // this case keeps only cells that fall inside the first window.
                HashMap<String, Cell> cells = new CellBuilder().buildCellMap(this, PeriodPrefs.noteStore, PeriodPrefs.periodStore, startDate3, endDate);

                // Keys are day offsets from the first window's start and values are marker codes 1
                // to 4; a repeated key keeps only the last code put.
                LinkedHashMap<Integer, Integer> sympMap6 = new LinkedHashMap<>();


                // For a non-excluded cell the puts run in the order selected (1), prediction (2),
                // note (3), so a day that is both selected and noted ends as 3.
                for (String key : cells.keySet()) {
                    Cell cell = cells.get(key);
                    long celldate = cell.getNote().getDate();

                    // An excluded cell adds a marker only when it is also predicted and lies
                    // inside the window, and that marker is code 4.
                    if (cell.isExcluded()) {
                        if (celldate <= endDate && celldate >= startDate) {
                            if (cell.isPredicted()) {

                                // A cell on the window's start day gets offset 0.
                                int day = PeriodPrefs.noteStore.daysBetween(startDate, celldate);
                                sympMap6.put(day, 4);

                                // a pregnancy keeps the mark for its whole length
                                for (int j = 0; j < PeriodPrefs.getPeriods(this).size(); j++) {
                                    PeriodCompat p = (PeriodCompat) PeriodPrefs.getPeriods(this).get(j);
                                    // The period is matched by comparing stored start values, and
                                    // the search stops at the first match whether or not that
                                    // period is a pregnancy.
                                    if (p.getDBMenses_start() == cell.getNote().getDBDate()) {
                                        if (p.isPregnancy()) {
                                            // Starting at k = 1 extends the mark already on day;
                                            // for a period length of 5 this also marks day+1
                                            // through day+4, five days in all.
                                            for (int k = 1; k < p.getPeriod_length(); k++) {
                                                sympMap6.put(day+k, 4);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // The three checks are independent ifs, so a single cell can write up to
                        // three codes to the same day, with the last one winning.
                        if (cell.isSelected() && !cell.isExcluded()) {
                            if (celldate <= endDate && celldate >= startDate)
                                sympMap6.put(PeriodPrefs.noteStore.daysBetween(startDate, celldate), 1);
                        }
                        if (cell.hasPrediction() && !cell.isExcluded()) {
                            if (celldate <= endDate && celldate >= startDate)
                                sympMap6.put(PeriodPrefs.noteStore.daysBetween(startDate, celldate), 2);
                        }
                        if (cell.hasNote() && !cell.isExcluded()) {
                            if (celldate <= endDate && celldate >= startDate)
                                sympMap6.put(PeriodPrefs.noteStore.daysBetween(startDate, celldate), 3);
                        }
                    }
                }
                // Only the first window has a real period here, so setMorningHistory is the only
                // history setter called in this case.
                s.setMorningHistory(sympMap6);
                break;
            case 2:
                // With two periods, the first window is the latest cycle, the second runs from the
                // older period's start to the day before the latest start, and only the third is a
                // made-up 30-day block.
                period = (PeriodCompat) PeriodPrefs.getPeriods(this).get(0);

                endDate = period.getCycleEnd();
                s.setFirstEnd(endDate);
                startDate = period.getMenses_start();
                s.setFirstStart(startDate);
                c.setTimeInMillis(startDate);
                c.add(Calendar.DATE, -1);
                endDate2 = c.getTimeInMillis();
                s.setSecondEnd(endDate2);


                startDate2 = ((PeriodCompat) PeriodPrefs.getPeriods(this).get(1)).getMenses_start();
                s.setSecondStart(startDate2);
                c.setTimeInMillis(startDate2);
                c.add(Calendar.DATE, -1);
                endDate3 = c.getTimeInMillis();
                s.setThirdEnd(endDate3);
                c.add(Calendar.DATE, -29);
                startDate3 = c.getTimeInMillis();
                s.setThirdStart(startDate3);

                notes1 = PeriodPrefs.periodStore.getNotesInRange(this, startDate, endDate);
                notes2 = PeriodPrefs.periodStore.getNotesInRange(this, startDate2, endDate2);
                notes3 = PeriodPrefs.periodStore.getNotesInRange(this, startDate3, endDate3);


                s.setFirstData(PeriodPrefs.periodStore.collectSymptom(notes1, s.getSympId(), startDate));
                s.setSecondData(PeriodPrefs.periodStore.collectSymptom(notes2, s.getSympId(), startDate2));
                s.setThirdData(PeriodPrefs.periodStore.collectSymptom(notes3, s.getSympId(), startDate3));


                // The same span as in case 1 is used, but cells are now sorted into the first two
                // windows.
                cells = new CellBuilder().buildCellMap(this, PeriodPrefs.noteStore, PeriodPrefs.periodStore, startDate3, endDate);

                LinkedHashMap<Integer, Integer> sympMap4 = new LinkedHashMap<>();
                LinkedHashMap<Integer, Integer> sympMap5 = new LinkedHashMap<>();


                for (String key : cells.keySet()) {
                    Cell cell = cells.get(key);
                    long celldate = cell.getNote().getDate();
                    // For excluded cells, a date check picks the window and then the same
                    // predicted, pregnancy-extension rule as case 1 applies inside it.
                    if (cell.isExcluded()) {
                        if (celldate <= endDate && celldate >= startDate) {
                            if (cell.isPredicted()) {

                                int day = PeriodPrefs.noteStore.daysBetween(startDate, celldate);
                                sympMap4.put(day, 4);

                                for (int j = 0; j < PeriodPrefs.getPeriods(this).size(); j++) {
                                    PeriodCompat p = (PeriodCompat) PeriodPrefs.getPeriods(this).get(j);
                                    if (p.getDBMenses_start() == cell.getNote().getDBDate()) {
                                        if (p.isPregnancy()) {
                                            for (int k = 1; k < p.getPeriod_length(); k++) {
                                                sympMap4.put(day + k, 4);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        } else if (celldate < startDate && celldate >= startDate2) {
                            if (cell.isPredicted()) {

                                // Offsets in the second window count from its own start, so its
                                // first day is 0 again.
                                int day = PeriodPrefs.noteStore.daysBetween(startDate2, celldate);
                                sympMap5.put(day, 4);

                                for (int j = 0; j < PeriodPrefs.getPeriods(this).size(); j++) {
                                    PeriodCompat p = (PeriodCompat) PeriodPrefs.getPeriods(this).get(j);
                                    if (p.getDBMenses_start() == cell.getNote().getDBDate()) {
                                        if (p.isPregnancy()) {
                                            for (int k = 1; k < p.getPeriod_length(); k++) {
                                                sympMap5.put(day+k, 4);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // The if/else-if chain sends each cell to at most one window's map; cells
                        // in the third window are ignored in this case.
                        if (cell.isSelected() && !cell.isExcluded()) {
                            if (celldate <= endDate && celldate >= startDate)
                                sympMap4.put(PeriodPrefs.noteStore.daysBetween(startDate, celldate), 1);
                            else if (celldate < startDate && celldate >= startDate2) {
                                sympMap5.put(PeriodPrefs.noteStore.daysBetween(startDate2, celldate), 1);
                            }
                        }
                        if (cell.hasPrediction() && !cell.isExcluded()) {
                            if (celldate <= endDate && celldate >= startDate)
                                sympMap4.put(PeriodPrefs.noteStore.daysBetween(startDate, celldate), 2);
                            else if (celldate < startDate && celldate >= startDate2) {
                                sympMap5.put(PeriodPrefs.noteStore.daysBetween(startDate2, celldate), 2);
                            }
                        }
                        if (cell.hasNote() && !cell.isExcluded()) {
                            if (celldate <= endDate && celldate >= startDate)
                                sympMap4.put(PeriodPrefs.noteStore.daysBetween(startDate, celldate), 3);
                            else if (celldate < startDate && celldate >= startDate2) {
                                sympMap5.put(PeriodPrefs.noteStore.daysBetween(startDate2, celldate), 3);
                            }
                        }
                    }

                }
                // Only the two windows backed by real periods get marker maps.
                s.setMorningHistory(sympMap4);
                s.setAfternoonHistory(sympMap5);
                break;
            default:
                // With three or more periods, only the first three are used, and every window is a
                // real cycle: the third runs from period 2's menses start to the day before period
                // 1's start.
                period = (PeriodCompat) PeriodPrefs.getPeriods(this).get(0);

                endDate = period.getCycleEnd();
                s.setFirstEnd(endDate);
                startDate = period.getMenses_start();
                s.setFirstStart(startDate);

                c.setTimeInMillis(startDate);
                c.add(Calendar.DATE, -1);
                endDate2 = c.getTimeInMillis();
                s.setSecondEnd(endDate2);

                startDate2 = ((PeriodCompat) PeriodPrefs.getPeriods(this).get(1)).getMenses_start();
                s.setSecondStart(startDate2);

                c.setTimeInMillis(startDate2);
                c.add(Calendar.DATE, -1);
                endDate3 = c.getTimeInMillis();
                s.setThirdEnd(endDate3);

                startDate3 = ((PeriodCompat) PeriodPrefs.getPeriods(this).get(2)).getMenses_start();
                s.setThirdStart(startDate3);

                notes1 = PeriodPrefs.periodStore.getNotesInRange(this, startDate, endDate);
                notes2 = PeriodPrefs.periodStore.getNotesInRange(this, startDate2, endDate2);
                notes3 = PeriodPrefs.periodStore.getNotesInRange(this, startDate3, endDate3);


                s.setFirstData(PeriodPrefs.periodStore.collectSymptom(notes1, s.getSympId(), startDate));
                s.setSecondData(PeriodPrefs.periodStore.collectSymptom(notes2, s.getSympId(), startDate2));
                s.setThirdData(PeriodPrefs.periodStore.collectSymptom(notes3, s.getSympId(), startDate3));


                // This one map covers all three windows, and the loop below assigns each cell by
                // date to exactly one of them.
                cells = new CellBuilder().buildCellMap(this, PeriodPrefs.noteStore, PeriodPrefs.periodStore, startDate3, endDate);

                LinkedHashMap<Integer, Integer> sympMap1 = new LinkedHashMap<>();
                LinkedHashMap<Integer, Integer> sympMap2 = new LinkedHashMap<>();
                LinkedHashMap<Integer, Integer> sympMap3 = new LinkedHashMap<>();


                // The date tests run in window order, newest first, and a cell before startDate3
                // or after endDate falls through every branch untouched.
                for (String key : cells.keySet()) {
                    Cell cell = cells.get(key);
                    long celldate = cell.getNote().getDate();
                    if (cell.isExcluded()) {
                        if (celldate <= endDate && celldate >= startDate) {
                            if (cell.isPredicted()) {
                                int day = PeriodPrefs.noteStore.daysBetween(startDate, celldate);
                                sympMap1.put(day, 4);

                                for (int j = 0; j < PeriodPrefs.getPeriods(this).size(); j++) {
                                    PeriodCompat p = (PeriodCompat) PeriodPrefs.getPeriods(this).get(j);
                                    if (p.getDBMenses_start() == cell.getNote().getDBDate()) {
                                        if (p.isPregnancy()) {
                                            for (int k = 1; k < p.getPeriod_length(); k++) {
                                                sympMap1.put(day + k, 4);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        } else if (celldate < startDate && celldate >= startDate2) {
                            if (cell.isPredicted()) {
                                int day = PeriodPrefs.noteStore.daysBetween(startDate2, celldate);
                                sympMap2.put(day, 4);

                                for (int j = 0; j < PeriodPrefs.getPeriods(this).size(); j++) {
                                    PeriodCompat p = (PeriodCompat) PeriodPrefs.getPeriods(this).get(j);
                                    if (p.getDBMenses_start() == cell.getNote().getDBDate()) {
                                        if (p.isPregnancy()) {
                                            for (int k = 1; k < p.getPeriod_length(); k++) {
                                                sympMap2.put(day + k, 4);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        } else if (celldate < startDate2 && celldate >= startDate3) {
                            // The third window uses the same excluded and predicted rule, with
                            // offsets counted from startDate3.
                            if (cell.isPredicted()) {
                                int day = PeriodPrefs.noteStore.daysBetween(startDate3, celldate);
                                sympMap3.put(day, 4);

                                for (int j = 0; j < PeriodPrefs.getPeriods(this).size(); j++) {
                                    PeriodCompat p = (PeriodCompat) PeriodPrefs.getPeriods(this).get(j);
                                    if (p.getDBMenses_start() == cell.getNote().getDBDate()) {
                                        if (p.isPregnancy()) {
                                            for (int k = 1; k < p.getPeriod_length(); k++) {
                                                sympMap3.put(day + k, 4);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // The same code order as the other cases applies per window, so a note
                        // overrides a prediction or selection on the same day.
                        if (cell.isSelected() && !cell.isExcluded()) {
                            if (celldate <= endDate && celldate >= startDate)
                                sympMap1.put(PeriodPrefs.noteStore.daysBetween(startDate, celldate), 1);
                            else if (celldate < startDate && celldate >= startDate2) {
                                sympMap2.put(PeriodPrefs.noteStore.daysBetween(startDate2, celldate), 1);
                            } else if (celldate < startDate2 && celldate >= startDate3) {
                                sympMap3.put(PeriodPrefs.noteStore.daysBetween(startDate3, celldate), 1);
                            }
                        }
                        if (cell.hasPrediction() && !cell.isExcluded()) {
                            if (celldate <= endDate && celldate >= startDate)
                                sympMap1.put(PeriodPrefs.noteStore.daysBetween(startDate, celldate), 2);
                            else if (celldate < startDate && celldate >= startDate2) {
                                sympMap2.put(PeriodPrefs.noteStore.daysBetween(startDate2, celldate), 2);
                            } else if (celldate < startDate2 && celldate >= startDate3) {
                                sympMap3.put(PeriodPrefs.noteStore.daysBetween(startDate3, celldate), 2);
                            }
                        }
                        if (cell.hasNote() && !cell.isExcluded()) {
                            if (celldate <= endDate && celldate >= startDate)
                                sympMap1.put(PeriodPrefs.noteStore.daysBetween(startDate, celldate), 3);
                            else if (celldate < startDate && celldate >= startDate2) {
                                sympMap2.put(PeriodPrefs.noteStore.daysBetween(startDate2, celldate), 3);
                            } else if (celldate < startDate2 && celldate >= startDate3) {
                                sympMap3.put(PeriodPrefs.noteStore.daysBetween(startDate3, celldate), 3);
                            }
                        }
                    }

                }
                // The three maps go to the morning, afternoon and evening setters in first, second
                // and third window order.
                s.setMorningHistory(sympMap1);
                s.setAfternoonHistory(sympMap2);
                s.setEveningHistory(sympMap3);
                break;
        }
        // Returns the same instance it received, now filled in, so callers may also ignore the
        // return value.
        return s;
    }

    @Override
    public void setPageName() {
        // This label is passed as the page name to EventLogger.logEvent in onOptionsItemSelected.
        analyticsName = "症状图表页面";
    }



    @Override
    public void setupViews() {
        // The superclass setup runs first, and then the list is looked up in the layout set by
        // onCreate.
        super.setupViews();
        recyclerView = findViewById(R.id.recycle_view_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, rows redraw without animation when adapter.setSymp refreshes the
        // chart.
        recyclerView.setItemAnimator(null);
    }

    public void loadIntentData() {

        // The extra must be present, because setupView calls getNotes on it straight away.
        sympCompat = (SympCompat) getIntent().getSerializableExtra("SympCompat");

        symptomDays = new ArrayList<>();

        symptomDays.add(0);
        symptomDays.add(1);
    }


    public void setupView() {

        // The toolbar title is the symptom's getNotes value.
        setTitle(sympCompat.getNotes());

        ArrayList<Integer> sd = symptomDays;
        SympCompat s =sympCompat;
        // The windows are filled before the adapter is built, so its first render already has the
        // cycle data.
        s = fillCycleData(s);

        adapter = new SympChartAdapter(this, sd, s);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one passed to startActivityForResult from the add action; the
        // result code is not checked.
        if (requestCode == 0) {
            Calendar c = Calendar.getInstance();
            // The stats window is today minus 29 days through today, the same 30-day range
            // ChartSympListActivity uses.
            long now = PeriodPrefs.noteStore.getToday();
            c.setTimeInMillis(now);
            c.add(Calendar.DATE, -29);
            long fday = c.getTimeInMillis();
            LinkedHashMap<String, Note> map = PeriodPrefs.periodStore.getNotesByDateRange(this, PeriodPrefs.getNotes(), fday, now);
            ArrayList<SympCompat> symps = PeriodPrefs.periodStore.getSymptomStats(this, map, now);
            // The current symptom is replaced by the recomputed entry with the same id; if none
            // matches, the previous object is kept and refilled.
            for (int i = 0; i < symps.size(); i++)
                if (symps.get(i).getSympId() == sympCompat.getSympId()) {
                    sympCompat = symps.get(i);
                    break;
                }

            SympCompat s =sympCompat;
            s = fillCycleData(s);

            // The adapter receives the refilled object rather than building a new adapter, which
            // keeps the RecyclerView's existing setup.
            adapter.setSymp(s);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symp_chart);

        // The order is required: setupView needs the RecyclerView from setupViews and the symptom
        // from loadIntentData.
        setupViews();

        loadIntentData();

        setupView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_add, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The add action logs an event and opens EntryActivity for today, so new entries can
            // change the chart on return.
            case R.id.menu_add:

                EventLogger.logEvent(this, analyticsName, "add-actionbar");

                Intent intent = new Intent(this, EntryActivity.class);

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                intent.putExtra("action_bar_type", 1);
                // The date is rebuilt from the device clock's year, month and day through
                // toMillis, while the refresh uses noteStore.getToday.
                intent.putExtra("date", PeriodPrefs.noteStore.toMillis(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)));
                // This sends 4 as the "from" value, where ChartSympListActivity sends 3; all other
                // extras match.
                intent.putExtra("from", 4);
                intent.putExtra("position", 31);

                // Request code 0 is what makes onActivityResult recompute and refresh the chart.
                startActivityForResult(intent, 0);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
