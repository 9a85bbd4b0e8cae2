/*
 * Records one intake event for a pill: the pill id, a take state, the take time in epoch
 * milliseconds and a user id. toJson and the JSON constructor use the same lowercase keys plus a
 * "date_str" formatted from takeTime. When reading, the constructor prefers "date_str" over the
 * raw "taketime" number.
 */
package com.seltavio.periodtracker.pill.pc;

import com.seltavio.periodtracker.data.PeriodPrefs;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PillRecord implements Serializable {

    private long pillId;
    private int takeState;
    private long takeTime;
    private int uid;

    public PillRecord() {
    }

    public long getPillId() {
        return pillId;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public String toDateJson() {
        JSONObject json = new JSONObject();
        try {
            long timeStamp = getTakeTime();
            String t = PeriodPrefs.noteStore.formatDate(timeStamp);
            json.put("date_str", t);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public int getUid() {

        return uid;
    }

    /**
     * Writes both the raw takeTime and its formatted form. Any exception is printed, and the
     * partially filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("pillid", pillId);
            object.put("uid", uid);
            object.put("takestate", takeState);
            object.put("taketime", takeTime);

            long timeStamp = getTakeTime();
            String t = PeriodPrefs.noteStore.formatDate(timeStamp);
            object.put("date_str", t);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return object;
    }


    /**
     * A null object leaves every field at zero. Missing numeric keys also read as 0 through
     * optInt. An exception part-way through is printed, and the fields already set keep their
     * values.
     */
    public PillRecord(JSONObject object) {
        if (object != null) {
            try {
                setPillId((long)object.optInt("pillid"));
                setUid(object.optInt("uid"));
                setTakeState(object.optInt("takestate"));
                String t = object.optString("date_str", "");
                // The formatted date wins when present; the numeric "taketime" is used only when
                // "date_str" is missing or empty, and then defaults to 0 if that key is also
                // missing.
                if (!t.equals("")) {
                    long timeStamp = PeriodPrefs.noteStore.parseDate(t);
                    setTakeTime(timeStamp);
                } else {
                    long takeTime = object.optLong("taketime");
                    setTakeTime(takeTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setPillId(long pillId) {
        this.pillId = pillId;
    }

    public int getTakeState() {
        return takeState;
    }

    public void setTakeState(int takeState) {
        this.takeState = takeState;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Acts only on text beginning with "{". Anything else, or an empty or missing "date_str",
     * leaves takeTime unchanged; JSON parse errors are printed and ignored.
     */
    public void setTakeTimeFromJson(String taketime) {
        if(taketime != null && taketime.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(taketime);
                String t = object.optString("date_str", "");
                if (!t.equals("")) {
                    long timeStamp = PeriodPrefs.noteStore.parseDate(t);
                    setTakeTime(timeStamp);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
