/*
 * Shows how often symptoms, flow, cervical mucus and lochia were logged over a 30, 90 or 180 day
 * window ending today. loadData picks the window, loadItems filters notes to it and builds four
 * sorted LoggedItem lists, and a background thread fetches predicted symptom items into
 * selectedItems. Each route ends by posting message 99, whose handler turns these fields into
 * typed HashMap rows for RecentlyLoggedAdapter. demoMode comes from the launching intent and is
 * recomputed when the entry screen returns; it swaps in fixed sample rows and hides the flow,
 * mucus and lochia sections.
 */
package com.seltavio.periodtracker.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.EntryActivity;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.RecentlyLoggedAdapter;
import com.seltavio.periodtracker.data.BitmapLoader;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.summary.NoteItemSummary;
import com.seltavio.periodtracker.summary.SymptomDayCalculator;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.model.LoggedItem;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.theme.PetThemeUtils;
import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Activity whose list content is rebuilt from scratch on each 99 message, so the list fields below
 * must be filled before that message is handled.
 */
public class RecentlyLoggedActivity extends ToolbarActivity {

    /**
     * Maximum symptom rows shown before a type 4 row is appended: with 10 symptom kinds and a
     * limit of 3, the top three rows are emitted plus one type 4 row with count_type 1. flowLimit
     * and cervicalMucusLimit work the same way for their sections, with count_type 2 and 3; lochia
     * has no limit.
     */
    public int symptomLimit = 3;
    public int flowLimit = 3;
    public int cervicalMucusLimit = 3;

    /**
     * Created only by loadData when no notes are loaded. Every 99 message dismisses it, and the
     * null and isShowing checks make repeat messages do nothing.
     */
    private android.app.ProgressDialog loadingDialog;

