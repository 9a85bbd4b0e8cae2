/*
 * Holds the one shared zzcuq that zzcuq.zza() returns.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcup
{
  static final zzcuq zza = new zzcuq();
}
