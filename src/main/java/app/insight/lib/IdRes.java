/*
 * Lists the view ids of the article page layouts as named constants, so code that finds views
 * reads them from here. R.id values are shared app-wide, so one id can serve several layouts.
 * Renaming or removing an id in the layouts breaks the build at its field.
 */
package app.insight.lib;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The id resources of the insight article pages, under the names the library code reads. Each field is the
 * app's generated R.id value of the same name, so it is a compile-time constant too.
 */
public final class IdRes {

    private IdRes() {
    }

    /**
     * Each value is simply the generated id of the same name, so a field here and the id in a
     * layout always refer to the same view.
     */
    public static final int iv_bad = R.id.iv_bad;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_feedback = R.id.iv_feedback;
    public static final int iv_good = R.id.iv_good;
    public static final int iv_heart = R.id.iv_heart;
    public static final int iv_img = R.id.iv_img;
    public static final int iv_share = R.id.iv_share;
    public static final int iv_watermark = R.id.iv_watermark;
    public static final int ll_feedback = R.id.ll_feedback;
    public static final int ll_indicatior = R.id.ll_indicatior;
    public static final int ll_page = R.id.ll_page;
    public static final int ll_root = R.id.ll_root;
    public static final int ll_source = R.id.ll_source;
    public static final int ll_watermark = R.id.ll_watermark;
    public static final int rl_bg = R.id.rl_bg;
    public static final int rl_result = R.id.rl_result;
    public static final int root_layout = R.id.root_layout;
    public static final int tv_author = R.id.tv_author;
    public static final int tv_btn_tip = R.id.tv_btn_tip;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_feedback = R.id.tv_feedback;
    public static final int tv_id = R.id.tv_id;
    public static final int tv_reference = R.id.tv_reference;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_year = R.id.tv_year;
    public static final int v_left = R.id.v_left;
    public static final int v_lock = R.id.v_lock;
    public static final int v_right = R.id.v_right;
    public static final int v_statusbar = R.id.v_statusbar;
}
