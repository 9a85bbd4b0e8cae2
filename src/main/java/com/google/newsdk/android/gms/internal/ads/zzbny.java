/*
 * Holds one int set at construction and returned unchanged by zza.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbny {
    private final int zza;

    public zzbny(int value) {
        this.zza = value;
    }

    public final int zza() {
        return this.zza;
    }
}
