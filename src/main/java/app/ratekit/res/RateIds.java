/*
 * Lists the view ids of the rate dialog layouts as named constants, so code that finds views reads
 * them from here. Removing an id from the layouts breaks the build at its field.
 */
package app.ratekit.res;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The id resources of the rate dialog, under the names the library code reads. Each field is the
 * app's generated R.id value of the same name, so it is a compile-time constant too.
 */
public final class RateIds {

    private RateIds() {
    }

    public static final int lib_rate_button = R.id.lib_rate_button;
    public static final int lib_rate_button_bg = R.id.lib_rate_button_bg;
    public static final int lib_rate_shining_view = R.id.lib_rate_shining_view;
    public static final int rate_emoji = R.id.rate_emoji;
    public static final int rate_hand = R.id.rate_hand;
    public static final int rate_result_tip = R.id.rate_result_tip;
    public static final int rate_result_title = R.id.rate_result_title;
    /**
     * rate_star_1 to rate_star_5 are five separate ids, not a range. Their values need not be
     * consecutive, so code must name each one rather than add to the first.
     */
    public static final int rate_star_1 = R.id.rate_star_1;
    public static final int rate_star_2 = R.id.rate_star_2;
    public static final int rate_star_3 = R.id.rate_star_3;
    public static final int rate_star_4 = R.id.rate_star_4;
    public static final int rate_star_5 = R.id.rate_star_5;
    public static final int rate_tip = R.id.rate_tip;
}
