/*
 * Event that casts the listener to zzbyz and passes the stored zzvd to its zzl; zzbyx.zzl creates
 * it.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbys implements zzbzb {
    private final zzvd zza;

    zzbys(zzvd params) {
        this.zza = params;
    }

    @Override
    public final void zza(Object listener) {
        ((zzbyz) listener).zzl(this.zza);
    }
}
