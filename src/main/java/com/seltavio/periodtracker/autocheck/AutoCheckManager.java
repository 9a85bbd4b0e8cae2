/*
 * The manager holds no state of its own: everything is stored in the AutoCheck preferences.
 * check_id and check_time together name the one pending reminder. startCheck turns checking on,
 * checkAt records the earliest reminder due, runCheck settles it as passed or failed, and
 * stopCheck drops it. checkAt and runCheck are synchronized on the single instance, so a new
 * reminder cannot be recorded while a check is being settled.
 */
package com.seltavio.periodtracker.autocheck;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.notification.JobScheduling;
import com.seltavio.periodtracker.notification.ReminderCache;
import com.seltavio.periodtracker.notification.UpdateScheduler;

import java.util.Calendar;

/**
 * The notification self-check and the state of the guides that ask the user to let reminders
 * through, kept in the "AutoCheck" preferences together with the widget id and result strings.
 * checkAt records the earliest reminder still due today; runCheck, which runs on every pill cache
 * refresh, passes the check once that reminder was shown and fails it when it is still not shown
 * an hour after it was due. The check counts as passed until a reminder is missed.
 */
public class AutoCheckManager {
    /**
     * One hour of grace after the reminder's due time before it counts as missed.
     */
    private static final long CHECK_GRACE_MILLIS = 60 * 60 * 1000L;
    private static AutoCheckManager instance;

    private AutoCheckManager() {
    }

    /**
     * Created lazily on the first call; synchronized so concurrent callers get the same instance.
     */
    public static synchronized AutoCheckManager getInstance() {
        if (instance == null) {
            instance = new AutoCheckManager();
        }
        return instance;
    }

    public SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("AutoCheck", Context.MODE_PRIVATE);
    }

    public String loadWidgetIds(Context context) {
        // An empty string is returned when nothing has been saved.
        return getPrefs(context).getString("widget_ids", "");
    }

    public void saveWidgetIds(Context context, String widgetIds) {
        getPrefs(context).edit().putString("widget_ids", widgetIds).apply();
    }

    public String loadWidgetResult(Context context) {
        return getPrefs(context).getString("widget_result", "");
    }

    public void saveWidgetResult(Context context, String result) {
        getPrefs(context).edit().putString("widget_result", result).apply();
    }

    /**
     * Turns the check on and stamps the day it was started.
     */
    public void startCheck(Context context) {
        // check_enabled gates runCheck, which does nothing until this has been called.
        getPrefs(context).edit().putBoolean("check_enabled", true)
                .putLong("last_check_time", System.currentTimeMillis()).apply();
    }

    /**
     * Makes sure a refresh, and with it runCheck, happens later: the midnight check job when jobs
     * may be scheduled, otherwise the daily update alarm.
     */
    public void scheduleCheck(Context context) {
        if (JobScheduling.getInstance().canScheduleReminders(context)) {
            JobScheduling.getInstance().scheduleCheckJob(context);
        } else {
            UpdateScheduler.getInstance().scheduleUpdateData(context);
        }
    }

    /**
     * A reminder due while the device is shut down is not held against the check.
     */
    public void stopCheck(Context context) {
        getPrefs(context).edit().remove("check_id").remove("check_time").apply();
    }

    public Long getLastCheckTime(Context context) {
        return getPrefs(context).getLong("last_check_time", 0L);
    }

    /**
     * Records reminder id, due today at hour:minute, as the one to check, unless an earlier one is
     * already waiting. A time already past is ignored.
     */
    public synchronized void checkAt(Context context, int id, int hour, int minute) {
        // The calendar starts at the current moment, so only the time of day is replaced and the
        // date stays today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long time = calendar.getTimeInMillis();
        long pending = getPrefs(context).getLong("check_time", 0L);
        // A pending time of 0 means nothing is waiting. For example, with 09:00 pending, a
        // reminder at 08:30 replaces it and one at 10:00 is ignored.
        if (time > System.currentTimeMillis() && (pending == 0L || time < pending)) {
            getPrefs(context).edit().putInt("check_id", id).putLong("check_time", time).apply();
        }
    }

    /**
     * Looks in ReminderCache whether the recorded reminder was shown once it is due.
     */
    public synchronized void runCheck(Context context) {
        SharedPreferences prefs = getPrefs(context);
        long time = prefs.getLong("check_time", 0L);
        long now = System.currentTimeMillis();
        // Returns early when checking is off, nothing is pending, or the pending reminder is not
        // yet due.
        if (!isCheckEnabled(context) || time == 0L || now < time) {
            return;
        }
        // An id of 0 is read when none was stored.
        int id = prefs.getInt("check_id", 0);
        boolean shown = false;
        for (ReminderCache.ReminderEntry entry : ReminderCache.getInstance().loadReminders(context,
                GlobalPrefs.getNotificationList(context))) {
            // The reminder counts only when an entry has the same id and is marked as shown.
            if (entry.id == id && entry.isShown) {
                shown = true;
                break;
            }
        }
        // A reminder that is due but not yet shown stays pending within the grace hour. For
        // example, with a 09:00 reminder, a run at 09:30 changes nothing and a run at 10:01 fails
        // the check.
        if (shown) {
            // Both outcomes clear the pending reminder so a later checkAt can record a new one.
            prefs.edit().putBoolean("check_passed", true).remove("check_id").remove("check_time").apply();
        } else if (now > time + CHECK_GRACE_MILLIS) {
            prefs.edit().putBoolean("check_passed", false).remove("check_id").remove("check_time").apply();
        }
    }

    public boolean isCheckEnabled(Context context) {
        return getPrefs(context).getBoolean("check_enabled", false);
    }

    public boolean isCheckPassed(Context context) {
        // Defaults to passed, so a failure is reported only after a reminder has actually been
        // missed.
        return getPrefs(context).getBoolean("check_passed", true);
    }

    public boolean isTipClosed(Context context) {
        return getPrefs(context).getBoolean("tip_closed", false);
    }

    public void setGuideResult(Context context, int result) {
        getPrefs(context).edit().putInt("guide_result", result).apply();
    }

    public void setGuideSkipped(Context context, boolean skipped) {
        getPrefs(context).edit().putBoolean("guide_skipped", skipped).apply();
    }

    public void setGuideFinished(Context context, boolean finished) {
        getPrefs(context).edit().putBoolean("guide_finished", finished).apply();
    }

    /**
     * The key also tells the enable dialog it was shown before, so its countdown runs only once.
     */
    public void setEnableDialogPending(Context context, boolean pending) {
        // The key name stays as it is, since it is also how the dialog tells whether it was shown
        // before.
        getPrefs(context).edit().putBoolean("show_huawei_dialog", pending).apply();
    }

    public void setEnableDialogResult(Context context, int result) {
        getPrefs(context).edit().putInt("enable_dialog_result", result).apply();
    }

    public void setAutoStartOpened(Context context, boolean opened) {
        getPrefs(context).edit().putBoolean("auto_start_opened", opened).apply();
    }
}
