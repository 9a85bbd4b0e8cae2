/*
 * Keeps a view blinking with pauses: each time the animation ends, the listener posts a
 * BlinkRestartRunnable that restarts the same animation on the same view 3000 ms later.
 */
package com.seltavio.periodtracker.adapter;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class BlinkAnimationListener implements Animation.AnimationListener {
    final View view;
    final Animation animation;

    BlinkAnimationListener(MainAdapter mainAdapter, View view, Animation animation){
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
        handler.postDelayed(new BlinkRestartRunnable(this), 3000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
