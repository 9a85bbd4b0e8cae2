/*
 * Returns a zzbtr's zzdrg through a static method, a typed zza and the provider zzb, each passing
 * the value to zzeyr.zzb first. zzbsy, zzbtc and zzbtl's factory call zza after casting their
 * providers to this class.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbtw implements zzeyl {
  private final zzbtr zza;

  public zzbtw(zzbtr component) {
    this.zza = component;
  }

  public static zzdrg zzc(zzbtr component) {
    zzdrg requestConfig = component.zzb();
    zzeyr.zzb(requestConfig);
    return requestConfig;
  }

  public final zzdrg zza() {
    zzdrg requestConfig = this.zza.zzb();
    zzeyr.zzb(requestConfig);
    return requestConfig;
  }

  @Override
  public final Object zzb() {
    zzbtr component = this.zza;
    zzdrg requestConfig = component.zzb();
    zzeyr.zzb(requestConfig);
    return requestConfig;
  }
}
