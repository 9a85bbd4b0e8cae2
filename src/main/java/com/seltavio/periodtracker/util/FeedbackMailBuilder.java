/*
 * Builds two strings for the support mail flow: a URL query that carries a user's password
 * encrypted with a key derived from their email address, and a multi-line block of device details
 * for feedback messages. Both read locale, screen and system settings from the Context at call
 * time and keep no state.
 */
package com.seltavio.periodtracker.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.seltavio.periodtracker.crypto.AesUtil;
import com.seltavio.periodtracker.crypto.Md5Util;
import static com.seltavio.periodtracker.data.PeriodPrefs.DateUtils;
import com.seltavio.periodtracker.model.User;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Properties;

public class FeedbackMailBuilder {
    /**
     * Returns "app=...&lang=...&to=...&data=<hex>", or null when no key can be derived or
     * encryption fails.
     */
    public static String buildPasswordEmailData(Context context, User user) {
        StringBuffer sb = new StringBuffer();
        String email = user.getEmail();
        String password = user.getPassword();

        sb.append("app=");
        sb.append(URLEncoder.encode(context.getResources().getString(R.string.app_name)));
        sb.append("&lang=");

        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // The lang value is "en-US" style when both parts exist, only the language when the
        // country is empty, and empty when the language is empty.
        if (language != null && !language.equals("")) {
            sb.append(language);
            if (country != null && !country.equals("")) {
                sb.append("-" + country);
            }
        }

        sb.append("&to=");
        sb.append(URLEncoder.encode(email));
        sb.append("&data=");
        // The AES key is the first 16 characters of the MD5 of "email=" plus the raw, not
        // URL-encoded, address, so the same key follows from the address alone.
        String data = "email=" + email;
        String md5Data = new Md5Util().md5(data);
        if (md5Data != null && !md5Data.equals("") && md5Data.length() >= 16) {
            String key = md5Data.substring(0, 16);
            byte[] encryptData = AesUtil.encrypt(key, password);
            if (encryptData == null) {
                return null;
            }
            String hexToString = AesUtil.toHex(encryptData);
            sb.append(hexToString);
            return sb.toString();
        }
        return null;
    }

    /**
     * Sections are separated by blank lines and the block ends with the current time, with no
     * trailing newline.
     */
    public static String buildFeedbackInfo(Context context) {
        StringBuffer sb = new StringBuffer();
        try {
            Properties properties = new Properties();
            properties.load(context.getAssets().open("config.properties"));
            // Missing keys become empty strings; with version "b" and status "beta" the line reads
            // "Version: 1.0.0b  beta". If the asset cannot be read, the whole version section is
            // left out and the block starts at "Model:".
            String version = properties.containsKey("version") ? properties.getProperty("version") : "";
            String status = properties.containsKey("status") ? properties.getProperty("status") : "";
            sb.append("Version: ");
            sb.append("1.0.0");
            sb.append(version + "  ");
            sb.append(status);
            sb.append("\n\n");

        } catch (IOException e) {
            e.printStackTrace();
        }

        sb.append("Model: ");
        sb.append(Build.MODEL);

        sb.append("\n\n");
        sb.append("Screen: ");
        sb.append(ScreenUtils.getScreenWidth(context));
        sb.append("x");
        sb.append(ScreenUtils.getScreenHeight(context));
        sb.append(", ");
        sb.append(context.getResources().getDisplayMetrics().densityDpi);
        sb.append("Dpi");
        sb.append("\n\n");
        sb.append("Screen dp: ");
        // The pixel size is converted to dp, followed by the value of the base_screen_width_dp
        // resource.
        sb.append(ScreenUtils.toDp(context, ScreenUtils.getScreenWidth(context)));
        sb.append("x");
        sb.append(ScreenUtils.toDp(context, ScreenUtils.getScreenHeight(context)));
        sb.append(", ");
        sb.append(context.getResources().getInteger(R.integer.base_screen_width_dp));

        sb.append("\n\n");

        sb.append("OS: ");
        sb.append(Build.VERSION.RELEASE);
        sb.append(", Memory: ");
        StorageUtils su = new StorageUtils();
        sb.append(su.getFreeSpace());
        sb.append("M");

        sb.append("\n\n");

        sb.append("Get storage permission: ");
        boolean accessPermission = (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        sb.append(accessPermission);

        sb.append("\n\n");

        sb.append("Don't keep activites: ");
        int dontKeepActivites = Settings.System.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        sb.append(dontKeepActivites == 0 ? "off" : "on");

        sb.append("\n\n");
        sb.append("Time: ");
        sb.append(DateUtils.formatDateTime(System.currentTimeMillis()));

        return sb.toString();
    }
}
