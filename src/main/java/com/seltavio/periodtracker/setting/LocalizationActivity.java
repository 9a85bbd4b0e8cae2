/*
 * Settings page offering two localization help actions and a hidden developer toggle. Tapping the
 * correction entry opens HelpCorrectActivity, and tapping the localization entry composes an email
 * with fixed text. Repeated taps on the debug label flip a debug flag stored through GlobalPrefs.
 * onCreate binds the views before attaching listeners, because the listeners use the bound fields.
 */
package com.seltavio.periodtracker.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.util.AppUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;

public class LocalizationActivity extends ToolbarActivity {
    private TextView helpCorrectionView;
    private TextView helpLocalizationView;
    private TextView debugSwitchView;
    /**
     * Counts taps on the debug label. It keeps its value between taps for the life of the activity
     * and resets only when it reaches 10.
     */
    private int tapCount = 0;

    /**
     * Unlike HelpCorrectActivity.sendReport, the subject and body here are fixed strings with no
     * language name or user text.
     */
    private void sendEmail() {
        AppSettings.getInstance().needLock = false;
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.set_help_us_email_title));
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.set_help_us_email_tip));
            // Same package targeting and silent handling of a missing mail app as in
            // HelpCorrectActivity.
            if (AppUtils.isGmailInstalled(this)) {
                sendIntent.setPackage("com.google.android.gm");
            }
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setPageName() {
        this.pageName = "帮助本地化";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        helpCorrectionView = (TextView) findViewById(R.id.help_us_correction);
        helpLocalizationView = (TextView) findViewById(R.id.help_us_localization);
        // One hint color is applied to both the tip label and the debug label.
        int color = ThemeResources.getHintColor(this);
        ((TextView) findViewById(R.id.tv_tip1)).setTextColor(color);
        debugSwitchView = (TextView) findViewById(R.id.debug_switch);
        debugSwitchView.setTextColor(color);
    }

    public void initListeners() {
        setTitle(getString(R.string.help_us_localization));
        helpCorrectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocalizationActivity.this, HelpCorrectActivity.class);
                startActivity(intent);
            }
        });
        helpLocalizationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        // Ten taps toggle debug mode; a countdown is shown after the sixth tap.
        debugSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapCount++;
                // On the tenth tap the counter restarts at zero. The stored flag is read with
                // false as its default and written back inverted, so the first completed series
                // turns debug mode on. The toast shows the localized label plus " on" or " off".
                if (tapCount == 10) {
                    tapCount = 0;
                    SharedPreferences sharedPreferences = GlobalPrefs.getGlobalPrefs(LocalizationActivity.this);
                    boolean isDebugMode = sharedPreferences.getBoolean("debug_mode", false);
                    if (isDebugMode) {
                        GlobalPrefs.setDebugMode(LocalizationActivity.this, false);
                        ToastHelper.showToast(new WeakReference<Context>(LocalizationActivity.this), getString(R.string.set_developer_options) + " off", "");
                    } else {
                        GlobalPrefs.setDebugMode(LocalizationActivity.this, true);
                        ToastHelper.showToast(new WeakReference<Context>(LocalizationActivity.this), getString(R.string.set_developer_options) + " on", "");
                    }
                } else if (tapCount > 6) {
                    // Shows the taps still needed: after 7, 8 and 9 taps the toast reads 3, 2 and
                    // 1.
                    ToastHelper.showToast(new WeakReference<Context>(LocalizationActivity.this), String.valueOf((10 - tapCount)), "");
                }
            }
        });
    }

    /**
     * Empty hook that onCreate calls between setupViews and initListeners.
     */
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_localization);
        setupViews();
        initData();
        initListeners();
    }
}
