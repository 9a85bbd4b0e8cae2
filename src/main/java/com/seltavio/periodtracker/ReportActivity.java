/*
 * Builds a report hub screen. It shows the average cycle length and period length, and offers up
 * to six tiles that each open a chart screen, plus a card that can hold a native ad. onCreate must
 * inflate the layout and then call setupViews before setupItems, because setupItems reads the view
 * fields that setupViews looks up. refreshData runs on every onResume, so the two numbers are
 * re-read after returning from a chart screen. The adManager field is created by initAd only from
 * the second visit on, so every lifecycle method checks it for null first.
 */
package com.seltavio.periodtracker;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.AnalyticsTags;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.report.ChartPeriodActivity;
import com.seltavio.periodtracker.report.ChartSexActivity;
import com.seltavio.periodtracker.report.ChartSleepActivity;
import com.seltavio.periodtracker.report.ChartSympListActivity;
import com.seltavio.periodtracker.report.ChartTempActivity;
import com.seltavio.periodtracker.report.ChartWeightActivity;
import com.seltavio.periodtracker.report.water.ChartWaterActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.zjsoft.baseadlib.ads.ADRequestList;
import com.zjsoft.baseadlib.ads.AdError2;
import com.zjsoft.baseadlib.ads.manager.AdManager;
import com.zjsoft.baseadlib.ads.listener.AdListener2;
import app.ads.config.AdConfigBuilder;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Chart center.
 */
public class ReportActivity extends ToolbarActivity {

    private TextView item1Title;
    private TextView item2Title;
    private TextView item3Title;
    private TextView item4Title;
    private TextView item5Title;
    private TextView item6Title;
    private View item1Layout;
    private View item2Layout;
    private View item3Layout;
    private View item4Layout;
    private View item5Layout;
    private View item6Layout;
    private View line2;
    private View line3;
    private View line4;
    private ImageView item1Icon;
    private ImageView item2Icon;
    private ImageView item3Icon;
    private ImageView item4Icon;
    private ImageView item5Icon;
    private ImageView item6Icon;
    private TextView cycleLengthValue;
    private TextView mensesLengthValue;
    private TextView cycleLengthUnit;
    private TextView mensesLengthUnit;
    private TextView cycleLengthUnitTemp;
    private TextView mensesLengthUnitTemp;
    private View logLayout;
    private LinearLayout cardAdLayout;

    @Override
    public void setPageName() {
        pageName = "Report页面";
    }

