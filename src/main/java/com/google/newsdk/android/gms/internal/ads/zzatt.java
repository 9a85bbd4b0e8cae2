package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.nativead.NativeCustomFormatAd;

/**
 * Wraps {@link zzaia} callbacks into {@link NativeCustomFormatAd} listener calls.
 */
public final class zzatt {
  private NativeCustomFormatAd zzc;

  final NativeCustomFormatAd.OnCustomFormatAdLoadedListener zza;

  final NativeCustomFormatAd.OnCustomClickListener zzb;

  // Returns the cached wrapper, creating it from the first ad seen.
  final synchronized NativeCustomFormatAd zzf(zzaia ad) {
    NativeCustomFormatAd cached = this.zzc;
    if (cached != null) {
      return cached;
    }
    // Only the first ad is wrapped. Later calls return that same wrapper and ignore their
    // argument.
    return this.zzc = new zzatu(ad);
  }

  public final zzain zza() {
    return new zzats(this, null);
  }

  public final zzaik zzb() {
    // With no click listener, callers get null instead of a bridge.
    if (zzb == null) {
      return null;
    }

    return new zzatr(this, null);
  }

  public zzatt(
      NativeCustomFormatAd.OnCustomFormatAdLoadedListener formatAdLoadedListener,
      NativeCustomFormatAd.OnCustomClickListener clickListener) {
    this.zza = formatAdLoadedListener;
    this.zzb = clickListener;
  }
}
