/*
 * Opens the detailed intercourse dialog for the adapter's current cell on tap, unless the activity
 * already reports a dialog showing. Four views, a LinearLayout and three more views are held only
 * so that the save callback can hand them back to bindExtendedIntercourseRow. A save therefore
 * redraws the same row that was tapped.
 */
package com.seltavio.periodtracker.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.seltavio.periodtracker.dialog.ActionCallback;
import com.seltavio.periodtracker.dialog.IntercourseDetailDialog;
import com.seltavio.periodtracker.util.EventLogger;

class ExtendedIntercourseClickListener
        implements View.OnClickListener {
    final EntryAdapter adapter;
    final View first;
    final View second;
    final View third;
    final View fourth;
    /**
     * Kept as a LinearLayout because it is passed in that slot of bindExtendedIntercourseRow.
     */
    final LinearLayout layout;
    final View fifth;
    final View sixth;
    final View seventh;

    ExtendedIntercourseClickListener(EntryAdapter adapter, View first, View second, View third, View fourth, LinearLayout layout, View fifth, View sixth, View seventh) {
        this.adapter = adapter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.layout = layout;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public void onClick(View view) {
        // Guard against a second dialog: while dialogShowing is set, the tap is ignored with
        // nothing logged.
        if (adapter.activity.dialogShowing) {
            return;
        }
        // Called only once the guard has passed, before the dialog is built and shown.
        adapter.activity.beforeShowDialog();
        EventLogger.logEvent(adapter.activity, "\u65b0Entry", "Intercourse_click-show");
        new IntercourseDetailDialog(adapter.activity, adapter.cell.getNote(),
                new ExtendedIntercourseSaveCallback(this), new ActionCallback() {
            @Override
            public void onAction() {

            }
        }).show();
    }
}
