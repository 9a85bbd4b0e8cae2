/*
 * Builds ACTION_VIEW intents for an address. The market variant is the web intent limited to one
 * package, so both share the parsing and the new-task flag.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open a store or web address. They carry FLAG_ACTIVITY_NEW_TASK, so any Context can
 * start them.
 */
public class IntentUtil {

    /**
     * Opens the address in the Play Store app. Starting it throws ActivityNotFoundException when
     * the app is not installed; callers then fall back to getWebIntent.
     */
    public static Intent getMarketIntent(Context context, String url) {
        Intent intent = getWebIntent(context, url);
        // With a package set, only that app may resolve the intent, and no chooser or browser is
        // offered.
        intent.setPackage("com.android.vending");
        return intent;
    }

    public static Intent getWebIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
