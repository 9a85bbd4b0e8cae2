/*
 * Stateless provider whose zzb() returns zzaeq.zzc(); its shared instance comes from zza().
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcqz implements zzeyl {
  public static zzcqz zza() {
    return zzcqy.zza;
  }

  @Override
  public final Object zzb() {
    return zzaeq.zzc();
  }
}
