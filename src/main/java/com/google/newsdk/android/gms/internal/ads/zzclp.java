/*
 * Provider that assembles a zzug request on each zzb call, built around a zzum made from the
 * Context. It builds a zzxk config from the zzbbq settings and attaches a zzclo that carries the
 * ad format, session id, that config and the ad unit id.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzclp implements zzeyl {
    private final zzeyw<Context> zza;
    private final zzeyw<String> zzb;
    private final zzeyw<zzbbq> zzc;
    private final zzeyw<zzuq> zzd;
    private final zzeyw<String> zze;

    @Override
    public final Object zzb() {
        // These casts require the first three providers to be zzbii, zzcrd and zzbir instances;
        // otherwise a ClassCastException is thrown.
        Context context = ((zzbii)zza).zza();
        String sessionId = ((zzcrd)zzb).zzb();
        zzbbq settings = ((zzbir)zzc).zza();
        zzuq adFormat = zzd.zzb();
        String adUnitId = zze.zzb();
        zzug request = new zzug(new zzum(context));
        zzxj configBuilder = zzxk.zza();
        configBuilder.zza(settings.zzb);
        configBuilder.zzb(settings.zzc);
        byte mode;
        // The settings flag selects the mode. If zzd is true, mode 0 is passed to zzc; if false,
        // mode 2 is passed.
        if(settings.zzd) {
            mode = 0;
        } else {
            mode = 2;
        }

        configBuilder.zzc(mode);
        zzxk requestConfig = (zzxk)configBuilder.zzah();
        zzclo configurator = new zzclo(adFormat, sessionId, requestConfig, adUnitId);
        // The configurator is handed to the request through zzc, which links the event fields to
        // the values read above.
        request.zzc( configurator);
        return request;
    }

    public zzclp(zzeyw<Context> contextProvider, zzeyw<String> sessionIdProvider, zzeyw<zzbbq> settingsProvider, zzeyw<zzuq> adFormatProvider, zzeyw<String> adUnitIdProvider) {
        this.zza = contextProvider;
        this.zzb = sessionIdProvider;
        this.zzc = settingsProvider;
        this.zzd = adFormatProvider;
        this.zze = adUnitIdProvider;
    }

}
