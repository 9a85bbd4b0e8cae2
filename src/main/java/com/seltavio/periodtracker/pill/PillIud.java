/*
 * Holds the IUD's settings parsed from Pill's pillTypeJson: an effective value, a check value and
 * check unit, a reminder hour and minute, and two notes. The constructor copies the shared fields
 * first and then parses. toJsonString writes the same seven keys and returns the text without
 * storing it back into pillTypeJson.
 */
package com.seltavio.periodtracker.pill;

import android.media.RingtoneManager;
import android.net.Uri;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PillIud extends Pill implements Serializable {
    private int hour;
    private int minute;
    private int effectiveValue;
    private int checkUnit;
    private int checkValue;
    private String describe = "";
    private String removeDescribe = "";

    public PillIud(Pill pill){
        super(pill);
        loadFromJson();
    }

    /**
     * Runs only for an empty or null pillTypeJson. It sets effective value 3, check value 1, check
     * unit 2 and the current hour and minute. removeDescribe keeps its "" initializer. The default
     * notification sound, when present, replaces the copied ringUrl, and ringPath is cleared.
     */
    private void setDefaults(){
        setEffectiveValue(3);
        setCheckValue(1);
        setCheckUnit(2);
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
     * Missing effective_value, check_value or check_unit read as 3, 1 and 2, matching setDefaults.
     * A missing hour or minute reads as 0, and missing notes read as "". Malformed JSON throws
     * before any setter and leaves every number at 0.
     */
    private void loadFromJson(){
        if(getPillTypeJson()==null||getPillTypeJson().equals("")){
            setDefaults();
            return;
        }
        JSONObject petJson;
        try {
            petJson = new JSONObject(getPillTypeJson());
            setEffectiveValue(petJson.optInt("effective_value",3));
            setCheckValue(petJson.optInt("check_value",1));
            setCheckUnit(petJson.optInt("check_unit",2));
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

    public void setCheckUnit(int checkUnit) {
        this.checkUnit = checkUnit;
    }

    public void setCheckValue(int checkValue) {
        this.checkValue = checkValue;
    }

    public void setEffectiveValue(int effectiveValue) {
        this.effectiveValue = effectiveValue;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getCheckUnit() {
        return checkUnit;
    }

    public int getCheckValue() {
        return checkValue;
    }

    /**
     * Returns checkValue alone; the unit it is counted in is held separately in checkUnit.
     */
    public int getCheckInterval() {
        return getCheckValue();
    }

    public String getDescribe() {
        return describe;
    }

    public int getEffectiveValue() {
        return effectiveValue;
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
            jsonObject.put("effective_value", getEffectiveValue());
            jsonObject.put("check_value", getCheckValue());
            jsonObject.put("check_unit", getCheckUnit());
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
