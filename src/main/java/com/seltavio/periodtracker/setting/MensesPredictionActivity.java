/*
 * Settings screen where the user chooses how menses length is predicted: a fixed number of days
 * (stored forecast mode 4) or an average computed by one of the other stored modes. onCreate binds
 * the views, loadData reads the stored length, the starting mode and the maximum allowed length,
 * and refreshView aligns the switch, day label and mode label with the stored mode and attaches
 * the click handlers. Mode changes are written to PeriodPrefs as soon as the user taps, so
 * needSave and originTypeUsed decide whether leaving prompts to save or rolls the mode back.
 * Saving in fixed mode checks days against maxPeriodLength and a 10-day warning threshold before
 * saveFixedLength persists the value and finishes.
 */
package com.seltavio.periodtracker.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.dialog.ListPopup;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ResultCodes;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;

public class MensesPredictionActivity extends ToolbarActivity {
    /**
     * Row that opens the day-count picker.
     */
    private RelativeLayout line2;
    private TextView tvDays;
    /**
     * Day count shown on screen, one more than the stored length value, e.g. a stored 4 shows as 5
     * days.
     */
    private int days;
    private RelativeLayout cycleRow;
    private ImageView cycleSelection;
    /**
     * Mirrors whether the stored mode is something other than 4; it sets the switch icon and
     * decides what tapping cycleRow does.
     */
    private boolean averageCycleOn;

    private TextView setAverageHelp;
    private TextView averageCycleLength;
    private LinearLayout averageCycleLengthRow;

    /**
     * Upper bound for the picker entries and for save validation, read once in loadData.
     */
    private int maxPeriodLength;

    /**
     * Forecast mode captured in loadData; discardChanges writes it back because mode edits are
     * stored immediately.
     */
    private int originTypeUsed = 1;
    /**
     * Position in the prediction_modes list, not a stored mode value; positions 1 and 3 map to
     * stored modes 3 and 1, while 0 and 2 map to themselves.
     */
    private int typeUsed = 3;
    /**
     * Set by any edit; makes back and home show the save prompt instead of discarding.
     */
    private boolean needSave = false;

    /**
     * In fixed mode, days above the maximum open the error dialog, days from 10 up to the maximum
     * open the warning, and smaller counts save at once; e.g. with a maximum of 15, 12 warns and
     * 16 errors. In average modes the mode is already stored, so this only logs the tracked length
     * and finishes.
     */
    private void saveSettings() {
        int cycleMode = PeriodPrefs.getForecastPeriod127(this);
        if (cycleMode == 4) {
            if (days > 0) {
                if (days > this.maxPeriodLength) {
                    // Nothing is saved here; the dialog resets days to 4 and the user has to save
                    // again.
                    showCycleLengthWrongDialog();
                } else if (days >= 10) {
                    showLongLengthWarning(days);
                } else {
                    saveFixedLength(days);
                            EventLogger.logEvent(this, screenName, "保存-固定值-"+days);
                }

            } else {
                // Non-positive days show a toast and return before the auto-backup flag is set.
                ToastHelper.showToast(new WeakReference(this), getString(R.string.number_invalid), "显示toast/长度设置页/流血日长度输入有误");
                return;
            }
        } else {
            EventLogger.logEvent(this, screenName, "保存-平均值-"+cycleMode);
            // The logged length is read from storage rather than taken from days, matching what
            // refreshView displays in average modes.
            int trackedPeriodLength = PeriodPrefs.noteStore.getStoredMensesLength(this) + 1;
            TrackLogger.getInstance().logPeriodLength(this, trackedPeriodLength, true, cycleMode);
            finish();
        }
        // Reached on every path except the invalid-days toast, including paths where a dialog is
        // still waiting for an answer.
        PeriodPrefs.setNeedAutoBackup(this, true);
    }


