/*
 * Listener with three callbacks that carry strings and two that take none, relayed by zzcah.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzcaj {

  void zza(String message);

  void zzb(String str);

  void zzc(String a, String b);

  void zzd();

  void zze();
}
