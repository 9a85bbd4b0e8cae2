/*
 * Provider that builds a new zzbtl on each zzb call. It fetches each dependency from its provider
 * or from a static source, then passes them to the zzbtl constructor in its declared order.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;

public final class zzbtm implements zzeyl<zzbtl> {
  private final zzeyw<zzdve> zza;
  private final zzeyw<zzbbq> zzb;
  private final zzeyw<ApplicationInfo> zzc;
  private final zzeyw<String> zzd;
  private final zzeyw<List<String>> zze;
  private final zzeyw<PackageInfo> zzf;
  private final zzeyw<zzefw<String>> zzg;
  private final zzeyw<com.google.newsdk.android.gms.ads.internal.util.zzg> zzh;
  private final zzeyw<String> zzi;
  private final zzeyw<zzdjc<Bundle>> zzj;

  public zzbtm(zzeyw<zzdve> requestContextProvider,
      zzeyw<zzbbq> adSettingsProvider, zzeyw<ApplicationInfo> appInfoProvider,
      zzeyw<String> packageNameProvider, zzeyw<List<String>> testDeviceIdsProvider,
      zzeyw<PackageInfo> packageInfoProvider, zzeyw<zzefw<String>> signalsFutureProvider, zzeyw<com.google.newsdk.android.gms.ads.internal.util.zzg> utilServiceProvider, zzeyw<String> userAgentProvider, zzeyw<zzdjc<Bundle>> bundleSupplierProvider) {
    this.zza = requestContextProvider;
    this.zzb = adSettingsProvider;
    this.zzc = appInfoProvider;
    this.zzd = packageNameProvider;
    this.zze = testDeviceIdsProvider;
    this.zzf = packageInfoProvider;
    this.zzg = signalsFutureProvider;
    this.zzh = utilServiceProvider;
    this.zzi = userAgentProvider;
    this.zzj = bundleSupplierProvider;
  }

  @Override
  public final zzbtl zzb() {
    zzdve executorService = this.zza.zzb();
    // The settings, app info, string, util and bundle supplier providers are cast to concrete
    // classes, so any other implementation fails with ClassCastException.
    zzbbq adSettings = ((zzbir) this.zzb).zza();
    ApplicationInfo applicationInfo = ((zzcqx) this.zzc).zzb();
    String str = ((zzcrd) this.zzd).zzb();
    // The string list comes from the static zzaeq.zzc() rather than from the zze provider.
    List<String> testDevices = zzaeq.zzc();
    PackageInfo packageInfo = this.zzf.zzb();
    // zzg is wrapped by zzeyk.zzc into the zzeyf that zzbtl calls each time it needs the string
    // future.
    zzeyf<zzefw<String>> dependencies = zzeyk.zzc(this.zzg);
    com.google.newsdk.android.gms.ads.internal.util.zzg utilService = ((zzdsj) this.zzh).zzb();
    String str2 = this.zzi.zzb();
    zzdjc<Bundle> bundleSupplier = ((zzdjd) this.zzj).zzb();
    // str (from zzd) goes fourth and str2 (from zzi) ninth; both are Strings, so swapping them
    // would still compile but feed the wrong values.
    return new zzbtl(executorService, adSettings, applicationInfo, str, testDevices, packageInfo, dependencies, utilService, str2, bundleSupplier);
  }
}
