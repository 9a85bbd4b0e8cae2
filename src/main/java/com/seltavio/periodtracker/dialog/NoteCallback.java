/*
 * Callback interface that hands a selected Note to its receiver through onNoteSelected.
 */
package com.seltavio.periodtracker.dialog;

import com.seltavio.periodtracker.model.Note;

public interface NoteCallback {
    public void onNoteSelected(Note note);
}
