/*
 * Holds one recorded cycle: its start in two forms, menses_start and db_menses_start, which the
 * constructor and both start setters keep in step by converting through PeriodPrefs.noteStore,
 * plus menses and period lengths, pregnancy state and an edit time. Lengths follow the rule that
 * the period length read back is at least the absolute menses length plus one.
 */
package com.seltavio.periodtracker.model;

import com.seltavio.periodtracker.data.PeriodPrefs;

import java.io.Serializable;

public class Period implements Serializable {

	private static final long serialVersionUID = 5622584008602185156L;
	private long menses_start;
	private long db_menses_start;
	private int menses_length;
	private int period_length;
	private int uid;
	private boolean pregnancy;
	private int pregnancyDate;
	private long editTime;

	public Period() {
	}

	public long getDBMenses_start() {
		return db_menses_start;
	}

	public long getEditTime() {
		return editTime;
	}

	public int getMenses_length() {
		return menses_length;
	}

	public long getMenses_start() {
		return menses_start;
	}

	public int getPeriod_length() {
		// The clamp also covers values from the constructor, which stores period_length as given:
		// menses_length 4 with a stored period_length of 3 reads as 5.
		return Math.max(period_length, Math.abs(menses_length) + 1);
	}

	public int getPregnancyDate() {
		return pregnancyDate;
	}

	public int getUid() {
		return uid;
	}

	public boolean isPregnancy() {
		return pregnancy;
	}

	public void setDBMenses_start(long db_menses_start) {
		this.db_menses_start = db_menses_start;
		this.menses_start = PeriodPrefs.noteStore
				.fromDbDate(db_menses_start);
	}

	public void setEditTime(long editTime) {
		this.editTime = editTime;
	}

	public void setMenses_length(int menses_length) {
		// Raises period_length when menses grows past it; shrinking menses leaves period_length
		// unchanged.
		if (Math.abs(menses_length) + 1 > period_length) {
			period_length = Math.abs(menses_length) + 1;
		}
		this.menses_length = menses_length;
	}

	/**
	 * 如果设置了经期实际开始时间的话，db_menses_start也会随之改变
	 */
	public void setMenses_start(long menses_start) {
		this.menses_start = menses_start;
		this.db_menses_start = PeriodPrefs.noteStore
				.toDbDate(menses_start);
	}

	public void setPeriod_length(int period_length) {
		// Example: with menses_length -6, setting 5 stores 7, since the absolute value is used.
		this.period_length = Math.max(period_length,
				Math.abs(menses_length) + 1);
	}

	public void setPregnancy(boolean pregnancy) {
		// Clears the date on every call, so setPregnancyDate has to come after setPregnancy for
		// the date to remain.
		setPregnancyDate(0);
		this.pregnancy = pregnancy;
	}

	public void setPregnancyDate(int pregnancyDate) {
		this.pregnancyDate = pregnancyDate;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public Period(long db_menses_start, int menses_length, int period_length,
			int uid, boolean pregnancy, int pregnancyDate, long editTime) {
		super();
		this.db_menses_start = db_menses_start;
		this.menses_start = PeriodPrefs.noteStore
				.fromDbDate(db_menses_start);
		this.menses_length = menses_length;
		this.period_length = period_length;
		this.uid = uid;
		this.pregnancy = pregnancy;
		this.pregnancyDate = pregnancyDate;
		this.editTime = editTime;
	}

}
