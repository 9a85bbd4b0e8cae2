/*
 * Edits one logged period chosen by index. A wheel of start days and a plus/minus day counter set
 * the new start and length, and Save runs overlap checks before savePeriod replaces the stored
 * record. Index position − 1 holds the later period and position + 1 the earlier one, as the
 * bounds in buildDialog show, and both bounds are worked out once. The view is built lazily on the
 * first show. The dismiss listener clears the activity's dialogShowing flag that show checks. The
 * listener gets onDone after a save or a delete.
 */
package com.seltavio.periodtracker.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.PeriodDataChecker;
import com.seltavio.periodtracker.util.ResultCodes;
import com.seltavio.periodtracker.view.picker.numberpicker.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;

public class PeriodEditDialog extends ThemedAlertDialog2{
    /**
     * Start as loaded; Save skips the overlap checks when the picked start still equals it.
     */
    private long originalStart = 0;
    private PeriodCompat period;
    private final BaseActivity activity;
    private AlertDialog dialog;
    private final int position;
    private NumberPicker dayPicker;
    /**
     * Number of bleeding days counting the start day; savePeriod stores the end as selectedStart
     * plus dayCount − 1.
     */
    private int dayCount;
    /**
     * minStart stays 0 unless an earlier period exists; once the range is settled it is the day at
     * wheel index 0, used to turn wheel indexes back into dates.
     */
    private long selectedStart, minStart = 0;
    private TextView dateText;
    private final ArrayList<PeriodCompat> periods;
    private DoneCallback listener;

    /**
     * Time of the last length warning, shared by both warning paths in changeLength so that taps
     * less than a second apart don't stack dialogs.
     */
    private long lastWarningTime = 0;

    public PeriodEditDialog(BaseActivity activity, ArrayList<PeriodCompat> periods, int position) {
        super(activity);
        this.activity = activity;
        this.position = position;
        this.periods = periods;
    }

