package com.seltavio.periodtracker.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.CycleLengthDialog;
import com.seltavio.periodtracker.dialog.ListPopup;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * Settings screen for the cycle length used by the predictions: a fixed length (forecast model
 * 4, PeriodPrefs.setPeriodLength) set with CycleLengthDialog, or one of the averaged modes 0-3.
 * The latest period's cycle length follows the setting, since the predicted periods are chained
 * from it. Mode changes are stored as soon as they are made, so leaving without saving restores
 * the mode from entry. Opened with "from" 1 by the home screen, which finished itself and is
 * started again on leaving.
 */
public class PeriodPredictionActivity extends ToolbarActivity {

    private RelativeLayout cycleSetLayout;
    private TextView cycleLengthText;
    private RelativeLayout averageLayout;
    private ImageView averageSwitch;
    private LinearLayout averageTypeLayout;
    private TextView averageTypeText;

    private int from;
    private int days;
    private boolean averageOn;
    /**
     * The mode in effect on entry, or after the last save, which discardChanges writes back.
     */
    private int originMode = 1;
    private boolean needSave = false;
    private CycleLengthDialog cycleLengthDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_cycle_length);
        from = getIntent().getIntExtra("from", 0);
        setupViews();
        loadData();
        refreshView();
        TrackLogger.getInstance().enterScreen(this, "CycleSetting     ");
    }

    @Override
    public void setPageName() {
        pageName = "周期长度设置页面";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        cycleSetLayout = (RelativeLayout) findViewById(R.id.cycle_set_layout);
        cycleLengthText = (TextView) findViewById(R.id.cycle_length);
        cycleLengthText.setTextColor(ThemeResources.getAccentColor(this));
        averageLayout = (RelativeLayout) findViewById(R.id.average_layout);
        averageSwitch = (ImageView) findViewById(R.id.sc_average);
        averageTypeLayout = (LinearLayout) findViewById(R.id.average_info_layout);
        averageTypeText = (TextView) findViewById(R.id.average_type);
        ((TextView) findViewById(R.id.set_average_tip)).setText(R.string.set_average_cycle_help);
        int primaryColor = ThemeResources.getPrimaryColor(this);
        ((TextView) findViewById(R.id.cycle_tip)).setTextColor(primaryColor);
        ((TextView) findViewById(R.id.text_average)).setTextColor(primaryColor);

        cycleSetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A length set by hand is a fixed length, so the averaging switch goes off first;
                // the dialog then stores the length and the latest period's cycle under mode 4.
                if (averageOn) {
                    PeriodPrefs.setForecastModel127(PeriodPredictionActivity.this, 4);
                    needSave = true;
                    refreshView();
                }
                showCycleLengthDialog();
            }
        });

        averageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the switch off stores mode 4 at once, keeping the length shown. Turning
                // it on only opens the type list.
                if (averageOn) {
                    PeriodPrefs.setForecastModel127(PeriodPredictionActivity.this, 4);
                    needSave = true;
                    refreshView();
                } else {
                    showAverageTypeDialog();
                }
            }
        });

        averageTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAverageTypeDialog();
            }
        });
    }

    public void loadData() {
        days = PeriodPrefs.noteStore.getCycleLength(this, new PeriodCompat());
        originMode = PeriodPrefs.getForecastModel127(this);
    }

    public void refreshView() {
        setTitle(getString(R.string.cycle_length));
        int mode = PeriodPrefs.getForecastModel127(this);
        if (mode == 4) {
            averageOn = false;
            averageTypeLayout.setVisibility(View.GONE);
        } else {
            averageOn = true;
            // In an averaging mode the shown length is the average the predictions use.
            days = PeriodPrefs.noteStore.getCycleLength(this, new PeriodCompat());
            averageTypeLayout.setVisibility(View.VISIBLE);
            averageTypeText.setText(getResources().getStringArray(R.array.prediction_modes)[modeToPosition(mode)]);
        }
        cycleLengthText.setText(LanguageUtils.getDaysCountText(this, days));
        averageSwitch.setImageResource(averageOn ? ThemeResources.getSwitchOnIcon(this) : ThemeResources.getSwitchOffIcon(this));
    }

    /**
     * Stored mode -> position in the prediction_modes list, as the period length screen maps it.
     */
    private int modeToPosition(int mode) {
        switch (mode) {
            case 0:
                return 0;
            case 3:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    private void showCycleLengthDialog() {
        if (cycleLengthDialog == null) {
            cycleLengthDialog = new CycleLengthDialog(this, new CycleLengthDialog.CycleSetListener() {
                @Override
                public void onCycleSet() {
                    // The dialog has stored the fixed length and the latest period's cycle.
                    days = PeriodPrefs.getPeriodLength(PeriodPredictionActivity.this, 28);
                    PeriodCacheManager.getInstance().refreshCacheIfNeeded(PeriodPredictionActivity.this, true);
                    PeriodPrefs.setNeedAutoBackup(PeriodPredictionActivity.this, true);
                    TrackLogger.getInstance().logCycleLength(PeriodPredictionActivity.this, days, false,
                            PeriodPrefs.isIgnoreIrregularCycle(PeriodPredictionActivity.this), 4);
                    EventLogger.logEvent(PeriodPredictionActivity.this, pageName, "保存-固定值-" + days);
                    originMode = 4;
                    needSave = false;
                    exit();
                }
            });
        }
        cycleLengthDialog.show();
    }

    private void showAverageTypeDialog() {
        ListPopup.showListPopup(this, averageTypeText, getResources().getStringArray(R.array.prediction_modes),
                modeToPosition(PeriodPrefs.getForecastModel127(this)), new ListPopup.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The reverse of modeToPosition.
                        int mode;
                        switch (position) {
                            case 0:
                                mode = 0;
                                break;
                            case 1:
                                mode = 3;
                                break;
                            case 2:
                                mode = 2;
                                break;
                            default:
                                mode = 1;
                                break;
                        }
                        PeriodPrefs.setForecastModel127(PeriodPredictionActivity.this, mode);
                        updateLatestCycle();
                        EventLogger.logEvent(PeriodPredictionActivity.this, pageName, "调整平均值-" + mode);
                        refreshView();
                        needSave = true;
                    }
                });
    }

    /**
     * The latest period's cycle length is the predicted one, so it is rewritten from the current
     * setting, unless that period is a pregnancy. Saving it refreshes the prediction cache.
     */
    private void updateLatestCycle() {
        if (PeriodPrefs.getPeriods(this).size() > 0 && !PeriodPrefs.getPeriods(this).get(0).isPregnancy()) {
            PeriodCompat period = PeriodPrefs.getPeriods(this).get(0);
            period.setPeriod_length(PeriodPrefs.noteStore.getCycleLength(this, period));
            PeriodPrefs.noteStore.updatePeriod(this, period);
        } else {
            PeriodCacheManager.getInstance().refreshCacheIfNeeded(this, true);
        }
    }

    private void saveSettings() {
        int mode = PeriodPrefs.getForecastModel127(this);
        if (mode == 4) {
            // The fixed length is the one shown, which the switch kept when averaging was turned
            // off.
            PeriodPrefs.setPeriodLength(this, days);
            TrackLogger.getInstance().logCycleLength(this, days, false, PeriodPrefs.isIgnoreIrregularCycle(this), mode);
            EventLogger.logEvent(this, pageName, "保存-固定值-" + days);
        } else {
            TrackLogger.getInstance().logCycleLength(this, days, true, PeriodPrefs.isIgnoreIrregularCycle(this), mode);
            EventLogger.logEvent(this, pageName, "保存-平均值-" + mode);
        }
        updateLatestCycle();
        PeriodPrefs.setNeedAutoBackup(this, true);
        exit();
    }

    /**
     * Writes back the mode from entry, and the latest period's cycle with it, when it was changed.
     */
    private void discardChanges() {
        if (PeriodPrefs.getForecastModel127(this) != originMode) {
            PeriodPrefs.setForecastModel127(this, originMode);
            updateLatestCycle();
        }
    }

    private void showSaveChangesDialog() {
        try {
            AlertDialog.Builder ab = new ThemedAlertDialog2.ThemedBuilder(this);
            ab.setMessage(getString(R.string.save_changes));
            ab.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventLogger.logEvent(PeriodPredictionActivity.this, pageName, "SaveChangesDialog-save");
                    saveSettings();
                }
            });
            ab.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventLogger.logEvent(PeriodPredictionActivity.this, pageName, "SaveChangesDialog-cancel");
                    discardChanges();
                    exit();
                }
            });
            ab.create();
            ab.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back and the toolbar arrow ask to save unsaved changes; otherwise the mode from entry is put
     * back and the screen closes.
     */
    @Override
    public void goBack() {
        if (needSave) {
            showSaveChangesDialog();
        } else {
            discardChanges();
            exit();
        }
    }

    /**
     * The home screen finished itself when it opened this screen with "from" 1, so it is started
     * again.
     */
    private void exit() {
        if (from == 1) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
