/*
 * Provider whose zzb fetches a zzbrx from its provider and returns that object's zzr string after
 * passing it to zzeyr.zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbtu implements zzeyl<String> {
  private final zzbtr zza;
  private final zzeyw<zzbrx> zzb;

  public zzbtu(zzbtr component,
      zzeyw<zzbrx> responseStoreProvider) {
    this.zza = component;
    this.zzb = responseStoreProvider;
  }

  @Override
  public final String zzb() {
    zzbrx responseStore = zzb.zzb();
    String string = responseStore.zzr();
    zzeyr.zzb(string);
    return string;
  }
}
