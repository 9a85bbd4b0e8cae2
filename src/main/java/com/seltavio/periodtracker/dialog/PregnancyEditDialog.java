/*
 * Sets or clears the end date of a pregnancy stored on one period entry. buildDialog fills a date
 * picker with the period's start and fixes an allowed window that is only checked on Save: from
 * the start up to 50 weeks later, capped at the later period's start. Save either stores the new
 * length or opens an early or late error dialog whose re-enter button rebuilds this dialog once.
 * Delete turns the pregnancy flag off and recomputes the length. show and the dismiss listener
 * share the activity's dialogShowing flag.
 */
package com.seltavio.periodtracker.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.NumberPickerStyler;
import com.seltavio.periodtracker.util.ResultCodes;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;

public class PregnancyEditDialog extends ThemedAlertDialog2 {
    private final BaseActivity activity;

    private PeriodCompat period;
    private int position;
    private AlertDialog dialog;
    private DatePicker datePicker;
    private final ArrayList<PeriodCompat> periods;
    private DoneCallback listener;

    /**
     * Date last chosen on the picker, month zero-based as Calendar and DatePicker give it; Save
     * turns it into millis.
     */
    private int year, month, day;

    /**
     * Allowed end range, inclusive, set in buildDialog.
     */
    private long minDate = 0, maxDate = 0;

    public PregnancyEditDialog(BaseActivity activity, ArrayList<PeriodCompat> periods, int position) {
        super(activity);
        this.activity = activity;
        this.position = position;
        this.periods = periods;
    }

    @Override
    public void show() {
        try {
            // Does nothing while the activity already flags a dialog as showing; errors are only
            // printed.
            if (!activity.dialogShowing) {
                activity.beforeShowDialog();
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
     * Confirms, then clears the pregnancy flag and gives the entry a normal length: the stored
     * cycle length for the newest entry, otherwise the day count up to the later period's start.
     * An index past the current list size does nothing.
     */
    private void deletePregnancy() {
        AlertDialog.Builder builder = new ThemedBuilder(activity);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.delete_pregnancy_tip);
        builder.setPositiveButton(activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (position <= periods.size() - 1) {
                    period = periods.get(position);
                    period.setPregnancy(false);
                    if (position == 0) {
                        period.setPeriod_length(PeriodPrefs.noteStore.getCycleLength(activity, period));
                    } else {
                        period.setPeriod_length(PeriodPrefs.noteStore.daysBetween(period.getMenses_start(), periods.get(position - 1).getMenses_start()));
                    }
                    PeriodPrefs.noteStore.updatePeriod(activity, period);
                    if (listener != null) {
                        listener.onDone();
                    }
                }
            }
        });
        builder.setNegativeButton(activity.getString(R.string.cancel), null);
        builder.create().show();
    }

