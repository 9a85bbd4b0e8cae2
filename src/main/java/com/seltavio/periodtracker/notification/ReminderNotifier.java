/*
 * Decides, for one reminder type at a time, whether a cycle, water, period-input or contraceptive
 * reminder is due, and posts it as a notification with a custom layout. showReminder checks the
 * shown-cache and reads the on/off flags from stored settings. It then reads the stored JSON text,
 * the cycle cache or pill data for the matching type to choose the message and sound.
 * postNotification styles the layout, creates a channel for the type, posts the notification and
 * marks it as shown, and buildContentIntent supplies the tap action. The signed type of the
 * running showReminder call is kept in a field so postNotification can mark the cache with it;
 * postNotification is private and is reached only from the synchronized showReminder, so the field
 * holds the current call's value while it runs. Skipped, switched-off and failed cases are
 * reported through event labels rather than exceptions.
 */
package com.seltavio.periodtracker.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.widget.RemoteViews;

import com.seltavio.periodtracker.MainActivity;
import com.seltavio.periodtracker.analytics.CrashReporter;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.pill.Pill;
import com.seltavio.periodtracker.pill.PillContraceptive;
import com.seltavio.periodtracker.pill.PillImplant;
import com.seltavio.periodtracker.pill.PillInjection;
import com.seltavio.periodtracker.pill.PillIud;
import com.seltavio.periodtracker.pill.PillPatch;
import com.seltavio.periodtracker.pill.PillVRing;
import com.seltavio.periodtracker.util.BitmapUtils;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.LanguageUtils;

import meldero.period.tracker.cycle.ovulationcalendar.AdActivity;
import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.util.Calendar;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ReminderNotifier — decides whether a reminder should fire and, if so, posts it as a system
 * notification.
 */
public class ReminderNotifier {

    // Signed reminder type of the current showReminder call, used as the "recently shown" key.
    private int requestedType;