    @Override
    public void setupViews() {
        // Assigned before super.setupViews() runs, so any use of navIconStyle inside the base
        // setup sees the value 1.
        navIconStyle = 1;
        super.setupViews();

        // These wrapper views are only needed here to receive the theme's divider colour, so they
        // stay locals rather than fields.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        View statusLayout = findViewById(R.id.rl_status);
        View logLOutLayout = findViewById(R.id.rl_log);
        View item1LOutLayout = findViewById(R.id.rl_item1);
        View item2LOutLayout = findViewById(R.id.rl_item2);
        View item3LOutLayout = findViewById(R.id.rl_item3);
        View item4LOutLayout = findViewById(R.id.rl_item4);
        View item5LOutLayout = findViewById(R.id.rl_item5);
        View item6LOutLayout = findViewById(R.id.rl_item6);
        View item7LOutLayout = findViewById(R.id.rl_item7);
        View spaceView = findViewById(R.id.v_space);

        // The divider colour is reused as the page background: the toolbar, every section wrapper
        // and the spacer all get the same value, so the screen reads as one surface. setupItems
        // paints the status bar with the same colour.
        int bgColor = ThemeResources.getDividerColor(this);
        toolbar.setBackgroundColor(bgColor);

        statusLayout.setBackgroundColor(bgColor);
        logLOutLayout.setBackgroundColor(bgColor);
        item1LOutLayout.setBackgroundColor(bgColor);
        item2LOutLayout.setBackgroundColor(bgColor);
        item3LOutLayout.setBackgroundColor(bgColor);
        item4LOutLayout.setBackgroundColor(bgColor);
        item5LOutLayout.setBackgroundColor(bgColor);
        item6LOutLayout.setBackgroundColor(bgColor);
        item7LOutLayout.setBackgroundColor(bgColor);
        spaceView.setBackgroundColor(bgColor);

        // logLayout becomes a field because setupItems later attaches its click listener. It would
        // be null if setupItems ran before this method.
        logLayout = findViewById(R.id.log_layout);

        TextView statusTitleTv = (TextView) findViewById(R.id.tv_status_title);
        TextView cycleLengthKey = (TextView) findViewById(R.id.cycle_length_key);
        // The value and unit views are kept as fields because refreshData writes into them on
        // every resume, not just once here.
        cycleLengthValue = (TextView) findViewById(R.id.cycle_length_value);
        cycleLengthUnit = (TextView) findViewById(R.id.cycle_length_unit);
        cycleLengthUnitTemp = (TextView) findViewById(R.id.cycle_length_unit_temp);
        TextView mensesLengthKey = (TextView) findViewById(R.id.menses_length_key);
        mensesLengthValue = (TextView) findViewById(R.id.menses_length_value);
        mensesLengthUnit = (TextView) findViewById(R.id.menses_length_unit);
        mensesLengthUnitTemp = (TextView) findViewById(R.id.menses_length_unit_temp);
        TextView logTv = (TextView) findViewById(R.id.tv_log);

        // Each tile slot has a root, an icon and a title. Slot n's views are grouped into one map
        // in setupItems, where the root gets the click listener. line2, line3 and line4 are
        // separators whose visibility depends on how many tiles are used.
        item1Layout = findViewById(R.id.ll_item_1);
        item1Icon = (ImageView) findViewById(R.id.iv_item_1);
        item1Title = (TextView) findViewById(R.id.tv_item_1);
        line2 = findViewById(R.id.ll_line_2);
        item2Layout = findViewById(R.id.ll_item_2);
        item2Icon = (ImageView) findViewById(R.id.iv_item_2);
        item2Title = (TextView) findViewById(R.id.tv_item_2);
        item3Layout = findViewById(R.id.ll_item_3);
        item3Icon = (ImageView) findViewById(R.id.iv_item_3);
        item3Title = (TextView) findViewById(R.id.tv_item_3);
        line3 = findViewById(R.id.ll_line_3);
        item4Layout = findViewById(R.id.ll_item_4);
        item4Icon = (ImageView) findViewById(R.id.iv_item_4);
        item4Title = (TextView) findViewById(R.id.tv_item_4);
        item5Layout = findViewById(R.id.ll_item_5);
        item5Icon = (ImageView) findViewById(R.id.iv_item_5);
        item5Title = (TextView) findViewById(R.id.tv_item_5);
        line4 = findViewById(R.id.ll_line_4);
        item6Layout = findViewById(R.id.ll_item_6);
        item6Icon = (ImageView) findViewById(R.id.iv_item_6);
        item6Title = (TextView) findViewById(R.id.tv_item_6);

        int fontColor = ThemeResources.getTitleColor(this);
        statusTitleTv.setTextColor(fontColor);

        cycleLengthKey.setTextColor(fontColor);

        // The two numeric values use a separate colour chosen by dark versus light theme, while
        // keys, units and titles use the theme title colour. The *UnitTemp views receive text in
        // refreshData but no colour here.
        int titleColor = getResources().getColor(ThemeResources.isDarkTheme(this) ? R.color.npc_white_purple_dark : R.color.main_text_1);
        cycleLengthValue.setTextColor(titleColor);

        cycleLengthUnit.setTextColor(fontColor);
        mensesLengthKey.setTextColor(fontColor);
        mensesLengthValue.setTextColor(titleColor);
        mensesLengthUnit.setTextColor(fontColor);
        logTv.setTextColor(fontColor);
        item1Title.setTextColor(fontColor);
        item2Title.setTextColor(fontColor);
        item3Title.setTextColor(fontColor);
        item4Title.setTextColor(fontColor);
        item5Title.setTextColor(fontColor);
        item6Title.setTextColor(fontColor);

        // cardAdLayout is the container the ad listener fills in initAd; its background comes from
        // the theme's main card top drawable.
        cardAdLayout = (LinearLayout) findViewById(R.id.card_ad_layout);
        int resId = ThemeResources.getMainCardTopBackground(this);
        cardAdLayout.setBackgroundResource(resId);
    }

