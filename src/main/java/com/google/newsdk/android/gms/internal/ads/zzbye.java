/*
 * Factory whose static zza returns the shared instance and whose zzb builds a new zzbyc on every
 * call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbye implements zzeyl {
    public static zzbye zza() {
        return zzbyd.zza;
    }

    @Override
    public final Object zzb() {
        return new zzbyc();
    }
}
