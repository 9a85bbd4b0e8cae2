/*
 * Maps the layout names that the insight library code inflates onto the app's generated R.layout
 * values, kept in one place.
 */
package lib.insight.core;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The layout resources of the insight covers and screens, under the names the library code reads. Each field is the
 * app's generated R.layout value of the same name, so it is a compile-time constant too.
 */
public final class LayoutRes {

    /**
     * The class holds only static fields and is never instantiated.
     */
    private LayoutRes() {
    }

    public static final int insight_adapter_root = R.layout.insight_adapter_root;
    public static final int insight_item_cover = R.layout.insight_item_cover;
    public static final int insight_item_cover_space = R.layout.insight_item_cover_space;
}
