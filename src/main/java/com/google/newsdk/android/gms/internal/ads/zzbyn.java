/*
 * Listener interface with two no-argument callbacks, zzb and zzk.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbyn {
    void zzb();

    void zzk();
}
