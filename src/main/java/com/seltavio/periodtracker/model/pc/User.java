/*
 * Serializable account record with id, name, password, e-mail, security question and answer, and a
 * settings string, each read and written directly.
 */
package com.seltavio.periodtracker.model.pc;

import java.io.Serializable;

public class User implements Serializable {
	
	private int uid;
	private String username;
	private String password;
	private String email;
	private String question;
	private String answer;
	private String setting;
	
	/**
	 * Unlike model.User, no field is initialised, so every String getter returns null and getUid
	 * returns 0 until the setters run.
	 */
	public User() {
		super();
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public String getEmail() {
		return email;
	}
	
	public String getPassword() {
		return password;
	}
	
	public String getQuestion() {
		return question;
	}
	
	public String getSetting() {
		return setting;
	}
	
	public int getUid() {
		return uid;
	}
	
	public String getUsername() {
		return username;
	}
	
	public String getAnswer() {
		return answer;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setQuestion(String question) {
		this.question = question;
	}
	
	public void setSetting(String setting) {
		this.setting = setting;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	
}
