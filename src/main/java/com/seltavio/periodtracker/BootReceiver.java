/*
 * Reacts to boot, date, timezone, connectivity and shutdown broadcasts by resetting alarms and
 * refreshing period data and caches. Boot, date and timezone events go through one path, and
 * connectivity events through a second path limited to once an hour. A separate second try block
 * then logs boot, shutdown and timezone events and starts or stops the auto-check. Because the
 * blocks are independent, a failure in the first still lets the second run.
 */
package com.seltavio.periodtracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.autocheck.AutoCheckManager;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.notification.PillReminder;
import com.seltavio.periodtracker.notification.UpdateScheduler;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.PeriodDataChecker;

import lib.shared.config.remote.RemoteConfig;

public class BootReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, final Intent intent) {
        try {
            String action = intent.getAction();
            // True for a normal boot, and for locked or quick boots only when the remote flag
            // enables them.
            boolean isBoot = recordBootType(context, action);

            if (isBoot || action.equals(Intent.ACTION_DATE_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                // Alarms are reset before the inactivity check below, so they are restored even
                // when the rest is skipped.
                UpdateScheduler.getInstance().resetAlarms(context);

                long lastOpenTime = GlobalPrefs.getLastOpenTime(context);
                // A stored time of 0 means no open was recorded, so the age check is skipped. The
                // 1000L keeps the product in long arithmetic: it equals 31,536,000,000 ms, which
                // would overflow an int.
                if (isBoot && lastOpenTime != 0) {// skip on boot if the app has not been opened for over a year
                    if (System.currentTimeMillis() - lastOpenTime > 1000L * 60 * 60 * 24 * 365) {
                        return;
                    }
                }

                // Stored periods are reloaded only on date or timezone changes, not on boot.
                if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                        || action.equals(Intent.ACTION_DATE_CHANGED)) {
                    //尝试重新reload数据
                    PeriodPrefs.reloadPeriods(context);
                }

                PeriodDataChecker.getInstance().ensurePeriodData(context);
                PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, true);
                PillReminder.getInstance().refreshPillCache(context, true);
            }

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // refresh cache no more than once an hour
                if (System.currentTimeMillis() - GlobalPrefs.getLastNetworkTime(context) > 3600000) {
                    CrashReporter.getInstance().appendToLog(context, "网络状态变化");
                    // The timestamp is written before the refresh, so a failing refresh is still
                    // not retried within the hour.
                    GlobalPrefs.setLastNetworkTime(context);
                    UpdateScheduler.getInstance().resetAlarms(context);
                    PeriodDataChecker.getInstance().ensurePeriodData(context);
                    PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, false);
                    PillReminder.getInstance().refreshPillCache(context, false);
                }

                // Runs on every connectivity event, outside the hourly limit.
                refreshAutoCheckIfNewDay(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }

        try {
            // Only the standard boot action starts the auto-check here; locked and quick boots do
            // not, even when recordBootType accepts them.
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                CrashReporter.getInstance().appendToLog(context, "开机");
                AutoCheckManager.getInstance().startCheck(context);
                AutoCheckManager.getInstance().scheduleCheck(context);
            } else if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
                CrashReporter.getInstance().appendToLog(context, "关机");
                AutoCheckManager.getInstance().stopCheck(context);
            } else if (intent.getAction()
                    .equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                CrashReporter.getInstance().appendToLog(context, "时区改变");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    private boolean recordBootType(Context ctx, String action) {
        // Locked and quick-boot actions count as boots only when this remote setting is exactly
        // "true"; it defaults to "false".
        boolean dbp = RemoteConfig.getString(ctx, "boot_completed_extend_fpc", "false").equals("true");
        String bootType = "";
        if (action.equals("android.intent.action.BOOT_COMPLETED")) {
            bootType = "NORMAL";
        } else if (dbp && action.equals("android.intent.action.LOCKED_BOOT_COMPLETED")) {
            bootType = "LOCKED";
        } else if (dbp && action.equals("android.intent.action.QUICKBOOT_POWERON")) {
            bootType = "QUICKBOOT";
        } else if (dbp && action.equals("com.htc.intent.action.QUICKBOOT_POWERON")) {
            bootType = "QUICKBOOT_HTC";
        }

        // An empty type means the action was not accepted as a boot, so nothing is logged.
        if (!TextUtils.isEmpty(bootType)) {
            EventLogger.logEvent(ctx, "boot_type", bootType);
            return true;
        }

        return false;
    }

    /**
     * Compares the formatted day of the last check with today's; when they differ, e.g. the last
     * check was yesterday, the check is started and rescheduled. Synchronized on the receiver
     * instance, so calls through one instance do not overlap.
     */
    private synchronized void refreshAutoCheckIfNewDay(Context context) {
        try {
            Long lastTime = AutoCheckManager.getInstance().getLastCheckTime(context);
            if (!PeriodPrefs.DateUtils.formatDate(lastTime).equals(
                    PeriodPrefs.DateUtils.formatDate(System.currentTimeMillis()))) {
                AutoCheckManager.getInstance().startCheck(context);
                AutoCheckManager.getInstance().scheduleCheck(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }
}
