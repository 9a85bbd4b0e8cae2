/*
 * Returns the String from the module's zzd(), fetched anew on each call and passed to zzeyr.zzb
 * first.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbiq implements zzeyl {
    private final zzbig zza;

    @Override
    public final Object zzb() {
        String userAgent = zza.zzd();
        zzeyr.zzb(userAgent);
        return userAgent;
    }

    public zzbiq(zzbig module) {
        this.zza = module;
    }
}
