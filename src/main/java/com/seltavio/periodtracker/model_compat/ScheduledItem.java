/*
 * Holds a named entry with a priority, a timestamp and an interval, all set together in the
 * constructor. Afterwards only priority and interval can change; label and timestamp stay fixed.
 */
package com.seltavio.periodtracker.model_compat;

public class ScheduledItem {
private String label;
private int priority;
private long timestamp;
private int interval;

public ScheduledItem(final String name, final int priority, final long time, final int interval) {
	this.label = name;
	this.priority = priority;
	this.timestamp = time;
	this.interval = interval;
}

public void setPriority(int priority) {
	this.priority = priority;
}

public int getPriority() {
	return priority;
}

public String getLabel() {
	return label;
}

public long getTimestamp() {
	return timestamp;
}

public void setInterval(int interval) {
	this.interval = interval;
}

public int getInterval() {
	return interval;
}

}
