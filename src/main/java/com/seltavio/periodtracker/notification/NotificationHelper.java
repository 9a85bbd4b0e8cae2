/*
 * A lazily created singleton whose only work is to forward to PeriodCacheManager, so code that has
 * just written records need not know about the cache. getInstance is synchronized, so concurrent
 * first calls still create only one instance.
 */
package com.seltavio.periodtracker.notification;

import android.content.Context;

/**
 * Called after a write to the record database: rebuilds the period cache, which in turn refreshes
 * the widgets and reschedules the reminder alarms.
 */
public class NotificationHelper {
    private static NotificationHelper instance;

    private NotificationHelper() {
    }

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * force rebuilds the cache even when it was already computed today.
     */
    public void refresh(Context context, boolean force) {
        PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, force);
    }
}