    /**
     * Save runs saveSettings, which may open a further dialog instead of finishing; Cancel
     * restores the starting mode and closes the screen. Any exception while building or showing
     * the dialog is printed and swallowed, so the screen stays open.
     */
    private void showSaveChangesDialog(){
        try {
            AlertDialog.Builder ab = new ThemedAlertDialog2.ThemedBuilder(this);
            ab.setMessage(getString(R.string.save_changes));
            ab.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventLogger.logEvent(MensesPredictionActivity.this, screenName, "SaveChangesDialog-save");
                    saveSettings();
                }
            });
            ab.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventLogger.logEvent(MensesPredictionActivity.this, screenName, "SaveChangesDialog-cancel");
                    discardChanges();
                    finish();
                }
            });
            ab.create();
            ab.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the mode list preselected on the current mode. A choice maps the position back to a
     * stored mode, re-reads the stored length into days, turns the switch on, rewrites the first
     * period entry when it is not a pregnancy, then refreshes and marks the screen dirty.
     */
    private void showAverageTypeDialog() {
        // Stored forecast mode -> position in the average type list
        switch (PeriodPrefs.getForecastPeriod127(this)) {
            // Stored mode 4 matches no case, so typeUsed keeps its previous value, initially 3.
            case 0:
                typeUsed = 0;
                break;
            case 1:
                typeUsed = 3;
                break;
            case 2:
                typeUsed = 2;
                break;
            case 3:
                typeUsed = 1;
                break;
        }
        ListPopup.showListPopup(this, averageCycleLength, getResources().getStringArray(R.array.prediction_modes), typeUsed, new ListPopup.ItemClickListener() {

            @Override
            public void onItemClick(int position) {
                typeUsed = position;
                switch (typeUsed) {
                    case 0:
                        PeriodPrefs.setForecastPeriod127(MensesPredictionActivity.this, 0);
                        break;
                    case 1:
                        PeriodPrefs.setForecastPeriod127(MensesPredictionActivity.this, 3);
                        break;
                    case 2:
                        PeriodPrefs.setForecastPeriod127(MensesPredictionActivity.this, 2);
                        break;
                    case 3:
                        PeriodPrefs.setForecastPeriod127(MensesPredictionActivity.this, 1);
                        break;
                }
                // Re-read after the new mode is written so the label shows the stored length.
                days = PeriodPrefs.noteStore.getStoredMensesLength(MensesPredictionActivity.this) + 1;
                tvDays.setText(LanguageUtils.getDaysCountText(MensesPredictionActivity.this, days));
                if(typeUsed == 0){
                    EventLogger.logEvent(MensesPredictionActivity.this, screenName, "调整平均值-1个月");
                }else if(typeUsed == 3){
                    EventLogger.logEvent(MensesPredictionActivity.this, screenName, "调整平均值-智能");
                }else if(typeUsed == 2){
                    EventLogger.logEvent(MensesPredictionActivity.this, screenName, "调整平均值-6个月");
                }else if(typeUsed == 1){
                    EventLogger.logEvent(MensesPredictionActivity.this, screenName, "调整平均值-3个月");
                }
                averageCycleOn = true;
                cycleSelection.setImageResource(ThemeResources.getSwitchOnIcon(MensesPredictionActivity.this));
                // Only the first entry returned by getPeriods is touched, and only when the list
                // is non-empty and that entry is not a pregnancy.
                if (PeriodPrefs.getPeriods(MensesPredictionActivity.this).size() > 0
                        && !PeriodPrefs.getPeriods(MensesPredictionActivity.this).get(0).isPregnancy()) {
                    days = PeriodPrefs.noteStore.getStoredMensesLength(MensesPredictionActivity.this) + 1;
                    tvDays.setText(LanguageUtils.getDaysCountText(MensesPredictionActivity.this, days));
                    // A negative length is kept in the form -days + 1, e.g. 5 days becomes -4; a
                    // positive stored length is left as is.
                    if (PeriodPrefs.getPeriods(MensesPredictionActivity.this).get(0).getMenses_length() < 0) {
                        PeriodPrefs.getPeriods(MensesPredictionActivity.this).get(0).setMenses_length(-days + 1);
                    }
                    // The entry is persisted even when its length was not rewritten.
                    PeriodPrefs.noteStore.updatePeriod((Context) MensesPredictionActivity.this, (PeriodCompat) PeriodPrefs.getPeriods(MensesPredictionActivity.this).get(0));
                }
                refreshView();
                needSave = true;
            }
        });
    }


    /**
     * Both the OK button and cancelling reset days to 4 and update the label; the invalid value is
     * never stored.
     */
    private void showCycleLengthWrongDialog() {
        try {
            AlertDialog.Builder ab = new ThemedAlertDialog2.ThemedBuilder(this);
            ab.setMessage(getString(R.string.cycle_length_wrong));
            ab.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    days = 4;
                    tvDays.setText(LanguageUtils.getDaysCountText(MensesPredictionActivity.this, days));
                }
            });
            ab.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    days = 4;
                    tvDays.setText(LanguageUtils.getDaysCountText(MensesPredictionActivity.this, days));
                }
            });
            ab.create();
            ab.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes back the mode read in loadData and forces a cache refresh so predictions built under
     * the temporary modes are recomputed.
     */
    private void discardChanges() {
        PeriodPrefs.setForecastPeriod127(this, originTypeUsed);
        PeriodCacheManager.getInstance().refreshCacheIfNeeded(this, true);
    }

    /**
     * Called from onCreate, from the cycle switch and after a mode choice; each call registers
     * fresh listeners that replace the earlier ones.
     */
    public void refreshView() {
        setTitle(getString(R.string.period_length));
        tvDays.setText(LanguageUtils.getDaysCountText(MensesPredictionActivity.this, days));
        int cycleMode = PeriodPrefs.getForecastPeriod127(this);
        switch (cycleMode) {
            case 4:
                averageCycleOn = false;
                cycleSelection.setImageResource(ThemeResources.getSwitchOffIcon(this));
                averageCycleLength.setVisibility(View.GONE);
                break;
            default:
                averageCycleOn = true;
                cycleSelection.setImageResource(ThemeResources.getSwitchOnIcon(this));
                // In average modes the shown count always comes from storage, overriding any
                // number picked earlier.
                days = PeriodPrefs.noteStore.getStoredMensesLength(this) + 1;
                tvDays.setText(LanguageUtils.getDaysCountText(this, days));
                averageCycleLength.setVisibility(View.VISIBLE);

                // Picks the label with the same 1/3 swap used in showAverageTypeDialog.
                switch (cycleMode) {
                    case 0:
                        averageCycleLength.setText(getResources().getStringArray(R.array.prediction_modes)[0]);
                        break;
                    case 1:
                        averageCycleLength.setText(getResources().getStringArray(R.array.prediction_modes)[3]);
                        break;
                    case 2:
                        averageCycleLength.setText(getResources().getStringArray(R.array.prediction_modes)[2]);
                        break;
                    case 3:
                        averageCycleLength.setText(getResources().getStringArray(R.array.prediction_modes)[1]);
                        break;
                }
                break;
        }

        cycleSelection.setImageResource(averageCycleOn ? ThemeResources.getSwitchOnIcon(this) : ThemeResources.getSwitchOffIcon(this));
        line2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entry i reads i + 1 days, so the list covers 1 to maxPeriodLength, and days - 1
                // preselects the current count; e.g. 5 days selects index 4.
                String[] allDays = new String[maxPeriodLength];
                for (int i = 0; i < maxPeriodLength; i++) {
                    allDays[i] = LanguageUtils.getDaysCountText(MensesPredictionActivity.this, i + 1);
                }
                ListPopup.showListPopup(MensesPredictionActivity.this, tvDays, allDays, days-1, new ListPopup.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        days = position + 1;
                        tvDays.setText(LanguageUtils.getDaysCountText(MensesPredictionActivity.this, days));
                        // Picking a specific count leaves average prediction and stores mode 4
                        // immediately.
                        if (averageCycleOn) {
                            averageCycleOn = false;
                            cycleSelection.setImageResource(ThemeResources.getSwitchOffIcon(MensesPredictionActivity.this));
                            averageCycleLength.setVisibility(View.GONE);
                            PeriodPrefs.setForecastPeriod127(MensesPredictionActivity.this, 4);
                        }
                        needSave = true;
                    }
                });
            }
        });

        // When the switch is on, tapping stores fixed mode 4 and refreshes; when it is off, it
        // opens the mode list, which turns the switch on only once an item is chosen.
        cycleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (averageCycleOn) {
                    averageCycleOn = false;
                    cycleSelection.setImageResource(ThemeResources.getSwitchOffIcon(MensesPredictionActivity.this));
                    PeriodPrefs.setForecastPeriod127(MensesPredictionActivity.this, 4);
                    refreshView();
                    needSave = true;
                } else {
                    showAverageTypeDialog();
                }
            }
        });

        averageCycleLengthRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAverageTypeDialog();
            }
        });
    }

    /**
     * setupViews must run before refreshView, which uses the bound views, and loadData must set
     * days and maxPeriodLength before the listeners read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_menses_length);
        setupViews();
        loadData();
        refreshView();
        TrackLogger.getInstance().enterScreen(this, "PeriodSetting    ");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The back key is always consumed: with edits it prompts, otherwise it restores the starting
     * mode and finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (needSave) {
                showSaveChangesDialog();
            } else {
                discardChanges();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done saves; the toolbar home button follows the same path as the back key.
        switch (item.getItemId()) {
            case R.id.menu_done:
                saveSettings();
                return true;
            case android.R.id.home:
                if (needSave) {
                    showSaveChangesDialog();
                } else {
                    discardChanges();
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPageName() {
        screenName="设置流血日长度页面";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        line2 = (RelativeLayout) findViewById(R.id.period_set_layout);
        tvDays = (TextView) findViewById(R.id.period_length);
        tvDays.setTextColor(ThemeResources.getAccentColor(this));
        cycleRow = (RelativeLayout) findViewById(R.id.cycle_layout);
        cycleSelection = (ImageView) findViewById(R.id.sc_cycle);
        averageCycleLength = (TextView) findViewById(R.id.average_type);
        averageCycleLengthRow = (LinearLayout) findViewById(R.id.average_info_layout);
        setAverageHelp = (TextView) findViewById(R.id.set_average_tip);
        setAverageHelp.setText(R.string.set_average_cycle_help);
        int primaryColor = ThemeResources.getPrimaryColor(this);
        ((TextView) findViewById(R.id.period_tip)).setTextColor(primaryColor);
        ((TextView) findViewById(R.id.text_cycle)).setTextColor(primaryColor);

    }

    /**
     * originTypeUsed is captured only here, so a later discard returns to the mode present when
     * the screen opened.
     */
    public void loadData() {
        days = PeriodPrefs.noteStore.getStoredMensesLength(this) + 1;
        originTypeUsed = PeriodPrefs.getForecastPeriod127(this);
        this.maxPeriodLength = PeriodPrefs.noteStore.getMaxMensesLength(this, new PeriodCompat());
    }

    /**
     * Stores newValue, rewrites the first period's negative length as -newValue + 1 (7 days
     * becomes -6), refreshes the prediction cache, logs the length under the current mode and
     * finishes.
     */
    private void saveFixedLength(int newValue) {
        PeriodPrefs.setMensesLength(this, newValue);
        if (PeriodPrefs.getPeriods(this).size() > 0
                && PeriodPrefs.getPeriods(this).get(0).getMenses_length() < 0) {
            PeriodPrefs.getPeriods(this).get(0).setMenses_length(-newValue + 1);
            PeriodPrefs.noteStore.updatePeriod(this, PeriodPrefs.getPeriods(this).get(0));
        }
        PeriodCacheManager.getInstance().refreshCacheIfNeeded(this, true);
        int cycleSettingType = PeriodPrefs.getForecastPeriod127(MensesPredictionActivity.this);
        TrackLogger.getInstance().logPeriodLength(this, days, false, cycleSettingType);
        finish();
    }

    /**
     * Shows a warning for counts of 10 or more. The message picks a plural form of the tip with
     * the count underlined, appends a red error code equal to code40000 plus codeOffset, and is
     * rendered with Html.fromHtml after newlines become <br>. Continue saves the value; Change
     * resets days to 4 without saving.
     */
    private void showLongLengthWarning(int newValue) {
        try {
            AlertDialog.Builder ab = new ThemedAlertDialog2.ThemedBuilder(this);
            String temp = getString(LanguageUtils.pickLatePluralValue(this, newValue, R.string.menses_long_tip_1, R.string.menses_long_tip, R.string.menses_long_tip_2), "<u>"+newValue+"</u>");
            ResultCodes resultCodes = ResultCodes.getSharedInstance();
            String code = "<br><br>"+getString(R.string.error_code)+" : <font color='red'>"+(resultCodes.code40000 + resultCodes.codeOffset) + "</font>";
            int code40000 = resultCodes.code40000;
            int codeOffset = resultCodes.codeOffset;
            ab.setMessage(Html.fromHtml(temp.replace("\n", "<br>") + code));
            ab.setNegativeButton(getString(R.string.continue_text), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveFixedLength(newValue);
                }
            });

            ab.setPositiveButton(getString(R.string.change), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            days = 4;
                            tvDays.setText(LanguageUtils.getDaysCountText(MensesPredictionActivity.this, days));
                        }
                    });
            ab.create();
            ab.show();
            // The same error code sum is sent to both loggers after the dialog is shown.
            EventLogger.logEvent(this, "ErrorCode",String.valueOf(resultCodes.code40000 + resultCodes.codeOffset));
            TrackLogger.getInstance().writeLog(this,resultCodes.code40000 + resultCodes.codeOffset + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
