/*
 * Edits the text note of one day. The cell's Note is loaded into a text field, and Save writes the
 * trimmed text back through noteStore and returns it to the caller.
 */
package com.seltavio.periodtracker.subnote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * Writes the text note of the day in the "cell" extra. Save stores it in the note column and
 * returns "date", "note" and "_id" with RESULT_OK; leaving without saving returns nothing.
 */
public class NoteAddNoteActivity extends ToolbarActivity {

    /**
     * Comes from the "cell" extra. Its Note is changed in place and then saved.
     */
    private Cell cell;
    private EditText noteEdit;
    private TextView saveView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_add_note);
        // The cell must be read before setupViews fills the text field from it.
        cell = (Cell) getIntent().getSerializableExtra("cell");
        setupViews();
    }

    @Override
    public void setPageName() {
        pageName = "NoteAddNote";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The title is the day's date, formatted with the inherited dateFormat.
        setTitle(PeriodPrefs.noteStore.formatDate(this, cell.getNote().getDate(), dateFormat));
        noteEdit = (EditText) findViewById(R.id.note_edit);
        noteEdit.setTextColor(ThemeResources.getTextColor(this));
        noteEdit.setText(cell.getNote().getNote());
        // The cursor goes after the old text, so typing continues the note.
        noteEdit.setSelection(noteEdit.getText().length());
        saveView = (TextView) findViewById(R.id.save);
        saveView.setTextColor(ThemeResources.getPrimaryColor(this));
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNote();
            }
        });
    }

    private void saveNote() {
        // Trimming makes a note of only spaces count as empty, which logs "save-empty" and stores
        // an empty note.
        String text = noteEdit.getText().toString().trim();
        Note note = cell.getNote();
        EventLogger.logEvent(this, pageName, text.equals("") ? "save-empty" : "save");
        note.setNote(text);
        // An emptied note counts as a removal, so a day left with no data is deleted.
        PeriodPrefs.noteStore.saveNote(this, PeriodPrefs.periodStore, note, !text.equals(""));

        // The caller gets the trimmed text, which is empty after a removal, together with the
        // note's date and database id.
        Intent data = new Intent();
        data.putExtra("date", note.getDate());
        data.putExtra("note", text);
        data.putExtra("_id", note.getDb_id());
        setResult(RESULT_OK, data);
        finish();
    }
}
