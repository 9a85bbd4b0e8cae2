/*
 * Builds a zzawc asynchronously in two stages on the zzdve. zza asks the bundle supplier for a
 * future of a Bundle, starting from an empty one, and wraps it as a SIGNALS task. zzb starts that
 * stage, then runs a REQUEST_PARCEL task that combines the Bundle result, a string future from zzg
 * and the stored fields into the zzawc.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;

public final class zzbtl {
    private final zzdve zza;
    private final zzbbq zzb;
    private final ApplicationInfo zzc;
    private final String zzd;
    private final List<String> zze;
    private final PackageInfo zzf;
    private final zzeyf<zzefw<String>> zzg;
    private final String zzh;
    private final zzdjc<Bundle> zzi;

    public final zzefw<Bundle> zza() {
        zzdve executorService = this.zza;
        zzduy signalType = zzduy.SIGNALS;
        // The supplier starts from a new empty Bundle on every call, so repeated calls do not
        // share bundle state.
        return zzdup.zza(this.zzi.zza(new Bundle()), signalType, executorService).zzi();
    }

    public final zzefw<zzawc> zzb() {
        zzefw<Bundle> fetchSignalsFuture = this.zza();
        // The signals future and a future from zzg are handed to zzb as inputs; the lambda then
        // reads both results with get() and passes the stored fields, plus two nulls, to the zzawc
        // constructor.
        return this.zza.zzb(zzduy.REQUEST_PARCEL, fetchSignalsFuture, this.zzg.zzb())
                .zza(() -> new zzawc((Bundle) fetchSignalsFuture.get(), this.zzb, this.zzc, this.zzd, this.zze, this.zzf, this.zzg.zzb().get(), this.zzh, null, null))
                .zzi();
    }

    public zzbtl(zzdve executorService, zzbbq adSettings, ApplicationInfo applicationInfo, String str, List<String> list, PackageInfo packageInfo, zzeyf<zzefw<String>> futureProvider, com.google.newsdk.android.gms.ads.internal.util.zzg utilService, String str2, zzdjc<Bundle> bundleSupplier) {
        this.zza = executorService;
        this.zzb = adSettings;
        this.zzc = applicationInfo;
        this.zzd = str;
        this.zze = list;
        this.zzf = packageInfo;
        this.zzg = futureProvider;
        this.zzh = str2;
        this.zzi = bundleSupplier;
    }
}
