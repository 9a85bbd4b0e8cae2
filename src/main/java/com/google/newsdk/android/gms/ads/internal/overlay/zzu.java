/*
 * Interface with one int-taking method and one boolean-taking method.
 */
package com.google.newsdk.android.gms.ads.internal.overlay;

public interface zzu {
  public void zzb(int mode);

  public void zza(boolean isVisible);
}
