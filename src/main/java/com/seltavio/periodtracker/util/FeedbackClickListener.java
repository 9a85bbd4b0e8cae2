/*
 * Countdown-path listener for the bottom text control: with no tutorial URL it runs
 * onLaterClicked, and otherwise onNotNow, the same as the listener showEnableDialog attaches when
 * there is no countdown.
 */
package com.seltavio.periodtracker.util;

import android.view.View;

class FeedbackClickListener implements  View.OnClickListener{
    final EnableCountdown countdown;

    FeedbackClickListener(EnableCountdown countdown) {
        this.countdown = countdown;
    }
    @Override
    public void onClick(View v) {
        if (countdown.tutorialUrl.equals("")) {
            countdown.outer.onLaterClicked(countdown.activity, countdown.dialog);
        } else {
            countdown.outer.onNotNow(
                    countdown.activity, countdown.dialog, countdown.callback, countdown.vendorNameCallback);
        }
    }
}
