/*
 * Checks a date against the first stored period and warns about an unusually long bleed.
 * isAfterPeriodEnd finds the last day of that period from its start and a day count, then compares
 * the date with it. showPeriodLengthWarning shows how many days the date lies from that period's
 * start, together with an error code. Its Cancel button reopens a PeriodDatePickerDialog for
 * choosing an end date, and its Continue button hands control to the caller's ContinueListener.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ResultCodes;

import androidx.appcompat.app.AlertDialog;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;

public class PeriodLengthDialogs {

    /**
     * 日期晚于最近一次周期的结束日，且该周期长度不少于15天时返回true
     * @param date
     */
    public boolean isAfterPeriodEnd(Context context, long date) {
        // end stays 0 when there are no periods, which makes the method return false.
        long end = 0;
        int period_length = 0;
        PeriodCompat p;
        if (PeriodPrefs.getPeriods(context).size() > 0 && (p = PeriodPrefs.getPeriods(context).get(0)) != null) {
            int cycleLength;
            // For a pregnancy entry the flag is cleared on that object before asking the note
            // store for a cycle length. Otherwise the stored period_length is used.
            if (p.isPregnancy()) {
                p.setPregnancy(false);
                cycleLength = PeriodPrefs.noteStore.getCycleLength(context, p);
            } else {
                cycleLength = p.getPeriod_length();
            }
            // The end is inclusive: a start on day 1 with a length of 5 gives day 5.
            end = PeriodPrefs.noteStore.addDays(p.getMenses_start(), cycleLength - 1);
            period_length = p.getPeriod_length();
        }

        // Returns true only if the date is strictly after the end and the stored period_length is
        // at least 15. With a length of 14 the result is always false.
        if (end != 0 && date > end) {
            if(period_length >= 15) {
                return true;
            }
        }
        return false;
    }

    /**
     * errorCode is added to code3008 for display and logging, and the picker opened by Cancel
     * receives the same errorCode.
     */
    public void showPeriodLengthWarning(Context context, PeriodDatePickerDialog.DateSetListener listener, final ContinueListener continueListener, long date, int errorCode) {
        try {
            AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(context);
            builder.setTitle(R.string.warning);

            // The count is inclusive: a date on the start day gives 1. It stays 0 when nothing is
            // stored.
            int days = 0;
            if (PeriodPrefs.getPeriods(context).size() > 0) {
                days = PeriodPrefs.noteStore.daysBetween(PeriodPrefs.getPeriods(context).get(0).getMenses_start(), date) + 1;
            }
            String content = context.getString(R.string.bleed_day_tip, String.valueOf(days));
            content = content.replace("\n", "<br>");
            ResultCodes codes = ResultCodes.getSharedInstance();
            String code = "<br>"
                    + "<br>" + context.getString(R.string.error_code) + " : "
                    + "<font color='red'>" + (codes.code3008 + errorCode) + "</font>";
            builder.setMessage(Html.fromHtml(content + code));
            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel opens a picker set to today, with the first period's start as its
                    // start date. Nothing opens when listener is null.
                    if (listener != null) {
                        Calendar cl = Calendar.getInstance();
                        cl.setTimeInMillis(System.currentTimeMillis());
                        long startDate = 0;
                        if (PeriodPrefs.getPeriods(context).size() > 0) {
                            startDate = PeriodPrefs.getPeriods(context).get(0).getMenses_start();
                        }
                        PeriodDatePickerDialog pdpd = new PeriodDatePickerDialog(context, listener, cl.get(Calendar.YEAR), cl.get(Calendar.MONTH),
                                cl.get(Calendar.DAY_OF_MONTH), startDate, 0, errorCode);
                        pdpd.setDialogTexts(context.getString(R.string.main_period_end), context.getString(R.string.end), context.getString(R.string.not_yet));
                        pdpd.setStartErrorType(1);
                        pdpd.show();
                    }
                }
            });
            builder.setPositiveButton(context.getString(R.string.continue_text), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Continue does nothing beyond closing the dialog when continueListener is
                    // null.
                    if (continueListener != null) {
                        continueListener.onClick();
                    }
                }
            });
            builder.create();
            builder.show();
            // Logged only after the dialog shows. TrackLogger also receives the day count.
            EventLogger.logEvent(context, "ErrorCode", String.valueOf(codes.code3008 + errorCode));
            TrackLogger.getInstance().logErrorCode(context, errorCode + codes.code3008 + " set period length " + days);
        } catch (Exception e) {
            // Failures are printed and swallowed, and in that case no dialog appears and nothing
            // is logged.
            e.printStackTrace();
        }
    }

    public interface ContinueListener {
        void onClick();
    }
}
