/*
 * Holds a zzccw and, on zza, casts the listener to zzbuj and calls its zzc with it; a listener of
 * another type throws ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbul implements zzbzb {
    private final zzccw zza;

    @Override
    public final void zza(Object listener) {
        ((zzbuj) listener).zzc(this.zza);
    }

    zzbul(zzccw response) {
        this.zza = response;
    }
}
