/*
 * Reads and writes the contraceptive-pill settings kept in Pill's pillTypeJson: pill days, break
 * days, two flags, a reminder hour and minute, and a note. The constructor copies the shared
 * fields and then parses the JSON. toJsonString emits the same seven keys but only returns the
 * text. A caller must store it, for example with setExtra, before toJsonObject shows a change.
 */
package com.seltavio.periodtracker.pill;

import android.media.RingtoneManager;
import android.net.Uri;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PillContraceptive extends Pill implements Serializable {
    private int continuePillDays;
    private int breakDays;
    private int everydayPill;
    private int placeboSwitch;
    private int hour;
    private int minute;
    private String describe = "";

    public PillContraceptive(Pill pill){
        super(pill);
        loadFromJson();
    }

    /**
     * Runs only for an empty or null pillTypeJson. It sets 21 pill days, 7 break days, both flags
     * 0 and the current hour and minute. The system default notification sound replaces the copied
     * ringUrl when one exists, and ringPath is cleared.
     */
    private void setDefaults(){
        setContinuePillDays(21);
        setBreakDays(7);
        setEverydayPill(0);
        setPlaceboSwitch(0);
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
     * Must run after super(pill), since it reads the copied pillTypeJson. Keys missing from a
     * non-empty string read as 0, not as the setDefaults values: {"continue_pill_days":24} gives
     * 24 pill days, 0 break days and a reminder at 00:00.
     */
    private void loadFromJson(){
        if(getPillTypeJson()==null||getPillTypeJson().equals("")){
            setDefaults();
            return;
        }
        JSONObject petJson;
        try {
            petJson = new JSONObject(getPillTypeJson());
            setContinuePillDays(petJson.optInt("continue_pill_days",0));
            setBreakDays(petJson.optInt("break_days",0));
            setEverydayPill(petJson.optInt("everyday_pill",0));
            setPlaceboSwitch(petJson.optInt("placebo_switch",0));
            setHour(petJson.optInt("hour",0));
            setMinute(petJson.optInt("minute",0));
            setDescribe(petJson.optString("describe", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setBreakDays(int breakDays) {
        this.breakDays = breakDays;
    }

    public void setContinuePillDays(int continuePillDays) {
        this.continuePillDays = continuePillDays;
    }

    public void setEverydayPill(int everydayPill) {
        this.everydayPill = everydayPill;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setPlaceboSwitch(int placeboSwitch) {
        this.placeboSwitch = placeboSwitch;
    }

    public int getBreakDays() {
        return breakDays;
    }

    public int getContinuePillDays() {
        return continuePillDays;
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

    public int getEverydayPill() {
        return everydayPill;
    }

    /**
     * Same value as getEverydayPill, under another name.
     */
    public int getEveryday() {
        return getEverydayPill();
    }

    public int getPlaceboSwitch() {
        return placeboSwitch;
    }

    public String toJsonString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("continue_pill_days", getContinuePillDays());
            jsonObject.put("break_days", getBreakDays());
            jsonObject.put("everyday_pill", getEverydayPill());
            jsonObject.put("placebo_switch", getPlaceboSwitch());
            jsonObject.put("hour", getHour());
            jsonObject.put("minute", getMinute());
            jsonObject.put("describe", getDescribe());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
