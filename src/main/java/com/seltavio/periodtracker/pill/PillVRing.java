/*
 * Holds the vaginal ring's settings parsed from Pill's pillTypeJson: continue and break values, a
 * reminder hour and minute, and two notes. The constructor copies the shared fields and then
 * parses. toJsonString writes the same six keys and only returns the text; a caller must store it
 * into pillTypeJson for toJsonObject to include it.
 */
package com.seltavio.periodtracker.pill;

import android.media.RingtoneManager;
import android.net.Uri;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PillVRing extends Pill implements Serializable {
    private int hour;
    private int minute;
    private int breakValue;
    private int continueValue;
    private String describe = "";
    private String removeDescribe = "";

    public PillVRing(Pill pill) {
        super(pill);
        loadFromJson();
    }

    /**
     * Runs only for an empty or null pillTypeJson. It sets continue value 21, break value 7 and
     * the current hour and minute, and leaves removeDescribe at "". The default notification
     * sound, when present, replaces the copied ringUrl, and ringPath is cleared.
     */
    private void setDefaults(){
        setContinueValue(21);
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
     * Missing continue_value and break_value read as 21 and 7, so {"break_value":5} gives 21, 5
     * and a reminder at 00:00. Malformed JSON throws before any setter and leaves every number at
     * 0.
     */
    private void loadFromJson(){
        if(getPillTypeJson()==null||getPillTypeJson().equals("")){
            setDefaults();
            return;
        }
        JSONObject petJson;
        try {
            petJson = new JSONObject(getPillTypeJson());
            setContinueValue(petJson.optInt("continue_value",21));
            setBreakValue(petJson.optInt("break_value",7));
            setHour(petJson.optInt("hour",0));
            setMinute(petJson.optInt("minute",0));
            setDescribe(petJson.optString("describe",""));
            setRemoveDescribe(petJson.optString("remove_describe",""));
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

    public void setContinueValue(int continueValue) {
        this.continueValue = continueValue;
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

    public int getContinueValue() {
        return continueValue;
    }

    /**
     * Same value as getContinueValue, under a day-count name.
     */
    public int getContinueDays() {
        return getContinueValue();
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

    public String getRemoveDescribe() {
        return removeDescribe;
    }

    public String toJsonString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("continue_value", getContinueValue());
            jsonObject.put("break_value", getBreakValue());
            jsonObject.put("hour", getHour());
            jsonObject.put("minute", getMinute());
            jsonObject.put("describe", getDescribe());
            jsonObject.put("remove_describe", getRemoveDescribe());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setRemoveDescribe(String removeDescribe) {
        this.removeDescribe = removeDescribe;
    }
}
