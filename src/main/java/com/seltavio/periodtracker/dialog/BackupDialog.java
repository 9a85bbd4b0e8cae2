/*
 * Shows the backup prompt inside the BaseDialog frame: the close icon only dismisses, while the
 * backup row, when a callback exists, first clears the stored login-point flag and then runs the
 * callback.
 */
package com.seltavio.periodtracker.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.seltavio.periodtracker.data.GlobalPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class BackupDialog extends BaseDialog {

    public BackupDialog(final Context context, final DoneCallback callback) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_backup, null);
        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        layout.findViewById(R.id.rl_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null callback the preference is left untouched and the row just
                // dismisses, the same as the close icon.
                if (callback != null) {
                    GlobalPrefs.setFbLoginPointShown(context, false);
                    callback.onDone();
                }
                dismiss();
            }
        });
        setDialogView(layout);
    }
}
