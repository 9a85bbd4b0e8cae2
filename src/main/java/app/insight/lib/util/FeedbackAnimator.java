/*
 * Scales a tapped view up and back in two chained ViewPropertyAnimator steps, and keeps nothing
 * between calls.
 */
package app.insight.lib.util;

import android.view.View;

/**
 * The small bounce a helpful/unhelpful button gives when it is tapped.
 */
public class FeedbackAnimator {

    /**
     * Grows the view to 1.2 times its size over 100 ms, then back to its own size over 100 ms. A
     * tap during the bounce starts it again from the current scale.
     */
    public static void animateClick(final View view) {
        // Cancelling first drops any running step and its pending end action, so an earlier tap's
        // shrink cannot cut into the new grow.
        view.animate().cancel();
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
        });
    }
}
