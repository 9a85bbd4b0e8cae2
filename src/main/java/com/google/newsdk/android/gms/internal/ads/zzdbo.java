/*
 * Synchronized forwarding holder: each event goes to the listener set by zzd, or is dropped while
 * none is set. zzdbj first installs a zzdbi, and zzdbs later replaces it with a zzdbr.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

public final class zzdbo implements com.google.newsdk.android.gms.ads.internal.zzf {

  private com.google.newsdk.android.gms.ads.internal.zzf zza;

  @Override
  public synchronized void zza(View adView) {
    if (this.zza != null) {
      this.zza.zza(adView);
    }
  }
  
  @Override
  public synchronized void zzb() {
    if (this.zza != null) {
      this.zza.zzb();
    }
  }

  @Override
  public synchronized void zzc() {
    if (this.zza != null) {
      this.zza.zzc();
    }
  }

  public synchronized void zzd(com.google.newsdk.android.gms.ads.internal.zzf listener) {
    this.zza = listener;
  }
}
