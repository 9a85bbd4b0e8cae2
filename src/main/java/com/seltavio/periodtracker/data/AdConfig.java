/*
 * Reads remote config values for the app, each with a built-in default, by two routes.
 * getReminderVideos, getFullAdsCacheTime, getPermissionText, isUseJob and shouldShowRateGuide
 * parse a single key from the JSON string that getRemoteConfigJson returns. They fall back to a
 * default when that string is empty, cannot be parsed or lacks the key. The other getters go
 * through getStringConfig, which prefers a non-empty remote value and saves it to preferences, and
 * otherwise returns the saved or default value, so the last remote value stays in use after the
 * remote side stops sending it. getBooleanConfig builds on getStringConfig but returns an
 * AppSettings field in debug mode, and requestMsgs turns one such value into Msg objects and saves
 * the accepted ones.
 */
package com.seltavio.periodtracker.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.seltavio.periodtracker.msg.Msg;
import com.seltavio.periodtracker.msg.MsgStore;
import com.seltavio.periodtracker.util.EventLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.rate.RateDialog;
import app.ads.config.AdDisplayUtils;

public class AdConfig extends AdDisplayUtils {


    /**
     * Reads "reminder_videos" straight from the remote JSON and saves nothing locally, so an empty
     * or broken payload gives "" on every call.
     */
    public static String getReminderVideos(Context context) {
        String alert = "";
        String payloadJson = getRemoteConfigJson(context);
        if (!TextUtils.isEmpty(payloadJson)) {
            try {
                JSONObject jsonObject = new JSONObject(payloadJson);
                if (jsonObject.has("reminder_videos")) {
                    alert = jsonObject.optString("reminder_videos", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return alert;

    }
    public static long getFullAdsCacheTime(Context context) {
        // The default is 55 minutes in milliseconds: 55 * 60 * 1000 = 3,300,000.
        long result = 55 * 60 * 1000;
        String payloadJson = getRemoteConfigJson(context);
        if (!TextUtils.isEmpty(payloadJson)) {
            try {
                JSONObject jsonObject = new JSONObject(payloadJson);
                if (jsonObject.has("full_ads_cache_time")) {
                    // optLong without a fallback gives 0 when the value is not a number, so a key
                    // that is present but malformed yields 0 rather than the 55-minute default.
                    result = jsonObject.optLong("full_ads_cache_time");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;

    }
    public static String getPermissionText(Context context) {
        String result = "";
        String payloadJson = getRemoteConfigJson(context);
        if (!TextUtils.isEmpty(payloadJson)) {
            try {
                JSONObject jsonObject = new JSONObject(payloadJson);
                if (jsonObject.has("permission_text")) {
                    result = jsonObject.optString("permission_text");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static boolean isUseJob(Context context) {

        // Starts true, so a missing payload, a parse failure or an absent key all leave job use
        // on.
        boolean result = true;
        String payloadJson = getRemoteConfigJson(context);
        if (!TextUtils.isEmpty(payloadJson)) {
            try {
                JSONObject jsonObject = new JSONObject(payloadJson);
                if (jsonObject.has("use_job")) {
                    result = jsonObject.optBoolean("use_job", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;

    }

    public static void requestMsgs(Context context) {
        // The request events are logged before any parsing, while the receive events below are
        // logged only if the whole array parses, so the two counts can differ.
        EventLogger.logEvent(context,"Msg","request-总计");
        boolean isNewUser = GlobalPrefs.isNewUser(context);
        EventLogger.logEvent(context,"Msg","request-"+(isNewUser?"new":"update"));
        String result = getStringConfig(context, "msg_list_fpc", "");
        if (!result.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    Msg msg = new Msg(jsonObject);
                    // A message is skipped when its version limit type is 1 and its max version is
                    // below 66, or, for any type, when its min support version is above 66; for
                    // example, type 1 with max 65 is dropped, and so is min 67.
                    if (msg.getVersionLimitType() == 1) {
                        if (msg.getMaxVersion() < 66) {
                            continue;
                        }
                    }
                    if(msg.getMinSupportVersion()>66){
                        continue;
                    }
                    // A JSONException thrown partway through stops the loop, but messages saved
                    // before it stay saved.
                    MsgStore.saveMsg(context, msg);
                }
                EventLogger.logEvent(context,"Msg","receive-总计");
                EventLogger.logEvent(context,"Msg","receive-"+(isNewUser?"new":"update"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getPetsConfig(Context context) {
        String result = getStringConfig(context, "pets_config_fpc", "");
        return result;
    }

    public static String getInsightConfig(Context context) {
        // The default applies only when neither a remote value nor a saved value exists, and is a
        // JSON object holding an id list and a version number.
        String result = getStringConfig(context, "insight_config_fpc_new", "{\"id\":[1,2,5,7,10,20,23,25,26,30,39,42,51,52,53,54,55,61,1001,1002,1003,1004,1005,1006,1007,1008],\"version\":20200917}");
        return result;
    }

    public static boolean isCalendarLegend(Context context) {
        return getBooleanConfig(context, "calendar_legend_type_fpc", false, AppSettings.getInstance().calendarLegendType);
    }
    public static boolean isReminderDefaultType(Context context) {
        return getBooleanConfig(context, "reminder_default_type_fpc", false, AppSettings.getInstance().reminderDefaultType);
    }

    public static boolean isFunnyRemoveAd(Context context) {
        return getBooleanConfig(context, "funny_remove_ad_type_fpc", false, AppSettings.getInstance().funnyRemoveAdTypeFpc);
    }

    public static boolean isMutiIntercourseType(Context context) {
        return getBooleanConfig(context, "muti_intercourse_type_fpc", false, AppSettings.getInstance().multiIntercourseTypeFpc);
    }

    public static boolean isWeeklyReportType(Context context) {
        // The only getBooleanConfig caller whose default is true, both from config and in debug
        // mode.
        return getBooleanConfig(context, "weekly_report_type_fpc", true, true);
    }

    public static boolean isShowQuitCard(Context context) {
        return getBooleanConfig(context, "show_quit_card_fpc", false, AppSettings.getInstance().showQuitCardFpc);
    }

    private static boolean getBooleanConfig(Context context, String firebaseKey, boolean defaultValue, boolean debugValue) {
        // getStringConfig runs even in debug mode, so a new remote value is still saved locally
        // although the debug value is what gets returned.
        String result=getStringConfig(context, firebaseKey, defaultValue ? "true" : "false");
        if(GlobalPrefs.isDebugMode(context)){
            return debugValue;
        }else{
            // Only the exact string "true" counts; "TRUE", "1" or "" all give false.
            return result.equals("true");
        }
    }
    public static String getReminderVideoGuide(Context context) {
        String result = getStringConfig(context, "reminder_video_guide_fpc_v1", "");
        return result;
    }
    public static String getReminderBatteryGuideType(Context context) {
        String result = getStringConfig(context, "reminder_battery_guide_type_fpc", "");
        return result;
    }
    public static String getPermissionGuideType(Context context) {
        String result = getStringConfig(context, "permission_guide_type_fpc", "A");
        // In debug mode permissionGuideType maps to "A" when set, otherwise "B".
        if(GlobalPrefs.isDebugMode(context)){
            return AppSettings.getInstance().permissionGuideType?"A":"B";
        }else{
            return result;
        }
    }
    public static String getReminderBatteryGuide(Context context) {
        String result = getStringConfig(context, "reminder_battery_guide_fpc", "");
        return result;
    }

    /**
     * The permission guide test group, "A" or "B".
     */
    public static String getTestGroup(Context context) {
        return getPermissionGuideType(context);
    }

    /**
     * A JSON array of launcher configs for the permission guide, as getReminderBatteryGuide gives
     * for the battery guide; "" keeps the built-in ones.
     */
    public static String getPermissionGuideConfig(Context context) {
        String result = getStringConfig(context, "permission_guide_fpc", "");
        return result;
    }

    public static boolean isPro(Context context) {
        // The debug value passed is false, so in debug mode this always returns false, as
        // getReminderFlag does.
        return getBooleanConfig(context, "reminder_pro_fpc", false, false);
    }

    /**
     * When set, the reminder screen shows neither the enable tip nor the permission check.
     */
    public static boolean getReminderFlag(Context context) {
        return getBooleanConfig(context, "reminder_flag_fpc", false, false);
    }

    public static boolean shouldShowRateGuide(Context context) {

        boolean result = false;
        String payloadJson = getRemoteConfigJson(context);
        RateDialog dialog = new RateDialog();
        // The excluded-locale check comes before the payload is parsed, so for those locales the
        // remote value is never consulted.
        if (dialog.isExcludedLocale(context)) {
            return false;
        }

        if (!payloadJson.equals("")) {
            try {

                JSONObject jsonObject = new JSONObject(payloadJson);
                if (jsonObject.has("show_rate_guide")) {
                    int value = jsonObject.optInt("show_rate_guide", 0);
                    // Only the integer 1 turns the guide on; 0, 2 or an absent key leave it off.
                    if (value == 1) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    private static String getStringConfig(Context context, String firebaseKey, String defaultValue) {
        String result;
        // The remote value is fetched with "" as its default, so "" means no remote value and
        // never overrides the saved one.
        String firebaseValue = getRemoteValue(context,firebaseKey,"");
        String localValue =  getPreferences(context).getString(firebaseKey, defaultValue);
        // Example: remote "B" with saved "A" stores "B" and returns it; remote "" returns the
        // saved "A", or the default if nothing was ever saved.
        if (!firebaseValue.equals("") && !firebaseValue.equals(localValue)) {
            saveLocalString(context, firebaseKey, firebaseValue);
            result = firebaseValue;
        } else {
            result = localValue;
        }
        // In debug mode each lookup logs the key and the raw remote value, not the result that is
        // returned.
        if(GlobalPrefs.isDebugMode(context)){
            Log.e("ABTestConfig",firebaseKey+"===="+firebaseValue);
        }
        return result;
    }
}
