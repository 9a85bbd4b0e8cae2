/*
 * Pairs a zzawh with the clock time taken when the pair is created.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzawj {
    public final long zza = com.google.newsdk.android.gms.ads.internal.zzs.zzj().currentTimeMillis();
    public final zzawh zzb;

    public zzawj(zzawk cache, zzawh info) {
        this.zzb = info;
    }
}
