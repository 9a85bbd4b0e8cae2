/*
 * Holds one zzym and, when zza gets a listener, casts it to zzbui and passes that zzym to its
 * zzbC.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbug implements zzbzb {
    private final zzym zza;

    @Override
    public final void zza(Object listener) {
        ((zzbui) listener).zzbC(zza);
    }

    zzbug(zzym error) {
        this.zza = error;
    }
}
