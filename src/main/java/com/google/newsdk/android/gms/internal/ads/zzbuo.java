/*
 * Shared stateless instance in zza, the only one because the constructor is private; each zza run
 * builds a new zzym through zzdsb.zzd and passes it to zzi of the listener cast to zzbut.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbuo implements zzbzb {
    static final zzbzb zza = new zzbuo();

    @Override
    public final void zza(Object listener) {
        ((zzbut) listener).zzi(zzdsb.zzd(11, null, null));
    }

    private zzbuo() {
    }
}
