/*
 * Returns the String from the static zzzy.zzc(), read on each call, after handing it to zzeyr.zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbip implements zzeyl {
    private final zzbig zza;

    @Override
    public final Object zzb() {
        String clientInfo = zzzy.zzc();
        zzeyr.zzb(clientInfo);
        return clientInfo;
    }

    public zzbip(zzbig module) {
        this.zza = module;
    }
}
