/*
 * Stateless singleton event whose zza casts its argument to zzdda, throwing ClassCastException
 * otherwise.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbxv implements zzbyb {
    static final zzbyb zza = new zzbxv();

    private zzbxv() {
    }

    @Override
    public final void zza(Object obj) {
        zzdda listener = (zzdda) obj;
    }
}
