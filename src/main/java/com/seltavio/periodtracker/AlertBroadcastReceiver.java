/*
 * Handles two broadcast actions, matched against string resources. The update action rebuilds
 * period data and both caches, then reschedules the next update one second later. The alert action
 * reads a notification id and day count from the intent and shows a reminder when notifications
 * are enabled, logging analytics events when one is shown. Every exception or error is printed and
 * swallowed, so the receiver never throws.
 */
package com.seltavio.periodtracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.notification.PillReminder;
import com.seltavio.periodtracker.notification.ReminderNotifier;
import com.seltavio.periodtracker.notification.UpdateScheduler;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.PeriodDataChecker;

import meldero.period.tracker.cycle.ovulationcalendar.R;

public class AlertBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Kept in a field so the delayed Runnable can reach the context after onReceive has returned.
	 */
	private Context context;
	
	public AlertBroadcastReceiver() {
		
	}
		
	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			this.context = context;
			
			String action = intent.getAction();
	        if(action.equals(context.getString(R.string.action_updatedata))) {
	        	PeriodDataChecker.getInstance().ensurePeriodData(context);
				// These three steps run before the reschedule is posted, so the next update is
				// scheduled only after the caches are refreshed.
				PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, true);
				PillReminder.getInstance().refreshPillCache(context, true);
		        Handler handler = new Handler();
		        handler.postDelayed(new Runnable() {				
					@Override
					public void run() {
						UpdateScheduler.getInstance().scheduleUpdateData(AlertBroadcastReceiver.this.context);
					}
				}, 1000);
	         
	        } else if (action.equals(context.getString(R.string.action_alert_notification))) {
	        	// Stays 0 if reading the extra throws.
	        	int notificationId = 0;
				try {
					notificationId = intent.getIntExtra("id",0);
				} catch (Exception ex) {
					ex.printStackTrace();
					// When the failure message mentions that text, period data is checked and the
					// cache is forcibly rebuilt before continuing with id 0.
					if ((ex.getMessage() + "").contains("NotificationBundelModel")) {
						PeriodDataChecker.getInstance().ensurePeriodData(context);
						PeriodCacheManager.getInstance().refreshCache(context,true, true);
					}
				}
				
				AppSettings appSettings = AppSettings.getInstance();
				// The id is read, and any rebuild done, even when notifications are off; only
				// showing the reminder is skipped.
				if (!appSettings.notificationsEnabled)
					return;
				
	        	ReminderNotifier notifier = new ReminderNotifier();
		        CrashReporter.getInstance().appendToLog(context, "Notification: Alarm Show " + notificationId);
	        	// -1 when the intent carries no "days" extra.
	        	int rd = intent.getIntExtra("days", -1);
		        boolean b = notifier.showReminder(context, notificationId, rd);
	            
	            if (b) {
	            	EventLogger.logEvent(context, "通知", "弹出方式-总计");
	            	EventLogger.logEvent(context, "通知", "弹出方式-Alarm");
	            }
	        }
		} catch (NullPointerException ex) {
	        ex.printStackTrace();
	    }	catch (Exception ex) {
	        ex.printStackTrace();
	    } 	catch (Error error) {
	        error.printStackTrace();
	    }
	}
}
