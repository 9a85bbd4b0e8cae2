/*
 * Slides a view up into place from below its own position and marks the activity as busy through
 * its isAnimating field while this runs.
 */
package com.seltavio.periodtracker.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.seltavio.periodtracker.BaseActivity;

public class ViewSlideHelper {

    /**
     * The flag is set at once and cleared only when the animation ends, about 100 ms of delay plus
     * 300 ms of slide later. The view is hidden first so it does not appear at its final spot
     * during the delay.
     */
    public static void animateShow(final BaseActivity activity, final View mView) {
        activity.isAnimating = true;
        mView.setVisibility(View.GONE);
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.setVisibility(View.VISIBLE);

                // Y moves from one full view height below to 0, relative to the view itself, so a
                // 200 px tall view starts 200 px lower; X stays fixed.
                TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                slide.setDuration(300);
                slide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activity.isAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mView.startAnimation(slide);
            }
        }, 100);
    }

}
