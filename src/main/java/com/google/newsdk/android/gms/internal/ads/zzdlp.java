/*
 * Callback on a zzdlq container: zzb puts a newly loaded ad into the container's view zzd in place
 * of the previous one, and zza clears the stored ad.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.widget.RelativeLayout;

final class zzdlp implements zzddp {

  final zzdlq zza;

  zzdlp(zzdlq container) {
    zza = container;
  }

  @Override
  public final void zzb(Object ad) {
    zzbnv adLoader = (zzbnv) ad;
    zzbql previous = zza.zza;
    // The previous ad is sent zzR before it is replaced; when no ad is stored, this step is
    // skipped.
    if (previous != null) {
      previous.zzR();
    }
    zza.zza = adLoader;
    // Removing every view first drops the old ad and its overlay, so only the new ones remain.
    zza.zzd.removeAllViews();
    zza.zzd.addView(
        adLoader.zzb(),
        com.google.newsdk.android.gms.ads.internal.zzs.zze().zzj());

    // The overlay is added when the ad asks for it or the configured threshold is reached.
    if (adLoader.zzd()
        || zza.zzi.zzc >= zzaaa.zzc().zzb(zzaeq.zzdt)) {
      com.google.newsdk.android.gms.ads.internal.overlay.zzr overlay = zzdlq.access$2700(zza, adLoader);
      RelativeLayout.LayoutParams relativeLayoutParams =
          new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      // zzf chooses the top-right corner; otherwise the overlay sits at the top left.
      relativeLayoutParams.addRule(
          adLoader.zzf()
              ? RelativeLayout.ALIGN_PARENT_RIGHT
              : RelativeLayout.ALIGN_PARENT_LEFT);
      // The overlay flag is true only when zzg holds and zze does not.
      overlay.zza(adLoader.zzg() && !adLoader.zze());
      zza.zzd.addView(overlay, relativeLayoutParams);
    }

    adLoader.zzh(zza);
    // The minimum height comes from zzc and the minimum width from zzf of the same access$2800
    // object.
    zza.zzd.setMinimumHeight(zzdlq.access$2800(zza).zzc);
    zza.zzd.setMinimumWidth(zzdlq.access$2800(zza).zzf);
    zza.zzh.zzm(new zzboi(adLoader, zza));
    adLoader.zzQ();
  }

  @Override
  public final void zza() {
    // Only the reference is cleared here; unlike a replacement in zzb, the ad is not sent zzR.
    zza.zza = null;
  }
}
