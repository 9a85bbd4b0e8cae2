/*
 * Listener with two callbacks that take no arguments, invoked through zzcam.
 */
package com.google.newsdk.android.gms.internal.ads;

public interface zzcan {

  void zza();

  void zzj();
}
