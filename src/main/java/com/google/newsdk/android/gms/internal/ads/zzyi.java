/*
 * Callback interface with a single click notification.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzyi {
    void onAdClicked();
}
