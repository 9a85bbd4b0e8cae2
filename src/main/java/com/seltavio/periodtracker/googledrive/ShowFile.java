/*
 * Serializable record of one Drive file passed between the two activities: its id, description and
 * revisions. Each revision is a map with "title" (modified epoch millis as a string), "id" and
 * "size". getAdjustedTime turns a revision's stored time into the time to show.
 */
package com.seltavio.periodtracker.googledrive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ShowFile implements Serializable{

	private String fileId;
	private String description;
	private ArrayList<HashMap<String,String>> revisions;
	public String getDescription() {
		return description;
	}
	public String getFileId() {
		return fileId;
	}

	public ArrayList<HashMap<String, String>> getRevisions() {
		return revisions;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}


	public void setRevisions(ArrayList<HashMap<String, String>> revisions) {
		this.revisions = revisions;
	}

	/**
	 * get adjusted modified time
	 * @param index index of revision list
	 * @return millis of adjusted modified time.
	 */
	public long getAdjustedTime(int index) {
		long time = Long.parseLong((String) getRevisions().get(index).get("title"));
		// Only descriptions not ending in ",PC" are adjusted, so the description must be non-null.
		if (!getDescription().endsWith(",PC")) {
			// A time outside this fixed millisecond window is moved forward ten years by Calendar.
			// For example, a raw time below the lower bound becomes raw plus ten years.
			if (time < 1485619200000L || time > 1516982400000L) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(time);
				calendar.add(Calendar.YEAR, 10);
				time = calendar.getTimeInMillis();
			}
			long current = System.currentTimeMillis();
			// If the shifted time is later than now, the raw stored time is used instead, so the
			// result is never pushed into the future.
			if (time > current) {
				time = Long.parseLong((String) getRevisions().get(index).get("title"));
			}
		}
		return time;
	}
}
