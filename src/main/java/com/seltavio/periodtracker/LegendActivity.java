/*
 * Shows a legend screen that lists each kind of calendar mark, with a switch per row that turns
 * that mark on or off in the calendar. In onCreate, the layout is set first, then setupViews looks
 * up the views, loadLegendItems builds the row maps, and setupAdapter binds them to the ListView;
 * this order matters because each step uses what the one before produced. Each row is a HashMap of
 * display data plus an OnIconClickListener that flips a PeriodPrefs flag, swaps the switch icon
 * and logs an event. Turning off the ovulation or predicted-period rows also clears bits in the
 * stored notification model and refreshes PeriodCacheManager.
 */
package com.seltavio.periodtracker;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltavio.periodtracker.adapter.LegendAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.CellBuilder;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class LegendActivity extends ToolbarActivity {

    /**
     * Gives the base class the page name string for this screen.
     */
    @Override
    public void setPageName() {
        pageName = "帮助页面";
    }

    /**
     * Holds the row maps; loadLegendItems replaces it with a new list on every call, so anything
     * holding the old list must be handed the new one through setItems.
     */
    private ArrayList<HashMap<String, Object>> legendItems;

    private ListView settingList;
    private LegendAdapter legendAdapter;

    /**
     * Must run after setContentView, because every findViewById here reads the inflated
     * activity_legend layout.
     */
    @Override
    public void setupViews() {
        // Assigned before the base setupViews runs, so the value is already in place during that
        // call.
        navIconStyle = 1;
        super.setupViews();

        settingList = (ListView) findViewById(R.id.setting_list);
        int tvColor = ThemeResources.getAccentColor(this);

        ((TextView) findViewById(R.id.tv_tip)).setTextColor(tvColor);
    }

    /**
     * Rebuilds every row from the stores each time it is called, so calling it again picks up
     * preference changes; it is called from onCreate and again from the shared listeners.
     */
    public void loadLegendItems() {
        // The day used both to build the month of cells and, in the second loop, to find today's
        // cell by an exact match on the note date.
        long date = PeriodPrefs.noteStore.getToday();
        CellBuilder cellBuilder = new CellBuilder();
        ArrayList<Cell> cells = cellBuilder.getMonthCells(this, PeriodPrefs.noteStore, PeriodPrefs.periodStore, date);

        // The builder fills this map during getMonthCells and keys it by cycle day, so it can only
        // be read after that call.
        HashMap<Integer, Integer> pregnanyDayByCell = cellBuilder.pregnancyDayByCell;
        for (Iterator<Cell> it = cells.iterator(); it.hasNext(); ) {
            Cell cell = it.next();
            int cycleDay = cell.getCycleDay();
            // A cell whose cycle day has an entry gets that entry's value as its cycle number;
            // other cells keep what the builder gave them.
            if (pregnanyDayByCell.containsKey(cycleDay)) {
                int val = pregnanyDayByCell.get(cycleDay);
                cell.setCycleNumber(val);
            }
            // Symptoms are stored as '#'-separated tokens of the form type:value; a null string
            // means no symptoms, and the loop is skipped.
            String symptoms = cell.getNote().getSymptoms();
            if (null != symptoms) {
                StringTokenizer st = new StringTokenizer(symptoms, "#");

                while (st.hasMoreElements()) {
                    String symptom = st.nextElement().toString();
                    // Tokens with no ':' are skipped. For "3:1#24:5", the token "3:1" gives type 3
                    // and is passed over, and "24:5" gives type 24, so the cell's position is set
                    // to 5.
                    if (symptom.contains(":")) {
                        // The type is everything before the last ':', so a non-numeric prefix
                        // makes Integer.valueOf throw NumberFormatException and stops the whole
                        // load.
                        int type = Integer.valueOf(symptom.substring(0, symptom.lastIndexOf(":")));
                        if (type == 24) {
                            int placeId = Integer.valueOf(symptom.substring(symptom.lastIndexOf(":") + 1));
                            cell.setPosition(placeId);
                            // Only the first type-24 token is used; later ones in the same string
                            // are ignored.
                            break;
                        }
                    }
                }
            }
        }

        // Both strings stay empty when no cell's note date equals today, and the rows then show
        // empty text.
        String cycleDay = "";
        String cycleNumber = "";
        for (Iterator<Cell> it = cells.iterator(); it.hasNext(); ) {
            Cell cell = it.next();
            long daytime = cell.getNote().getDate();
            // Exact equality on the stored long, so today's note date must use the same form as
            // getToday returns.
            if (daytime == date) {
                cycleDay = String.valueOf(cell.getCycleDay());
                cycleNumber = String.valueOf(cell.getCycleNumber());
                if (cell.isBlocked()) {
                    cycleNumber = cycleNumber;
                } else {
                    cycleNumber = cycleNumber.equals("") ? "" : cycleNumber;
                }
                break;
            }
        }
        // Each row map uses the keys name, date1, date2, bg_res, icon_res, switch and listener,
        // which LegendAdapter reads.
        legendItems = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> item;

        // Cycle-day row; its switch state comes straight from the preference when the list is
        // built.
        item = new HashMap<String, Object>();
        item.put("name", this.getString(R.string.widget_cycle_day));
        item.put("date1", cycleDay);
        item.put("date2", cycleNumber);
        item.put("bg_res", R.drawable.bg_lengend_1);
        item.put("icon_res", 0);
        item.put("switch", PeriodPrefs.isCalendarShowCycleDay(this));
        // Flips the stored flag, then reads it back, so the icon shows the saved value rather than
        // an assumed one.
        item.put("listener", new LegendAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(ImageView iconImageView) {
                PeriodPrefs.setCalendarShowCycleDay(LegendActivity.this, !PeriodPrefs.isCalendarShowCycleDay(LegendActivity.this));
                boolean enabled = PeriodPrefs.isCalendarShowCycleDay(LegendActivity.this);
                iconImageView.setImageResource(enabled ? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);

                EventLogger.logEvent(LegendActivity.this, "图例", "周期天数-" + (enabled ? "显示" : "隐藏"));
            }
        });
        legendItems.add(item);

        // Shared by the ovulation and fertile rows, so both rows follow one preference.
        LegendAdapter.OnIconClickListener ovulationListener = new LegendAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(ImageView iconImageView) {

                if (PeriodPrefs.isShowOvulation(LegendActivity.this)) {
                    PeriodPrefs.setShowOvulation(LegendActivity.this, false);

                    // also clear the related notification bits
                    int notificationModel = PeriodPrefs.getNotificationModel(LegendActivity.this);
                    // Clearing bits 2 and 4 leaves the other bits alone; a model of 7 becomes 1.
                    // Turning the option back on does not set these bits again.
                    notificationModel = (notificationModel & (~2));
                    notificationModel = (notificationModel & (~4));
                    PeriodPrefs.setNotificationModel(LegendActivity.this, notificationModel);
                } else {
                    PeriodPrefs.setShowOvulation(LegendActivity.this, true);
                }
                // Asks the cache manager to refresh after either branch, so code reading that
                // cache sees the new setting.
                PeriodCacheManager.getInstance().refreshCacheIfNeeded(LegendActivity.this, true);
                boolean enabled = PeriodPrefs.isShowOvulation(LegendActivity.this);
                iconImageView.setImageResource(enabled ? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);

                EventLogger.logEvent(LegendActivity.this, "图例", "受孕期排卵日-" + (enabled ? "显示" : "隐藏"));
                // Rebuilds every row and hands the new list to the adapter, so the sibling row
                // that shares this listener also shows the new switch state; legendAdapter is set
                // by then because clicks can only happen after setupAdapter.
                loadLegendItems();
                legendAdapter.setItems(legendItems);// 刷新列表页面
            }
        };
        // Ovulation row; its switch reads the same preference as the fertile row below.
        item = new HashMap<String, Object>();
        item.put("name", this.getString(R.string.legend_ovulation));
        item.put("date1", cycleDay);
        item.put("date2", "");
        item.put("bg_res", R.drawable.bg_lengend_1);
        item.put("icon_res", R.drawable.ic_calendar_ovulation);
        item.put("switch", PeriodPrefs.isShowOvulation(this));
        item.put("listener", ovulationListener);
        legendItems.add(item);

        item = new HashMap<String, Object>();
        item.put("name", this.getString(R.string.legend_fertile));
        item.put("date1", cycleDay);
        item.put("date2", "");
        item.put("bg_res", R.drawable.bg_lengend_1);
        item.put("icon_res", R.drawable.ic_calendar_fertile);
        // Same preference and the same listener as the ovulation row, so a tap on either row
        // changes both.
        item.put("switch", PeriodPrefs.isShowOvulation(this));
        item.put("listener", ovulationListener);
        legendItems.add(item);

        item = new HashMap<String, Object>();
        item.put("name", this.getString(R.string.legend_period));
        item.put("date1", cycleDay);
        item.put("date2", "");
        item.put("bg_res", R.drawable.bg_lengend_3);
        item.put("icon_res", 0);
        item.put("switch", PeriodPrefs.isCalendarShowPeriod(this));
        item.put("listener", new LegendAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(ImageView iconImageView) {
                PeriodPrefs.setCalendarShowPeriod(LegendActivity.this, !PeriodPrefs.isCalendarShowPeriod(LegendActivity.this));
                boolean enabled = PeriodPrefs.isCalendarShowPeriod(LegendActivity.this);
                iconImageView.setImageResource(enabled ? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);

                EventLogger.logEvent(LegendActivity.this, "图例", "经期-" + (enabled ? "显示" : "隐藏"));
            }
        });
        legendItems.add(item);

        item = new HashMap<String, Object>();
        item.put("name", this.getString(R.string.future_period));
        item.put("date1", cycleDay);
        item.put("date2", "");
        item.put("bg_res", R.drawable.bg_lengend_2);
        item.put("icon_res", 0);
        item.put("switch", PeriodPrefs.isShowPredictPeriod(this));
        // Unlike the other single-row listeners, this one also updates notification bits and the
        // cache when its flag changes.
        item.put("listener", new LegendAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(ImageView iconImageView) {
                if (PeriodPrefs.isShowPredictPeriod(LegendActivity.this)) {
                    PeriodPrefs.setShowPredictPeriod(LegendActivity.this, false);

                    // also clear the related notification bits
                    int notificationModel = PeriodPrefs.getNotificationModel(LegendActivity.this);
                    // Turning predicted periods off clears bits 1, 2, 4 and 0x40 together; a model
                    // of 0x47 becomes 0, and turning it back on restores none of them.
                    notificationModel = (notificationModel & (~1));
                    notificationModel = (notificationModel & (~2));
                    notificationModel = (notificationModel & (~4));
                    notificationModel = (notificationModel & (~0x40));
                    PeriodPrefs.setNotificationModel(LegendActivity.this, notificationModel);

                } else {
                    PeriodPrefs.setShowPredictPeriod(LegendActivity.this, true);
                }
                // Runs in both branches, so the cache is refreshed whether the option was turned
                // on or off.
                PeriodCacheManager.getInstance().refreshCacheIfNeeded(LegendActivity.this, true);
                boolean enabled = PeriodPrefs.isShowPredictPeriod(LegendActivity.this);
                iconImageView.setImageResource(enabled ? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);

                EventLogger.logEvent(LegendActivity.this, "图例", "未来经期-" + (enabled ? "显示" : "隐藏"));
            }
        });
        legendItems.add(item);

        // Pregnancy row; it shows both the cycle day and the cycle number found for today.
        item = new HashMap<String, Object>();
        item.put("name", this.getString(R.string.pregnancy));
        item.put("date1", cycleDay);
        item.put("date2", cycleNumber);
        item.put("bg_res", R.drawable.bg_lengend_1);
        item.put("icon_res", R.drawable.ic_calendar_pregnancy);
        item.put("switch", PeriodPrefs.isCalendarShowPregnancy(this));
        item.put("listener", new LegendAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(ImageView iconImageView) {
                PeriodPrefs.setCalendarShowPregnancy(LegendActivity.this, !PeriodPrefs.isCalendarShowPregnancy(LegendActivity.this));
                boolean enabled = PeriodPrefs.isCalendarShowPregnancy(LegendActivity.this);
                iconImageView.setImageResource(enabled ? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);

                EventLogger.logEvent(LegendActivity.this, "图例", "怀孕-" + (enabled ? "显示" : "隐藏"));
            }
        });
        legendItems.add(item);

        // One listener for the four intimacy rows that follow, which all reflect the single
        // intercourse option; it reloads the list so all four switches change together.
        LegendAdapter.OnIconClickListener intercourseListener = new LegendAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(ImageView iconImageView) {
                PeriodPrefs.setIntercourseOption(LegendActivity.this, !PeriodPrefs.isIntercourseOption(LegendActivity.this));
                boolean enabled = PeriodPrefs.isIntercourseOption(LegendActivity.this);
                iconImageView.setImageResource(enabled ? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);

                EventLogger.logEvent(LegendActivity.this, "图例", "同房-" + (enabled ? "显示" : "隐藏"));
                loadLegendItems();
                legendAdapter.setItems(legendItems);
            }
        };
        // Raw HashMap; the adapter still reads the same keys as in the other rows.
        item = new HashMap();
        item.put("name", this.getString(R.string.unprotected) + " " + this.getString(R.string.notelist_intercourse).toLowerCase());
        item.put("date1", cycleDay);
        item.put("date2", "");
        item.put("bg_res", R.drawable.bg_lengend_1);
        item.put("icon_res", R.drawable.ic_calendar_intimate);
        item.put("switch", PeriodPrefs.isIntercourseOption(this));
        item.put("listener", intercourseListener);
        legendItems.add(item);

        item = new HashMap<String, Object>();
        item.put("name", this.getString(R.string.condom));
        item.put("date1", cycleDay);
        item.put("date2", "");
        item.put("bg_res", R.drawable.bg_lengend_1);
        item.put("icon_res", R.drawable.ic_calendar_intimate_condom);
        item.put("switch", PeriodPrefs.isIntercourseOption(this));
        item.put("listener", intercourseListener);
        legendItems.add(item);

        item = new HashMap<String, Object>();
        item.put("name", this.getString(R.string.morning_after_pill));
        item.put("date1", cycleDay);
        item.put("date2", "");
        item.put("bg_res", R.drawable.bg_lengend_1);
        item.put("icon_res", R.drawable.ic_calendar_intimate_pill);
        item.put("switch", PeriodPrefs.isIntercourseOption(this));
        item.put("listener", intercourseListener);
        legendItems.add(item);

        item = new HashMap<String, Object>();
        item.put("name", this.getString(R.string.entry_intercourse_masturbation));
        item.put("date1", cycleDay);
        item.put("date2", "");
        item.put("bg_res", R.drawable.bg_lengend_1);
        item.put("icon_res", R.drawable.ic_calendar_masturbation);
        item.put("switch", PeriodPrefs.isIntercourseOption(this));
        item.put("listener", intercourseListener);
        legendItems.add(item);

        item = new HashMap<String, Object>();
        item.put("name", this.getString(R.string.notelist_pill));
        item.put("date1", cycleDay);
        item.put("date2", "");
        item.put("bg_res", R.drawable.bg_lengend_1);
        item.put("icon_res", R.drawable.ic_calendar_pill);
        item.put("switch", PeriodPrefs.isCalendarShowMedicine(this));
        item.put("listener", new LegendAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(ImageView iconImageView) {
                PeriodPrefs.setCalendarShowMedicine(LegendActivity.this, !PeriodPrefs.isCalendarShowMedicine(LegendActivity.this));
                boolean enabled = PeriodPrefs.isCalendarShowMedicine(LegendActivity.this);
                iconImageView.setImageResource(enabled ? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);

                EventLogger.logEvent(LegendActivity.this, "图例", "药物-" + (enabled ? "显示" : "隐藏"));
            }
        });
        legendItems.add(item);

        // Note row has no date1 or date2 entries, so the adapter gets null for those keys in this
        // row.
        item = new HashMap<String, Object>();
        item.put("name", this.getString(R.string.notelist_note));
        item.put("bg_res", R.drawable.bg_lengend_4);
        item.put("icon_res", 0);
        item.put("switch", PeriodPrefs.isCalendarShowNote(this));
        item.put("listener", new LegendAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(ImageView iconImageView) {
                PeriodPrefs.setCalendarShowNote(LegendActivity.this, !PeriodPrefs.isCalendarShowNote(LegendActivity.this));
                boolean enabled = PeriodPrefs.isCalendarShowNote(LegendActivity.this);
                iconImageView.setImageResource(enabled ? R.drawable.icon_switch_on_default : R.drawable.icon_switch_off);

                EventLogger.logEvent(LegendActivity.this, "图例", "记录-" + (enabled ? "显示" : "隐藏"));
            }
        });
        legendItems.add(item);
    }

    /**
     * Needs settingList from setupViews and legendItems from loadLegendItems; the adapter built
     * here is the one the reloading listeners later call setItems on.
     */
    public void setupAdapter() {
        setTitle(getString(R.string.icons_shown_on_calendar));

        legendAdapter = new LegendAdapter(this, legendItems);
        settingList.setAdapter(legendAdapter);
    }

    /**
     * The order below matters: the layout comes before view lookups, and the row list is built
     * before the adapter is created from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_legend);
        setupViews();
        loadLegendItems();
        setupAdapter();
    }
}