    @Override
    public void show() {
        // Exceptions while building or showing are only printed, so a failure leaves no dialog on
        // screen.
        try {
            if (!activity.dialogShowing) {
                activity.beforeShowDialog();
                // Reuses the built dialog, so a second show keeps the values picked before.
                if (dialog != null) {
                    dialog.show();
                } else {
                    buildDialog();
                    dialog.show();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored record: the old one is deleted first, then the same object is saved with
     * the new start. On failure the old start and pregnancy date are put back and saved again. The
     * listener is told in both cases.
     */
    private void savePeriod() {
        long oldMs = period.getMenses_start();
        // Holds a date, not a day count: the old start moved forward by the absolute signed
        // length, passed to the update log as the old end.
        long oldLength = PeriodPrefs.noteStore.addDays(oldMs, Math.abs(period.getSignedLength(true)));
        int oldPregnancyDate = period.getPregnancyDate();

        // 先删除旧记录
        PeriodPrefs.noteStore.deletePeriod(activity, PeriodPrefs.periodStore,period);

        // 在 period 对象上更新日期
        period.setMenses_start(selectedStart);
        // Clears the pregnancy date on the edited record; the failure branch restores the value
        // read above.
        period.setPregnancyDate(0);
        AppSettings.getInstance().logSource = "Log-Edit";
        boolean result = PeriodPrefs.noteStore.savePeriod(activity, PeriodPrefs.periodStore,period,true,false);
        if (result) {
            // Inclusive end: start Mar 1 with dayCount 5 gives Mar 5.
            long newEndMs = PeriodPrefs.noteStore.addDays(selectedStart, dayCount - 1);
            PeriodPrefs.noteStore.saveEnd(activity, PeriodPrefs.periodStore, newEndMs);
            TrackLogger.getInstance().logUpdatePeriod(activity, oldMs, oldLength, selectedStart, newEndMs);
        } else {
            // Puts the old record back when the edited one could not be stored.
            period.setMenses_start(oldMs);
            period.setPregnancyDate(oldPregnancyDate);
            PeriodPrefs.noteStore.savePeriod(activity, PeriodPrefs.periodStore, period, true, false);
        }
        if (this.listener != null) {
            this.listener.onDone();
        }
    }

    /**
     * Builds the view, reads the period, works out the wheel's date range and labels, and wires
     * the buttons. The period and its original start are read here, not in the constructor, so
     * they reflect the list as it is at the first show.
     */
    @SuppressLint("NewApi")
    private void buildDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_log_period_edit, null);
        dayPicker = (NumberPicker) view.findViewById(R.id.date_pick);
        dateText = (TextView) view.findViewById(R.id.data);

        period = periods.get(position);
        originalStart = period.getMenses_start();
        selectedStart = period.getMenses_start();
        // The signed length counts days after the start, so abs + 1 is the inclusive day count;
        // the same conversion is used for the earlier period below.
        dayCount = Math.abs(period.getSignedLength(true)) + 1;

        if (position != periods.size() - 1) {
            PeriodCompat periodLast = periods.get(position + 1);
            int lastPeriodLength = Math.abs(periodLast.getSignedLength(true)) + 1;
            // Earliest allowed start is the earlier period's start plus its inclusive length plus
            // 2. Example: earlier start Mar 1 with signed length 4 gives length 5 and a bound of
            // Mar 8.
            long minDate = PeriodPrefs.noteStore.addDays(periodLast.getMenses_start(), 2 + lastPeriodLength);
            minStart = minDate;
        }


        long maxStart;
        // Latest allowed start is 4 days before the later period's start, or tomorrow when editing
        // the newest entry.
        if (position != 0) {
            maxStart = PeriodPrefs.noteStore.addDays(periods.get(position - 1).getMenses_start(), -4);
        } else {
            maxStart = PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.today(), 1);
        }

        long currentStart = period.getMenses_start();
        currentStart = PeriodPrefs.noteStore.getDayStart(currentStart);
        // 默认可选 180 天；当前开始日期更早时向前扩展
        int days = 180;
        // dateNow keeps the upper bound because maxStart is reused below as the range's first day.
        long dateNow = maxStart;
        // With a usable lower bound the wheel spans exactly lower to upper, e.g. Mar 8 to Mar 27
        // gives 20 entries. A lower bound past the upper one is dropped and the else branch
        // applies.
        if (minStart != 0 && minStart <= maxStart) {
            maxStart = minStart;
            days = PeriodPrefs.noteStore.daysBetween(maxStart, dateNow) + 1;
        } else {
            // Default: 180 entries ending at the upper bound. If the current start lies on or
            // before that first day, the range starts 179 days before the current start instead,
            // so the current value is on the wheel.
            minStart = PeriodPrefs.noteStore.addDays(maxStart, -179);
            if (currentStart <= minStart) {
                minStart = PeriodPrefs.noteStore.addDays(currentStart, -179);
                maxStart = minStart;
                days = PeriodPrefs.noteStore.daysBetween(maxStart, dateNow) + 1;
            }
        }
        String [] displayedValues = new String[days];
        // Falls back to the last entry when no entry equals the current start. The match is on
        // exact milliseconds, which is why currentStart was moved to its day start.
        int defaultPos = days - 1;
        for (int i = 0; i < displayedValues.length; i++) {
            long date = PeriodPrefs.noteStore.addDays(minStart, i);
            if (currentStart == date) {
                defaultPos = i;
            }
            // The entry for today is labelled as today and the one before it as yesterday; the
            // yesterday label overwrites the date already written one step earlier.
            if (PeriodPrefs.noteStore.today() == date) {
                displayedValues[i] = activity.getString(R.string.today);
                if (i > 0) {
                    displayedValues[i - 1] = activity.getString(R.string.yesterday);
                }
            } else {
                displayedValues[i] = PeriodPrefs.noteStore.formatDate(this.activity, PeriodPrefs.noteStore.addDays(minStart, i), activity.locale);
            }
        }
        dayPicker.setDisplayedValues(displayedValues);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(days - 1);
        // No wrapping, so the first and last entries stay hard bounds.
        dayPicker.setWrapSelectorWheel(false);
        dayPicker.setValue(defaultPos);
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangedListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Converts the wheel index back into a date from minStart; when a later period
                // exists the length is then shrunk to fit before it.
                selectedStart = PeriodPrefs.noteStore.addDays(minStart, newVal);
                if (position != 0) {
                    long clampPeriodTime = periods.get(position - 1).getMenses_start();
                    clampDayCount(clampPeriodTime);
                }
            }
        });

        dateText.setText(LanguageUtils.getDaysCountText(activity, dayCount));
        view.findViewById(R.id.data_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit passed on is the day count from the selected start to the later
                // period's start; the newest entry uses its own period_length instead.
                if (position != 0) {
                    long clampPeriodTime = periods.get(position - 1).getMenses_start();
                    int clampPeriodLength = PeriodPrefs.noteStore.daysBetween(selectedStart, clampPeriodTime);
                    changeLength(clampPeriodLength);
                } else {
                    changeLength(periods.get(position).getPeriod_length());
                }
            }
        });
        view.findViewById(R.id.data_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps at least one day.
                if (dayCount > 1) {
                    dayCount -= 1;
                    dateText.setText(LanguageUtils.getDaysCountText(activity, dayCount));
                }
            }
        });

        dialog = new ThemedBuilder(activity).create();
        dialog.setTitle(activity.getString(R.string.period_start_date));
        dialog.setView(view);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dayPicker.requestFocus();
                long start = selectedStart;
                // An unchanged start is saved without checks, so a length-only edit never shows
                // the overlap warning.
                if (originalStart == selectedStart) {
                    savePeriod();
                } else {
                    boolean hasTwiceTwoOvulation = false;
                    // Checks whether the new start lands within the earlier period's days; if so,
                    // the warning dialog lets the user save anyway through onContinue.
                    if (periods.size() != 0 && position != periods.size() - 1) {
                        PeriodCompat nPeriod = periods.get(position + 1);
                        int nLength = Math.abs(nPeriod.getSignedLength(true)) + 1;
                        hasTwiceTwoOvulation = PeriodDataChecker.getInstance().isWithinCycle(nPeriod.getMenses_start(), selectedStart, nLength);
                    }
                    if (hasTwiceTwoOvulation) {
                        // 与之前的周期冲突
                        PeriodCompat nPeriod = periods.get(position + 1);
                        long referenceStart = nPeriod.getMenses_start();
                        // Day gap from the earlier period's start to the new start, shown in the
                        // warning.
                        int interval = PeriodPrefs.noteStore.daysBetween( referenceStart, start);
                        TwoPeriodDialog warningDialog = new TwoPeriodDialog();
                        warningDialog.showError(activity, ResultCodes.getSharedInstance().code50000, referenceStart, Math.abs(nPeriod.getSignedLength(true)), interval, new TwoPeriodDialog.ContinueCallback() {
                            @Override
                            public void onContinue() {
                                savePeriod();
                            }
                        }, start);
                    } else {
                        // With no clash against the earlier period, the new start is checked
                        // against the later period using the stored cycle length; with no later
                        // period it is saved at once.
                        if (periods.size() != 0 && position != 0) {
                            // 检查与之后的周期是否冲突
                            Period bPeriod = periods.get(position - 1);
                            // A null entry here ends the click without saving.
                            if (bPeriod != null) {
                                long referenceStart = start;
                                int interval = PeriodPrefs.noteStore.daysBetween(referenceStart, bPeriod.getMenses_start());
                                boolean hasTwiceTwoPregnancy = PeriodDataChecker.getInstance().isWithinCycle( start, bPeriod.getMenses_start(), PeriodPrefs.noteStore.getCycleLength(activity));
                                if (hasTwiceTwoPregnancy) {
                                    TwoPeriodDialog warningDialog = new TwoPeriodDialog();
                                    warningDialog.showError(activity, ResultCodes.getSharedInstance().code50000, start, PeriodPrefs.noteStore.getCycleLength(activity), interval, new TwoPeriodDialog.ContinueCallback() {
                                        @Override
                                        public void onContinue() {
                                            savePeriod();
                                        }
                                    }, selectedStart);
                                } else {
                                    savePeriod();
                                }
                            }
                        } else {
                            savePeriod();
                        }
                    }
                }

            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Delete asks for confirmation first. The listener runs whatever the store
                // returns, and only a successful delete is logged.
                AlertDialog.Builder builder = new ThemedBuilder(activity);
                builder.setTitle(activity.getString(R.string.tip));
                builder.setMessage(activity.getString(R.string.delete_period_tip));
                builder.setPositiveButton(activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        long ms = period.getMenses_start();
                        boolean result = PeriodPrefs.noteStore.deletePeriod(activity, PeriodPrefs.periodStore, period);
                        if (listener != null) {
                            listener.onDone();
                        }
                        if (result) {
                            TrackLogger.getInstance().logDeletePeriod(activity, ms);
                        }
                    }
                });
                builder.setNegativeButton(activity.getString(R.string.cancel), null);
                builder.create().show();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the flag that show checks, so the next dialog can open.
                activity.dialogShowing = false;
            }
        });
    }

    public void setListener(DoneCallback listener) {
        this.listener = listener;
    }

    /**
     * Caps dayCount at the number of days from the selected start to the later period's start,
     * floored at 0, then refreshes the label. Example: start Mar 1 and later start Mar 4 give 3,
     * so a count of 5 becomes 3; a smaller count is kept.
     */
    private void clampDayCount(long clampPeriodTime) {
        int clampPeriodLength = PeriodPrefs.noteStore.daysBetween(selectedStart, clampPeriodTime);
        if (clampPeriodLength <= 0) {
            clampPeriodLength = 0;
        }
        if (dayCount >= clampPeriodLength) {
            dayCount = clampPeriodLength;
        }
        dateText.setText(LanguageUtils.getDaysCountText(activity, dayCount));
    }

    /**
     * Adds one day if below the limit. Example: today Mar 10, start Mar 15, dayCount 3 would add
     * Mar 18, more than 7 days ahead, so an error dialog shows instead. At the limit, the newest
     * entry gets a warning whose Continue adds the day anyway; older entries only get a re-enter
     * message.
     */
    private void changeLength(int length) {
        if (dayCount < length) {
            long time = PeriodPrefs.noteStore.addDays(selectedStart, dayCount);
            if (PeriodPrefs.noteStore.daysBetween(System.currentTimeMillis(), time) > 7) {
                // Ignores taps within a second of the last warning.
                if (System.currentTimeMillis() - lastWarningTime < 1000) return;
                lastWarningTime = System.currentTimeMillis();
                ErrorCodeDialog dialog = new ErrorCodeDialog();
                ResultCodes res = ResultCodes.getSharedInstance();
                dialog.showErrorDialog(activity, System.currentTimeMillis(), time, res.code50000 + res.code3012);
            } else {
                dayCount += 1;
                dateText.setText(LanguageUtils.getDaysCountText(activity, dayCount));
            }
        } else {
            if (System.currentTimeMillis() - lastWarningTime < 1000) return;
            lastWarningTime = System.currentTimeMillis();
            AlertDialog.Builder builder = new ThemedBuilder(activity);
            builder.setTitle(activity.getString(R.string.tip));
            ResultCodes res = ResultCodes.getSharedInstance();
            if (position == 0) {
                // The message shows the count the tap would reach, dayCount + 1.
                String msg = activity.getString(R.string.bleed_day_tip, (dayCount + 1) + "").replace("\n", "<br>");
                msg += "<br><br>";
                msg += activity.getString(R.string.error_code);
                msg += " : <font color='red'>";
                msg += res.code50000 + res.code3008;
                msg += "</font>";
                builder.setMessage(Html.fromHtml(msg));
                builder.setPositiveButton(activity.getString(R.string.continue_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dayCount += 1;
                        dateText.setText(LanguageUtils.getDaysCountText(activity, dayCount));
                        PeriodCompat currentPeriod = periods.get(position);
                        // Continue also sets the entry's period_length to dayCount + 5. That is
                        // the limit data_up passes for the newest entry, so the next five taps add
                        // days without this warning.
                        currentPeriod.setPeriod_length(dayCount + 5);
                    }
                });
                EventLogger.logEvent(activity, "ErrorCode", res.code50000 + res.code3008 + "");
                TrackLogger.getInstance().logErrorCode(activity, (res.code50000 + res.code3008) + " set period length " + length);
                builder.setNegativeButton(activity.getString(R.string.cancel), null);
            } else {
                String msg = activity.getString(R.string.period_input_end_date_too_long).replace("\n", "<br>");
                msg += "<br><br>";
                msg += activity.getString(R.string.error_code);
                msg += " : <font color='red'>";
                msg += res.code50000 + res.code3008;
                msg += "</font>";
                builder.setMessage(Html.fromHtml(msg));
                EventLogger.logEvent(activity, "ErrorCode", res.code50000 + res.code3008 + "");
                TrackLogger.getInstance().logErrorCode(activity, (res.code50000 + res.code3008) + " set period length " + length);
                // Older entries get no Continue, since their limit comes from the later period's
                // start.
                builder.setNegativeButton(activity.getString(R.string.re_enter), null);
            }
            builder.create().show();
        }
    }
}
