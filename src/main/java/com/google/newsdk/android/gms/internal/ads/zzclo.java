/*
 * Callback that stamps a zzvz event with fixed request details captured at construction. It gets a
 * builder for the event's zzg value, sets the ad format, and stores it back through zzh. It then
 * does the same for the zze value with the session id and request config, storing it through zzf,
 * and finally sets the ad unit id through zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzclo implements zzuf {
    private final zzuq zza;
    private final String zzb;
    private final zzxk zzc;
    private final String zzd;

    @Override
    public final void zza(zzvz event) {
        zzuq adFormat = zza;
        String sessionId = zzb;
        zzxk requestConfig = zzc;
        String adUnitId = zzd;
        zzur formatBuilder = event.zzg().zzau();
        formatBuilder.zza( adFormat);
        event.zzh( formatBuilder);
        zzvp configBuilder = event.zze().zzau();
        configBuilder.zza(sessionId);
        configBuilder.zzb( requestConfig);
        event.zzf( configBuilder);
        event.zzb(adUnitId);
    }

    zzclo(zzuq adFormat, String sessionId, zzxk requestConfig, String adUnitId) {
        this.zza = adFormat;
        this.zzb = sessionId;
        this.zzc = requestConfig;
        this.zzd = adUnitId;
    }

}
