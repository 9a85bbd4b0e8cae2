/*
 * Lists every symptom with its statistics over the last 30 days, with each one wrapped as a row
 * map for a ReportSympAdapter on a vertical RecyclerView. buildSympItems reads the notes from
 * today minus 29 days through today and turns getSymptomStats output into rows. That list is built
 * once in onCreate and again when an activity started with request code 0 or 1 returns. The add
 * action opens EntryActivity for today with request code 0, so a new entry reaches the list on
 * return.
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
import com.seltavio.periodtracker.adapter.ReportSympAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model_compat.SympCompat;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ChartSympListActivity extends ToolbarActivity {

    private RecyclerView recyclerView;
    private ReportSympAdapter adapter;

    @Override
    public void setPageName() {
        analyticsName = "症状图表列表页";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        recyclerView = findViewById(R.id.symp_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
    }

    public void setupAdapter() {

        // The row list is built before the adapter exists, so the first render already has data.
        ArrayList<HashMap<String, Object>> s = buildSympItems();
        adapter = new ReportSympAdapter(this, s);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 创建症状对象
     */
    private ArrayList<HashMap<String, Object>> buildSympItems() {
        Calendar c = Calendar.getInstance();

        // The range is today through today minus 29 days, which is 30 days inclusive.
        long now = PeriodPrefs.noteStore.getToday();

        c.setTimeInMillis(now);
        c.add(Calendar.DATE, -29);
        long fday = c.getTimeInMillis();

        LinkedHashMap<String, Note> map = PeriodPrefs.periodStore.getNotesByDateRange(this, PeriodPrefs.getNotes(), fday, now);
        // The stats are computed from the notes in that range, and today is passed as the
        // reference day.
        ArrayList<SympCompat> symps = PeriodPrefs.periodStore.getSymptomStats(this, map, now);

        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < symps.size(); i++) {

            HashMap<String, Object> itemData = new HashMap<>();
            // Each symptom becomes one map with "type" 0 and the SympCompat under "symp"; if there
            // are no stats, the list is empty.
            itemData.put("type", 0);
            itemData.put("symp", symps.get(i));
            items.add(itemData);

        }

        return items;

    }

    public void setTitleText() {
        setTitle(getString(R.string.notelist_symptom));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes rebuild the whole list from storage and replace the adapter's items,
        // not just the changed row.
        if (requestCode == 0 || requestCode == 1) {
            ArrayList<HashMap<String, Object>> r = buildSympItems();
            adapter.setItems(r);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symp_list);
        // setupViews must come before setupAdapter, because setupAdapter sets the adapter on the
        // RecyclerView that setupViews finds.
        setupViews();

        setupAdapter();

        setTitleText();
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

            case R.id.menu_add:

                EventLogger.logEvent(this, analyticsName, "add-actionbar");

                Intent intent = new Intent(this, EntryActivity.class);

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                intent.putExtra("action_bar_type", 1);
                intent.putExtra("date", PeriodPrefs.noteStore.toMillis(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)));
                // This sends 3 as the "from" value, where ChartSympActivity sends 4; request code
                // 0 triggers the rebuild in onActivityResult.
                intent.putExtra("from", 3);
                intent.putExtra("position", 31);

                startActivityForResult(intent, 0);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
