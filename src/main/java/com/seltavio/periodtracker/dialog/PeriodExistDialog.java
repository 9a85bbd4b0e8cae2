/*
 * Shows an alert saying a period already exists, with a red error code equal to ResultCodes'
 * periodExistCode plus add, then records the same code in two logs. The analytics event carries
 * the existing period's formatted date and length plus the attempted start date. TrackLogger gets
 * the code and the attempted date. Any exception is caught and printed, so nothing reaches the
 * caller.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ResultCodes;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class PeriodExistDialog {

    public void showError(Context context,int add, long existPeriodDate, long existPeriodLength, long addPeriodDate) {
        try {
            AlertDialog.Builder builder = new ThemedDialog.ThemedBuilder(
                    context);
            builder.setTitle(context.getString(R.string.tip));
            // Newlines become <br> because the message is rendered through Html.fromHtml, which
            // treats raw newlines as plain whitespace.
            String msg = context.getString(R.string.period_already_exist).replace("\n", "<br>");
            ResultCodes resultCodes = ResultCodes.getSharedInstance();
            // If periodExistCode were 100 and add were 2, the user would see 102, and the logs
            // would record the same 102.
            msg += "<br><br>" + context.getString(R.string.error_code) + " : <font color='red'>"
                    + (resultCodes.periodExistCode + add) + "</font>";
            builder.setMessage(Html.fromHtml(msg));
            // A null listener means OK only closes the alert.
            builder.setPositiveButton(context.getString(R.string.ok), null);
            builder.create().show();
            EventLogger.logEvent(context, "ErrorCode", (resultCodes.periodExistCode + add) + "-" +
                    PeriodPrefs.noteStore.formatDate(existPeriodDate) + "/" + existPeriodLength + "/" +
                    PeriodPrefs.noteStore.formatDate(addPeriodDate));
            TrackLogger.getInstance().log(context, (resultCodes.periodExistCode + add) + " add period start "
                    + PeriodPrefs.noteStore.formatDate(addPeriodDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
