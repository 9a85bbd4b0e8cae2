/* Stand-in for the ad library's display and remote-config store (the app imports it under six
   package names; all point here). Local values live in SharedPreferences; no remote config is
   fetched, so every remote value is its default and every remote payload is empty. */
package app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;

public class AdDisplayUtils {

    private static final String PREFS_NAME = "ad_display_config";

    /** The locally stored values (remote values once seen, cached per key). */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLocalString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /** The remote value for key; without a remote config, defaultValue. */
    public static String getRemoteValue(Context context, String key, String defaultValue) {
        return defaultValue;
    }

    /** The whole remote config payload as JSON; empty without a remote config. */
    public static String getRemoteConfigJson(Context context) {
        return "";
    }

    public static String getConfigJson(Context context) {
        return "";
    }

    public static String getUpdateConfig(Context context) {
        return "";
    }

    public static String getPromoJson(Context context) {
        return "";
    }

    /** The ad account in use; 0 (the default account) without a remote config. */
    public static int getAccountType(Context context) {
        return 0;
    }

    public static String getNoClickArea(Context context, String positionKey) {
        return "";
    }

    public static String getBannerListConfig(Context context, String positionKey) {
        return "";
    }

    public static String getExitListConfig(Context context, String positionKey) {
        return "";
    }

    public static String getInterstitialListConfig(Context context, String positionKey) {
        return "";
    }

    public static String getRewardedListConfig(Context context, String positionKey) {
        return "";
    }
}