    @SuppressLint("NewApi")
    private void buildDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.npc_dialog_log_pregnancy_edit, null);
        datePicker = (DatePicker) view.findViewById(R.id.date_pick);
        NumberPickerStyler.applyPickerColors(activity, datePicker, activity.getResources().getColor(R.color.npc_white_purple), activity.getResources().getColor(R.color.purple_title_text));
        // Keeps the picker out of its parent's saved state, and blocking descendant focus keeps
        // the inner fields from taking focus.
        datePicker.setSaveFromParentEnabled(false);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        period = periods.get(position);
        // Starts the picker on the period's start day, which is also the earliest allowed end.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(period.getMenses_start());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        minDate = periods.get(position).getMenses_start();
        // 7 * 50 − 1 = 349 days after the start, so the range covers 50 weeks counting the start
        // day; a later period's start caps it further.
        maxDate = PeriodPrefs.noteStore.addDays(periods.get(position).getMenses_start(), 7 * 50 - 1);
        if (position != 0) {
            long nextStart = periods.get(position - 1).getMenses_start();
            if (maxDate > nextStart) {
                maxDate = nextStart;
            }
        }

        // The picker itself is not limited; the fields below only record the choice, and the range
        // is checked on Save.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int newYear, int newMonth, int newDay) {
                year = newYear;
                month = newMonth;
                day = newDay;
            }
        });

        dialog = new ThemedAlertDialog2.ThemedBuilder(activity).create();
        dialog.setTitle(activity.getString(R.string.pregnant_end_date));
        dialog.setView(view);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                datePicker.requestFocus();
                // Builds millis from the recorded fields.
                long inputDate = PeriodPrefs.noteStore.toMillis(year, month, day);
                if (inputDate < minDate) {
                    showEarlyError(inputDate);
                } else if (maxDate != 0 && inputDate > maxDate) {
                    showLateError(inputDate);
                } else {
                    period = periods.get(position);
                    // Inclusive length: start Jan 1 and end Jan 10 give 10.
                    period.setPeriod_length(PeriodPrefs.noteStore.daysBetween(period.getMenses_start(), PeriodPrefs.noteStore.toMillis(year, month, day)) + 1);
                    // A pregnancy shorter than the bleeding days trims the menses length to
                    // period_length − 1 with its sign kept. Example: signed 6 and length 4 give 3,
                    // or −3 for −6.
                    if (period.getPeriod_length() < Math.abs(period.getSignedLength(true))) {
                        period.setMenses_length(period.getSignedLength(true) > 0 ? period.getPeriod_length() - 1 : -period.getPeriod_length() + 1);
                    }
                    PeriodPrefs.noteStore.updatePeriod(activity, period);
                    if (listener != null) {
                        listener.onDone();
                    }
                }
            }
        });
        // Delete only opens the confirmation; the clearing happens in its positive button.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePregnancy();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.dialogShowing = false;
            }
        });
    }

    public void setListener(DoneCallback listener) {
        this.listener = listener;
    }

    /**
     * Shared by both error dialogs: re-enter rebuilds and reopens the editor only once per
     * instance, and after that it just closes.
     */
    private boolean retryAllowed = true;

    /**
     * Explains that the chosen end is before the period start, with both dates in red, then logs
     * the chosen and start dates as keys.
     */
    private void showEarlyError(long date) {
        try {
            AlertDialog.Builder builder = new ThemedBuilder(activity);
            builder.setTitle(R.string.tip);
            String strSelectedDate = PeriodPrefs.noteStore.formatDate(activity, (date), activity.locale);
            String strPeriodStartDate = PeriodPrefs.noteStore.formatDate(activity, (periods.get(position).getMenses_start()), activity.locale);
            String msg = String.format(activity.getString(R.string.pregnant_end_input_date_early), "<font color=\"red\">" + strPeriodStartDate + "</font>", "<font color=\"red\">" + strSelectedDate + "</font>").replace("\n", "<br>");
            ResultCodes res = ResultCodes.getSharedInstance();
            msg += "<br><br>";
            msg += activity.getString(R.string.error_code);
            msg += " : <font color='red'>";
            msg += res.code50000 + res.code3003;
            msg += "</font>";
            builder.setMessage(Html.fromHtml(msg));
            builder.setPositiveButton(activity.getString(R.string.re_enter), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (retryAllowed) {
                        retryAllowed = false;
                        // Rebuilding inflates a new view and resets the picker to the period's
                        // start, so the rejected date is not kept.
                        buildDialog();
                        PregnancyEditDialog.this.dialog.show();
                    }
                }
            });
            builder.setNegativeButton(activity.getString(R.string.cancel), null);
            builder.create().show();
            // 事件统计
            EventLogger.logEvent(activity, "ErrorCode", res.code50000 + res.code3003 + "" + "-" + PeriodPrefs.noteStore.formatKey(date) + "/" + PeriodPrefs.noteStore.formatKey(periods.get(position).getMenses_start()));
            String logMsg = (res.code50000 + res.code3003) + " end pregnancy at " + PeriodPrefs.noteStore.formatKey(date);
            TrackLogger.getInstance().logErrorCode(activity, logMsg);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the message by cause. If 50 weeks after the start reaches the later period's start,
     * the cap came from that period and the message names its start; otherwise the 50-week limit
     * was passed.
     */
    private void showLateError(long date) {
        try {
            AlertDialog.Builder builder = new ThemedBuilder(activity);
            builder.setTitle(R.string.tip);
            ResultCodes res = ResultCodes.getSharedInstance();
            int errorCode;
            // Example: start Jan 1 and later start Jun 1 give true, since 350 days after Jan 1 is
            // past Jun 1.
            boolean withinCycle = position != 0 && PeriodPrefs.noteStore.addDays(periods.get(position).getMenses_start(), 50 * 7) >= periods.get(position - 1).getMenses_start();
            if (withinCycle) {
                String strNextPeriodStartDate = PeriodPrefs.noteStore.formatDate(activity, (periods.get(position - 1).getMenses_start()), activity.locale);
                String strFinishDate = PeriodPrefs.noteStore.formatDate(activity, (date), activity.locale);
                String msg = String.format(activity.getString(R.string.pregnant_end_input_date_late), "<font color=\"red\">" + strNextPeriodStartDate + "</font>", "<font color=\"red\">" + strFinishDate + "</font>").replace("\n", "<br>");
                msg += "<br><br>";
                msg += activity.getString(R.string.error_code);
                msg += " : <font color='red'>";
                msg += (res.code50000 + res.code3004);
                msg += "</font>";
                builder.setMessage(Html.fromHtml(msg));
                // Keeps the sum chosen by this branch; it is logged once more right before the
                // dialog shows.
                errorCode = res.code50000 + res.code3004;
                EventLogger.logEvent(activity, "ErrorCode", res.code50000 + res.code3004 + "-" + PeriodPrefs.noteStore.formatKey(periods.get(position - 1).getMenses_start()) + "/" + PeriodPrefs.noteStore.formatKey(date));
                String logMsg = (res.code50000 + res.code3004) + " end pregnancy at " + PeriodPrefs.noteStore.formatKey(date);
                TrackLogger.getInstance().logErrorCode(activity, logMsg);
            } else {
                String msg =  activity.getString(R.string.pregnancy_end_input_date_too_long);
                msg += "<br><br>";
                msg += activity.getString(R.string.error_code);
                msg += " : <font color='red'>";
                msg += (res.code50000 + res.code3007);
                msg += "</font>";
                builder.setMessage(Html.fromHtml(msg));
                errorCode = res.code50000 + res.code3007;
                EventLogger.logEvent(activity, "ErrorCode", (res.code50000 + res.code3007) + "");
                String logMsg = (res.code50000 + res.code3007) + " end pregnancy at " + PeriodPrefs.noteStore.formatKey(date);
                TrackLogger.getInstance().logErrorCode(activity, logMsg);
            }

            builder.setPositiveButton(activity.getString(R.string.re_enter), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (retryAllowed) {
                        retryAllowed = false;
                        buildDialog();
                        PregnancyEditDialog.this.dialog.show();
                    }
                }
            });
            builder.setNegativeButton(activity.getString(R.string.cancel), null);
            EventLogger.logEvent(activity, "ErrorCode", String.valueOf(errorCode));
            builder.create().show();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
