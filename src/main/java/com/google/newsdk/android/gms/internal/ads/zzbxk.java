/*
 * Event that casts the listener to zzdps and hands it the stored zzym through zzi.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxk implements zzbyb {
    private final zzym zza;

    zzbxk(zzym error) {
        this.zza = error;
    }

    @Override
    public final void zza(Object obj) {
        ((zzdps) obj).zzi(this.zza);
    }
}
