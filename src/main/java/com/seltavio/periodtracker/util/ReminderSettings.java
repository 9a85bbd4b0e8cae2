/*
 * Answers whether each reminder is on by reading PeriodPrefs on every call and masking its
 * notification model with one bit per reminder. Nothing is cached, so a changed preference shows
 * up at once.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;
import android.text.TextUtils;

import com.seltavio.periodtracker.data.PeriodPrefs;

/**
 * Which reminders are switched on. The cycle reminders are bits of PeriodPrefs'
 * notification model (1 period, 2 fertile, 4 ovulation, 0x40 the daily period input); the period
 * and period-input ones also need their stored time. Water has its own switch.
 */
public class ReminderSettings {
    /**
     * Created lazily by the synchronized getInstance. It holds no state of its own.
     */
    private static ReminderSettings instance;

    public static synchronized ReminderSettings getInstance() {
        if (instance == null) {
            instance = new ReminderSettings();
        }
        return instance;
    }

    /**
     * The daily period-input reminder.
     */
    public static boolean isDailyReminderOn(Context context) {
        // Both the bit and a non-empty stored time are needed: a model of 0x41 has the bit, yet a
        // null or empty reminder string still reads as off.
        return (PeriodPrefs.getNotificationModel(context) & 0x40) == 0x40
                && !TextUtils.isEmpty(PeriodPrefs.getPeriodInputReminderJson(context));
    }

    public boolean isPeriodReminderOn(Context context) {
        return (PeriodPrefs.getNotificationModel(context) & 1) == 1
                && !TextUtils.isEmpty(PeriodPrefs.getPeriodReminderJson(context));
    }

    public boolean isFertilityReminderOn(Context context) {
        return (PeriodPrefs.getNotificationModel(context) & 2) == 2;
    }

    public boolean isOvulationReminderOn(Context context) {
        return (PeriodPrefs.getNotificationModel(context) & 4) == 4;
    }

    public boolean isWaterReminderOn(Context context) {
        return PeriodPrefs.isWaterNotificationOn(context);
    }
}
