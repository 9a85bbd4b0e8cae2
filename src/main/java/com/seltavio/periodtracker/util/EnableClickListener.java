/*
 * Listener that EnableCountdown attaches to the enable button once it finishes; a click runs
 * enableAutoStart with the stored activity and callback.
 */
package com.seltavio.periodtracker.util;

import android.view.View;

class EnableClickListener implements View.OnClickListener{
    final EnableCountdown countdown;

    EnableClickListener(EnableCountdown countdown) {
        this.countdown = countdown;
    }
    @Override
    public void onClick(View v) {
        countdown.outer.enableAutoStart(countdown.activity, countdown.callback);
    }
}
