/*
 * Event that casts the listener to zzbyz and passes the stored flag to its zzo; zzbyx.zzo creates
 * it.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbyv implements zzbzb {
    private final boolean zza;

    zzbyv(boolean flag) {
        this.zza = flag;
    }

    @Override
    public final void zza(Object listener) {
        ((zzbyz) listener).zzo(this.zza);
    }
}
