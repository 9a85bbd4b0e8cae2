/*
 * Builds a new zzcub on each zzb() call from a set of zzcua entries and a zzdvn, each fetched from
 * its provider.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzcuc implements zzeyl
{
    private final zzeyw<Set<zzcua>> zza;

    private final zzeyw<zzdvn> zzb;

    @Override
    public final Object zzb()
    {
        // The provider is cast to zzeyu, so wiring in any other zzeyw type throws
        // ClassCastException here.
        Set signals = ((zzeyu) this.zza).zzb();
        zzdvn clock = this.zzb.zzb();
        return new zzcub(signals, clock);
    }
    public zzcuc(zzeyw<Set<zzcua>> configSetProvider, zzeyw<zzdvn> clockProvider) {
        this.zza = configSetProvider;
        this.zzb = clockProvider;
    }
}
