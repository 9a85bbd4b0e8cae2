/*
 * A countdown that shows the seconds left on the enable label and then attaches the dialog's three
 * click listeners. It holds the dialog, views, activity, callbacks and the shared AutoStartGuide
 * instance (outer), so that the listener classes can reach them. The shown code never cancels it,
 * so onFinish runs even if the dialog was dismissed first.
 */
package com.seltavio.periodtracker.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import meldero.period.tracker.cycle.ovulationcalendar.R;

class EnableCountdown extends CountDownTimer {
    final androidx.appcompat.app.AlertDialog dialog;
    final String tutorialUrl;
    final TextView notNowTV;
    final TextView enableTV;
    final Activity activity;
    final AutoStartGuide.ResultCallback callback;
    final AutoStartGuide.VendorNameCallback vendorNameCallback;
    final View enableBtn;
    final View laterBtn;
    final AutoStartGuide outer;

    EnableCountdown(AutoStartGuide outer, long millisInFuture, long countDownInterval, TextView enableTV,
                    Activity activity, View enableBtn,
                    AutoStartGuide.ResultCallback callback, View laterBtn, String tutorialUrl, androidx.appcompat.app.AlertDialog dialog, AutoStartGuide.VendorNameCallback  vendorNameCallback, TextView notNowTV) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
        this.enableTV = enableTV;
        this.activity = activity;
        this.enableBtn = enableBtn;
        this.callback = callback;
        this.laterBtn = laterBtn;
        this.tutorialUrl = tutorialUrl;
        this.dialog = dialog;
        this.vendorNameCallback = vendorNameCallback;
        this.notNowTV = notNowTV;
    }

    /**
     * The listeners behave the same as the ones showEnableDialog attaches when no countdown runs,
     * but no cancel listener is set on this path. The enableTV null check guards the enable label
     * and the enable button together.
     */
    public void onFinish() {
        if (enableTV != null) {
            enableTV.setText(activity.getString(R.string.enable_notification).toUpperCase());
            enableBtn.setOnClickListener(new EnableClickListener(this));
        }
        laterBtn.setOnClickListener(new TutorialClickListener(this));
        notNowTV.setOnClickListener(new FeedbackClickListener(this));
    }

    /**
     * Integer division truncates, so a millisUntilFinished of 2,990 shows 2.
     */
    public void onTick(long millisUntilFinished) {
        if (enableTV != null) {
            enableTV.setText(
                    activity.getString(R.string.enable_notification).toUpperCase() + "    " +
                            "" + millisUntilFinished / 1000);
        }
    }
}
