/*
 * Sends named events to FirebaseAnalytics only after three checks in logEvent: a non-null context,
 * a remote-config switch cached in enabledCache, and an optional ConsentChecker. The two helper
 * methods turn their arguments into parallel key and value arrays for logEvent. logEvent copies
 * String and Long values into a Bundle.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.config.AdDisplayUtils;

import org.json.JSONObject;

/**
 * 对 FirebaseAnalytics 的轻量封装：
 *  - 增加开关缓存与同意态检查；
 *  - 对空字符串做防御；
 *  - 解析配置中的“enable_FBA”开关；
 *  - 若提供 ConsentChecker，则仅在同意时上报。
 */
public class EventLogger {

    /**
     * When set and isAllowed returns false, logEvent drops the event; it is asked again on every
     * call.
     */
    private static ConsentChecker consent;
    /**
     * Stays null until the first logEvent with a context; the switch is then read once and reused.
     */
    private static Boolean enabledCache;

    /**
     * 便捷方法：记录“选择内容”事件，带 content_type 与 item_id。
     * @param context 上下文，可为 null（将静默忽略）。
     * @param type 内容类型。
     * @param itemId 内容 ID。
     */
    public static void logSelectContent(Context context, String type, String itemId) {
        // A null type or itemId is not a String, so that key is left out of the Bundle.
        logEvent(context, "select_content",
                new String[]{"content_type", "item_id"},
                new String[]{type, itemId});
    }

    /**
     * 记录带单个字符串参数的事件；若 key 或 value 为空则记录无参事件。
     */
    public static void logEventWithParam(Context context, String name, String paramName, String paramValue) {
        // An empty name or value drops the parameter but still logs the event, with an empty
        // Bundle.
        if (TextUtils.isEmpty(paramName) || TextUtils.isEmpty(paramValue)) {
            logEvent(context, name, null, null);
        } else {
            logEvent(context, name, new String[]{paramName}, new String[]{paramValue});
        }
    }

    /**
     * 统一事件记录入口：支持 String/Long 值填充，受开关与同意态控制。
     */
    public static void logEvent(Context context, String name, String[] param, Object[] values) {
        if (context == null) {
            return;
        }
        if (enabledCache == null) {
            enabledCache = isAnalyticsEnabled(context);
        }
        if (!enabledCache) {
            return;
        }
        if (consent != null && !consent.isAllowed()) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            if (param != null && values != null) {
                for (int i = 0; i < param.length; i++) {
                    // Values other than String or Long, such as null or Integer, are skipped. A
                    // values array shorter than param throws an index exception, which is caught
                    // below, so nothing is logged.
                    if (values[i] instanceof String) {
                        bundle.putString(param[i], (String) values[i]);
                    } else if (values[i] instanceof Long) {
                        bundle.putLong(param[i], (long) values[i]);
                    }
                }
            }
            FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从配置读取开关，未设置则默认开启。
     */
    public static boolean isAnalyticsEnabled(Context context) {
        if (context == null) {
            return true;
        }
        String json = AdDisplayUtils.getConfigJson(context);
        if (!json.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("enable_FBA")) {
                    // Only an integer 1 enables: {"enable_FBA":0} returns false, while a
                    // non-numeric value throws and falls through to true.
                    return jsonObject.getInt("enable_FBA") == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public interface ConsentChecker {
        /**
         * 返回是否允许向 FirebaseAnalytics 上报。
         */
        boolean isAllowed();
    }
}
