/*
 * Builds plain-text diagnostic blocks for ANR reports: a one-line summary of app, device and
 * system settings followed by package, install ID and launcher lines, plus a separate reminder
 * status line. A single lazily created instance makes sure an install ID exists under "anr_uuid"
 * in the global preferences, so the ID line has a value once getInstance has run. Every value is
 * read from the Context on each call; the instance keeps no fields of its own.
 */
package com.seltavio.periodtracker.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import com.seltavio.periodtracker.data.GlobalPrefs;

import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class AnrReporter {
    private static AnrReporter instance;

    /**
     * Runs once per process, through getInstance. The empty string is the default getUuid returns
     * when nothing is stored, so only the first run on an install writes an ID. The ID is a random
     * long written as decimal text, so it may start with a minus sign.
     */
    private AnrReporter(Context act) {
        String uuid = getUuid(act);
        if (uuid.equals("")) {
            saveUuid(act, String.valueOf((new Random()).nextLong()));
        }
    }

    /**
     * Synchronized so threads racing on first use cannot each construct an instance and save a
     * different ID. A context passed after the first call is not used.
     */
    public static synchronized AnrReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AnrReporter(context);
        }
        return instance;
    }

    public void saveUuid(Context act, String uuid) {
        GlobalPrefs.getGlobalPrefs(act).edit().putString("anr_uuid", uuid).apply();
    }

    /**
     * Each matching condition adds its own code, so several can appear: a debuggable build with
     * the daily reminder on gives "\nreminder:02 01 \n\n", and a release build with every reminder
     * off gives "\nreminder:00\n\n".
     */
    public String buildReminderInfo(Context act) {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        sb.append("reminder:");
        boolean setting = false;
        boolean isDebug = AppUtils.isDebuggable(act);
        if (isDebug) {
            sb.append("02 ");
            setting = true;
        }
        ReminderSettings reminderSettings = ReminderSettings.getInstance();
        if (ReminderSettings.isDailyReminderOn(act) || reminderSettings.isPeriodReminderOn(act)
                || reminderSettings.isOvulationReminderOn(act) || reminderSettings.isFertilityReminderOn(act)
                || reminderSettings.isWaterReminderOn(act)) {
            sb.append("01 ");
            setting = true;
        }

        if (!setting) {
            sb.append("00");
        }

        sb.append("\n\n");
        return sb.toString();
    }

    public String getUuid(Context act) {
        return GlobalPrefs.getGlobalPrefs(act).getString("anr_uuid", "");
    }

    public String buildReportInfo(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append("(App: ");
        sb.append("1.0.0");
        sb.append("_");
        sb.append(GlobalPrefs.getSavedVersionCode(context));
        sb.append(", ");
        sb.append("Model: ");
        sb.append(Build.MODEL);
        sb.append(", OS: ");
        sb.append(Build.VERSION.RELEASE);
        sb.append(", Screen: ");
        // If any lookup in this block throws, the fields after it in the block are skipped but the
        // text already appended stays, so the line is cut short rather than lost.
        try {
            sb.append(ScreenUtils.getScreenWidth(context));
            sb.append("x");
            sb.append(ScreenUtils.getScreenHeight(context));
            sb.append(", ");
            sb.append(context.getResources().getDisplayMetrics().densityDpi);
            sb.append("Dpi, sdCard: ");
            boolean isDebug = AppUtils.isDebuggable(context);
            sb.append(isDebug);
            sb.append(", ");

            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            String country = locale.getCountry();
            sb.append(language);
            sb.append("_");
            sb.append(country + ", ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Vibrate and silent ringer modes both print "Silent"; in normal mode nothing is
            // added.
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                sb.append("Silent, ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sb.append("Get storage permission: ");
        boolean accessPermission = (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        sb.append(accessPermission);
        sb.append(", ");
        sb.append("Don't keep activites: ");
        // Any non-zero value prints "on"; 0 is also the result when the setting is absent.
        int dontKeepActivites = Settings.System.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        sb.append(dontKeepActivites == 0 ? "off" : "on");
        sb.append(", ");
        try {
            // Error is caught as well as Exception so a failure in the time zone lookup cannot
            // abort the report.
            String timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            sb.append(timezone);
            sb.append(", ");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        StorageUtils su = new StorageUtils();
        sb.append(su.getFreeSpace());
        sb.append("M)");
        sb.append("\n" + context.getPackageName());
        sb.append("\nID: " + getUuid(context));
        sb.append("\nLauncher: " + AppUtils.getHomePackageName(context));
        sb.append("\n");
        return sb.toString();
    }
}
