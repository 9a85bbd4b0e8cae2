/*
 * Receives the note chosen in the cervical mucus dialog, stores it on the adapter's cell, and
 * saves with false. It then redraws the four cervix views held by the listener that opened the
 * dialog.
 */
package com.seltavio.periodtracker.adapter;

import com.seltavio.periodtracker.dialog.NoteCallback;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.EventLogger;

class CervicalMucusSaveCallback
        implements NoteCallback {
    final CervicalMucusClickListener listener;

    CervicalMucusSaveCallback(CervicalMucusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNoteSelected(Note note) {
        EventLogger.logEvent(listener.adapter.activity, "\u65b0Entry", "CM_click-Cm_save");
        listener.adapter.cell.setNote(note);
        listener.adapter.saveCellAndNotify(false);
        // Runs after setNote and the save, so the views are drawn from the new note.
        listener.adapter.bindCervixSubviews(listener.first, listener.second, listener.third, listener.fourth);

    }
}
