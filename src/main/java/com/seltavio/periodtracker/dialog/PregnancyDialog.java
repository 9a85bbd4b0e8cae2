/*
 * Asks the user to confirm turning off pregnancy mode. On confirmation it updates the stored
 * pregnancy settings and the first stored period record, then notifies interested parties. The
 * type argument only chooses the message text. The optional Callback is informed first, then a
 * CalendarMonthActivity context redraws its shown month, and the action is logged last.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.seltavio.periodtracker.CalendarMonthActivity;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class PregnancyDialog {

    private Callback callback;
    private DoneCallback listener;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Types 0 and 1 pick the message. Any other type leaves the dialog with a title and buttons
     * but no message.
     */
    public void showPregnancyDialog(final Context context, int type) {

        EventLogger.logEvent(context, "提示对话框", "NowPregnancDialog-" + type);
        androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(context);
        builder.setTitle(context.getString(R.string.tip));

        switch (type) {
            case 0:
                builder.setMessage(context.getString(R.string.now_pregnancy));
                break;
            case 1:
                builder.setMessage(context.getString(R.string.delete_pregnant_start_tip));
                break;
        }

        builder.setPositiveButton(context.getString(R.string.turn_off),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        // With no stored periods the confirm button does nothing beyond closing
                        // the dialog, since there is no record to update.
                        if (PeriodPrefs.getPeriods(context).size() > 0) {
                            PeriodCompat currperiod = PeriodPrefs.getPeriods(context).get(0);

                            PeriodPrefs.setPregnant(context, false);
                            PeriodPrefs.setShowBmi(context, true);
                            // The record is only changed in memory here. It is persisted by
                            // updatePeriod below, after its length is recomputed.
                            currperiod.setPregnancy(false);

                            // Calculate currently
                            currperiod.setPeriod_length(PeriodPrefs.noteStore
                                    .getCycleLength(context,
                                            currperiod));

                            PeriodPrefs.noteStore
                                    .updatePeriod(context, currperiod);

                            if (callback != null) {
                                callback.onPregnancyOff();
                            }
                            // Only a CalendarMonthActivity context is refreshed, and it redraws
                            // the month it is currently displaying.
                            if (context instanceof CalendarMonthActivity) {
                                CalendarMonthActivity activity = (CalendarMonthActivity) context;
                                activity.refreshCalendar(activity.displayedMonth);
                            }
                            if (listener != null) {
                                listener.onDone();
                            }
                            TrackLogger.getInstance().writeLog(context, "Turn off Pregnancy Model");
                        }
                    }
                });

        // A null listener means the cancel button just closes the dialog without changing
        // anything.
        builder.setNegativeButton(context.getString(R.string.cancel),
                null);

        builder.show();

    }

    public interface Callback {

        public void onPregnancyOff();

    }
}
