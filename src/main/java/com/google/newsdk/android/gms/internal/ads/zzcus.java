/*
 * Makes a new zzcur on each zzb() call around the zzcuo from its provider; zzcuf relies on this
 * type through a cast.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcus implements zzeyl<zzcur>
{
  private final zzeyw<zzcuo> zza;

  @Override
  public final zzcur zzb()
  {
    return new zzcur(zza.zzb());
  }

  public zzcus(zzeyw<zzcuo> timingStateProvider)
  {
    this.zza = timingStateProvider;
  }
}
