/*
 * Countdown-path listener for the middle button: with no tutorial URL it runs onNotNow, and
 * otherwise it opens the tutorial video, the same as the listener showEnableDialog attaches
 * directly.
 */
package com.seltavio.periodtracker.util;

import android.view.View;

class TutorialClickListener implements  View.OnClickListener{
    final EnableCountdown countdown;

    TutorialClickListener(EnableCountdown countdown) {
        this.countdown = countdown;
    }
    @Override
    public void onClick(View v) {
        if (countdown.tutorialUrl.equals("")) {
            countdown.outer.onNotNow(countdown.activity, countdown.dialog, countdown.callback, countdown.vendorNameCallback);
        } else {
            countdown.outer.openTutorialVideo(countdown.activity, countdown.tutorialUrl);
        }
    }
}
