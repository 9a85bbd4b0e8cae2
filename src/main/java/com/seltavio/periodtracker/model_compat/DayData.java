/*
 * Groups one day's data: an integer index, three lists of PeriodSettings entries (general, flow
 * and mood notes) and a list of pills. Each list starts empty on a new object. The setters store
 * the reference they receive rather than a copy, so the caller and later getter calls share that
 * same list.
 */
package com.seltavio.periodtracker.model_compat;

import com.seltavio.periodtracker.model.PeriodSettings;
import com.seltavio.periodtracker.pill.Pill;

import java.util.ArrayList;

// ============================================================
// SUPPORTING CLASS: Lists of entries and pills plus an index
// ============================================================
public class DayData {

    /**
     * Starts at 0 until setDayIndex is called; nothing in this class ties it to a date.
     */
    private int dayIndex;

    private ArrayList<PeriodSettings> notes = new ArrayList<>();

    private ArrayList<PeriodSettings> flowNotes = new ArrayList<>();

    private ArrayList<PeriodSettings> moodNotes = new ArrayList<>();

    private ArrayList<Pill> pills = new ArrayList<>();

    public ArrayList<PeriodSettings> getFlowNotes() {
        return this.flowNotes;
    }

    public void setNotes(ArrayList<PeriodSettings> notes) {
        this.notes = notes;
    }

    public ArrayList<PeriodSettings> getNotes() {
        return this.notes;
    }

    public void setMoodNotes(ArrayList<PeriodSettings> moodNotes) {
        this.moodNotes = moodNotes;
    }

    public ArrayList<PeriodSettings> getMoodNotes() {
        return this.moodNotes;
    }

    public void setFlowNotes(ArrayList<PeriodSettings> flowNotes) {
        this.flowNotes = flowNotes;
    }

    public int getDayIndex() {
        return this.dayIndex;
    }

    /**
     * A null argument is stored as it is, so later getPills calls return null.
     */
    public void setPills(ArrayList<Pill> pills) {
        this.pills = pills;
    }

    public ArrayList<Pill> getPills() {
        return this.pills;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }
}
