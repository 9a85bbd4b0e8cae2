/* Stand-in for the ZJSoft rate kit's star animation: start() makes the stars pop one after the
   other to draw the eye; select(index) ends it and checks the stars up to index. */
package com.zjsoft.rate.view;

import java.util.ArrayList;

public class StarGroupAnimator {

    private static final long STEP_MS = 120;

    private final ArrayList<StarCheckView> stars;

    public StarGroupAnimator(ArrayList<StarCheckView> stars) {
        this.stars = stars;
    }

    public void start() {
        for (int i = 0; i < stars.size(); i++) {
            final StarCheckView view = stars.get(i);
            view.animate().scaleX(1.3f).scaleY(1.3f).setStartDelay(i * STEP_MS).setDuration(STEP_MS)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            view.animate().scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(STEP_MS);
                        }
                    });
        }
    }

    public void select(int index) {
        for (int i = 0; i < stars.size(); i++) {
            StarCheckView view = stars.get(i);
            view.animate().cancel();
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setCheck(i <= index);
        }
    }
}
