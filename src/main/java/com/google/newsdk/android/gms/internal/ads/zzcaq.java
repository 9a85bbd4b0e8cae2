/*
 * Provider that returns a new zzcao on each zzb call; zza returns the shared instance kept in
 * zzcap.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcaq implements zzeyl {

  public static zzcaq zza() {
    return zzcap.zza;
  }

  @Override
  public final Object zzb() {
    return new zzcao();
  }

}
