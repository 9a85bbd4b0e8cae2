/*
 * Opens the cervical mucus dialog for the adapter's current cell when the row is tapped, after
 * logging the tap. The four views are not used here; they ride along in the save callback so the
 * same cervix views can be rebound once the dialog returns a note.
 */
package com.seltavio.periodtracker.adapter;

import android.view.View;

import com.seltavio.periodtracker.dialog.CervicalMucusDialog;
import com.seltavio.periodtracker.util.EventLogger;

class CervicalMucusClickListener
        implements View.OnClickListener {
    final EntryAdapter adapter;
    final View first;
    final View second;
    final View third;
    final View fourth;

    /**
     * Keeps the adapter and the four views that bindCervixSubviews redraws after a save.
     */
    CervicalMucusClickListener(EntryAdapter adapter, View first, View second, View third, View fourth) {
        this.adapter = adapter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onClick(View view) {
        EventLogger.logEvent(adapter.activity, "\u65b0Entry", "CM_click-Cm_show");
        new CervicalMucusDialog(adapter.activity, adapter.cell.getNote(),
                new CervicalMucusSaveCallback(this)).show();
    }
}
