/*
 * Stores one logged item as plain ints and a note string. A second set of accessors gives other
 * names to the same fields, so writing through either name changes what both read.
 */
package com.seltavio.periodtracker.model;

import java.io.Serializable;

public class LoggedItem implements Serializable {

	private int itemType;
	private int itemValue;
	private int itemLevel;
	private int itemCount;
	/**
	 * Starts as an empty string, so getItemNote returns non-null until setItemNote(null) is
	 * called.
	 */
	private String itemNote = "";

	private int itemStatus;

	private int symptomLevel;
	private int symptomIndex;

	public LoggedItem() {
		super();
	}

	public int getItemType() {
		return itemType;
	}

	public int getItemValue() {
		return itemValue;
	}

	public int getItemLevel() {
		return itemLevel;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setSymptomLevel(int symptomLevel) {
		this.symptomLevel = symptomLevel;
	}

	public int getSymptomLevel() {
		return symptomLevel;
	}

	public void setSymptomIndex(int symptomIndex) {
		this.symptomIndex = symptomIndex;
	}

	public int getSymptomIndex() {
		return symptomIndex;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setItemValue(int itemValue) {
		this.itemValue = itemValue;
	}

	public void setItemLevel(int itemLevel) {
		this.itemLevel = itemLevel;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public String getItemNote() {
		return itemNote;
	}

	public void setItemStatus(int itemStatus) {
		this.itemStatus = itemStatus;
	}

	public int getItemStatus() {
		return itemStatus;
	}

	public void setItemNote(String itemNote) {
		this.itemNote = itemNote;
	}

	/**
	 * The summary screens' names for the same fields: count is itemValue, type is symptomIndex,
	 * the icon is symptomLevel, the name is itemNote, the background is itemType, the order is
	 * itemLevel and the symptom id is itemCount.
	 */
	public int getCount() {
		// Example: setCount(3) then getItemValue() returns 3, and setItemValue(5) makes getCount()
		// return 5.
		return getItemValue();
	}

	public void setCount(int count) {
		setItemValue(count);
	}

	public void setType(int type) {
		// There is no getType; the value is read back through getSymptomIndex.
		setSymptomIndex(type);
	}

	public int getIconRes() {
		return getSymptomLevel();
	}

	public void setIconRes(int iconRes) {
		setSymptomLevel(iconRes);
	}

	public void setName(String name) {
		// Read back with getItemNote; there is no getName.
		setItemNote(name);
	}

	public int getBackgroundRes() {
		return getItemType();
	}

	public void setBgRes(int bgRes) {
		// Pairs with getBackgroundRes, which reads the same itemType field.
		setItemType(bgRes);
	}

	public int getOrder() {
		return getItemLevel();
	}

	public void setOrder(int order) {
		setItemLevel(order);
	}
}
