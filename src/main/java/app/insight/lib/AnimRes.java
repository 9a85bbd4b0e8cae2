/*
 * Maps the one anim resource of the article pages to a named constant, in a class that cannot be
 * instantiated.
 */
package app.insight.lib;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The anim resources of the insight article pages, under the names the library code reads. Each field is the
 * app's generated R.anim value of the same name, so it is a compile-time constant too.
 */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int insight_bottom_out = R.anim.insight_bottom_out;
}
