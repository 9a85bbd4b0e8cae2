/*
 * Handles the note returned by the detailed intercourse dialog. The note is stored on the cell,
 * and the save flag is chosen from it. The row views are then rebound from the click listener's
 * fields.
 */
package com.seltavio.periodtracker.adapter;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.dialog.NoteCallback;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.EventLogger;

class ExtendedIntercourseSaveCallback
        implements NoteCallback {
    final ExtendedIntercourseClickListener listener;

    ExtendedIntercourseSaveCallback(ExtendedIntercourseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNoteSelected(Note note) {
        EventLogger.logEvent(listener.adapter.activity, "\u65b0Entry", "Intercourse_click-save");
        listener.adapter.cell.setNote(note);
        // A note marked intimate records weekly-update position 5 and saves with true. Any other
        // note saves with false, and no position is written.
        boolean hasValue = note.isIntimate();
        if (hasValue) {
            GlobalPrefs.setWeeklyUpdatePosition(listener.adapter.activity, 5);
            listener.adapter.saveCellAndNotify(true);
        } else {
            listener.adapter.saveCellAndNotify(false);
        }

        // The row is rebound in both branches, so clearing the value also redraws it.
        listener.adapter.bindExtendedIntercourseRow(listener.first, listener.second, listener.third, listener.fourth,
                listener.layout, listener.fifth, listener.sixth, listener.seventh);
    }
}
