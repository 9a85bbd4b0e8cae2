/*
 * Keeps the app's recurring background triggers armed: a daily repeating broadcast to
 * AlertBroadcastReceiver with id 0, a one-shot data-update broadcast timed just after the next
 * midnight, and periodic jobs when JobScheduling allows reminders. resetAlarms sets up all three,
 * and every method is synchronized on the lazily created singleton.
 */
package com.seltavio.periodtracker.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.AlarmManagerCompat;

import com.seltavio.periodtracker.AlertBroadcastReceiver;
import com.seltavio.periodtracker.data.PeriodPrefs;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Random;

public class UpdateScheduler {
    private static UpdateScheduler instance;

    private UpdateScheduler(){

    }

    public static synchronized UpdateScheduler getInstance(){
        if (instance == null){
            instance = new UpdateScheduler();
        }
        return instance;
    }

    public synchronized void scheduleDailyAlarm(Context context) {
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlertBroadcastReceiver.class);
            intent.setAction(context.getString(R.string.action_alert_notification));
            intent.putExtra("id", 0);
            intent.setPackage(context.getPackageName());
            PendingIntent pI = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // First fires 12 hours from now and then every 24 hours; setRepeating is inexact from
            // API 19. Any exception is swallowed.
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 12 * 60 * 60 * 1000, 24 * 60 * 60 * 1000, pI);
        } catch (Exception e) {
        }
    }

    public synchronized void resetAlarms(Context context) {
        scheduleDailyAlarm(context);
        scheduleUpdateData(context);
        if (JobScheduling.getInstance().canScheduleReminders(context)) {
            JobScheduling.getInstance().schedulePeriodicCheck(context);
        } else {
            JobScheduling.getInstance().cancelAllJobs(context);
        }
    }

    public synchronized void scheduleUpdateData(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context.getString(R.string.action_updatedata));
        intent.setPackage(context.getPackageName());
        // Shares request code 0 with the daily alarm but uses a different intent action, so the
        // two PendingIntents stay separate.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long today = PeriodPrefs.DateUtils.getDayStart(System.currentTimeMillis());
        long delay = 30 * 1000;
        // If either midnight flag saved by the schedulers is set, the delay is 30 seconds.
        // Otherwise the fire time is spread randomly from 5 to just under 55 minutes after
        // midnight.
        if (!PeriodPrefs.hasMidnightPeriodNotification(context) &&
                !PeriodPrefs.hasMidnightPillNotification(context)) {
            delay = (new Random().nextInt(50 * 60 * 1000) + 5 * 60 * 1000);
        }
        AlarmManagerCompat.setExact(am, AlarmManager.RTC_WAKEUP, PeriodPrefs.DateUtils.addDays(today, 1) + delay, pIntent);
    }
}
