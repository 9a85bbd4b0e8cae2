/*
 * Opens the test edit dialog for the adapter's current cell on tap, after logging. The three views
 * and three ints are used only through the save callback. There they are passed unchanged to
 * bindTestRow, so the test row is redrawn with the same arguments it was built with.
 */
package com.seltavio.periodtracker.adapter;

import android.view.View;

import com.seltavio.periodtracker.dialog.EntryTestEditDialog;
import com.seltavio.periodtracker.util.EventLogger;

class PregnancyTestClickListener
        implements View.OnClickListener {
    final EntryAdapter adapter;
    final View first;
    final View second;
    final View third;
    final int firstValue;
    final int secondValue;
    final int thirdValue;

    /**
     * Keeps the adapter plus the three views and three values that bindTestRow needs after a save.
     */
    PregnancyTestClickListener(EntryAdapter adapter, View first, View second, View third, int firstValue, int secondValue, int thirdValue) {
        this.adapter = adapter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logEvent(adapter.activity, "\u65b0Entry", "Test_click-show");
        new EntryTestEditDialog(adapter.activity, adapter.cell.getNote(),
                new PregnancyTestSaveCallback(this)).show();
    }
}
