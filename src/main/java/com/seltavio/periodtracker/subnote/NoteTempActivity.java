/*
 * Edits the basal temperature of one day. loadData must run first, because setupViews uses the
 * cell, flags, unit and format it reads. The stored °C value, or the last entered one, is
 * converted for display. Save parses the text, converts it back to °C and stores it, and delete
 * stores 0. Both go through finishWithResult, and every exit, back included, opens the temperature
 * chart when fromWeekly is set.
 */
package com.seltavio.periodtracker.subnote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltavio.periodtracker.ToolbarActivity;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Cell;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.report.ChartTempActivity;
import com.seltavio.periodtracker.theme.ThemeResources;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ToastHelper;
import com.seltavio.periodtracker.util.UnitConverter;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.lang.ref.WeakReference;

/**
 * Logs the basal body temperature of the day in the "cell" extra. The value is typed in the unit
 * set in PeriodPrefs (0 °C, 1 °F) and stored in °C in the temperature column. Save and delete
 * return "date", "temp" (°C, 0 when deleted) and "_id" with RESULT_OK. "edit" marks an opening
 * from a chart point; EXTRA_FROM_WEEKLY opens the temperature chart on leaving, as the weekly
 * report's add button expects.
 */
public class NoteTempActivity extends ToolbarActivity {

    public static final String EXTRA_FROM_WEEKLY = "from_weekly";

    private Cell cell;
    private boolean editMode;
    private boolean fromWeekly;
    /**
     * Read once in loadData: 0 means the text and unit label use °C, anything else °F.
     */
    private int unit;
    /**
     * The number format passed to UnitConverter when the value is shown.
     */
    private int format;

    private EditText valueEdit;
    private TextView unitView;
    private View deleteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_temp);
        loadData();
        setupViews();
    }

    @Override
    public void setPageName() {
        pageName = "NoteTemp";
    }

    public void loadData() {
        Intent intent = getIntent();
        cell = (Cell) intent.getSerializableExtra("cell");
        editMode = intent.getBooleanExtra("edit", false);
        fromWeekly = intent.getBooleanExtra(EXTRA_FROM_WEEKLY, false);
        unit = PeriodPrefs.getTemperatureUnit(this);
        format = PeriodPrefs.getTempFormat(this);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setTitle(PeriodPrefs.noteStore.formatDate(this, cell.getNote().getDate(), dateFormat));
        TextView labelView = (TextView) findViewById(R.id.tv_label);
        labelView.setText(editMode ? R.string.edit : R.string.add_temperature);
        labelView.setTextColor(ThemeResources.getPrimaryColor(this));
        valueEdit = (EditText) findViewById(R.id.value_edit);
        valueEdit.setTextColor(ThemeResources.getTextColor(this));
        unitView = (TextView) findViewById(R.id.tv_unit);
        unitView.setTextColor(ThemeResources.getTextColor(this));
        unitView.setText(unit == 0 ? R.string.C : R.string.F);

        // Stored in °C. A value of 0 means the day has no temperature, which is what
        // deleteTemperature writes.
        double stored = cell.getNote().getTemperature();
        // A day without a temperature starts from the last one entered, so only the last digits
        // need changing.
        double shown = stored > 0 ? stored : PeriodPrefs.getLastInputTemp(this);
        // The °C value is converted to the chosen unit and formatted for display, and the cursor
        // goes to the end.
        valueEdit.setText(UnitConverter.formatNumber(format, UnitConverter.convertTemperature(shown, unit, format)));
        valueEdit.setSelection(valueEdit.getText().length());

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTemperature();
            }
        });
        deleteView = findViewById(R.id.delete);
        // Only a stored temperature can be deleted.
        deleteView.setVisibility(stored > 0 ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTemperature();
            }
        });
    }

    /**
     * The typed value in the current unit, or -1 when it is not a positive number. A comma is read
     * as the decimal separator.
     */
    static double parseValue(String text) {
        try {
            // Example: " 36,5 " becomes 36.5. "0", "-2" and "abc" all become -1, which
            // saveTemperature rejects.
            double value = Double.parseDouble(text.trim().replace(',', '.'));
            return value > 0 ? value : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void saveTemperature() {
        double value = parseValue(valueEdit.getText().toString());
        if (value <= 0) {
            ToastHelper.showToast(new WeakReference<Context>(this), getString(R.string.input_number_tip), "体温输入错误");
            return;
        }
        // The typed value is in the display unit, but the note always stores °C.
        double celsius = UnitConverter.toCelsius(value, unit);
        EventLogger.logEvent(this, pageName, editMode ? "save-edit" : "save-add");
        Note note = cell.getNote();
        note.setTemperature(celsius);
        // Remembered in °C, which is the form setupViews expects when it converts it for the next
        // empty day.
        PeriodPrefs.setLastInputTemp(this, (float) celsius);
        GlobalPrefs.setWeeklyUpdatePosition(this, 7);
        // true keeps the day's record. Deleting passes false so that a day left with no data can
        // be removed.
        PeriodPrefs.noteStore.saveNote(this, PeriodPrefs.periodStore, note, true);
        finishWithResult(note);
    }

    private void deleteTemperature() {
        EventLogger.logEvent(this, pageName, "delete");
        Note note = cell.getNote();
        // 0 is the no-temperature marker that the stored > 0 checks rely on.
        note.setTemperature(0);
        PeriodPrefs.noteStore.saveNote(this, PeriodPrefs.periodStore, note, false);
        finishWithResult(note);
    }

    private void finishWithResult(Note note) {
        Intent data = new Intent();
        data.putExtra("date", note.getDate());
        // "temp" is always in °C, and it is 0 after a delete.
        data.putExtra("temp", note.getTemperature());
        data.putExtra("_id", note.getDb_id());
        setResult(RESULT_OK, data);
        // The chart is started before finish, so the weekly report flow continues on the chart.
        openChartIfFromWeekly();
        finish();
    }

    private void openChartIfFromWeekly() {
        if (fromWeekly) {
            startActivity(new Intent(this, ChartTempActivity.class));
        }
    }

    @Override
    public void goBack() {
        // Back also opens the chart when fromWeekly is set, but sets no result.
        openChartIfFromWeekly();
        super.goBack();
    }
}
