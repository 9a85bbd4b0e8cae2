/*
 * Names the one integer resource of the article pages as a constant, in a class that cannot be
 * instantiated.
 */
package app.insight.lib;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The integer resources of the insight article pages, under the names the library code reads. Each field is the
 * app's generated R.integer value of the same name, so it is a compile-time constant too.
 */
public final class IntegerRes {

    private IntegerRes() {
    }

    public static final int insight_integer_1 = R.integer.insight_integer_1;
}
