/*
 * Holds the single zzcqz instance returned by zzcqz.zza(), created once at class initialization.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcqy {
  static final zzcqz zza = new zzcqz();
}
