/*
 * Holds seven collaborators and, in zza, wires them into a zzcjo: five go through zzh to the zzcjj
 * held in the zzcjo's zza field, then the zzdqo and zzdqr go to the zzcjo's zzg.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcjl {
    private final zzbud zza;
    private final zzbvk zzb;
    private final zzbvx zzc;
    private final zzbwi zzd;
    private final zzbyp zze;
    private final zzdqo zzf;
    private final zzdqr zzg;

    public final void zza(zzcjo configData) {
        zzcjj loader = configData.zza;
        zzbud eventDispatcher = this.zza;
        zzbvx adWebViewFactory = this.zzc;
        zzbwi overlayManager = this.zzd;
        zzbyp errorReporter = this.zze;
        zzbvk overlayFinisher = this.zzb;
        // The zzbvk is passed wrapped in zzcjk, so zzh receives a zzw whose zzf triggers
        // zzbvk.zzb.
        loader.zzh(eventDispatcher, adWebViewFactory, overlayManager, errorReporter, zzcjk.zza(overlayFinisher));
        configData.zzg(this.zzf, this.zzg);
    }

    public zzcjl(zzbud eventDispatcher, zzbvk overlayListener, zzbvx adWebViewFactory, zzbwi scrollProvider, zzbyp errorReporter, zzdqo adRequest, zzdqr adResponse) {
        this.zza = eventDispatcher;
        this.zzb = overlayListener;
        this.zzc = adWebViewFactory;
        this.zzd = scrollProvider;
        this.zze = errorReporter;
        this.zzf = adRequest;
        this.zzg = adResponse;
    }
}