    /**
     * Demo banner. It is visible only while demoMode is true, and tapping it opens the entry
     * screen for today.
     */
    private View demoView;
    private RecyclerView recyclerView;
    private RecentlyLoggedAdapter adapter;
    /**
     * Read from the "demo" intent extra in initAdapter and recomputed in onActivityResult. When
     * true, the list uses hard-coded sample rows and leaves out the flow, cervical mucus and
     * lochia sections.
     */
    private boolean demoMode;
    /**
     * Built during construction on the main thread, so this Handler is bound to the main looper.
     * Messages posted from the loading threads are therefore handled on the UI thread, where the
     * adapter may be changed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 99 rebuilds every row from the current lists; message 100 only reattaches
            // selectedItems to the existing type 1 row.
            switch (msg.what){
                case 99:
                    // Dismiss failures are caught and printed so the list is still rebuilt.
                    try {
                        if(loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rows are added in display order: symptom header, type 5 row, symptom rows,
                    // optional type 4 row, type 1 row, the other sections, then the type 2 end
                    // row.
                    ArrayList<HashMap<String, Object>> items = new ArrayList<>();

                    // Clamped so a list shorter than the limit is shown whole: with 2 symptom
                    // kinds and a limit of 3, symptomSize is 2 and no type 4 row follows.
                    int symptomSize = Math.min(symptomLimit, symptomItems.size());

                    HashMap<String, Object> item = new HashMap<>();
                    item.put("type", 3);
                    item.put("name", getString(R.string.notelist_symptom));
                    // The header size sums the values of all symptom kinds, not only the rows
                    // shown. Values 5, 2, 0 and 1 give 8 even though only three rows appear.
                    int total = 0;
                    for(int i=0; i<symptomItems.size(); i++) {
                        total +=symptomItems.get(i).getItemValue();
                    }
                    item.put("size", total);
                    items.add(item);

                    // A row that carries only its type, placed right after the symptom header.
                    HashMap<String, Object> item4 = new HashMap<>();
                    item4.put("type", 5);
                    items.add(item4);

                    // demo mode shows fixed sample symptoms first
                    if (demoMode) {
                        // The samples set the same fields that buildSymptomItems sets on real
                        // items, with fixed itemValue counts of 4, 2, 2 and 1.
                        LoggedItem demo_cramp = new LoggedItem();
                        demo_cramp.setSymptomIndex(3);
                        demo_cramp.setItemNote(getString(R.string.symp_abdominal_cramps));
                        demo_cramp.setSymptomLevel(R.drawable.icon_symp_abdominal_cramps);
                        demo_cramp.setItemType(R.drawable.shape_round_symp);
                        demo_cramp.setItemCount(1);
                        demo_cramp.setItemValue(4);

                        HashMap<String, Object> item_demo_cramp = new HashMap<>();
                        item_demo_cramp.put("type", 0);
                        item_demo_cramp.put("symp", demo_cramp);
                        items.add(item_demo_cramp);

                        LoggedItem demo_breast_tenderness = new LoggedItem();
                        demo_breast_tenderness.setSymptomIndex(3);
                        demo_breast_tenderness.setItemNote(getString(R.string.symp_breast_tenderness));
                        demo_breast_tenderness.setSymptomLevel(R.drawable.icon_symp_breast_tenderness);
                        demo_breast_tenderness.setItemType(R.drawable.shape_round_symp);
                        demo_breast_tenderness.setItemCount(10);
                        demo_breast_tenderness.setItemValue(2);

                        HashMap<String, Object> item_demo_breast_tenderness = new HashMap<>();
                        item_demo_breast_tenderness.put("type", 0);
                        item_demo_breast_tenderness.put("symp", demo_breast_tenderness);
                        items.add(item_demo_breast_tenderness);

                        LoggedItem demo_headaches = new LoggedItem();
                        demo_headaches.setSymptomIndex(3);
                        demo_headaches.setItemNote(getString(R.string.symp_headaches));
                        demo_headaches.setItemType(R.drawable.shape_round_symp);
                        demo_headaches.setSymptomLevel(R.drawable.icon_symp_headaches);
                        demo_headaches.setItemCount(26);
                        demo_headaches.setItemValue(2);

                       HashMap<String, Object> item_demo_headaches = new HashMap<>();
                        item_demo_headaches.put("type", 0);
                        item_demo_headaches.put("symp", demo_headaches);
                        items.add(item_demo_headaches);

                        LoggedItem demo_low_back_pain = new LoggedItem();
                        demo_low_back_pain.setSymptomIndex(3);
                        demo_low_back_pain.setItemNote(getString(R.string.low_back_pain));
                        demo_low_back_pain.setSymptomLevel(R.drawable.icon_symp_low_back_aches);
                        demo_low_back_pain.setItemCount(61);
                        demo_low_back_pain.setItemType(R.drawable.shape_round_symp);
                        demo_low_back_pain.setItemValue(1);

                        HashMap<String, Object> item_demo_low_back_pain = new HashMap<>();
                        item_demo_low_back_pain.put("type", 0);
                        item_demo_low_back_pain.put("symp", demo_low_back_pain);
                        items.add(item_demo_low_back_pain);
                    }

                    // Only the first symptomSize entries are checked, and demo mode skips matching
                    // entries instead of replacing them, so fewer than symptomLimit real rows can
                    // appear. If headaches is among the top three, only two real rows follow the
                    // four samples.
                    for (int i = 0; i < symptomSize; i++) {
                        LoggedItem symp = symptomItems.get(i);
                        // skip symptoms already shown as demo samples
                        if(demoMode) {
                            // Real items are matched to samples by their symptomLevel drawable id,
                            // the same id each sample sets.
                            if(symp.getSymptomLevel() == R.drawable.icon_symp_abdominal_cramps ||
                                    symp.getSymptomLevel() == R.drawable.icon_symp_breast_tenderness ||
                                    symp.getSymptomLevel() == R.drawable.icon_symp_headaches ||
                                    symp.getSymptomLevel() == R.drawable.icon_symp_low_back_aches) {
                              continue;
                            }
                        }

                        HashMap<String, Object> item2 = new HashMap<>();
                        item2.put("type", 0);
                        item2.put("symp", symp);
                        items.add(item2);
                    }
                    // Added whenever symptoms were cut off, in demo mode or not; count_type 1 ties
                    // the row to the symptom section.
                    if(symptomSize < symptomItems.size()) {
                        HashMap<String, Object> item3 = new HashMap<>();
                        item3.put("type", 4);
                        item3.put("count_type", 1);
                        items.add(item3);
                    }

                    // In demo mode the predicted list is cleared in place and refilled with three
                    // samples. The type 1 row then shows cramps, breast tenderness and headaches
                    // whatever the background thread fetched.
                    if(demoMode) {
                        selectedItems.clear();

                        LoggedItem demo_cramp = new LoggedItem();
                        demo_cramp.setSymptomIndex(3);
                        demo_cramp.setItemNote(getString(R.string.symp_abdominal_cramps));
                        demo_cramp.setSymptomLevel(R.drawable.icon_symp_abdominal_cramps);
                        demo_cramp.setItemType(R.drawable.shape_round_symp);
                        demo_cramp.setItemValue(4);
                        demo_cramp.setItemCount(1);
                        selectedItems.add(demo_cramp);

                        LoggedItem demo_breast_tenderness = new LoggedItem();
                        demo_breast_tenderness.setSymptomIndex(3);
                        demo_breast_tenderness.setItemNote(getString(R.string.symp_breast_tenderness));
                        demo_breast_tenderness.setSymptomLevel(R.drawable.icon_symp_breast_tenderness);
                        demo_breast_tenderness.setItemType(R.drawable.shape_round_symp);
                        demo_breast_tenderness.setItemCount(10);
                        demo_breast_tenderness.setItemValue(2);
                        selectedItems.add(demo_breast_tenderness);

                        LoggedItem demo_headaches = new LoggedItem();
                        demo_headaches.setSymptomIndex(3);
                        demo_headaches.setItemNote(getString(R.string.symp_headaches));
                        demo_headaches.setItemType(R.drawable.shape_round_symp);
                        demo_headaches.setSymptomLevel(R.drawable.icon_symp_headaches);
                        demo_headaches.setItemCount(26);
                        demo_headaches.setItemValue(2);
                        selectedItems.add(demo_headaches);
                    }
                    // The list key is set only when selectedItems is non-empty, so an empty
                    // prediction gives a type 1 row with no list entry.
                    HashMap<String, Object> likeItem = new HashMap<>();
                    likeItem.put("type", 1);
                    if(selectedItems.size() > 0) {
                        likeItem.put("list", selectedItems);
                    }
                    items.add(likeItem);

                    // The flow, cervical mucus and lochia sections are built only outside demo
                    // mode.
                    if(!demoMode) {
                        int flowSize = Math.min(flowLimit, flowItems.size());

                        int flowTotal = 0;
                        for(int i=0; i<flowItems.size(); i++) {
                            flowTotal += flowItems.get(i).getItemValue();
                        }
                        // A section appears once it has any logged count. The preference flag set
                        // here keeps it appearing on later loads even when its total drops to
                        // zero.
                        if (flowTotal > 0 || PeriodPrefs.isInputFlow(RecentlyLoggedActivity.this)) {
                            PeriodPrefs.setInputFlow(RecentlyLoggedActivity.this, true);
                            HashMap<String, Object> item5 = new HashMap<>();
                            item5.put("type", 3);
                            item5.put("name", getString(R.string.symp_flow));
                            item5.put("size", flowTotal);
                            items.add(item5);
                            // Rows come from the already sorted list, so these are the flow levels
                            // with the highest counts.
                            for (int i = 0; i < flowSize; i++) {
                                HashMap<String, Object> item2 = new HashMap<>();
                                item2.put("type", 0);
                                item2.put("symp", flowItems.get(i));
                                items.add(item2);
                            }
                            // count_type 2 marks the flow section as cut off.
                            if (flowSize < flowItems.size()) {
                                HashMap<String, Object> item3 = new HashMap<>();
                                item3.put("type", 4);
                                item3.put("count_type", 2);
                                items.add(item3);
                            }
                        }

                        int cervicalMucusSize = Math.min(cervicalMucusLimit, cervicalMucusItems.size());
                        int cervicalMucusTotal = 0;
                        for(int i=0; i<cervicalMucusItems.size(); i++) {
                            cervicalMucusTotal +=cervicalMucusItems.get(i).getItemValue();
                        }
                        if (cervicalMucusTotal > 0 || PeriodPrefs.isInputCm(RecentlyLoggedActivity.this)) {
                            PeriodPrefs.setInputCm(RecentlyLoggedActivity.this, true);
                            HashMap<String, Object> item6 = new HashMap<>();
                            item6.put("type", 3);

                            // Languages en and es use a single title resource; every other
                            // language joins the cervix and cervical mucus strings with an
                            // ampersand.
                            String lang = locale.getLanguage().toLowerCase();
                            if (lang.equals("en") || lang.equals("es")) {
                                item6.put("name", getString(R.string.entry_cm_title));
                            } else {
                                item6.put("name", getString(R.string.cervix) + " & " + getString(R.string.cervical_mucus));
                            }
                            item6.put("size", cervicalMucusTotal);
                            items.add(item6);
                            for (int i = 0; i < cervicalMucusSize; i++) {
                                HashMap<String, Object> item2 = new HashMap<>();
                                item2.put("type", 0);
                                item2.put("symp", cervicalMucusItems.get(i));
                                items.add(item2);
                            }
                            // count_type 3 marks the cervical mucus section as cut off.
                            if (cervicalMucusSize < cervicalMucusItems.size()) {
                                HashMap<String, Object> item3 = new HashMap<>();
                                item3.put("type", 4);
                                item3.put("count_type", 3);
                                items.add(item3);
                            }
                        }

                        // Lochia is never cut off: all three items are emitted and no type 4 row
                        // is added.
                        int lochiaSize = lochiaItems.size();
                        int lochiaTotal = 0;
                        for(int i=0; i<lochiaSize; i++) {
                            lochiaTotal +=lochiaItems.get(i).getItemValue();
                        }
                        if (lochiaTotal > 0 || PeriodPrefs.isInputLochia(RecentlyLoggedActivity.this)) {
                            PeriodPrefs.setInputLochia(RecentlyLoggedActivity.this, true);
                            HashMap<String, Object> item7 = new HashMap<>();
                            item7.put("type", 3);
                            item7.put("name", getString(R.string.lochia));
                            item7.put("size", lochiaTotal);
                            items.add(item7);
                            for (int i = 0; i < lochiaSize; i++) {
                                HashMap<String, Object> item2 = new HashMap<>();
                                item2.put("type", 0);
                                item2.put("symp", lochiaItems.get(i));
                                items.add(item2);
                            }
                        }
                    }

                    // The end row is added in every mode and is always last.
                    HashMap<String, Object> endItem = new HashMap<>();
                    endItem.put("type", 2);
                    items.add(endItem);

                    // The adapter receives both the built rows and the four full lists, so it can
                    // reach items beyond the per-section limits.
                    adapter.updateData(demoMode, items, symptomItems, flowItems,
                            cervicalMucusItems, lochiaItems);
                    break;
                case 100:
                    // Walks the adapter's current rows and updates only the first type 1 row; the
                    // inner break stops the loop after that row.
                    ArrayList<HashMap<String, Object>> data = adapter.getItems();
                    for(int i=0; i<data.size(); i++) {
                        HashMap<String, Object> row = data.get(i);
                        // Each row built by the 99 branch stores its type as an Integer, so this
                        // cast and unboxing hold for those rows.
                        if((Integer)row.get("type") == 1) {
                            if(selectedItems.size() > 0) {
                                row.put("list", selectedItems);
                            }
                            break;
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Predicted symptom items from NoteItemSummary. The loading threads replace this list, and
     * demo mode rewrites it with samples. initAdapter starts it as an empty list.
     */
    private ArrayList<LoggedItem> selectedItems;

