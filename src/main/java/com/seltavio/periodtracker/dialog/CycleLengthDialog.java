/*
 * Lets the user step a cycle length up or down, then saves it and notifies a CycleSetListener.
 * show() builds the AlertDialog on its first call and reuses it afterwards, but only when the
 * activity's dialogShowing flag is false; the dialog's dismiss listener clears that flag.
 * Confirming a value from 21 to 36 saves it at once. Any other value opens a warning whose buttons
 * either save it anyway through applyCycleLength or reset it to 28 and reopen the picker.
 */
package com.seltavio.periodtracker.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;
import com.seltavio.periodtracker.util.ResultCodes;

import androidx.appcompat.app.AlertDialog;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class CycleLengthDialog extends ThemedAlertDialog2 {

    private BaseActivity activity;
    private TextView periodText;
    /**
     * Value shown in periodText and changed by the up and down handlers, which keep it between 1
     * and 250.
     */
    private int periodLength;
    private CycleSetListener listener;
    /**
     * Built once by buildDialog and reused by later show() calls, so it reopens with whatever
     * value was last shown.
     */
    private AlertDialog dialog;

    public CycleLengthDialog(BaseActivity activity, CycleSetListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    public interface CycleSetListener {
        void onCycleSet();
    }

    @Override
    public void show() {
        try {
            // If the activity's flag says a dialog is already showing, nothing is opened. The
            // dismiss listener set in buildDialog resets the flag.
            if (!activity.dialogShowing) {
                activity.beforeShowDialog();
                if (dialog != null) {
                    dialog.show();
                } else {
                    buildDialog();
                    dialog.show();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failed show leaves no dialog on screen.
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void buildDialog() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.dialog_set_cycle_length, null);
        periodText = (TextView) contentView.findViewById(R.id.data);
        PeriodPrefs.setCalendarLengthSetStep(activity, 0);
        // The starting value is the note store's cycle length for a new, empty PeriodCompat rather
        // than for a stored period.
        periodLength = PeriodPrefs.noteStore.getCycleLength(activity, new PeriodCompat());
        periodText.setText(LanguageUtils.getDaysCountText(activity, periodLength));

        contentView.findViewById(R.id.data_up).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Presses at 250 are ignored, so 249 goes to 250 and then stays there.
                if (periodLength < 250) {
                    periodLength++;
                    periodText.setText(LanguageUtils.getDaysCountText(activity, periodLength));
                }
            }
        });
        contentView.findViewById(R.id.data_down).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Presses at 1 are ignored, so the value never drops below 1 day.
                if (periodLength > 1) {
                    periodLength--;
                    periodText.setText(LanguageUtils.getDaysCountText(activity, periodLength));
                }
            }
        });

        AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(activity);
        dialog = builder.create();
        dialog.setTitle(activity.getString(R.string.your_cycle_length));
        dialog.setView(contentView);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.date_time_set), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only 21 to 36 inclusive counts as normal. For example, 28 saves directly, while
                // 20 or 37 opens the warning first.
                if (periodLength > 20 && periodLength < 37) {
                    applyCycleLength(periodLength);
                } else {
                    showShortCycleWarning(periodLength);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismissal, whether from a button or otherwise, so that show() can
                // open a dialog again.
                activity.dialogShowing = false;
            }
        });
    }

    /**
     * Stores len through setPeriodLength. If the first stored period is not a pregnancy, its
     * period_length is then recomputed from the note store's cycle length, and the first entry of
     * getPeriods is written back with updatePeriod.
     */
    private void applyCycleLength(int len) {
        PeriodPrefs.setPeriodLength(activity, len);
        if (PeriodPrefs.getPeriods(activity).size() > 0 && !PeriodPrefs.getPeriods(activity).get(0).isPregnancy()) {
            PeriodCompat p = PeriodPrefs.getPeriods(activity).get(0);
            p.setPeriod_length(PeriodPrefs.noteStore.getCycleLength(activity, PeriodPrefs.getPeriods(activity).get(0)));
            PeriodPrefs.noteStore.updatePeriod(activity, PeriodPrefs.getPeriods(activity).get(0));
        }
        // Dismissing and notifying the listener share one try block. A failure there is printed,
        // and the logging below still runs.
        try {
            dismiss();
            if (listener != null) {
                listener.onCycleSet();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A length of 10 or fewer also sends an analytics event with the length appended, for
        // example "-7".
        if (len <= 10) {
            EventLogger.logEvent(activity, "周期过短分析", "周期长度设置对话框-" + len);
        }
    }

    private void showShortCycleWarning(final int len) {
        try {
            AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(activity);
            String content = "";
            // Chooses one of three tip strings according to the plural form of len. The day count
            // is then underlined with HTML and inserted into it.
            int resId = LanguageUtils.pickLatePluralValue(activity, len, R.string.cycle_short_tip_1, R.string.cycle_short_tip, R.string.cycle_short_tip_2);
            String dayStr = "<u>" + len + "</u>";
            content = activity.getString(resId, dayStr);
            ResultCodes codes = ResultCodes.getSharedInstance();
            // The error code is the sum of two ResultCodes fields and is shown in red after two
            // line breaks.
            String code = "<br><br>" + activity.getString(R.string.error_code) + " : <font color='red'>" + (codes.code20000 + codes.code4001) + "</font>";
            builder.setMessage(Html.fromHtml(content.replace("\n", "<br>") + code));
            builder.setNegativeButton(activity.getString(R.string.continue_text), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Continue accepts the out-of-range length and saves it exactly as a normal
                    // confirm does.
                    applyCycleLength(len);
                }
            });
            builder.setPositiveButton(activity.getString(R.string.change), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Change resets the picker to 28 and reopens the stored dialog, so the user
                    // can pick again.
                    periodLength = 28;
                    periodText.setText(LanguageUtils.getDaysCountText(activity, periodLength));
                    show();
                }
            });
            builder.create();
            builder.show();
            // The same summed error code goes to EventLogger and to TrackLogger, and TrackLogger
            // also receives the entered length.
            EventLogger.logEvent(activity, "ErrorCode", String.valueOf(codes.code20000 + codes.code4001));
            TrackLogger.getInstance().logErrorCode(activity, codes.code20000 + codes.code4001 + " input period length " + len);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
