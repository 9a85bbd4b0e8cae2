/*
 * Decides when to ask for an app rating by counting uses in GlobalPrefs, and shows a rating dialog
 * whose answers stop further prompts. shouldPromptRate is the counter and gate, and showRateDialog
 * reacts to the user's choice.
 */
package com.seltavio.periodtracker.dialog;

import android.app.Activity;

import app.rate.RateDialog;
import app.rate.callback.RateCallback;

import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.GlobalPrefs;

public class RatePrompt {


    // Pushes the use count past the prompt limit so the prompt is not shown again
    private void disableRatePrompt(Activity activity) {
        // 11 is the first value that fails the useCount <= 10 test in shouldPromptRate.
        GlobalPrefs.setUseCount(activity, 11);
    }

    public void showRateDialog(final Activity activity, final Callback callback) {
        RateDialog mRateDialog = new RateDialog(activity, false, false);
        mRateDialog.show(activity, new RateCallback() {
            @Override
            public void onStarSelected(int starRating) {

            }

            @Override
            public void onNever() {
                disableRatePrompt(activity);
            }

            @Override
            public void onLater() {
                disableRatePrompt(activity);
            }

            @Override
            public void onRate() {
                // Only a rating tap reports completion to the caller. Never and later just stop
                // the prompts.
                disableRatePrompt(activity);
                callback.onComplete();
            }

            @Override
            public void onFeedback(int rating, String feedback, String contact) {

            }

            @Override
            public void onRatingChanged(int rating) {

            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    // Counts uses and asks for a rating on the 5th and 10th one
    public boolean shouldPromptRate(Activity activity) {
        if (AdConfig.shouldShowRateGuide(activity)) {
            int useCount = GlobalPrefs.getUseCount(activity);
            // Once the count reaches 11 it is no longer incremented. For example, a stored 4
            // becomes 5 and prompts, while a stored 10 becomes 11 and does not, and every later
            // call returns false.
            if (useCount <= 10) {
                useCount++;
                GlobalPrefs.setUseCount(activity, useCount);
                if(useCount==5||useCount==10)
                return true;
            }
        }
        return false;
    }

    public interface Callback{
        void onComplete();
    }
}
