/*
 * Handles the note chosen from the secondary intercourse listener's dialog. The note is set on the
 * cell and saved with a flag taken from it. The listener's four views are then rebound.
 */
package com.seltavio.periodtracker.adapter;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.dialog.NoteCallback;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.EventLogger;

class IntercourseSecondarySaveCallback
        implements NoteCallback {
    final IntercourseSecondaryClickListener listener;

    IntercourseSecondarySaveCallback(IntercourseSecondaryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNoteSelected(Note note) {
        EventLogger.logEvent(listener.adapter.activity, "\u65b0Entry", "Intercourse_click-save");
        listener.adapter.cell.setNote(note);
        // An intimate note stores weekly-update position 5 and saves with true. Otherwise it saves
        // with false.
        boolean hasValue = note.isIntimate();
        if (hasValue) {
            GlobalPrefs.setWeeklyUpdatePosition(listener.adapter.activity, 5);
            listener.adapter.saveCellAndNotify(true);
        } else {
            listener.adapter.saveCellAndNotify(false);
        }

        // Runs in both branches, after the save.
        listener.adapter.bindIntercourseSubviews(listener.first, listener.second, listener.third, listener.fourth);
    }
}
