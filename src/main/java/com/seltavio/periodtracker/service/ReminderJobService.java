/*
 * JobScheduler service that does its work synchronously in onStartJob and returns false, so the
 * job ends when the method returns. A reminder is shown only when
 * AppSettings.jobNotificationEnabled is set.
 */
package com.seltavio.periodtracker.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.notification.ReminderNotifier;
import com.seltavio.periodtracker.util.EventLogger;

@TargetApi(21)
public class ReminderJobService extends JobService {

    public ReminderJobService() {
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        CrashReporter.getInstance().appendToLog(this, "onStartJob " + params.getJobId());
        Log.e("job", "onStartJob:" + params.getJobId());
        if (AppSettings.getInstance().jobNotificationEnabled) {
            ReminderNotifier reminderNotifier = new ReminderNotifier();
            // period_days defaults to -1 when the job extras lack it; it is passed to showReminder
            // together with the job id.
            int periodLength = params.getExtras().getInt("period_days", -1);
            boolean show = reminderNotifier.showReminder(this, params.getJobId(), periodLength);
            CrashReporter.getInstance().appendToLog(this, "Notification: Job show " + params.getJobId());
            // The popup events are logged only when showReminder reports that a notification was
            // shown.
            if(show) {
                EventLogger.logEvent(this, "通知", "弹出方式-总计");
                EventLogger.logEvent(this, "通知", "弹出方式-Job");
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        CrashReporter.getInstance().appendToLog(this, "onStopJob " + params.getJobId());
        return false;
    }
}
