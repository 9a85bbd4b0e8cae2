/*
 * Handles the note returned by the dialog opened from the secondary detailed intercourse listener.
 * The note is stored on the cell and saved with a flag that depends on the note. The eight views
 * from the listener are then rebound.
 */
package com.seltavio.periodtracker.adapter;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.dialog.NoteCallback;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.EventLogger;

class ExtendedIntercourseSecondarySaveCallback
        implements NoteCallback {
    final ExtendedIntercourseSecondaryClickListener listener;

    ExtendedIntercourseSecondarySaveCallback(ExtendedIntercourseSecondaryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNoteSelected(Note note) {
        EventLogger.logEvent(listener.adapter.activity, "\u65b0Entry", "Intercourse_click-save");
        listener.adapter.cell.setNote(note);
        // An intimate note writes weekly-update position 5 and saves with true. Otherwise it saves
        // with false and leaves the position alone.
        boolean hasValue = note.isIntimate();
        if (hasValue) {
            GlobalPrefs.setWeeklyUpdatePosition(listener.adapter.activity, 5);
            listener.adapter.saveCellAndNotify(true);
        } else {
            listener.adapter.saveCellAndNotify(false);
        }

        // The eight views are passed in the listener's field order and rebound whichever branch
        // ran.
        listener.adapter.bindExtendedIntercourseRow(listener.first, listener.second, listener.third, listener.fourth,
                listener.fifth, listener.sixth, listener.seventh, listener.eighth);
    }
}
