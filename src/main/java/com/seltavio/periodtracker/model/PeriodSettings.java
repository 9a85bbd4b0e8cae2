/*
 * Holds a plain settings record: nickname, display name and remark strings that start empty, cycle
 * and luteal lengths, a reminder flag, and sort, lock and visibility fields with defaults of 0,
 * false and true. Getters and setters read and write the fields directly with no checks. The five
 * setters at the end write these same fields under a menu row's names, so a menu row and a
 * settings object share one storage shape.
 */
package com.seltavio.periodtracker.model;

public class PeriodSettings {
	private String nickname;
	private String displayName;
	private String remark;
	private int lutealLength;
	private int cycleLength;
	private boolean reminderEnabled;
	private int sortOrder = 0;
	private boolean locked = false;
	private boolean visible = true;

	/**
	 * The strings start as "" so the getters return a non-null value before any setter runs;
	 * remark has no setter here, so it keeps this value.
	 */
	public PeriodSettings() {
		this.nickname = "";
		this.displayName = "";
		this.remark = "";
	}
	
	public void setLutealLength(int lutealLength) {
		this.lutealLength = lutealLength;
	}
	
	public void setCycleLength(int cycleLength) {
		this.cycleLength = cycleLength;
	}
	
	public int getLutealLength() {
		return lutealLength;
	}
	
	public int getCycleLength() {
		return cycleLength;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isReminderEnabled() {
		return reminderEnabled;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * No null check, so passing null replaces the empty default and getNickname then returns null.
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public void setReminderEnabled(boolean reminderEnabled) {
		this.reminderEnabled = reminderEnabled;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * The More screen's names: the row type is sortOrder, the title resource cycleLength, the
	 * title nickname, the icon resource lutealLength, and a hidden divider is not visible.
	 */
	public void setType(int type) {
		setSortOrder(type);
	}

	public void setTitleId(int titleId) {
		setCycleLength(titleId);
	}

	/**
	 * setTitle and setNickname write the same field, so calling both keeps only the later value.
	 */
	public void setTitle(String title) {
		setNickname(title);
	}

	public void setIcon(int icon) {
		setLutealLength(icon);
	}

	public void setShowDivider(boolean showDivider) {
		setVisible(showDivider);
	}
}
