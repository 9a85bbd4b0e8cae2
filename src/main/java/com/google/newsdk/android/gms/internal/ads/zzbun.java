/*
 * Holds a zzym and, on zza, casts the listener to zzbut and passes the zzym to its zzi.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbun implements zzbzb {
    private final zzym zza;

    @Override
    public final void zza(Object listener) {
        ((zzbut) listener).zzi(zza);
    }

    zzbun(zzym error) {
        this.zza = error;
    }
}
