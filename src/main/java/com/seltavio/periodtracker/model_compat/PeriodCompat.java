/*
 * Extends Period with a flag, copy and conversion constructors, end-date helpers and JSON output.
 * The PCPeriodCompat constructor moves a PC-side record's fields onto Period's menses and period
 * names. The copy constructor copies the same seven Period fields from another PeriodCompat but
 * not the flag. End dates come from PeriodPrefs.noteStore.addDays applied to menses_start. A
 * menses length of Integer.MIN_VALUE is turned into 0 by getMensesLength(true), which toJSONObject
 * uses for its period key.
 */
package com.seltavio.periodtracker.model_compat;

import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.pc.PCPeriodCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class PeriodCompat extends Period {
	/**
	 * Neither toJSONObject nor the copy constructor carries this field, so a copy or a rebuilt
	 * object starts with it false.
	 */
	private boolean flagged;

	public PeriodCompat() {
		super();
	}
	
	public PeriodCompat(long mensesStart, int menses_length, int period_length,
			int pregnancyDate, boolean bPregnancy, int uid, long editTime) {
		super(mensesStart, menses_length, period_length, pregnancyDate,
				bPregnancy, uid, editTime);
	}
	
	public PeriodCompat(PeriodCompat p) {
		super();
		setMenses_start(p.getMenses_start());
		setMenses_length(p.getMenses_length());
		setPeriod_length(p.getPeriod_length());
		setPregnancyDate(p.getPregnancyDate());
		setPregnancy(p.isPregnancy());
		setEditTime(p.getEditTime());
		setUid(p.getUid());
	}
	
	/**
	 * The PC period length is the menses length and its cycle length the period length. The day
	 * offset becomes pregnancyDate and lastUpdate becomes editTime.
	 */
	public PeriodCompat(PCPeriodCompat pp) {
		super();
		setMenses_start(pp.getStartTime());
		setMenses_length(pp.getPeriodLength());
		setPeriod_length(pp.getCycleLength());
		setPregnancy(pp.isPregnancy());
		setPregnancyDate(pp.getDayOffset());
		setEditTime(pp.getLastUpdate());
		setUid(pp.getUid());
	}
	
	public long getPeriodEnd() {
		// The offset is period_length - 1, so a period_length of 28 passes 27 and the result
		// counts the start day as day one.
		return PeriodPrefs.noteStore.addDays(getMenses_start(), getPeriod_length() - 1);
	}
	
	public long getMensesEnd() {
		// There is no -1 here, unlike getPeriodEnd. Math.abs makes a negative stored length give
		// the same end date as its positive value.
		return PeriodPrefs.noteStore.addDays(getMenses_start(), Math.abs(getMenses_length()));
	}
	
	// Integer.MIN_VALUE marks an unknown menses length
	public int getMensesLength(boolean blankForUnknown) {
		// With blankForUnknown false, the marker is returned as stored; every other value,
		// negative or not, passes through unchanged.
		if (blankForUnknown && getMenses_length() == Integer.MIN_VALUE) {
			return 0;
		} else {
			return getMenses_length();
		}
	}
	
	/**
	 * Both of these return getPeriodEnd, so they use period_length - 1 and not the menses length.
	 */
	public long getCycleEnd() {
		return getPeriodEnd();
	}

	public long getEndDate() {
		return getPeriodEnd();
	}

	/**
	 * Other names for getMensesLength(blankForUnknown), whose sign callers take off with
	 * Math.abs.
	 */
	public int getSignedLength(boolean blankForUnknown) {
		return getMensesLength(blankForUnknown);
	}

	public int getLutealOffset(boolean blankForUnknown) {
		return getMensesLength(blankForUnknown);
	}

	public int getDayIndex(boolean blankForUnknown) {
		return getMensesLength(blankForUnknown);
	}

	public boolean isFlagged() {
		return flagged;
	}
	
	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
	
	public JSONObject toJSONObject(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("start", getMenses_start());
			// The start key and the db_start key hold the two different getters' values, and the
			// cycle key carries period_length.
			jsonObject.put("db_start", getDBMenses_start());
			// Passing true writes the unknown marker as 0 instead of Integer.MIN_VALUE.
			jsonObject.put("period", getMensesLength(true));
			jsonObject.put("cycle", getPeriod_length());
			jsonObject.put("pregnancy", isPregnancy());
			jsonObject.put("uid", getUid());
			jsonObject.put("pregnancy_date", getPregnancyDate());
			jsonObject.put("editTime", getEditTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
