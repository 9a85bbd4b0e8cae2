/*
 * Names the four layout resources of the article pages as constants: one item layout and three
 * detail layouts. Each field equals its R.layout value, so it can be passed anywhere a layout id
 * is expected, such as an inflate call. The private constructor keeps the class from being
 * instantiated.
 */
package app.insight.lib;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The layout resources of the insight article pages, under the names the library code reads. Each field is the
 * app's generated R.layout value of the same name, so it is a compile-time constant too.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int insight_item_article = R.layout.insight_item_article;
    public static final int insight_item_article_detail = R.layout.insight_item_article_detail;
    public static final int insight_item_article_detail_indicator = R.layout.insight_item_article_detail_indicator;
    public static final int insight_item_article_detail_result = R.layout.insight_item_article_detail_result;
}
