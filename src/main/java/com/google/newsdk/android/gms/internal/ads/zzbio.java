/*
 * Returns the zzbid from the provider as the zzblo the interface promises, which compiles only
 * because zzbid is assignable to zzblo; zzeyr.zzb sees it first.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbio implements zzeyl<zzblo> {
    private final zzbig zza;
    private final zzeyw<zzbid> zzb;

    @Override
    public final zzblo zzb() {
        zzbid bid = zzb.zzb();
        zzeyr.zzb(bid);
        return bid;
    }

    public zzbio(zzbig module, zzeyw<zzbid> provider) {
        this.zza = module;
        this.zzb = provider;
    }
}
