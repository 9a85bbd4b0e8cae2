/*
 * Event that casts the listener to zzdmm and hands it the stored int through zzbt.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxn implements zzbyb {
    private final int zza;

    zzbxn(int value) {
        this.zza = value;
    }

    @Override
    public final void zza(Object obj) {
        ((zzdmm) obj).zzbt(this.zza);
    }
}
