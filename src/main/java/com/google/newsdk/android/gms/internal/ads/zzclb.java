/*
 * Provider that gets a zzcky from the injected provider on each call and wraps it in a zzcav
 * paired with zzbbw.zze.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzclb implements zzeyl {
    private final zzcla zza;
    private final zzeyw<zzcky> zzb;

    @Override
    public final Object zzb() {
        // The cast requires the injected provider to actually be a zzckz; any other implementation
        // throws ClassCastException here.
        zzcky lifecycleListener = ((zzckz) zzb).zzb();
        return new zzcav<>(lifecycleListener, zzbbw.zze);
    }

    public zzclb(zzcla module, zzeyw<zzcky> lifecycleProvider) {
        this.zza = module;
        this.zzb = lifecycleProvider;
    }

}
