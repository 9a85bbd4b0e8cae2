/*
 * Single-method interface whose implementers supply a no-argument zzf.
 */
package com.google.newsdk.android.gms.ads.internal.overlay;

public interface zzw {
  public void zzf();
}
