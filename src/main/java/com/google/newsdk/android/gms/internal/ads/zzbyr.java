/*
 * Event that casts the listener to zzbyz and passes the stored zzvd to its zzk; zzbyx.zzk creates
 * it.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbyr implements zzbzb {
    private final zzvd zza;

    zzbyr(zzvd params) {
        this.zza = params;
    }

    @Override
    public final void zza(Object listener) {
        ((zzbyz) listener).zzk(this.zza);
    }
}
