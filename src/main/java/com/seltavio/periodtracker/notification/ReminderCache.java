/*
 * Keeps the day's reminder entries in GlobalPrefs as one JSON object: a date plus a reminders
 * array. markShown, removeReminder and saveReminder each load the list, edit it in memory and
 * write it back whole with today's date. A stored list from another day is wiped on load, so
 * entries last only for the current day. Saving an entry also passes it to JobScheduling, which
 * schedules or cancels its job, and removing one cancels its pill alarm.
 */
package com.seltavio.periodtracker.notification;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;

public class ReminderCache {
    private static ReminderCache instance;

    public static synchronized ReminderCache getInstance() {
        if (instance == null) {
            instance = new ReminderCache();
        }
        return instance;
    }

    public ArrayList<ReminderEntry> loadReminders(Context context, String reminderList) {
        ArrayList<ReminderEntry> reminders = new ArrayList<>();

        String today = PeriodPrefs.noteStore.formatDate(PeriodPrefs.noteStore.getTodayMillis());
        String cachedDate = readCachedDate(context, reminderList);

        // A list whose stored date differs from today is wiped from storage and treated as empty.
        if (!today.equals(cachedDate)) {
            clearReminders(context);
            reminderList = "";
        }

        if (reminderList != null && !reminderList.equals("")) {
            try {
                JSONObject obj = new JSONObject(reminderList);
                JSONArray array = obj.getJSONArray("reminders");
                for (int i=0; i<array.length(); i++) {
                    reminders.add(new ReminderEntry(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reminders;
    }

    public void markShown(Context context, int id) {
        String reminderList = GlobalPrefs.getNotificationList(context);
        ArrayList<ReminderEntry> reminders = loadReminders(context, reminderList);

        // Only the first entry with the id is marked. If none matches, the list is still saved,
        // which updates its stored date.
        for (ReminderEntry entry : reminders) {
            if (entry.id == id) {
                entry.isShown = true;
                entry.showTime = System.currentTimeMillis();
                break;
            }
        }

        saveReminders(context, reminders);
    }

    public String readCachedDate(Context context, String reminderList) {
        String cachedDate = "";
        if (reminderList != null && !reminderList.equals("")) {
            try {
                JSONObject obj = new JSONObject(reminderList);
                cachedDate = obj.getString("date");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedDate;
    }

    public void removeReminder(Context context, int id) {
        String reminderList = GlobalPrefs.getNotificationList(context);
        ArrayList<ReminderEntry> reminders = loadReminders(context, reminderList);

        ReminderEntry delReminder = null;
        for (ReminderEntry reminder : reminders) {
            if (reminder.id == id) {
                delReminder = reminder;
                break;
            }
        }

        // The pill alarm is cancelled even when no entry with this id is stored.
        PillReminder.getInstance().cancelPillAlarm(context, id);

        if (delReminder != null) {
            reminders.remove(delReminder);
        }

        saveReminders(context, reminders);
    }

    public void saveReminder(Context context, ReminderEntry newReminder,
                              long retentionTime, boolean shouldAddDays) {
        String reminderList = GlobalPrefs.getNotificationList(context);
        ArrayList<ReminderEntry> reminders = loadReminders(context, reminderList);

        ReminderEntry delReminder = null;
        for (ReminderEntry reminder : reminders) {
            if (reminder.id == newReminder.id) {
                delReminder = reminder;

                // The old shown state carries over only when shouldAddDays is false and the old
                // showTime is at or after retentionTime. For example, an entry shown at 9:00 with
                // retentionTime 8:00 stays shown, so scheduleReminder cancels its job rather than
                // scheduling it.
                if (reminder.isShown && !shouldAddDays) {
                    if (reminder.showTime >= retentionTime) {
                        newReminder.isShown = true;
                        newReminder.showTime = reminder.showTime;
                    }
                }

                break;
            }
        }

        if (delReminder != null) {
            reminders.remove(delReminder);
            CrashReporter.getInstance().appendToLog(context, "Notification: update " + newReminder.id);
        } else {
            CrashReporter.getInstance().appendToLog(context, "Notification: add " + newReminder.id);
        }
        // Called before the entry joins the list, with any carried-over shown state already set on
        // the entry.
        JobScheduling.getInstance().scheduleReminder(context, newReminder);
        reminders.add(newReminder);

        saveReminders(context, reminders);
    }

    public boolean isRecentlyShown(Context context, int id) {
        String reminderList = GlobalPrefs.getNotificationList(context);
        ArrayList<ReminderEntry> reminders = loadReminders(context, reminderList);
        for (ReminderEntry entry : reminders) {
            if (entry.id == id && entry.isShown) {
                // Recent means within 300,000 ms (five minutes) of the time markShown stamped on
                // the entry.
                if (System.currentTimeMillis() - entry.showTime < 300000L) {
                    return true;
                }
            }
        }
        return false;
    }

    public void saveReminders(Context context, ArrayList<ReminderEntry> reminders) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("date", PeriodPrefs.noteStore.formatDate(PeriodPrefs.noteStore.getTodayMillis()));
            JSONArray array = new JSONArray();
            for (ReminderEntry entry : reminders) {
                JSONObject reminderObj = entry.toJson();
                array.put(reminderObj);
            }
            obj.put("reminders", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cacheStr = obj.toString();
        GlobalPrefs.setNotificationList(context, cacheStr);
        // The whole serialized list is also written to the crash log on every save.
        CrashReporter.getInstance().appendToLog(context, cacheStr);
    }

    public void clearReminders(Context context) {
        GlobalPrefs.setNotificationList(context, "");
    }

    public ReminderEntry newReminder() {
        return new ReminderEntry();
    }

    /**
     * An inner (non-static) class, so each instance needs an enclosing ReminderCache, which
     * newReminder supplies.
     */
    public class ReminderEntry {
        public int id = -1;
        /**
         * Time of day in seconds. getHour and getMinute split it (34200 gives 9 and 30), and
         * getOffsetMillis multiplies it by 1000 for JobScheduling.
         */
        public int offset;
        public boolean isShown;
        public long showTime;
        /**
         * Stays -1 unless set; it is read back from JSON only for ids up to 64, matching the job
         * extras rule.
         */
        public int periodDays = -1;

        public ReminderEntry() {
        }

        public int getHour() {
            return offset / 3600;
        }

        public int getMinute() {
            return (offset % 3600) / 60;
        }

        public int getOffsetMillis() {
            return offset * 1000;
        }

        public JSONObject toJson() {
            JSONObject reminderObj = new JSONObject();
            try {
                reminderObj.put("id", this.id);
                reminderObj.put("offset", this.offset);
                // Stored under "isShow", the key the JSON constructor reads back.
                reminderObj.put("isShow", this.isShown);
                reminderObj.put("show_time", this.showTime);
                reminderObj.put("period_days", this.periodDays);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return reminderObj;
        }

        public ReminderEntry(JSONObject entryObj) {
            this.id = entryObj.optInt("id", -1);
            this.offset = entryObj.optInt("offset", 0);
            this.isShown = entryObj.optBoolean("isShow", false);
            this.showTime = entryObj.optLong("show_time", 0);
            if (id <= 64) {
                this.periodDays = entryObj.optInt("period_days", -1);
            }
        }
    }
}
