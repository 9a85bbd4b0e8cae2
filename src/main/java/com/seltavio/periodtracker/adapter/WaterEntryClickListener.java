/*
 * Opens the water edit dialog for the adapter's current cell on tap, after logging the tap. The
 * four held views are passed through the save callback so bindLifeRow can redraw them once a note
 * is saved.
 */
package com.seltavio.periodtracker.adapter;

import android.view.View;

import com.seltavio.periodtracker.dialog.WaterEditDialog;
import com.seltavio.periodtracker.util.EventLogger;

class WaterEntryClickListener
        implements View.OnClickListener {
    final EntryAdapter adapter;
    final View first;
    final View second;
    final View third;
    final View fourth;

    /**
     * Stores the adapter and the four views the save callback rebinds.
     */
    WaterEntryClickListener(EntryAdapter adapter, View first, View second, View third, View fourth) {
        this.adapter = adapter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logEvent(adapter.activity, "\u65b0Entry", "Water_click-show");
        new WaterEditDialog(adapter.activity, adapter.cell.getNote(),
                new WaterEntrySaveCallback(this)).show();
    }
}