    /**
     * Evaluates all reminder conditions and posts a notification when the message is due.
     *
     * @param context       Android Context.
     * @param reminderType  Reminder type; a negative value selects the removal/replacement text for ring and IUD reminders.
     * @param msgObject     Value that replaces the configured day in a custom reminder text.
     * @return              false when the reminder was already shown or is not due, true otherwise.
     */
    public synchronized boolean showReminder(Context context, int reminderType, int msgObject) {
        // bDrinkWater is assigned on both branches below before its only read, in the water case.
        boolean bDrinkWater;
        // Starts true, so a non-empty order string with no 9 token leaves pill reminders on.
        boolean bPillToRemind = true;

        // Runs before any resource string is read further down.
        LanguageUtils.applyLocale(context, PeriodPrefs.getLanguage(context));

        // Skip the reminder if it was already shown.
        if (ReminderCache.getInstance().isRecentlyShown(context, reminderType)) return false;
        // Stored only after the cache check passes. postNotification passes this exact signed
        // value to markShown, so the positive and negative variants of a ring or IUD reminder
        // reach the cache as different keys.
        requestedType = reminderType;

        // entryOrder is a "#"-separated list of signed integers. A token whose absolute value is 5
        // switches water reminders, and one whose absolute value is 9 pill reminders: positive
        // means on, negative means off. When several tokens match, the last one wins. Non-numeric
        // tokens are skipped. An empty string leaves both flags true.
        String entryOrder = PeriodPrefs.getEntryOrder(context);
        // Example: "3#-5#x#9#-9". The 3 is ignored, -5 turns water off, "x" throws
        // NumberFormatException and is skipped after printing, and 9 then -9 leaves pill reminders
        // off.
        if (!entryOrder.equals("")) {
            bDrinkWater = true;
            StringTokenizer st = new StringTokenizer(entryOrder, "#");
            while (st.hasMoreElements()) {
                try {
                    int n = Integer.parseInt(st.nextElement().toString());
                    int pos = Math.abs(n);
                    // The continue skips the water assignment for every token other than 5 or -5.
                    if (pos != 5) {
                        if (pos == 9) bPillToRemind = (n > 0);
                        continue;
                    }
                    bDrinkWater = (n > 0);
                } catch (NumberFormatException e) { e.printStackTrace(); }
            }
        } else {
            bDrinkWater = true;
            bPillToRemind = true;
        }

        // The switch uses the magnitude, so only the pill branch and the ring and IUD texts look
        // at the sign.
        int abs = Math.abs(reminderType);
        switch (abs) {
            case 1: // Period start
                // Bit 1 of the notification model switches period-start reminders. When it is
                // clear and test mode is off, only event labels are logged and the method still
                // returns true. With test mode on, the branch below runs on real cycle data, not
                // on fixed test text.
                if ((PeriodPrefs.getNotificationModel(context) & 1) != 1 && !AppSettings.getInstance().notificationTestEnabled) {
                    EventLogger.logEvent(context, "通知", "弹出-总计");
                    EventLogger.logEvent(context, "通知", "弹出-经期开始-已关闭");
                } else {
                    String reminderJson = PeriodPrefs.getPeriodReminderJson(context);
                    try {
                        // The cycle cache must parse as JSON, or the outer catch swallows the
                        // error and nothing is posted. A missing next_period_days key reads as -1,
                        // which matches no day.
                        JSONObject jo = new JSONObject(PeriodCacheManager.getInstance().loadCache(context));
                        int actualNextPeriodDays = jo.optInt("next_period_days", -1);
                        // Without a custom reminder, the default fires only when the next period
                        // is exactly two days away; any other distance returns false.
                        if (reminderJson.equals("")) {
                            if (actualNextPeriodDays == 2) {
                                try {
                                    // pickPluralValue chooses among the three plural resources for
                                    // the count 2, and the same 2 is passed as the format
                                    // argument.
                                    String describe = context.getString(LanguageUtils.pickPluralValue(context, 2, R.string.period_is_coming_in_day, R.string.period_is_coming_in_days, R.string.period_is_coming_in_days_2), 2);
                                    postNotification(context, 1, describe, null);
                                } catch (Exception e) {
                                    EventLogger.logEvent(context, "通知", "弹出-总计");
                                    EventLogger.logEvent(context, "通知", "弹出-经期开始-exception1");
                                    e.printStackTrace();
                                }
                            } else {
                                return false;
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(reminderJson);
                                int day = jsonObject.optInt("day", 0);
                                // A custom reminder fires only when the cached days-to-period
                                // equals the configured day. With day 3, next_period_days 3 posts
                                // the reminder, while 4 returns false.
                                if (actualNextPeriodDays != day) {
                                    return false;
                                }
                                String describe = jsonObject.optString("describe", "");
                                // Every occurrence of the day's digits in the stored text is
                                // replaced by msgObject. With day 3, msgObject 5 turns "in 3 days"
                                // into "in 5 days", and msgObject 3 leaves the text unchanged.
                                describe = describe.replace(String.valueOf(day), String.valueOf(msgObject));
                                String url = jsonObject.optString("ringUrl", "");
                                String ringPath = jsonObject.optString("ringPath", "");
                                // The sound comes from the ring path and URL stored with the
                                // reminder.
                                postNotification(context, 1, describe, NotificationChannelHelper.getSoundUri(ringPath, url));
                            } catch (JSONException e) {
                                EventLogger.logEvent(context, "通知", "弹出-总计");
                                EventLogger.logEvent(context, "通知", "弹出-经期开始-exception2");
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        // No usable cycle data: nothing is shown.
                    }
                }
                break;

            case 2: // Fertility
                // Bit 2 switches fertility reminders. Unlike the period-start branch, the custom
                // text is posted without comparing any day count against cycle data. An empty
                // stored string fails to parse as JSON and ends in the catch.
                if ((PeriodPrefs.getNotificationModel(context) & 2) == 2) {
                    try {
                        JSONObject jo = new JSONObject(PeriodPrefs.getFertilityReminderJson(context));
                        int day = jo.optInt("day", 0);
                        String describe = jo.optString("describe", "");
                        describe = describe.replace(String.valueOf(day), String.valueOf(msgObject));
                        String url = jo.optString("ringUrl", "");
                        String ringPath = jo.optString("ringPath", "");
                        postNotification(context, 2, describe, NotificationChannelHelper.getSoundUri(ringPath, url));
                    } catch (JSONException e) {
                        EventLogger.logEvent(context, "通知", "弹出-总计");
                        EventLogger.logEvent(context, "通知", "弹出-受孕期-exception");
                        e.printStackTrace();
                    }
                } else if (AppSettings.getInstance().notificationTestEnabled) {
                    String describe = context.getString(LanguageUtils.pickPluralValue(context, 2, R.string.fertility_is_coming_in_day, R.string.fertility_is_coming_in_days, R.string.fertility_is_coming_in_days_2), 2);
                    postNotification(context, 2, describe, null);
                } else {
                    EventLogger.logEvent(context, "通知", "弹出-总计");
                    EventLogger.logEvent(context, "通知", "弹出-受孕期-已关闭");
                }
                break;

            case 4: // Ovulation
                // Bit 4 switches ovulation reminders with the same rules as fertility: no day
                // comparison, and empty or malformed JSON goes to the catch.
                if ((PeriodPrefs.getNotificationModel(context) & 4) == 4) {
                    try {
                        JSONObject jo = new JSONObject(PeriodPrefs.getOvulationReminderJson(context));
                        int day = jo.optInt("day", 0);
                        String describe = jo.optString("describe", "");
                        describe = describe.replace(String.valueOf(day), String.valueOf(msgObject));
                        String url = jo.optString("ringUrl", "");
                        String ringPath = jo.optString("ringPath", "");
                        postNotification(context, 4, describe, NotificationChannelHelper.getSoundUri(ringPath, url));
                    } catch (JSONException e) {
                        EventLogger.logEvent(context, "通知", "弹出-总计");
                        EventLogger.logEvent(context, "通知", "弹出-排卵日-exception");
                        e.printStackTrace();
                    }
                } else if (AppSettings.getInstance().notificationTestEnabled) {
                    String describe = context.getString(LanguageUtils.pickPluralValue(context, 2, R.string.ovulation_is_coming_in_day, R.string.ovulation_is_coming_in_days, R.string.ovulation_is_coming_in_days_2), 2);
                    postNotification(context, 4, describe, null);
                } else {
                    EventLogger.logEvent(context, "通知", "弹出-总计");
                    EventLogger.logEvent(context, "通知", "弹出-排卵日-已关闭");
                }
                break;

            case 11: // Water
                // The reminder is skipped only when test mode is off and water is not enabled by
                // both the 5 token and the water preference. For example, a -5 token with the
                // preference on is skipped unless test mode is on.
                if (!(bDrinkWater && PeriodPrefs.isWaterNotificationOn(context)) && !AppSettings.getInstance().notificationTestEnabled) {
                    EventLogger.logEvent(context, "通知", "弹出-总计");
                    EventLogger.logEvent(context, "通知", "弹出-喝水-已关闭");
                } else {
                    try {
                        Uri drinkWaterSound = null;
                        String url = "", ringPath = "";
                        // Times are hour*100+minute, so the defaults 1000 and 2100 mean 10:00 and
                        // 21:00. They apply when no JSON is stored or a key is missing.
                        int startHour = 1000, endHour = 2100;
                        String describe = "";
                        String waterJson = PeriodPrefs.getWaterReminderJson(context);
                        if (waterJson.equals("")) {
                            describe = context.getString(R.string.time_to_drink_water);
                        } else {
                            JSONObject jo = new JSONObject(waterJson);
                            startHour = jo.optInt("startTime", 1000);
                            endHour = jo.optInt("endTime", 2100);
                            describe = jo.optString("describe", "");
                            // A stored but empty describe falls back to the resource text, unlike
                            // the other custom reminders.
                            if (describe.equals("")) describe = context.getString(R.string.time_to_drink_water);
                            url = jo.optString("ringUrl", "");
                            ringPath = jo.optString("ringPath", "");
                            drinkWaterSound = NotificationChannelHelper.getSoundUri(ringPath, url);
                        }
                        Calendar mMessageTime = Calendar.getInstance();
                        mMessageTime.setTimeInMillis(System.currentTimeMillis());
                        // At 14:35 currentTime is 1435, inside 1000..2100, so the reminder posts.
                        // At 21:05 it is 2105 and is logged as past the window. Both bounds are
                        // inclusive, and a window that crosses midnight, such as 2200..0700, never
                        // matches.
                        int currentTime = mMessageTime.get(Calendar.HOUR_OF_DAY) * 100 + mMessageTime.get(Calendar.MINUTE);
                        if (currentTime >= startHour && currentTime <= endHour) {
                            postNotification(context, 11, describe, drinkWaterSound);
                        } else {
                            EventLogger.logEvent(context, "通知", "弹出-总计");
                            EventLogger.logEvent(context, "通知", "弹出-喝水-已超时");
                        }
                    } catch (Exception e) {
                        EventLogger.logEvent(context, "通知", "弹出-总计");
                        EventLogger.logEvent(context, "通知", "弹出-喝水-exception");
                        e.printStackTrace();
                    }
                    // Runs whenever this branch is entered, whether the reminder was posted, was
                    // outside the window or failed. It refreshes the pill cache 1000 ms later on
                    // the calling thread's Looper; the no-argument Handler constructor needs a
                    // Looper on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PillReminder.getInstance().refreshPillCache(context, true);
                        }
                    }, 1000);
                }
                break;

            case 64: // Period input
                // Bit 0x40 switches period-input reminders. The break leaves the switch, so the
                // method returns true with nothing posted.
                if ((PeriodPrefs.getNotificationModel(context) & 0x40) != 64 && !AppSettings.getInstance().notificationTestEnabled) {
                    EventLogger.logEvent(context, "通知", "弹出-总计");
                    EventLogger.logEvent(context, "通知", "弹出-经期未输入-已关闭");
                    break;
                }
                // Declared at switch scope but used only in this case.
                String reminderJson = PeriodPrefs.getPeriodInputReminderJson(context);
                if (reminderJson.equals("")) {
                    // Default rule: post only when today equals menses_start plus period_length
                    // plus 2 days for the entry at index 0 of getPeriodsBeforePregnancy. With a
                    // start on the 1st and a length of 5, that is the 8th. An empty list or any
                    // other day returns false.
                    if (PeriodPrefs.getPeriodsBeforePregnancy(context).size() <= 0
                            || PeriodPrefs.noteStore.addDays(PeriodPrefs.getPeriodsBeforePregnancy(context).get(0).getMenses_start(), PeriodPrefs.getPeriodsBeforePregnancy(context).get(0).getPeriod_length() + 2) != PeriodPrefs.noteStore.today()) {
                        return false;
                    }
                    try {
                        String describe = context.getString(R.string.period_input_default_notificaiton_text);
                        postNotification(context, 64, describe, null);
                    } catch (Exception e) {
                        EventLogger.logEvent(context, "通知", "弹出-总计");
                        EventLogger.logEvent(context, "通知", "弹出-经期未输入-exception1");
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(reminderJson);
                        // Same rule with a configured offset, which defaults to 2 when the key is
                        // missing. The stored text is used as is, with no digit replacement, even
                        // when it is empty.
                        int day = jsonObject.optInt("day", 2);
                        String url = jsonObject.optString("ringUrl", "");
                        String ringPath = jsonObject.optString("ringPath", "");
                        String describe = jsonObject.optString("describe", "");
                        if (PeriodPrefs.getPeriodsBeforePregnancy(context).size() <= 0
                                || PeriodPrefs.noteStore.addDays(PeriodPrefs.getPeriodsBeforePregnancy(context).get(0).getMenses_start(), PeriodPrefs.getPeriodsBeforePregnancy(context).get(0).getPeriod_length() + day) != PeriodPrefs.noteStore.today()) {
                            return false;
                        }
                        postNotification(context, 64, describe, NotificationChannelHelper.getSoundUri(ringPath, url));
                    } catch (JSONException e) {
                        EventLogger.logEvent(context, "通知", "弹出-总计");
                        EventLogger.logEvent(context, "通知", "弹出-经期未输入-exception2");
                        e.printStackTrace();
                    }
                }
                break;

            // Handles every magnitude not matched above: 3, 5 to 9 and any other value. A failure
            // anywhere inside is caught and logged under one pill exception label.
            default: // Contraceptive / pill reminders
                try {
                    // Test mode posts fixed text for each type and ignores the 9-token flag and
                    // pill data. Magnitudes outside 3 and 5 to 9 post nothing.
                    if (AppSettings.getInstance().notificationTestEnabled) {
                        switch (Math.abs(reminderType)) {
                            case 3:
                                String describe = context.getString(R.string.please_take_your_pill, context.getString(R.string.contracptive_pill));
                                postNotification(context, 3, describe, null);
                                break;
                            case 5:
                                describe = context.getString(R.string.contraceptive_injection_default_notificaiton_text, context.getString(R.string.contracptive_injection));
                                postNotification(context, 5, describe, null);
                                break;
                            case 6:
                                describe = context.getString(R.string.v_rings_please_insert_your_ring, context.getString(R.string.contracptive_vring));
                                postNotification(context, 6, describe, null);
                                break;
                            case 7:
                                describe = context.getString(R.string.the_patch_default_notificaiton_text, context.getString(R.string.contracptive_patch));
                                postNotification(context, 7, describe, null);
                                break;
                            case 8:
                                describe = context.getString(R.string.check_iud, context.getString(R.string.contracptive_iud));
                                postNotification(context, 8, describe, null);
                                break;
                            // The test text for 9 reuses the replacement-tip resource, filled with
                            // the implant name.
                            case 9:
                                describe = context.getString(R.string.iud_replace_tip, context.getString(R.string.contracptive_implant));
                                postNotification(context, 9, describe, null);
                                break;
                            default: break;
                        }
                    } else if (bPillToRemind) {
                        // The magnitude of the reminder type is used as the pill id. The pill's
                        // own type then picks the text and the type passed to postNotification.
                        // Only pills with status 1 post; any other status posts nothing and still
                        // returns true.
                        Pill pill = PeriodPrefs.cycleCalculator.getPillById(context, Math.abs(reminderType));
                        if (pill != null) {
                            if (pill.getStatus() == 1) {
                                // Each case prefers the user's stored text and falls back to a
                                // resource string. Both paths take the sound from the pill's ring
                                // path and URL.
                                switch (pill.getPillType()) {
                                    case 3: {
                                        PillContraceptive pc = new PillContraceptive(pill);
                                        String describe;
                                        if (pc.getDescribe().equals("")) {
                                            describe = context.getString(R.string.please_take_your_pill, context.getString(R.string.contracptive_pill));
                                            postNotification(context, 3, describe, NotificationChannelHelper.getSoundUri(pc.getRingPath(), pc.getRingUrl()));
                                        } else {
                                            describe = pc.getDescribe();
                                            postNotification(context, 3, describe, NotificationChannelHelper.getSoundUri(pc.getRingPath(), pc.getRingUrl()));
                                        }
                                        break;
                                    }
                                    case 5: {
                                        PillInjection pi = new PillInjection(pill);
                                        String describe;
                                        if (pi.getDescribe().equals("")) {
                                            describe = context.getString(R.string.contraceptive_injection_default_notificaiton_text, context.getString(R.string.contracptive_injection));
                                            postNotification(context, 5, describe, NotificationChannelHelper.getSoundUri(pi.getRingPath(), pi.getRingUrl()));
                                        } else {
                                            describe = pi.getDescribe();
                                            postNotification(context, 5, describe, NotificationChannelHelper.getSoundUri(pi.getRingPath(), pi.getRingUrl()));
                                        }
                                        break;
                                    }
                                    case 6: {
                                        String describe;
                                        PillVRing pv = new PillVRing(pill);
                                        // The sign of the requested type picks the text: positive
                                        // gives the insert text and negative the removal text. The
                                        // sound is the same either way.
                                        if (reminderType > 0) {
                                            if (pv.getDescribe().equals("")) {
                                                describe = context.getString(R.string.v_rings_please_insert_your_ring, context.getString(R.string.contracptive_vring));
                                                postNotification(context, 6, describe, NotificationChannelHelper.getSoundUri(pv.getRingPath(), pv.getRingUrl()));
                                            } else {
                                                describe = pv.getDescribe();
                                                postNotification(context, 6, describe, NotificationChannelHelper.getSoundUri(pv.getRingPath(), pv.getRingUrl()));
                                            }
                                        } else {
                                            if (pv.getRemoveDescribe().equals("")) {
                                                describe = context.getString(R.string.v_rings_please_remove_your_ring, context.getString(R.string.contracptive_vring));
                                                postNotification(context, 6, describe, NotificationChannelHelper.getSoundUri(pv.getRingPath(), pv.getRingUrl()));
                                            } else {
                                                describe = pv.getRemoveDescribe();
                                                postNotification(context, 6, describe, NotificationChannelHelper.getSoundUri(pv.getRingPath(), pv.getRingUrl()));
                                            }
                                        }
                                        break;
                                    }
                                    case 7: {
                                        PillPatch pp = new PillPatch(pill);
                                        String describe;
                                        if (pp.getDescribe().equals("")) {
                                            describe = context.getString(R.string.the_patch_default_notificaiton_text, context.getString(R.string.contracptive_patch));
                                            postNotification(context, 7, describe, NotificationChannelHelper.getSoundUri(pp.getRingPath(), pp.getRingUrl()));
                                        } else {
                                            describe = pp.getDescribe();
                                            postNotification(context, 7, describe, NotificationChannelHelper.getSoundUri(pp.getRingPath(), pp.getRingUrl()));
                                        }
                                        break;
                                    }
                                    case 8: {
                                        String describe;
                                        PillIud pIud = new PillIud(pill);
                                        // Same sign rule for the IUD: positive gives the check
                                        // text, negative the replacement text.
                                        if (reminderType > 0) {
                                            if (pIud.getDescribe().equals("")) {
                                                describe = context.getString(R.string.check_iud, context.getString(R.string.contracptive_iud));
                                                postNotification(context, 8, describe, NotificationChannelHelper.getSoundUri(pIud.getRingPath(), pIud.getRingUrl()));
                                            } else {
                                                describe = pIud.getDescribe();
                                                postNotification(context, 8, describe, NotificationChannelHelper.getSoundUri(pIud.getRingPath(), pIud.getRingUrl()));
                                            }
                                        } else {
                                            if (pIud.getRemoveDescribe().equals("")) {
                                                describe = context.getString(R.string.iud_replace_tip, context.getString(R.string.contracptive_iud));
                                                postNotification(context, 8, describe, NotificationChannelHelper.getSoundUri(pIud.getRingPath(), pIud.getRingUrl()));
                                            } else {
                                                describe = pIud.getRemoveDescribe();
                                                postNotification(context, 8, describe, NotificationChannelHelper.getSoundUri(pIud.getRingPath(), pIud.getRingUrl()));
                                            }
                                        }
                                        break;
                                    }
                                    // The implant has only one text, so the sign is not consulted.
                                    case 9: {
                                        PillImplant pImplant = new PillImplant(pill);
                                        String describe;
                                        if (pImplant.getDescribe().equals("")) {
                                            describe = context.getString(R.string.iud_replace_tip, context.getString(R.string.contracptive_implant));
                                            postNotification(context, 9, describe, NotificationChannelHelper.getSoundUri(pImplant.getRingPath(), pImplant.getRingUrl()));
                                        } else {
                                            describe = pImplant.getDescribe();
                                            postNotification(context, 9, describe, NotificationChannelHelper.getSoundUri(pImplant.getRingPath(), pImplant.getRingUrl()));
                                        }
                                        break;
                                    }
                                    // An unknown pill type posts nothing.
                                    default: break;
                                }
                            }
                        } else {
                            EventLogger.logEvent(context, "通知", "弹出-总计");
                            EventLogger.logEvent(context, "通知", "弹出-药物-null");
                        }
                    } else {
                        EventLogger.logEvent(context, "通知", "弹出-总计");
                        EventLogger.logEvent(context, "通知", "弹出-药物-已关闭");
                    }
                } catch (Exception e) {
                    EventLogger.logEvent(context, "通知", "弹出-总计");
                    EventLogger.logEvent(context, "通知", "弹出-药物-exception");
                    e.printStackTrace();
                }
                break;
        }
        // Reached after every branch that did not return false, including switched-off reminders,
        // out-of-window water, a null pill and caught exceptions. So true does not mean a
        // notification was posted.
        return true;
    }

    /** Posts a single system notification using the supplied {@code reminderType} and {@code describe} text. */
    private void postNotification(Context context, int reminderType, String describe, Uri sound) {
        // The whole body is guarded. Any Exception or Error is printed and swallowed, so the
        // caller never sees a failure, and markShown is skipped if the failure comes before it.
        try {
            Calendar calendar = Calendar.getInstance();
            String s;
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The layout shows the posting time, formatted by noteStore from the current hour and
            // minute.
            s = PeriodPrefs.noteStore.formatTime(context, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.widget_notification);
            customView.setTextViewText(R.id.notification_title, context.getString(R.string.app_name));
            customView.setTextViewText(R.id.notification_text, describe);
            customView.setTextViewText(R.id.notification_time, s);
            // The channel id is the numeric type as text. The pill branch overwrites it with "3",
            // so all contraceptive reminders share one channel.
            String channelId = String.valueOf(reminderType);
            // -----------------------------------------------------------------
            // Event-tracking label
            // -----------------------------------------------------------------
            String eventKey = "弹出-总计";
            int color;
            // The total label is logged for every attempt that gets this far, before the
            // type-specific label.
            EventLogger.logEvent(context, "通知", eventKey);
            // Types 1, 2, 4 and 64 share the period background, icon and colour and differ only in
            // title and label. Type 11 and the pill types use the other background and colour.
            switch (reminderType) {
                case 1:
                    // Period start — intercourse_chart_data colour
                    color = context.getResources().getColor(R.color.intercourse_chart_data);
                    customView.setImageViewBitmap(R.id.notification_title_icon, BitmapUtils.getTintedBitmap(context, R.drawable.ic_notification, color));
                    customView.setTextColor(R.id.notification_title, color);
                    customView.setImageViewResource(R.id.notification_bg, R.drawable.shape_bg_notification_period);
                    customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_period);
                    String title = context.getString(R.string.period_alert, "", "");
                    EventLogger.logEvent(context, "通知", "弹出-经期开始");
                    NotificationChannelHelper.createChannel(context, channelId, title, sound);
                    break;
                case 2:
                    // Fertility
                    color = context.getResources().getColor(R.color.intercourse_chart_data);
                    customView.setImageViewBitmap(R.id.notification_title_icon, BitmapUtils.getTintedBitmap(context, R.drawable.ic_notification, color));
                    customView.setTextColor(R.id.notification_title, color);
                    customView.setImageViewResource(R.id.notification_bg, R.drawable.shape_bg_notification_period);
                    customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_period);
                    title = context.getString(R.string.fertility_alert, "", "");
                    EventLogger.logEvent(context, "通知", "弹出-受孕期");
                    NotificationChannelHelper.createChannel(context, channelId, title, sound);
                    break;
                case 4:
                    // Ovulation
                    color = context.getResources().getColor(R.color.intercourse_chart_data);
                    customView.setImageViewBitmap(R.id.notification_title_icon, BitmapUtils.getTintedBitmap(context, R.drawable.ic_notification, color));
                    customView.setTextColor(R.id.notification_title, color);
                    customView.setImageViewResource(R.id.notification_bg, R.drawable.shape_bg_notification_period);
                    customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_period);
                    title = context.getString(R.string.ovulation_alert, "", "");
                    EventLogger.logEvent(context, "通知", "弹出-排卵日");
                    NotificationChannelHelper.createChannel(context, channelId, title, sound);
                    break;
                case 11:
                    // Water reminder — npc_log_color_cycle_length colour + icon varies by cup type
                    color = context.getResources().getColor(R.color.npc_log_color_cycle_length);
                    customView.setImageViewBitmap(R.id.notification_title_icon, BitmapUtils.getTintedBitmap(context, R.drawable.ic_notification, color));
                    customView.setTextColor(R.id.notification_title, color);
                    customView.setImageViewResource(R.id.notification_bg, R.drawable.shape_bg_notification_other);
                    // Cup types 0 and 1 have their own icons; any other value, including a
                    // negative one, gets the third icon.
                    switch (PeriodPrefs.getWaterCupType(context)) {
                        case 0: customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_water1); break;
                        case 1: customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_water2); break;
                        default: customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_water3); break;
                    }
                    title = context.getString(R.string.drink_reminder);
                    EventLogger.logEvent(context, "通知", "弹出-喝水");
                    NotificationChannelHelper.createChannel(context, channelId, title, sound);
                    break;
                case 64:
                    // Period input reminder
                    color = context.getResources().getColor(R.color.intercourse_chart_data);
                    customView.setImageViewBitmap(R.id.notification_title_icon, BitmapUtils.getTintedBitmap(context, R.drawable.ic_notification, color));
                    customView.setTextColor(R.id.notification_title, color);
                    customView.setImageViewResource(R.id.notification_bg, R.drawable.shape_bg_notification_period);
                    customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_period);
                    title = context.getString(R.string.period_input_reminder_title, "", "");
                    EventLogger.logEvent(context, "通知", "弹出-经期未输入");
                    NotificationChannelHelper.createChannel(context, channelId, title, sound);
                    break;
                // The listed labels sit with default, so any other type also gets pill styling and
                // the shared channel.
                case 3: case 5: case 6: case 7: case 8: case 9:
                default: {
                    // Pill / contraceptive reminders
                    channelId = String.valueOf(3);
                    color = context.getResources().getColor(R.color.npc_log_color_cycle_length);
                    customView.setImageViewBitmap(R.id.notification_title_icon, BitmapUtils.getTintedBitmap(context, R.drawable.ic_notification, color));
                    customView.setTextColor(R.id.notification_title, color);
                    customView.setImageViewResource(R.id.notification_bg, R.drawable.shape_bg_notification_other);
                    // Types 3 and 9, and any type not listed, get the pill icon.
                    switch (reminderType) {
                        case 5: customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_injection); break;
                        case 6: customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_ring);      break;
                        case 7: customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_patch);     break;
                        case 8: customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_iud);       break;
                        default: customView.setImageViewResource(R.id.notification_icon, R.drawable.ic_notification_pill);     break;
                    }
                    title = context.getString(R.string.my_contraceptive_method);
                    // The label carries the numeric type appended to it.
                    EventLogger.logEvent(context, "通知", "弹出-药物" + reminderType);
                    // Every branch calls createChannel with its channel id before the builder
                    // below uses that id.
                    NotificationChannelHelper.createChannel(context, channelId, title, sound);
                    break;
                }
            }

            // -----------------------------------------------------------------
            // Build and post the notification
            // -----------------------------------------------------------------
            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, channelId);
            // Tapping the notification removes it.
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setContentText((CharSequence) describe);
            builder.setColor(16737945);
            builder.setContent(customView);
            // The content intent's request code is the type; see buildContentIntent.
            builder.setContentIntent(buildContentIntent(context, reminderType));
            // The LED is green, 1000 ms on and 1000 ms off.
            builder.setLights(Color.GREEN, 1000, 1000);
            // With no sound URI the builder keeps its default. On Android versions with
            // notification channels, the channel's sound setting governs instead of the builder's.
            if (sound != null) {
                builder.setSound(sound);
            }
            // A failure to notify is caught here, so markShown below still runs.
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification id is the type, so a new notification of the same type replaces
                // one still showing. Pill types 3 and 5 to 9 keep separate ids even though they
                // share channel "3".
                notificationManager.notify(reminderType, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marks the signed type from showReminder, not the pill type passed here, so the key
            // matches the earlier isRecentlyShown check.
            ReminderCache.getInstance().markShown(context, requestedType);
            // Appends the posted type to the crash log.
            CrashReporter.getInstance().appendToLog(context, "show/Notification/" + reminderType);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /** Builds the PendingIntent that opens the app when the user taps a notification. */
    private PendingIntent buildContentIntent(Context context, int type) {
        Intent intent_pending;
        // The target depends on app state. If the app is in the foreground but the main screen is
        // not, the intent opens MainActivity. If the main screen is in the foreground, the intent
        // has no component. If the app is in the background, it opens AdActivity.
        if (AppSettings.getInstance().inForeground) {
            if (!AppSettings.getInstance().mainInForeground) {
                intent_pending = new Intent(context, MainActivity.class);
            } else {
                intent_pending = new Intent();
            }
        } else {
            intent_pending = new Intent(context, AdActivity.class);
        }
        // These extras tell the opened activity that it came from a notification, and of which
        // type.
        intent_pending.putExtra("notification", true);
        intent_pending.putExtra("notification_type", type);
        // A new-task flag is needed to start an activity through a PendingIntent from a context
        // that may not be an activity.
        intent_pending.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the type, so each type gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one for the same type rather
        // than keeping the old ones.
        return PendingIntent.getActivity(context, type, intent_pending, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
