package com.seltavio.periodtracker.service;

import android.content.Intent;

import androidx.x.core.app.MyJobIntentService;

import com.seltavio.periodtracker.notification.NotificationScheduler;

public class NotificationPillService extends MyJobIntentService {
    public NotificationPillService() {
    }

    @Override
    protected void a(Intent intent) {
        // There is no catch here, so a scheduling failure propagates out of this method.
        NotificationScheduler.getInstance().scheduleAll(this);
    }
}
