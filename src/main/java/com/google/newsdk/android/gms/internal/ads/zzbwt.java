/*
 * Event that casts the listener to zzbww and passes the stored zzawc to its zzj.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbwt implements zzbzb {
    private final zzawc zza;

    zzbwt(zzawc value) {
        this.zza = value;
    }

    @Override
    public final void zza(Object listener) {
        ((zzbww) listener).zzj(this.zza);
    }
}
