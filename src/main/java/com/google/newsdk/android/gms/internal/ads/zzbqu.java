/*
 * Function that casts its argument to Throwable, passes it to the callback's zza, then returns
 * zzefo.zza(null).
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbqu implements zzeev {
    private final zzefk zza;

    zzbqu(zzefk zza) {
        this.zza = zza;
    }

    @Override
    public final zzefw zza(Object obj) {
        this.zza.zza((Throwable) obj);
        return zzefo.zza(null);
    }
}
