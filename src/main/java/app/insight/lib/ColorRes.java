/*
 * Collects the colour resource ids of the article pages as named constants. The result text comes
 * as a plain and a _dark pair. Removing any of these colours from the resources breaks the build
 * at its field here.
 */
package app.insight.lib;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The color resources of the insight article pages, under the names the library code reads. Each field is the
 * app's generated R.color value of the same name, so it is a compile-time constant too.
 */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int insight_article_progress_on = R.color.insight_article_progress_on;
    public static final int insight_black_15 = R.color.insight_black_15;
    public static final int insight_result_text = R.color.insight_result_text;
    public static final int insight_result_text_dark = R.color.insight_result_text_dark;
    public static final int insight_theme_color = R.color.insight_theme_color;
}
