/*
 * Turns the saved entry_order string into one row per section, lets the user drag the rows, and
 * writes them back on leaving. A row's visibility is the sign of its id. OrderAdapter holds the
 * rows, and the ItemTouchHelper built on SwipeDragCallback moves them. goBack serialises the
 * adapter's rows with buildOrder, so whatever the adapter holds at that point is what gets saved.
 */
package com.seltavio.periodtracker.subnote;

import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.OrderAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.subnote.touch.SwipeDragCallback;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Reorders and hides the Entry cards. The order is PeriodPrefs' entry_order: '#'-separated section
 * ids as EntryActivity reads them (1 flow, 2 note, 3 symptoms, 4 moods, 5 weight, temperature,
 * sleep and water, 6 tests, 7 intercourse, 8 cervix, 9 medicine, 12 lochia), negative when
 * hidden. Intercourse (7) follows the intercourse option, which OrderAdapter switches. Leaving
 * saves the order and returns RESULT_OK, on which Entry rebuilds its list.
 */
public class CustomOrdertActivity extends ToolbarActivity {

    /**
     * Entry's built-in order, used while entry_order is empty. Lochia starts hidden, as in Entry.
     */
    static final int[] DEFAULT_ORDER = {1, 7, 5, 3, 4, 2, 6, 8, 9, -12};

    /**
     * Owns the row list that buildOrder reads in goBack.
     */
    private OrderAdapter adapter;
    /**
     * Assigned after the adapter is created. The drag listener reads it only when a drag begins,
     * and by then it is set.
     */
    private ItemTouchHelper touchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_order);
        setupViews();
    }

    @Override
    public void setPageName() {
        pageName = "EntryCustomOrder";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setTitle(R.string.entry_order_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter(this, buildItems(PeriodPrefs.getEntryOrder(this)), new OrderAdapter.OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                touchHelper.startDrag(viewHolder);
            }
        });
        recyclerView.setAdapter(adapter);
        // The touch helper is attached last, once the list has its layout manager and adapter.
        touchHelper = new ItemTouchHelper(new SwipeDragCallback(adapter));
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * One row per known section id, in the saved order; ids the saved order lacks follow, shown.
     */
    private ArrayList<HashMap<String, Object>> buildItems(String order) {
        ArrayList<Integer> ids = new ArrayList<>();
        // An empty saved order uses DEFAULT_ORDER as it is, signs included, so lochia starts
        // hidden.
        if (order.equals("")) {
            for (int id : DEFAULT_ORDER) {
                ids.add(id);
            }
        } else {
            StringTokenizer tokenizer = new StringTokenizer(order, "#");
            while (tokenizer.hasMoreElements()) {
                try {
                    // Example: "3#-12#x#3#20" keeps 3 and -12. "x" throws and is skipped, the
                    // second 3 is a duplicate, and 20 has no title. The missing defaults are then
                    // appended, giving 3, -12, 1, 7, 5, 4, 2, 6, 8, 9.
                    int id = Integer.parseInt(tokenizer.nextElement().toString());
                    // Both signs are checked, so each section appears once whether it was saved
                    // shown or hidden. The first occurrence wins.
                    if (getNameRes(Math.abs(id)) != 0 && !ids.contains(id) && !ids.contains(-id)) {
                        ids.add(id);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            for (int id : DEFAULT_ORDER) {
                if (!ids.contains(id) && !ids.contains(-id)) {
                    // Sections the saved order lacks are added as shown, even lochia, which is
                    // hidden only in the default order.
                    ids.add(Math.abs(id));
                }
            }
        }

        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        for (int id : ids) {
            // The saved sign of intercourse is ignored, and the intercourse option decides whether
            // it is shown.
            if (Math.abs(id) == 7) {
                id = PeriodPrefs.isIntercourseOption(this) ? 7 : -7;
            }
            HashMap<String, Object> item = new HashMap<>();
            item.put("type", 1);
            item.put("res", 0);
            item.put("name", getString(getNameRes(Math.abs(id))));
            // The id keeps its sign, which buildOrder writes back as it is.
            item.put("id", id);
            items.add(item);
        }
        return items;
    }

    /**
     * The title of a section id, or 0 for an id Entry does not know.
     */
    static int getNameRes(int id) {
        // Ids 10 and 11 and any others return 0, so buildItems drops them.
        switch (id) {
            case 1:
                return R.string.symp_flow;
            case 2:
                return R.string.notelist_note;
            case 3:
                return R.string.notelist_symptom;
            case 4:
                return R.string.notelist_mood;
            case 5:
                return R.string.entry_order_life;
            case 6:
                return R.string.tests_monitors;
            case 7:
                return R.string.notelist_intercourse;
            case 8:
                return R.string.entry_order_cervix;
            case 9:
                return R.string.notelist_pill;
            case 12:
                return R.string.lochia;
            default:
                return 0;
        }
    }

    /**
     * The rows' ids joined with '#', as entry_order stores them.
     */
    static String buildOrder(ArrayList<HashMap<String, Object>> items) {
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                order.append('#');
            }
            // The cast needs "id" to hold an Integer. Rows 3, -12 and 1 give "3#-12#1", and an
            // empty list gives "".
            order.append((int) items.get(i).get("id"));
        }
        return order.toString();
    }

    @Override
    public void goBack() {
        // The order is saved on every exit through goBack, even when nothing was moved.
        String order = buildOrder(adapter.getItems());
        EventLogger.logEvent(this, pageName, "save");
        PeriodPrefs.setEntryOrder(this, order);
        // The result is set before super.goBack finishes the screen, so Entry receives RESULT_OK.
        setResult(RESULT_OK);
        super.goBack();
    }
}
