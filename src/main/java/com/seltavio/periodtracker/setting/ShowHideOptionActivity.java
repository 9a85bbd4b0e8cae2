/*
 * Settings screen that lists display options as rows and flips the stored preference behind a row
 * when it is tapped. refreshOptions rebuilds the shared options list from PeriodPrefs and tells
 * the adapter to redraw. onItemClick identifies the tapped row by the string resource id kept in
 * its cycle-length field, writes the new preference value, and calls refreshOptions so every row
 * shows the stored values again. onCreate has to run setupViews before initAdapter, because the
 * adapter is attached to the list view found there. onResume fills the list each time the screen
 * comes back.
 */
package com.seltavio.periodtracker.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.SettingAdapter;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class ShowHideOptionActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same list instance.
     */
    private ArrayList<PeriodSettings> options;
    private ListView listView;
    private SettingAdapter adapter;

    /**
     * Rebuilds every row from PeriodPrefs, so the screen always reflects stored values rather than
     * the last tap.
     */
    private void refreshOptions() {
        options.clear();
        PeriodSettings intercourse = new PeriodSettings();
        intercourse.setSortOrder(1);
        // The cycle-length field holds the row's string resource id, which onItemClick uses as the
        // row key.
        intercourse.setCycleLength(R.string.notelist_intercourse);
        intercourse.setNickname(getString(R.string.notelist_intercourse));
        intercourse.setLocked(PeriodPrefs.isIntercourseOption(this));
        options.add(intercourse);

        // The protection row exists only while the intercourse option is on, so list positions
        // shift; this is why onItemClick matches rows by resource id instead of by position.
        if (PeriodPrefs.isIntercourseOption(this)) {
            PeriodSettings protection = new PeriodSettings();
            protection.setSortOrder(1);
            protection.setCycleLength(R.string.Protection);
            protection.setNickname(getString(R.string.Protection));
            protection.setLocked(PeriodPrefs.isCondomAllowed(this));
            options.add(protection);
        }

        PeriodSettings pregnancyChance = new PeriodSettings();
        pregnancyChance.setSortOrder(1);

        pregnancyChance.setCycleLength(R.string.pregnancy_chance);
        pregnancyChance.setNickname(getString(R.string.pregnancy_chance));
        pregnancyChance.setLocked(PeriodPrefs.isShowPregnancyChance(this));
        options.add(pregnancyChance);

        PeriodSettings ovulation = new PeriodSettings();
        ovulation.setSortOrder(1);
        ovulation.setCycleLength(R.string.set_has_ovulation);
        ovulation.setNickname(getString(R.string.set_has_ovulation));
        ovulation.setLocked(PeriodPrefs.isShowOvulation(this));
        options.add(ovulation);

        PeriodSettings period = new PeriodSettings();
        period.setSortOrder(1);
        period.setCycleLength(R.string.future_period);
        period.setNickname(getString(R.string.future_period));
        period.setLocked(PeriodPrefs.isShowPredictPeriod(this));
        options.add(period);

        PeriodSettings age = new PeriodSettings();
        age.setSortOrder(1);
        age.setCycleLength(R.string.age_appropriate_ads);
        age.setNickname(getString(R.string.age_appropriate_ads));
        // This row's locked state is inverted: it is locked when age ads are not shown.
        age.setLocked(!PeriodPrefs.isShowAgeAd(this));
        options.add(age);

        // Needed because the list was changed in place; without it the ListView keeps drawing the
        // old rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPageName() {
        pageName = "显示隐藏选项页面";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        listView = (ListView) findViewById(R.id.setting_list);
    }

    /**
     * Must run after setupViews, since listView is null until then.
     */
    public void initAdapter() {
        options = new ArrayList<>();
        adapter = new SettingAdapter(this, options);
        listView.setAdapter(adapter);
    }

    public void setupList() {
        setTitle(getString(R.string.set_show_options));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupViews();
        initAdapter();
        setupList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row is read from the same list the adapter shows, so i lines up with options as long
        // as refreshOptions has run.
        PeriodSettings setting = options.get(i);
        if (setting.getCycleLength() == R.string.notelist_intercourse) {
            EventLogger.logEvent(this, pageName, "点击同房");
            PeriodPrefs.setIntercourseOption(this, !PeriodPrefs.isIntercourseOption(this));
            refreshOptions();
        } else if (setting.getCycleLength() == R.string.Protection) {
            EventLogger.logEvent(this, pageName, "点击同房避孕套");
            // Writes 2 while the option reads as allowed and 1 otherwise, so each tap flips
            // isCondomAllowed.
            PeriodPrefs.setCondomOption(this, PeriodPrefs.isCondomAllowed(this) ? 2 : 1);
            refreshOptions();
        } else if (setting.getCycleLength() == R.string.set_has_ovulation) {
            EventLogger.logEvent(this, pageName, "点击排卵日和受孕期");
            if (PeriodPrefs.isShowOvulation(this)) {
                // Hiding this option also clears bits 2 and 4 of the notification model; for
                // example a model of 7 becomes 1.
                PeriodPrefs.setShowOvulation(this, false);
                // clear the notification flags that depend on the hidden option
                PeriodPrefs
                        .setNotificationModel(this,
                                PeriodPrefs.getNotificationModel(this) & ~2 & ~4);
            } else {
                PeriodPrefs.setShowOvulation(this, true);
            }
            // Passing true refreshes the cache after the change in ovulation visibility.
            PeriodCacheManager.getInstance().refreshCacheIfNeeded(this, true);
            refreshOptions();
        } else if (setting.getCycleLength() == R.string.future_period) {
            EventLogger.logEvent(this, pageName, "点击经期预测");
            if (PeriodPrefs.isShowPredictPeriod(this)) {
                // Hiding predictions clears bits 1, 2, 4 and 64; for example a model of 71 becomes
                // 0.
                PeriodPrefs.setShowPredictPeriod(this, false);
                // clear the notification flags that depend on the hidden option
                PeriodPrefs.setNotificationModel(this,
                        PeriodPrefs.getNotificationModel(this) & ~1 & ~2 & ~4 & ~64);
            } else {
                PeriodPrefs.setShowPredictPeriod(this, true);
            }
            PeriodCacheManager.getInstance().refreshCacheIfNeeded(this, true);
            refreshOptions();
        } else if (setting.getCycleLength() == R.string.age_appropriate_ads) {
            EventLogger.logEvent(this, pageName, "成人广告");
            PeriodPrefs.setShowAgeAd(this, !PeriodPrefs.isShowAgeAd(this));
            refreshOptions();
        } else if (setting.getCycleLength() == R.string.pregnancy_chance) {
            EventLogger.logEvent(this, pageName, "怀孕几率");
            PeriodPrefs.setShowPregnancyChance(this, !PeriodPrefs.isShowPregnancyChance(this));
            refreshOptions();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly. The changes have already been saved on each tap.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * onResume also runs after onCreate, so the list is first filled here once the adapter exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshOptions();
    }
}
