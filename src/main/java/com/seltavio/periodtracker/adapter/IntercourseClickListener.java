/*
 * Opens the intercourse edit dialog for the adapter's current cell on tap, unless the activity
 * already reports a dialog showing. The four held views are not touched here. They pass through
 * the save callback to bindIntercourseSubviews, so saving redraws the tapped row.
 */
package com.seltavio.periodtracker.adapter;

import android.view.View;

import com.seltavio.periodtracker.dialog.ActionCallback;
import com.seltavio.periodtracker.dialog.IntercourseEditDialog;
import com.seltavio.periodtracker.util.EventLogger;

class IntercourseClickListener
        implements View.OnClickListener {
    final EntryAdapter adapter;
    final View first;
    final View second;
    final View third;
    final View fourth;

    /**
     * Holds the adapter and the four views the save callback will rebind.
     */
    IntercourseClickListener(EntryAdapter adapter, View first, View second, View third, View fourth) {
        this.adapter = adapter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onClick(View view) {
        // An open dialog makes the tap a no-op, so repeated taps cannot stack dialogs.
        if (adapter.activity.dialogShowing) {
            return;
        }
        // Invoked only after the guard, before the dialog is built.
        adapter.activity.beforeShowDialog();
        EventLogger.logEvent(adapter.activity, "\u65b0Entry", "Intercourse_click-show");
        new IntercourseEditDialog(adapter.activity, adapter.cell.getNote(),
                new IntercourseSaveCallback(this), new ActionCallback() {
            @Override
            public void onAction() {
            }
        }).show();
    }
}
