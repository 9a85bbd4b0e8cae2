/*
 * Restarts the listener's animation on its view when the delayed post fires, and does nothing if
 * the view is null.
 */
package com.seltavio.periodtracker.adapter;

class BlinkRestartRunnable implements Runnable {
    final BlinkAnimationListener listener;

    BlinkRestartRunnable(BlinkAnimationListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.view != null) {
            listener.view.startAnimation(listener.animation);
        }
    }
}
