/*
 * Names the one colour resource of the rate dialog as a constant, in a class that cannot be
 * instantiated.
 */
package app.ratekit.res;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The color resources of the rate dialog, under the names the library code reads. Each field is the
 * app's generated R.color value of the same name, so it is a compile-time constant too.
 */
public final class RateColors {

    private RateColors() {
    }

    public static final int lib_rate_dialog_message_text_color_dark = R.color.lib_rate_dialog_message_text_color_dark;
}
