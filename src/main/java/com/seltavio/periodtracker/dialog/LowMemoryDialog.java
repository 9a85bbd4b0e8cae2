/*
 * Shows a modal alert telling the user the phone is low on storage, with the given free-space text
 * and an error code, and finishes the passed activity when the user confirms or cancels. Analytics
 * events are recorded before and after the dialog is shown, and the AppSettings flags are cleared
 * only from the button and cancel handlers.
 */
package com.seltavio.periodtracker.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;

import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ResultCodes;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class LowMemoryDialog {

    /**
     * Returns true once the dialog is shown and its error code logged. Any exception while
     * building or showing it is printed and reported as false.
     */
    public boolean showLowMemoryDialog(final Activity activity, String spaceFree, int code) {
        try {
            EventLogger.logEvent(activity, "内存不足提示对话框", "show");

            androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(activity);
            builder.setTitle(activity.getString(R.string.tip));
            String text = activity.getString(R.string.phone_memery_low, spaceFree);
            // Html.fromHtml treats plain newlines as whitespace, so they are turned into <br> to
            // keep the line breaks of the string resource.
            text = text.replace("\n", "<br>");
            // The displayed code is secondCode4001 plus code, the same value that is logged below.
            String error = "<br><br>" + activity.getString(R.string.error_code)
                    + " : <font color='red'>" + (ResultCodes.getSharedInstance().secondCode4001 + code) + "</font>";
            builder.setMessage(Html.fromHtml(text + error));
            builder.setPositiveButton(activity.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Confirming clears only the showing flag. The pending flag is cleared
                            // only in the cancel path below.
                            AppSettings.getInstance().isLowMemoryShowing = false;
                            activity.finish();
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {
                            AppSettings.getInstance().isLowMemoryShowing = false;
                            AppSettings.getInstance().isLowMemoryPending = false;
                            activity.finish();
                        }
                    });

            builder.create();
            builder.show();
            EventLogger.logEvent(activity, "ErrorCode", String.valueOf(ResultCodes.getSharedInstance().secondCode4001 + code));
            // Both operands are ints, so they are summed before the empty string turns the result
            // into text, which matches the value logged above.
            TrackLogger.getInstance().writeLog(activity, code + ResultCodes.getSharedInstance().secondCode4001 + "");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
