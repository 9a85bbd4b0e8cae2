/*
 * Keeps a once-a-day refresh stamp under "pill_cache" in the "CacheData" preferences.
 * refreshPillCache, unless forced or the day has changed since the stamp, runs the auto check,
 * stores today's stamp and reschedules through NotificationScheduler. cancelPillAlarm removes a
 * broadcast and job by row id.
 */
package com.seltavio.periodtracker.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.seltavio.periodtracker.AlertBroadcastReceiver;
import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.autocheck.AutoCheckManager;
import com.seltavio.periodtracker.data.PeriodPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PillReminder {
    private static PillReminder instance;

    private PillReminder() {

    }

    public static PillReminder getInstance() {
        if (instance == null) {
            instance = new PillReminder();
        }
        return instance;
    }

    private SharedPreferences getCachePrefs(Context context) {
        return context.getSharedPreferences("CacheData", Context.MODE_PRIVATE);
    }


    /**
     * Returns false only when a stored non-zero update_time formats to the same date string as
     * now; an empty, malformed or zero stamp means an update is due.
     */
    private boolean needsUpdate(Context context) {
        try {
            String json_data = getPillCache(context);
            if (!json_data.equals("")) {
                JSONObject pill = new JSONObject(json_data);
                long fetch_time = pill.optLong("update_time");
                if (fetch_time != 0) {
                    String fetch_day = PeriodPrefs.DateUtils.formatDate(fetch_time);
                    String cur_day = PeriodPrefs.DateUtils.formatDate(System.currentTimeMillis());
                    if (fetch_day.equals(cur_day)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void refreshPillCache(Context context, boolean force) {
        if (!force) {
            if (!needsUpdate(context)) {
                return;
            }
        }
        AutoCheckManager.getInstance().runCheck(context);

        JSONObject pillCache = new JSONObject();
        long time = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Built from year, month and day only, so the time of day does not enter the stamp.
        long currentTime = PeriodPrefs.DateUtils.toMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        try {
            pillCache.put("update_time", currentTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The stamp is stored before NotificationScheduler runs, so a later call the same day
        // returns early even if that scheduling threw.
        getCachePrefs(context).edit().putString("pill_cache", pillCache.toString()).apply();
        NotificationScheduler.getInstance().scheduleAll(context);
    }

    private String getPillCache(Context context) {
        return getCachePrefs(context).getString("pill_cache", "");
    }

    public void cancelPillAlarm(Context context, int rowid) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlertBroadcastReceiver.class);
        intent.setAction(context.getString(R.string.action_alert_notification));
        intent.putExtra("id", rowid);
        // Request code and extra are both the row id, so this matches a broadcast scheduled with
        // the same id and action; the job is cancelled only when JobScheduling allows.
        PendingIntent pi = PendingIntent.getBroadcast(context, rowid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        CrashReporter.getInstance().appendToLog(context, "cancel manual " + rowid);
        am.cancel(pi);
        if (JobScheduling.getInstance().canScheduleReminders(context)) {
            JobScheduling.getInstance().cancelJob(context, rowid);
        }
    }
}
