/*
 * Callback interface with four no-argument hooks and one orientation hook.
 */
package com.google.newsdk.android.gms.ads.internal.overlay;

public interface zzp {
  public void zzbJ();

  public void zzbo();

  public void zzbr();

  public void zzbs();

  public void zzbt(int orientation);
}
