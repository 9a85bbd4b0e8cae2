/*
 * Declares a single no-argument callback method, zza, with no result.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzsv {
    void zza();
}
