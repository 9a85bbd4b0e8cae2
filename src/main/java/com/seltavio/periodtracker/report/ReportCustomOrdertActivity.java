package com.seltavio.periodtracker.report;

import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.ReportOrderAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.subnote.touch.SwipeDragCallback;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Reorders and hides the weekly report's cards (PeriodPrefs report_order: '#'-separated card ids
 * as WeeklyActivity reads them, 1 cycle, 2 symptom chart, 3 articles, 4 prediction, 5 intercourse,
 * 6 weight, 7 temperature, 8 sleep, 9 water; a negative id is a hidden card). Leaving saves the
 * order when a card was moved or switched.
 */
public class ReportCustomOrdertActivity extends ToolbarActivity {

    /**
     * WeeklyActivity's order while report_order is empty.
     */
    static final String DEFAULT_ORDER = "1#2#4#3#5#6#7#8#9#";

    /**
     * Set by ReportOrderAdapter when a card is dragged.
     */
    public boolean orderChanged = false;

    private ReportOrderAdapter adapter;
    private ItemTouchHelper touchHelper;
    private String loadedOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_custom_order);
        setupViews();
    }

    @Override
    public void setPageName() {
        pageName = "ReportCustomOrder";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setTitle(R.string.report_order_title);
        loadedOrder = PeriodPrefs.getReportOrder(this);
        if (loadedOrder.equals("")) {
            loadedOrder = DEFAULT_ORDER;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportOrderAdapter(this, buildItems(loadedOrder), new ReportOrderAdapter.DragStartListener() {
            @Override
            public void onDragStart(RecyclerView.ViewHolder viewHolder) {
                touchHelper.startDrag(viewHolder);
            }
        });
        recyclerView.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new SwipeDragCallback(adapter));
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * One row per card in the saved order; cards the order lacks follow, hidden, as the report
     * leaves them out.
     */
    private ArrayList<HashMap<String, Object>> buildItems(String order) {
        ArrayList<Integer> ids = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(order, "#");
        while (tokenizer.hasMoreElements()) {
            try {
                int id = Integer.parseInt(tokenizer.nextElement().toString());
                if (getNameRes(Math.abs(id)) != 0 && !ids.contains(id) && !ids.contains(-id)) {
                    ids.add(id);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        for (int id = 1; id <= 9; id++) {
            if (!ids.contains(id) && !ids.contains(-id)) {
                ids.add(-id);
            }
        }
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        for (int id : ids) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("type", 1);
            item.put("name", getString(getNameRes(Math.abs(id))));
            item.put("id", id);
            items.add(item);
        }
        return items;
    }

    static int getNameRes(int id) {
        switch (id) {
            case 1:
                return R.string.report_order_cycle;
            case 2:
                return R.string.notelist_symptom;
            case 3:
                return R.string.report_order_articles;
            case 4:
                return R.string.prediction;
            case 5:
                return R.string.notelist_intercourse;
            case 6:
                return R.string.notelist_weight;
            case 7:
                return R.string.notelist_temp;
            case 8:
                return R.string.sleep;
            case 9:
                return R.string.water;
            default:
                return 0;
        }
    }

    /**
     * The rows' ids joined with '#', each followed by '#', as the default order is written.
     */
    static String buildOrder(ArrayList<HashMap<String, Object>> items) {
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            order.append((int) items.get(i).get("id")).append('#');
        }
        return order.toString();
    }

    @Override
    public void goBack() {
        String order = buildOrder(adapter.getItems());
        if (orderChanged || !order.equals(loadedOrder)) {
            EventLogger.logEvent(this, pageName, "save");
            PeriodPrefs.setReportOrder(this, order);
            setResult(RESULT_OK);
        }
        super.goBack();
    }
}
