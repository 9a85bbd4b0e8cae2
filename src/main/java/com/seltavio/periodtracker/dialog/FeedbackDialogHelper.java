/*
 * Shows a feedback dialog with a text field and reports the result through FeedbackListener.
 * Submitting passes the typed text. The second button and cancelling the dialog both report a
 * skip. Each call to showFeedbackDialog builds a new dialog from the given context.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class FeedbackDialogHelper {

    /**
     * May be null. Every callback checks it first, so the dialog still works and simply reports
     * nothing.
     */
    private FeedbackListener listener;

    public FeedbackDialogHelper(FeedbackListener listener) {
        this.listener = listener;
    }

    public void showFeedbackDialog(Context context) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(context);
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.npc_dialog_feedback, null);
            final EditText feedbackInput = (EditText) view.findViewById(R.id.feedback);
            builder.setTitle((CharSequence)null);
            builder.setView(view);
            builder.setPositiveButton(context.getString(R.string.five_stars_submit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        // The text is trimmed, so input made only of spaces arrives as an empty
                        // string. The listener gets it either way; nothing here rejects empty
                        // feedback.
                        listener.onFeedbackSubmitted(feedbackInput.getText().toString().trim());
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(context.getString(R.string.five_stars_not_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onFeedbackSkipped();
                    }
                    dialog.dismiss();
                }
            });
            // Cancelling reports a skip exactly as the second button does, so the listener cannot
            // tell the two apart.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onFeedbackSkipped();
                    }
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public interface FeedbackListener {
        void onFeedbackSubmitted(String feedback);
        void onFeedbackSkipped();
    }
}
