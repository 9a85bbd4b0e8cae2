/*
 * Shows and edits measurement units. rebuildItems fills a list of PeriodSettings rows from
 * PeriodPrefs for the overall unit system, weight, temperature and water, and onItemClick opens a
 * ListPopup for the tapped row and writes the chosen position back. Rows are identified by the
 * string resource id given to setCycleLength. Every choice marks an automatic backup as needed and
 * rebuilds the rows; a water unit change also converts the stored water target and cup size
 * between the two scales.
 */
package com.seltavio.periodtracker.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.SettingAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ListPopup;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class SettingUnitActivity extends ToolbarActivity implements
        AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Row list shared with the adapter, cleared and refilled in place by rebuildItems.
     */
    private ArrayList<PeriodSettings> items;
    private SettingAdapter adapter;

    private void rebuildItems() {
        items.clear();
        PeriodSettings ps;

        ps = new PeriodSettings();
        ps.setSortOrder(12);
        ps.setCycleLength(R.string.metric_system);
        ps.setNickname(getString(R.string.metric_system));
        // getWeekStartDirection supplies the system choice that the metric/imperial popup opens
        // on: -1 shows "--", and any other value indexes R.array.unit.
        int abc = PeriodPrefs.getWeekStartDirection(this);
        ps.setDisplayName(abc == -1 ? "--"
                : getResources().getStringArray(R.array.unit)[abc]);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(10);
        ps.setVisible(false);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(12);
        ps.setCycleLength(R.string.weight_unit);
        ps.setNickname(getString(R.string.weight_unit));
        // Each stored unit value indexes its resource array directly, so those arrays have to
        // follow the same order as the popups below.
        ps.setDisplayName(getResources().getStringArray(R.array.weight_unit)[PeriodPrefs.getWeightUnit(this)]);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(12);
        ps.setCycleLength(R.string.temperature_unit);
        ps.setNickname(getString(R.string.temperature_unit));
        ps.setDisplayName(getResources().getStringArray(R.array.temperature_unit)[PeriodPrefs.getTemperatureUnit(this)]);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(12);
        ps.setCycleLength(R.string.water_unit);
        ps.setNickname(getString(R.string.water_unit));
        ps.setDisplayName(getResources().getStringArray(R.array.water_unit)[PeriodPrefs.getWaterUnit(this)]);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(15);
        ps.setVisible(false);
        items.add(ps);

        // Needed because the adapter reads the same list that was just refilled.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPageName() {
        pageName = "单位设置页面";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        listView = (ListView) findViewById(R.id.setting_list);
    }

    /**
     * Must follow setupViews, which sets listView.
     */
    public void initAdapter() {
        items = new ArrayList<PeriodSettings>();
        adapter = new SettingAdapter(this, items);
        listView.setAdapter(adapter);
    }

    /**
     * Unlike the main settings screen, rows are first filled here at creation; later fills come
     * from each popup callback.
     */
    public void initListeners() {
        setTitle(getString(R.string.set_units));
        listView.setOnItemClickListener(this);
        rebuildItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupViews();
        initAdapter();
        initListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        PeriodSettings ps = items.get(index);
        if (ps.getCycleLength() == R.string.metric_system) {
            EventLogger.logEvent(this, pageName, "单位");
            String[] units = {getString(R.string.unit_metric),
                    getString(R.string.unit_imperial)};
            int wd = PeriodPrefs.getWeekStartDirection(this);
            ListPopup.showListPopup(this, view.findViewById(R.id.right_value),
                    units, wd, new ListPopup.ItemClickListener() {
                        @Override
                        public void onItemClick(int lg) {
                            // The chosen system position (0 metric, 1 imperial, in popup order)
                            // goes to switchWaterUnit; rebuildItems then re-reads every unit row,
                            // so any unit it changed shows at once.
                            PeriodPrefs.switchWaterUnit(SettingUnitActivity.this, lg);
                            PeriodPrefs.setNeedAutoBackup(SettingUnitActivity.this, true);
                            rebuildItems();
                        }
                    });
        } else if (ps.getCycleLength() == R.string.weight_unit) {
            EventLogger.logEvent(this, pageName, "体重单位");
            // Positions are stored unchanged, so 0 (lb) and 1 (kg) are the weight codes that
            // rebuildItems looks up.
            String[] weightUnits = {getString(R.string.lb), getString(R.string.kg)};
            int wd = PeriodPrefs.getWeightUnit(this);
            ListPopup.showListPopup(this, view.findViewById(R.id.right_value),
                    weightUnits, wd, new ListPopup.ItemClickListener() {
                        @Override
                        public void onItemClick(int lg) {
                            PeriodPrefs.setWeightUnit(SettingUnitActivity.this, lg);
                            PeriodPrefs.setNeedAutoBackup(SettingUnitActivity.this, true);
                            rebuildItems();
                        }
                    });
        } else if (ps.getCycleLength() == R.string.temperature_unit) {
            EventLogger.logEvent(this, pageName, "体温单位");
            // As with weight, position 0 (C) and 1 (F) are stored directly as the temperature
            // code.
            String[] temperatureUnits = {getString(R.string.C), getString(R.string.F)};
            int wd = PeriodPrefs.getTemperatureUnit(this);
            ListPopup.showListPopup(this, view.findViewById(R.id.right_value),
                    temperatureUnits, wd, new ListPopup.ItemClickListener() {

                        @Override
                        public void onItemClick(int lg) {
                            PeriodPrefs.setTemperatureUnit(SettingUnitActivity.this, lg);
                            PeriodPrefs.setNeedAutoBackup(SettingUnitActivity.this, true);
                            rebuildItems();
                        }
                    });
        } else if (ps.getCycleLength() == R.string.water_unit) {
            EventLogger.logEvent(this, pageName, "喝水单位");
            String[] waterUnit = {getString(R.string.unit_ml), getString(R.string.unit_floz)};
            // Kept final so the callback can compare the new choice with the unit in effect when
            // the popup opened.
            final int wd = PeriodPrefs.getWaterUnit(this);
            ListPopup.showListPopup(SettingUnitActivity.this, view.findViewById(R.id.right_value),
                    waterUnit, wd, new ListPopup.ItemClickListener() {
                        @Override
                        public void onItemClick(int lg) {
                            int waterTarget = PeriodPrefs.getWaterTarget(SettingUnitActivity.this);
                            int waterCup = PeriodPrefs.getWaterCupSize(SettingUnitActivity.this);
                            if (lg == 0) {
                                // The unit and amounts are written only when the unit actually
                                // changes, so picking the current unit does not convert the
                                // amounts a second time.
                                if (wd != 0) {
                                    PeriodPrefs.setWaterUnit(SettingUnitActivity.this, lg);
                                    // Converts fl oz to ml at 8 fl oz per 250 ml above a base of
                                    // 32 to 1000, so a target of 64 gives (64 - 32) / 8 * 250 +
                                    // 1000 = 2000. The cup uses 1 fl oz per 50 ml above 6 to 100,
                                    // so 9 gives 250.
                                    waterTarget = (waterTarget - 32) / 8 * 250 + 1000;
                                    waterCup = (waterCup - 6) / 1 * 50 + 100;
                                    PeriodPrefs.setWaterTarget(SettingUnitActivity.this, waterTarget);
                                    PeriodPrefs.setWaterCupSize(SettingUnitActivity.this, waterCup);
                                }
                            } else {
                                if (wd != 1) {
                                    PeriodPrefs.setWaterUnit(SettingUnitActivity.this, lg);
                                    // Reverse conversion with integer division, so amounts between
                                    // steps drop to the lower step: a target of 2000 gives 64 but
                                    // 1100 gives 32, and a cup of 250 gives 9.
                                    waterTarget = (waterTarget - 1000) / 250 * 8 + 32;
                                    waterCup = (waterCup - 100) / 50 * 1 + 6;
                                    PeriodPrefs.setWaterTarget(SettingUnitActivity.this, waterTarget);
                                    PeriodPrefs.setWaterCupSize(SettingUnitActivity.this, waterCup);
                                }
                            }
                            PeriodPrefs.setNeedAutoBackup(SettingUnitActivity.this, true);
                            rebuildItems();
                        }
                    });
        }
    }
}
