/*
 * Builds a zzdko from a new zzbam, the shared zzbbw.zza executor and the string read through the
 * zzc provider.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdkq implements zzeyl {

  private final zzeyw<zzbam> zza;

  private final zzeyw<zzefx> zzb;

  private final zzeyw<String> zzc;

  public zzdkq(
      zzeyw<zzbam> collectionProvider,
      zzeyw<zzefx> executorProvider,
      zzeyw<String> valueProvider) {
    this.zza = collectionProvider;
    this.zzb = executorProvider;
    this.zzc = valueProvider;
  }

  @Override
  public final Object zzb() {
    zzbam collection = new zzbam();
    zzefx executor = zzbbw.zza;
    zzeyr.zzb(executor);
    // zzc must be a zzdkz; any other provider type makes this cast throw ClassCastException.
    String value = ((zzdkz) zzc).zza();
    return new zzdko(collection, executor, value, null);
  }
}
