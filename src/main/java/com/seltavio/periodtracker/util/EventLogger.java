/*
 * Routes analytics events and drops every call when DeviceCheck reports the device as blocked. In
 * debug mode plain events go to the CrashReporter log as "name==select_content==value" instead of
 * analytics, while events with an extra parameter always go to analytics.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;

import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.analytics.CrashReporter;

import app.sdk.device.DeviceCheck;

public class EventLogger {

    public static void logEvent(Context c, String name, String value) {
        if (DeviceCheck.isBlocked(c))
            return;

        if (GlobalPrefs.isDebugMode(c)) {
            CrashReporter.getInstance().appendToLog(c, name + "==select_content==" + value);
        } else {
            app.analytics.EventLogger.logSelectContent(c, name, value);
        }
    }

    public static void logIssue(Context c, String value) {
        if (DeviceCheck.isBlocked(c))
            return;

        // Goes through logEvent under one fixed event name, so it follows the same debug routing.
        logEvent(c, "问题定位", value);
    }

    public static void logEventWithExtra(Context c, String name, String value, String extra) {
        if (DeviceCheck.isBlocked(c))
            return;

        app.analytics.EventLogger.logEventWithParam(c, name, value, extra);
    }

}
