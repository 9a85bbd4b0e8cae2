/*
 * Collects the drawable ids of the article pages as named constants, in a class that cannot be
 * instantiated. Every name must exist as a drawable resource, or the build fails at the matching
 * field.
 */
package app.insight.lib;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The drawable resources of the insight article pages, under the names the library code reads. Each field is the
 * app's generated R.drawable value of the same name, so it is a compile-time constant too.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    /**
     * The watermark, close and share icons each have a plain and a _dark twin, so both forms of
     * each must be kept as resources.
     */
    public static final int insight_ic_watermark = R.drawable.insight_ic_watermark;
    public static final int insight_ic_watermark_dark = R.drawable.insight_ic_watermark_dark;
    /**
     * The article button shape likewise comes in a normal and an _on form.
     */
    public static final int insight_shape_round_article_btn = R.drawable.insight_shape_round_article_btn;
    public static final int insight_shape_round_article_btn_on = R.drawable.insight_shape_round_article_btn_on;
    public static final int insight_vector_article_close = R.drawable.insight_vector_article_close;
    public static final int insight_vector_article_close_dark = R.drawable.insight_vector_article_close_dark;
    public static final int insight_vector_article_share = R.drawable.insight_vector_article_share;
    public static final int insight_vector_article_share_dark = R.drawable.insight_vector_article_share_dark;
    public static final int insight_vector_crown = R.drawable.insight_vector_crown;
    public static final int insight_vector_lock = R.drawable.insight_vector_lock;
}
