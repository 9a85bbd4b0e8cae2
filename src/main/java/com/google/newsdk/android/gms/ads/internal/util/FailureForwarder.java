/*
 * Hands each zzal error reported through the zzag callback to the target zzbcb by calling its zzd,
 * so that zzbcb also receives failures.
 */
package com.google.newsdk.android.gms.ads.internal.util;

import com.google.newsdk.android.gms.internal.ads.zzag;
import com.google.newsdk.android.gms.internal.ads.zzal;
import com.google.newsdk.android.gms.internal.ads.zzbcb;

final class FailureForwarder implements zzag {
  final zzbcb target;

  FailureForwarder(zzbcb target) {
    this.target = target;
  }

  @Override
  public final void zza(zzal error) {
    target.zzd(error);
  }
}
