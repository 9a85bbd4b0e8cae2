package com.google.newsdk.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Bundle;

import com.google.newsdk.android.gms.ads.internal.util.zze;

/**
 * Overlay used when no valid overlay type is given; it logs and finishes the activity.
 */
public final class zzt extends zzm {
  public zzt(Activity activity) {
    super(activity);
  }

  /**
   * The bundle is ignored. It logs, sets zzn to 4, then calls finish.
   */
  @Override
  public final void zzh(Bundle bundle) {
    zze.zza("AdOverlayParcel is null or does not contain valid overlay type.");
    this.zzn = 4;
    this.zzb.finish();
  }
}
