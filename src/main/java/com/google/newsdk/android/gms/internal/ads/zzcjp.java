/*
 * Factory whose zzb builds a new zzcjl from seven providers each time it is called. Five values
 * come from each provider's zzb; the zzdqo and zzdqr come from zza after their providers are cast
 * to zzbrb and zzbrd.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcjp implements zzeyl {
    private final zzeyw<zzbud> zza;
    private final zzeyw<zzbvk> zzb;
    private final zzeyw<zzbvx> zzc;
    private final zzeyw<zzbwi> zzd;
    private final zzeyw<zzbyp> zze;
    private final zzeyw<zzdqo> zzf;
    private final zzeyw<zzdqr> zzg;

    public zzcjp(zzeyw<zzbud> bannerListenerProvider, zzeyw<zzbvk> overlayTargetProvider, zzeyw<zzbvx> adWebViewFactoryProvider, zzeyw<zzbwi> scrollProvider, zzeyw<zzbyp> errorReporterProvider, zzeyw<zzdqo> adRequestProvider, zzeyw<zzdqr> adResponseProvider) {
        this.zza = bannerListenerProvider;
        this.zzb = overlayTargetProvider;
        this.zzc = adWebViewFactoryProvider;
        this.zzd = scrollProvider;
        this.zze = errorReporterProvider;
        this.zzf = adRequestProvider;
        this.zzg = adResponseProvider;
    }

    @Override
    public final Object zzb() {
        // If those two providers are not zzbrb and zzbrd, the casts throw ClassCastException.
        return new zzcjl(this.zza.zzb(), this.zzb.zzb(), this.zzc.zzb(), this.zzd.zzb(), this.zze.zzb(), ((zzbrb) this.zzf).zza(), ((zzbrd) this.zzg).zza());
    }
}
