/*
 * Interface with three getters, for a zzbro of the ad type, a zzdrg and a zzdoc.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzbto<AdT> {
  zzbro<AdT> zzc();

  zzdrg zza();

  zzdoc zzd();
}