    @Override
    public void onPause() {
        // Forwards pause and resume to the ad manager only when one exists; on a first visit, or
        // when initAd returned early, adManager is null and only the superclass call runs.
        super.onPause();
        if (adManager != null) {
            adManager.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.resume();
        }

        // Placed in onResume rather than onCreate so the cycle and period lengths are read again
        // after the user edits data elsewhere and comes back.
        refreshData();
    }


    @Override
    public void goBack() {
        if (adManager != null) {
            // The ad manager is torn down before finish() here, and in onDestroy on other paths.
            adManager.destroy(this);
            // Clearing the field after destroy makes the null check in onDestroy skip a second
            // destroy when finish() later triggers it.
            adManager = null;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Same teardown as goBack. Only one of the two paths actually destroys the manager,
        // because whichever runs first sets the field to null.
        if (adManager != null) {
            adManager.destroy(this);
            adManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: setContentView must come first so findViewById returns views, and
        // setupViews fills the fields that setupItems dereferences.
        setContentView(R.layout.activity_report);
        setupViews();
        setupItems();

        // The ad is only loaded from the second visit on.
        if(GlobalPrefs.hasViewedReport(this)){
            initAd();
        }else{
            // On the first visit only the flag is stored, so no ad manager exists until the
            // activity is created again with hasViewedReport already true.
            GlobalPrefs.setHasViewedReport(this, true);
        }
    }

    /**
     * This stays null on the first visit, when ads are removed, or for a new user. Because of
     * that, onPause, onResume and goBack all check it before use.
     */
    private AdManager adManager = null;

    /**
     * Returns without creating anything when ads are removed or the user counts as new, leaving
     * adManager null. The adManager == null guard also makes a repeated call keep the existing
     * manager instead of building a second one.
     */
    private void initAd() {
        if(GlobalPrefs.isAdsRemoved(this)){
            return;
        }
        if (adManager == null) {
            if (GlobalPrefs.isNewUser(this)) {
                return;
            }
            EventLogger.logEvent(this, "广告统计", pageName + "-initAD");
            // The listener only logs load, click and failure events under the ad statistics
            // category. On a failed load the card stays empty, and the spacer below it is not made
            // visible.
            ADRequestList requestList = new ADRequestList(new AdListener2() {
                @Override
                public void onAdLoad(Context context, View adView) {
                    EventLogger.logEvent(ReportActivity.this, "广告统计", pageName + "-onAdLoad");
                    // The view returned by the ad replaces anything already in the card. The
                    // separate spacer view is shown only after a real ad view arrives, so no gap
                    // appears when no ad loads.
                    if (adView != null) {
                        cardAdLayout.removeAllViews();
                        cardAdLayout.addView(adView);

                        View spaceView = findViewById(R.id.card_ad_layout_space);
                        if (spaceView != null) {
                            spaceView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onAdClick(Context context) {
                    EventLogger.logEvent(ReportActivity.this, "广告统计", pageName + "-onAdClick");
                }

                @Override
                public void onAdLoadFailed(Context context, AdError2 error) {
                    EventLogger.logEvent(ReportActivity.this, "广告统计", pageName + "-onAdLoadFailed");
                }
            });

            // The request list is filled from AdConfigBuilder with the card item layout, the
            // report root layout and the native tags before it is handed to AdManager.
            requestList.addAll(AdConfigBuilder.buildReportAds(this, R.layout.ad_layout_card_main, R.layout.ad_root_report_layout, AnalyticsTags.getNativeTags(this)));

            adManager = new AdManager(this, requestList);
        }
    }

    /**
     * Reads both lengths from the note store and pairs each number with its day word from
     * LanguageUtils, which receives the count so the word can depend on it. Each unit string goes
     * into both the visible unit view and its *UnitTemp twin.
     */
    public void refreshData() {
        int cycleLength = PeriodPrefs.noteStore.getCycleLength(this, new PeriodCompat());
        String cycleLengthUnit = LanguageUtils.getDayWord(cycleLength, this);
        // The stored menses length gets 1 added before display. For example, a stored value of 4
        // is shown as 5, and the unit word is chosen for 5, not 4.
        int mensesLength = PeriodPrefs.noteStore.getMensesLength(this) + 1;
        String mensesLengthUnit = LanguageUtils.getDayWord(mensesLength, this);

        // cycleLengthUnit and mensesLengthUnit here are local strings that shadow the fields, so
        // the fields have to be reached through this.
        cycleLengthValue.setText(String.valueOf(cycleLength));
        this.cycleLengthUnit.setText(cycleLengthUnit);
        cycleLengthUnitTemp.setText(cycleLengthUnit);
        mensesLengthValue.setText(String.valueOf(mensesLength));
        this.mensesLengthUnit.setText(mensesLengthUnit);
        mensesLengthUnitTemp.setText(mensesLengthUnit);
    }

    /**
     * Sets the title and status bar, then wires the status and log areas and the chart tiles. It
     * depends on setupViews having run, since it uses logLayout, the separator lines and the item
     * fields.
     */
    public void setupItems() {
        setTitle(getString(R.string.report_center_title));

        // setStatusBarColor is only called on API 23 and above; on older versions the status bar
        // keeps its default colour.
        if (Build.VERSION.SDK_INT >= 23) {
            int color = ThemeResources.getDividerColor(this);
            getWindow().setStatusBarColor(color);
        }

        // The status row and the log area open the same period chart and differ only in the event
        // name they log.
        findViewById(R.id.ll_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click handler follows the same pattern: it returns without action while
                // the inherited clickBlocked flag is set, and otherwise calls blockClick() before
                // logging and starting the chart activity.
                if (clickBlocked) {
                    return;
                }

                blockClick();
                EventLogger.logEvent(ReportActivity.this, pageName, "click-status");

                Intent intent = new Intent(ReportActivity.this, ChartPeriodActivity.class);
                startActivity(intent);
            }
        });

        logLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked) {
                    return;
                }

                blockClick();
                EventLogger.logEvent(ReportActivity.this, pageName, "click-log");

                Intent intent = new Intent(ReportActivity.this, ChartPeriodActivity.class);
                startActivity(intent);
            }
        });


