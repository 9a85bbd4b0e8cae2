/*
 * Event that casts the listener to zzbyz and passes the stored zzvd to its zzm; zzbyx.zzm creates
 * it.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbyt implements zzbzb {
    private final zzvd zza;

    zzbyt(zzvd params) {
        this.zza = params;
    }

    @Override
    public final void zza(Object listener) {
        ((zzbyz) listener).zzm(this.zza);
    }
}
