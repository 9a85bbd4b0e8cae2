/*
 * Immutable pair of strings, constructed only within this package and read back through zza and
 * zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzafe {
    private final String zza;
    private final String zzb;

    zzafe(String key, String value) {
        super();
        this.zza = key;
        this.zzb = value;
    }

    public final String zza() {
        return this.zza;
    }

    public final String zzb() {
        return this.zzb;
    }
}