        // The order of these codes decides which chart goes in which slot: entry i is drawn into
        // tile i+1. With the current six codes, slot 1 is temperature (51), slot 2 weight (52),
        // slot 3 intercourse (7), slot 4 symptoms (3), slot 5 sleep (53) and slot 6 water (11).
        List<Integer> list = new ArrayList<Integer>();
        list.add(51);
        list.add(52);
        list.add(7);
        list.add(3);
        list.add(53);
        list.add(11);

        // The separators follow the tile count: more than 1 entry shows line2, more than 3 shows
        // line3, more than 5 shows line4. With 4 entries, for example, line2 and line3 show while
        // line4 is gone. With the current 6 entries all three show.
        line2.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
        line3.setVisibility(list.size() > 3 ? View.VISIBLE : View.GONE);
        line4.setVisibility(list.size() > 5 ? View.VISIBLE : View.GONE);

        // Each slot's views are grouped in a map under the keys "root", "img" and "title", which
        // the loop below reads back by the same keys. There are exactly six maps, so the code list
        // must not have more than six entries or itemList.get(i) throws.
        List<LinkedHashMap<String, View>> itemList = new ArrayList<LinkedHashMap<String, View>>();
        LinkedHashMap<String, View> item1 = new LinkedHashMap<String, View>();
        item1.put("root", item1Layout);
        item1.put("img", item1Icon);
        item1.put("title", item1Title);
        itemList.add(item1);

        LinkedHashMap<String, View> item2 = new LinkedHashMap<String, View>();
        item2.put("root", item2Layout);
        item2.put("img", item2Icon);
        item2.put("title", item2Title);
        itemList.add(item2);

        LinkedHashMap<String, View> item3 = new LinkedHashMap<String, View>();
        item3.put("root", item3Layout);
        item3.put("img", item3Icon);
        item3.put("title", item3Title);
        itemList.add(item3);

