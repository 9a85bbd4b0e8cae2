// Stand-in for the ads SDK's analytics relay that zzs.zzA() hands back (its type is not in this slice).
package com.google.newsdk.android.gms.ads.internal;

import android.content.Context;

public class AdAnalyticsRelay {
  public boolean zzb(Context context) {
    return false;
  }
  public <R> R zze(Object... args) {
    return null;
  }
  public void zzf(Context context, String namespace) {}
  public void zzg(Context context, String namespace) {}
}
