/*
 * Maps the id names that the insight library code uses onto the app's generated R.id values. This
 * lets the library refer to views without importing the app's R class itself.
 */
package lib.insight.core;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The id resources of the insight covers and screens, under the names the library code reads. Each field is the
 * app's generated R.id value of the same name, so it is a compile-time constant too.
 */
public final class IdRes {

    /**
     * The class holds only static fields and is never instantiated.
     */
    private IdRes() {
    }

    public static final int iv_img = R.id.iv_img;
    public static final int iv_lock = R.id.iv_lock;
    public static final int parent = R.id.parent;
    public static final int rl_bg = R.id.rl_bg;
    public static final int root_layout = R.id.root_layout;
    public static final int tv_id = R.id.tv_id;
    public static final int tv_title = R.id.tv_title;
}
