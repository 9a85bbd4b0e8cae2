/*
 * JobIntentService that calls AlarmScheduler.refreshAlarms on its worker thread, passing the
 * intent's re_arrange extra (false when absent). Any exception is printed and the work ends.
 */
package com.seltavio.periodtracker.service;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.seltavio.periodtracker.notification.AlarmScheduler;

public class NotificationPeriodService extends JobIntentService {
    public NotificationPeriodService() {

    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            boolean reArrange = intent.getBooleanExtra("re_arrange", false);
            AlarmScheduler.getInstance().refreshAlarms(this, reArrange);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
