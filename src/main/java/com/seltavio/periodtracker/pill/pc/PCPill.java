/*
 * Holds one pill entry as a serializable record with dates as epoch-millisecond longs, and
 * converts it to and from JSON. toJson writes every field under snake_case keys and adds
 * "date_str", the start date formatted by PeriodPrefs.noteStore. toDateJson writes only that
 * string, and setStartDateFromJson parses it back into startDate, so the two methods form a round
 * trip for the start date alone.
 */
package com.seltavio.periodtracker.pill.pc;

import com.seltavio.periodtracker.data.PeriodPrefs;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PCPill implements Serializable {
    private long rowId;
    private long uid;
    /**
     * The String fields start as empty strings instead of null, so a newly constructed pill writes
     * empty values rather than missing keys in toJson.
     */
    private String name = "";
    private int classify;
    private long date;
    private String memo = "";
    private String pillExtensionJson = "";
    private int notificationSwitch;
    private long startDate;
    private long endDate;
    private String pillTypeJson = "";
    private int pillType;


    public PCPill() {

    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public long getRowId() {
        return rowId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public int getNotificationSwitch() {
        return notificationSwitch;
    }

    public String getPillExtensionJson() {
        return pillExtensionJson;
    }

    public int getPillType() {
        return pillType;
    }

    public String getPillTypeJson() {
        return pillTypeJson;
    }

    public long getStartDate() {
        return startDate;
    }

    /**
     * Builds a one-key object holding only the formatted start date and returns it as text; if the
     * put fails, the trace is printed and "{}" is returned.
     */
    public String toDateJson() {
        JSONObject json = new JSONObject();
        try {
            long timeStamp = getStartDate();
            String t = PeriodPrefs.noteStore.formatDate(timeStamp);
            json.put("date_str", t);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public long getUid() {
        return uid;
    }

    /**
     * Field values come from the getters, so overriding a getter changes what is written. A
     * JSONException stops the puts, and the object is returned with only the keys written before
     * the failure.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("_id", getRowId());
            object.put("uid", getUid());
            object.put("name", getName());
            object.put("classify", getClassify());
            object.put("date", getDate());
            object.put("memo", getMemo());
            object.put("pill_extension_json", getPillExtensionJson());
            object.put("notification_switch", getNotificationSwitch());
            object.put("start_date", getStartDate());
            object.put("end_date", getEndDate());
            object.put("pill_type", getPillType());
            object.put("pill_type_json", getPillTypeJson());

            // "date_str" is derived from startDate, not from the date field, matching what
            // toDateJson writes.
            long timeStamp = getStartDate();
            String t = PeriodPrefs.noteStore.formatDate(timeStamp);
            object.put("date_str", t);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getDate() {
        return date;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getMemo() {
        return memo;
    }

    public int getClassify() {
        return classify;
    }

    public void setNotificationSwitch(int notificationSwitch) {
        this.notificationSwitch = notificationSwitch;
    }

    public void setPillType(int pillType) {
        this.pillType = pillType;
    }

    public void setPillTypeJson(String pillTypeJson) {
        this.pillTypeJson = pillTypeJson;
    }

    /**
     * Reverses toDateJson: it reads "date_str" and stores the parsed timestamp as startDate.
     */
    public void setStartDateFromJson(String startDateJson) {
        // A null input, an empty string or the literal text "null" is ignored, as is a missing or
        // empty "date_str". In each of these cases startDate keeps its previous value, and any
        // exception during parsing is printed and swallowed.
        if (startDateJson != null && !startDateJson.equals("")
                && !startDateJson.equals("null")) {
            try {
                JSONObject object = new JSONObject(startDateJson);
                String t = object.optString("date_str", "");
                if (!t.equals("")) {
                    long timeStamp = PeriodPrefs.noteStore.parseDate(t);
                    setStartDate(timeStamp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setPillExtensionJson(String pillExtensionJson) {
        this.pillExtensionJson = pillExtensionJson;
    }
}
