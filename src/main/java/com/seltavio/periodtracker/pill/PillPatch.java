/*
 * Holds the patch's settings parsed from Pill's pillTypeJson: a break value, a reminder hour and
 * minute, and a note. The constructor copies the shared fields first and then parses. toJsonString
 * writes the same four keys and returns the text without storing it back.
 */
package com.seltavio.periodtracker.pill;

import android.media.RingtoneManager;
import android.net.Uri;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PillPatch extends Pill implements Serializable {
    private int hour;
    private int minute;
    private int breakValue;
    private String describe = "";

    public PillPatch(Pill pill){
        super(pill);
        loadFromJson();
    }

    /**
     * Runs only for an empty or null pillTypeJson. It sets break value 7 and the current hour and
     * minute. The default notification sound, when present, replaces the copied ringUrl, and
     * ringPath is cleared.
     */
    private void setDefaults(){
        setBreakValue(7);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        setHour(c.get(Calendar.HOUR_OF_DAY));
        setMinute(c.get(Calendar.MINUTE));
        setDescribe("");
        Uri defaultRintoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if(defaultRintoneUri!=null){
            setRingUrl(defaultRintoneUri.toString());
        }
        setRingPath("");
    }

    /**
     * A missing break_value reads as 7, matching setDefaults, but a missing hour or minute reads
     * as 0. Malformed JSON throws before any setter, so the break value stays 0.
     */
    private void loadFromJson(){
        if(getPillTypeJson()==null||getPillTypeJson().equals("")){
            setDefaults();
            return;
        }
        JSONObject petJson;
        try {
            petJson = new JSONObject(getPillTypeJson());
            setBreakValue(petJson.optInt("break_value",7));
            setHour(petJson.optInt("hour",0));
            setMinute(petJson.optInt("minute",0));
            setDescribe(petJson.optString("describe",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setBreakValue(int breakValue) {
        this.breakValue = breakValue;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getBreakValue() {
        return breakValue;
    }

    public String getDescribe() {
        return describe;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String toJsonString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("break_value", getBreakValue());
            jsonObject.put("hour", getHour());
            jsonObject.put("minute", getMinute());
            jsonObject.put("describe", getDescribe());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
