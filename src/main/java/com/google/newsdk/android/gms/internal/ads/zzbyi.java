/*
 * Listener interface with a single no-argument callback, zza.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbyi {
    void zza();
}
