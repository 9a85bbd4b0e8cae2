/*
 * Shows a themed alert with a tip title, the file-type error message and an OK button; both OK and
 * cancel just dismiss it, and any exception while building or showing is printed rather than
 * thrown.
 */
package com.seltavio.periodtracker.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class FileTypeErrorDialog {
	/**
	 * Each call builds a fresh dialog, so nothing is kept between calls.
	 */
	public void showFileTypeError(Activity activity) {
		try {
			AlertDialog.Builder builder = new ThemedAlertDialog2.ThemedBuilder(activity);

			builder.setTitle(R.string.tip);
			builder.setMessage(R.string.file_type_error_tip);

			builder.setPositiveButton(activity.getString(R.string.ok),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
				}
			});

			builder.create();

			builder.show();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