        LinkedHashMap<String, View> item4 = new LinkedHashMap<String, View>();
        item4.put("root", item4Layout);
        item4.put("img", item4Icon);
        item4.put("title", item4Title);
        itemList.add(item4);

        LinkedHashMap<String, View> item5 = new LinkedHashMap<String, View>();
        item5.put("root", item5Layout);
        item5.put("img", item5Icon);
        item5.put("title", item5Title);
        itemList.add(item5);

        LinkedHashMap<String, View> item6 = new LinkedHashMap<String, View>();
        item6.put("root", item6Layout);
        item6.put("img", item6Icon);
        item6.put("title", item6Title);
        itemList.add(item6);

        // Only the first list.size() slots are configured. A code that matches no case leaves that
        // slot with its layout defaults and no click listener.
        for (int i = 0; i < list.size(); i++) {
            LinkedHashMap<String, View> item = itemList.get(i);
            View rootLayout = item.get("root");
            ImageView imageView = (ImageView) item.get("img");
            TextView titleTv = (TextView) item.get("title");

            // The switch turns each code into an icon, a title string and a click target; each
            // case wires only the root view of its own slot.
            int type = list.get(i);
            switch (type) {
                // Code 51 opens the temperature chart.
                case 51: {
                    imageView.setImageResource(R.drawable.npc_ic_report_temp);
                    titleTv.setText(getString(R.string.notelist_temp));
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickBlocked) {
                                return;
                            }

                            blockClick();
                            EventLogger.logEvent(ReportActivity.this, pageName, "click-temp");

                            Intent intent = new Intent(ReportActivity.this, ChartTempActivity.class);
                            startActivity(intent);
                        }
                    });

                }
                break;
                // Code 52 opens the weight chart.
                case 52: {
                    imageView.setImageResource(R.drawable.npc_ic_report_weight);
                    titleTv.setText(getString(R.string.notelist_weight));
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickBlocked) {
                                return;
                            }

                            blockClick();
                            EventLogger.logEvent(ReportActivity.this, pageName, "click-weight");

                            Intent intent = new Intent(ReportActivity.this, ChartWeightActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                break;
                // Code 11 opens the water chart, which is the only chart class taken from the
                // water subpackage.
                case 11: {
                    imageView.setImageResource(R.drawable.npc_ic_report_water);
                    titleTv.setText(getString(R.string.water));
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickBlocked) {
                                return;
                            }

                            blockClick();
                            EventLogger.logEvent(ReportActivity.this, pageName, "click-water");

                            Intent intent = new Intent(ReportActivity.this, ChartWaterActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                break;
                // Code 53 opens the sleep chart and is the only tile that passes an extra, "from"
                // set to 1.
                case 53: {
                    imageView.setImageResource(R.drawable.npc_ic_report_sleep);
                    titleTv.setText(getString(R.string.sleep));
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickBlocked) {
                                return;
                            }

                            blockClick();
                            EventLogger.logEvent(ReportActivity.this, pageName, "click-sleep");

                            Intent intent = new Intent(ReportActivity.this, ChartSleepActivity.class);
                            // The extra is passed to ChartSleepActivity under the key "from" with
                            // the value 1.
                            intent.putExtra("from", 1);
                            startActivity(intent);
                        }
                    });
                }
                break;
                // Code 3 opens the symptom list chart.
                case 3: {
                    imageView.setImageResource(R.drawable.npc_ic_report_symp);
                    titleTv.setText(getString(R.string.notelist_symptom));
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickBlocked) {
                                return;
                            }

                            blockClick();
                            EventLogger.logEvent(ReportActivity.this, pageName, "click-symp");

                            Intent intent = new Intent(ReportActivity.this, ChartSympListActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                break;
                // Code 7 opens the intercourse chart.
                case 7: {
                    imageView.setImageResource(R.drawable.npc_ic_report_intercourse);
                    titleTv.setText(getString(R.string.notelist_intercourse));
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickBlocked) {
                                return;
                            }

                            blockClick();
                            EventLogger.logEvent(ReportActivity.this, pageName, "click-intercourse");

                            Intent intent = new Intent(ReportActivity.this, ChartSexActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                break;
            }
        }
    }
}
