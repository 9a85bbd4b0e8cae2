/*
 * Restarts the listener's animation on its view once the delay has passed, and skips the restart
 * if the view is null.
 */
package com.seltavio.periodtracker.adapter;

class PulseRestartRunnable implements Runnable {
    final PulseAnimationListener listener;

    PulseRestartRunnable(PulseAnimationListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.view != null) {
            listener.view.startAnimation(listener.animation);
        }
    }
}
