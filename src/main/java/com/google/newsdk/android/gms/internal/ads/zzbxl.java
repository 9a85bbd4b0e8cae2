/*
 * Event that casts the listener to zzdda and hands it the stored zzym through zzi.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxl implements zzbyb {
    private final zzym zza;

    zzbxl(zzym error) {
        this.zza = error;
    }

    @Override
    public final void zza(Object obj) {
        ((zzdda) obj).zzi(this.zza);
    }
}
