/*
 * Wraps the platform JobScheduler to run reminder jobs and check jobs, and does nothing below
 * Lollipop. A reminder job is keyed by the entry id and delayed until that entry's time of day, or
 * cancelled once the entry has been shown. Check jobs use fixed ids: 0 repeats every eight hours,
 * and 1 runs once just after the next day begins. Whether reminder jobs may be scheduled depends
 * on two preference lookups, cached in static fields until resetFlags clears them. Each method
 * that touches the scheduler catches both Exception and Error and only prints the stack trace, so
 * failures never reach the caller.
 */
package com.seltavio.periodtracker.notification;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.service.CheckJobService;
import com.seltavio.periodtracker.service.ReminderJobService;

public class JobScheduling {
    /**
     * Lazily created singleton; the class keeps its state in static fields, so the instance only
     * gives callers a shared handle.
     */
    private static JobScheduling instance;
    /**
     * Tri-state cache shared by all callers: -1 means not read yet, otherwise 0 or 1 as set in
     * canScheduleReminders.
     */
    private static int pushDisabled = -1;
    private static int reminderEnabled = -1;

    private JobScheduling() {
    }

    public static synchronized JobScheduling getInstance() {
        if (instance == null) {
            instance = new JobScheduling();
        }
        return instance;
    }

    /**
     * Returns without doing anything when jobs are not allowed or notifications are off in
     * settings. For an unshown entry the delay is getTodayMillis plus the entry offset minus now.
     * With offset 34200 s (9:30), getOffsetMillis gives 34,200,000; if that moment has already
     * passed, the negative result is clamped to 0 and the job may run at once.
     */
    public void scheduleReminder(Context context, ReminderCache.ReminderEntry entry) {
        if (!canScheduleReminders(context) || !AppSettings.getInstance().notificationsEnabled) {
            return;
        }
        try {
            // A shown entry needs no further job, so any pending job with its id is cancelled
            // instead.
            if (entry.isShown) {
                cancelJob(context, entry.id);
            } else {
                long today = PeriodPrefs.noteStore.getTodayMillis();
                long millis = today + entry.getOffsetMillis() - System.currentTimeMillis();
                if (millis < 0) {
                    millis = 0;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    JobInfo.Builder builder = new JobInfo.Builder(entry.id, new ComponentName(context, ReminderJobService.class));
                    builder.setMinimumLatency(millis);
                    // The deadline gives the system a 30-minute window (1,800,000 ms) after the
                    // earliest run time before the job is forced to run.
                    builder.setOverrideDeadline(millis + 30 * 60 * 1000);
                    // Only reminders with id <= 64 carry the period days
                    if (entry.id <= 64) {
                        PersistableBundle extras = new PersistableBundle();
                        extras.putInt("period_days", entry.periodDays);
                        builder.setExtras(extras);
                    }
                    JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    // Scheduling an id that already has a job replaces that job, so saving an
                    // entry again moves its reminder rather than adding a second one.
                    scheduler.schedule(builder.build());
                    CrashReporter.getInstance().appendToLog(context, "Notification: job add " + entry.id + " " + entry.getHour() + ":" + entry.getMinute());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        catch (Error e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules job id 0 to repeat every 28,800,000 ms (eight hours); each call re-registers it
     * and replaces any pending job with that id.
     */
    public void schedulePeriodicCheck(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(context, CheckJobService.class));
                builder.setPeriodic(8 * 60 * 60 * 1000);
                JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                scheduler.schedule(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        catch (Error e) {
            e.printStackTrace();
        }
    }

    public void scheduleCheckJob(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Skips when job 1 is already pending, because scheduling it again would replace
                // it and restart its delay.
                if (hasPendingJob(context, 1)) return;
                JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(context, CheckJobService.class));
                long tomorrowMidnight = PeriodPrefs.noteStore.addDays(PeriodPrefs.noteStore.getTodayMillis(), 1);
                // The delay ends one second after the value addDays gives for today plus one day,
                // so the check runs after the date rolls over. If that value is midnight and it is
                // now 23:00, the delay is 3,601,000 ms.
                long millis = tomorrowMidnight - System.currentTimeMillis() + 1000;
                builder.setMinimumLatency(millis);
                JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                scheduler.schedule(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans this app's pending jobs one by one; returns false below Lollipop or when the lookup
     * throws.
     */
    public boolean hasPendingJob(Context context, int jobId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                for (JobInfo info : scheduler.getAllPendingJobs()) {
                    if (info.getId() == jobId) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when both cached values are 1, and the first is 1 when GlobalPrefs.isJobCrashed
     * returns false. Always false below Lollipop, whatever the preferences say.
     */
    public boolean canScheduleReminders(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both flags are cached until resetFlags() is called
            if (pushDisabled == -1) {
                pushDisabled = GlobalPrefs.isJobCrashed(context) ? 0 : 1;
            }
            if (reminderEnabled == -1) {
                // 1 when isUseJob returns true.
                reminderEnabled = AdConfig.isUseJob(context) ? 1 : 0;
            }
            return pushDisabled == 1 && reminderEnabled == 1;
        }
        return false;
    }

    public void cancelJob(Context context, int id) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler scheduler = (JobScheduler) context
                        .getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // Cancelling an id with no pending job has no effect, but the log line is written
                // either way.
                scheduler.cancel(id);
                CrashReporter.getInstance().appendToLog(context, "Notification: job cancel " + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        catch (Error e) {
            e.printStackTrace();
        }
    }

    public void cancelAllJobs(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler scheduler = (JobScheduler) context
                        .getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // Cancels every job of this app, including both check jobs, not only reminder
                // jobs.
                scheduler.cancelAll();
                CrashReporter.getInstance().appendToLog(context, "Notification: All job cancel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the next canScheduleReminders call read both preferences again, so a changed
     * preference is picked up.
     */
    public void resetFlags() {
        pushDisabled = -1;
        reminderEnabled = -1;
    }
}
