/*
 * Subclasses place their files under the crash log folder and stamp entries with the three time
 * strings. Each string formats the current moment at the call, so a header and a suffix taken in
 * separate calls may straddle midnight.
 */
package com.seltavio.periodtracker.analytics;

import android.content.Context;

import com.seltavio.periodtracker.util.BackupUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the loggers that append to text files in the crash log folder, where FeedbackHelper
 * picks them up.
 */
public abstract class BaseLogger {

    protected File getFile(Context context, String name) {
        return new File(BackupUtils2.getCrashLogDir(context), name);
    }

    /**
     * Today's date, written above the first line of each day.
     */
    protected String getLastHeader() {
        return format("yyyy-MM-dd");
    }

    /**
     * The time, written after each line.
     */
    protected String getLogSuffix() {
        return format("HH:mm:ss");
    }

    protected String getTimeString() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    private static String format(String pattern) {
        // A new formatter is created on every call because SimpleDateFormat is not thread-safe.
        // Locale.ENGLISH keeps the digits the same whatever the device language.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }
}
