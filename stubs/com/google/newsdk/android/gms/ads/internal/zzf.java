// Stand-in for the ads SDK's internal class zzf, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal;

import android.view.View;

public interface zzf {
  default <R> R zza(Object... args) {
    return null;
  }
  default void zza(View adView) {}
  default void zzb() {}
  default <R> R zzb(Object... args) {
    return null;
  }
  default void zzc() {}
  default <R> R zzc(Object... args) {
    return null;
  }
}
