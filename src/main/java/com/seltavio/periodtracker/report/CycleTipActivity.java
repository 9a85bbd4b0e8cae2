package com.seltavio.periodtracker.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * Explains the cycle phases the symptom analysis counts in (period, before ovulation, fertile
 * window, after ovulation, pregnancy). Opened from the analysis card of SympDetailActivity.
 */
public class CycleTipActivity extends ToolbarActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CycleTipActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycle_tip);
        setupViews();
    }

    @Override
    public void setPageName() {
        pageName = "CycleTip";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setTitle(R.string.cycle_tip_title);
        int titleColor = ThemeResources.getPrimaryColor(this);
        int textColor = ThemeResources.getTextColor(this);
        int[] titles = {R.id.tv_period_title, R.id.tv_pre_title, R.id.tv_fertile_title, R.id.tv_post_title, R.id.tv_pregnancy_title};
        int[] texts = {R.id.tv_period, R.id.tv_pre, R.id.tv_fertile, R.id.tv_post, R.id.tv_pregnancy};
        for (int id : titles) {
            ((TextView) findViewById(id)).setTextColor(titleColor);
        }
        for (int id : texts) {
            ((TextView) findViewById(id)).setTextColor(textColor);
        }
    }
}
