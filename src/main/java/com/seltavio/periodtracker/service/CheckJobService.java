/*
 * JobScheduler service that refreshes cached period and pill data off the main thread. onStartJob
 * passes the job to runJob and returns true. A worker thread makes sure the period data exists,
 * refreshes both caches and, for job 0, schedules the next check job itself. It then calls
 * jobFinished without asking for a reschedule.
 */
package com.seltavio.periodtracker.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.notification.JobScheduling;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.notification.PillReminder;
import com.seltavio.periodtracker.util.PeriodDataChecker;

@TargetApi(21)
public class CheckJobService extends JobService {

    /**
     * Kept per service instance and starting at 0, so the first job 0 seen by an instance always
     * runs.
     */
    private long lastRunTime = 0;

    private void runJob(final Context context, final JobParameters params) {
        // job 0 is ignored when it fires again within a second
        if (params.getJobId() == 0) {
            long now = System.currentTimeMillis();
            if (now - lastRunTime < 1000) {
                jobFinished(params, false);
                return;
            }
            // Example: job 0 runs at 5000 ms; a repeat at 5800 ms is finished without work; one at
            // 6000 ms differs by 1000 and runs.
            lastRunTime = System.currentTimeMillis();
        }
        // onStartJob returns true, so the job stays running until this thread reports it finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PeriodDataChecker.getInstance().ensurePeriodData(context);
                PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, false);
                PillReminder.getInstance().refreshPillCache(context, false);
                if (params.getJobId() == 0) {
                    // Only job 0 schedules its next run, so jobs with other ids end here.
                    JobScheduling.getInstance().scheduleCheckJob(context);
                }
                CrashReporter.getInstance().appendToLog(context, "onStartJob " + params.getJobId());
                jobFinished(params, false);
            }
        }).start();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        runJob(getApplicationContext(), params);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        CrashReporter.getInstance().appendToLog(this, "onStopJob " + params.getJobId());
        return false;
    }
}
