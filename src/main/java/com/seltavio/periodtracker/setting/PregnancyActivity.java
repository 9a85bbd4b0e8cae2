/*
 * Shows the pregnancy held in the first stored period and offers two ways out of pregnancy mode.
 * onCreate reads "from" before setupViews wires the end and remove buttons, and refreshView then
 * fills the texts. The buttons and the refresh all go through currentPregnancy, so with pregnancy
 * mode off or no stored periods the screen stays empty and the clicks do nothing. Both dialog
 * callbacks and the back action end in exit, which restarts the opener when needed and then
 * finishes.
 */
package com.seltavio.periodtracker.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.DoneCallback;
import com.seltavio.periodtracker.dialog.PregnancyDialog;
import com.seltavio.periodtracker.dialog.PregnancyEditDialog;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.report.ChartPeriodActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The ongoing pregnancy: how far along it is, its start and due date. It can be ended on a date
 * (PregnancyEditDialog: the pregnancy row keeps its flag and gets the length up to that date) or
 * removed (PregnancyDialog: the row becomes a normal period again). Either way pregnancy mode is
 * off afterwards and the screen closes. "from" tells who opened it: 0 the More list, 1 the home
 * screen and 4 the cycle history, which both finished themselves and are started again on
 * leaving.
 */
public class PregnancyActivity extends ToolbarActivity {

    /**
     * Read once in onCreate. exit only checks for 1 and 4; any other value, including the default
     * 0, just finishes the screen.
     */
    private int from;

