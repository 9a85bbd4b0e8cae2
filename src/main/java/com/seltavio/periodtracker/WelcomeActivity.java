/*
 * Gathers the three onboarding answers into activity fields and stores them only when Start is
 * pressed. startDayKey comes back from DateSelectActivity through onActivityResult, while
 * periodDays lives in this screen's stepper. The cycle length is the exception, because the dialog
 * stores it itself. After every change, showValues redraws all three rows and caps periodDays at
 * the current maximum. saveAndStart then writes the period length, and the first period if a day
 * was picked, before handing over to MainActivity.
 */
package com.seltavio.periodtracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.CycleLengthDialog;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.period.DateSelectActivity;
import com.seltavio.periodtracker.util.LanguageUtils;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * First-use onboarding, opened by MainActivity for a new user. It asks for the start of the last
 * period (DateSelectActivity), the cycle length (CycleLengthDialog, which stores it at once) and
 * the period length. Start stores the period length and, when a day was picked, the first period,
 * clears is_new_user and goes on to MainActivity.
 */
public class WelcomeActivity extends ToolbarActivity {

    /**
     * Sent with the date picker's intent and matched in onActivityResult, so other results are
     * ignored.
     */
    private static final int REQUEST_LAST_PERIOD = 1;

    /**
     * DateSelectActivity's result: the day key of the start, 0 for none picked, -1 for not sure.
     */
    private long startDayKey = 0;
    /**
     * Bleeding days, 1 up to the cycle length minus one.
     */
    private int periodDays;

    private TextView periodValue;
    private TextView cycleValue;
    private TextView periodDaysValue;
    private CycleLengthDialog cycleLengthDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setupViews();

        // The stepper starts one above the stored menses length, and the showValues call right
        // after caps it at the longest period the current cycle allows.
        periodDays = PeriodPrefs.noteStore.getStoredMensesLength(this) + 1;
        showValues();
    }

    @Override
    public void setPageName() {
        pageName = "WelcomeActivity";
    }

    @Override
    public int getToolbarStyle() {
        return 0;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        periodValue = (TextView) findViewById(R.id.welcome_period_value);
        cycleValue = (TextView) findViewById(R.id.welcome_cycle_value);
        periodDaysValue = (TextView) findViewById(R.id.welcome_menses_value);

        findViewById(R.id.welcome_period_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelcomeActivity.this, DateSelectActivity.class);
                // The picker gets the current choice back so it reopens on it: not_sure is true
                // only for -1, and select_date carries the key itself, 0 when nothing was picked.
                intent.putExtra("not_sure", startDayKey == -1);
                intent.putExtra("select_date", startDayKey);
                startActivityForResult(intent, REQUEST_LAST_PERIOD);
            }
        });

        findViewById(R.id.welcome_cycle_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused on later taps. Since it stores the cycle
                // length itself, its listener only needs to redraw the rows.
                if (cycleLengthDialog == null) {
                    cycleLengthDialog = new CycleLengthDialog(WelcomeActivity.this, new CycleLengthDialog.CycleSetListener() {
                        @Override
                        public void onCycleSet() {
                            showValues();
                        }
                    });
                }
                cycleLengthDialog.show();
            }
        });

        findViewById(R.id.welcome_menses_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound: the stepper never goes below one day.
                if (periodDays > 1) {
                    periodDays--;
                    showValues();
                }
            }
        });

        findViewById(R.id.welcome_menses_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The maximum is read again on each tap because the cycle length may have changed
                // since the screen opened; it is the same bound showValues applies.
                if (periodDays < PeriodPrefs.noteStore.getMaxMensesLength(WelcomeActivity.this, new PeriodCompat())) {
                    periodDays++;
                    showValues();
                }
            }
        });

        findViewById(R.id.welcome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndStart();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the previous choice as it was. A result
        // without select_date reads as 0, which means none picked.
        if (requestCode == REQUEST_LAST_PERIOD && resultCode == RESULT_OK && data != null) {
            startDayKey = data.getLongExtra("select_date", 0);
            showValues();
        }
    }

    private void showValues() {
        if (startDayKey > 0) {
            // A positive key is turned back into a date and formatted in the activity's locale; -1
            // and 0 show fixed texts instead.
            periodValue.setText(PeriodPrefs.noteStore.formatDate(this,
                    PeriodPrefs.noteStore.fromDayKey(startDayKey), locale));
        } else if (startDayKey == -1) {
            periodValue.setText(getString(R.string.welcome_not_sure));
        } else {
            periodValue.setText(getString(R.string.enter_last_period));
        }
        cycleValue.setText(LanguageUtils.getDaysCountText(this,
                PeriodPrefs.noteStore.getCycleLength(this, new PeriodCompat())));
        // A shorter cycle set meanwhile also shortens the longest period allowed.
        periodDays = Math.min(periodDays, PeriodPrefs.noteStore.getMaxMensesLength(this, new PeriodCompat()));
        periodDaysValue.setText(LanguageUtils.getDaysCountText(this, periodDays));
    }

    /**
     * The first period is stored like a start logged in the calendar without its end: the
     * predicted bleeding days as a negative menses length, and the cycle length the settings
     * give.
     */
    private void saveAndStart() {
        // The period length is stored even when no start day was picked.
        PeriodPrefs.setMensesLength(this, periodDays);
        if (startDayKey > 0) {
            PeriodCompat period = new PeriodCompat();
            period.setUid(PeriodPrefs.getUid(this));
            period.setMenses_start(PeriodPrefs.noteStore.fromDayKey(startDayKey));
            // This reads back the stored length, so the setMensesLength call above must come
            // first.
            period.setMenses_length(-PeriodPrefs.noteStore.getStoredMensesLength(this));
            // The cycle length is asked for with this period object, so the stored value reflects
            // what the settings give for it.
            period.setPeriod_length(PeriodPrefs.noteStore.getCycleLength(this, period));
            PeriodPrefs.noteStore.savePeriod(this, PeriodPrefs.periodStore, period, true, true);
        }
        // The new-user flag is cleared before MainActivity opens so it does not route back here.
        // finish drops this screen from the back stack.
        GlobalPrefs.setNewUser(this, false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
