/*
 * Starts a view intent for the app's store page. It first limits the intent to the store app, then
 * falls back to a plain web link if no activity takes it. Nothing is returned, so the caller
 * cannot tell which one opened.
 */
package app.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.rate.config.RateConfig;

/**
 * Opens the app's page in the store for a review.
 */
public class ReviewHelper {

    /**
     * Opens the Play Store app on this package's page; without the store app, the same page on the
     * web.
     */
    public static void openReview(Context context, RateConfig config) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        // A Context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (!(context instanceof Activity)) {
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(webIntent);
            } catch (ActivityNotFoundException e1) {
                // With neither the store app nor a browser, the failure is only printed.
                e1.printStackTrace();
            }
        }
    }
}
