/*
 * Collects the drawable ids of the rate dialog as named constants, in a class that cannot be
 * instantiated. Each name must exist as a drawable resource, or the build fails at its field.
 */
package app.ratekit.res;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The drawable resources of the rate dialog, under the names the library code reads. Each field is the
 * app's generated R.drawable value of the same name, so it is a compile-time constant too.
 */
public final class RateDrawables {

    private RateDrawables() {
    }

    public static final int lib_rate_dialog_bg_dark = R.drawable.lib_rate_dialog_bg_dark;
    /**
     * There are six emoji ids, numbered 0 to 5, against the five star ids in RateIds.
     */
    public static final int lib_rate_emoji_star_0 = R.drawable.lib_rate_emoji_star_0;
    public static final int lib_rate_emoji_star_1 = R.drawable.lib_rate_emoji_star_1;
    public static final int lib_rate_emoji_star_2 = R.drawable.lib_rate_emoji_star_2;
    public static final int lib_rate_emoji_star_3 = R.drawable.lib_rate_emoji_star_3;
    public static final int lib_rate_emoji_star_4 = R.drawable.lib_rate_emoji_star_4;
    public static final int lib_rate_emoji_star_5 = R.drawable.lib_rate_emoji_star_5;
}
