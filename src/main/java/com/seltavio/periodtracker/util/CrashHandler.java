/*
 * Handles uncaught exceptions by counting crashes in preferences, recording and sending a report,
 * and flagging one known job-scheduler crash. It then passes the exception to the handler that was
 * the default when this one was built.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.notification.JobScheduling;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的UncaughtException处理类

    public CrashHandler(Context context) {
        this.context = context;
        // Captured at construction, so the handler that was default before this one is what
        // receives the exception afterwards.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的UncaughtException处理器
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        int errCode = AnrAdPrefs.getAnrTracker(context);
        int newErrCode = errCode;
        // A counter below 1000 jumps to 1000, otherwise it rises by one: 0 gives 1000 and 1000
        // gives 1001. The report instead shows the old value plus one.
        if (errCode >= 1000) {
            newErrCode++;
        } else {
            newErrCode = 1000;
        }
        AnrAdPrefs.setAnrTracker(context, newErrCode);

        String err = CrashReporter.getInstance().recordException(context, ex, true);
        CrashReporter.getInstance().sendReport(context, err + "\nErrorCount: " + (errCode + 1), false);

        StackTraceElement[] es = ex.getStackTrace();

        // Appending an empty string turns a null message into "null", so contains cannot throw.
        String msg = ex.getMessage() + "";

        if (msg.contains("com.android.server.job.controllers.JobStatus.getUid()")) {
            GlobalPrefs.setJobCrash(context, true);
            JobScheduling.getInstance().resetFlags();
        }

        defaultHandler.uncaughtException(thread, ex); // 交给系统默认的异常处理器处理
    }
}
