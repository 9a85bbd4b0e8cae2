/*
 * Receives the note from the intercourse edit dialog, stores it on the cell and saves it. The four
 * intercourse views held by the listener are then rebound.
 */
package com.seltavio.periodtracker.adapter;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.dialog.NoteCallback;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.EventLogger;

class IntercourseSaveCallback
        implements NoteCallback {
    final IntercourseClickListener listener;

    IntercourseSaveCallback(IntercourseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNoteSelected(Note note) {
        EventLogger.logEvent(listener.adapter.activity, "\u65b0Entry", "Intercourse_click-save");
        listener.adapter.cell.setNote(note);
        // Only an intimate note records weekly-update position 5 and saves with true. Every other
        // note saves with false.
        boolean hasValue = note.isIntimate();
        if (hasValue) {
            GlobalPrefs.setWeeklyUpdatePosition(listener.adapter.activity, 5);
            listener.adapter.saveCellAndNotify(true);
        } else {
            listener.adapter.saveCellAndNotify(false);
        }

        // Rebinding runs after either save branch, so the views match the stored note.
        listener.adapter.bindIntercourseSubviews(listener.first, listener.second, listener.third, listener.fourth);
    }
}
