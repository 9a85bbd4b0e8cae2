/*
 * Holds a zzym and, on zza, casts the listener to zzbuj and calls its zza with it; a listener of
 * another type throws ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbuk implements zzbzb {
    private final zzym zza;

    @Override
    public final void zza(Object listener) {
        ((zzbuj) listener).zza(this.zza);
    }

    zzbuk(zzym error) {
        this.zza = error;
    }
}
