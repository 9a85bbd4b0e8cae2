/*
 * Opens the detailed intercourse dialog for the current cell on tap, unless a dialog is already
 * showing. It holds eight plain views, which reach the save callback unchanged. They are used
 * there to rebind the row, so a save redraws the views this listener was built with.
 */
package com.seltavio.periodtracker.adapter;

import android.view.View;

import com.seltavio.periodtracker.dialog.ActionCallback;
import com.seltavio.periodtracker.dialog.IntercourseDetailDialog;
import com.seltavio.periodtracker.util.EventLogger;

class ExtendedIntercourseSecondaryClickListener
        implements View.OnClickListener {
    final EntryAdapter adapter;
    final View first;
    final View second;
    final View third;
    final View fourth;
    final View fifth;
    final View sixth;
    final View seventh;
    final View eighth;

    /**
     * The eight views are kept in order; the save callback passes them in the same order.
     */
    ExtendedIntercourseSecondaryClickListener(EntryAdapter adapter, View first, View second, View third, View fourth, View fifth, View sixth, View seventh, View eighth) {
        this.adapter = adapter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    @Override
    public void onClick(View view) {
        // While the activity reports a dialog showing, the tap is dropped before any logging or
        // dialog setup.
        if (adapter.activity.dialogShowing) {
            return;
        }
        // Runs only after the guard passes, just before the dialog is created.
        adapter.activity.beforeShowDialog();
        EventLogger.logEvent(adapter.activity, "\u65b0Entry", "Intercourse_click-show");
        new IntercourseDetailDialog(adapter.activity, adapter.cell.getNote(),
                new ExtendedIntercourseSecondarySaveCallback(this), new ActionCallback() {
            @Override
            public void onAction() {
            }
        }).show();
    }
}
