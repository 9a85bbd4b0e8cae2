/*
 * Factory for zzdlh that always uses the shared zzbbw.zza executor, passing it to zzeyr.zzb first.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdlj implements zzeyl {
  private final zzeyw<zzefx> zza;

  public zzdlj(zzeyw<zzefx> executorProvider) {
    this.zza = executorProvider;
  }

  @Override
  public final Object zzb() {
    zzefx executor = zzbbw.zza;
    zzeyr.zzb(executor);
    return new zzdlh(executor);
  }
}
