/*
 * JobIntentService that writes a log line to CrashReporter and then refreshes every widget through
 * WidgetUpdater.refreshAll.
 */
package com.seltavio.periodtracker.service;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.view.widget.WidgetUpdater;

public class WidgetService extends JobIntentService {

    public WidgetService() {

    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Throwable is caught, so Errors end the work as quietly as exceptions do.
        try {
            CrashReporter.getInstance().appendToLog(this, "widget-update-service");
            WidgetUpdater.getInstance().refreshAll(this);
        } catch (Throwable e) {
            // widget refresh failures are ignored
        }
    }
}
