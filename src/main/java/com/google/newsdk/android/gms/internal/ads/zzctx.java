/*
 * Builds a new zzctw on each zzb() call from a String and a zzdvo, both fetched from their
 * providers at that moment; nothing is kept between calls.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzctx implements zzeyl {
    private final zzeyw<String> zza;
    private final zzeyw<zzdvo> zzb;

    @Override
    public final Object zzb() {
        String name = this.zza.zzb();
        zzdvo scheduler = this.zzb.zzb();
        return new zzctw(name, scheduler);
    }
    public zzctx(zzeyw<String> stringProvider, zzeyw<zzdvo> sessionProvider) {
        this.zza = stringProvider;
        this.zzb = sessionProvider;
    }
}
