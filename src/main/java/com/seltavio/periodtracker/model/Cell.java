/*
 * Holds the display state of one calendar cell: its position, cycle number and cycle day, flags
 * for prediction, notes, intercourse, mood, exclusion, selection and blocking, and the day's Note.
 * Most members only store values; getCellType is where several of them combine into one type.
 */
package com.seltavio.periodtracker.model;

import com.seltavio.periodtracker.model_compat.PeriodCompat;

import java.io.Serializable;

public class Cell implements Serializable {

	private int position;
	private int cycleNumber;
	private int baseType;
	private boolean predicted;
	private boolean hasNote;
	private boolean hasIntercourse;
	private boolean hasMood;
	private boolean hasPrediction;
	private boolean excluded;
	private boolean selected;
	private boolean blocked;
	private Note note;
	private int cycleDay;

	public Cell() {
		// Starts with an empty Note so getNote and getCellType have an object to read until
		// setNote replaces it.
		note = new Note();
	}

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

	public int getPosition() {
		return position;
	}

	public void setCycleNumber(int cycleNumber) {
		this.cycleNumber = cycleNumber;
	}

	public void setIntercourse(boolean hasIntercourse) {
		this.hasIntercourse = hasIntercourse;
	}

	public void setPredicted(boolean predicted) {
		this.predicted = predicted;
	}

	public void setHasNote(boolean hasNote) {
		this.hasNote = hasNote;
	}

	public boolean hasPrediction() {
		return hasPrediction;
	}

	public boolean isExcluded() {
		return excluded;
	}

	public boolean hasIntercourse() {
		return hasIntercourse;
	}

	public boolean isPredicted() {
		return predicted;
	}

	public boolean hasNote() {
		return hasNote;
	}

	public boolean hasMood() {
		return hasMood;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public int getCycleDay() {
		return cycleDay;
	}

	public void applyLegacyCompat(PeriodCompat compat) {
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getCycleNumber() {
		return cycleNumber;
	}

	public Note getNote() {
		return note;
	}

	/**
	 * Exclusion or blocking wins over everything and gives -1; otherwise an ovulation test value
	 * of 1 in the note gives 2; otherwise baseType is returned. Example: baseType 0 with an
	 * ovulation test of 1 gives 2, but the same cell with blocked set gives -1, and a null note
	 * falls through to baseType.
	 */
	public int getCellType() {
		if (excluded || blocked) {
			return -1;
		}
		if (note != null && note.getOvulation_test() == 1) {
			return 2;
		}
		return baseType;
	}

    public boolean isSelected() {
        return selected;
    }

	public void setMood(boolean hasMood) {
		this.hasMood = hasMood;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public void setCycleDay(int cycleDay) {
		this.cycleDay = cycleDay;
	}



	public void setPrediction(boolean hasPrediction) {
		this.hasPrediction = hasPrediction;
	}

	public void setExcluded(boolean excluded) {
		this.excluded = excluded;
	}

	public void setBaseType(int baseType) {
		this.baseType = baseType;
	}

	public void setNote(Note note) {
		this.note = note;
	}

}
