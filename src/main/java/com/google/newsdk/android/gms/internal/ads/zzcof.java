/*
 * Factory that creates a new zzcoe on each zzb call from the zzcnt JSON logger and the zzbid value
 * its providers give.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcof implements zzeyl {
    private final zzeyw<zzcnt> zza;
    private final zzeyw<zzbid> zzb;

    @Override
    public final Object zzb() {
        return new zzcoe(this.zza.zzb(), this.zzb.zzb());
    }

    public zzcof(zzeyw<zzcnt> loggerProvider, zzeyw<zzbid> timerProvider) {
        this.zza = loggerProvider;
        this.zzb = timerProvider;
    }
}
