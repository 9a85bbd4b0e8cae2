/*
 * Collects the string ids of the rate kit as named constants, in a class that cannot be
 * instantiated.
 */
package app.ratekit.res;

import meldero.period.tracker.cycle.ovulationcalendar.R;

/**
 * The string resources of the rate dialog, under the names the library code reads. Each field is the
 * app's generated R.string value of the same name, so it is a compile-time constant too.
 */
public final class RateStrings {

    private RateStrings() {
    }

    /**
     * five_stars_not_now and five_stars_submit label the two buttons of FeedbackDialog, whose
     * title and message are lib_rate_oh_no and lib_rate_leave_feedback.
     */
    public static final int five_stars_not_now = R.string.five_stars_not_now;
    public static final int five_stars_submit = R.string.five_stars_submit;
    public static final int lib_rate_btn_go_market = R.string.lib_rate_btn_go_market;
    public static final int lib_rate_btn_rate = R.string.lib_rate_btn_rate;
    public static final int lib_rate_leave_feedback = R.string.lib_rate_leave_feedback;
    public static final int lib_rate_like_you = R.string.lib_rate_like_you;
    public static final int lib_rate_oh_no = R.string.lib_rate_oh_no;
    public static final int lib_rate_thanks_feedback = R.string.lib_rate_thanks_feedback;
    public static final int rate_market = R.string.rate_market;
}
