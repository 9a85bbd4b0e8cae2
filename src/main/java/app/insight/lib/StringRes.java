/*
 * Names the two string resources of the article pages as constants. The private constructor keeps
 * the class from being instantiated.
 */
package app.insight.lib;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The string resources of the insight article pages, under the names the library code reads. Each field is the
 * app's generated R.string value of the same name, so it is a compile-time constant too.
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int insight_is_it_helpful = R.string.insight_is_it_helpful;
    public static final int insight_thanks_for_feedback = R.string.insight_thanks_for_feedback;
}
