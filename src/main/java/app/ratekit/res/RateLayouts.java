/*
 * Names the rate dialog's two layout resources, a default one and an _rtl one, as constants. The
 * private constructor keeps the class from being instantiated.
 */
package app.ratekit.res;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The layout resources of the rate dialog, under the names the library code reads. Each field is the
 * app's generated R.layout value of the same name, so it is a compile-time constant too.
 */
public final class RateLayouts {

    private RateLayouts() {
    }

    public static final int lib_rate_dialog = R.layout.lib_rate_dialog;
    public static final int lib_rate_dialog_rtl = R.layout.lib_rate_dialog_rtl;
}
