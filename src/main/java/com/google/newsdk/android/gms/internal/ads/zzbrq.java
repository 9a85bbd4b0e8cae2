package com.google.newsdk.android.gms.internal.ads;

/**
 * The static zza wraps a zzbrx in a zzcav that is bound to the static executor zzbbw.zzf.
 */
public final class zzbrq {
    public static final zzcav<zzbww> zza(zzbrx source) {
        return new zzcav<>(source, zzbbw.zzf);
    }
}
