/*
 * Opens the intercourse edit dialog for the current cell on tap, with the same open-dialog guard
 * as the primary intercourse listener. The four views are forwarded through the save callback, so
 * the views this instance was built with are the ones redrawn after a save.
 */
package com.seltavio.periodtracker.adapter;

import android.view.View;

import com.seltavio.periodtracker.dialog.ActionCallback;
import com.seltavio.periodtracker.dialog.IntercourseEditDialog;
import com.seltavio.periodtracker.util.EventLogger;

class IntercourseSecondaryClickListener
        implements View.OnClickListener {
    final EntryAdapter adapter;
    final View first;
    final View second;
    final View third;
    final View fourth;

    /**
     * Stores the adapter and the four views for the save callback to rebind.
     */
    IntercourseSecondaryClickListener(EntryAdapter adapter, View first, View second, View third, View fourth) {
        this.adapter = adapter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onClick(View view) {
        // While a dialog is showing, the tap returns before any logging or setup.
        if (adapter.activity.dialogShowing) {
            return;
        }
        // Reached only once the guard has passed.
        adapter.activity.beforeShowDialog();
        EventLogger.logEvent(adapter.activity, "\u65b0Entry", "Intercourse_click-show");
        new IntercourseEditDialog(adapter.activity, adapter.cell.getNote(),
                new IntercourseSecondarySaveCallback(this), new ActionCallback() {
            @Override
            public void onAction() {
            }
        }).show();
    }
}
