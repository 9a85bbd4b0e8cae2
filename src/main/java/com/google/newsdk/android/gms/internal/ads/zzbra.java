/*
 * Holds a zzdra, a zzdqo and a name string, with a fixed fallback name used when none is given.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbra {
    private final zzdra zza;
    private final zzdqo zzb;
    private final String zzc;

    public zzbra(zzdra zza, zzdqo zzb, String str) {
        this.zza = zza;
        this.zzb = zzb;
        // A null str is replaced by a fixed adapter class name, so zzd never returns null.
        this.zzc = str == null ? "com.google.newsdk.ads.mediation.admob.AdMobAdapter" : str;
    }

    public final zzdqr zzc() {
        // Reads through two nested zzb fields of zza, so this throws NullPointerException if zza
        // or zza.zzb is null.
        return this.zza.zzb.zzb;
    }

    public final zzdra zza() {
        return this.zza;
    }

    public final zzdqo zzb() {
        return this.zzb;
    }

    public final String zzd() {
        return this.zzc;
    }
}
