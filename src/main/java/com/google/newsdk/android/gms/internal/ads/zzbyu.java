/*
 * Event that casts the listener to zzbyz and passes the stored flag to its zzn; zzbyx.zzn creates
 * it.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbyu implements zzbzb {
    private final boolean zza;

    zzbyu(boolean flag) {
        this.zza = flag;
    }

    @Override
    public final void zza(Object listener) {
        ((zzbyz) listener).zzn(this.zza);
    }
}
