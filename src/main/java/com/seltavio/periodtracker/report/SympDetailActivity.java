/*
 * Shows a detail screen for one logged symptom: it reads the symptom and mode from the launching
 * intent, builds the views, then loads period and note data on a background thread. That thread
 * groups each recorded period's days into cell lists, builds symptom-day charts and counts
 * matching notes in a recent window. It then posts a message whose handler updates the tip text
 * and rebuilds the list. The list is a sequence of maps tagged with a "type" number that the
 * adapter turns into rows, and demo mode substitutes fixed sample data.
 */
package com.seltavio.periodtracker.report;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.EntryActivity;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.SympDetailAdapter;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.CellBuilder;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.summary.NoteItemSummary;
import com.seltavio.periodtracker.summary.SymptomDayCalculator;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.LoggedItem;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model.SympDay;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.theme.PetThemeUtils;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.view.AppBarStateChangeListener;

import app.insight.InsightPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

public class SympDetailActivity extends ToolbarActivity {

    private LoggedItem symptom;
    private TextView detailTip;
    /**
     * One list of cells per period that has at least one day, in the order PeriodPrefs.getPeriods
     * returns; filled by loadData and read by refreshList.
     */
    private ArrayList<ArrayList<Cell>> periodCells;
    /**
     * Chart rows of symptom days; cleared and rebuilt by loadData, and replaced with two fixed
     * 28-day rows in demo mode.
     */
    private ArrayList<ArrayList<SympDay>> sympDays;
    /**
     * When true the list shows sample data; set from the intent and recomputed after returning
     * from the entry screen.
     */
    private boolean demoMode;
    private View demoView;
    /**
     * Upper bound on how many period groups refreshList adds as type 5 rows; it also feeds the
     * rowCount passed to the adapter.
     */
    public int maxGroups = 6;
    public int pageIndex = 0;
    private String from = "";
    /**
     * Set to today in readIntent; anchors the end of the loading range and is handed to the
     * adapter.
     */
    private long startDate;
    private RecyclerView recyclerView;
    private SympDetailAdapter adapter;
    private ProgressDialog loadingDialog;
    private Toolbar toolbar;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the UI thread, where touching views is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 99 is the code loadData sends; arg1 carries the number of notes matching the symptom
            // in the recent window.
            if (msg.what == 99) {
                // Dismissal is guarded because the dialog may already be gone or its window
                // detached; a failure here must not stop the tip update and list refresh below.
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int count = GlobalPrefs.getRecentLoggedDataType(SympDetailActivity.this);
                // The window shown is count times 30 days, e.g. a stored value of 3 shows "90";
                // the second argument joins the match count with its localized times label,
                // lowercased.
                detailTip.setText(getString(R.string.weekly_detail_tip, String.valueOf(count * 30), msg.arg1 + " " + LanguageUtils.getTimesLabel(SympDetailActivity.this, msg.arg1).toLowerCase()));

                refreshList();
            }
        }
    };


    /**
     * Shows a blocking progress dialog, does all store reads on a new thread and reports back
     * through handler. It must run after initViews, because the thread clears sympDays, which
     * initViews creates.
     */
    private void loadData() {
        loadingDialog = new ProgressDialog(this, ThemeResources.getProgressDialogTheme(this));
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clearing adapter makes the next refreshList build and set a new adapter instead
                // of updating the old one.
                adapter = null;
                sympDays.clear();
                int pSize = PeriodPrefs.getPeriods(SympDetailActivity.this).size();
                // With no periods, periodCells keeps its previous contents and sympDays stays
                // empty, but the note count below still runs.
                if (pSize != 0) {
                    int cycleLength = PeriodPrefs.noteStore.getCycleLength(SympDetailActivity.this,new PeriodCompat());
                    // Range start is the menses start of the list's last period. Range end is
                    // startDate plus the cycle length plus the length of the first period, e.g. 28
                    // + 5 puts it 33 days past today.
                    long firstDay = PeriodPrefs.getPeriods(SympDetailActivity.this).get(pSize - 1).getMenses_start();
                    long lastDay = PeriodPrefs.noteStore.addDays(startDate, cycleLength + PeriodPrefs.getPeriods(SympDetailActivity.this).get(0).getPeriod_length());

                    // Both maps are keyed by the formatted date string, so the loop below matches
                    // a day to its cell and note through formatDate.
                    LinkedHashMap<String, Cell> cellMap = new CellBuilder().buildCellMap(SympDetailActivity.this, PeriodPrefs.noteStore, PeriodPrefs.periodStore, firstDay,
                            lastDay);
                    LinkedHashMap<String, Note> noteMap = PeriodPrefs.periodStore.getNoteMap(SympDetailActivity.this, PeriodPrefs.getNotes(), firstDay,
                            lastDay);
                    periodCells = new ArrayList<ArrayList<Cell>>();

                    for (int index = 0; index < pSize; index++) {
                        Period period = PeriodPrefs.getPeriods(SympDetailActivity.this).get(index);
                        int length = period.getPeriod_length();
                        long sDate = period.getMenses_start();
                        ArrayList<Cell> subCell = new ArrayList<Cell>();

                        // Walks each day of the period. Every cell gets a note, either the stored
                        // one or a blank Note dated that day, so later matchesNote calls always
                        // receive a note object.
                        for (int i = 0; i < length; i++) {
                            long day = PeriodPrefs.noteStore.addDays(sDate, i);
                            String dayStr = PeriodPrefs.noteStore.formatDate(day);
                            Cell itemCell;
                            if (cellMap.containsKey(dayStr)) {
                                itemCell = cellMap.get(dayStr);
                                if (noteMap.containsKey(dayStr)) {
                                    itemCell.setNote(noteMap.get(dayStr));
                                } else {
                                    Note note = new Note();
                                    note.setDate(day);
                                    itemCell.setNote(note);
                                }
                                subCell.add(itemCell);
                            } else {
                                // A day with no prebuilt cell gets a fresh one, marked blocked
                                // when the period is a pregnancy; refreshList counts blocked cells
                                // in the last slot.
                                itemCell = new Cell();
                                itemCell.setBlocked(period.isPregnancy());
                                if (noteMap.containsKey(dayStr)) {
                                    itemCell.setNote(noteMap.get(dayStr));
                                } else {
                                    Note note = new Note();
                                    note.setDate(day);
                                    itemCell.setNote(note);
                                }
                                subCell.add(itemCell);
                            }
                        }
                        // Periods with zero length add no group, so periodCells can be shorter
                        // than the period list.
                        if (subCell.size() > 0) {
                            periodCells.add(subCell);
                        }

                    }

                    sympDays = SymptomDayCalculator.buildSymptomDays(SympDetailActivity.this, symptom.getItemCount(), cycleLength, cellMap, noteMap);
                }
                long today = PeriodPrefs.noteStore.getToday();
                // Offset in days to the window start: the default reaches back 29 days so that,
                // with today, the window holds 30 days. A count of 3 gives 90 days, 6 gives 180,
                // and any other value keeps 30.
                int index = -(30 - 1);
                int count = GlobalPrefs.getRecentLoggedDataType(SympDetailActivity.this);
                if (count == 3) {
                    index = -(90 - 1);
                } else if (count == 6) {
                    index = -(180 - 1);
                }
                LinkedHashMap<String, Note> noteMap = PeriodPrefs.periodStore.getNotesByDateRange(SympDetailActivity.this, PeriodPrefs.noteStore.addDays(today, index), today);
                // Number of notes in that window that match the symptom; it reaches the UI as
                // arg1.
                int count1 = PeriodPrefs.noteStore.countMatchingNotes(noteMap, symptom);

                // Message.obtain takes a message from the shared pool; sending it hands control
                // back to the UI thread.
                Message message = Message.obtain();
                message.what = 99;
                message.arg1 = count1;
                handler.sendMessage(message);

            }
        }).start();

    }

    /**
     * Must run before initViews and loadData, which read symptom and startDate; symptom is
     * dereferenced without a check, so the "symp" extra has to be present.
     */
    public void readIntent() {
        Intent intent = getIntent();
        demoMode = intent.getBooleanExtra("demo", false);

        symptom = (LoggedItem) intent.getSerializableExtra("symp");
        from = intent.getStringExtra("from");

        // Only symptoms whose index is 3 log an opening event, tagged with the item count and the
        // source.
        if(symptom.getSymptomIndex()==3) {
            EventLogger.logEvent(this, pageName, symptom.getItemCount() + "_" + from);
        }

        ArrayList<Integer> showSypms = new ArrayList<>();
        String sympString = InsightPrefs.getInstance().getSavedInsight(this);
        // The saved insight string is split on "#" and each token parsed as an int; a non-numeric
        // token throws NumberFormatException.
        StringTokenizer st = new StringTokenizer(sympString, "#");
        while (st.hasMoreElements()) {
            int index = Integer.parseInt(String.valueOf(st.nextElement()));
            showSypms.add(index);
        }
        showSypms.contains(symptom.getItemCount());
        startDate = PeriodPrefs.noteStore.getToday();
    }

    /**
     * Needs toolbar from setupViews and symptom from readIntent, and creates the empty lists that
     * loadData and refreshList work on.
     */
    public void initViews() {
        setTitle("");

        toolbar.setBackgroundResource(R.color.no_color);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        // Shows the title and an opaque toolbar and status bar only when the header is fully
        // collapsed; in any other state the title is cleared and both go transparent.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                boolean isDark = ThemeResources.isDarkTheme(SympDetailActivity.this);
                if(state == State.COLLAPSED) {
                    setTitle(symptom.getItemNote());
                    // Dark themes get a fixed dark color, others white; the same value goes to the
                    // status bar.
                    int color = isDark ? Color.parseColor("#3A2E5A") : Color.WHITE;
                    toolbar.setBackgroundColor(color);
                    setStatusBarColor(color, isDark);
                }else{
                    setTitle("");
                    toolbar.setBackgroundResource(R.color.no_color);
                    setStatusBarColor(0, isDark);
                }
            }
        });

        ImageView iv_img = (ImageView) findViewById(R.id.iv_img);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        // getSymptomLevel holds a drawable resource id here and is used directly as the header
        // image.
        iv_img.setImageResource(symptom.getSymptomLevel());
        tv_name.setText(symptom.getItemNote());
        tv_name.setTextColor(ThemeResources.getPrimaryColor(this));

        periodCells = new ArrayList<ArrayList<Cell>>();
        sympDays = new ArrayList<ArrayList<SympDay>>();

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view_layout);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layout);
        recyclerView.setItemAnimator(null);

        demoView = findViewById(R.id.rl_demo);
        // The demo banner is visible only in demo mode.
        demoView.setVisibility(demoMode ? View.VISIBLE : View.GONE);
        demoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens EntryActivity for today's date with request code 1, which onActivityResult
                // uses to recheck demo mode.
                EventLogger.logEvent(SympDetailActivity.this, pageName, "add note");
                Intent intent = new Intent(SympDetailActivity.this, EntryActivity.class);
                // Today's date is split into year, month and day so the store can build its own
                // date value.
                Calendar calendar = Calendar.getInstance();
                long now = System.currentTimeMillis();
                calendar.setTimeInMillis(now);
                intent.putExtra("action_bar_type", 1);
                intent.putExtra("date", PeriodPrefs.noteStore.getDate(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
                intent.putExtra("from", 3);
                SympDetailActivity.this.startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Builds the whole row list from scratch on each call, each row a map whose "type" number
     * selects its kind, and ends every list with a type 7 row. A new adapter is created only when
     * none exists; otherwise the rows are swapped in together with rowCount.
     */
    public void refreshList() {
        // Initial tip state: shown when there are no periods or the first period is a pregnancy,
        // outside demo mode; later branches may override it.
        if ((PeriodPrefs.getPeriods(this).size() == 0 || PeriodPrefs.getPeriods(this).get(0).isPregnancy()) && !demoMode) {
            detailTip.setVisibility(View.VISIBLE);
        } else {
            detailTip.setVisibility(View.GONE);
        }
        // rowCount starts at -1 and only the real-data branch adds to it, so demo mode passes -1.
        int rowCount = -1;

        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        if (demoMode) {
            // Demo dates are laid out from the first day of the current month.
            Calendar demoDate = Calendar.getInstance();
            demoDate.set(Calendar.DAY_OF_MONTH, 1);
            // Only these four symptoms get a sample summary row and a sample chart; any other
            // symptom in demo mode shows the tip and an empty chart.
            if (symptom.getSymptomLevel() == R.drawable.icon_symp_abdominal_cramps || symptom.getSymptomLevel() == R.drawable.icon_symp_breast_tenderness ||
                    symptom.getSymptomLevel() == R.drawable.icon_symp_headaches || symptom.getSymptomLevel() == R.drawable.icon_symp_low_back_aches) {
                {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // Five slots, in the same order as the real counts below; e.g. abdominal
                    // cramps gives {1,0,1,2,0}, so countAll is 4.
                    int[] count = new int[5];
                    if (symptom.getSymptomLevel() == R.drawable.icon_symp_abdominal_cramps) {
                        count[0] = 1;
                        count[1] = 0;
                        count[2] = 1;
                        count[3] = 2;
                        count[4] = 0;
                    } else if (symptom.getSymptomLevel() == R.drawable.icon_symp_breast_tenderness || symptom.getSymptomLevel() == R.drawable.icon_symp_headaches) {
                        count[0] = 1;
                        count[1] = 0;
                        count[2] = 0;
                        count[3] = 1;
                        count[4] = 0;
                    } else if (symptom.getSymptomLevel() == R.drawable.icon_symp_low_back_aches) {
                        count[0] = 1;
                        count[1] = 0;
                        count[2] = 0;
                        count[3] = 0;
                        count[4] = 0;
                    } else {
                        count[0] = 0;
                        count[1] = 0;
                        count[2] = 0;
                        count[3] = 0;
                        count[4] = 0;
                    }
                    map.put("count", count);
                    map.put("countAll", count[0] + count[1] + count[2] + count[3] + count[4]);
                    map.put("type", 3);
                    items.add(map);
                }

                sympDays.clear();
                ArrayList<SympDay> subChart = new ArrayList<SympDay>();
                ArrayList<SympDay> subChart2 = new ArrayList<SympDay>();
                // Two sample cycles of 28 days, starting 28 and 56 days after the month's first
                // day. Days 0-3 get the first flag, 4-8 the third, 9-15 the second and 16-27 the
                // legacy flag, and a few early days get level 1 or 2 depending on the symptom.
                for (int i = 0; i < 28; i++) {
                    SympDay day = new SympDay();
                    day.setDate(PeriodPrefs.noteStore.addDays(demoDate.getTimeInMillis(), i + 28));
                    SympDay day2 = new SympDay();
                    day2.setDate(PeriodPrefs.noteStore.addDays(demoDate.getTimeInMillis(), i + 56));
                    if (i < 4) {
                        day.setFlagOne(true);
                        day2.setFlagOne(true);
                        if (i == 1 && symptom.getSymptomLevel() == R.drawable.icon_symp_low_back_aches) {
                            day.setLevel(2);
                            day2.setLevel(2);
                        }
                        if (i == 3 && symptom.getSymptomLevel() != R.drawable.icon_symp_low_back_aches) {
                            day.setLevel(1);
                            day2.setLevel(1);
                        }
                    } else if (i < 9) {
                        day.setFlagThree(true);
                        day2.setFlagThree(true);
                        if (i == 4 && symptom.getSymptomLevel() != R.drawable.icon_symp_low_back_aches) {
                            day.setLevel(2);
                            day2.setLevel(2);
                        }
                        if (i == 5 && symptom.getSymptomLevel() != R.drawable.icon_symp_low_back_aches) {
                            day.setLevel(1);
                            day2.setLevel(1);
                        }
                    } else if (i < 16) {
                        day.setFlagTwo(true);
                        day2.setFlagTwo(true);
                    } else {
                        day.setLegacyFlag(true);
                        day2.setLegacyFlag(true);
                    }
                    subChart.add(day);
                    subChart2.add(day2);
                }
                sympDays.add(subChart);
                sympDays.add(subChart2);

            } else {
                detailTip.setVisibility(View.VISIBLE);
                sympDays.clear();
            }
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("type", 2);
                // The "list" key is present only when chart data exists, so a type 2 row can
                // arrive without it.
                if (sympDays.size() > 0) {
                    map.put("list", sympDays);
                }
                items.add(map);
            }

            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("type", 4);
                map.put("count", 1);
                items.add(map);
            }
            // One sample group of 28 cells from the month's first day: days 0-3 excluded, 4-8
            // selected, 9-15 predicted, the rest plain, with fixed symptom strings on days 1, 15,
            // 23 and 24.
            int demo_size = 28;
            ArrayList<Cell> cellList = new ArrayList<Cell>();
            for (int i = 0; i < demo_size; i++) {
                Note note = new Note();
                note.setDate(PeriodPrefs.noteStore.addDays(demoDate.getTimeInMillis(), i));

                Cell itemCell = new Cell();
                if (i < 4) {
                    if (i == 1) {
                        note.setSymptoms("1:2#10:2#26:2#61:2#");
                    }
                    itemCell.setExcluded(true);
                } else if (i < 9) {
                    itemCell.setSelected(true);
                } else if (i < 16) {
                    itemCell.setPrediction(true);
                    if (i == 15) {
                        note.setSymptoms("1:2#");
                    }
                } else {
                    if (i == 23) {
                        note.setSymptoms("1:2#");
                    }
                    if (i == 24) {
                        note.setSymptoms("1:2#10:2#26:2#");
                    }
                }
                itemCell.setNote(note);
                cellList.add(itemCell);
            }
            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("list", cellList);
                map.put("type", 5);
                items.add(map);
            }

            {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("type", 1);
                map.put("from", from);
                items.add(map);
            }
        } else {
            HashMap<String, Object> map = new HashMap<String, Object>();
            int sizeP = periodCells.size();
            // Per-category counters, stored later in the order excluded, selected,
            // prediction-or-note, mood-or-other, blocked.
            int exp_count = 0, exp_count2 = 0, exp_count3 = 0, exp_count5 = 0, exp_count4 = 0;
            for (int i = 0; i < sizeP; i++) {
                ArrayList<Cell> cells = periodCells.get(i);
                int size = cells.size();
                for (int j = 0; j < size; j++) {
                    Cell cell = cells.get(j);
                    // Each matching cell counts once, in the first category that fits: blocked,
                    // then mood, then excluded, then prediction or note, then selected, else the
                    // mood-or-other slot. For example, a cell that is both excluded and selected
                    // counts only as excluded.
                    if (NoteItemSummary.matchesNote(symptom,cell.getNote())) {
                        if (cell.isBlocked()) {
                            exp_count4++;
                        } else if (cell.hasMood()) {
                            exp_count5++;
                        } else if (cell.isExcluded()) {
                            exp_count++;
                        } else if (cell.hasPrediction() || cell.hasNote()) {
                            exp_count3++;
                        } else if (cell.isSelected()) {
                            exp_count2++;
                        } else {
                            exp_count5++;
                        }
                    }
                }
            }

            // Adds matching notes dated after the first period's end to the mood-or-other slot,
            // unless that period is a pregnancy. The loop stops at the first note not after that
            // end, so it counts only a leading run and depends on the order of the note list.
            if (PeriodPrefs.getPeriods(this).size() > 0) {
                PeriodCompat period = PeriodPrefs.getPeriods(this).get(0);
                long start = period.getPeriodEnd();
                for (int i = 0; i < PeriodPrefs.getNotes().size(); i++) {
                    Note note = PeriodPrefs.getNotes().get(i);
                    if (note.getDate() > start) {
                        if (NoteItemSummary.matchesNote(symptom, note)) {
                            if (!period.isPregnancy()) {
                                exp_count5++;
                            }
                        }
                    } else {
                        break;
                    }
                }
            }

            // total counts every matching note regardless of date and becomes countAll, so it can
            // exceed the sum of the five slots.
            int total = 0;
            for (int i = 0; i < PeriodPrefs.getNotes().size(); i++) {
                if (NoteItemSummary.matchesNote(symptom, PeriodPrefs.getNotes().get(i))) {
                    total++;
                }
            }

            // The summary row is added only when some slot is nonzero. With all slots zero, the
            // tip is forced visible if matching notes exist elsewhere; otherwise it keeps its
            // earlier state.
            if (exp_count + exp_count2 + exp_count3 + exp_count5 + exp_count4 != 0) {
                map.put("count", new int[]{exp_count, exp_count2, exp_count3, exp_count5, exp_count4});
                map.put("countAll", total);
                map.put("type", 3);
                items.add(map);
                rowCount++;
                detailTip.setVisibility(View.GONE);
            } else {
                if (total != 0) {
                    detailTip.setVisibility(View.VISIBLE);
                }
            }

            // The chart row is added only for symptoms with index 3, excluding item count 62.
            if (symptom.getSymptomIndex() == 3 && symptom.getItemCount() != 62) {
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                map2.put("type", 2);
                if (sympDays.size() > 0) {
                    map2.put("list", sympDays);
                }
                items.add(map2);
                rowCount++;
            }

            {
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                map2.put("type", 4);
                map2.put("count", periodCells.size());
                items.add(map2);
                rowCount++;
            }

            // rowCount gains maxGroups minus 2 regardless of how many groups are really added. For
            // example, with summary, chart, header and footer rows and periods present, it ends at
            // -1+1+1+1+4+1 = 7.
            int glaceCount1 = maxGroups - 2;
            rowCount += glaceCount1;
            // At most maxGroups groups get a type 5 row each; when more exist, a type 6 row
            // follows.
            int pageSize = Math.min(maxGroups, periodCells.size());
            for (int i = 0; i < pageSize; i++) {
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                map2.put("list", periodCells.get(i));
                map2.put("type", 5);
                items.add(map2);
            }
            if (pageSize < periodCells.size()) {
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                map2.put("type", 6);
                items.add(map2);
            }

            // A type 8 row is added only when no period is recorded.
            if(PeriodPrefs.getPeriods(this).size() == 0){
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                map2.put("type", 8);
                items.add(map2);
                rowCount++;
            }

            {
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                map2.put("type", 1);
                map2.put("from", from);
                items.add(map2);
                rowCount++;
            }
        }

        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("type", 7);
            items.add(map);
        }

        // The first build sets a new adapter, ignoring rowCount; later calls hand the new rows and
        // rowCount to the existing adapter.
        if (adapter == null) {
            adapter = new SympDetailAdapter(SympDetailActivity.this, startDate, recyclerView, symptom, items);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateItems(items, rowCount);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 reloads only on RESULT_OK. Request 1, from the demo banner, reloads whatever
        // the result and leaves demo mode once any note exists.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            loadData();
        } else if (requestCode == 1) {
            demoMode = PeriodPrefs.getNotes().size() == 0;
            demoView.setVisibility(demoMode ? View.VISIBLE : View.GONE);
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: setupViews finds toolbar and detailTip, readIntent sets symptom,
        // initViews uses both and creates the lists, and only then does loadData start its thread.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symp_detail);
        setupViews();
        readIntent();
        initViews();
        loadData();

    }

    @Override
    public void setPageName() {
        // Used as the page tag in the EventLogger calls made from this screen.
        pageName = "症状详情页面";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        findViewById(R.id.root_layout).setBackgroundColor(ThemeResources.getDividerColor(this));
        String packageName = ThemeResources.getThemePackageName(this);
        View background = findViewById(R.id.rl_root);
        // Looks up the blurred background for the current theme package; an unknown package resets
        // the stored theme to the default package and uses that package's image.
        try {
            Object image = PetThemeUtils.getThemeBlurImages(this).get(packageName);
            if (image == null) {
                ThemeResources.setThemePackageName(this, "skin.white.purple");
                image = PetThemeUtils.getThemeBlurImages(this).get("skin.white.purple");
            }
            // The map value is either a resource id or a String path that is loaded as a bitmap.
            if (image instanceof Integer) {
                background.setBackgroundResource((Integer) image);
            } else {
                background.setBackground(new BitmapDrawable(BitmapLoader.loadBitmap((String) image)));
            }
        } catch (Exception | Error e) {
            background.setBackgroundResource(ThemeResources.getMensesColorRes(this));
            EventLogger.logEvent(this, "OOM", "ChartSympListActivityB-rl_root");
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // detailTip must be found here, because the handler and refreshList write to it.
        detailTip = (TextView) findViewById(R.id.tv_detail);
        detailTip.setTextColor(ThemeResources.getPrimaryColor(this));
    }

    /**
     * Launches this screen for a result with the extras that readIntent expects; with request code
     * 0, a RESULT_OK return reloads the data.
     */
    public static void start(BaseActivity activity, LoggedItem sym, boolean isDemo, String from, int requestCode) {
        Intent intent = new Intent(activity, SympDetailActivity.class);
        intent.putExtra("symp", sym);
        intent.putExtra("from", from);
        intent.putExtra("demo", isDemo);
        activity.startActivityForResult(intent, requestCode);
    }
}
