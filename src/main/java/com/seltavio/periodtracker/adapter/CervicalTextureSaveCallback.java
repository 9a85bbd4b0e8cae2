/*
 * Takes the note picked in the dialog opened from the texture row and stores it on the adapter's
 * cell. It saves with false, then redraws the four cervix views held by the texture listener.
 */
package com.seltavio.periodtracker.adapter;

import com.seltavio.periodtracker.dialog.NoteCallback;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.util.EventLogger;

class CervicalTextureSaveCallback
        implements NoteCallback {
    final CervicalTextureClickListener listener;

    CervicalTextureSaveCallback(CervicalTextureClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNoteSelected(Note note) {
        EventLogger.logEvent(listener.adapter.activity, "\u65b0Entry", "CM_click-Texture_save");
        listener.adapter.cell.setNote(note);
        listener.adapter.saveCellAndNotify(false);
        // Rebinding comes last, so the views reflect the note set just above.
        listener.adapter.bindCervixSubviews(listener.first, listener.second, listener.third, listener.fourth);
    }
}
