/*
 * Event that casts the listener to zzbww and passes the stored zzdra to its zzq.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbwu implements zzbzb {
    private final zzdra zza;

    zzbwu(zzdra value) {
        this.zza = value;
    }

    @Override
    public final void zza(Object listener) {
        ((zzbww) listener).zzq(this.zza);
    }
}
