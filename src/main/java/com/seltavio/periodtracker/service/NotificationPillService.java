/*
 * JobIntentService whose whole job is one call to NotificationScheduler.scheduleAll, made on its
 * worker thread with this service as the Context.
 */
package com.seltavio.periodtracker.service;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.seltavio.periodtracker.notification.NotificationScheduler;

public class NotificationPillService extends JobIntentService {
    public NotificationPillService() {
    }

    @Override
    protected void onHandleWork(Intent intent) {
        NotificationScheduler.getInstance().scheduleAll(this);
    }
}
