/*
 * zzb() makes a new zzcuo on each call, while zza() hands out the single factory held in zzcup.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcuq implements zzeyl
{
  @Override
  public final Object zzb()
  {
    return new zzcuo();
  }

  public static zzcuq zza()
  {
    return zzcup.zza;
  }
}
