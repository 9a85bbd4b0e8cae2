/*
 * Shows a warning dialog whose message is a fixed tip followed by the numeric error code in red.
 * It also records the code to EventLogger and to TrackLogger together with the formatted end date.
 * Any exception is caught and printed.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class ErrorCodeDialog {

  public void showErrorDialog(final Context context, long start, long end, int error) {
    try {
      AlertDialog.Builder builder = new ThemedDialog.ThemedBuilder(context);
      builder.setTitle(R.string.warning);
      String tip = context.getString(R.string.ahead_dialog_tip);
      // The code is wrapped in a font tag and the whole string goes through Html.fromHtml, so the
      // two br tags leave a blank line before "code : value".
      String color = "<font color='red'>" + error + "</font>";
      String code = "<br><br>" + context.getString(R.string.error_code) + " : " + color;
      builder.setMessage(Html.fromHtml(tip + code));
      builder.setPositiveButton(context.getString(R.string.ok), null);
      builder.create();
      builder.show();

      EventLogger.logEvent(context, "ErrorCode", String.valueOf(error));
      // Only end goes into the tracked text; start plays no part in the message or the logs.
      TrackLogger.getInstance().logErrorCode(context, error + " add period end " + PeriodPrefs.DateUtils.formatDate(end));

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
