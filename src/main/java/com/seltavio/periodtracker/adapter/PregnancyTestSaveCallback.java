/*
 * Takes the note chosen in the test edit dialog, checks whether the pregnancy test value has just
 * become 1, and then stores and saves the note with false. Finally it rebinds the test row from
 * the listener's fields.
 */
package com.seltavio.periodtracker.adapter;

import com.seltavio.periodtracker.dialog.NoteCallback;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.EventLogger;

class PregnancyTestSaveCallback
        implements NoteCallback {
    final PregnancyTestClickListener listener;

    PregnancyTestSaveCallback(PregnancyTestClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNoteSelected(Note note) {
        EventLogger.logEvent(listener.adapter.activity, "\u65b0Entry", "Test_click-save");
        // Compares the note still on the cell with the new one before setNote replaces it. Only a
        // change from a value other than 1 to 1 shows the turn-on-pregnancy dialog. Run after
        // setNote, both sides would be the new note and the check could never pass.
        if (listener.adapter.cell.getNote().getPregnancy_test() != 1 && note.getPregnancy_test() == 1) {
            listener.adapter.showTurnOnPregnancyDialog();
        }
        listener.adapter.cell.setNote(note);
        listener.adapter.saveCellAndNotify(false);
        // The six arguments are the ones the click listener was built with.
        listener.adapter.bindTestRow(listener.first, listener.second, listener.third, listener.firstValue, listener.secondValue, listener.thirdValue);

    }
}
