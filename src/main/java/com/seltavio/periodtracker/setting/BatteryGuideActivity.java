/*
 * Guide screen asking the user to turn off battery optimization for the app: the allow row sends
 * the system request, and onResume closes the screen once the app is exempt.
 */
package com.seltavio.periodtracker.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.permission.PowerGuideHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class BatteryGuideActivity extends ToolbarActivity {
    @Override
    public void setPageName() {
        screenName = "电池引导界面";
    }

    @Override
    public void setupViews() {
        // Set before the superclass call so that call can use the style.
        navIconStyle = 1;
        super.setupViews();

    }
    public void initData() {
    }
    public void setupViews3() {
        // Clears the toolbar title; the heading is shown in the title view instead, rendered from
        // HTML.
        setTitle("");
        ((TextView) findViewById(R.id.guide_tip)).setText(this.getString(R.string.turn_off_battery_optimization_content,
                this.getString(R.string.app_name)));
        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(this.getString(R.string.turn_off_battery_optimization_title)));
        findViewById(R.id.rl_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PowerGuideHelper.requestIgnoreBatteryOptimization((Activity) BatteryGuideActivity.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before setupViews and setupViews3 look up their views.
        setContentView(R.layout.activity_battery_guide);
        setupViews();
        initData();
        setupViews3();
    }

    @Override
    public void onResume() {
        super.onResume();
        // close the guide once battery optimization is off
        if (PowerGuideHelper.isIgnoringBatteryOptimizations2(BatteryGuideActivity.this)) {
            // This also runs on first display, so a device already exempt closes the guide at
            // once.
            BatteryGuideActivity.this.finish();
        }
    }
}
