/*
 * Serializable period record holding a start time, cycle, period and duration lengths and a
 * pregnancy flag, all stored as plain fields with no checks or derived values.
 */
package com.seltavio.periodtracker.model.pc;

import java.io.Serializable;

public class Period implements Serializable {
	
	private long startTime;
	private int cycleLength;
	private int periodLength;
	private int duration;
	private boolean pregnancy;
	
	/**
	 * Sets nothing, so every length starts at 0, startTime at 0 and pregnancy at false until their
	 * setters run.
	 */
	public Period() {
		super();
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public int getCycleLength() {
		return cycleLength;
	}
	
	public int getPeriodLength() {
		return periodLength;
	}
	
	public boolean isPregnancy() {
		return pregnancy;
	}
	
	public int getDuration() {
		return duration;
	}

	public void setCycleLength(int cycleLength) {
		this.cycleLength = cycleLength;
	}

	public void setPeriodLength(int periodLength) {
		this.periodLength = periodLength;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setPregnancy(boolean pregnancy) {
		this.pregnancy = pregnancy;
	}
}
