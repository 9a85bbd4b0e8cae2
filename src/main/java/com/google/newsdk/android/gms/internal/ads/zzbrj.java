/*
 * Function whose zza casts its argument to zzawc and returns the future from zzcsi.zza. The
 * constructor is private, so instances come only from the static zzb factory.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbrj implements zzeev {
    private final zzcsi zza;

    private zzbrj(zzcsi zza) {
        this.zza = zza;
    }

    static zzeev zzb(zzcsi collector) {
        return new zzbrj(collector);
    }

    @Override
    public final zzefw zza(Object obj) {
        return this.zza.zza((zzawc) obj);
    }
}
