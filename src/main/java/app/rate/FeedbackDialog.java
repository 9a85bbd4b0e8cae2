/*
 * Builds an alert dialog around a multi-line text box through RateDialogBuilder, and reports
 * through a RateCallback. Nothing is kept after show, and the text box is read only when Submit is
 * pressed.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import app.rate.callback.RateCallback;
import app.rate.config.RateConfig;
import app.rate.dialog.RateDialogBuilder;
import app.ratekit.res.RateStrings;

/**
 * Asks for written feedback after a rating below five stars.
 */
public class FeedbackDialog {

    /**
     * Submit hands the trimmed text to onFeedback; this dialog is not told the rating, so it passes
     * 0 for it, and no contact. Not now closes the dialog and reports nothing.
     */
    void show(Context context, RateConfig config, final RateCallback callback) {
        // Declared final so the Submit listener below can read the text box after the dialog is
        // shown.
        final EditText feedbackInput = new EditText(context);
        feedbackInput.setMinLines(3);
        RateDialogBuilder builder = new RateDialogBuilder(context);
        builder.setTitle(RateStrings.lib_rate_oh_no);
        builder.setMessage(RateStrings.lib_rate_leave_feedback);
        builder.setView(feedbackInput);
        builder.setPositiveButton(RateStrings.five_stars_submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null callback is allowed; Submit then only closes the dialog.
                if (callback != null) {
                    // Trimming turns text made only of spaces into an empty string, which is still
                    // reported.
                    callback.onFeedback(0, feedbackInput.getText().toString().trim(), "");
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(RateStrings.five_stars_not_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
