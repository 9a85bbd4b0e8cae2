/*
 * Records a failed step of a screen in two places: the crash log kept by CrashReporter and an
 * issue event sent through EventLogger. reportIssue goes further and offers the user a dialog to
 * send feedback that names the step. It always logs first, so the step is recorded even if the
 * dialog cannot be shown. The Activity given to the constructor is the context for logging, the
 * owner of the dialog and the screen that is finished afterwards.
 */
package com.seltavio.periodtracker.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.FeedbackHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * Reports a step that failed on a screen (a layout that did not load, a database check that
 * failed), named by the caller.
 */
public class DiagnosticLogger {

    private final Activity activity;

    public DiagnosticLogger(Activity activity) {
        this.activity = activity;
    }

    /**
     * Writes the step to crash.log and sends it as an issue event.
     */
    public void log(String step) {
        CrashReporter.getInstance().appendToLog(activity, "Diagnose:" + step);
        EventLogger.logIssue(activity, step);
    }

    /**
     * Logs the step, then asks the user to send us the logs. The screen cannot go on, so it closes
     * when the dialog does.
     */
    public void reportIssue(final String step) {
        log(step);
        try {
            ThemedAlertDialog.Builder builder = new ThemedAlertDialog.ThemedBuilder(activity);
            builder.setTitle(R.string.bug_dialog_title);
            builder.setMessage(R.string.bug_dialog_content);
            builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The step is passed as the feedback text, so the report names what failed;
                    // the screen still finishes afterwards through the dismiss listener.
                    FeedbackHelper.sendFeedback(activity, null, step);
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            // Runs however the dialog closes, whether by Send, Cancel or back, so the screen
            // finishes in every case.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    activity.finish();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
