/*
 * Opens an ad overlay from an AdOverlayInfoParcel in one of two ways. When zzk is 4 and zzc is
 * null, it reports a click to zzb if one is set, then hands zza, zzi and zza's zzi directly to
 * zza.zzb. Otherwise it packs the parcel into an Intent aimed at AdActivity and starts it through
 * zzr.zzN.
 */
package com.google.newsdk.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.newsdk.android.gms.common.util.PlatformVersion;
import com.google.newsdk.android.gms.internal.ads.zzyi;

/**
 * Opens the ad overlay described by an AdOverlayInfoParcel.
 */
public final class zzn {
  public static final void zza(Context context, AdOverlayInfoParcel parcel,
      boolean launcherIsExpandedOverlay) {
    // Overlay type 4 is opened directly instead of through the ad activity.
    if (parcel.zzk == 4 && parcel.zzc == null) {
      zzyi clickListener = parcel.zzb;
      if (clickListener != null) {
        clickListener.onAdClicked();
      }
      // On this path zzd is dereferenced without a check, so a type-4 parcel must carry it.
      Activity activity = parcel.zzd.zzj();
      zzc config = parcel.zza;
      // The Activity is used only when config is non-null, its zzj is set and zzj() returned one;
      // otherwise the caller's context is used.
      Context context2 = (config != null && config.zzj && activity != null)
          ? activity : context;
      com.google.newsdk.android.gms.ads.internal.zzs.zza();
      zza.zzb(context2, config, parcel.zzi,
          config != null ? config.zzi : null);
      return;
    }
    Intent intent = new Intent();
    intent.setClassName(context, "com.google.newsdk.android.gms.ads.AdActivity");
    intent.putExtra("com.google.newsdk.android.gms.ads.internal.overlay.useClientJar",
        parcel.zzm.zzd);
    intent.putExtra("shouldCallOnOverlayOpened", launcherIsExpandedOverlay);
    // The parcel goes inside a one-entry Bundle that is stored under the same key as the extra.
    Bundle bundle = new Bundle(1);
    bundle.putParcelable("com.google.newsdk.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel);
    intent.putExtra("com.google.newsdk.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
    if (!PlatformVersion.isAtLeastLollipop()) {
      intent.addFlags(524288);
    }
    // This flag is added only when the caller's context is not an Activity.
    if (!(context instanceof Activity)) {
      intent.addFlags(268435456);
    }
    com.google.newsdk.android.gms.ads.internal.zzs.zzc();
    com.google.newsdk.android.gms.ads.internal.util.zzr.zzN(context, intent);
  }
}
