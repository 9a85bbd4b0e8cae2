/*
 * Step function that calls zzbro.zzi on the incoming zzdra and returns that same object; any
 * Exception thrown by zzi propagates out of zza.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbrk implements zzdui {
    private final zzbro zza;

    zzbrk(zzbro zza) {
        this.zza = zza;
    }

    @Override
    public final Object zza(Object obj) throws Exception {
        zzbro loader = this.zza;
        zzdra ad = (zzdra) obj;
        loader.zzi(ad);
        return ad;
    }
}
