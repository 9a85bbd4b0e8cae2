/*
 * Holds the insight library's string resource ids as named int constants. Library code can refer
 * to them here without reaching into the app's R class, and the private constructor stops
 * instances.
 */
package app.insight.core;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The string resources of the insight library, under the names the library code reads. Each field is the
 * app's generated R.string value of the same name, so it is a compile-time constant too.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final int insight_auto_feedback_title = R.string.insight_auto_feedback_title;
    public static final int insight_storage_permission_explained_text = R.string.insight_storage_permission_explained_text;
}
