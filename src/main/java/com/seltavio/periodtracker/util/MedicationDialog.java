/*
 * Shows a dialog that offers six contraceptive kinds. Tapping one closes the dialog, logs two
 * events, builds a new Pill for that kind, and opens ContraceptiveSetActivity for the result.
 * Cancelling the dialog instead logs an event and notifies an optional callback. The type code
 * passed to createPill drives both the pill's name and its id.
 */
package com.seltavio.periodtracker.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.pill.ContraceptiveSetActivity;
import com.seltavio.periodtracker.pill.Pill;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class MedicationDialog {

    /**
     * Runs only when the dialog is cancelled, for example by the back key or a touch outside it.
     * The option taps call dismiss(), which does not fire the cancel listener.
     */
    public interface CancelCallback {
        void onCancelled();
    }

    /**
     * tag prefixes every logged event label, so calls from different screens can be told apart.
     * checkPermission is passed through to the settings activity without being read here.
     * cancelCallback may be null.
     */
    public void showAddDialog(final BaseActivity activity, final String tag, final boolean checkPermission, final CancelCallback cancelCallback) {
        final AlertDialog dialog = new ThemedAlertDialog2.ThemedBuilder(activity).create();
        View addView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_med, null);
        dialog.setTitle(activity.getString(R.string.pill_set_choose));

        addView.findViewById(R.id.contraceptive_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the next activity starts, so it does not remain
                // behind it. Because this is a dismiss, cancelCallback is not invoked.
                dialog.dismiss();
                EventLogger.logEvent(activity, "AddMedDialog", tag + "-选择添加避孕药");
                EventLogger.logEvent(activity, "entry_click_medicine", "source_reminder_add_contraceptive pill");
                // Each option passes its own type code: 3, 5, 6, 7, 8 or 9. createPill maps that
                // code to the matching name, and every option starts the settings screen as new
                // with changeSwitch false.
                Pill pill = createPill(activity, 3);
                startContraceptiveSet(activity, pill, true, false, checkPermission);
            }
        });
        addView.findViewById(R.id.injection_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                EventLogger.logEvent(activity, "AddMedDialog", tag + "-选择添加避孕针");
                EventLogger.logEvent(activity, "entry_click_medicine", "source_reminder_add_injection");
                Pill pill = createPill(activity, 5);
                startContraceptiveSet(activity, pill, true, false, checkPermission);
            }
        });
        addView.findViewById(R.id.vring_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                EventLogger.logEvent(activity, "AddMedDialog", tag + "-选择添加避孕环");
                EventLogger.logEvent(activity, "entry_click_medicine", "source_reminder_add_V-ring");
                Pill pill = createPill(activity, 6);
                startContraceptiveSet(activity, pill, true, false, checkPermission);
            }
        });
        addView.findViewById(R.id.patch_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                EventLogger.logEvent(activity, "AddMedDialog", tag + "-选择添加避孕贴");
                EventLogger.logEvent(activity, "entry_click_medicine", "source_reminder_add_Patch");
                Pill pill = createPill(activity, 7);
                startContraceptiveSet(activity, pill, true, false, checkPermission);
            }
        });
        addView.findViewById(R.id.iud_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                EventLogger.logEvent(activity, "AddMedDialog", tag + "-选择添加IUD");
                EventLogger.logEvent(activity, "entry_click_medicine", "source_reminder_add_IUD");
                Pill pill = createPill(activity, 8);
                startContraceptiveSet(activity, pill, true, false, checkPermission);
            }
        });
        addView.findViewById(R.id.implant_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                EventLogger.logEvent(activity, "AddMedDialog", tag + "-选择添加Implant");
                EventLogger.logEvent(activity, "entry_click_medicine", "source_reminder_add_Implant");
                Pill pill = createPill(activity, 9);
                startContraceptiveSet(activity, pill, true, false, checkPermission);
            }
        });

        // The inflated view must be attached before show() for the options to appear.
        dialog.setView(addView);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventLogger.logEvent(activity, "AddMedDialog", tag + "-cancle");

                if (cancelCallback != null) {
                    cancelCallback.onCancelled();
                }
            }
        });
        dialog.show();
        // The show event is logged only after show() has been called.
        EventLogger.logEvent(activity, "AddMedDialog", tag + "-show");
    }

    /**
     * Uses the type code as both the pill id and the pill type, so at most one new pill exists per
     * kind. The uid comes from stored preferences. For a type outside 3, 5, 6, 7, 8 and 9, setName
     * is never called.
     */
    public Pill createPill(BaseActivity activity, int type) {
        Pill pill = new Pill();
        pill.setId(type);
        pill.setUid(PeriodPrefs.getUid(activity));
        switch (type) {
            case 3:
                pill.setName(activity.getString(R.string.contracptive_pill));
                break;
            case 5:
                pill.setName(activity.getString(R.string.contracptive_injection));
                break;
            case 6:
                pill.setName(activity.getString(R.string.contracptive_vring));
                break;
            case 7:
                pill.setName(activity.getString(R.string.contracptive_patch));
                break;
            case 8:
                pill.setName(activity.getString(R.string.contracptive_iud));
                break;
            case 9:
                pill.setName(activity.getString(R.string.contracptive_implant));
                break;
        }
        // The status is 0 when AdConfig reports the default reminder type, and 1 otherwise.
        pill.setStatus(AdConfig.isReminderDefaultType(activity) ? 0 : 1);
        pill.setPillType(type);
        // The start date is today's date, converted to the database date form from the current
        // time.
        pill.setStartDate(PeriodPrefs.DateUtils.toDbDate(System.currentTimeMillis()));

        return pill;
    }

    /**
     * The pill travels as an intent extra, so it must be Serializable or Parcelable for putExtra
     * to accept it. The request code 0 is what the activity receives in onActivityResult when the
     * settings screen returns.
     */
    public void startContraceptiveSet(BaseActivity activity, Pill pill, boolean isNew, boolean changeSwitch, boolean checkPermission) {
        Intent intent = new Intent();
        intent.putExtra("pill", pill);
        intent.putExtra("isNew", isNew);
        intent.putExtra("change_switch", changeSwitch);
        intent.putExtra("check_permission", checkPermission);
        intent.setClass(activity, ContraceptiveSetActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
