/*
 * Holds the injection's settings parsed from Pill's pillTypeJson: an effective value with its
 * unit, a reminder hour and minute, and a note. The constructor copies the shared fields first and
 * then parses. toJsonString writes the same five keys and only returns the text; the caller stores
 * it into pillTypeJson.
 */
package com.seltavio.periodtracker.pill;

import android.media.RingtoneManager;
import android.net.Uri;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PillInjection extends Pill implements Serializable {
    private int hour;
    private int minute;
    private int effectiveValue;
    private int unit;
    private String describe = "";

    public PillInjection(Pill pill){
        super(pill);
        loadFromJson();
    }

    /**
     * Runs only for an empty or null pillTypeJson. It sets effective value 1, unit 1 and the
     * current hour and minute. The default notification sound, when present, replaces the copied
     * ringUrl, and ringPath is cleared.
     */
    private void setDefaults(){
        setEffectiveValue(1);
        setUnit(1);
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
     * Missing effective_value or unit reads as 1, matching setDefaults, while a missing hour or
     * minute reads as 0: {"unit":0} gives 1, 0 and a reminder at 00:00. Malformed JSON throws
     * before any setter and leaves every field at 0 or "".
     */
    private void loadFromJson(){
        if(getPillTypeJson()==null||getPillTypeJson().equals("")){
            setDefaults();
            return;
        }
        JSONObject petJson;
        try {
            petJson = new JSONObject(getPillTypeJson());
            setEffectiveValue(petJson.optInt("effective_value",1));
            setUnit(petJson.optInt("unit",1));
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

    public void setEffectiveValue(int effectiveValue) {
        this.effectiveValue = effectiveValue;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setUnit(int unit) {
        this.unit = unit;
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

    public int getUnit() {
        return unit;
    }

    /**
     * The injection interval: effectiveValue weeks (unit 0) or months.
     */
    public int getInterval() {
        return getEffectiveValue();
    }

    public int getIntervalUnit() {
        return getUnit();
    }

    /**
     * The key set mirrors loadFromJson, so parsing this string back yields the same five values.
     */
    public String toJsonString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("effective_value", getEffectiveValue());
            jsonObject.put("unit", getUnit());
            jsonObject.put("hour", getHour());
            jsonObject.put("minute", getMinute());
            jsonObject.put("describe", getDescribe());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
