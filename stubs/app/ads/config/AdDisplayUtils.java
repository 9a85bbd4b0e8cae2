/* Stand-in for the ad library's display and remote-config store (the app imports it under six
   package names; all point here). Local values live in SharedPreferences. No remote config is
   fetched from a server: the fetched config is a JSON object of key -> value in the file that the
   system property "remote.config.file" names. Without that file every remote value is its default
   and every remote payload is empty. The whole object is the config payload; the update prompt's
   config is its value under "update_config". */
package app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class AdDisplayUtils {

    private static final String PREFS_NAME = "ad_display_config";

    /** The system property that names the file holding the fetched remote config. */
    public static final String CONFIG_FILE_PROPERTY = "remote.config.file";

    /** The fetched remote config; empty when there is none or it can't be read. */
    private static JSONObject fetched() {
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The locally stored values (remote values once seen, cached per key). */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLocalString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /** The remote value for key; without a remote config or that key, defaultValue. */
    public static String getRemoteValue(Context context, String key, String defaultValue) {
        return fetched().optString(key, defaultValue);
    }

    /** The whole remote config payload as JSON; empty without a remote config. */
    public static String getRemoteConfigJson(Context context) {
        JSONObject config = fetched();
        return config.length() == 0 ? "" : config.toString();
    }

    public static String getConfigJson(Context context) {
        return getRemoteConfigJson(context);
    }

    public static String getUpdateConfig(Context context) {
        return fetched().optString("update_config", "");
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
