/*
 * Receives the note from the water edit dialog, stores it on the cell and saves it with a flag
 * chosen from the water total. It then rebinds the four views held by the click listener.
 */
package com.seltavio.periodtracker.adapter;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.dialog.NoteCallback;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.EventLogger;

class WaterEntrySaveCallback
        implements NoteCallback {
    final WaterEntryClickListener listener;

    WaterEntrySaveCallback(WaterEntryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNoteSelected(Note note) {
        EventLogger.logEvent(listener.adapter.activity, "\u65b0Entry", "Water_click-save");
        listener.adapter.cell.setNote(note);
        // Any nonzero total counts as a value: it records weekly-update position 9 and saves with
        // true. A total of 0 saves with false and writes no position.
        boolean hasValue = note.getTotalWater(listener.adapter.activity) != 0;
        if (hasValue) {
            GlobalPrefs.setWeeklyUpdatePosition(listener.adapter.activity, 9);
            listener.adapter.saveCellAndNotify(true);
        } else {
            listener.adapter.saveCellAndNotify(false);
        }

        // Rebinding runs after either branch, so the row shows the saved note.
        listener.adapter.bindLifeRow(listener.first, listener.second, listener.third, listener.fourth);
    }
}
