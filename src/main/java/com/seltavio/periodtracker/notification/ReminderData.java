/*
 * Holds one reminder record (id, days, status, push time) and converts it to and from JSON with
 * the keys id, days, status and pushtime.
 */
package com.seltavio.periodtracker.notification;

import org.json.JSONObject;

public class ReminderData {
    public int id = -1;
    public int days = -1;
    public long pushTime;
    public int status = -1;

    public ReminderData() {
    }

    /**
     * Returns null for null input; absent keys give -1, or 0 for pushtime.
     */
    public static ReminderData fromJson(JSONObject reminderObj) {
        if (reminderObj != null) {
            ReminderData reminder = new ReminderData();
            reminder.id = reminderObj.optInt("id", -1);
            reminder.days =  reminderObj.optInt("days", -1);
            reminder.status =  reminderObj.optInt("status", -1);
            reminder.pushTime = reminderObj.optLong("pushtime", 0);
            return reminder;
        }
        return null;
    }

    public JSONObject toJson() {
        JSONObject reminderObj = new JSONObject();
        try {
            // Fields still at their default values are left out, so fromJson restores the same
            // values from the result.
            if (this.id != -1) {
                reminderObj.put("id", this.id);
            }

            if (this.days != -1) {
                reminderObj.put("days", this.days);
            }

            if (this.status != -1) {
                reminderObj.put("status", this.status);
            }

            if (this.pushTime != 0) {
                reminderObj.put("pushtime", this.pushTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reminderObj;
    }

    /**
     * Equal only when all four fields match; false for null.
     */
    public boolean isSameAs(ReminderData reminder) {
        return reminder != null &&
        this.id == reminder.id
                && this.days == reminder.days
                && this.pushTime == reminder.pushTime
                && this.status == reminder.status;
    }
}
