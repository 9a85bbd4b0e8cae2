/*
 * Holds symptom records: timestamps, notes, mood and intensity codes, three ordered
 * Integer-to-Integer symptom maps, sync and first/last times, day counts and three history maps.
 * The constructor creates the three symptom maps empty but leaves the history maps null until
 * their setters run, so the history getters can return null. Setters store the given map objects
 * and getters return the stored ones, so a caller's change to a returned or passed map shows up in
 * this object. The alias methods at the end write the existing fields under a chart's names.
 */
package com.seltavio.periodtracker.model_compat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SympCompat implements Serializable {
private long startTime;
private long endTime;
private long updateTime;

private String notes;
private int mood;
private int intensity;
/**
 * LinkedHashMap keeps insertion order, so iterating a symptom map yields entries in the order they
 * were put.
 */
private LinkedHashMap<Integer, Integer> morningSymptoms;
private LinkedHashMap<Integer, Integer> afternoonSymptoms;
private LinkedHashMap<Integer, Integer> eveningSymptoms;

private long syncTime;
private long firstTime;
private long lastTime;
private int dayCount;
private int cycleDay;
/**
 * The history maps stay null unless set. Their getters declare HashMap; because LinkedHashMap is a
 * subclass, the stored object still iterates in insertion order.
 */
private LinkedHashMap<Integer, Integer> morningHistory;
private LinkedHashMap<Integer, Integer> afternoonHistory;
private LinkedHashMap<Integer, Integer> eveningHistory;

/**
 * Notes stays null and the numeric fields stay 0; only the three symptom maps are created here.
 */
public SympCompat() {
	super();
	this.morningSymptoms = new LinkedHashMap<Integer, Integer>();
	this.afternoonSymptoms = new LinkedHashMap<Integer, Integer>();
	this.eveningSymptoms = new LinkedHashMap<Integer, Integer>();
}

public void setStartTime(long startTime) {
	this.startTime = startTime;
}

public void setEndTime(long endTime) {
	this.endTime = endTime;
}

public void setUpdateTime(long updateTime) {
	this.updateTime = updateTime;
}

public void setNotes(String notes) {
	this.notes = notes;
}

public void setMood(int mood) {
	this.mood = mood;
}

public void setIntensity(int intensity) {
	this.intensity = intensity;
}

public int getCycleDay() {
	return cycleDay;
}

public int getMood() {
	return mood;
}

public int getIntensity() {
	return intensity;
}

public String getNotes() {
	return notes;
}

public LinkedHashMap<Integer, Integer> getMorningSymptoms() {
	return morningSymptoms;
}

public LinkedHashMap<Integer, Integer> getAfternoonSymptoms() {
	return afternoonSymptoms;
}

public LinkedHashMap<Integer, Integer> getEveningSymptoms() {
	return eveningSymptoms;
}

public long getStartTime() {
	return startTime;
}

public long getEndTime() {
	return endTime;
}


public long getUpdateTime() {
	return updateTime;
}

/**
 * Passing null replaces the empty map, after which getMorningSymptoms returns null.
 */
public void setMorningSymptoms(LinkedHashMap<Integer, Integer> morningSymptoms) {
	this.morningSymptoms = morningSymptoms;
}

public void setAfternoonSymptoms(LinkedHashMap<Integer, Integer> afternoonSymptoms) {
	this.afternoonSymptoms = afternoonSymptoms;
}

public void setEveningSymptoms(LinkedHashMap<Integer, Integer> eveningSymptoms) {
	this.eveningSymptoms = eveningSymptoms;
}

public long getSyncTime() {
	return syncTime;
}

/**
 * The return type is the wider HashMap, so callers cannot see the LinkedHashMap type without a
 * cast.
 */
public HashMap<Integer, Integer> getMorningHistory() {
	return morningHistory;
}

public HashMap<Integer, Integer> getAfternoonHistory() {
	return afternoonHistory;
}

public HashMap<Integer, Integer> getEveningHistory() {
	return eveningHistory;
}

public int getDayCount() {
	return dayCount;
}

public void setCycleDay(int cycleDay) {
	this.cycleDay = cycleDay;
}

public void setSyncTime(long syncTime) {
	this.syncTime = syncTime;
}

public long getFirstTime() {
	return firstTime;
}

public void setFirstTime(long firstTime) {
	this.firstTime = firstTime;
}

public long getLastTime() {
	return lastTime;
}

public void setLastTime(long lastTime) {
	this.lastTime = lastTime;
}

public void setDayCount(int dayCount) {
	this.dayCount = dayCount;
}

public void setMorningHistory(LinkedHashMap<Integer, Integer> morningHistory) {
	this.morningHistory = morningHistory;
}

public void setAfternoonHistory(LinkedHashMap<Integer, Integer> afternoonHistory) {
	this.afternoonHistory = afternoonHistory;
}

public void setEveningHistory(LinkedHashMap<Integer, Integer> eveningHistory) {
	this.eveningHistory = eveningHistory;
}

/**
 * The chart screen's names: intensity is the symptom type id; the three ranges are first
 * (startTime to syncTime), second (endTime to firstTime) and third (updateTime to lastTime), and
 * their day values are the morning, afternoon and evening symptom maps.
 */
public int getSympId() {
	// The chart's symptom id is read from the intensity field.
	return getIntensity();
}

/**
 * setStartTime and setFirstStart write the same field, so calling both keeps only the later value.
 */
public void setFirstStart(long time) {
	setStartTime(time);
}

/**
 * The first range's end goes to syncTime, not endTime, because endTime holds the second range's
 * start.
 */
public void setFirstEnd(long time) {
	setSyncTime(time);
}

/**
 * setEndTime and setSecondStart share endTime, so mixing the plain and chart setters overwrites
 * the earlier value.
 */
public void setSecondStart(long time) {
	setEndTime(time);
}

public void setSecondEnd(long time) {
	setFirstTime(time);
}

public void setThirdStart(long time) {
	setUpdateTime(time);
}

public void setThirdEnd(long time) {
	setLastTime(time);
}

/**
 * The passed map is stored as is, so setFirstData(null) leaves getMorningSymptoms returning null.
 */
public void setFirstData(LinkedHashMap<Integer, Integer> data) {
	setMorningSymptoms(data);
}

public void setSecondData(LinkedHashMap<Integer, Integer> data) {
	setAfternoonSymptoms(data);
}

public void setThirdData(LinkedHashMap<Integer, Integer> data) {
	setEveningSymptoms(data);
}

}
