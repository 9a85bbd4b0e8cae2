/*
 * Routes exceptions and messages to a local log when the debug preference is on, and to Firebase
 * Crashlytics otherwise. Crashlytics is skipped whenever DeviceCheck.check returns true. Failures
 * inside the Crashlytics calls are printed and swallowed, so they do not reach the caller.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.GlobalPrefs;

import lib.device.check.DeviceCheck;

public class CrashReporter2 {

    public static CrashReporter2 instance;

    /**
     * Lazily creates the shared instance on first call.
     */
    public static CrashReporter2 getInstance() {
        if(instance == null) {
            instance = new CrashReporter2();
        }
        return instance;
    }

    public void logException(Context context, Throwable tr) {
        if(GlobalPrefs.isDebugMode(context)){
            // In debug mode only the throwable's message text is logged, not its stack trace.
            CrashReporter.getInstance().appendToLog(context, tr.getMessage());
        } else {
            if (tr != null) {
                if (DeviceCheck.check(context)) {
                   return;
                }
                try {
                    FirebaseCrashlytics.getInstance().recordException(tr);
                } catch (Throwable c) {
                    c.printStackTrace();
                }
            }
        }
    }

    public void logMessage(Context context, String message) {
        if(GlobalPrefs.isDebugMode(context)){
            CrashReporter.getInstance().appendToLog(context, message);
        } else {
            if (DeviceCheck.check(context)) {
                return;
            }

            try {
                FirebaseCrashlytics.getInstance().log(message);
            } catch (Throwable c) {
                c.printStackTrace();
            }
        }
    }

}
