/*
 * Reads and writes step counters, a crash counter and a step history in the global preferences,
 * with integers defaulting to 0 and the history to an empty string when unset. Setters use apply,
 * so values are written asynchronously and may not yet be on disk if the process ends at once.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;

import com.seltavio.periodtracker.data.GlobalPrefs;

public class AnrAdPrefs {

    public static int getAnrStep(Context context) {
        return GlobalPrefs.getGlobalPrefs(context).getInt("anr_step", 0);
    }

    public static int getInitAdStep(Context context) {
        return GlobalPrefs.getGlobalPrefs(context).getInt("init_ad_step", 0);
    }

    public static int getInitFanAdStep(Context context) {
        return GlobalPrefs.getGlobalPrefs(context).getInt("init_fan_ad_step", 0);
    }

    public static void setAnrTracker(Context context, int err) {
        GlobalPrefs.getGlobalPrefs(context).edit().putInt("anr_tracker", err).apply();
    }

    public static int getAnrTracker(Context context) {
        return GlobalPrefs.getGlobalPrefs(context).getInt("anr_tracker", 0);
    }

    public static void setAnrStep(Context context, int s) {
        GlobalPrefs.getGlobalPrefs(context).edit().putInt("anr_step", s).apply();
    }

    public static void setInitAdStep(Context context, int s) {
        GlobalPrefs.getGlobalPrefs(context).edit().putInt("init_ad_step", s).apply();
    }

    public static void setInitFanAdStep(Context context, int s) {
        GlobalPrefs.getGlobalPrefs(context).edit().putInt("init_fan_ad_step", s).apply();
    }

    public static String getAlreadyAnrStep(Context context) {
        String steps = GlobalPrefs.getGlobalPrefs(context).getString("already_anr_step", "");
        return steps;
    }

    /**
     * Keeps a history of steps as one string with each step preceded by "#": starting empty,
     * adding 3 and then 5 gives "#3#5". The check is a substring test on the whole string, so a
     * step whose text already appears anywhere in it is not appended again.
     */
    public static void addAlreadyAnrStep(Context context, String step) {
        String nowSteps = getAlreadyAnrStep(context);
        if (!nowSteps.contains(step)) {
            nowSteps += "#" + step;
            GlobalPrefs.getGlobalPrefs(context).edit().putString("already_anr_step", nowSteps).apply();
        }
    }

}
