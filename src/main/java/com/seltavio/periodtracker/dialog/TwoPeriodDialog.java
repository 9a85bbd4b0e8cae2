/*
 * Warns that a new period would start too soon after an earlier one, and lets the user continue
 * anyway or cancel. The message embeds fewDays and a red error code, shortCycleCode plus add.
 * After the alert is shown, the code is logged as an analytics event with the first period's date,
 * its length and fewDays. It is also sent to TrackLogger with the attempted start date.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ResultCodes;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class TwoPeriodDialog {

    /**
     * Run only when the user taps Continue.
     */
    public interface ContinueCallback {
        void onContinue();
    }
    public void showError(Context context, int add, long firstPeriodDate, long firstPeriodLength,
                          int fewDays, final ContinueCallback callback, long addPeriodDate) {
        try {
            AlertDialog.Builder builder = new ThemedDialog.ThemedBuilder(
                    context);
            builder.setTitle(context.getString(R.string.tip));
            // fewDays fills the string's format argument, and newlines are turned into <br> for
            // Html.fromHtml.
            String msg = context.getString(R.string.two_period_short_tip, String.valueOf(
                    fewDays)).replace("\n", "<br>");
            ResultCodes resultCodes = ResultCodes.getSharedInstance();
            msg += "<br><br>" + context.getString(R.string.error_code) + " : <font color='red'>"
                    + (resultCodes.shortCycleCode + add) + "</font>";
            builder.setMessage(Html.fromHtml(msg));
            builder.setPositiveButton(context.getString(R.string.continue_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // callback may be null, in which case Continue just closes the alert like
                    // Cancel.
                    if (callback != null)
                        callback.onContinue();
                }
            });
            builder.setNegativeButton(context.getString(R.string.cancel), null);
            builder.create().show();
            EventLogger.logEvent(context, "ErrorCode", (resultCodes.shortCycleCode + add) + "-" +
                    PeriodPrefs.noteStore.formatDate(firstPeriodDate) + "/" + firstPeriodLength + "/" + fewDays);
            TrackLogger.getInstance().log(context, (resultCodes.shortCycleCode + add) + " add period start "
                    + PeriodPrefs.noteStore.formatDate(addPeriodDate));
        } catch (Exception e) {
            // Failures while building, showing or logging are printed and swallowed, so the caller
            // is never interrupted.
            e.printStackTrace();
        }
    }
}
