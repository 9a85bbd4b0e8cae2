/*
 * Holds one account record (id, name, password, e-mail, security question and answer, a settings
 * string, a pwdType code, avatar and edit time) and turns it into a JSONObject. It can be built
 * field by field, built empty, or built from a UserCompat. The UserCompat path copies the shared
 * fields, takes pwdType from the compat's getAge, and resets avatar and edit time. Display code
 * calls getUsername(Context), which falls back to the default_user string resource when the stored
 * name is empty, while getDBUsername returns the raw stored value.
 */
package com.seltavio.periodtracker.model;

import android.content.Context;
import android.text.TextUtils;

import com.seltavio.periodtracker.model_compat.pc.UserCompat;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {

	/**
	 * A fixed id keeps Java serialization from deriving one from the class shape; changing it
	 * makes previously serialized User objects fail to deserialize.
	 */
	private static final long serialVersionUID = 5842344649514513623L;
	
	private int uid;
	private String username = "";
	private String password;
	private String email;
	private String question;
	private String answer;
	private String setting;
	/**
	 * The no-arg constructor keeps 1 here, while both other constructors overwrite it.
	 */
	private int pwdType = 1;
	private String avatar = "";
	private long editTime;
	
	public User(int uid, String username, String password, String email, String question, String answer, String setting, int pwdType, String avatar, long editTime) {
		super();
		this.uid = uid;
		this.username = username;
		this.password = password;
		this.email = email;
		this.question = question;
		this.answer = answer;
		this.setting = setting;
		this.pwdType = pwdType;
		this.avatar = avatar;
		this.editTime = editTime;
	}
	
	public User() {
		super();
	}
	
	public User(UserCompat u) {
		this.uid = u.getUid();
		this.username = u.getUsername();
		this.password = u.getPassword();
		this.email = u.getEmail();
		this.question = u.getQuestion();
		this.answer = u.getAnswer();
		this.setting = u.getSetting();
		this.pwdType= u.getAge();
		this.avatar = "";
		this.editTime = 0;
	}
	
	public String getAnswer() {
		return answer;
	}
	
	public String getAvatar() {
		// A null avatar, from the field constructor or setAvatar(null), is replaced by "" and
		// stored, so every call after the first sees the same non-null value.
		if (avatar == null) {
			avatar = "";
		}
		return avatar;
	}
	
	public String getDBUsername() {
		return username;
	}
	
	public long getEditTime() {
		return editTime;
	}
	
	public String getEmail() {
		return email;
	}
	
	public String getPassword() {
		return password;
	}
	
	public int getPwdType() {
		return pwdType;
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
	
	public String getUsername(Context context) {
		// TextUtils.isEmpty is true for both null and "", so either one shows the resource string
		// instead of the stored name.
		if (TextUtils.isEmpty(username)) {
			return context.getString(R.string.default_user);
		} else {
			return getDBUsername();
		}
	}
	
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setPwdType(int pwdType) {
		this.pwdType = pwdType;
	}
	
	public void setQuestion(String question) {
		this.question = question;
	}
	
	public void setSetting(String setting) {
		this.setting = setting;
	}
	
	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public JSONObject toJSONObject(){
		JSONObject jsonObject = new JSONObject();
		// Android's JSONObject.put drops the key when the value is null, so a null password,
		// e-mail, question, answer or setting is absent from the output. The avatar is never
		// written. If put throws, the trace is printed and the partly filled object is returned.
		try {
			jsonObject.put("uid", getUid());
			jsonObject.put("name", getDBUsername());
			jsonObject.put("password", getPassword());
			jsonObject.put("email", getEmail());
			jsonObject.put("question", getQuestion());
			jsonObject.put("answer", getAnswer());
			jsonObject.put("setting", getSetting());
			jsonObject.put("pwdType", getPwdType());
			jsonObject.put("editTime", getEditTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
