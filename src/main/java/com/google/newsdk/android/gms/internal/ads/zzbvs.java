/*
 * Holds a zzbql and, on zza, casts the listener to zzbvv and passes the zzbql to its zza.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbvs implements zzbzb {
    private final zzbql zza;

    @Override
    public final void zza(Object listener) {
        ((zzbvv) listener).zza(zza);
    }

    zzbvs(zzbql component) {
        this.zza = component;
    }
}
