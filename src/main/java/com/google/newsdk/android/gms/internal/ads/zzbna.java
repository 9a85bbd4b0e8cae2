/*
 * Returns what the provider's zzape yields from zzb, fetched again on every call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbna implements zzeyl {
    private final zzeyw<zzape> zza;

    public zzbna(zzeyw<zzape> provider) {
        this.zza = provider;
    }

    @Override
    public final Object zzb() {
        return this.zza.zzb().zzb();
    }
}
