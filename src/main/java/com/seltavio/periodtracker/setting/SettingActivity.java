/*
 * Builds and drives the main settings list. rebuildItems fills a shared list of PeriodSettings
 * rows from values read through PeriodPrefs, and SettingAdapter draws them in the ListView.
 * onCreate has to run setupViews, initAdapter and initListeners in that order, because the adapter
 * needs the list view and the click listener needs the row list. onItemClick finds the row by the
 * string resource id stored through setCycleLength, then toggles a preference, opens a ListPopup
 * whose choice is written back, or starts SettingUnitActivity. Most changes mark an automatic
 * backup as needed and rebuild the rows; a language change instead returns RESULT_OK and closes
 * the screen.
 */
package com.seltavio.periodtracker.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.adapter.SettingAdapter;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ListPopup;
import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.view.widget.WidgetUpdater;

import app.insight.InsightPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SettingActivity
        extends ToolbarActivity
        implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Rows shown by the adapter; SettingAdapter holds this same list object, so rebuildItems
     * clears and refills it in place.
     */
    private ArrayList<PeriodSettings> items;
    private SettingAdapter adapter;
    /**
     * Sample strings for the date-format popup, built once in initAdapter from the time the screen
     * opened; position 0 is the system-default label.
     */
    private String[] dateFormats;
    /**
     * Labels for positions 0 to 2 of the week-start popup, in the order getWeekStartIndex maps to.
     */
    private String[] weekStartOptions;

    /**
     * Maps the stored date format to its position in dateFormats: stored 9 means system default
     * and shows at position 0, and any other value n shows at n + 1. For example, stored 0 gives
     * position 1, the dd/MM/yyyy sample. The date-format popup callback applies the inverse
     * mapping.
     */
    private int getDateFormatIndex() {
        int selectedIndex = PeriodPrefs.getDateFormat(this);
        return selectedIndex == 9 ? 0 : (selectedIndex + 1);
    }

    /**
     * Any other stored value falls back to position 0; the week-start popup callback writes 0, 1
     * or 6 back for positions 0, 1 and 2.
     */
    private int getWeekStartIndex() {
        int firstDayOfWeek = PeriodPrefs.getFirstDayOfWeek(this);
        // stored values 0, 1 and 6 map to list positions 0, 1 and 2
        if (firstDayOfWeek == 1) return 1;
        if (firstDayOfWeek == 6) return 2;
        return 0;
    }

    /**
     * Formats the current time with each supported pattern so the popup shows real samples;
     * positions 1 to 9 line up with stored formats 0 to 8 through getDateFormatIndex.
     */
    private String[] buildDateFormatSamples() {
        Locale displayLocale = locale;
        // Locales for which PeriodPrefs.isMalayOrFinnish is true are formatted in English rather
        // than in their own language.
        if (PeriodPrefs.isMalayOrFinnish(displayLocale)) {
            displayLocale = Locale.ENGLISH;
        }
        String[] result = new String[10];
        Date d = new Date();
        d.setTime(System.currentTimeMillis());
        result[0] = getString(R.string.system_default);
        result[1] = new SimpleDateFormat("dd/MM/yyyy", displayLocale).format(d);
        result[2] = new SimpleDateFormat("MM/dd/yyyy", displayLocale).format(d);
        result[3] = new SimpleDateFormat("yyyy/MM/dd", displayLocale).format(d);
        result[4] = new SimpleDateFormat("dd.MM.yyyy", displayLocale).format(d);
        result[5] = new SimpleDateFormat("yyyy.MM.dd", displayLocale).format(d);
        result[6] = new SimpleDateFormat("yyyy-MM-dd", displayLocale).format(d);
        // Positions 7 to 9 spell out the month through PeriodPrefs.DateUtils.getMonthPattern,
        // except for Chinese-language locales, which get fixed patterns of their own; position 8
        // also puts a period after the day for German.
        result[7] = displayLocale.getLanguage().toLowerCase().equals("zh") ?
                new SimpleDateFormat("MM\u6708dd\u65e5, yyyy", displayLocale).format(d) :
                new SimpleDateFormat(PeriodPrefs.DateUtils.getMonthPattern(displayLocale) + " d, yyyy", displayLocale).format(d);
        if (displayLocale.getLanguage().toLowerCase().equals("zh")) {
            result[8] = new SimpleDateFormat("dd\u65e5MM\u6708 yyyy", displayLocale).format(d);
        } else {
            if (displayLocale.getLanguage().toLowerCase().equals("de")) {
                result[8] = new SimpleDateFormat("d. " + PeriodPrefs.DateUtils.getMonthPattern(displayLocale) + " yyyy", displayLocale).format(d);
            } else {
                result[8] = new SimpleDateFormat("d " + PeriodPrefs.DateUtils.getMonthPattern(displayLocale) + " yyyy", displayLocale).format(d);
            }
        }
        result[9] = displayLocale.getLanguage().toLowerCase().equals("zh") ?
                new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", displayLocale).format(d) :
                new SimpleDateFormat("yyyy " + PeriodPrefs.DateUtils.getMonthPattern(displayLocale) + " d", displayLocale).format(d);
        return result;
    }

    /**
     * Clears items and refills them from current preferences, then notifies the adapter. Toggle
     * rows pass their current state to setLocked. The Protection row is added only while the
     * intercourse option is on, so row positions shift with that setting and clicks have to match
     * rows by id rather than by position.
     */
    private void rebuildItems() {
        PeriodSettings ps;

        items.clear();

        ps = new PeriodSettings();
        ps.setSortOrder(11);
        // The string resource id given to setCycleLength is the key onItemClick uses to recognise
        // this row.
        ps.setCycleLength(R.string.set_language);
        ps.setNickname(getString(R.string.set_language));
        int curLang = PeriodPrefs.getLanguage(this);
        // A negative stored language (none chosen) shows the name of the locale in use, from
        // LanguageUtils, instead of an entry picked by index.
        if (curLang >= 0) {
            // language 38 is listed at position 15, later entries shift by one
            if (curLang == 38) {
                curLang = 15;
            } else if (curLang >= 15) {
                curLang = 1 + curLang;
            }
            // For example, stored 14 reads languageNames[14], stored 15 reads [16] and stored 38
            // reads [15].
            ps.setDisplayName(AppSettings.getInstance().languageNames[curLang]);
        } else {
            ps.setDisplayName(LanguageUtils.getLocaleDisplayName(this));
        }
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(10);
        ps.setVisible(false);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(11);
        ps.setCycleLength(R.string.set_units);
        ps.setNickname(getString(R.string.set_units));
        String[] dws = getResources().getStringArray(
                R.array.weight_unit);
        String[] dts = getResources().getStringArray(
                R.array.temperature_unit);
        String[] dwas = getResources().getStringArray(
                R.array.water_unit);
        // Each stored unit value is used directly as an index into its resource array, so the
        // array order has to match the stored codes.
        ps.setDisplayName(dws[PeriodPrefs.getWeightUnit(this)] +
                ", " + dts[PeriodPrefs.getTemperatureUnit(this)] +
                ", " + dwas[PeriodPrefs.getWaterUnit(this)]);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(10);
        ps.setVisible(false);
        items.add(ps);

        //----------日历类---------------------
        ps = new PeriodSettings();
        ps.setSortOrder(9);
        ps.setCycleLength(R.string.main_calendar);
        ps.setNickname(getString(R.string.main_calendar));
        ps.setVisible(false);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(12);
        ps.setCycleLength(R.string.date_format);
        ps.setNickname(getString(R.string.date_format));
        // Reads the samples built in initAdapter, which therefore has to run before the first
        // rebuild.
        ps.setDisplayName(dateFormats[getDateFormatIndex()]);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(12);
        ps.setCycleLength(R.string.first_day_of_week);
        ps.setNickname(getString(R.string.first_day_of_week));
        ps.setDisplayName(weekStartOptions[getWeekStartIndex()]);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(10);
        ps.setVisible(false);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(9);
        ps.setCycleLength(R.string.show_hide);
        ps.setNickname(getString(R.string.show_hide));
        ps.setVisible(false);
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(1);
        ps.setCycleLength(R.string.notelist_intercourse);
        ps.setNickname(getString(R.string.notelist_intercourse));
        ps.setLocked(PeriodPrefs.isIntercourseOption(this));
        items.add(ps);

        // When the intercourse option is turned off, this row disappears on the next rebuild and
        // the rows below it move up by one.
        if (PeriodPrefs.isIntercourseOption(this)) {
            ps = new PeriodSettings();
            ps.setSortOrder(1);
            ps.setCycleLength(R.string.Protection);
            ps.setNickname(getString(R.string.Protection));
            ps.setLocked(PeriodPrefs.isCondomAllowed(this));
            items.add(ps);
        }

        ps = new PeriodSettings();
        ps.setSortOrder(1);
        ps.setCycleLength(R.string.pregnancy_chance);
        ps.setNickname(getString(R.string.pregnancy_chance));
        ps.setLocked(PeriodPrefs.isShowPregnancyChance(this));
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(1);
        ps.setCycleLength(R.string.set_has_ovulation);
        ps.setNickname(getString(R.string.set_has_ovulation));
        ps.setLocked(PeriodPrefs.isShowOvulation(this));
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(1);
        ps.setCycleLength(R.string.future_period);
        ps.setNickname(getString(R.string.future_period));
        ps.setLocked(PeriodPrefs.isShowPredictPeriod(this));
        items.add(ps);

        ps = new PeriodSettings();
        ps.setSortOrder(1);
        ps.setCycleLength(R.string.age_appropriate_ads);
        ps.setNickname(getString(R.string.age_appropriate_ads));
        // Passes the inverse of isShowAgeAd, unlike the other toggle rows, which pass their stored
        // flag as it is.
        ps.setLocked(!PeriodPrefs.isShowAgeAd(this));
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
        // pageName labels every EventLogger event sent from this screen.
        pageName = "设置页面";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        listView = (ListView) findViewById(R.id.setting_list);
    }

    /**
     * Must run after setupViews has found listView. Rows are not filled here; the first fill comes
     * from onResume, which follows onCreate.
     */
    public void initAdapter() {
        dateFormats = buildDateFormatSamples();
        weekStartOptions = getResources().getStringArray(R.array.week_start_options);
        items = new ArrayList<PeriodSettings>();
        adapter = new SettingAdapter(this, items);
        listView.setAdapter(adapter);
    }

    public void initListeners() {
        setTitle(getString(R.string.main_setting));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before setupViews looks up setting_list.
        setContentView(R.layout.activity_setting);
        setupViews();
        initAdapter();
        initListeners();
    }

    /**
     * Dispatches on the tapped row's resource id rather than its index, since the optional
     * Protection row shifts the positions of later rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index,
                            long id) {
        PeriodSettings ps = items.get(index);
        if (ps.getCycleLength() == R.string.set_language) {
            EventLogger.logEvent(this, pageName, "点击切换语言");
            // Reads the stored language from the "language" key, defaulting to 0, and shifts it
            // the same way rebuildItems does so the popup highlights the entry shown in the list.
            int curLang = PeriodPrefs.getPrefs(this).getInt("language", 0);
            if (curLang == 38) {
                curLang = 15;
            } else if (curLang >= 15) {
                curLang = curLang + 1;
            }
            // In debug mode the popup lists language codes instead of names.
            String[] languages = GlobalPrefs.isDebugMode(SettingActivity.this) ? AppSettings.getInstance().languageCodes : AppSettings.getInstance().languageNames;
            ListPopup.showListPopup(this, view.findViewById(R.id.tip_value),
                    languages, curLang, new ListPopup.ItemClickListener() {
                        @Override
                        public void onItemClick(int lg) {
                            // Inverse of the mapping above: position 15 stores 38, positions above
                            // 15 store one less (position 16 stores 15), and lower positions are
                            // stored unchanged.
                            int targetLang = lg;
                            if (targetLang == 15) {
                                targetLang = 38;
                            } else if (targetLang >= 15) {
                                targetLang = targetLang - 1;
                            }
                            LanguageUtils.applyLocale(SettingActivity.this, targetLang);
                            // The locale returned by applyLocale supplies the language code that
                            // is passed to InsightPrefs.
                            InsightPrefs.getInstance().setLanguage(SettingActivity.this, LanguageUtils.applyLocale(SettingActivity.this, targetLang).getLanguage());
                            // Sets RESULT_OK for the starting activity, refreshes all widgets and
                            // closes the screen rather than rebuilding its rows.
                            setResult(RESULT_OK);
                            PeriodPrefs.setNeedAutoBackup(SettingActivity.this, true);
                            WidgetUpdater.getInstance().refreshAll(SettingActivity.this);
                            finish();
                        }
                    });
        } else if (ps.getCycleLength() == R.string.set_units) {
            // A tap while clickLocked is set does nothing; lockClick is called before
            // SettingUnitActivity starts.
            if (clickLocked)
                return;
            lockClick();
            EventLogger.logEvent(this, pageName, "单位");
            Intent intent = new Intent(this, SettingUnitActivity.class);
            startActivity(intent);
        } else if (ps.getCycleLength() == R.string.notelist_intercourse) {
            EventLogger.logEvent(this, pageName, "点击同房");
            PeriodPrefs.setIntercourseOption(this, !PeriodPrefs.isIntercourseOption(this));
            PeriodPrefs.setNeedAutoBackup(this, true);
            rebuildItems();
        } else if (ps.getCycleLength() == R.string.Protection) {
            EventLogger.logEvent(this, pageName, "点击同房避孕套");
            // Stores 2 while the option is currently allowed and 1 otherwise, so each tap flips
            // it.
            PeriodPrefs.setCondomOption(this, PeriodPrefs.isCondomAllowed(this) ? 2 : 1);
            PeriodPrefs.setNeedAutoBackup(this, true);
            rebuildItems();
        } else if (ps.getCycleLength() == R.string.set_has_ovulation) {
            EventLogger.logEvent(this, pageName, "点击排卵日和受孕期");
            // Turning ovulation display off also clears bits 2 and 4 of the notification model,
            // for example 7 becomes 1. Turning it back on restores no bits.
            if (PeriodPrefs.isShowOvulation(this)) {
                PeriodPrefs.setShowOvulation(this, false);
                PeriodPrefs.setNotificationModel(this, (PeriodPrefs.getNotificationModel(this) & ~2) & ~4);
            } else {
                PeriodPrefs.setShowOvulation(this, true);
            }
            // The cache refresh is forced (second argument true) after either change.
            PeriodCacheManager.getInstance().refreshCacheIfNeeded(this, true);
            PeriodPrefs.setNeedAutoBackup(this, true);
            rebuildItems();
        } else if (ps.getCycleLength() == R.string.future_period) {
            EventLogger.logEvent(this, pageName, "点击经期预测");
            if (PeriodPrefs.isShowPredictPeriod(this)) {
                PeriodPrefs.setShowPredictPeriod(this, false);
                // Turning predictions off clears bits 1, 2, 4 and 64 (the & -65 mask) of the
                // notification model, so a model of 71 becomes 0.
                PeriodPrefs.setNotificationModel(this, (((PeriodPrefs.getNotificationModel(this) & ~1) & ~2) & ~4) & -65);
            } else {
                PeriodPrefs.setShowPredictPeriod(this, true);
            }
            PeriodCacheManager.getInstance().refreshCacheIfNeeded(this, true);
            PeriodPrefs.setNeedAutoBackup(this, true);
            rebuildItems();
        } else if (ps.getCycleLength() == R.string.age_appropriate_ads) {
            EventLogger.logEvent(this, pageName, "成人广告");
            PeriodPrefs.setShowAgeAd(this, !PeriodPrefs.isShowAgeAd(this));
            PeriodPrefs.setNeedAutoBackup(this, true);
            rebuildItems();
        } else if (ps.getCycleLength() == R.string.pregnancy_chance) {
            EventLogger.logEvent(this, pageName, "怀孕几率");
            PeriodPrefs.setShowPregnancyChance(this, !PeriodPrefs.isShowPregnancyChance(this));
            PeriodPrefs.setNeedAutoBackup(this, true);
            rebuildItems();
        } else if (ps.getCycleLength() == R.string.first_day_of_week) {
            ListPopup.showListPopup(this, view.findViewById(R.id.right_value),
                    weekStartOptions, getWeekStartIndex(), new ListPopup.ItemClickListener() {
                        @Override
                        public void onItemClick(int lg) {
                            // Positions 0, 1 and 2 store 0, 1 and 6, the inverse of
                            // getWeekStartIndex; any other position stores nothing but still marks
                            // a backup and rebuilds.
                            switch (lg) {
                                case 0:
                                    PeriodPrefs.setFirstDayOfWeek(SettingActivity.this, 0);
                                    break;
                                case 1:
                                    PeriodPrefs.setFirstDayOfWeek(SettingActivity.this, 1);
                                    break;
                                case 2:
                                    PeriodPrefs.setFirstDayOfWeek(SettingActivity.this, 6);
                                    break;
                            }
                            PeriodPrefs.setNeedAutoBackup(SettingActivity.this, true);
                            rebuildItems();
                        }
                    });
        } else if (ps.getCycleLength() == R.string.date_format) {
            ListPopup.showListPopup(this, view.findViewById(R.id.right_value),
                    dateFormats, getDateFormatIndex(), new ListPopup.ItemClickListener() {

                        @Override
                        public void onItemClick(int lg) {
                            // Inverse of getDateFormatIndex: position 0 stores 9 and position n
                            // stores n - 1, so position 3 (yyyy/MM/dd) stores 2.
                            if (lg == 0) {
                                PeriodPrefs.setDateFormat(SettingActivity.this, 9);
                            } else {
                                PeriodPrefs.setDateFormat(SettingActivity.this, lg - 1);
                            }
                            PeriodPrefs.setNeedAutoBackup(SettingActivity.this, true);
                            rebuildItems();
                        }
                    });
        }
    }

    /**
     * Refills the rows each time the screen comes back, including the first fill after onCreate
     * and the return from SettingUnitActivity, so the units summary shows new choices.
     */
    @Override
    public void onResume() {
        super.onResume();
        rebuildItems();
    }

}
