/*
 * Keeps a view pulsing with pauses: when the animation ends, a PulseRestartRunnable is posted to
 * start the same animation on the same view again after 3000 ms.
 */
package com.seltavio.periodtracker.adapter;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class PulseAnimationListener implements Animation.AnimationListener {
    final View view;
    final Animation animation;
    PulseAnimationListener(MainAdapter mainAdapter, View view, Animation animation){
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The Handler is bound to the looper of the thread running this callback.
        Handler handler = new Handler();
        handler.postDelayed(new PulseRestartRunnable(this), 3000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
