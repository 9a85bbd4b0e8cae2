/*
 * Stateless singleton event whose zza only casts its argument to zzdda, throwing
 * ClassCastException for any other type.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbwy implements zzbyb {
    static final zzbyb zza = new zzbwy();

    private zzbwy() {
    }

    @Override
    public final void zza(Object obj) {
        zzdda listener = (zzdda) obj;
    }
}
