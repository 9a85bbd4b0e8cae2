/*
 * Listener interface that takes a zzawc through zzj and a zzdra through zzq.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbww {
    void zzj(zzawc value);

    void zzq(zzdra value);
}
