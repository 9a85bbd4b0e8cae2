/*
 * zzbuf whose every callback does nothing, so it can be supplied wherever a zzbuf is needed
 * without any effect; zzcaq creates it.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcao implements zzbuf {

  @Override
  public final void zzc() {}

  @Override
  public final void zzd() {}

  @Override
  public final void zze() {}

  @Override
  public final void zzf(zzaws item, String name, String version) {}

  @Override
  public final void zzg() {}

  @Override
  public final void zzh() {}
}