    private LinearLayout infoLayout;
    private TextView weekText;
    private TextView startDateText;
    private TextView dueDateText;
    private RelativeLayout endLayout;
    private RelativeLayout removeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnancy);
        from = getIntent().getIntExtra("from", 0);
        setupViews();
        // The screen is filled only here. The dialog callbacks close the screen instead of
        // refreshing it.
        refreshView();
    }

    @Override
    public void setPageName() {
        pageName = "怀孕页面";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        infoLayout = (LinearLayout) findViewById(R.id.pregnancy_info_layout);
        weekText = (TextView) findViewById(R.id.pregnancy_week);
        startDateText = (TextView) findViewById(R.id.pregnancy_start_date);
        dueDateText = (TextView) findViewById(R.id.pregnancy_due_date);
        endLayout = (RelativeLayout) findViewById(R.id.pregnancy_end_layout);
        removeLayout = (RelativeLayout) findViewById(R.id.pregnancy_remove_layout);

        // Accent colour for the values and primary colour for the labels and action texts, taken
        // from the current theme.
        int accentColor = ThemeResources.getAccentColor(this);
        weekText.setTextColor(accentColor);
        startDateText.setTextColor(accentColor);
        dueDateText.setTextColor(accentColor);
        int primaryColor = ThemeResources.getPrimaryColor(this);
        ((TextView) findViewById(R.id.pregnancy_start_tip)).setTextColor(primaryColor);
        ((TextView) findViewById(R.id.pregnancy_due_tip)).setTextColor(primaryColor);
        ((TextView) findViewById(R.id.pregnancy_end_text)).setTextColor(primaryColor);
        ((TextView) findViewById(R.id.pregnancy_remove_text)).setTextColor(primaryColor);

        endLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshView hides the button when there is no pregnancy. This check also ignores
                // a click if the pregnancy state changed after that refresh.
                if (currentPregnancy() == null) {
                    return;
                }
                EventLogger.logEvent(PregnancyActivity.this, pageName, "click-end");
                // The dialog gets the whole stored period list, read fresh from PeriodPrefs.
                PregnancyEditDialog dialog = new PregnancyEditDialog(PregnancyActivity.this, PeriodPrefs.getPeriods(PregnancyActivity.this), 0);
                dialog.setListener(new DoneCallback() {
                    @Override
                    public void onDone() {
                        // Saving an end date keeps the row a pregnancy, with its real length; the
                        // dialog's delete makes it a normal period again.
                        boolean ended = PeriodPrefs.getPeriods(PregnancyActivity.this).size() > 0
                                && PeriodPrefs.getPeriods(PregnancyActivity.this).get(0).isPregnancy();
                        // Both outcomes of the dialog switch pregnancy mode off and BMI display
                        // on. Only the ended flag and the log label record which outcome it was.
                        PeriodPrefs.setPregnant(PregnancyActivity.this, false);
                        PeriodPrefs.setShowBmi(PregnancyActivity.this, true);
                        PeriodPrefs.setPregnancyEnded(PregnancyActivity.this, ended);
                        TrackLogger.getInstance().writeLog(PregnancyActivity.this, ended ? "End Pregnancy" : "Delete Pregnancy");
                        exit();
                    }
                });
                dialog.show();
            }
        });

        removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPregnancy() == null) {
                    return;
                }
                EventLogger.logEvent(PregnancyActivity.this, pageName, "click-remove");
                // Unlike the end path, no prefs are changed here, and the callback only closes the
                // screen.
                PregnancyDialog dialog = new PregnancyDialog();
                dialog.setCallback(new PregnancyDialog.Callback() {
                    @Override
                    public void onPregnancyOff() {
                        exit();
                    }
                });
                dialog.showPregnancyDialog(PregnancyActivity.this, 1);
            }
        });
    }

    /**
     * The latest period while pregnancy mode is on, as the home screen reads it; null otherwise.
     */
    private PeriodCompat currentPregnancy() {
        // The first stored period is taken as the latest one. The list is read again from
        // PeriodPrefs on every call.
        if (PeriodPrefs.isPregnant(this) && PeriodPrefs.getPeriods(this).size() > 0) {
            return PeriodPrefs.getPeriods(this).get(0);
        }
        return null;
    }

    public void refreshView() {
        setTitle(getString(R.string.pregnancy));
        PeriodCompat pregnancy = currentPregnancy();
        // No pregnancy: the info block and both actions are hidden, and only the title remains.
        if (pregnancy == null) {
            infoLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.GONE);
            removeLayout.setVisibility(View.GONE);
            return;
        }
        infoLayout.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.VISIBLE);
        removeLayout.setVisibility(View.VISIBLE);

        long start = pregnancy.getMenses_start();
        // Counted like the home screen: from the start plus the pregnancy offset to today.
        int totalDays = PeriodPrefs.noteStore.daysBetween(
                PeriodPrefs.noteStore.addDays(start, pregnancy.getPregnancyDate()), PeriodPrefs.noteStore.getToday());
        // For example, totalDays 45 gives weeks 45 / 7 = 6 and extraDays 45 - 42 = 3, shown as six
        // weeks and three days.
        int weeks = totalDays / 7;
        int extraDays = totalDays - weeks * 7;
        weekText.setText(LanguageUtils.getWeeksCount(this, weeks) + " " + LanguageUtils.formatDays(this, extraDays));
        // locale, like dateFormat elsewhere, is a field inherited from ToolbarActivity.
        startDateText.setText(PeriodPrefs.noteStore.formatDate(this, start, locale));
        // The pregnancy's length runs to childbirth, 280 days when it was started.
        dueDateText.setText(PeriodPrefs.noteStore.formatDate(this,
                PeriodPrefs.noteStore.addDays(start, pregnancy.getPeriod_length()), locale));
    }

    @Override
    public void goBack() {
        // Back goes through exit, so a home or history opener is started again instead of being
        // lost.
        exit();
    }

    /**
     * The home screen (from 1) and the cycle history (from 4) finished themselves when they
     * opened this screen, so they are started again.
     */
    private void exit() {
        // The screen was opened with no opener left below it on the stack. Without this restart,
        // leaving would close the app's visible flow.
        if (from == 1) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (from == 4) {
            startActivity(new Intent(this, ChartPeriodActivity.class));
        }
        finish();
    }
}
