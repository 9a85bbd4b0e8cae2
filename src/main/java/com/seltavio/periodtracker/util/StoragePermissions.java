/*
 * Checks write access to external storage and shows two themed dialogs about it.
 * checkStoragePermission either runs a caller callback, shows a dialog linking to the app's system
 * settings page, or lets the caller go on. It decides from the grant, a first-time preference and
 * the rationale flag. The denial dialog routes its buttons and cancelling to caller listeners and
 * logs each step through EventLogger.
 */
package com.seltavio.periodtracker.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.dialog.ThemedAlertDialog2;
import com.seltavio.periodtracker.theme.ThemeResources;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class StoragePermissions {

    // 判断是否需要请求权限
    public static boolean checkStoragePermission(final BaseActivity activity, final View.OnClickListener callback, boolean showDialog) {

		final int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			// 第一次请求
			if (GlobalPrefs.isAskPermissionFirstTime(activity) || androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Cleared before the callback, so later checks rely on the rationale flag alone.
				GlobalPrefs.setAskPermissionFirstTime(activity, false);
				callback.onClick(null);
			} else { // 不再询问
				if (showDialog) {
					showGoSettingsDialog(activity, activity.getString(R.string.storage_permission_explained_text),
							"要读写权限");
					return false;
				} else {
					return true;
				}
			}
			return false;
		}

        return true;
    }

    /**
     * The dialog is created before its view so the click listener can refer to it and dismiss it;
     * screen is used only as the event label.
     */
    private static void showGoSettingsDialog(final BaseActivity activity, String text, final String screen) {
        ThemedAlertDialog2.ThemedBuilder builder = new ThemedAlertDialog2.ThemedBuilder(activity);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_ask_permission, null);
        View topLayout = view.findViewById(R.id.top_layout);
        TextView explainText = (TextView) view.findViewById(R.id.explain_text);
        View getPermissionLayout = view.findViewById(R.id.get_permission_layout);
        TextView getPermissionText = (TextView) view.findViewById(R.id.get_permission);

        String skin = ThemeResources.getThemePackageName(activity);
        // Only the listed skins recolor the header and button; any other skin keeps the layout's
        // own colors.
        switch (skin) {
            case "skin.white.pink":
                topLayout.setBackgroundResource(R.color.theme_color);
                getPermissionLayout.setBackgroundResource(R.color.theme_color);
                break;
            case "skin.white.yellow":
                topLayout.setBackgroundResource(R.color.permission_color_yellow);
                getPermissionLayout.setBackgroundResource(R.color.permission_color_yellow);
                break;
            case "skin.white.purple":
            case "skin.light1":
            case "skin.light2":
                topLayout.setBackgroundResource(R.color.permission_color_purple);
                getPermissionLayout.setBackgroundResource(R.color.permission_color_purple);
                break;
        }

        explainText.setText(text);
        getPermissionText.setText(activity.getString(R.string.main_setting).toUpperCase());

	    getPermissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(activity, screen, "dialog-goSet-click");
                Intent i = new Intent();
                // Opens this app's details page in system settings, where the permission can be
                // granted by hand.
                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(i);
                dialog.dismiss();
            }
        });

        dialog.setView(view);

	    dialog.show();
        EventLogger.logEvent(activity, screen, "dialog-goSet-show");
    }

    /**
     * Retry runs retry with a null view. Both the cancel button and cancelling the dialog, such as
     * with back, run cancel, so callers get a single cancel path. Null listeners are skipped.
     */
    public static void showPermissionDeniedDialog(final Activity activity, final String screen, String text,
                                                  final View.OnClickListener retry, final View.OnClickListener cancel) {
        EventLogger.logEvent(activity, screen, "dialog-permissionDeny-show");
        androidx.appcompat.app.AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(activity);
        builder.setMessage(text);

        builder.setPositiveButton(activity.getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventLogger.logEvent(activity, screen, "dialog-permissionDeny-retry");
                if (retry != null) {
                    retry.onClick(null);
                }
            }
        });

        builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancel != null) {
                    cancel.onClick(null);
                }
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancel != null) {
                    cancel.onClick(null);
                }
            }
        });

        builder.show();
    }
}
