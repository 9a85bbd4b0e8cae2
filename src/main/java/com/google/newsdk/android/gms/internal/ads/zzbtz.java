/*
 * Provider that builds a new zzbty on each zzb call from request info, a string and a zzcwb. The
 * first two providers are cast to zzbrb and zzbrc and read through zza, so other implementations
 * fail with ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbtz implements zzeyl<zzbty> {
  private final zzeyw<zzdqo> zza;
  private final zzeyw<String> zzb;
  private final zzeyw<zzcwb> zzc;

  public zzbtz(zzeyw<zzdqo> requestInfoProvider,
                             zzeyw<String> stringProvider,
      zzeyw<zzcwb> responseSupplierProvider) {
    this.zza = requestInfoProvider;
    this.zzb = stringProvider;
    this.zzc = responseSupplierProvider;
  }

  @Override
  public final zzbty zzb() {
    zzdqo requestInfo = ((zzbrb) this.zza).zza();
    String adapterClassName = ((zzbrc) this.zzb).zza();
    zzcwb responseSupplier = this.zzc.zzb();
    return new zzbty(requestInfo, adapterClassName, responseSupplier);
  }
}
