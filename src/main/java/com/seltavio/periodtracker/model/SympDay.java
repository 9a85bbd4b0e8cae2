package com.seltavio.periodtracker.model;

import android.content.Context;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.Serializable;

/**
 * Holds a date, three flags and a level; the level picks the chance label.
 */
public class SympDay implements Serializable {

	private long date;
	private boolean flagOne;
	private boolean flagTwo;
	private boolean flagThree;
	private int level;

	public void setLegacyFlag(boolean flag) {
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getDate() {
		return date;
	}

	public void setFlagTwo(boolean flagTwo) {
		this.flagTwo = flagTwo;
	}

	public void setFlagOne(boolean flagOne) {
		this.flagOne = flagOne;
	}

	public boolean isFlagOne() {
		return flagOne;
	}

	public int getLevel() {
		return level;
	}

	public void setFlagThree(boolean flagThree) {
		this.flagThree = flagThree;
	}

	public boolean isFlagThree() {
		return flagThree;
	}

	public boolean isFlagTwo() {
		return flagTwo;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Level 0 maps to low and 1 to medium; any other value, including negative ones, shows high.
	 */
	public String getChanceLabel(Context context) {
		switch (getLevel()) {
		case 0:
			return context.getString(R.string.low_chance);
		case 1:
			return context.getString(R.string.medium_chance);
		default:
			return context.getString(R.string.high_chance);
		}
	}
}
