/*
 * Offers a warning dialog about the app being installed on the SD card when the notification model
 * setting is above zero. One of its buttons opens this app's system settings page. The method
 * returns the shown dialog, or null when the setting is zero or below or when building or showing
 * fails, so callers must handle null.
 */
package com.seltavio.periodtracker.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class SdCardDialog {

    public androidx.appcompat.app.AlertDialog createSdCardDialog(final MainActivity activity) {
        if (PeriodPrefs.getNotificationModel(activity) > 0) {
            try {
                EventLogger.logEvent(activity, "安装在SD卡", "show");

                androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(activity);
                builder.setTitle(R.string.tip);
                builder.setMessage(R.string.on_sdcard_tip);

                builder.setPositiveButton(activity.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventLogger.logEvent(activity, "安装在SD卡", "确定");
                                // Dismissal is guarded, so a failure while closing the dialog is
                                // only printed.
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                builder.setNegativeButton(activity.getString(R.string.move_to_phone),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventLogger.logEvent(activity, "安装在SD卡", "移动到手机");
                                // Launching settings and dismissing are caught separately, so the
                                // dialog still closes if the settings screen cannot be opened.
                                try {
                                    // The package: scheme with this app's package name makes the
                                    // settings intent open this app's own details screen.
                                    Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                builder.create();
                // show() creates and displays the dialog and returns it, which lets the caller
                // keep a reference to dismiss it later.
                return builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        return null;
    }
}
