/*
 * Subclass of zzm that only passes the Activity to its constructor.
 */
package com.google.newsdk.android.gms.ads.internal.overlay;

import android.app.Activity;

public final class zzs extends zzm {
    public zzs(Activity activity) {
        super(activity);
    }
}