    /**
     * Opens EntryActivity for today's year, month and day, converted by dateUtils.toMillis.
     * Request code 0 makes onActivityResult reload the list when the entry screen returns.
     */
    private void openEntry() {
        Intent intent = new Intent(this, EntryActivity.class);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        intent.putExtra("action_bar_type", 1);
        intent.putExtra("date", PeriodPrefs.dateUtils.toMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)));
        intent.putExtra("from", 3);
        startActivityForResult(intent, 0);
    }

    /**
     * Per-kind counts for the current window, each sorted by count descending. loadItems writes
     * them and the 99 message reads them.
     */
    private ArrayList<LoggedItem> symptomItems;
    private ArrayList<LoggedItem> flowItems;
    private ArrayList<LoggedItem> cervicalMucusItems;
    private ArrayList<LoggedItem> lochiaItems;

    /**
     * Must run after setupViews, which assigns recyclerView, and before initViews, which reads the
     * demoMode set here. The adapter starts with no rows; loadData fills it through the handler.
     */
    public void initAdapter() {
        selectedItems = new ArrayList<>();
        ArrayList<HashMap<String, Object>> items=new ArrayList<>();
        demoMode = getIntent().getBooleanExtra("demo", false);
        adapter = new RecentlyLoggedAdapter(this, items, demoMode);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * Sets the banner's visibility from demoMode. A tap logs an event, then opens the entry
     * screen.
     */
    public void initViews() {
        setTitle(getString(R.string.recent_logged));
        demoView = findViewById(R.id.rl_demo);
        demoView.setVisibility(demoMode ? View.VISIBLE : View.GONE);
        demoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(RecentlyLoggedActivity.this, pageName, "add note");
                openEntry();
            }
        });
    }

    /**
     * The rebuild is asynchronous: the work happens when the handler processes message 99 on its
     * looper.
     */
    public void refreshList() {
        handler.sendEmptyMessage(99);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the entry screen started with request code 0 causes a reload, whatever
        // resultCode says.
        if(requestCode == 0) {
            // demo mode stays only while no note has symptoms
            demoMode = true;
            for(int i=0; i<PeriodPrefs.getNotes().size(); i++) {
                Note note = (Note) PeriodPrefs.getNotes().get(i);
                // One note with a non-empty symptom string is enough to leave demo mode. With no
                // notes the loop never runs and demo mode stays on.
                if(!note.getSymptoms().equals("")) {
                    demoMode = false;
                    break;
                }
            }
            // The banner and the data are refreshed together so both match the new demoMode.
            demoView.setVisibility(demoMode ? View.VISIBLE : View.GONE);
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView comes first because setupViews and initViews look up views in this
        // layout. initViews follows initAdapter because it needs demoMode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_logged_list);
        setupViews();
        initAdapter();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu_add action, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add action logs an event and opens the entry screen; other items fall through to the
        // base class.
        if(item.getItemId() == R.id.menu_add) {
            EventLogger.logEvent(RecentlyLoggedActivity.this, pageName, "add-actionbar");
            openEntry();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds one item per flow level, each with symptomIndex 1, its icon id stored as itemCount,
     * and a count from countMatchingNotes over the given notes. Collections.sort is stable, so
     * equal counts keep the order light, medium, heavy, disaster. Counts of light 2, medium 5,
     * heavy 0 and disaster 0 sort to medium, light, heavy, disaster.
     */
    private ArrayList<LoggedItem> buildFlowItems(BaseActivity activity, HashMap<String, Note> monthNotes) {
        ArrayList<LoggedItem> flowItems = new ArrayList<>();

        String lang = activity.locale.getLanguage().toLowerCase();

        LoggedItem light = new LoggedItem();
        light.setItemType(R.drawable.shape_round_flow);
        light.setSymptomLevel(R.drawable.ic_entry_flow_1);
        light.setItemCount(R.drawable.ic_entry_flow_1);
        light.setItemNote(activity.getString(R.string.symp_light));
        light.setSymptomIndex(1);
        light.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, light));
        flowItems.add(light);

        LoggedItem medium = new LoggedItem();
        medium.setItemType(R.drawable.shape_round_flow);
        medium.setSymptomLevel(R.drawable.ic_entry_flow_2);
        medium.setItemCount(R.drawable.ic_entry_flow_2);
        // For Spanish the medium label is the literal text Normal instead of the string resource.
        if (lang.equals("es")) {
            medium.setItemNote("Normal");
        } else {
            medium.setItemNote(activity.getString(R.string.cervical_medium));
        }
        medium.setSymptomIndex(1);
        medium.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, medium));
        flowItems.add(medium);

        LoggedItem heavy = new LoggedItem();
        heavy.setItemType(R.drawable.shape_round_flow);
        heavy.setSymptomLevel(R.drawable.ic_entry_flow_3);
        heavy.setItemCount(R.drawable.ic_entry_flow_3);
        heavy.setItemNote(activity.getString(R.string.cervical_heavy));
        heavy.setSymptomIndex(1);
        heavy.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, heavy));
        flowItems.add(heavy);

        LoggedItem disaster = new LoggedItem();
        disaster.setItemType(R.drawable.shape_round_flow);
        disaster.setSymptomLevel(R.drawable.ic_entry_flow_4);
        disaster.setItemCount(R.drawable.ic_entry_flow_4);
        disaster.setItemNote(activity.getString(R.string.symp_disaster));
        disaster.setSymptomIndex(1);
        disaster.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, disaster));
        flowItems.add(disaster);

        Collections.sort(flowItems, new Comparator<LoggedItem>() {
            @Override
            public int compare(LoggedItem lhs, LoggedItem rhs) {
                int left = lhs.getItemValue();
                int right = rhs.getItemValue();
                // Returning 1 when the left count is smaller puts larger counts first.
                if(left < right) {
                    return 1;
                } else if(left > right) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return flowItems;
    }

    /**
     * Follows the same pattern as the flow list, with three colour items under symptomIndex 12.
     * They are sorted by count descending, and ties keep declaration order.
     */
    private ArrayList<LoggedItem> buildLochiaItems(BaseActivity activity, HashMap<String, Note> monthNotes) {
        ArrayList<LoggedItem> items = new ArrayList<>();

        LoggedItem wy = new LoggedItem();
        wy.setItemType(R.drawable.shape_round_lochia_whitish_yellow);
        wy.setSymptomLevel(R.drawable.ic_entry_lochia_whitish_yellow);
        wy.setItemCount(R.drawable.ic_entry_lochia_whitish_yellow);
        wy.setItemNote(activity.getString(R.string.lochia_whitish_yellow));
        wy.setSymptomIndex(12);
        wy.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, wy));
        items.add(wy);

        LoggedItem pb = new LoggedItem();
        pb.setItemType(R.drawable.shape_round_lochia_pinkish_brown);
        pb.setSymptomLevel(R.drawable.ic_entry_lochia_pinkish_brown);
        pb.setItemCount(R.drawable.ic_entry_lochia_pinkish_brown);
        pb.setItemNote(activity.getString(R.string.lochia_pinkish_brown));
        pb.setSymptomIndex(12);
        pb.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, pb));
        items.add(pb);

        LoggedItem dr = new LoggedItem();
        dr.setItemType(R.drawable.shape_round_lochia_dark_red);
        dr.setSymptomLevel(R.drawable.ic_entry_lochia_dark_red);
        dr.setItemCount(R.drawable.ic_entry_lochia_dark_red);
        dr.setItemNote(activity.getString(R.string.lochia_dark_red));
        dr.setSymptomIndex(12);
        dr.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, dr));
        items.add(dr);

        Collections.sort(items, new Comparator<LoggedItem>() {
            @Override
            public int compare(LoggedItem lhs, LoggedItem rhs) {
                int left = lhs.getItemValue();
                int right = rhs.getItemValue();
                if(left < right) {
                    return 1;
                } else if(left > right) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return items;
    }

    @Override
    public void setPageName() {
        // Sets pageName, the page label that this screen's click handlers pass to EventLogger.
        pageName = "症状图表列表页B";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The root layout takes the theme's divider colour, behind the blurred image set on
        // rl_root below.
        findViewById(R.id.root_layout).setBackgroundColor(ThemeResources.getDividerColor(this));

        String packageName = ThemeResources.getThemePackageName(this);
        View rlRoot = findViewById(R.id.rl_root);
        try {
            // Looks up a blurred background for the current theme package. An unknown package
            // resets the stored theme to skin.white.purple and uses that entry instead.
            Object object = PetThemeUtils.getThemeBlurImages(this).get(packageName);
            if(object == null) {
                ThemeResources.setThemePackageName(this, "skin.white.purple");
                object = PetThemeUtils.getThemeBlurImages(this).get("skin.white.purple");
            }
            // An Integer entry is a drawable resource; anything else is cast to a String path and
            // decoded with BitmapLoader.
            if (object instanceof Integer) {
                rlRoot.setBackgroundResource((Integer)object);
            } else {
                String path = (String) object;
                Bitmap bitmap = BitmapLoader.loadBitmap(path);
                rlRoot.setBackground(new BitmapDrawable(bitmap));
            }
        } catch (Exception e) {
            rlRoot.setBackgroundResource(ThemeResources.getMensesColorRes(this));
            EventLogger.logEvent(this, "OOM", "ChartSympListActivityB-rl_root");
        } catch (Error error) {
            rlRoot.setBackgroundResource(ThemeResources.getMensesColorRes(this));
            EventLogger.logEvent(this, "OOM", "ChartSympListActivityB-rl_root");
        }

        recyclerView = (RecyclerView) findViewById(R.id.symp_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, rows changed by updateData redraw without change animations.
        recyclerView.setItemAnimator(null);
    }

    public void loadData() {
        final Calendar calendar = Calendar.getInstance();
        final long now = PeriodPrefs.dateUtils.getToday();
        calendar.setTimeInMillis(now);

        int dataType = GlobalPrefs.getRecentLoggedDataType(this);
        // Days back from today: -29 gives a 30-day window that includes today. dataType 3 gives 90
        // days, 6 gives 180, and any other value keeps 30.
        int day = -29;
        if(dataType == 3) {
            day = -89;
        } else if(dataType == 6) {
            day = -179;
        }
        calendar.add(Calendar.DAY_OF_MONTH, day);

        final long startTime = calendar.getTimeInMillis();
        // without loaded notes everything is built in the background behind a progress dialog
        if(PeriodPrefs.getNotes().size() == 0 && !demoMode) {
            // The dialog cannot be cancelled and stays up until the 99 message dismisses it.
            loadingDialog = new ProgressDialog(this, ThemeResources.getProgressDialogTheme(this));
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Predictions are fetched before loadItems, so selectedItems is ready when
                    // loadItems posts this route's only 99 message.
                    selectedItems = NoteItemSummary.predictedSymptomItems(RecentlyLoggedActivity.this, now);

                    loadItems(startTime, now);
                }
            }).start();
        } else {
            // Here loadItems runs on the calling thread and posts 99 at once, so the list first
            // appears with the previous selectedItems. The thread below then replaces
            // selectedItems and posts 99 again, rebuilding the list with the predictions.
            loadItems(startTime, now);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    selectedItems = NoteItemSummary.predictedSymptomItems(RecentlyLoggedActivity.this, now);

                    handler.sendEmptyMessage(99);
                }
            }).start();
        }
    }

    /**
     * Filters all notes to the range from startTime to endTime with DataCleaner, builds the four
     * category lists from the result, then posts 99. The list building here touches no views; only
     * the handler updates the adapter, so this can run on a background thread.
     */
    private void loadItems(long startTime, long endTime) {
        LinkedHashMap<String, Note> notes = PeriodPrefs.DataCleaner.filterNotesByRange(RecentlyLoggedActivity.this, PeriodPrefs.getNotes(),
                startTime, endTime);
        symptomItems = buildSymptomItems(this, notes);
        flowItems = buildFlowItems(this, notes);
        cervicalMucusItems = buildCervicalMucusItems(this, notes);
        lochiaItems = buildLochiaItems(this, notes);
        refreshList();
    }

    /**
     * Creates one item per symptom config entry, in the config's LinkedHashMap order, skipping id
     * 24. Each item stores the id as itemCount, takes its name and image resource ids from the
     * config map, stores the config weight as itemStatus, and uses symptomIndex 3. Its count comes
     * from countMatchingNotes.
     */
    private ArrayList<LoggedItem> buildSymptomItems(Context context, HashMap<String, Note> monthNotes) {
        ArrayList<LoggedItem> symptomItems = new ArrayList<>();
        LinkedHashMap<Integer, HashMap<String, Integer>> monthSymptomMap = SymptomDayCalculator.getSymptomConfig();
        for(int symptomId : monthSymptomMap.keySet()) {
            // symptom 24 is not listed here
            if(symptomId == 24) {
                continue;
            }
            HashMap<String, Integer> symptomMap = monthSymptomMap.get(symptomId);
            LoggedItem symptomItem = new LoggedItem();

            symptomItem.setItemCount(symptomId);
            symptomItem.setItemType(R.drawable.shape_round_symp);
            symptomItem.setItemNote(context.getString(symptomMap.get("name")));
            symptomItem.setSymptomLevel(symptomMap.get("img"));
            symptomItem.setItemStatus(symptomMap.get("weight"));
            symptomItem.setSymptomIndex(3);
            symptomItem.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, symptomItem));
            symptomItems.add(symptomItem);
        }
        // Sorts by count descending, then by weight ascending. A with count 4 and weight 2, B with
        // count 4 and weight 1, and C with count 6 come out as C, B, A.
        Collections.sort(symptomItems, new Comparator<LoggedItem>() {
            @Override
            public int compare(LoggedItem lhs, LoggedItem rhs) {
                int left = lhs.getItemValue();
                int right = rhs.getItemValue();

                int leftStatus = lhs.getItemStatus();
                int rightStatus = rhs.getItemStatus();

                if(left < right) {
                    return 1;
                } else if(left > right) {
                    return -1;
                } else {
                    if(leftStatus < rightStatus) {
                        return -1;
                    } else if(leftStatus > rightStatus) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        });
        return symptomItems;

    }

    /**
     * Builds six mucus items under symptomIndex 8, each with its icon id stored as itemCount and a
     * count from countMatchingNotes. They are then sorted by count descending; ties keep
     * declaration order, with dry first.
     */
    private ArrayList<LoggedItem> buildCervicalMucusItems(BaseActivity activity, HashMap<String, Note> monthNotes) {
        ArrayList<LoggedItem> cervicalMucusItems = new ArrayList<>();

        LoggedItem dry = new LoggedItem();
        dry.setItemType(R.drawable.shape_round_cm);
        dry.setSymptomLevel(R.drawable.icon_symp_dry);
        dry.setItemCount(R.drawable.icon_symp_dry);
        dry.setItemNote(activity.getString(R.string.symp_dry));
        dry.setSymptomIndex(8);
        dry.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, dry));
        cervicalMucusItems.add(dry);

        LoggedItem sticky = new LoggedItem();
        sticky.setItemType(R.drawable.shape_round_cm);
        sticky.setSymptomLevel(R.drawable.icon_symp_sticky);
        sticky.setItemCount(R.drawable.icon_symp_sticky);
        sticky.setItemNote(activity.getString(R.string.symp_sticky));
        sticky.setSymptomIndex(8);
        sticky.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, sticky));
        cervicalMucusItems.add(sticky);

        LoggedItem creamy = new LoggedItem();
        creamy.setItemType(R.drawable.shape_round_cm);
        creamy.setSymptomLevel(R.drawable.icon_symp_creamy);
        creamy.setItemCount(R.drawable.icon_symp_creamy);
        creamy.setItemNote(activity.getString(R.string.symp_creamy));
        creamy.setSymptomIndex(8);
        creamy.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, creamy));
        cervicalMucusItems.add(creamy);

        LoggedItem watery = new LoggedItem();
        watery.setItemType(R.drawable.shape_round_cm);
        watery.setSymptomLevel(R.drawable.icon_symp_watery);
        watery.setItemCount(R.drawable.icon_symp_watery);
        watery.setItemNote(activity.getString(R.string.symp_watery));
        watery.setSymptomIndex(8);
        watery.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, watery));
        cervicalMucusItems.add(watery);

        LoggedItem eggWhite = new LoggedItem();
        eggWhite.setItemType(R.drawable.shape_round_cm);
        eggWhite.setSymptomLevel(R.drawable.icon_symp_egg_white);
        eggWhite.setItemCount(R.drawable.icon_symp_egg_white);
        eggWhite.setItemNote(activity.getString(R.string.symp_egg_white));
        eggWhite.setSymptomIndex(8);
        eggWhite.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, eggWhite));
        cervicalMucusItems.add(eggWhite);

        LoggedItem unusual = new LoggedItem();
        unusual.setItemType(R.drawable.shape_round_cm);
        unusual.setSymptomLevel(R.drawable.icon_cm_unusual);
        unusual.setItemCount(R.drawable.icon_cm_unusual);
        unusual.setItemNote(activity.getString(R.string.cm_unusual));
        unusual.setSymptomIndex(8);
        unusual.setItemValue(PeriodPrefs.dateUtils.countMatchingNotes(monthNotes, unusual));
        cervicalMucusItems.add(unusual);

        // The stable sort keeps unusual last among items with equal counts, such as all zeros on
        // an empty window.
        Collections.sort(cervicalMucusItems, new Comparator<LoggedItem>() {
            @Override
            public int compare(LoggedItem lhs, LoggedItem rhs) {
                int left = lhs.getItemValue();
                int right = rhs.getItemValue();
                if(left < right) {
                    return 1;
                } else if(left > right) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return cervicalMucusItems;
    }
}
