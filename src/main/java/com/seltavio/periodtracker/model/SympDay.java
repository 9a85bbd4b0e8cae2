/*
 * Stores one day's phase flags and a chance level, and turns them into a phase number and a
 * localized chance label.
 */
package com.seltavio.periodtracker.model;

import android.content.Context;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.Serializable;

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
	 * The phase of the day: 0 period (flag one), 1 before ovulation (flag three), 2 fertile (flag
	 * two), 3 after ovulation (no flag).
	 */
	public int getType() {
		// The checks run in order, so a day with both flag one and flag two set is type 0.
		if (flagOne) {
			return 0;
		} else if (flagThree) {
			return 1;
		} else if (flagTwo) {
			return 2;
		}
		return 3;
	}

	public String getChanceLabel(Context context) {
		// Level 0 gives the low label and 1 the medium label; any other value, negative ones
		// included, gives the high label.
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
