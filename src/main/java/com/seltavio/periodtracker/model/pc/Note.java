/*
 * Plain serializable note record. Title, tag and content start as empty strings, the numeric and
 * flag fields keep Java defaults, and the getters and setters read and write the fields directly.
 */
package com.seltavio.periodtracker.model.pc;

import java.io.Serializable;

public class Note implements Serializable {
	
	private String title;
	private String tag;
	private double weight;
	private int rating;
	private double height;
	private String content;
	private boolean pinned;
	private long createdAt;
	
	/**
	 * The strings are set to "" so their getters return non-null before any setter runs. Rating,
	 * weight, height, pinned and createdAt stay at 0, 0.0 and false.
	 */
	public Note() {
		super();
		this.title = "";
		this.tag = "";
		this.content = "";
	}
	
	public void setRating(int rating) {
		this.rating = rating;
	}
	
	/**
	 * No null check, so setTitle(null) replaces the empty default.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getTag() {
		return tag;
	}
	
	public double getWeight() {
		return weight;
	}
	
	public int getRating() {
		return rating;
	}
	
	public double getHeight() {
		return height;
	}
	
	public boolean isPinned() {
		return pinned;
	}
	
	public long getCreatedAt() {
		return createdAt;
	}
	
	public void setHeight(double height) {
		this.height = height;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}
	
	public void setWeight(double weight) {
		this.weight = weight;
	}
	
	public void setSummary(String summary) {
		
	}
	
	public void setContent(String content) {
		this.content = content;
	}
}
